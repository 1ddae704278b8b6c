/*
 * Wraps a native key and value string pair whose fields are read and written through barJNI. Pairs
 * made here, or returned by KeyValueMap.next, own their native object and free it in delete.
 */
package se.zenravan.bar.backend;

public class KeyValuePair {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected KeyValuePair(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(KeyValuePair obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // The pointer is zeroed after the first delete, so later calls, including the one from
    // finalize, do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        barJNI.delete_KeyValuePair(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public KeyValuePair() {
    this(barJNI.new_KeyValuePair__SWIG_0(), true);
  }

  public KeyValuePair(String key, String value) {
    this(barJNI.new_KeyValuePair__SWIG_1(key, value), true);
  }

  public void setKey(String value) {
    barJNI.KeyValuePair_key_set(swigCPtr, this, value);
  }

  public String getKey() {
    return barJNI.KeyValuePair_key_get(swigCPtr, this);
  }

  public void setValue(String value) {
    barJNI.KeyValuePair_value_set(swigCPtr, this, value);
  }

  public String getValue() {
    return barJNI.KeyValuePair_value_get(swigCPtr, this);
  }

}
