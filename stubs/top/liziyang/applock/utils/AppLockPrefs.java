// A small working replacement of the app-lock library's settings store (no registry serves the
// library), written from this app's calls: a singleton over SharedPreferences.
package top.liziyang.applock.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppLockPrefs {
    private static AppLockPrefs instance;

    private final SharedPreferences prefs;

    private AppLockPrefs(Context context) {
        prefs = context.getSharedPreferences("app_lock_prefs", Context.MODE_PRIVATE);
    }

    /** Called by the application's onCreate, since getInstance() takes no Context. */
    public static void init(Context context) {
        instance = new AppLockPrefs(context.getApplicationContext());
    }

    public static AppLockPrefs getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
