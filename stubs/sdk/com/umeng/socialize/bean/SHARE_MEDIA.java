/*
 * Stand-in for the share SDK's platform list (the SDK is not served).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SMS, EMAIL
}
