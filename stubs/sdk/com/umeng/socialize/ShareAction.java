/*
 * Stand-in for the share SDK's share action (the SDK is not served). open() shows the platforms
 * in a list and reports the choice; share() hands the link to the system share sheet, since the
 * platforms' own apps are not here.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity).setItems(names, (dialog, which) ->
                boardListener.onclick(new SnsPlatform(displayList[which]), displayList[which])).show();
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, web.getTitle() == null ? web.getUrl() : web.getTitle() + " " + web.getUrl());
        activity.startActivity(Intent.createChooser(send, platform.name()));
        // Reports success as soon as the chooser has been started, whatever the user does there;
        // the real SDK calls onResult, onError or onCancel once the platform has answered.
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
