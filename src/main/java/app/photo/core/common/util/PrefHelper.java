package app.photo.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zy.app.idphoto.App;

/**
 * Static access to the app's one preference store, the "zy_ad" file of
 * {@link adhelper.permission.PreferenceStore}: clearing that store clears these settings too.
 */
public final class PrefHelper {
    private static final String FILE = "zy_ad";

    private PrefHelper() {
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /** Never null: an unset key reads as "". */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Marks that the app's data was set up anew (after the account's data was cleared). */
    public static void setInitialized(boolean initialized) {
        putBoolean("is_initialized", initialized);
    }
}
