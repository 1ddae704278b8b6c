/*
 * Wraps the single Service instance behind static methods and relays its sync events to registered
 * handlers. The static initializer installs one ServiceSyncCallback on the service. That callback
 * caches settings from onNewSettings and forwards each event to every handler in callbacks, in the
 * order they were added. All state here is static and shared by every caller. setContext must run
 * before reloadSettings or isSettingsLoaded, because both call methods on currentContext.
 */
package se.zenravan.bar.utility;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import se.zenravan.bar.CalendarFragmentsView;
import se.zenravan.bar.R;
import se.zenravan.bar.backend.ErrorList;
import se.zenravan.bar.backend.Service;
import se.zenravan.bar.backend.ServiceSyncCallback;
import se.zenravan.bar.backend.Settings;

// A singleton providing the current settings and registering handlers to the Service class.
public class ServiceHelper {
  public interface ServiceSyncHandler {
    void onNewSettings(Settings newSettings);
    void onFailure(ErrorList errors);
    void onCompletion();
    void onSystemReboot();
  }
  private static Service service = Service.instance();
  private static List<ServiceSyncHandler> callbacks = new ArrayList<>();
  private static Settings currentSettings;
  /**
   * Set only by start and cleared by abort, so start after abort calls service.start again.
   */
  private static boolean isStarted;
  private static boolean isLogStreamOpened;
  private static Context currentContext;

  static {
    currentSettings = null;
    isStarted = false;
    isLogStreamOpened = false;
    currentContext = null;
    service.setSyncHandler(new ServiceSyncCallback() {
      @Override
      public void onNewSettings(Settings newSettings) {
        Log.v("BOOKAROOM", "ServiceHelper: onNewSettings");
        // The cache is updated before handlers run, so a handler that calls getSettings sees the
        // new value.
        currentSettings = newSettings;
        // A handler that adds or removes a handler from inside this loop makes the ArrayList
        // iterator throw ConcurrentModificationException.
        for (ServiceSyncHandler callback : callbacks) {
          callback.onNewSettings(newSettings);
        }
      }

      @Override
      public void onFailure(ErrorList errors) {
        Log.v("BOOKAROOM", "ServiceHelper: onFailure");
        for (ServiceSyncHandler callback : callbacks) {
          callback.onFailure(errors);
        }
      }

      @Override
      public void onCompletion() {
        Log.v("BOOKAROOM", "ServiceHelper: onCompletion");
        for (ServiceSyncHandler callback : callbacks) {
          callback.onCompletion();
        }
      }

      @Override
      public void onSystemReboot() {
        Log.v("BOOKAROOM", "ServiceHelper: onSystemReboot");
        for (ServiceSyncHandler callback : callbacks) {
          callback.onSystemReboot();
        }
      }
    });
  }

  public static void setContext(final Context context) {
    currentContext = context;
  }

  public static Context getCurrentContext() {
    return currentContext;
  }

  public static void releaseContext(final Context context) {
    // Clears the context only when the caller passes the one still stored, so a release from an
    // earlier owner leaves a newer context in place.
    if (currentContext == context) {
      currentContext = null;
    }
  }

  public static void reloadSettings(Settings newSettings,
                                    CalendarFragmentsView calendarView,
                                    boolean forceReload) {
    Log.d("BOOKAROOM", "SettingsHelper Received new settings.");
    currentSettings = newSettings;
    // Writing false clears the reload flag, so isSettingsLoaded becomes true now that
    // currentSettings is non-null.
    PreferencesUtils.setBoolean(
      currentContext,
      currentContext.getString(R.string.shared_pref_should_settings_reload),
      false);
    CalendarHelper.setCalendarSettings(currentSettings, forceReload);
  }

  public static Settings getSettings() {
    return currentSettings;
  }

  public static boolean isSettingsLoaded() {
    // The default true treats a missing flag as "reload needed". On a fresh install this returns
    // false until reloadSettings writes false, even if settings are cached.
    return (currentSettings != null && !PreferencesUtils.getBoolean(
      currentContext,
      currentContext.getString(R.string.shared_pref_should_settings_reload),
      true));
  }

  public static boolean isReadOnly() {
    boolean ret = false;
    if (currentSettings != null) {
      // Before any settings arrive, or after abort, the helper reports not read-only.
      ret = currentSettings.getIsReadonly();
    }
    return ret;
  }

  public static void start() {
    if (!isStarted) {
      service.start();
      isStarted = true;
    }
  }

  public static void abort() {
    isStarted = false;
    // After this, isSettingsLoaded and isReadOnly return false and getRoomDisplayName returns ""
    // until new settings arrive.
    currentSettings = null;
    service.abort();
  }

  public static void reset() {
    service.reset();
  }

  public static void addServiceHandler(ServiceSyncHandler handler) {
    callbacks.add(handler);
  }

  public static void removeServiceHandler(ServiceSyncHandler handler) {
    callbacks.remove(handler);
  }

  public static void update(double delta) {
    service.update(delta);
  }

  public static double getSecondsUntilNextSync() {
    return service.getSecondsUntilNextSync();
  }

  public static String getServiceURL() {
    return service.getServiceURL();
  }

  public static String settingsToString() {
    return service.settingsToString();
  }

  public static String serviceSettingsToString() {
    return service.serviceSettingsToString();
  }

  public static String readLogReversed(int numberOfLinesToRead) {
    return service.readLogReversed(numberOfLinesToRead);
  }

  public static String getRoomDisplayName() {
    return currentSettings == null ? "" : currentSettings.getRoomDisplayName();
  }

  public static Settings getCurrentSettings() {
    return currentSettings;
  }

  public static void openLogStream(final File path) {
    if (!isLogStreamOpened) {
      if (!service.openLogStream(path.getAbsolutePath())) {
        Log.e("BOOKAROOM", "Unable to open log stream.");
      } else {
        // The flag is set only on success, so a failed open is tried again on the next call.
        isLogStreamOpened = true;
      }
    }
  }

  public static void closeLogStream() {
    isLogStreamOpened = false;
    service.closeLogStream();
  }
}
