/*
 * Wraps a native service object and forwards every call to barJNI. The calls cover activation with
 * a completion callback, lifecycle (start, stop, reset, abort, sync, and update with a time
 * delta), log stream reading, report and log sending, settings dumps and configuration setters.
 * instance returns a non-owning wrapper, while the public constructor makes a separate owned
 * native object. Callback objects go to barJNI both as an address and as the Java object.
 */
package se.zenravan.bar.backend;

public class Service {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected Service(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Service obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the free, so only owning wrappers free the native object, and
        // each does so at most once.
        swigCMemOwn = false;
        barJNI.delete_Service(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static Service instance() {
    // Each call builds a new Java wrapper. Because ownership is false, deleting or finalizing
    // these wrappers leaves the native object untouched.
    return new Service(barJNI.Service_instance(), false);
  }

  public void activate(String activationCode, ServiceActivationCallback completion) {
    // A null completion is passed as address 0.
    barJNI.Service_activate(swigCPtr, this, activationCode, ServiceActivationCallback.getCPtr(completion), completion);
  }

  public void update(double delta) {
    barJNI.Service_update(swigCPtr, this, delta);
  }

  public void start() {
    barJNI.Service_start(swigCPtr, this);
  }

  public void stop() {
    barJNI.Service_stop(swigCPtr, this);
  }

  public void reset() {
    barJNI.Service_reset(swigCPtr, this);
  }

  public void abort() {
    barJNI.Service_abort(swigCPtr, this);
  }

  public void sync() {
    barJNI.Service_sync(swigCPtr, this);
  }

  public void sendReport(String data) {
    barJNI.Service_sendReport(swigCPtr, this, data);
  }

  public void sendLog() {
    barJNI.Service_sendLog(swigCPtr, this);
  }

  public boolean openLogStream(String rootPath) {
    return barJNI.Service_openLogStream(swigCPtr, this, rootPath);
  }

  public void closeLogStream() {
    barJNI.Service_closeLogStream(swigCPtr, this);
  }

  public String readLog(int numberOfLinesToRead) {
    return barJNI.Service_readLog(swigCPtr, this, numberOfLinesToRead);
  }

  public String readLogReversed(int numberOfLinesToRead) {
    return barJNI.Service_readLogReversed(swigCPtr, this, numberOfLinesToRead);
  }

  public String settingsToString() {
    return barJNI.Service_settingsToString(swigCPtr, this);
  }

  public String serviceSettingsToString() {
    return barJNI.Service_serviceSettingsToString(swigCPtr, this);
  }

  public String getServiceURL() {
    return barJNI.Service_getServiceURL(swigCPtr, this);
  }

  public double getSecondsUntilNextSync() {
    return barJNI.Service_getSecondsUntilNextSync(swigCPtr, this);
  }

  public CalendarBackendType getCalendarType() {
    return CalendarBackendType.swigToEnum(barJNI.Service_getCalendarType(swigCPtr, this));
  }

  public void setLogLevel(int logLevel) {
    barJNI.Service_setLogLevel(swigCPtr, this, logLevel);
  }

  public void setServiceURL(String url) {
    barJNI.Service_setServiceURL(swigCPtr, this, url);
  }

  public void setDefaultRefreshRate(double seconds) {
    barJNI.Service_setDefaultRefreshRate(swigCPtr, this, seconds);
  }

  public void setSyncHandler(ServiceSyncCallback syncHandler) {
    // A null handler is passed as address 0 through ServiceSyncCallback.getCPtr.
    barJNI.Service_setSyncHandler(swigCPtr, this, ServiceSyncCallback.getCPtr(syncHandler), syncHandler);
  }

  public void setBasicAuthentication(String username, String password) {
    barJNI.Service_setBasicAuthentication(swigCPtr, this, username, password);
  }

  public Service() {
    // The result is owned, so delete frees this native object. It is separate from the one that
    // instance wraps.
    this(barJNI.new_Service(), true);
  }

}
