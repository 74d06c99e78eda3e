/*
 * Cuts a timestamp at its first space, or failing that its first 'T', and keeps what comes before
 * it. A string with neither is returned trimmed, and null gives "".
 */
package com.tools.time;

/**
 * 时间格式
 */
public class TimeUtil {

    /**
     * "2019-05-01 12:00:00" 或 "2019-05-01T12:00:00" 取日期部分 "2019-05-01"
     */
    public static String strFormatStr(String time) {
        if (time == null) {
            return "";
        }
        String date = time.trim();
        int end = date.indexOf(' ') > 0 ? date.indexOf(' ') : date.indexOf('T');
        return end > 0 ? date.substring(0, end) : date;
    }
}
