/*
 * Passes the tag, message and throwable straight to the platform error log.
 */
package com.tools.log;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
