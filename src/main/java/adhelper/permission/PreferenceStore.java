/*
 * Wraps one private SharedPreferences file named "zy_ad" as a process-wide singleton. Reads go
 * straight to the preferences; writes go through one shared editor and are committed synchronously
 * on each call.
 */
package adhelper.permission;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.AdManager;

public class PreferenceStore {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public static Context context;

    public PreferenceStore() {
        context = AdManager.getContext();
        prefs = context.getSharedPreferences("zy_ad", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static class PreferenceStoreHolder {
        /**
         * Created on first use of the holder, which is the first getInstance call, so AdManager
         * must already have a context by then.
         */
        public static final PreferenceStore INSTANCE = new PreferenceStore();

        public static PreferenceStore getInstance() {
            return INSTANCE;
        }
    }

    public static PreferenceStore getInstance() {
        return PreferenceStoreHolder.getInstance();
    }

    public String getString(String key) {
        // A missing key gives an empty string.
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    public void clear() {
        editor.clear();
        editor.commit();
    }

}
