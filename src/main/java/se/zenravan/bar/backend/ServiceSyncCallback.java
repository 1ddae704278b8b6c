/*
 * Java wrapper for a native sync callback that reports new Settings, a system reboot, an ErrorList
 * of failures, or completion through native calls. As with the activation callback, the public
 * constructor connects through director_connect and then releases ownership, so Java never frees
 * the native object. Delete clears this class's pointer first and then the base class pointer.
 */
package se.zenravan.bar.backend;

public class ServiceSyncCallback extends Callback {
  private long swigCPtr;

  protected ServiceSyncCallback(long cPtr, boolean cMemoryOwn) {
    super(barJNI.ServiceSyncCallback_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ServiceSyncCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        barJNI.delete_ServiceSyncCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Ownership is cleared first, so the delete that follows only zeroes the pointers.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    barJNI.ServiceSyncCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    barJNI.ServiceSyncCallback_change_ownership(this, swigCPtr, true);
  }

  public ServiceSyncCallback() {
    this(barJNI.new_ServiceSyncCallback(), true);
    barJNI.ServiceSyncCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
    swigReleaseOwnership();
  }

  public void onNewSettings(Settings newSettings) {
    // A null argument is passed as pointer 0 by getCPtr, together with the null object.
    barJNI.ServiceSyncCallback_onNewSettings(this.swigCPtr, this, Settings.getCPtr(newSettings), newSettings);
  }

  public void onSystemReboot() {
    barJNI.ServiceSyncCallback_onSystemReboot(this.swigCPtr, this);
  }

  public void onFailure(ErrorList errors) {
    barJNI.ServiceSyncCallback_onFailure(this.swigCPtr, this, ErrorList.getCPtr(errors), errors);
  }

  public void onCompletion() {
    barJNI.ServiceSyncCallback_onCompletion(this.swigCPtr, this);
  }

}
