/*
 * Wraps Android runtime-permission handling: checkPermission reports whether one permission is
 * granted, and requestPermission builds on it by returning true, asking the system for the
 * permission, or showing a toast. On API 23 and above the system dialog is requested unless a
 * rationale should be shown, in which case only the toast appears; below API 23 a missing
 * permission yields the toast. showPermissionTost maps each permission constant to a string
 * resource for that toast.
 */
package com.tools.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.f1005468593.hxs.R;
import com.tools.log.LogUtil;
import com.tools.viewUtil.PromptUtil;

/**
 * 权限检查以及申请权限
 */
public class PermissionUtil {
    private static final String TAG=PermissionUtil.class.getSimpleName();

    public static final String PERMISSION_GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
    public static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE;



    /**
     * 判断是不是android 6.0以上，需要动态请求权限
     */
    public static boolean isAndroidM(){
        // Build.VERSION_CODES.M is API level 23, the first level with runtime permission requests.
        return Build.VERSION.SDK_INT>=Build.VERSION_CODES.M;
    }

    /**
     * 检查是否拥有权限
     * @param context
     * @param permissionName
     * @return false:缺少权限；true:未缺少权限
     */
    public static boolean checkPermission(Context context,String permissionName){
        boolean isHasPermission=false;
        try {
            // Any RuntimeException from the check is logged and treated as not granted, so the
            // method returns false instead of throwing.
            int request_permission = ActivityCompat.checkSelfPermission(context, permissionName);
            isHasPermission=(request_permission == PackageManager.PERMISSION_GRANTED );
        }catch (RuntimeException e){
            LogUtil.e(TAG,"",e);
        }

        return isHasPermission;
    }

    /**
     * 请求权限，当缺少权限时，android6.0以下的直接提示无权限，android6.0以上的需要提示原因时提示无权限，否则请求权限
     * @param context
     * @param permissionName 权限名字
     * @param request_permission 请求码
     * @return true:已拥有权限；false:缺少权限或context为空
     */
    public static boolean requestPermission(Context context,String permissionName,int request_permission){
        boolean isHasPermission = false;
        // A null context returns false at once, with no check, toast or request.
        if (context==null){
            return isHasPermission;
        }
        isHasPermission = checkPermission(context, permissionName);
        if (isHasPermission) {
            return true;
        }

        if(isAndroidM()){
            // On API 23 and above the context is cast to Activity, so a non-Activity context
            // throws ClassCastException here.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissionName)) {
                showPermissionTost(context,permissionName);
                isHasPermission = false;
            } else {
                // The user's answer reaches the Activity's onRequestPermissionsResult later with
                // this request code, so this call still returns false.
                ActivityCompat.requestPermissions((Activity) context, new String[]{permissionName}, request_permission);
                isHasPermission = false;
            }
        }else{
            showPermissionTost(context,permissionName);
            isHasPermission = false;
        }
        return isHasPermission;
    }


    /**
     * 显示没有权限提示
     */
    public static void showPermissionTost(Context context,String permissionName)
    {
        int resId=0;
        // Switching on a String throws NullPointerException when permissionName is null. Several
        // names share one text: for example ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION both
        // map to prompt_location.
        switch (permissionName){
            case PERMISSION_ACCESS_COARSE_LOCATION:
                resId=R.string.prompt_location;
                break;
            case PERMISSION_ACCESS_FINE_LOCATION:
                resId=R.string.prompt_location;
                break;
            case PERMISSION_CALL_PHONE:
                resId=R.string.prompt_phone;
                break;
            case PERMISSION_CAMERA:
                resId=R.string.prompt_camera;
                break;
            case PERMISSION_GET_ACCOUNTS:
                resId=R.string.prompt_account;
                break;
            case PERMISSION_WRITE_EXTERNAL_STORAGE:
                resId=R.string.prompt_file;
                break;
            case PERMISSION_READ_EXTERNAL_STORAGE:
                resId=R.string.prompt_file;
                break;
            case PERMISSION_READ_PHONE_STATE:
                resId=R.string.prompt_phone;
                break;
            case PERMISSION_RECORD_AUDIO:
                resId=R.string.prompt_audio;
                break;
            default:
                // Any permission name not matched above falls back to the generic prompt_default
                // text.
                resId=R.string.prompt_default;
                break;
        }
        PromptUtil.showToastLongId(context,resId);
    }


}
