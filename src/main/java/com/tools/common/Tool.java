/*
 * Holds two static helpers. skipHtml5 opens a device's web page: it fills an H5Bean from the
 * device bean plus the stored language, user id and token, serializes it with JsonUtil, and starts
 * TestSuperWebViewUi with the device URL and name as extras. getVersionCode reads the app's
 * versionName from the package manager.
 */
package com.tools.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.f1005468593.hxs.model.H5Bean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.activity.TestSuperWebViewUi;
import com.tools.json.JsonUtil;
import com.tools.log.LogUtil;
import com.tools.sharepf.ConstantKey;
import com.tools.sharepf.SharedHepler;

/**
 * 通用工具
 */
public class Tool {

    /**
     * 打开设备的H5页面，参数与设备菜单相同
     */
    public static void skipHtml5(Context context, MyDeviceBean bean) {
        H5Bean h5 = new H5Bean();
        h5.setBox_id(bean.getBox_id());
        h5.setAgent("0");
        h5.setApphostname("https://api.vendor.example");
        h5.setBrandid("00");
        h5.setDevtype(bean.getDevtype());
        h5.setName(bean.getName());
        // Stored settings fall back to "zh" for the language and to empty strings for the user id
        // and token.
        h5.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
        h5.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
        h5.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
        Intent intent = new Intent(context, TestSuperWebViewUi.class);
        intent.putExtra("startUrl", bean.getUrl());
        intent.putExtra("fileNames", bean.getName());
        // The page receives the bean as JSON text in the "h5" extra.
        intent.putExtra("h5", JsonUtil.obj2Json(h5));
        context.startActivity(intent);
    }

    /**
     * 版本号，x.y.z形式（manifest的versionName）
     */
    public static String getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("Tool", "getVersionCode", e);
            // A failed package lookup is logged and gives an empty string instead of throwing.
            return "";
        }
    }
}
