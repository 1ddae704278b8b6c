/*
 * Wraps a native update callback, handing Callback an upcast address for the base part while this
 * class keeps the derived address for its own calls. The public constructor links the native
 * object back to this Java object and then gives up ownership. As a result, delete on a callback
 * built that way skips delete_CalendarUpdateCallback.
 */
package se.zenravan.bar.backend;

public class CalendarUpdateCallback extends Callback {
  private long swigCPtr;
  
  protected CalendarUpdateCallback(long cPtr, boolean cMemoryOwn) {
    super(barJNI.CalendarUpdateCallback_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(CalendarUpdateCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }
  
  /**
   * Clears the inherited ownership flag before freeing, so the flag is already false when
   * super.delete runs.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        barJNI.delete_CalendarUpdateCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    barJNI.CalendarUpdateCallback_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    barJNI.CalendarUpdateCallback_change_ownership(this, swigCPtr, true);
  }
  
  /**
   * The order matters: the object is connected while still owned, then swigReleaseOwnership clears
   * the flag and reports the change through barJNI.
   */
  public CalendarUpdateCallback() {
    this(barJNI.new_CalendarUpdateCallback(), true);
    barJNI.CalendarUpdateCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
    swigReleaseOwnership();
  }
  
  public void onCompletion(CalendarTask task) {
    barJNI.CalendarUpdateCallback_onCompletion(swigCPtr, this, CalendarTask.getCPtr(task), task);
  }
  
  public void onFailure(Error error) {
    barJNI.CalendarUpdateCallback_onFailure(swigCPtr, this, Error.getCPtr(error), error);
  }
  
}
