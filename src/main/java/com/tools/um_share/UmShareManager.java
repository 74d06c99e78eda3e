/*
 * Holds one eagerly built instance whose shareLink wraps a URL, title, thumbnail and description
 * into a UMWeb item and shares it to the single platform passed in.
 */
package com.tools.um_share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享链接
 */
public class UmShareManager {

    private static final UmShareManager manager = new UmShareManager();

    public static UmShareManager instance() {
        return manager;
    }

    public void shareLink(Activity activity, UMShareListener listener, SHARE_MEDIA media, String title, String url,
                          UMImage thumb, String description) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(thumb);
        web.setDescription(description);
        // share() sends to the platform set here without a board; the board flow is UmUtils, which
        // uses open(). The listener receives the outcome.
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(listener).share();
    }
}
