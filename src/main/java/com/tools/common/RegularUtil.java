/*
 * Tests whether a string is an absolute http or https address: the scheme in any letter case, then
 * a host part with no whitespace, '/', '?' or '#', then any rest without whitespace. A null string
 * returns false.
 */
package com.tools.common;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularUtil {

    private static final Pattern HTTP = Pattern.compile("^http://[^\\s/?#]+[^\\s]*$", Pattern.CASE_INSENSITIVE);
    private static final Pattern HTTPS = Pattern.compile("^https://[^\\s/?#]+[^\\s]*$", Pattern.CASE_INSENSITIVE);

    public static boolean isHttpURL(String url) {
        return url != null && HTTP.matcher(url).matches();
    }

    public static boolean isHttpsURL(String url) {
        return url != null && HTTPS.matcher(url).matches();
    }
}
