/*
 * Opens a share board listing WEIXIN, WEIXIN_CIRCLE and QQ. No media is attached here, so the
 * listener decides what to share for the tapped platform.
 */
package com.tools.um_share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 分享面板
 */
public class UmUtils {

    public static void shareDisPlayList(Activity activity, ShareBoardlistener listener) {
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setShareboardclickCallback(listener)
                .open();
    }
}
