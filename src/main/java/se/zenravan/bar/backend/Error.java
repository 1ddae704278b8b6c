/*
 * Wraps a native error record. The constructors pick a native overload by which of message, data,
 * code and underlying code are supplied, and the getters and setters forward to barJNI. ErrorCode
 * values cross the boundary as integers, going out through swigValue and coming back through
 * swigToEnum. Ownership and deletion follow the CalendarTask pattern, and records returned by
 * ErrorList.get do not own their native data.
 */
package se.zenravan.bar.backend;

public class Error {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected Error(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(Error obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }
  
  /**
   * Frees the native record only while owned, and zeroes the address so repeated calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        barJNI.delete_Error(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public Error() {
    this(barJNI.new_Error__SWIG_0(), true);
  }
  
  public Error(String message, String data) {
    this(barJNI.new_Error__SWIG_1(message, data), true);
  }
  
  public Error(String message) {
    this(barJNI.new_Error__SWIG_2(message), true);
  }
  
  /**
   * code.swigValue() is read in Java, so a null code throws NullPointerException before the native
   * constructor runs.
   */
  public Error(String message, String data, ErrorCode code) {
    this(barJNI.new_Error__SWIG_3(message, data, code.swigValue()), true);
  }
  
  public Error(String message, String data, ErrorCode code, int underlyingErrorCode) {
    this(barJNI.new_Error__SWIG_4(message, data, code.swigValue(), underlyingErrorCode), true);
  }
  
  public String getLocaleKey() {
    return barJNI.Error_getLocaleKey(swigCPtr, this);
  }
  
  public String getMessage() {
    return barJNI.Error_getMessage(swigCPtr, this);
  }
  
  public String getData() {
    return barJNI.Error_getData(swigCPtr, this);
  }
  
  /**
   * swigToEnum throws IllegalArgumentException if the native side returns an integer that matches
   * no ErrorCode constant.
   */
  public ErrorCode getErrorCode() {
    return ErrorCode.swigToEnum(barJNI.Error_getErrorCode(swigCPtr, this));
  }
  
  public int getInternalErrorCode() {
    return barJNI.Error_getInternalErrorCode(swigCPtr, this);
  }
  
  public String getDescriptiveErrorType() {
    return barJNI.Error_getDescriptiveErrorType(swigCPtr, this);
  }
  
  public void setLocaleKey(String localizedMessageKey) {
    barJNI.Error_setLocaleKey(swigCPtr, this, localizedMessageKey);
  }
  
  public void setMessage(String message) {
    barJNI.Error_setMessage(swigCPtr, this, message);
  }
  
  public void setData(String data) {
    barJNI.Error_setData(swigCPtr, this, data);
  }
  
  /**
   * A null code throws NullPointerException in Java and leaves the native record unchanged.
   */
  public void setErrorCode(ErrorCode code) {
    barJNI.Error_setErrorCode(swigCPtr, this, code.swigValue());
  }
  
  public void setInternalErrorCode(int icode) {
    barJNI.Error_setInternalErrorCode(swigCPtr, this, icode);
  }
  
}
