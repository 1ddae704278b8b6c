/*
 * Wraps a native HTTP request and reads and writes its url, body, timeout, method and header map
 * through barJNI calls on the address in swigCPtr. The method crosses as the int from
 * HTTPMethod.swigValue and comes back through swigToEnum, which throws for an unknown code. Every
 * public constructor creates a native object that this wrapper owns. Each overload that leaves out
 * arguments calls its own native constructor, so the omitted values are chosen on the native side.
 */
package se.zenravan.bar.backend;

public class HTTPRequest {
  /**
   * When true, delete frees the native object. Wrappers that other classes build with false never
   * free it.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected HTTPRequest(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(HTTPRequest obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A pointer of 0 marks a deleted or absent object, so repeated delete calls, and finalize
    // after delete, do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        barJNI.delete_HTTPRequest(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setUrl(String value) {
    barJNI.HTTPRequest_url_set(swigCPtr, this, value);
  }

  public String getUrl() {
    return barJNI.HTTPRequest_url_get(swigCPtr, this);
  }

  public void setBody(String value) {
    barJNI.HTTPRequest_body_set(swigCPtr, this, value);
  }

  public String getBody() {
    return barJNI.HTTPRequest_body_get(swigCPtr, this);
  }

  public void setTimeout(int value) {
    barJNI.HTTPRequest_timeout_set(swigCPtr, this, value);
  }

  public int getTimeout() {
    return barJNI.HTTPRequest_timeout_get(swigCPtr, this);
  }

  public void setMethod(HTTPMethod value) {
    // A null method throws NullPointerException here, before any native call. The same holds for
    // every constructor that takes a method.
    barJNI.HTTPRequest_method_set(swigCPtr, this, value.swigValue());
  }

  public HTTPMethod getMethod() {
    return HTTPMethod.swigToEnum(barJNI.HTTPRequest_method_get(swigCPtr, this));
  }

  public void setHeaderFields(KeyValueMap value) {
    // A null map is passed as address 0 through KeyValueMap.getCPtr.
    barJNI.HTTPRequest_headerFields_set(swigCPtr, this, KeyValueMap.getCPtr(value), value);
  }

  public KeyValueMap getHeaderFields() {
    long cPtr = barJNI.HTTPRequest_headerFields_get(swigCPtr, this);
    // A 0 address gives null. Otherwise the map wrapper is built with ownership false, so deleting
    // or finalizing it never frees the map.
    return (cPtr == 0) ? null : new KeyValueMap(cPtr, false);
  }

  public HTTPRequest() {
    this(barJNI.new_HTTPRequest__SWIG_0(), true);
  }

  public HTTPRequest(String url, HTTPMethod method, int timeout) {
    this(barJNI.new_HTTPRequest__SWIG_1(url, method.swigValue(), timeout), true);
  }

  public HTTPRequest(String url, HTTPMethod method) {
    this(barJNI.new_HTTPRequest__SWIG_2(url, method.swigValue()), true);
  }

  public HTTPRequest(String url) {
    this(barJNI.new_HTTPRequest__SWIG_3(url), true);
  }

  public HTTPRequest(String url, String body, HTTPMethod method, int timeout) {
    this(barJNI.new_HTTPRequest__SWIG_4(url, body, method.swigValue(), timeout), true);
  }

  public HTTPRequest(String url, String body, HTTPMethod method) {
    this(barJNI.new_HTTPRequest__SWIG_5(url, body, method.swigValue()), true);
  }

  public HTTPRequest(String url, String body) {
    this(barJNI.new_HTTPRequest__SWIG_6(url, body), true);
  }

  public HTTPRequest(String url, String body, KeyValueMap headerFields, HTTPMethod method, int timeout) {
    this(barJNI.new_HTTPRequest__SWIG_7(url, body, KeyValueMap.getCPtr(headerFields), headerFields, method.swigValue(), timeout), true);
  }

  public HTTPRequest(String url, String body, KeyValueMap headerFields, HTTPMethod method) {
    this(barJNI.new_HTTPRequest__SWIG_8(url, body, KeyValueMap.getCPtr(headerFields), headerFields, method.swigValue()), true);
  }

  public HTTPRequest(String url, String body, KeyValueMap headerFields) {
    this(barJNI.new_HTTPRequest__SWIG_9(url, body, KeyValueMap.getCPtr(headerFields), headerFields), true);
  }

}
