package se.zenravan.bar.backend;

/**
 * Callback for sync requests and for the calendar's sync handler: onSync receives a CalendarTasks
 * collection and onFailure an Error. The no-argument constructor connects native code to this
 * instance and then releases ownership. The own native address and the upcast base address are
 * cleared in that order by delete.
 */
public class CalendarSyncCallback extends Callback {
  private long swigCPtr;

  protected CalendarSyncCallback(long cPtr, boolean cMemoryOwn) {
    super(barJNI.CalendarSyncCallback_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CalendarSyncCallback obj) {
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
        barJNI.delete_CalendarSyncCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    // Ownership is cleared before delete, so only the addresses are forgotten.
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    barJNI.CalendarSyncCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    barJNI.CalendarSyncCallback_change_ownership(this, swigCPtr, true);
  }

  public CalendarSyncCallback() {
    this(barJNI.new_CalendarSyncCallback(), true);
    barJNI.CalendarSyncCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
    swigReleaseOwnership();
  }

  public void onSync(CalendarTasks tasks) {
    // Tasks are passed by address together with the Java reference; a null argument becomes
    // address 0.
    barJNI.CalendarSyncCallback_onSync(swigCPtr, this, CalendarTasks.getCPtr(tasks), tasks);
  }

  public void onFailure(Error err) {
    barJNI.CalendarSyncCallback_onFailure(swigCPtr, this, Error.getCPtr(err), err);
  }

}
