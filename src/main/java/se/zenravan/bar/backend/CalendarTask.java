/*
 * Wraps one native calendar task, held by its address in swigCPtr. Every query, comparison and
 * setter passes that address and the wrapper itself to a barJNI native call and returns the result
 * unchanged. The public constructors create the native object and mark this wrapper as its owner.
 * The protected constructor adopts an existing address instead, as CalendarTasks.get does with
 * ownership off. delete releases the native task once, and the finalizer calls it as a fallback.
 */
package se.zenravan.bar.backend;

public class CalendarTask {
  /**
   * Native address of the task; it is zero after delete has run, or when the wrapper was built
   * from address 0.
   */
  private long swigCPtr;
  /**
   * True only when this wrapper must free the native task; wrappers handed out by
   * CalendarTasks.get carry false.
   */
  protected boolean swigCMemOwn;
  
  protected CalendarTask(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Returns 0 for a null wrapper, so callers such as isOverlapping and CalendarTasks.add pass a
   * missing task as address 0.
   */
  protected static long getCPtr(CalendarTask obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Runs delete when the collector reclaims the wrapper, so an owned task that was never deleted
   * explicitly is freed then.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }
  
  /**
   * The ownership flag is cleared before the native free and the address is zeroed after it, so a
   * second call, including the finalizer's, does nothing. A non-owning wrapper only forgets its
   * address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        barJNI.delete_CalendarTask(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public CalendarTask() {
    this(barJNI.new_CalendarTask__SWIG_0(), true);
  }
  
  public CalendarTask(long duration) {
    this(barJNI.new_CalendarTask__SWIG_1(duration), true);
  }
  
  public CalendarTask(long startDate, long duration) {
    this(barJNI.new_CalendarTask__SWIG_2(startDate, duration), true);
  }
  
  public CalendarTask(String title, long startDate, long duration) {
    this(barJNI.new_CalendarTask__SWIG_3(title, startDate, duration), true);
  }
  
  public CalendarTask(String title, String location, long startDate, long duration) {
    this(barJNI.new_CalendarTask__SWIG_4(title, location, startDate, duration), true);
  }
  
  /**
   * Copies another task on the native side; the new object is owned by this wrapper whatever the
   * ownership of task is.
   */
  public CalendarTask(CalendarTask task) {
    this(barJNI.new_CalendarTask__SWIG_5(getCPtr(task), task), true);
  }
  
  public void update() {
    barJNI.CalendarTask_update(swigCPtr, this);
  }
  
  public boolean isDateBefore(long date) {
    return barJNI.CalendarTask_isDateBefore(swigCPtr, this, date);
  }
  
  public boolean isDateInside(long date) {
    return barJNI.CalendarTask_isDateInside(swigCPtr, this, date);
  }
  
  public boolean isDateAfter(long date) {
    return barJNI.CalendarTask_isDateAfter(swigCPtr, this, date);
  }
  
  /**
   * Passes the other task's address through getCPtr, so a null item reaches the native side as
   * address 0.
   */
  public boolean isOverlapping(CalendarTask item) {
    return barJNI.CalendarTask_isOverlapping(swigCPtr, this, CalendarTask.getCPtr(item), item);
  }
  
  public boolean isStartedIn(long seconds) {
    return barJNI.CalendarTask_isStartedIn(swigCPtr, this, seconds);
  }
  
  public boolean isEndedIn(long seconds) {
    return barJNI.CalendarTask_isEndedIn(swigCPtr, this, seconds);
  }
  
  public long getDuration() {
    return barJNI.CalendarTask_getDuration(swigCPtr, this);
  }
  
  public long getSecondsToStart() {
    return barJNI.CalendarTask_getSecondsToStart(swigCPtr, this);
  }
  
  public long getSecondsToEnd() {
    return barJNI.CalendarTask_getSecondsToEnd(swigCPtr, this);
  }
  
  public long getTimezone() {
    return barJNI.CalendarTask_getTimezone(swigCPtr, this);
  }
  
  public String getLocation() {
    return barJNI.CalendarTask_getLocation(swigCPtr, this);
  }
  
  public String getTitle() {
    return barJNI.CalendarTask_getTitle(swigCPtr, this);
  }
  
  public String getUid() {
    return barJNI.CalendarTask_getUid(swigCPtr, this);
  }
  
  public long getEndDate() {
    return barJNI.CalendarTask_getEndDate(swigCPtr, this);
  }
  
  public long getStartDate() {
    return barJNI.CalendarTask_getStartDate(swigCPtr, this);
  }
  
  public String getLastSyncedLocation() {
    return barJNI.CalendarTask_getLastSyncedLocation(swigCPtr, this);
  }
  
  public String getLastSyncedTitle() {
    return barJNI.CalendarTask_getLastSyncedTitle(swigCPtr, this);
  }
  
  public long getLastSyncedEndDate() {
    return barJNI.CalendarTask_getLastSyncedEndDate(swigCPtr, this);
  }
  
  public long getLastSyncedStartDate() {
    return barJNI.CalendarTask_getLastSyncedStartDate(swigCPtr, this);
  }
  
  /**
   * Turns the native integer status into its TaskStatus constant with swigToEnum.
   */
  public TaskStatus getStatus() {
    return TaskStatus.swigToEnum(barJNI.CalendarTask_getStatus(swigCPtr, this));
  }
  
  public boolean isPrivate() {
    return barJNI.CalendarTask_isPrivate(swigCPtr, this);
  }
  
  public boolean isQuickBooked() {
    return barJNI.CalendarTask_isQuickBooked(swigCPtr, this);
  }
  
  public boolean isSyncing() {
    return barJNI.CalendarTask_isSyncing(swigCPtr, this);
  }
  
  public boolean isSynced() {
    return barJNI.CalendarTask_isSynced(swigCPtr, this);
  }
  
  /**
   * Sends the enum's integer value; a null status throws NullPointerException before any native
   * call.
   */
  public boolean isStatus(TaskStatus status) {
    return barJNI.CalendarTask_isStatus(swigCPtr, this, status.swigValue());
  }
  
  public void setTitle(String title) {
    barJNI.CalendarTask_setTitle(swigCPtr, this, title);
  }
  
  public void setLocation(String location) {
    barJNI.CalendarTask_setLocation(swigCPtr, this, location);
  }
  
  public void setEndDate(long endDate) {
    barJNI.CalendarTask_setEndDate(swigCPtr, this, endDate);
  }
  
  public void setStartDate(long startDate) {
    barJNI.CalendarTask_setStartDate(swigCPtr, this, startDate);
  }
  
  public void setTimezone(int tz) {
    barJNI.CalendarTask_setTimezone(swigCPtr, this, tz);
  }
  
  public void updateHistory() {
    barJNI.CalendarTask_updateHistory(swigCPtr, this);
  }
  
}
