/*
 * String keys for the app's preference store, passed to SharedHepler's getters and setters. For
 * example, UpdateManager saves the time an update prompt was declined under KEY_UPDATE. Changing
 * any key's text means values saved under the old text are no longer read.
 */
package com.tools.sharepf;

/***
 * 常量Key
 */
public class ConstantKey {
    /**
     * 版本更新时间
     */
    public static final String KEY_UPDATE = "updateflag";
    /**
     * 事件时间
     */
    public static final String KEY_EVENT= "eventflag";

    /**
     * Has no comment of its own. As with the other keys, its text must stay the same for values
     * already saved under it to be found.
     */
    public static final String KEY_ENGINEER= "engineerflag";
    /**
     * 告警时间
     */
    public static final String KEY_RISK= "riskflag";
    /**
     * sf时间
     */
    public static final String KEY_SF ="sfflag";
    /**
     * 脚本语言
     */
    public static final String SCRIPT = "script";
    /**
     * 国家语言
     */
    public static final String COUNTRY = "country";
    /**
     * 使用的语言
     */
    public static final String LANGUAGE = "language";
    /**
     * 语言的Key
     */
    public static final String LANGUAGE_KEY ="languageKey";

    /**
     * 密码的Key
     */
    public static final String PSW_KEY = "pswkey";
    /**
     * 手机号的Key
     */
    public static final String USERNAME_KEY = "usernamkey";
    /**
     * 绑定的token的key
     */
    public static final String TOKEN_KEY="token";
    /**
     * 绑定用户的key
     */
    public static final String KEY_USER_ID="userId";
    /**
     * 绑定公司id
     */
    public static final String KEY_COMPANYID="companyid";
}
