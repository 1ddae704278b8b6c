/*
 * Wraps a native network request object. Setters stage the URL, method, body, timeout and headers;
 * start and cancel report success as booleans; getTarget wraps a NetworkReceiver address. The
 * public constructor first creates an owned native object and then calls
 * NetworkImpl_director_connect with this object, which needs swigCPtr and swigCMemOwn already set.
 * swigReleaseOwnership and swigTakeOwnership move ownership by changing the Java flag and telling
 * barJNI.
 */
package se.zenravan.bar.backend;

public class NetworkImpl {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected NetworkImpl(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NetworkImpl obj) {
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
        barJNI.delete_NetworkImpl(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Ownership is dropped first, so delete only zeroes the pointer and does not free the native
    // object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // After this, delete and finalize no longer free the native object.
    barJNI.NetworkImpl_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    barJNI.NetworkImpl_change_ownership(this, swigCPtr, true);
  }

  public boolean start() {
    return barJNI.NetworkImpl_start(swigCPtr, this);
  }

  public boolean cancel() {
    return barJNI.NetworkImpl_cancel(swigCPtr, this);
  }

  public void setURL(String url) {
    barJNI.NetworkImpl_setURL(swigCPtr, this, url);
  }

  public void setMethod(HTTPMethod method) {
    // A null method throws NullPointerException before the native call.
    barJNI.NetworkImpl_setMethod(swigCPtr, this, method.swigValue());
  }

  public void setHTTPBody(String body) {
    barJNI.NetworkImpl_setHTTPBody(swigCPtr, this, body);
  }

  public void setTimeout(int timeout) {
    barJNI.NetworkImpl_setTimeout(swigCPtr, this, timeout);
  }

  public void setHeaderField(String field, String value) {
    barJNI.NetworkImpl_setHeaderField(swigCPtr, this, field, value);
  }

  public void setHeaderFields(KeyValueMap headerFields) {
    barJNI.NetworkImpl_setHeaderFields(swigCPtr, this, KeyValueMap.getCPtr(headerFields), headerFields);
  }

  public String getURL() {
    return barJNI.NetworkImpl_getURL(swigCPtr, this);
  }

  public HTTPMethod getMethod() {
    // Throws IllegalArgumentException if barJNI returns a code that matches no HTTPMethod
    // constant.
    return HTTPMethod.swigToEnum(barJNI.NetworkImpl_getMethod(swigCPtr, this));
  }

  public String getHTTPBody() {
    return barJNI.NetworkImpl_getHTTPBody(swigCPtr, this);
  }

  public int getTimeout() {
    return barJNI.NetworkImpl_getTimeout(swigCPtr, this);
  }

  public String getHeaderField(String field) {
    return barJNI.NetworkImpl_getHeaderField(swigCPtr, this, field);
  }

  public KeyValueMap getHeaderFields() {
    // The map is built with ownership false, so deleting the returned map never frees it.
    return new KeyValueMap(barJNI.NetworkImpl_getHeaderFields(swigCPtr, this), false);
  }

  public void printDiagnostic() {
    barJNI.NetworkImpl_printDiagnostic(swigCPtr, this);
  }

  public String getDiagnostics() {
    return barJNI.NetworkImpl_getDiagnostics(swigCPtr, this);
  }

  public NetworkReceiver getTarget() {
    // The receiver is built with ownership false, so deleting it never frees the native receiver.
    return new NetworkReceiver(barJNI.NetworkImpl_getTarget(swigCPtr, this), false);
  }

  public NetworkImpl() {
    this(barJNI.new_NetworkImpl(), true);
    // This runs after this(...) has stored the pointer and flag, which it passes on.
    barJNI.NetworkImpl_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
