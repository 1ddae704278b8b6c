/*
 * Wraps a native settings record whose fields are read and written straight through JNI: strings
 * for credentials, URLs, server, room name, location and version, a long refresh rate and three
 * boolean flags. The public constructor allocates and owns the native object, and delete or
 * finalize frees it once. IsEqual and Print also run natively, so comparisons and text come from
 * the native side, not from Java fields.
 */
package se.zenravan.bar.backend;

public class Settings {
  protected boolean swigCMemOwn;
  /**
   * Raw native address; it is zero after delete, and zero is also what getCPtr reports for a null
   * Settings.
   */
  private long swigCPtr;

  protected Settings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Settings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Zeroing the pointer makes repeated calls do nothing, for example delete followed later by
   * finalize.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        barJNI.delete_Settings(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * There is no Java-side check; the value goes straight to the native field.
   */
  public void setUsername(String value) {
    barJNI.Settings_username_set(swigCPtr, this, value);
  }

  public String getUsername() {
    return barJNI.Settings_username_get(swigCPtr, this);
  }

  public void setPassword(String value) {
    barJNI.Settings_password_set(swigCPtr, this, value);
  }

  public String getPassword() {
    return barJNI.Settings_password_get(swigCPtr, this);
  }

  public void setServiceURL(String value) {
    barJNI.Settings_serviceURL_set(swigCPtr, this, value);
  }

  public String getServiceURL() {
    return barJNI.Settings_serviceURL_get(swigCPtr, this);
  }

  public void setServer(String value) {
    barJNI.Settings_server_set(swigCPtr, this, value);
  }

  public String getServer() {
    return barJNI.Settings_server_get(swigCPtr, this);
  }

  public void setRoomDisplayName(String value) {
    barJNI.Settings_roomDisplayName_set(swigCPtr, this, value);
  }

  public String getRoomDisplayName() {
    return barJNI.Settings_roomDisplayName_get(swigCPtr, this);
  }

  public void setLocation(String value) {
    barJNI.Settings_location_set(swigCPtr, this, value);
  }

  public String getLocation() {
    return barJNI.Settings_location_get(swigCPtr, this);
  }

  public void setVersion(String value) {
    barJNI.Settings_version_set(swigCPtr, this, value);
  }

  public String getVersion() {
    return barJNI.Settings_version_get(swigCPtr, this);
  }

  /**
   * Takes a long, whereas ServiceSettings stores its refresh rate as a double.
   */
  public void setServiceRefreshRate(long value) {
    barJNI.Settings_serviceRefreshRate_set(swigCPtr, this, value);
  }

  public long getServiceRefreshRate() {
    return barJNI.Settings_serviceRefreshRate_get(swigCPtr, this);
  }

  public void setIsUsingSSL(boolean value) {
    barJNI.Settings_isUsingSSL_set(swigCPtr, this, value);
  }

  public boolean getIsUsingSSL() {
    return barJNI.Settings_isUsingSSL_get(swigCPtr, this);
  }

  public void setShowMeetingConfirmation(boolean value) {
    barJNI.Settings_showMeetingConfirmation_set(swigCPtr, this, value);
  }

  public boolean getShowMeetingConfirmation() {
    return barJNI.Settings_showMeetingConfirmation_get(swigCPtr, this);
  }

  public void setIsReadonly(boolean value) {
    barJNI.Settings_isReadonly_set(swigCPtr, this, value);
  }

  public boolean getIsReadonly() {
    return barJNI.Settings_isReadonly_get(swigCPtr, this);
  }

  public boolean IsEqual(Settings other) {
    // A null other reaches native code as pointer 0, alongside the null reference.
    return barJNI.Settings_IsEqual(swigCPtr, this, Settings.getCPtr(other), other);
  }

  public String Print() {
    return barJNI.Settings_Print(swigCPtr, this);
  }

  public Settings() {
    // Passing true marks the new native object as owned, so delete frees it.
    this(barJNI.new_Settings(), true);
  }

}
