/*
 * Java wrapper for a native activation callback object, which reports either onActivation or
 * onFailure with an Error through native calls. The public constructor allocates the native
 * object, connects this instance with director_connect, and then gives up ownership, so delete
 * only clears the pointers.
 */
package se.zenravan.bar.backend;

public class ServiceActivationCallback extends Callback {
  private long swigCPtr;

  protected ServiceActivationCallback(long cPtr, boolean cMemoryOwn) {
    // The base class receives the upcast pointer while this class keeps its own, and delete clears
    // both.
    super(barJNI.ServiceActivationCallback_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ServiceActivationCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        barJNI.delete_ServiceActivationCallback(swigCPtr);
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
    barJNI.ServiceActivationCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    barJNI.ServiceActivationCallback_change_ownership(this, swigCPtr, true);
  }

  public ServiceActivationCallback() {
    this(barJNI.new_ServiceActivationCallback(), true);
    barJNI.ServiceActivationCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
    // Ownership is released after connecting, so later delete or finalize calls from Java never
    // free the native object.
    swigReleaseOwnership();
  }

  public void onActivation() {
    barJNI.ServiceActivationCallback_onActivation(this.swigCPtr, this);
  }

  public void onFailure(Error error) {
    barJNI.ServiceActivationCallback_onFailure(this.swigCPtr, this, Error.getCPtr(error), error);
  }

}
