/*
 * Treats a string as empty when trimming leaves nothing, which includes any all-whitespace string.
 */
package com.tools.common;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null、空串或只有空白时为true
     */
    public static boolean isEmptyString(String s) {
        return s == null || s.trim().length() == 0;
    }
}
