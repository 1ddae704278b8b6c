/*
 * Holds two native addresses: its own, and an upcast one handed to the base Callback. delete frees
 * its own level only while it owns it, then delegates to the base. Besides completion and failure,
 * the native side can report progress as a message plus a token string.
 */
package se.zenravan.bar.backend;

/**
 * Callback for Calendar.initialize. Java subclasses receive onCompletion, onFailure and onProgress
 * from native code through director_connect.
 */
public class CalendarInitCallback extends Callback {
  private long swigCPtr;

  protected CalendarInitCallback(long cPtr, boolean cMemoryOwn) {
    super(barJNI.CalendarInitCallback_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CalendarInitCallback obj) {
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
        barJNI.delete_CalendarInitCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    // Clearing ownership first means only the address is dropped; the native object is left for
    // native code to free.
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // Updates the Java flag and passes the same choice to barJNI in one step.
    barJNI.CalendarInitCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    barJNI.CalendarInitCallback_change_ownership(this, swigCPtr, true);
  }

  public CalendarInitCallback() {
    this(barJNI.new_CalendarInitCallback(), true);
    barJNI.CalendarInitCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
    // After the connection, ownership is released, so delete on this wrapper only clears
    // addresses.
    swigReleaseOwnership();
  }

  public void onCompletion() {
    // The base implementation just forwards to the native method; a subclass replaces it to
    // receive the event.
    barJNI.CalendarInitCallback_onCompletion(swigCPtr, this);
  }

  public void onFailure(Error err) {
    barJNI.CalendarInitCallback_onFailure(swigCPtr, this, Error.getCPtr(err), err);
  }

  public void onProgress(String message, String token) {
    barJNI.CalendarInitCallback_onProgress(swigCPtr, this, message, token);
  }

}
