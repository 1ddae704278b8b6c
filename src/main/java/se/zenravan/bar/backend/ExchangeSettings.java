/*
 * Wraps a native exchange-settings object whose address is held in swigCPtr, and reads and writes
 * its two email fields and two flags through barJNI calls. It extends Settings, so the same object
 * is also reachable through the base wrapper's own pointer. Construction passes the upcast address
 * to Settings and keeps the raw one here. delete releases this level first and then calls
 * Settings.delete.
 */
package se.zenravan.bar.backend;

public class ExchangeSettings extends Settings {
  private long swigCPtr;

  protected ExchangeSettings(long cPtr, boolean cMemoryOwn) {
    // The base class gets the address converted by ExchangeSettings_SWIGUpcast, which can differ
    // from cPtr, so each level stores its own pointer.
    super(barJNI.ExchangeSettings_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ExchangeSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native delete, so a second call (for example delete, then
        // finalize) skips the free.
        swigCMemOwn = false;
        barJNI.delete_ExchangeSettings(swigCPtr);
      }
      swigCPtr = 0;
    }
    // This runs even when this level's pointer is already 0, so the base wrapper still clears its
    // own pointer.
    super.delete();
  }

  public void setUserEmailAddress(String value) {
    barJNI.ExchangeSettings_userEmailAddress_set(swigCPtr, this, value);
  }

  public String getUserEmailAddress() {
    return barJNI.ExchangeSettings_userEmailAddress_get(swigCPtr, this);
  }

  public void setRoomEmailAddress(String value) {
    barJNI.ExchangeSettings_roomEmailAddress_set(swigCPtr, this, value);
  }

  public String getRoomEmailAddress() {
    return barJNI.ExchangeSettings_roomEmailAddress_get(swigCPtr, this);
  }

  public void setIsUsingRoomEmail(boolean value) {
    barJNI.ExchangeSettings_isUsingRoomEmail_set(swigCPtr, this, value);
  }

  public boolean getIsUsingRoomEmail() {
    return barJNI.ExchangeSettings_isUsingRoomEmail_get(swigCPtr, this);
  }

  public void setIsUsingAutoDiscover(boolean value) {
    barJNI.ExchangeSettings_isUsingAutoDiscover_set(swigCPtr, this, value);
  }

  public boolean getIsUsingAutoDiscover() {
    return barJNI.ExchangeSettings_isUsingAutoDiscover_get(swigCPtr, this);
  }

  public boolean IsEqual(Settings other) {
    // A null other is passed as address 0 through Settings.getCPtr.
    return barJNI.ExchangeSettings_IsEqual(swigCPtr, this, Settings.getCPtr(other), other);
  }

  public String Print() {
    return barJNI.ExchangeSettings_Print(swigCPtr, this);
  }

  public ExchangeSettings() {
    this(barJNI.new_ExchangeSettings(), true);
  }

}
