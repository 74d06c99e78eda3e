/*
 * Keeps one private preferences file, named by NAME, behind a process-wide instance handed out by
 * getSPF. Each read returns the given default when the key is absent. Each write goes through
 * apply, which updates memory at once and writes to disk in the background.
 */
package com.tools.sharepf;

import android.content.Context;
import android.content.SharedPreferences;

import com.f1005468593.hxs.application.MyApplication;

/**
 * 应用的SharedPreferences
 */
public class MySharedPreferences {

    private static final String NAME = "hxs_preferences";
    private static MySharedPreferences spf;
    private final Context context;
    private final SharedPreferences preferences;

    private MySharedPreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 应用的Context换了（新的进程）时重新取
     */
    public static synchronized MySharedPreferences getSPF() {
        Context context = MyApplication.getAppContext();
        // The Context is compared by reference, so any new application Context object gets a fresh
        // wrapper. Callers should fetch through getSPF each time rather than keep the instance.
        if (spf == null || spf.context != context) {
            spf = new MySharedPreferences(context);
        }
        return spf;
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInteger(String key, int def) {
        return preferences.getInt(key, def);
    }

    public void putInteger(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
