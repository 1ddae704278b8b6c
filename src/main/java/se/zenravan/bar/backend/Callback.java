/*
 * Wraps the address of a native callback object, together with whether this wrapper owns that
 * object. Calling delete frees an owned native object only once, through barJNI, and then zeroes
 * the address. finalize calls delete when the wrapper is collected.
 */
package se.zenravan.bar.backend;

/**
 * Native base of every backend callback. The derived callbacks pass their upcast address here.
 */
public class Callback {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Callback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Callback obj) {
    // A null wrapper stands for the native address 0.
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
        barJNI.delete_Callback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void dispose() {
    barJNI.Callback_dispose(swigCPtr, this);
  }

  public boolean isDisposable() {
    return barJNI.Callback_isDisposable(swigCPtr, this);
  }
}
