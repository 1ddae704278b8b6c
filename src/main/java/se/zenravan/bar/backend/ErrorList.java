/*
 * Wraps a native list of Error records with the owned-address lifecycle of CalendarTask. size,
 * capacity, reserve, clear and isEmpty act on the native list, while get and set move elements by
 * index.
 */
package se.zenravan.bar.backend;

public class ErrorList {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected ErrorList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ErrorList obj) {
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
        barJNI.delete_ErrorList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public ErrorList() {
    this(barJNI.new_ErrorList__SWIG_0(), true);
  }
  
  public ErrorList(long n) {
    this(barJNI.new_ErrorList__SWIG_1(n), true);
  }
  
  public long size() {
    return barJNI.ErrorList_size(swigCPtr, this);
  }
  
  public long capacity() {
    return barJNI.ErrorList_capacity(swigCPtr, this);
  }
  
  public void reserve(long n) {
    barJNI.ErrorList_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty() {
    return barJNI.ErrorList_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    barJNI.ErrorList_clear(swigCPtr, this);
  }
  
  /**
   * The returned Error has ownership false, so deleting it never frees the element, and freeing is
   * left to the native side.
   */
  public Error get(int index) {
    return new Error(barJNI.ErrorList_get(swigCPtr, this, index), false);
  }
  
  /**
   * Passes the error's address through Error.getCPtr, so a null e arrives as address 0.
   */
  public void set(int index, Error e) {
    barJNI.ErrorList_set(swigCPtr, this, index, Error.getCPtr(e), e);
  }
  
}
