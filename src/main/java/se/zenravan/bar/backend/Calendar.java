/*
 * Java handle to a native calendar object: each method forwards to barJNI with the stored address.
 * A Calendar is built from a backend type and Settings, and it owns the native object.
 * Asynchronous requests (initialize, sync, insert, update, delete) take a callback whose native
 * address and Java reference are both passed, so the native side can report back into that Java
 * object. Tasks and handlers that are returned come back as new wrappers, and each wrapper's
 * ownership flag decides whether Java ever frees the native object behind it.
 */
package se.zenravan.bar.backend;

public class Calendar {
  /**
   * Native address, set to 0 once delete has run.
   */
  private long swigCPtr;
  /**
   * When true, delete frees the native object; otherwise delete only forgets the address.
   */
  protected boolean swigCMemOwn;

  protected Calendar(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Calendar obj) {
    // Null gives 0, so a null Settings argument is passed to native code as address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Being synchronized and checking for zero lets both an explicit delete and the finalizer run
    // without freeing the object twice.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        barJNI.delete_Calendar(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Calendar(CalendarBackendType backend, Settings settings) {
    // The backend is passed as its integer value and settings as an address, with the Java
    // Settings reference passed alongside.
    this(barJNI.new_Calendar(backend.swigValue(), Settings.getCPtr(settings), settings), true);
  }

  public void initialize(CalendarInitCallback callback) {
    barJNI.Calendar_initialize(swigCPtr, this, CalendarInitCallback.getCPtr(callback), callback);
  }

  public void update(double time) {
    barJNI.Calendar_update(swigCPtr, this, time);
  }

  public void pauseSync() {
    barJNI.Calendar_pauseSync(swigCPtr, this);
  }

  public void resumeSync() {
    barJNI.Calendar_resumeSync(swigCPtr, this);
  }

  public void abort() {
    barJNI.Calendar_abort(swigCPtr, this);
  }

  /**
   * The sync overloads differ only in what they pass: an option value, nothing, a callback with or
   * without an option, or a callback with start and end as longs.
   */
  public void sync(CalendarSyncOption option) {
    barJNI.Calendar_sync__SWIG_0(swigCPtr, this, option.swigValue());
  }

  public void sync() {
    barJNI.Calendar_sync__SWIG_1(swigCPtr, this);
  }

  public void sync(CalendarSyncCallback callback, CalendarSyncOption option) {
    barJNI.Calendar_sync__SWIG_2(swigCPtr, this, CalendarSyncCallback.getCPtr(callback), callback, option.swigValue());
  }

  public void sync(CalendarSyncCallback callback) {
    barJNI.Calendar_sync__SWIG_3(swigCPtr, this, CalendarSyncCallback.getCPtr(callback), callback);
  }

  public void sync(CalendarSyncCallback callback, long start, long end) {
    barJNI.Calendar_sync__SWIG_4(swigCPtr, this, CalendarSyncCallback.getCPtr(callback), callback, start, end);
  }

  public void deleteTask(CalendarDeleteCallback callback, String taskId) {
    barJNI.Calendar_deleteTask(swigCPtr, this, CalendarDeleteCallback.getCPtr(callback), callback, taskId);
  }

  public void updateTask(CalendarUpdateCallback callback, CalendarTask task) {
    barJNI.Calendar_updateTask(swigCPtr, this, CalendarUpdateCallback.getCPtr(callback), callback, CalendarTask.getCPtr(task), task);
  }

  /**
   * force is passed through unchanged; the two-argument overload leaves it out of the native call.
   */
  public void insertTask(CalendarInsertCallback callback, CalendarTask task, boolean force) {
    barJNI.Calendar_insertTask__SWIG_0(swigCPtr, this, CalendarInsertCallback.getCPtr(callback), callback, CalendarTask.getCPtr(task), task, force);
  }

  public void insertTask(CalendarInsertCallback callback, CalendarTask task) {
    barJNI.Calendar_insertTask__SWIG_1(swigCPtr, this, CalendarInsertCallback.getCPtr(callback), callback, CalendarTask.getCPtr(task), task);
  }

  public void quickInsertTask(CalendarInsertCallback callback) {
    barJNI.Calendar_quickInsertTask(swigCPtr, this, CalendarInsertCallback.getCPtr(callback), callback);
  }

  /**
   * Takes seconds, whereas setMinimumTaskLength, setQuickBookLength and setQuickBookAdjustLength
   * take minutes.
   */
  public void extendCurrentTask(CalendarUpdateCallback callback, long timeInSeconds, boolean aggressive) {
    barJNI.Calendar_extendCurrentTask(swigCPtr, this, CalendarUpdateCallback.getCPtr(callback), callback, timeInSeconds, aggressive);
  }

  public void deleteCurrentTask(CalendarDeleteCallback callback) {
    barJNI.Calendar_deleteCurrentTask(swigCPtr, this, CalendarDeleteCallback.getCPtr(callback), callback);
  }

  public void endCurrentTask(CalendarDeleteCallback callback) {
    barJNI.Calendar_endCurrentTask(swigCPtr, this, CalendarDeleteCallback.getCPtr(callback), callback);
  }

  public boolean isAvailable() {
    return barJNI.Calendar_isAvailable(swigCPtr, this);
  }

  public boolean isEmpty() {
    return barJNI.Calendar_isEmpty(swigCPtr, this);
  }

  public boolean isContinuousSyncingEnabled() {
    return barJNI.Calendar_isContinuousSyncingEnabled(swigCPtr, this);
  }

  public boolean isReady() {
    return barJNI.Calendar_isReady(swigCPtr, this);
  }

  public long getSecondsUntilNextTask() {
    return barJNI.Calendar_getSecondsUntilNextTask(swigCPtr, this);
  }

  public boolean isSettingsEqual(Settings settings) {
    return barJNI.Calendar_isSettingsEqual(swigCPtr, this, Settings.getCPtr(settings), settings);
  }

  public long getSecondsRemainingOfCurrentTask() {
    return barJNI.Calendar_getSecondsRemainingOfCurrentTask(swigCPtr, this);
  }

  public long getDurationOfCurrentTask() {
    return barJNI.Calendar_getDurationOfCurrentTask(swigCPtr, this);
  }

  public long getNumberOfTasks() {
    return barJNI.Calendar_getNumberOfTasks(swigCPtr, this);
  }

  public long getRefreshInterval() {
    return barJNI.Calendar_getRefreshInterval(swigCPtr, this);
  }

  public String getEndpointURL() {
    return barJNI.Calendar_getEndpointURL(swigCPtr, this);
  }

  public CalendarSyncCallback getSyncHandler() {
    // A zero address means no handler is set and returns null. Otherwise the wrapper is created
    // without ownership, so deleting it never frees the native handler.
    long cPtr = barJNI.Calendar_getSyncHandler(swigCPtr, this);
    return (cPtr == 0) ? null : new CalendarSyncCallback(cPtr, false);
  }

  public CalendarTasks copyTasks() {
    // The copy is wrapped with ownership, so the caller's CalendarTasks frees it on delete or
    // finalization.
    return new CalendarTasks(barJNI.Calendar_copyTasks(swigCPtr, this), true);
  }

  public void setContinuousSyncingEnabled(boolean syncing) {
    barJNI.Calendar_setContinuousSyncingEnabled(swigCPtr, this, syncing);
  }

  public void setRefreshInterval(long interval) {
    barJNI.Calendar_setRefreshInterval(swigCPtr, this, interval);
  }

  public void setMinimumTaskLength(long lengthInMinutes) {
    barJNI.Calendar_setMinimumTaskLength(swigCPtr, this, lengthInMinutes);
  }

  public void setQuickBookLength(long lengthInMinutes) {
    barJNI.Calendar_setQuickBookLength(swigCPtr, this, lengthInMinutes);
  }

  public void setQuickBookAdjustLength(long lengthInMinutes) {
    barJNI.Calendar_setQuickBookAdjustLength(swigCPtr, this, lengthInMinutes);
  }

  public void setSyncHandler(CalendarSyncCallback callback) {
    barJNI.Calendar_setSyncHandler(swigCPtr, this, CalendarSyncCallback.getCPtr(callback), callback);
  }

  public void setEndpointURL(String endpointURL) {
    barJNI.Calendar_setEndpointURL(swigCPtr, this, endpointURL);
  }

  public void setSettings(Settings newSettings) {
    barJNI.Calendar_setSettings(swigCPtr, this, Settings.getCPtr(newSettings), newSettings);
  }

  public CalendarTask getFront() {
    // Unlike copyTasks, this wrapper does not own its native task, so deleting it leaves the task
    // in place.
    return new CalendarTask(barJNI.Calendar_getFront(swigCPtr, this), false);
  }

}
