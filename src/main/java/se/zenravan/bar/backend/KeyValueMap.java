/*
 * Wraps a native string-to-string map with lookup, insert, erase, size and a cursor. setIterator
 * takes an index, and next returns a pair as a new owning KeyValuePair. Maps made by the two
 * public constructors own their native object, and the copy constructor hands the other map's
 * address to a native copy.
 */
package se.zenravan.bar.backend;

public class KeyValueMap {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected KeyValueMap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(KeyValueMap obj) {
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
        barJNI.delete_KeyValueMap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public KeyValueMap() {
    this(barJNI.new_KeyValueMap__SWIG_0(), true);
  }

  public KeyValueMap(KeyValueMap other) {
    // A null other is passed as address 0.
    this(barJNI.new_KeyValueMap__SWIG_1(KeyValueMap.getCPtr(other), other), true);
  }

  /**
   * The count comes back as a Java long.
   */
  public long size() {
    return barJNI.KeyValueMap_size(swigCPtr, this);
  }

  public boolean isEmpty() {
    return barJNI.KeyValueMap_isEmpty(swigCPtr, this);
  }

  public void clear() {
    barJNI.KeyValueMap_clear(swigCPtr, this);
  }

  public String get(String key) {
    return barJNI.KeyValueMap_get(swigCPtr, this, key);
  }

  public KeyValuePair next() {
    // The pair is wrapped with ownership true, so deleting or finalizing it calls
    // delete_KeyValuePair on its address, separate from the map.
    return new KeyValuePair(barJNI.KeyValueMap_next(swigCPtr, this), true);
  }

  public void setIterator(int index) {
    barJNI.KeyValueMap_setIterator(swigCPtr, this, index);
  }

  public void set(String key, String value) {
    barJNI.KeyValueMap_set(swigCPtr, this, key, value);
  }

  public void erase(String key) {
    barJNI.KeyValueMap_erase(swigCPtr, this, key);
  }

  public boolean hasKey(String key) {
    return barJNI.KeyValueMap_hasKey(swigCPtr, this, key);
  }

}
