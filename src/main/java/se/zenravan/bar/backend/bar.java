/*
 * Read-only accessors for constants held in native code: element and attribute names, settings
 * keys, cloud keys, error fields, intervals and lengths, quick book values, URL parts and second
 * counts. Every getter calls native code on each use, and nothing is cached in Java. There is no
 * state and no call order to keep.
 */
package se.zenravan.bar.backend;

/**
 * Holds only static methods; nothing here allocates or owns native memory.
 */
public class bar {
  /**
   * Returns the string as the native side holds it, so Java and native code use the same text for
   * this name.
   */
  public static String getELEM_ROOM() {
    return barJNI.ELEM_ROOM_get();
  }

  public static String getELEM_SETTINGS() {
    return barJNI.ELEM_SETTINGS_get();
  }

  public static String getELEM_EQUIPMENT() {
    return barJNI.ELEM_EQUIPMENT_get();
  }

  public static String getELEM_ROOM_CONNECT_REQUEST() {
    return barJNI.ELEM_ROOM_CONNECT_REQUEST_get();
  }

  public static String getATTR_ROOM_ID() {
    return barJNI.ATTR_ROOM_ID_get();
  }

  public static String getATTR_USER_ID() {
    return barJNI.ATTR_USER_ID_get();
  }

  public static String getATTR_UID() {
    return barJNI.ATTR_UID_get();
  }

  public static String getATTR_NAME() {
    return barJNI.ATTR_NAME_get();
  }

  public static String getATTR_LOCATION() {
    return barJNI.ATTR_LOCATION_get();
  }

  public static String getATTR_CAPACITY() {
    return barJNI.ATTR_CAPACITY_get();
  }

  public static String getATTR_AREA() {
    return barJNI.ATTR_AREA_get();
  }

  public static String getATTR_LEVEL() {
    return barJNI.ATTR_LEVEL_get();
  }

  public static String getATTR_USERNAME() {
    return barJNI.ATTR_USERNAME_get();
  }

  public static String getATTR_PASSWORD() {
    return barJNI.ATTR_PASSWORD_get();
  }

  public static String getATTR_USER_EMAIL() {
    return barJNI.ATTR_USER_EMAIL_get();
  }

  public static String getATTR_ROOM_EMAIL() {
    return barJNI.ATTR_ROOM_EMAIL_get();
  }

  public static String getATTR_SERVER() {
    return barJNI.ATTR_SERVER_get();
  }

  /**
   * This attribute name, getKEY_REFRESH_RATE and getKeyCloudRefreshRate are three separate native
   * strings that need not match.
   */
  public static String getATTR_REFRESH_RATE() {
    return barJNI.ATTR_REFRESH_RATE_get();
  }

  public static String getATTR_USE_SSL() {
    return barJNI.ATTR_USE_SSL_get();
  }

  public static String getATTR_USE_MEETING_CONFIRS() {
    return barJNI.ATTR_USE_MEETING_CONFIRS_get();
  }

  public static String getATTR_USE_ROOM_CALENDAR() {
    return barJNI.ATTR_USE_ROOM_CALENDAR_get();
  }

  public static String getATTR_USE_AUTODISCOVER() {
    return barJNI.ATTR_USE_AUTODISCOVER_get();
  }

  public static String getATTR_SERVICE_URL() {
    return barJNI.ATTR_SERVICE_URL_get();
  }

  public static String getATTR_VERSION() {
    return barJNI.ATTR_VERSION_get();
  }

  /**
   * The KEY_ getters follow the same pattern: one native string per key, fetched anew on every
   * call.
   */
  public static String getKEY_ROOM_NAME() {
    return barJNI.KEY_ROOM_NAME_get();
  }

  public static String getKEY_LOCATION() {
    return barJNI.KEY_LOCATION_get();
  }

  public static String getKEY_REFRESH_RATE() {
    return barJNI.KEY_REFRESH_RATE_get();
  }

  public static String getKEY_USE_MEETING_CONF() {
    return barJNI.KEY_USE_MEETING_CONF_get();
  }

  public static String getKEY_USER_EMAIL() {
    return barJNI.KEY_USER_EMAIL_get();
  }

  public static String getKEY_ROOM_EMAIL() {
    return barJNI.KEY_ROOM_EMAIL_get();
  }

  public static String getKEY_USERNAME() {
    return barJNI.KEY_USERNAME_get();
  }

  public static String getKEY_PASSWORD() {
    return barJNI.KEY_PASSWORD_get();
  }

  public static String getKEY_USE_AUTODISCOVER() {
    return barJNI.KEY_USE_AUTODISCOVER_get();
  }

  public static String getKEY_USE_ROOM_CALENDAR() {
    return barJNI.KEY_USE_ROOM_CALENDAR_get();
  }

  public static String getKEY_USE_SSL() {
    return barJNI.KEY_USE_SSL_get();
  }

  public static String getKEY_SERVER() {
    return barJNI.KEY_SERVER_get();
  }

  public static String getKEY_SERVICE_URL() {
    return barJNI.KEY_SERVICE_URL_get();
  }

  public static String getKEY_VERSION() {
    return barJNI.KEY_VERSION_get();
  }

  public static String getKEY_IS_FIRST_USE() {
    return barJNI.KEY_IS_FIRST_USE_get();
  }

  public static String getKEY_USE_LOCAL_SETTINGS() {
    return barJNI.KEY_USE_LOCAL_SETTINGS_get();
  }

  public static String getKEY_BASIC_AUTH_USER() {
    return barJNI.KEY_BASIC_AUTH_USER_get();
  }

  public static String getKEY_BASIC_AUTH_PASS() {
    return barJNI.KEY_BASIC_AUTH_PASS_get();
  }

  public static String getKEY_SETTINGS_PIN_CODE() {
    return barJNI.KEY_SETTINGS_PIN_CODE_get();
  }

  public static String getKEY_SETTINGS_VERIFIED() {
    return barJNI.KEY_SETTINGS_VERIFIED_get();
  }

  /**
   * The KeyCloud getters use a different naming style from the KEY_ group but work the same way.
   */
  public static String getKeyCloudRoomId() {
    return barJNI.KeyCloudRoomId_get();
  }

  public static String getKeyCloudUserId() {
    return barJNI.KeyCloudUserId_get();
  }

  public static String getKeyCloudRoomUId() {
    return barJNI.KeyCloudRoomUId_get();
  }

  public static String getKeyCloudCalendarType() {
    return barJNI.KeyCloudCalendarType_get();
  }

  public static String getKeyCloudRefreshRate() {
    return barJNI.KeyCloudRefreshRate_get();
  }

  public static String getKeyCloudLogLevel() {
    return barJNI.KeyCloudLogLevel_get();
  }

  /**
   * Error element and attribute names, read in the same way as the ELEM_ and ATTR_ groups.
   */
  public static String getELEM_ERROR() {
    return barJNI.ELEM_ERROR_get();
  }

  public static String getATTR_ERROR_CODE() {
    return barJNI.ATTR_ERROR_CODE_get();
  }

  public static String getATTR_ERROR_MESSAGE() {
    return barJNI.ATTR_ERROR_MESSAGE_get();
  }

  /**
   * The numeric constants start here; they come back as long, except updateInterval, which is a
   * float.
   */
  public static long getDefaultRefreshInterval() {
    return barJNI.defaultRefreshInterval_get();
  }

  /**
   * Because this is a float, fractional values are kept; arithmetic that mixes it with the long
   * values promotes those values to float.
   */
  public static float getUpdateInterval() {
    return barJNI.updateInterval_get();
  }

  /**
   * No unit is attached in Java; any conversion is up to the caller.
   */
  public static long getMinimumTaskLength() {
    return barJNI.minimumTaskLength_get();
  }

  public static long getQuickBookLength() {
    return barJNI.quickBookLength_get();
  }

  public static long getQuickBookAdjustLength() {
    return barJNI.quickBookAdjustLength_get();
  }

  /**
   * A string, unlike the numeric quick book lengths above it.
   */
  public static String getQuickBookTitleKey() {
    return barJNI.quickBookTitleKey_get();
  }

  /**
   * Protocol, host and URL come back as separate strings; this class does not join them.
   */
  public static String getHTTPProtocol() {
    return barJNI.HTTPProtocol_get();
  }

  public static String getBaseHost() {
    return barJNI.baseHost_get();
  }

  public static String getBaseURL() {
    return barJNI.baseURL_get();
  }

  /**
   * Returned as long, so products such as a day count times getSecondsPerDay stay in 64-bit
   * arithmetic.
   */
  public static long getSecondsPerMinute() {
    return barJNI.secondsPerMinute_get();
  }

  public static long getSecondsPerHour() {
    return barJNI.secondsPerHour_get();
  }

  /**
   * Each call crosses JNI, so a caller in a tight loop can keep the value in a local variable.
   */
  public static long getSecondsPerDay() {
    return barJNI.secondsPerDay_get();
  }

}
