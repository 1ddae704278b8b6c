/*
 * Holds service settings in a native object: calendar type, refresh rate, user and room ids, room
 * UID and a printable form, all read and written through JNI getters and setters. Each accessor
 * passes the stored pointer and this wrapper, and after delete that pointer is zero.
 */
package se.zenravan.bar.backend;

public class ServiceSettings {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected ServiceSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ServiceSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the first call zeroes the pointer, and the ownership flag is
   * cleared before the native delete, so the object is freed at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        barJNI.delete_ServiceSettings(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setCalendarType(CalendarBackendType value) {
    // A null value throws NullPointerException here, before any native call is made.
    barJNI.ServiceSettings_calendarType_set(swigCPtr, this, value.swigValue());
  }

  public CalendarBackendType getCalendarType() {
    return CalendarBackendType.swigToEnum(barJNI.ServiceSettings_calendarType_get(swigCPtr, this));
  }

  public void setRefreshRate(double value) {
    barJNI.ServiceSettings_refreshRate_set(swigCPtr, this, value);
  }

  public double getRefreshRate() {
    return barJNI.ServiceSettings_refreshRate_get(swigCPtr, this);
  }

  public void setUserId(int value) {
    barJNI.ServiceSettings_userId_set(swigCPtr, this, value);
  }

  public int getUserId() {
    return barJNI.ServiceSettings_userId_get(swigCPtr, this);
  }

  public void setRoomId(int value) {
    barJNI.ServiceSettings_roomId_set(swigCPtr, this, value);
  }

  public int getRoomId() {
    return barJNI.ServiceSettings_roomId_get(swigCPtr, this);
  }

  public void setRoomUID(String value) {
    barJNI.ServiceSettings_roomUID_set(swigCPtr, this, value);
  }

  public String getRoomUID() {
    return barJNI.ServiceSettings_roomUID_get(swigCPtr, this);
  }

  public String Print() {
    return barJNI.ServiceSettings_Print(swigCPtr, this);
  }

  public ServiceSettings() {
    this(barJNI.new_ServiceSettings(), true);
  }

}
