/*
 * Wraps a native credentials object held by its address, reading and writing the username and
 * password through barJNI. Both public constructors create that object and own it. delete frees it
 * only while it is owned and then zeroes the address, so a second call or the finalizer does
 * nothing more.
 */
package se.zenravan.bar.backend;

public class AuthenticationData {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected AuthenticationData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AuthenticationData obj) {
    // Null yields 0, the same value that a deleted wrapper holds.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        barJNI.delete_AuthenticationData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setUsername(String value) {
    barJNI.AuthenticationData_username_set(swigCPtr, this, value);
  }

  public String getUsername() {
    return barJNI.AuthenticationData_username_get(swigCPtr, this);
  }

  public void setPassword(String value) {
    barJNI.AuthenticationData_password_set(swigCPtr, this, value);
  }

  public String getPassword() {
    return barJNI.AuthenticationData_password_get(swigCPtr, this);
  }

  public AuthenticationData() {
    this(barJNI.new_AuthenticationData__SWIG_0(), true);
  }

  public AuthenticationData(String username, String password) {
    this(barJNI.new_AuthenticationData__SWIG_1(username, password), true);
  }

}
