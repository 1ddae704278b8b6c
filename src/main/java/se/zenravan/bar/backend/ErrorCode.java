/*
 * Lists error categories as a class of named constants whose integer values are read from barJNI
 * during class initialization, so no number is written in Java. swigValue sends a constant to
 * native code. swigToEnum maps a native integer back by first trying it as an index into
 * swigValues and then scanning the whole array. Static fields initialize in textual order: the
 * constants first, then the lookup array, then swigNext.
 */
package se.zenravan.bar.backend;

public final class ErrorCode {
  /**
   * Each constant uses the two-argument constructor, which also moves swigNext to one past its
   * value.
   */
  public final static ErrorCode NoError = new ErrorCode("NoError", barJNI.NoError_get());
  public final static ErrorCode GENUnknown = new ErrorCode("GENUnknown", barJNI.GENUnknown_get());
  public final static ErrorCode GENInternalError = new ErrorCode("GENInternalError", barJNI.GENInternalError_get());
  public final static ErrorCode GENImplementationError = new ErrorCode("GENImplementationError", barJNI.GENImplementationError_get());
  public final static ErrorCode CALCouldNotParseResponse = new ErrorCode("CALCouldNotParseResponse", barJNI.CALCouldNotParseResponse_get());
  public final static ErrorCode CALCouldNotFindService = new ErrorCode("CALCouldNotFindService", barJNI.CALCouldNotFindService_get());
  public final static ErrorCode CALNonExistingUser = new ErrorCode("CALNonExistingUser", barJNI.CALNonExistingUser_get());
  public final static ErrorCode CALNonExistingRoom = new ErrorCode("CALNonExistingRoom", barJNI.CALNonExistingRoom_get());
  public final static ErrorCode CALRequestMalformed = new ErrorCode("CALRequestMalformed", barJNI.CALRequestMalformed_get());
  public final static ErrorCode CALIrresolvableConflict = new ErrorCode("CALIrresolvableConflict", barJNI.CALIrresolvableConflict_get());
  public final static ErrorCode CALNonExistingTask = new ErrorCode("CALNonExistingTask", barJNI.CALNonExistingTask_get());
  public final static ErrorCode CALCannotProccessRequest = new ErrorCode("CALCannotProccessRequest", barJNI.CALCannotProccessRequest_get());
  public final static ErrorCode CALSyncDisabled = new ErrorCode("CALSyncDisabled", barJNI.CALSyncDisabled_get());
  public final static ErrorCode CALNotInitilized = new ErrorCode("CALNotInitilized", barJNI.CALNotInitilized_get());
  public final static ErrorCode SETNotAvailable = new ErrorCode("SETNotAvailable", barJNI.SETNotAvailable_get());
  public final static ErrorCode SETFieldValueInvalid = new ErrorCode("SETFieldValueInvalid", barJNI.SETFieldValueInvalid_get());
  public final static ErrorCode HTTPBadCredentials = new ErrorCode("HTTPBadCredentials", barJNI.HTTPBadCredentials_get());
  public final static ErrorCode HTTPConnectionLost = new ErrorCode("HTTPConnectionLost", barJNI.HTTPConnectionLost_get());
  public final static ErrorCode HTTPParseFailure = new ErrorCode("HTTPParseFailure", barJNI.HTTPParseFailure_get());
  public final static ErrorCode HTTPRedirectionLoopDetected = new ErrorCode("HTTPRedirectionLoopDetected", barJNI.HTTPRedirectionLoopDetected_get());
  public final static ErrorCode HTTPBadURL = new ErrorCode("HTTPBadURL", barJNI.HTTPBadURL_get());
  public final static ErrorCode NETCannotFindHost = new ErrorCode("NETCannotFindHost", barJNI.NETCannotFindHost_get());
  public final static ErrorCode NETCannotConnectToHost = new ErrorCode("NETCannotConnectToHost", barJNI.NETCannotConnectToHost_get());
  public final static ErrorCode NETNetworkConnectionLost = new ErrorCode("NETNetworkConnectionLost", barJNI.NETNetworkConnectionLost_get());
  public final static ErrorCode NETDNSLookupFailed = new ErrorCode("NETDNSLookupFailed", barJNI.NETDNSLookupFailed_get());
  public final static ErrorCode NETNotConnectedToInternet = new ErrorCode("NETNotConnectedToInternet", barJNI.NETNotConnectedToInternet_get());
  public final static ErrorCode NETTimedOut = new ErrorCode("NETTimedOut", barJNI.NETTimedOut_get());
  public final static ErrorCode NETGeneralError = new ErrorCode("NETGeneralError", barJNI.NETGeneralError_get());
  public final static ErrorCode NETRequestCancelled = new ErrorCode("NETRequestCancelled", barJNI.NETRequestCancelled_get());
  public final static ErrorCode NETRequestCancellationFailed = new ErrorCode("NETRequestCancellationFailed", barJNI.NETRequestCancellationFailed_get());
  public final static ErrorCode USERAuthenticationFailed = new ErrorCode("USERAuthenticationFailed", barJNI.USERAuthenticationFailed_get());
  public final static ErrorCode XMLResponseError = new ErrorCode("XMLResponseError", barJNI.XMLResponseError_get());
  public final static ErrorCode XMLUnknownRootElement = new ErrorCode("XMLUnknownRootElement", barJNI.XMLUnknownRootElement_get());
  public final static ErrorCode ADMissingOrIncorrectData = new ErrorCode("ADMissingOrIncorrectData", barJNI.ADMissingOrIncorrectData_get());
  public final static ErrorCode ADIsAlreadyRunning = new ErrorCode("ADIsAlreadyRunning", barJNI.ADIsAlreadyRunning_get());
  public final static ErrorCode ADBadCredentials = new ErrorCode("ADBadCredentials", barJNI.ADBadCredentials_get());
  public final static ErrorCode ADCouldNotBeContacted = new ErrorCode("ADCouldNotBeContacted", barJNI.ADCouldNotBeContacted_get());
  public final static ErrorCode SERUnableToResolveBackendType = new ErrorCode("SERUnableToResolveBackendType", barJNI.SERUnableToResolveBackendType_get());
  public final static ErrorCode SERActivationError = new ErrorCode("SERActivationError", barJNI.SERActivationError_get());
  public final static ErrorCode SERActivationExpired = new ErrorCode("SERActivationExpired", barJNI.SERActivationExpired_get());

  /**
   * Integer shared with native code; the Error constructors and Error.setErrorCode pass it across
   * barJNI.
   */
  public final int swigValue() {
    return swigValue;
  }

  /**
   * Returns the Java-side name, such as "NETTimedOut", not the number.
   */
  public String toString() {
    return swigName;
  }

  /**
   * When value v lies in 0..length-1 and the constant stored at position v has value v, that
   * constant is returned without a loop. Otherwise every constant is compared in order and the
   * first match wins. For example, -1 fails the range check, scans all 40 entries, and ends in
   * IllegalArgumentException if none of them matches.
   */
  @SuppressWarnings("unchecked")
  public static ErrorCode swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + ErrorCode.class + " with value " + swigValue);
  }

  /**
   * Takes swigNext as the value and then increments it, so a constant declared after one with
   * value v would get v+1.
   */
  private ErrorCode(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private ErrorCode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Makes an alias that carries another constant's value, and continues numbering after it.
   */
  private ErrorCode(String swigName, ErrorCode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Positions follow declaration order, so the fast path in swigToEnum hits only for constants
   * whose native value equals their position.
   */
  private static ErrorCode[] swigValues = { NoError, GENUnknown, GENInternalError, GENImplementationError, CALCouldNotParseResponse, CALCouldNotFindService, CALNonExistingUser, CALNonExistingRoom, CALRequestMalformed, CALIrresolvableConflict, CALNonExistingTask, CALCannotProccessRequest, CALSyncDisabled, CALNotInitilized, SETNotAvailable, SETFieldValueInvalid, HTTPBadCredentials, HTTPConnectionLost, HTTPParseFailure, HTTPRedirectionLoopDetected, HTTPBadURL, NETCannotFindHost, NETCannotConnectToHost, NETNetworkConnectionLost, NETDNSLookupFailed, NETNotConnectedToInternet, NETTimedOut, NETGeneralError, NETRequestCancelled, NETRequestCancellationFailed, USERAuthenticationFailed, XMLResponseError, XMLUnknownRootElement, ADMissingOrIncorrectData, ADIsAlreadyRunning, ADBadCredentials, ADCouldNotBeContacted, SERUnableToResolveBackendType, SERActivationError, SERActivationExpired };
  /**
   * Its initializer runs after the constants' constructors have advanced it, so it is left at 0
   * once class initialization ends.
   */
  private static int swigNext = 0;
  /**
   * This is the value swigToEnum compares; if two constants shared a value, the scan would return
   * the earlier one.
   */
  private final int swigValue;
  private final String swigName;
}
