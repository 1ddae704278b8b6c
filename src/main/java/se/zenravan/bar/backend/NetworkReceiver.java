/*
 * Wraps a native receiver of network events. Each of the auth-data request, redirect, response,
 * data, failure and completion methods is forwarded to barJNI with this object's address. As in
 * NetworkImpl, the constructor calls NetworkReceiver_director_connect after the owned native
 * object exists, and ownership moves through swigReleaseOwnership or swigTakeOwnership.
 */
package se.zenravan.bar.backend;

public class NetworkReceiver {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected NetworkReceiver(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NetworkReceiver obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        barJNI.delete_NetworkReceiver(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Ownership is cleared first, so delete zeroes the pointer without freeing.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    barJNI.NetworkReceiver_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    barJNI.NetworkReceiver_change_ownership(this, swigCPtr, true);
  }

  public AuthenticationData networkRequireAuthData() {
    // The result is wrapped with ownership true, so its delete or finalize frees that native
    // object.
    return new AuthenticationData(barJNI.NetworkReceiver_networkRequireAuthData(swigCPtr, this), true);
  }

  public HTTPRequest networkReceivedRedirect(HTTPResponse response) {
    long cPtr = barJNI.NetworkReceiver_networkReceivedRedirect(swigCPtr, this, HTTPResponse.getCPtr(response), response);
    // A redirect address of 0 yields null. Otherwise the request wrapper does not own its native
    // object.
    return (cPtr == 0) ? null : new HTTPRequest(cPtr, false);
  }

  public void networkReceivedResponse(HTTPResponse response) {
    // A null response is passed as address 0 through HTTPResponse.getCPtr. Failures use
    // Error.getCPtr the same way.
    barJNI.NetworkReceiver_networkReceivedResponse(swigCPtr, this, HTTPResponse.getCPtr(response), response);
  }

  public void networkReceivedData(String data) {
    barJNI.NetworkReceiver_networkReceivedData(swigCPtr, this, data);
  }

  public void networkRequestFailed(Error error) {
    barJNI.NetworkReceiver_networkRequestFailed(swigCPtr, this, Error.getCPtr(error), error);
  }

  public void networkRequestCompleted() {
    barJNI.NetworkReceiver_networkRequestCompleted(swigCPtr, this);
  }

  public NetworkReceiver() {
    this(barJNI.new_NetworkReceiver(), true);
    barJNI.NetworkReceiver_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
