/*
 * Holds one shared Exchange-backed Calendar in static fields and relays its init and sync events
 * to a single registered CalendarCallback listener. setCalendarSettings creates the calendar on
 * first use, then applies settings and starts initialize when this is the first pass since
 * creation or cleanup, when a reload is forced, or when the settings differ from the calendar's.
 * The other operations forward to the calendar only if it exists, and update and resumeSync also
 * need it to report ready; otherwise they do nothing. cleanup drops the calendar and both flags so
 * the next setCalendarSettings builds a fresh one.
 */
package se.zenravan.bar.utility;

import android.util.Log;

import se.zenravan.bar.backend.Calendar;
import se.zenravan.bar.backend.CalendarBackendType;
import se.zenravan.bar.backend.CalendarDeleteCallback;
import se.zenravan.bar.backend.CalendarInitCallback;
import se.zenravan.bar.backend.CalendarInsertCallback;
import se.zenravan.bar.backend.CalendarSyncCallback;
import se.zenravan.bar.backend.CalendarTasks;
import se.zenravan.bar.backend.CalendarUpdateCallback;
import se.zenravan.bar.backend.Error;
import se.zenravan.bar.backend.Settings;

/**
 * This is the ONLY class allowed to communicate with the backend.
 */
public final class CalendarHelper
{

    /**
     * The interface that needs to be implemented by classes that wish to subscribe to callbacks from
     * the calendar.
     */
    public interface CalendarCallback
    {

        /**
         * Receives each init progress step, with description and locale passed through unchanged.
         */
        void onCalendarInitProgress(String description, String locale);

        void onCalendarInitCompletion();

        void onCalendarInitFailure(Error error);

        void onCalendarSync(CalendarTasks tasks);

        void onCalendarSyncFailure(Error error);
    }

    // ---MEMBERS---
    private static CalendarCallback callback;
    /**
     * Created lazily by init and set back to null by cleanup; every forwarding method checks it
     * before use.
     */
    private static Calendar calendar = null;
    /**
     * Becomes true in the init completion handler, and only cleanup sets it back to false.
     */
    private static boolean isCalendarInitDone = false;
    /**
     * Combined with forceReload and the settings comparison, this decides whether
     * setCalendarSettings reinitializes.
     */
    private static boolean isInitCalled = false;

    // --- PUBLIC METHODS ---

    public static void setCallback(CalendarCallback _callback)
    {
        callback = _callback;
    }

    public static void setCalendarSettings(Settings settings, boolean forceReload)
    {
        // Null settings return before the calendar is created and before any flag changes.
        if (settings == null)
        {
            // This should never happen ...
            return;
        }
        // First init?
        init(settings);

        // isInitCalled is still false on the first pass, so that pass always reaches setSettings
        // and initialize.
        if (!isInitCalled || forceReload || calendar.isSettingsEqual(settings) == false)
        {
            calendar.setSettings(settings);
            // Each handler checks isCallbackValid first, so events arriving while no listener is
            // set are only logged.
            calendar.initialize(new CalendarInitCallback()
            {
                public void onProgress(String description, String locale)
                {
                    Log.d(Config.TAG, "CalendarHelper onProgress: " + description);
                    // TODO: Save these string as class members.
                    if (isCallbackValid())
                    {
                        callback.onCalendarInitProgress(description, locale);
                    }

                }

                public void onCompletion()
                {
                    // Set before notifying the listener, so the listener can already read true
                    // from isCalendarInitDone().
                    isCalendarInitDone = true;
                    Log.d(Config.TAG, "CalendarHelper CalendarInitCallback: onCompletion");
                    if (isCallbackValid())
                    {
                        callback.onCalendarInitCompletion();
                    }
                }

                // A failed init leaves isCalendarInitDone unchanged.
                public void onFailure(Error error)
                {
                    Log.d(Config.TAG, "CalendarHelper CalendarInitCallback: onFailure");
                    if (isCallbackValid())
                    {
                        callback.onCalendarInitFailure(error);
                    }
                }
            });
            // Set right after initialize is started rather than on completion, so a failed init
            // still counts as called until cleanup() resets it.
            isInitCalled = true;
        }
    }

    /**
     * Builds the calendar only when none exists; later calls ignore the settings argument, and the
     * caller's setSettings applies new values instead.
     */
    private static void init(Settings settings)
    {
        if (calendar == null)
        {
            calendar = new Calendar(CalendarBackendType.ExchangeCalendar, settings);
            // The sync handler is registered once per created calendar and forwards sync results
            // and failures to whichever listener is current.
            calendar.setSyncHandler(new CalendarSyncCallback()
            {
                public void onSync(CalendarTasks tasks)
                {
                    Log.d(Config.TAG, "CalendarHelper CalendarSyncCallback: onSync");
                    if (isCallbackValid())
                    {
                        callback.onCalendarSync(tasks);
                    }
                }

                public void onFailure(Error error)
                {
                    // The error may be null; the listener still receives it as null.
                    if (error == null)
                    {
                        Log.d(Config.TAG, "CalendarHelper CalendarSyncCallback: onFailure error: null");
                    } else
                    {
                        Log.d(Config.TAG, "CalendarHelper CalendarSyncCallback: onFailure error: " + error.getMessage());
                    }
                    if (isCallbackValid())
                    {
                        callback.onCalendarSyncFailure(error);
                    }
                }
            });

            calendar.setContinuousSyncingEnabled(true);

            // TODO: Why does the library need us to set the calendar data?.
            // The library should get them from the initial settings.
            calendar.setMinimumTaskLength(Config.MINIMUM_TASK_LENGTH);
            calendar.setQuickBookAdjustLength(Config.QUICK_BOOK_ADJUST_LENGTH);
            calendar.setQuickBookLength(Config.QUICK_BOOK_LENGTH);
        }
    }

    /**
     * The listener is kept, so a callback set earlier still receives events from the next
     * calendar.
     */
    public static void cleanup()
    {
        calendar = null;
        isCalendarInitDone = false;
        isInitCalled = false;
    }

    /**
     * Logs a warning on every call made without a listener.
     */
    public static boolean isCallbackValid()
    {
        if (callback == null)
        {
            Log.w(Config.TAG, "CalendarHelper The callback is not set.");
            return false;
        }
        return true;
    }

    public static boolean isCalendarCreated()
    {
        return (calendar != null);
    }

    /**
     * Calls are dropped until the calendar reports ready.
     */
    public static void update(double waitTime)
    {
        if (calendar != null && calendar.isReady())
        {
            calendar.update(waitTime);
        }

    }

    /**
     * Only existence is required here, unlike resumeSync, which also needs the calendar to be
     * ready.
     */
    public static void pauseSync()
    {
        if (isCalendarCreated())
        {
            calendar.pauseSync();
        }

    }

    public static void resumeSync()
    {
        if (isCalendarCreated() && calendar.isReady())
        {
            calendar.resumeSync();
        }

    }

    public static boolean isCalendarAvailable()
    {
        if (isCalendarCreated() && calendar.isAvailable())
        {
            return true;
        }

        return false;
    }

    /**
     * When no calendar exists, the given callback is never invoked.
     */
    public static void quickInsertTask(CalendarInsertCallback callback)
    {
        if (isCalendarCreated())
        {
            calendar.quickInsertTask(callback);
        }
    }

    public static void deleteTask(CalendarDeleteCallback callback, String uID)
    {
        if (isCalendarCreated())
        {
            calendar.deleteTask(callback, uID);
        }
    }

    public static void extendCurrentTask(CalendarUpdateCallback callback, long seconds, boolean extendToNextMeeting)
    {
        if (isCalendarCreated())
        {
            calendar.extendCurrentTask(callback, seconds, extendToNextMeeting);
        }
    }

    public static void endCurrentTask(CalendarDeleteCallback callback)
    {
        if (isCalendarCreated())
        {
            calendar.endCurrentTask(callback);
        }
    }

    /**
     * The sync is still forwarded when no listener is set; the missing listener is only logged
     * afterwards.
     */
    public static void sync()
    {
        if (isCalendarCreated())
        {
            calendar.sync();
        }

        if (isCallbackValid() == false)
        {
            Log.e(Config.TAG, "CalendarHelper: sync called without a callback set, will likely result in an unhandled sync.");
        }
    }

    public static boolean isCalendarInitDone()
    {
        return isCalendarInitDone;
    }

    /**
     * Returns an empty string when no calendar has been created.
     */
    public static String getCalendarURL()
    {
        if (isCalendarCreated())
        {
            return calendar.getEndpointURL();
        }

        return "";
    }
}
