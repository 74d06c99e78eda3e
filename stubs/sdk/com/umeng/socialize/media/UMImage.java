/*
 * Stand-in for the share SDK's image (the SDK is not served): a drawable resource to share.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
