package se.zenravan.bar.backend;

/**
 * Receives the results of insertTask and quickInsertTask: native code reports the inserted task
 * through onCompletion or an Error through onFailure. These reach Java overrides once the
 * no-argument constructor has connected the instance. The class stores its own native address,
 * hands the upcast one to Callback, and tears down this level before the base in delete.
 */
public class CalendarInsertCallback extends Callback {
  private long swigCPtr;

  protected CalendarInsertCallback(long cPtr, boolean cMemoryOwn) {
    super(barJNI.CalendarInsertCallback_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CalendarInsertCallback obj) {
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
        barJNI.delete_CalendarInsertCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    // Ownership is dropped before delete, so the native object is not freed from the Java side.
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    barJNI.CalendarInsertCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    barJNI.CalendarInsertCallback_change_ownership(this, swigCPtr, true);
  }

  public CalendarInsertCallback() {
    this(barJNI.new_CalendarInsertCallback(), true);
    barJNI.CalendarInsertCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
    // Java releases ownership right after connecting, so delete will not free the native object.
    swigReleaseOwnership();
  }

  public void onCompletion(CalendarTask task) {
    barJNI.CalendarInsertCallback_onCompletion(swigCPtr, this, CalendarTask.getCPtr(task), task);
  }

  public void onFailure(Error error) {
    barJNI.CalendarInsertCallback_onFailure(swigCPtr, this, Error.getCPtr(error), error);
  }

}
