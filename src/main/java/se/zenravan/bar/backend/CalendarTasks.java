/*
 * Wraps a native growable list of calendar tasks with the same owned-address lifecycle as
 * CalendarTask. size, capacity, reserve and clear act on the native list, add and set pass a
 * task's address, and get returns a wrapper that does not own its element.
 */
package se.zenravan.bar.backend;

public class CalendarTasks {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected CalendarTasks(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(CalendarTasks obj) {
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
        barJNI.delete_CalendarTasks(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public CalendarTasks() {
    this(barJNI.new_CalendarTasks__SWIG_0(), true);
  }
  
  public CalendarTasks(long n) {
    this(barJNI.new_CalendarTasks__SWIG_1(n), true);
  }
  
  public long size() {
    return barJNI.CalendarTasks_size(swigCPtr, this);
  }
  
  public long capacity() {
    return barJNI.CalendarTasks_capacity(swigCPtr, this);
  }
  
  public void reserve(long n) {
    barJNI.CalendarTasks_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty() {
    return barJNI.CalendarTasks_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    barJNI.CalendarTasks_clear(swigCPtr, this);
  }
  
  public void add(CalendarTask x) {
    barJNI.CalendarTasks_add(swigCPtr, this, CalendarTask.getCPtr(x), x);
  }
  
  /**
   * The element wrapper is built with ownership false, so deleting or finalizing it never frees
   * native memory, and freeing is left to the native side.
   */
  public CalendarTask get(int i) {
    return new CalendarTask(barJNI.CalendarTasks_get(swigCPtr, this, i), false);
  }
  
  public void set(int i, CalendarTask val) {
    barJNI.CalendarTasks_set(swigCPtr, this, i, CalendarTask.getCPtr(val), val);
  }
  
}
