/*
 * Connects the package's Java proxy classes to the native library "bar". Each native method here
 * is a flat static entry point to one native constructor, destructor, member, global or constant.
 * Most member calls take the native object's address as a long, followed by the Java proxy that
 * holds that address. Calls also go the other way: native code reaches Java overrides of the
 * callback, network and settings classes through the static SwigDirector_ methods, which wrap the
 * raw addresses they receive and forward to the Java object. The static initializer loads and
 * prepares the library once, when the class is first initialized, and ends the process if that
 * fails.
 */
package se.zenravan.bar.backend;

/**
 * Holds only static members and has no instance state; the JVM resolves each native method by its
 * class, package and method name, so renaming any of them or moving the class breaks the link,
 * which then shows up as UnsatisfiedLinkError on the first call.
 */
public class barJNI {

  static {
    // Runs once, on first use of the class, before any native method here can run; every native
    // call depends on these three steps having succeeded.
    try {
      // Resolves "bar" to the platform's library file name (libbar.so on Linux, bar.dll on
      // Windows) and searches java.library.path; a missing file or a failed load throws
      // UnsatisfiedLinkError, which the catch below handles.
      System.loadLibrary("bar");
      // Must come after the library load because it is itself a native method; it prepares the
      // native module, including whatever lookup of the SwigDirector_ upcall methods the native
      // side does by exact name and signature, so those methods must keep their names and
      // parameter lists.
      swig_module_init();
      // Runs only after module setup, so anything it does can already call the native methods
      // declared here; an UnsatisfiedLinkError thrown from inside it is caught by the same
      // handler.
      barManualJNI.initialize();
    } catch (UnsatisfiedLinkError e) {
      // Prints the error to standard error so the cause of the link failure is visible even though
      // the process stops next; other throwable types are not caught and surface as
      // ExceptionInInitializerError instead.
      System.err.println("Native code library failed to load. \n" + e);
      // Ends the whole JVM with status 1 rather than leaving the class half initialized, so no
      // later caller ever meets a barJNI whose native methods cannot be bound.
      System.exit(1);
    }
  }

  /**
   * Reads a native constant or global on every call, with no caching on the Java side; interval
   * and length values come back as float or long, so callers convert units themselves.
   */
  public static final native float updateInterval_get();
  public static final native long defaultRefreshInterval_get();
  public static final native long secondsPerDay_get();
  public static final native long secondsPerHour_get();
  public static final native long secondsPerMinute_get();
  public static final native long minimumTaskLength_get();
  public static final native long quickBookLength_get();
  public static final native long quickBookAdjustLength_get();
  /**
   * String constants are copied from native memory into a new Java String on each call, so
   * comparing results needs equals rather than ==.
   */
  public static final native String quickBookTitleKey_get();
  public static final native String baseURL_get();
  public static final native String baseHost_get();
  /**
   * Returns the address of a newly allocated native Calendar; the int and the Settings pair go to
   * the native constructor unchanged, and the caller's proxy becomes responsible for passing that
   * address to delete_Calendar.
   */
  public static final native long new_Calendar(int jarg1, long jarg2, Settings jarg2_);
  /**
   * Member calls take the native address in jarg1 and the proxy in jarg1_; passing the proxy too
   * keeps it reachable for the whole call, so a finalizer or cleaner cannot free the native object
   * while native code is still using it.
   */
  public static final native void Calendar_abort(long jarg1, Calendar jarg1_);
  /**
   * The callback is passed the same way as the calendar, as an address plus its Java proxy, so a
   * Java subclass that is connected as a director can receive onCompletion, onFailure and
   * onProgress through the upcalls further down.
   */
  public static final native void Calendar_initialize(long jarg1, Calendar jarg1_, long jarg2, CalendarInitCallback jarg2_);
  /**
   * The double is handed to the native update unchanged; how it is interpreted is decided on the
   * native side.
   */
  public static final native void Calendar_update(long jarg1, Calendar jarg1_, double jarg2);
  public static final native void Calendar_resumeSync(long jarg1, Calendar jarg1_);
  public static final native void Calendar_pauseSync(long jarg1, Calendar jarg1_);
  /**
   * Returns only an address; turning it into a CalendarSyncCallback proxy, and deciding who owns
   * it, is left to the caller.
   */
  public static final native long Calendar_getSyncHandler(long jarg1, Calendar jarg1_);
  /**
   * Both halves of the callback pair are needed: the address for native storage and the proxy so
   * it stays reachable during the call.
   */
  public static final native void Calendar_setSyncHandler(long jarg1, Calendar jarg1_, long jarg2, CalendarSyncCallback jarg2_);
  public static final native boolean Calendar_isReady(long jarg1, Calendar jarg1_);
  /**
   * Numbered __SWIG_n entries are separate native overloads of one member, sync in this case; each
   * has a fixed parameter list, and the proxy picks one by arity, so overloads 0 and 1 differ only
   * in whether the int option is passed.
   */
  public static final native void Calendar_sync__SWIG_0(long jarg1, Calendar jarg1_, int jarg2);
  public static final native void Calendar_sync__SWIG_1(long jarg1, Calendar jarg1_);
  /**
   * Overloads 2 and 3 take a sync callback, with and without the int option; overload 4 instead
   * takes two long values after the callback.
   */
  public static final native void Calendar_sync__SWIG_2(long jarg1, Calendar jarg1_, long jarg2, CalendarSyncCallback jarg2_, int jarg3);
  public static final native void Calendar_sync__SWIG_3(long jarg1, Calendar jarg1_, long jarg2, CalendarSyncCallback jarg2_);
  public static final native void Calendar_sync__SWIG_4(long jarg1, Calendar jarg1_, long jarg2, CalendarSyncCallback jarg2_, long jarg3, long jarg4);
  /**
   * Returns the address of a native task; a zero address means the native side returned no task,
   * and the caller must check for it before wrapping.
   */
  public static final native long Calendar_getFront(long jarg1, Calendar jarg1_);
  /**
   * Counts and second values come back as long; getSecondsUntilNextTask and the next three read
   * state held in the native calendar, not in the Java proxy.
   */
  public static final native long Calendar_getNumberOfTasks(long jarg1, Calendar jarg1_);
  public static final native long Calendar_getSecondsUntilNextTask(long jarg1, Calendar jarg1_);
  public static final native long Calendar_getSecondsRemainingOfCurrentTask(long jarg1, Calendar jarg1_);
  public static final native long Calendar_getDurationOfCurrentTask(long jarg1, Calendar jarg1_);
  /**
   * Gives back the address of a CalendarTasks collection filled by the native copy; whether the
   * caller owns it depends on how the proxy wraps that address.
   */
  public static final native long Calendar_copyTasks(long jarg1, Calendar jarg1_);
  public static final native boolean Calendar_isEmpty(long jarg1, Calendar jarg1_);
  /**
   * Delete and end operations report through a CalendarDeleteCallback, whose onCompletion receives
   * the affected task through the director upcall below; deleteTask picks its target by the String
   * argument rather than by a task object.
   */
  public static final native void Calendar_deleteCurrentTask(long jarg1, Calendar jarg1_, long jarg2, CalendarDeleteCallback jarg2_);
  public static final native void Calendar_endCurrentTask(long jarg1, Calendar jarg1_, long jarg2, CalendarDeleteCallback jarg2_);
  public static final native void Calendar_deleteTask(long jarg1, Calendar jarg1_, long jarg2, CalendarDeleteCallback jarg2_, String jarg3);
  /**
   * Overload 0 adds a boolean flag to the task insert; overload 1 drops it and leaves its value to
   * the native default.
   */
  public static final native void Calendar_insertTask__SWIG_0(long jarg1, Calendar jarg1_, long jarg2, CalendarInsertCallback jarg2_, long jarg3, CalendarTask jarg3_, boolean jarg4);
  public static final native void Calendar_insertTask__SWIG_1(long jarg1, Calendar jarg1_, long jarg2, CalendarInsertCallback jarg2_, long jarg3, CalendarTask jarg3_);
  /**
   * Extends the current task by the long amount, with a boolean option; the result arrives through
   * the CalendarUpdateCallback rather than as a return value.
   */
  public static final native void Calendar_extendCurrentTask(long jarg1, Calendar jarg1_, long jarg2, CalendarUpdateCallback jarg2_, long jarg3, boolean jarg4);
  public static final native void Calendar_updateTask(long jarg1, Calendar jarg1_, long jarg2, CalendarUpdateCallback jarg2_, long jarg3, CalendarTask jarg3_);
  public static final native boolean Calendar_isAvailable(long jarg1, Calendar jarg1_);
  /**
   * Takes no task argument, so the task that is created is built entirely on the native side.
   */
  public static final native void Calendar_quickInsertTask(long jarg1, Calendar jarg1_, long jarg2, CalendarInsertCallback jarg2_);
  /**
   * Each setter writes straight into the native calendar; getRefreshInterval reads the same native
   * value back, so no Java-side copy can fall out of step.
   */
  public static final native void Calendar_setRefreshInterval(long jarg1, Calendar jarg1_, long jarg2);
  public static final native long Calendar_getRefreshInterval(long jarg1, Calendar jarg1_);
  public static final native void Calendar_setMinimumTaskLength(long jarg1, Calendar jarg1_, long jarg2);
  public static final native void Calendar_setQuickBookLength(long jarg1, Calendar jarg1_, long jarg2);
  public static final native void Calendar_setQuickBookAdjustLength(long jarg1, Calendar jarg1_, long jarg2);
  /**
   * Stores the endpoint String in native memory; later reads through getEndpointURL return a fresh
   * Java copy of it.
   */
  public static final native void Calendar_setEndpointURL(long jarg1, Calendar jarg1_, String jarg2);
  public static final native String Calendar_getEndpointURL(long jarg1, Calendar jarg1_);
  public static final native boolean Calendar_isContinuousSyncingEnabled(long jarg1, Calendar jarg1_);
  public static final native void Calendar_setContinuousSyncingEnabled(long jarg1, Calendar jarg1_, boolean jarg2);
  /**
   * isSettingsEqual only compares and leaves the calendar unchanged, so a caller can use it to
   * decide whether setSettings is worth calling.
   */
  public static final native boolean Calendar_isSettingsEqual(long jarg1, Calendar jarg1_, long jarg2, Settings jarg2_);
  public static final native void Calendar_setSettings(long jarg1, Calendar jarg1_, long jarg2, Settings jarg2_);
  /**
   * CalendarTask has six native constructors, numbered 0 to 5, over different parameter lists;
   * each returns the address of a new task.
   */
  public static final native long new_CalendarTask__SWIG_0();
  public static final native long new_CalendarTask__SWIG_1(long jarg1);
  public static final native long new_CalendarTask__SWIG_2(long jarg1, long jarg2);
  public static final native long new_CalendarTask__SWIG_3(String jarg1, long jarg2, long jarg3);
  public static final native long new_CalendarTask__SWIG_4(String jarg1, String jarg2, long jarg3, long jarg4);
  /**
   * Overload 5 takes an existing task by address and proxy and builds a new native task from it.
   */
  public static final native long new_CalendarTask__SWIG_5(long jarg1, CalendarTask jarg1_);
  /**
   * Both calls change state inside the native task; neither returns a value.
   */
  public static final native void CalendarTask_update(long jarg1, CalendarTask jarg1_);
  public static final native void CalendarTask_updateHistory(long jarg1, CalendarTask jarg1_);
  /**
   * Dates go in and come out as long values; setTimezone takes an int, while getTimezone returns a
   * long.
   */
  public static final native void CalendarTask_setStartDate(long jarg1, CalendarTask jarg1_, long jarg2);
  public static final native long CalendarTask_getStartDate(long jarg1, CalendarTask jarg1_);
  public static final native void CalendarTask_setEndDate(long jarg1, CalendarTask jarg1_, long jarg2);
  public static final native long CalendarTask_getEndDate(long jarg1, CalendarTask jarg1_);
  public static final native void CalendarTask_setTimezone(long jarg1, CalendarTask jarg1_, int jarg2);
  public static final native long CalendarTask_getTimezone(long jarg1, CalendarTask jarg1_);
  public static final native void CalendarTask_setLocation(long jarg1, CalendarTask jarg1_, String jarg2);
  public static final native String CalendarTask_getLocation(long jarg1, CalendarTask jarg1_);
  public static final native void CalendarTask_setTitle(long jarg1, CalendarTask jarg1_, String jarg2);
  public static final native String CalendarTask_getTitle(long jarg1, CalendarTask jarg1_);
  /**
   * The uid has a getter but no setter here, so Java code cannot assign it through this class.
   */
  public static final native String CalendarTask_getUid(long jarg1, CalendarTask jarg1_);
  public static final native long CalendarTask_getDuration(long jarg1, CalendarTask jarg1_);
  public static final native boolean CalendarTask_isQuickBooked(long jarg1, CalendarTask jarg1_);
  public static final native boolean CalendarTask_isPrivate(long jarg1, CalendarTask jarg1_);
  /**
   * Takes a second task by address and proxy, so both native tasks stay reachable until the
   * comparison returns.
   */
  public static final native boolean CalendarTask_isOverlapping(long jarg1, CalendarTask jarg1_, long jarg2, CalendarTask jarg2_);
  public static final native long CalendarTask_getSecondsToStart(long jarg1, CalendarTask jarg1_);
  public static final native long CalendarTask_getSecondsToEnd(long jarg1, CalendarTask jarg1_);
  /**
   * Each date test takes a single long date and checks it against the task's own span inside
   * native code.
   */
  public static final native boolean CalendarTask_isDateAfter(long jarg1, CalendarTask jarg1_, long jarg2);
  public static final native boolean CalendarTask_isDateBefore(long jarg1, CalendarTask jarg1_, long jarg2);
  public static final native boolean CalendarTask_isDateInside(long jarg1, CalendarTask jarg1_, long jarg2);
  public static final native boolean CalendarTask_isStartedIn(long jarg1, CalendarTask jarg1_, long jarg2);
  public static final native boolean CalendarTask_isEndedIn(long jarg1, CalendarTask jarg1_, long jarg2);
  /**
   * Status values cross as plain ints; the matching int constants are read through NoStatus_get,
   * LaterToday_get and the rest of that group below.
   */
  public static final native boolean CalendarTask_isStatus(long jarg1, CalendarTask jarg1_, int jarg2);
  public static final native int CalendarTask_getStatus(long jarg1, CalendarTask jarg1_);
  public static final native boolean CalendarTask_isSyncing(long jarg1, CalendarTask jarg1_);
  public static final native boolean CalendarTask_isSynced(long jarg1, CalendarTask jarg1_);
  /**
   * The lastSynced getters return a separate set of values held by the native task, apart from the
   * current start, end, title and location.
   */
  public static final native long CalendarTask_getLastSyncedStartDate(long jarg1, CalendarTask jarg1_);
  public static final native long CalendarTask_getLastSyncedEndDate(long jarg1, CalendarTask jarg1_);
  public static final native String CalendarTask_getLastSyncedTitle(long jarg1, CalendarTask jarg1_);
  public static final native String CalendarTask_getLastSyncedLocation(long jarg1, CalendarTask jarg1_);
  /**
   * Frees the native task at this address; calling it twice for one address, or using the address
   * afterwards, is undefined on the native side, so the owning proxy must make sure it runs at
   * most once.
   */
  public static final native void delete_CalendarTask(long jarg1);
  /**
   * Overload 1 takes a long, which is passed on to the native constructor.
   */
  public static final native long new_CalendarTasks__SWIG_0();
  public static final native long new_CalendarTasks__SWIG_1(long jarg1);
  /**
   * size and capacity come back as long; get and set take an int index, so a collection with more
   * than Integer.MAX_VALUE entries cannot be indexed from Java.
   */
  public static final native long CalendarTasks_size(long jarg1, CalendarTasks jarg1_);
  public static final native long CalendarTasks_capacity(long jarg1, CalendarTasks jarg1_);
  public static final native void CalendarTasks_reserve(long jarg1, CalendarTasks jarg1_, long jarg2);
  public static final native boolean CalendarTasks_isEmpty(long jarg1, CalendarTasks jarg1_);
  public static final native void CalendarTasks_clear(long jarg1, CalendarTasks jarg1_);
  /**
   * Adds the task given by address and proxy; whether the collection keeps that task or a copy of
   * it is decided natively.
   */
  public static final native void CalendarTasks_add(long jarg1, CalendarTasks jarg1_, long jarg2, CalendarTask jarg2_);
  /**
   * Returns the address of the element at the index; any range check is done natively.
   */
  public static final native long CalendarTasks_get(long jarg1, CalendarTasks jarg1_, int jarg2);
  public static final native void CalendarTasks_set(long jarg1, CalendarTasks jarg1_, int jarg2, long jarg3, CalendarTask jarg3_);
  public static final native void delete_CalendarTasks(long jarg1);
  /**
   * Frees the native Calendar made by new_Calendar; the same rule holds as for every delete_
   * method: once only, and never while another call is still using the address.
   */
  public static final native void delete_Calendar(long jarg1);
  /**
   * Callback_dispose and Callback_isDisposable act on the base Callback; a subclass pointer must
   * go through its SWIGUpcast before being used with these.
   */
  public static final native void Callback_dispose(long jarg1, Callback jarg1_);
  public static final native boolean Callback_isDisposable(long jarg1, Callback jarg1_);
  public static final native void delete_Callback(long jarg1);
  /**
   * Creates the native side of a CalendarInitCallback; a Java subclass then needs director_connect
   * so that native calls reach its overrides.
   */
  public static final native long new_CalendarInitCallback();
  public static final native void delete_CalendarInitCallback(long jarg1);
  public static final native void CalendarInitCallback_onCompletion(long jarg1, CalendarInitCallback jarg1_);
  /**
   * Lets Java invoke the native onFailure, passing the Error by address and proxy.
   */
  public static final native void CalendarInitCallback_onFailure(long jarg1, CalendarInitCallback jarg1_, long jarg2, Error jarg2_);
  public static final native void CalendarInitCallback_onProgress(long jarg1, CalendarInitCallback jarg1_, String jarg2, String jarg3);
  /**
   * Turns a CalendarInitCallback address into the address of its native base class; the raw long
   * is not cast, because with C++ inheritance the base address can differ from the derived one.
   */
  public static final native long CalendarInitCallback_SWIGUpcast(long jarg1);
  /**
   * Binds the Java object to its native director; mem_own says whether Java owns the native
   * object, and weak_global says whether native code holds the Java object through a weak or a
   * strong global reference.
   */
  public static final native void CalendarInitCallback_director_connect(CalendarInitCallback obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Switches the native hold on the Java object; take_or_release picks whether native code takes
   * ownership (a strong reference that keeps the Java object alive) or releases it.
   */
  public static final native void CalendarInitCallback_change_ownership(CalendarInitCallback self, long global_obj, boolean take_or_release);
  /**
   * The sync, insert, delete and update callback groups repeat the same set of members:
   * constructor, destructor, native calls of the events, upcast, director connect and ownership
   * switch.
   */
  public static final native long new_CalendarSyncCallback();
  public static final native void delete_CalendarSyncCallback(long jarg1);
  /**
   * onSync receives the synced tasks as a CalendarTasks collection by address and proxy.
   */
  public static final native void CalendarSyncCallback_onSync(long jarg1, CalendarSyncCallback jarg1_, long jarg2, CalendarTasks jarg2_);
  public static final native void CalendarSyncCallback_onFailure(long jarg1, CalendarSyncCallback jarg1_, long jarg2, Error jarg2_);
  public static final native long CalendarSyncCallback_SWIGUpcast(long jarg1);
  public static final native void CalendarSyncCallback_director_connect(CalendarSyncCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public static final native void CalendarSyncCallback_change_ownership(CalendarSyncCallback self, long global_obj, boolean take_or_release);
  public static final native long new_CalendarInsertCallback();
  public static final native void delete_CalendarInsertCallback(long jarg1);
  public static final native void CalendarInsertCallback_onCompletion(long jarg1, CalendarInsertCallback jarg1_, long jarg2, CalendarTask jarg2_);
  public static final native void CalendarInsertCallback_onFailure(long jarg1, CalendarInsertCallback jarg1_, long jarg2, Error jarg2_);
  public static final native long CalendarInsertCallback_SWIGUpcast(long jarg1);
  public static final native void CalendarInsertCallback_director_connect(CalendarInsertCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public static final native void CalendarInsertCallback_change_ownership(CalendarInsertCallback self, long global_obj, boolean take_or_release);
  public static final native long new_CalendarDeleteCallback();
  public static final native void delete_CalendarDeleteCallback(long jarg1);
  public static final native void CalendarDeleteCallback_onCompletion(long jarg1, CalendarDeleteCallback jarg1_, long jarg2, CalendarTask jarg2_);
  public static final native void CalendarDeleteCallback_onFailure(long jarg1, CalendarDeleteCallback jarg1_, long jarg2, Error jarg2_);
  public static final native long CalendarDeleteCallback_SWIGUpcast(long jarg1);
  public static final native void CalendarDeleteCallback_director_connect(CalendarDeleteCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public static final native void CalendarDeleteCallback_change_ownership(CalendarDeleteCallback self, long global_obj, boolean take_or_release);
  public static final native long new_CalendarUpdateCallback();
  public static final native void delete_CalendarUpdateCallback(long jarg1);
  public static final native void CalendarUpdateCallback_onCompletion(long jarg1, CalendarUpdateCallback jarg1_, long jarg2, CalendarTask jarg2_);
  public static final native void CalendarUpdateCallback_onFailure(long jarg1, CalendarUpdateCallback jarg1_, long jarg2, Error jarg2_);
  public static final native long CalendarUpdateCallback_SWIGUpcast(long jarg1);
  public static final native void CalendarUpdateCallback_director_connect(CalendarUpdateCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public static final native void CalendarUpdateCallback_change_ownership(CalendarUpdateCallback self, long global_obj, boolean take_or_release);
  /**
   * Calendar type, sync option and status values are read from native code on each call, so Java
   * switch statements cannot use them directly as case labels.
   */
  public static final native int NoCalendarType_get();
  /**
   * Sync options sit in their own group, next to NoCalendarSyncOption.
   */
  public static final native int SyncToday_get();
  public static final native int SyncWeek_get();
  public static final native int SyncMonth_get();
  public static final native int NoCalendarSyncOption_get();
  /**
   * Status values, which CalendarTask_isStatus and CalendarTask_getStatus use as plain ints.
   */
  public static final native int NoStatus_get();
  public static final native int LaterToday_get();
  public static final native int InProgress_get();
  public static final native int HasBeen_get();
  public static final native int Invalid_get();
  public static final native int Next_get();

  // Director upcalls: invoked from native code to reach the Java overrides.
  public static void SwigDirector_CalendarInitCallback_dispose(CalendarInitCallback self) {
    // Each SwigDirector_ method is entered from native code through JNI; calling the method on
    // self dispatches virtually, so the override in the Java subclass runs, and a Java exception
    // thrown here returns to native code as a pending exception.
    self.dispose();
  }

  public static void SwigDirector_CalendarInitCallback_onCompletion(CalendarInitCallback self) {
    // Has no arguments, so nothing needs wrapping before the call.
    self.onCompletion();
  }

  public static void SwigDirector_CalendarInitCallback_onFailure(CalendarInitCallback self, long err) {
    // Error here is the backend package's own type, because a type in the same package takes
    // precedence over java.lang.Error; the false flag follows the usual convention that the
    // wrapper does not own the native error, so the override must not keep it past the call.
    self.onFailure(new Error(err, false));
  }

  public static void SwigDirector_CalendarInitCallback_onProgress(CalendarInitCallback self, String message, String localeKey) {
    // Both strings have already been copied into Java Strings by JNI, so the override may keep
    // them.
    self.onProgress(message, localeKey);
  }

  public static void SwigDirector_CalendarSyncCallback_dispose(CalendarSyncCallback self) {
    self.dispose();
  }

  public static void SwigDirector_CalendarSyncCallback_onSync(CalendarSyncCallback self, long tasks) {
    // Wraps the native task list without taking ownership; the list stays valid only for as long
    // as native code keeps it alive, so an override that needs the tasks later should copy them,
    // for example through Calendar_copyTasks.
    self.onSync(new CalendarTasks(tasks, false));
  }

  public static void SwigDirector_CalendarSyncCallback_onFailure(CalendarSyncCallback self, long err) {
    self.onFailure(new Error(err, false));
  }

  public static void SwigDirector_CalendarInsertCallback_dispose(CalendarInsertCallback self) {
    self.dispose();
  }

  public static void SwigDirector_CalendarInsertCallback_onCompletion(CalendarInsertCallback self, long task) {
    // Each task passed to insert, delete and update callbacks is wrapped the same way, as a
    // non-owning proxy over the native task's address.
    self.onCompletion(new CalendarTask(task, false));
  }

  public static void SwigDirector_CalendarInsertCallback_onFailure(CalendarInsertCallback self, long err) {
    // Failure upcalls for every callback type build a fresh non-owning Error proxy per call.
    self.onFailure(new Error(err, false));
  }

  public static void SwigDirector_CalendarDeleteCallback_dispose(CalendarDeleteCallback self) {
    self.dispose();
  }

  public static void SwigDirector_CalendarDeleteCallback_onCompletion(CalendarDeleteCallback self, long task) {
    self.onCompletion(new CalendarTask(task, false));
  }

  public static void SwigDirector_CalendarDeleteCallback_onFailure(CalendarDeleteCallback self, long err) {
    self.onFailure(new Error(err, false));
  }

  public static void SwigDirector_CalendarUpdateCallback_dispose(CalendarUpdateCallback self) {
    self.dispose();
  }

  public static void SwigDirector_CalendarUpdateCallback_onCompletion(CalendarUpdateCallback self, long task) {
    self.onCompletion(new CalendarTask(task, false));
  }

  public static void SwigDirector_CalendarUpdateCallback_onFailure(CalendarUpdateCallback self, long err) {
    self.onFailure(new Error(err, false));
  }

  /**
   * NetworkReceiver is a director class whose events, such as a redirect, a response, data, a
   * failure or completion, can be raised from Java through these natives and from native code
   * through the upcalls below.
   */
  public static final native long new_NetworkReceiver();
  /**
   * Returns the address of AuthenticationData; the redirect call likewise returns the address of
   * an HTTPRequest, which the native side then uses.
   */
  public static final native long NetworkReceiver_networkRequireAuthData(long jarg1, NetworkReceiver jarg1_);
  public static final native long NetworkReceiver_networkReceivedRedirect(long jarg1, NetworkReceiver jarg1_, long jarg2, HTTPResponse jarg2_);
  public static final native void NetworkReceiver_networkReceivedResponse(long jarg1, NetworkReceiver jarg1_, long jarg2, HTTPResponse jarg2_);
  /**
   * Received data crosses as a Java String, converted by JNI, rather than as a byte array.
   */
  public static final native void NetworkReceiver_networkReceivedData(long jarg1, NetworkReceiver jarg1_, String jarg2);
  public static final native void NetworkReceiver_networkRequestFailed(long jarg1, NetworkReceiver jarg1_, long jarg2, Error jarg2_);
  public static final native void NetworkReceiver_networkRequestCompleted(long jarg1, NetworkReceiver jarg1_);
  public static final native void delete_NetworkReceiver(long jarg1);
  /**
   * Same connection rules as for the callback classes: mem_own for ownership of the native object,
   * weak_global for the strength of the native reference to the Java object.
   */
  public static final native void NetworkReceiver_director_connect(NetworkReceiver obj, long cptr, boolean mem_own, boolean weak_global);
  public static final native void NetworkReceiver_change_ownership(NetworkReceiver self, long global_obj, boolean take_or_release);
  /**
   * The protocol string and all error codes below are native constants, read on each call.
   */
  public static final native String HTTPProtocol_get();
  /**
   * Error codes are plain ints grouped by prefix: NET for connection errors, HTTP for request and
   * response errors, GEN for general ones, then USER, XML and CAL.
   */
  public static final native int NoError_get();
  public static final native int NETNotConnectedToInternet_get();
  public static final native int NETNetworkConnectionLost_get();
  public static final native int NETTimedOut_get();
  public static final native int NETCannotConnectToHost_get();
  public static final native int NETDNSLookupFailed_get();
  public static final native int NETCannotFindHost_get();
  public static final native int NETGeneralError_get();
  public static final native int NETRequestCancelled_get();
  public static final native int NETRequestCancellationFailed_get();
  public static final native int HTTPConnectionLost_get();
  public static final native int HTTPRedirectionLoopDetected_get();
  public static final native int HTTPBadURL_get();
  public static final native int HTTPBadCredentials_get();
  public static final native int HTTPParseFailure_get();
  public static final native int GENInternalError_get();
  public static final native int GENUnknown_get();
  public static final native int GENImplementationError_get();
  public static final native int USERAuthenticationFailed_get();
  public static final native int XMLResponseError_get();
  public static final native int XMLUnknownRootElement_get();
  /**
   * CAL codes cover calendar-level failures; Error_getErrorCode and Error_setErrorCode exchange
   * them as ints.
   */
  public static final native int CALNotInitilized_get();
  public static final native int CALSyncDisabled_get();
  public static final native int CALNonExistingUser_get();
  public static final native int CALNonExistingRoom_get();
  public static final native int CALNonExistingTask_get();
  public static final native int CALRequestMalformed_get();
  public static final native int CALCouldNotFindService_get();
  public static final native int CALIrresolvableConflict_get();
  public static final native int CALCannotProccessRequest_get();
  public static final native int CALCouldNotParseResponse_get();
  /**
   * Error has five native constructors: no arguments, one or two Strings, and two Strings with one
   * or two ints.
   */
  public static final native long new_Error__SWIG_0();
  public static final native long new_Error__SWIG_1(String jarg1, String jarg2);
  public static final native long new_Error__SWIG_2(String jarg1);
  public static final native long new_Error__SWIG_3(String jarg1, String jarg2, int jarg3);
  public static final native long new_Error__SWIG_4(String jarg1, String jarg2, int jarg3, int jarg4);
  public static final native int Error_getErrorCode(long jarg1, Error jarg1_);
  public static final native void Error_setErrorCode(long jarg1, Error jarg1_, int jarg2);
  /**
   * A second, internal code is kept apart from the public error code and read and written through
   * its own pair of calls.
   */
  public static final native int Error_getInternalErrorCode(long jarg1, Error jarg1_);
  public static final native void Error_setInternalErrorCode(long jarg1, Error jarg1_, int jarg2);
  public static final native String Error_getMessage(long jarg1, Error jarg1_);
  public static final native void Error_setMessage(long jarg1, Error jarg1_, String jarg2);
  public static final native String Error_getLocaleKey(long jarg1, Error jarg1_);
  public static final native void Error_setLocaleKey(long jarg1, Error jarg1_, String jarg2);
  public static final native String Error_getData(long jarg1, Error jarg1_);
  public static final native void Error_setData(long jarg1, Error jarg1_, String jarg2);
  /**
   * Returns a descriptive type string computed natively from the error; it has no setter.
   */
  public static final native String Error_getDescriptiveErrorType(long jarg1, Error jarg1_);
  public static final native void delete_Error(long jarg1);
  /**
   * ErrorList has size, capacity, reserve, get and set but no add, so from Java it can only fill
   * slots that the native side has already made.
   */
  public static final native long new_ErrorList__SWIG_0();
  public static final native long new_ErrorList__SWIG_1(long jarg1);
  public static final native long ErrorList_size(long jarg1, ErrorList jarg1_);
  public static final native long ErrorList_capacity(long jarg1, ErrorList jarg1_);
  public static final native void ErrorList_reserve(long jarg1, ErrorList jarg1_, long jarg2);
  public static final native boolean ErrorList_isEmpty(long jarg1, ErrorList jarg1_);
  public static final native void ErrorList_clear(long jarg1, ErrorList jarg1_);
  /**
   * Writes the Error at the int index; the native side decides what happens for an index out of
   * range.
   */
  public static final native void ErrorList_set(long jarg1, ErrorList jarg1_, int jarg2, long jarg3, Error jarg3_);
  public static final native long ErrorList_get(long jarg1, ErrorList jarg1_, int jarg2);
  public static final native void delete_ErrorList(long jarg1);
  /**
   * Overload 1 of the HTTPResponse constructor takes a single String.
   */
  public static final native long new_HTTPResponse__SWIG_0();
  public static final native long new_HTTPResponse__SWIG_1(String jarg1);
  public static final native String HTTPResponse_url_get(long jarg1, HTTPResponse jarg1_);
  public static final native void HTTPResponse_url_set(long jarg1, HTTPResponse jarg1_, String jarg2);
  public static final native String HTTPResponse_mimeType_get(long jarg1, HTTPResponse jarg1_);
  public static final native void HTTPResponse_mimeType_set(long jarg1, HTTPResponse jarg1_, String jarg2);
  /**
   * The expected content length crosses as a long; statusCode crosses as an int.
   */
  public static final native long HTTPResponse_expectedContentLength_get(long jarg1, HTTPResponse jarg1_);
  public static final native void HTTPResponse_expectedContentLength_set(long jarg1, HTTPResponse jarg1_, long jarg2);
  public static final native String HTTPResponse_textEncodingName_get(long jarg1, HTTPResponse jarg1_);
  public static final native void HTTPResponse_textEncodingName_set(long jarg1, HTTPResponse jarg1_, String jarg2);
  public static final native int HTTPResponse_statusCode_get(long jarg1, HTTPResponse jarg1_);
  public static final native void HTTPResponse_statusCode_set(long jarg1, HTTPResponse jarg1_, int jarg2);
  /**
   * Header fields are exchanged as a KeyValueMap by address; the setter takes the map by address
   * and proxy.
   */
  public static final native long HTTPResponse_headerFields_get(long jarg1, HTTPResponse jarg1_);
  public static final native void HTTPResponse_headerFields_set(long jarg1, HTTPResponse jarg1_, long jarg2, KeyValueMap jarg2_);
  public static final native void delete_HTTPResponse(long jarg1);
  /**
   * HTTP method values are native ints, used by the HTTPRequest and NetworkImpl method getters and
   * setters.
   */
  public static final native int GET_get();
  public static final native int POST_get();
  public static final native int PUT_get();
  public static final native int DELETE_get();
  /**
   * HTTPRequest has ten native constructors over combinations of URL, body, header map and int
   * options; the proxy maps its own constructors onto them.
   */
  public static final native long new_HTTPRequest__SWIG_0();
  public static final native long new_HTTPRequest__SWIG_1(String jarg1, int jarg2, int jarg3);
  public static final native long new_HTTPRequest__SWIG_2(String jarg1, int jarg2);
  public static final native long new_HTTPRequest__SWIG_3(String jarg1);
  public static final native long new_HTTPRequest__SWIG_4(String jarg1, String jarg2, int jarg3, int jarg4);
  public static final native long new_HTTPRequest__SWIG_5(String jarg1, String jarg2, int jarg3);
  public static final native long new_HTTPRequest__SWIG_6(String jarg1, String jarg2);
  /**
   * The longest overload takes two Strings, a header map by address and proxy, and two ints;
   * overloads 8 and 9 drop the trailing ints one at a time.
   */
  public static final native long new_HTTPRequest__SWIG_7(String jarg1, String jarg2, long jarg3, KeyValueMap jarg3_, int jarg4, int jarg5);
  public static final native long new_HTTPRequest__SWIG_8(String jarg1, String jarg2, long jarg3, KeyValueMap jarg3_, int jarg4);
  public static final native long new_HTTPRequest__SWIG_9(String jarg1, String jarg2, long jarg3, KeyValueMap jarg3_);
  public static final native int HTTPRequest_method_get(long jarg1, HTTPRequest jarg1_);
  public static final native void HTTPRequest_method_set(long jarg1, HTTPRequest jarg1_, int jarg2);
  public static final native int HTTPRequest_timeout_get(long jarg1, HTTPRequest jarg1_);
  public static final native void HTTPRequest_timeout_set(long jarg1, HTTPRequest jarg1_, int jarg2);
  public static final native String HTTPRequest_url_get(long jarg1, HTTPRequest jarg1_);
  public static final native void HTTPRequest_url_set(long jarg1, HTTPRequest jarg1_, String jarg2);
  public static final native String HTTPRequest_body_get(long jarg1, HTTPRequest jarg1_);
  public static final native void HTTPRequest_body_set(long jarg1, HTTPRequest jarg1_, String jarg2);
  public static final native long HTTPRequest_headerFields_get(long jarg1, HTTPRequest jarg1_);
  public static final native void HTTPRequest_headerFields_set(long jarg1, HTTPRequest jarg1_, long jarg2, KeyValueMap jarg2_);
  public static final native void delete_HTTPRequest(long jarg1);
  /**
   * Overload 1 builds a new map from an existing one, given by address and proxy.
   */
  public static final native long new_KeyValueMap__SWIG_0();
  public static final native long new_KeyValueMap__SWIG_1(long jarg1, KeyValueMap jarg1_);
  public static final native long KeyValueMap_size(long jarg1, KeyValueMap jarg1_);
  /**
   * Lookups and writes use String keys; hasKey checks for presence separately from get.
   */
  public static final native String KeyValueMap_get(long jarg1, KeyValueMap jarg1_, String jarg2);
  public static final native void KeyValueMap_set(long jarg1, KeyValueMap jarg1_, String jarg2, String jarg3);
  public static final native boolean KeyValueMap_hasKey(long jarg1, KeyValueMap jarg1_, String jarg2);
  public static final native void KeyValueMap_erase(long jarg1, KeyValueMap jarg1_, String jarg2);
  /**
   * The iteration position is stored in the map itself and set by an int, and next returns the
   * address of the current pair; two loops over the same map therefore share one position, so
   * setIterator must come before each pass.
   */
  public static final native void KeyValueMap_setIterator(long jarg1, KeyValueMap jarg1_, int jarg2);
  public static final native long KeyValueMap_next(long jarg1, KeyValueMap jarg1_);
  public static final native boolean KeyValueMap_isEmpty(long jarg1, KeyValueMap jarg1_);
  public static final native void KeyValueMap_clear(long jarg1, KeyValueMap jarg1_);
  public static final native void delete_KeyValueMap(long jarg1);
  /**
   * A key and value pair of Strings, read and written field by field.
   */
  public static final native long new_KeyValuePair__SWIG_0();
  public static final native long new_KeyValuePair__SWIG_1(String jarg1, String jarg2);
  public static final native String KeyValuePair_key_get(long jarg1, KeyValuePair jarg1_);
  public static final native void KeyValuePair_key_set(long jarg1, KeyValuePair jarg1_, String jarg2);
  public static final native String KeyValuePair_value_get(long jarg1, KeyValuePair jarg1_);
  public static final native void KeyValuePair_value_set(long jarg1, KeyValuePair jarg1_, String jarg2);
  public static final native void delete_KeyValuePair(long jarg1);

  public static boolean SwigDirector_NetworkImpl_start(NetworkImpl self) {
    // Native code calls this to start a request in the Java subclass; the boolean result is handed
    // back to native code unchanged.
    return self.start();
  }

  public static boolean SwigDirector_NetworkImpl_cancel(NetworkImpl self) {
    // Cancelling works the same way: the override's boolean goes straight back to native code.
    return self.cancel();
  }

  /**
   * Creates the native NetworkImpl; the Java subclass needs NetworkImpl_director_connect before
   * native code can reach start and cancel.
   */
  public static final native long new_NetworkImpl();
  public static final native boolean NetworkImpl_start(long jarg1, NetworkImpl jarg1_);
  public static final native boolean NetworkImpl_cancel(long jarg1, NetworkImpl jarg1_);
  /**
   * Request state, namely URL, method, timeout, body and headers, is stored on the native
   * NetworkImpl and read back through the matching getters.
   */
  public static final native void NetworkImpl_setURL(long jarg1, NetworkImpl jarg1_, String jarg2);
  public static final native String NetworkImpl_getURL(long jarg1, NetworkImpl jarg1_);
  public static final native void NetworkImpl_setMethod(long jarg1, NetworkImpl jarg1_, int jarg2);
  public static final native int NetworkImpl_getMethod(long jarg1, NetworkImpl jarg1_);
  public static final native void NetworkImpl_setTimeout(long jarg1, NetworkImpl jarg1_, int jarg2);
  public static final native int NetworkImpl_getTimeout(long jarg1, NetworkImpl jarg1_);
  public static final native String NetworkImpl_getHTTPBody(long jarg1, NetworkImpl jarg1_);
  public static final native void NetworkImpl_setHTTPBody(long jarg1, NetworkImpl jarg1_, String jarg2);
  public static final native void NetworkImpl_setHeaderField(long jarg1, NetworkImpl jarg1_, String jarg2, String jarg3);
  public static final native String NetworkImpl_getHeaderField(long jarg1, NetworkImpl jarg1_, String jarg2);
  /**
   * The whole header map moves by address; the setter replaces it by address and proxy.
   */
  public static final native long NetworkImpl_getHeaderFields(long jarg1, NetworkImpl jarg1_);
  public static final native void NetworkImpl_setHeaderFields(long jarg1, NetworkImpl jarg1_, long jarg2, KeyValueMap jarg2_);
  /**
   * printDiagnostic returns nothing, while getDiagnostics returns the diagnostics as a String.
   */
  public static final native void NetworkImpl_printDiagnostic(long jarg1, NetworkImpl jarg1_);
  public static final native String NetworkImpl_getDiagnostics(long jarg1, NetworkImpl jarg1_);
  public static final native void delete_NetworkImpl(long jarg1);
  public static final native void NetworkImpl_director_connect(NetworkImpl obj, long cptr, boolean mem_own, boolean weak_global);
  public static final native void NetworkImpl_change_ownership(NetworkImpl self, long global_obj, boolean take_or_release);
  /**
   * Returns an address whose type this signature does not give; the caller decides how to wrap it.
   */
  public static final native long NetworkImpl_getTarget(long jarg1, NetworkImpl jarg1_);

  public static long SwigDirector_NetworkReceiver_networkRequireAuthData(NetworkReceiver self) {
    // getCPtr hands native code the address inside the returned proxy, following the usual
    // convention that a null return becomes address 0; the proxy must stay alive for as long as
    // native code uses that address.
    return AuthenticationData.getCPtr(self.networkRequireAuthData());
  }

  public static long SwigDirector_NetworkReceiver_networkReceivedRedirect(NetworkReceiver self, long response) {
    // Wraps the response without ownership, calls the override, and returns the address of the
    // HTTPRequest it produced.
    return HTTPRequest.getCPtr(self.networkReceivedRedirect(new HTTPResponse(response, false)));
  }

  public static void SwigDirector_NetworkReceiver_networkReceivedResponse(NetworkReceiver self, long response) {
    // The response proxy does not own the native response, so it must not be kept after the call.
    self.networkReceivedResponse(new HTTPResponse(response, false));
  }

  public static void SwigDirector_NetworkReceiver_networkReceivedData(NetworkReceiver self, String data) {
    // The data has already been converted to a Java String, so the override may keep it.
    self.networkReceivedData(data);
  }

  public static void SwigDirector_NetworkReceiver_networkRequestFailed(NetworkReceiver self, long error) {
    // Network failures reach Java as a non-owning Error proxy, just like calendar failures.
    self.networkRequestFailed(new Error(error, false));
  }

  public static void SwigDirector_NetworkReceiver_networkRequestCompleted(NetworkReceiver self) {
    // Has no arguments, so the call is forwarded as it is.
    self.networkRequestCompleted();
  }

  /**
   * AuthenticationData fields are read and written one by one; overload 1 of the constructor sets
   * both Strings at once.
   */
  public static final native void AuthenticationData_username_set(long jarg1, AuthenticationData jarg1_, String jarg2);
  public static final native String AuthenticationData_username_get(long jarg1, AuthenticationData jarg1_);
  public static final native void AuthenticationData_password_set(long jarg1, AuthenticationData jarg1_, String jarg2);
  public static final native String AuthenticationData_password_get(long jarg1, AuthenticationData jarg1_);
  public static final native long new_AuthenticationData__SWIG_0();
  public static final native long new_AuthenticationData__SWIG_1(String jarg1, String jarg2);
  public static final native void delete_AuthenticationData(long jarg1);

  public static void SwigDirector_ServiceSyncCallback_dispose(ServiceSyncCallback self) {
    // ServiceSyncCallback upcalls follow the same pattern: dispose, then one method per service
    // event.
    self.dispose();
  }

  public static void SwigDirector_ServiceSyncCallback_onNewSettings(ServiceSyncCallback self, long newSettings) {
    // The new settings arrive as a non-owning Settings proxy; an override that keeps them past the
    // call must copy the values.
    self.onNewSettings(new Settings(newSettings, false));
  }

  public static void SwigDirector_ServiceSyncCallback_onSystemReboot(ServiceSyncCallback self) {
    // Has no arguments, so the call is forwarded as it is.
    self.onSystemReboot();
  }

  public static void SwigDirector_ServiceSyncCallback_onFailure(ServiceSyncCallback self, long errors) {
    // Service failures come as a whole ErrorList rather than a single Error, wrapped without
    // ownership.
    self.onFailure(new ErrorList(errors, false));
  }

  public static void SwigDirector_ServiceSyncCallback_onCompletion(ServiceSyncCallback self) {
    // Completion has no payload.
    self.onCompletion();
  }

  /**
   * More native error codes: SET, SER and AD groups read like the codes above, plus a calendar
   * type constant.
   */
  public static final native int SETFieldValueInvalid_get();
  public static final native int SETNotAvailable_get();
  public static final native int SERActivationExpired_get();
  public static final native int SERActivationError_get();
  public static final native int SERUnableToResolveBackendType_get();
  public static final native int ADCouldNotBeContacted_get();
  public static final native int ADBadCredentials_get();
  public static final native int ADIsAlreadyRunning_get();
  public static final native int ADMissingOrIncorrectData_get();
  public static final native int ExchangeCalendar_get();

  /**
   * Same set of members as the calendar callbacks, with the native event calls taking Settings and
   * ErrorList instead of tasks.
   */
  public static final native long new_ServiceSyncCallback();
  public static final native void delete_ServiceSyncCallback(long jarg1);
  public static final native void ServiceSyncCallback_onNewSettings(long jarg1, ServiceSyncCallback jarg1_, long jarg2, Settings jarg2_);
  public static final native void ServiceSyncCallback_onSystemReboot(long jarg1, ServiceSyncCallback jarg1_);
  public static final native void ServiceSyncCallback_onFailure(long jarg1, ServiceSyncCallback jarg1_, long jarg2, ErrorList jarg2_);
  public static final native void ServiceSyncCallback_onCompletion(long jarg1, ServiceSyncCallback jarg1_);
  public static final native long ServiceSyncCallback_SWIGUpcast(long jarg1);
  /**
   * Must be called for a Java subclass before native code can deliver service events to it.
   */
  public static final native void ServiceSyncCallback_director_connect(ServiceSyncCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public static final native void ServiceSyncCallback_change_ownership(ServiceSyncCallback self, long global_obj, boolean take_or_release);

  public static void SwigDirector_ServiceActivationCallback_dispose(ServiceActivationCallback self) {
    // The activation callback has three upcalls: dispose, onActivation and onFailure.
    self.dispose();
  }

  public static void SwigDirector_ServiceActivationCallback_onActivation(ServiceActivationCallback self) {
    // Has no arguments, so the call is forwarded as it is.
    self.onActivation();
  }

  public static void SwigDirector_ServiceActivationCallback_onFailure(ServiceActivationCallback self, long error) {
    // Wraps the native error without ownership for the override.
    self.onFailure(new Error(error, false));
  }

  /**
   * Creates the native activation callback; the same connection rules apply.
   */
  public static final native long new_ServiceActivationCallback();
  public static final native void delete_ServiceActivationCallback(long jarg1);
  public static final native void ServiceActivationCallback_onActivation(long jarg1, ServiceActivationCallback jarg1_);
  public static final native void ServiceActivationCallback_onFailure(long jarg1, ServiceActivationCallback jarg1_, long jarg2, Error jarg2_);
  public static final native long ServiceActivationCallback_SWIGUpcast(long jarg1);
  public static final native void ServiceActivationCallback_director_connect(ServiceActivationCallback obj, long cptr, boolean mem_own, boolean weak_global);
  public static final native void ServiceActivationCallback_change_ownership(ServiceActivationCallback self, long global_obj, boolean take_or_release);

  /**
   * Service calls take the address and proxy of a Service, which can come from Service_instance or
   * from new_Service.
   */
  public static final native void Service_reset(long jarg1, Service jarg1_);
  /**
   * Static member: takes no object argument and returns the address of the instance the native
   * side provides.
   */
  public static final native long Service_instance();
  public static final native void Service_abort(long jarg1, Service jarg1_);
  /**
   * Sets the log level as an int; openLogStream reports success as a boolean and closeLogStream
   * closes the stream it opened.
   */
  public static final native void Service_setLogLevel(long jarg1, Service jarg1_, int jarg2);
  public static final native boolean Service_openLogStream(long jarg1, Service jarg1_, String jarg2);
  public static final native void Service_closeLogStream(long jarg1, Service jarg1_);
  /**
   * Both read calls take an int and return the log as a String; the Reversed form reads in the
   * opposite order.
   */
  public static final native String Service_readLog(long jarg1, Service jarg1_, int jarg2);
  public static final native String Service_readLogReversed(long jarg1, Service jarg1_, int jarg2);
  public static final native String Service_serviceSettingsToString(long jarg1, Service jarg1_);
  /**
   * The default refresh rate is a double, unlike Calendar_setRefreshInterval, which takes a long.
   */
  public static final native void Service_setDefaultRefreshRate(long jarg1, Service jarg1_, double jarg2);
  /**
   * Stores the sync callback on the native Service; the proxy argument keeps it reachable only
   * during this call, so the caller must keep its own reference for as long as events are
   * expected.
   */
  public static final native void Service_setSyncHandler(long jarg1, Service jarg1_, long jarg2, ServiceSyncCallback jarg2_);
  /**
   * start and stop take no arguments; update takes a double and, like Calendar_update, passes it
   * on unchanged.
   */
  public static final native void Service_start(long jarg1, Service jarg1_);
  public static final native void Service_stop(long jarg1, Service jarg1_);
  public static final native void Service_update(long jarg1, Service jarg1_, double jarg2);
  /**
   * Activation takes a String and reports its outcome through the ServiceActivationCallback rather
   * than as a return value.
   */
  public static final native void Service_activate(long jarg1, Service jarg1_, String jarg2, long jarg3, ServiceActivationCallback jarg3_);
  /**
   * Basic authentication is given as two Strings to the native service.
   */
  public static final native void Service_setBasicAuthentication(long jarg1, Service jarg1_, String jarg2, String jarg3);
  public static final native void Service_setServiceURL(long jarg1, Service jarg1_, String jarg2);
  /**
   * sendReport takes a String; sendLog takes none.
   */
  public static final native void Service_sendReport(long jarg1, Service jarg1_, String jarg2);
  public static final native void Service_sendLog(long jarg1, Service jarg1_);
  public static final native String Service_getServiceURL(long jarg1, Service jarg1_);
  /**
   * The calendar type comes back as a native int, matching the calendar type constants.
   */
  public static final native int Service_getCalendarType(long jarg1, Service jarg1_);
  /**
   * The time until the next sync is a double, measured in native code.
   */
  public static final native double Service_getSecondsUntilNextSync(long jarg1, Service jarg1_);
  public static final native void Service_sync(long jarg1, Service jarg1_);
  public static final native String Service_settingsToString(long jarg1, Service jarg1_);
  /**
   * A plain constructor that exists alongside Service_instance; a Service made here is freed with
   * delete_Service.
   */
  public static final native long new_Service();
  public static final native void delete_Service(long jarg1);

  public static long SwigDirector_SettingsImpl_loadServiceSettings(SettingsImpl self) {
    // Native code asks the Java settings implementation for its service settings; the map it
    // returns goes back as an address, with null becoming 0.
    return KeyValueMap.getCPtr(self.loadServiceSettings());
  }

  public static long SwigDirector_SettingsImpl_loadCalendarSettings(SettingsImpl self, int type) {
    // Turns the native int into a CalendarBackendType before calling the override, so the Java
    // code works with the enum type rather than a raw int.
    return KeyValueMap.getCPtr(self.loadCalendarSettings(CalendarBackendType.swigToEnum(type)));
  }

  public static long SwigDirector_SettingsImpl_saveSettings(SettingsImpl self, long newSettings) {
    // The new settings arrive in a non-owning map; the override reports its result as an Error,
    // whose address is returned, 0 if it returns null.
    return Error.getCPtr(self.saveSettings(new KeyValueMap(newSettings, false)));
  }

  /**
   * Creates the native SettingsImpl; a Java subclass must connect through
   * SettingsImpl_director_connect to receive the three upcalls above.
   */
  public static final native long new_SettingsImpl();
  public static final native void delete_SettingsImpl(long jarg1);
  public static final native long SettingsImpl_loadServiceSettings(long jarg1, SettingsImpl jarg1_);
  public static final native long SettingsImpl_loadCalendarSettings(long jarg1, SettingsImpl jarg1_, int jarg2);
  public static final native long SettingsImpl_saveSettings(long jarg1, SettingsImpl jarg1_, long jarg2, KeyValueMap jarg2_);
  public static final native void SettingsImpl_director_connect(SettingsImpl obj, long cptr, boolean mem_own, boolean weak_global);
  public static final native void SettingsImpl_change_ownership(SettingsImpl self, long global_obj, boolean take_or_release);

  /**
   * ServiceSettings fields are accessed one by one: room and user ids as ints, the room UID as a
   * String, the calendar type as an int and the refresh rate as a double.
   */
  public static final native void ServiceSettings_roomId_set(long jarg1, ServiceSettings jarg1_, int jarg2);
  public static final native int ServiceSettings_roomId_get(long jarg1, ServiceSettings jarg1_);
  public static final native void ServiceSettings_roomUID_set(long jarg1, ServiceSettings jarg1_, String jarg2);
  public static final native String ServiceSettings_roomUID_get(long jarg1, ServiceSettings jarg1_);
  public static final native void ServiceSettings_userId_set(long jarg1, ServiceSettings jarg1_, int jarg2);
  public static final native int ServiceSettings_userId_get(long jarg1, ServiceSettings jarg1_);
  public static final native void ServiceSettings_calendarType_set(long jarg1, ServiceSettings jarg1_, int jarg2);
  public static final native int ServiceSettings_calendarType_get(long jarg1, ServiceSettings jarg1_);
  public static final native void ServiceSettings_refreshRate_set(long jarg1, ServiceSettings jarg1_, double jarg2);
  public static final native double ServiceSettings_refreshRate_get(long jarg1, ServiceSettings jarg1_);
  /**
   * Returns a String built from the native settings.
   */
  public static final native String ServiceSettings_Print(long jarg1, ServiceSettings jarg1_);
  public static final native long new_ServiceSettings();
  public static final native void delete_ServiceSettings(long jarg1);
  /**
   * Setting key names are native String constants; comparisons against them should use equals.
   */
  public static final native String KEY_SERVICE_URL_get();
  public static final native String KEY_USERNAME_get();
  public static final native String KEY_PASSWORD_get();
  public static final native String KEY_BASIC_AUTH_USER_get();
  public static final native String KEY_BASIC_AUTH_PASS_get();
  public static final native String KEY_LOCATION_get();
  public static final native String KEY_ROOM_EMAIL_get();
  public static final native String KEY_USER_EMAIL_get();
  public static final native String KEY_REFRESH_RATE_get();
  public static final native String KEY_USE_MEETING_CONF_get();
  public static final native String KEY_SERVER_get();
  public static final native String KEY_ROOM_NAME_get();
  public static final native String KEY_VERSION_get();
  public static final native String KEY_IS_FIRST_USE_get();
  public static final native String KEY_SETTINGS_VERIFIED_get();
  public static final native String KEY_SETTINGS_PIN_CODE_get();
  public static final native String KEY_USE_SSL_get();
  public static final native String KEY_USE_AUTODISCOVER_get();
  public static final native String KEY_USE_ROOM_CALENDAR_get();
  public static final native String KEY_USE_LOCAL_SETTINGS_get();
  /**
   * Settings has a single no-argument constructor; every field is then set one by one through the
   * pairs below.
   */
  public static final native long new_Settings();
  /**
   * Compares two native Settings objects by address and proxy; ExchangeSettings_IsEqual is a
   * separate native member.
   */
  public static final native boolean Settings_IsEqual(long jarg1, Settings jarg1_, long jarg2, Settings jarg2_);
  public static final native String Settings_Print(long jarg1, Settings jarg1_);
  public static final native void Settings_server_set(long jarg1, Settings jarg1_, String jarg2);
  public static final native String Settings_server_get(long jarg1, Settings jarg1_);
  public static final native void Settings_username_set(long jarg1, Settings jarg1_, String jarg2);
  public static final native String Settings_username_get(long jarg1, Settings jarg1_);
  public static final native void Settings_password_set(long jarg1, Settings jarg1_, String jarg2);
  public static final native String Settings_password_get(long jarg1, Settings jarg1_);
  public static final native void Settings_serviceURL_set(long jarg1, Settings jarg1_, String jarg2);
  public static final native String Settings_serviceURL_get(long jarg1, Settings jarg1_);
  /**
   * The refresh rate here is a long, while ServiceSettings keeps it as a double.
   */
  public static final native void Settings_serviceRefreshRate_set(long jarg1, Settings jarg1_, long jarg2);
  public static final native long Settings_serviceRefreshRate_get(long jarg1, Settings jarg1_);
  public static final native void Settings_location_set(long jarg1, Settings jarg1_, String jarg2);
  public static final native String Settings_location_get(long jarg1, Settings jarg1_);
  public static final native void Settings_version_set(long jarg1, Settings jarg1_, String jarg2);
  public static final native String Settings_version_get(long jarg1, Settings jarg1_);
  /**
   * The boolean flags are stored natively; setting them from Java changes the native object
   * directly.
   */
  public static final native void Settings_isReadonly_set(long jarg1, Settings jarg1_, boolean jarg2);
  public static final native boolean Settings_isReadonly_get(long jarg1, Settings jarg1_);
  public static final native void Settings_isUsingSSL_set(long jarg1, Settings jarg1_, boolean jarg2);
  public static final native boolean Settings_isUsingSSL_get(long jarg1, Settings jarg1_);
  public static final native void Settings_roomDisplayName_set(long jarg1, Settings jarg1_, String jarg2);
  public static final native String Settings_roomDisplayName_get(long jarg1, Settings jarg1_);
  public static final native void Settings_showMeetingConfirmation_set(long jarg1, Settings jarg1_, boolean jarg2);
  public static final native boolean Settings_showMeetingConfirmation_get(long jarg1, Settings jarg1_);
  public static final native void delete_Settings(long jarg1);
  /**
   * Turns an ExchangeSettings address into its Settings base address, which is needed before
   * passing it to any Settings_ method.
   */
  public static final native long ExchangeSettings_SWIGUpcast(long jarg1);
  public static final native void ExchangeSettings_isUsingRoomEmail_set(long jarg1, ExchangeSettings jarg1_, boolean jarg2);
  public static final native boolean ExchangeSettings_isUsingRoomEmail_get(long jarg1, ExchangeSettings jarg1_);
  public static final native void ExchangeSettings_roomEmailAddress_set(long jarg1, ExchangeSettings jarg1_, String jarg2);
  public static final native String ExchangeSettings_roomEmailAddress_get(long jarg1, ExchangeSettings jarg1_);
  public static final native void ExchangeSettings_userEmailAddress_set(long jarg1, ExchangeSettings jarg1_, String jarg2);
  public static final native String ExchangeSettings_userEmailAddress_get(long jarg1, ExchangeSettings jarg1_);
  public static final native void ExchangeSettings_isUsingAutoDiscover_set(long jarg1, ExchangeSettings jarg1_, boolean jarg2);
  public static final native boolean ExchangeSettings_isUsingAutoDiscover_get(long jarg1, ExchangeSettings jarg1_);
  public static final native String ExchangeSettings_Print(long jarg1, ExchangeSettings jarg1_);
  /**
   * Takes the other side as a plain Settings, so an ExchangeSettings can be compared against any
   * Settings whose address has been upcast.
   */
  public static final native boolean ExchangeSettings_IsEqual(long jarg1, ExchangeSettings jarg1_, long jarg2, Settings jarg2_);
  public static final native long new_ExchangeSettings();
  public static final native void delete_ExchangeSettings(long jarg1);
  /**
   * KeyCloud names are further native String key constants.
   */
  public static final native String KeyCloudUserId_get();
  public static final native String KeyCloudRoomUId_get();
  public static final native String KeyCloudRoomId_get();
  public static final native String KeyCloudCalendarType_get();
  public static final native String KeyCloudRefreshRate_get();
  public static final native String KeyCloudLogLevel_get();
  /**
   * ELEM and ATTR names are native String constants for element and attribute names; like the
   * other String constants, each call returns a fresh String.
   */
  public static final native String ELEM_SETTINGS_get();
  public static final native String ELEM_ROOM_CONNECT_REQUEST_get();
  public static final native String ELEM_EQUIPMENT_get();
  public static final native String ELEM_ROOM_get();
  public static final native String ELEM_ERROR_get();
  public static final native String ATTR_USER_ID_get();
  public static final native String ATTR_ROOM_ID_get();
  public static final native String ATTR_UID_get();
  public static final native String ATTR_LEVEL_get();
  public static final native String ATTR_REFRESH_RATE_get();
  public static final native String ATTR_SERVICE_URL_get();
  public static final native String ATTR_ERROR_CODE_get();
  public static final native String ATTR_ERROR_MESSAGE_get();
  public static final native String ATTR_NAME_get();
  public static final native String ATTR_LOCATION_get();
  public static final native String ATTR_ROOM_EMAIL_get();
  public static final native String ATTR_USER_EMAIL_get();
  public static final native String ATTR_VERSION_get();
  public static final native String ATTR_AREA_get();
  public static final native String ATTR_CAPACITY_get();
  public static final native String ATTR_USERNAME_get();
  public static final native String ATTR_PASSWORD_get();
  public static final native String ATTR_USE_MEETING_CONFIRS_get();
  public static final native String ATTR_USE_SSL_get();
  public static final native String ATTR_SERVER_get();
  public static final native String ATTR_USE_AUTODISCOVER_get();
  public static final native String ATTR_USE_ROOM_CALENDAR_get();

  /**
   * Private, and called only from the static initializer after the library has loaded; it runs
   * once, as part of class initialization.
   */
  private static final native void swig_module_init();
}
