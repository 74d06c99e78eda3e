/*
 * Static helpers that read and write strings, ints and longs through the store returned by
 * MySharedPreferences.getSPF(). Each getter returns the caller's default without touching the
 * store when StringUtil.isEmptyString treats the key as empty.
 */
package com.tools.sharepf;

import com.tools.common.StringUtil;

/**
 * SharedPreferences
 */
public class SharedHepler {

    public static String getString(String key, String defaul) {
        String value = defaul;
        if (!StringUtil.isEmptyString(key)) {
            value = MySharedPreferences.getSPF().getString(key, defaul);
        }
        return value;
    }

    public static void putString(String key, String content) {
        // Content that StringUtil.isEmptyString treats as empty is not written, so an earlier
        // value under the key stays in place.
        if (!StringUtil.isEmptyString(content))
            MySharedPreferences.getSPF().putString(key, content);
    }

    public static int getInt(String key, int defaul) {
        int status = defaul;

        if (!StringUtil.isEmptyString(key)) {
            status = MySharedPreferences.getSPF().getInteger(key, defaul);
        }

        return status;
    }

    /**
     * Unlike the getters, the key is not checked before writing, and the same is true of putLong.
     */
    public static void putInt(String key, int content) {
        MySharedPreferences.getSPF().putInteger(key, content);
    }

    public static long getLong(String key, long defaul) {
        long status = defaul;

        if (!StringUtil.isEmptyString(key)) {
            status = MySharedPreferences.getSPF().getLong(key, defaul);
        }

        return status;
    }

    public static void putLong(String key, long content) {
        MySharedPreferences.getSPF().putLong(key, content);
    }
}
