package se.zenravan.bar.backend;

/**
 * Receives the results of deleteTask, deleteCurrentTask and endCurrentTask. A subclass overrides
 * onCompletion or onFailure, and the no-argument constructor connects the native object to this
 * instance so native code can call those overrides. The class keeps its own native address while
 * the base Callback receives the upcast one; delete releases this level first and then the base.
 */
public class CalendarDeleteCallback extends Callback {
  private long swigCPtr;

  protected CalendarDeleteCallback(long cPtr, boolean cMemoryOwn) {
    super(barJNI.CalendarDeleteCallback_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CalendarDeleteCallback obj) {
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
        barJNI.delete_CalendarDeleteCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    // Ownership is cleared first, so delete only forgets the address and never frees the native
    // object from Java.
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    barJNI.CalendarDeleteCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    barJNI.CalendarDeleteCallback_change_ownership(this, swigCPtr, true);
  }

  public CalendarDeleteCallback() {
    this(barJNI.new_CalendarDeleteCallback(), true);
    barJNI.CalendarDeleteCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
    // Once connected, Java gives up ownership, so a later delete leaves the native object alive.
    swigReleaseOwnership();
  }

  public void onCompletion(CalendarTask task) {
    barJNI.CalendarDeleteCallback_onCompletion(swigCPtr, this, CalendarTask.getCPtr(task), task);
  }

  public void onFailure(Error error) {
    barJNI.CalendarDeleteCallback_onFailure(swigCPtr, this, Error.getCPtr(error), error);
  }

}
