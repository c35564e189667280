package app.video.album;

import android.content.Context;

import c.g.a.a.a.prefs.UserPrefs;

/**
 * Typed access to the values kept through UserPrefs, and the exit flags that MainActivity sets.
 */
public class PrefHelper {
    /** Whether the exit screen may show its rate prompt. */
    public static boolean canShowDialog;
    public static boolean isExiting;

    /** The stored int; before one is stored it reads 1, where "dialog_count" starts. */
    public static int getInt(Context context, String key) {
        Object value = UserPrefs.getPref(context, key);
        return value == null ? 1 : (Integer) value;
    }

    public static void setInt(Context context, String key, int value) {
        UserPrefs.setPref(context, key, value);
    }

    /** The stored boolean, false before one is stored. */
    public static boolean getBoolean(Context context, String key) {
        return Boolean.TRUE.equals(UserPrefs.getPref(context, key));
    }

    public static void setBoolean(Context context, String key, boolean value) {
        UserPrefs.setPref(context, key, value);
    }
}
