/*
 * Wraps a native HTTP response and exposes its url, MIME type, text encoding name, expected
 * content length, status code and header map through barJNI getters and setters on the address in
 * swigCPtr. Both public constructors make an owned native object. NetworkReceiver passes instances
 * of this class to barJNI in its redirect and response methods.
 */
package se.zenravan.bar.backend;

public class HTTPResponse {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected HTTPResponse(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(HTTPResponse obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A pointer of 0 means already deleted, so later calls, including the one from finalize, do
    // nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared first so the native free can happen at most once.
        swigCMemOwn = false;
        barJNI.delete_HTTPResponse(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setUrl(String value) {
    barJNI.HTTPResponse_url_set(swigCPtr, this, value);
  }

  public String getUrl() {
    return barJNI.HTTPResponse_url_get(swigCPtr, this);
  }

  public void setMimeType(String value) {
    barJNI.HTTPResponse_mimeType_set(swigCPtr, this, value);
  }

  public String getMimeType() {
    return barJNI.HTTPResponse_mimeType_get(swigCPtr, this);
  }

  public void setTextEncodingName(String value) {
    barJNI.HTTPResponse_textEncodingName_set(swigCPtr, this, value);
  }

  public String getTextEncodingName() {
    return barJNI.HTTPResponse_textEncodingName_get(swigCPtr, this);
  }

  /**
   * The length is a 64-bit Java long, so this side does not narrow large values.
   */
  public void setExpectedContentLength(long value) {
    barJNI.HTTPResponse_expectedContentLength_set(swigCPtr, this, value);
  }

  public long getExpectedContentLength() {
    return barJNI.HTTPResponse_expectedContentLength_get(swigCPtr, this);
  }

  public void setStatusCode(int value) {
    barJNI.HTTPResponse_statusCode_set(swigCPtr, this, value);
  }

  public int getStatusCode() {
    return barJNI.HTTPResponse_statusCode_get(swigCPtr, this);
  }

  public void setHeaderFields(KeyValueMap value) {
    barJNI.HTTPResponse_headerFields_set(swigCPtr, this, KeyValueMap.getCPtr(value), value);
  }

  public KeyValueMap getHeaderFields() {
    long cPtr = barJNI.HTTPResponse_headerFields_get(swigCPtr, this);
    // A 0 address gives null. A non-zero one is wrapped without ownership, so freeing the wrapper
    // leaves the response's map alone.
    return (cPtr == 0) ? null : new KeyValueMap(cPtr, false);
  }

  public HTTPResponse() {
    this(barJNI.new_HTTPResponse__SWIG_0(), true);
  }

  public HTTPResponse(String url) {
    this(barJNI.new_HTTPResponse__SWIG_1(url), true);
  }

}
