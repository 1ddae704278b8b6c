/*
 * Platform hook whose three methods load service settings, load calendar settings for a backend
 * type, and save a KeyValueMap, each delegating to the native object. Unlike the callback
 * wrappers, the public constructor connects through director_connect but keeps ownership.
 * barManualJNI releases that ownership before passing the pointer on.
 */
package se.zenravan.bar.backend;

public class SettingsImpl {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected SettingsImpl(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SettingsImpl obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        barJNI.delete_SettingsImpl(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    barJNI.SettingsImpl_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    barJNI.SettingsImpl_change_ownership(this, swigCPtr, true);
  }

  public KeyValueMap loadServiceSettings() {
    // The returned map wrapper owns its native object and frees it on delete.
    return new KeyValueMap(barJNI.SettingsImpl_loadServiceSettings(swigCPtr, this), true);
  }

  public KeyValueMap loadCalendarSettings(CalendarBackendType type) {
    // A null type throws NullPointerException before the native call.
    return new KeyValueMap(barJNI.SettingsImpl_loadCalendarSettings(swigCPtr, this, type.swigValue()), true);
  }

  public Error saveSettings(KeyValueMap settingsList) {
    // The Error result is likewise owned by the wrapper that is returned.
    return new Error(barJNI.SettingsImpl_saveSettings(swigCPtr, this, KeyValueMap.getCPtr(settingsList), settingsList), true);
  }

  public SettingsImpl() {
    this(barJNI.new_SettingsImpl(), true);
    barJNI.SettingsImpl_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
