/*
 * Reads and writes typed values in one private SharedPreferences file whose name comes from a
 * string resource. Each method opens that file through the given context, so callers share no
 * state beyond the file itself. Getters fall back to the caller's default when the key is absent
 * or holds a value of another type. Setters queue the disk write with apply, and a later read in
 * the same process already sees the new value.
 */
package se.zenravan.bar.utility;

import android.content.Context;
import android.content.SharedPreferences;

import se.zenravan.bar.R;

public class PreferencesUtils {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.shared_preferences_name),
                Context.MODE_PRIVATE);
        boolean ret = defaultValue;
        try {
            // If the key holds another type, such as a String stored under a key read here as a
            // boolean, the cast throws and is swallowed, so ret keeps defaultValue.
            ret = prefs.getBoolean(key, defaultValue);
        } catch(ClassCastException e) { }
        return ret;
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.shared_preferences_name),
                Context.MODE_PRIVATE);
        String ret = defaultValue;
        try {
            ret = prefs.getString(key, defaultValue);
        } catch(ClassCastException e) { }
        return ret;
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.shared_preferences_name),
                Context.MODE_PRIVATE);
        int ret = defaultValue;
        try {
            ret = prefs.getInt(key, defaultValue);
        } catch (ClassCastException e) { }
        return ret;
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.shared_preferences_name),
                Context.MODE_PRIVATE);
        // apply returns before the disk write finishes, so a failed write is never reported to the
        // caller.
        prefs.edit().putString(key, value).apply();
    }

    public static void setInt(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.shared_preferences_name),
                Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.shared_preferences_name),
                Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).apply();
    }
}
