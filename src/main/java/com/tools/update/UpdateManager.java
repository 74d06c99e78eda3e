/*
 * Compares a server version with the installed one and, when the server's is newer, shows an
 * update prompt. Accepting the prompt asks for storage permission, downloads the package with a
 * progress dialog and opens the system installer. checkUpdateVersion saves the url, file name,
 * message and force flag in the shared instance. showUpdateDialog and downLoadApk read those
 * fields later, so downLoadApk relies on a prior successful check having set url. Declining saves
 * the current time under ConstantKey.KEY_UPDATE.
 */
package com.tools.update;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.f1005468593.hxs.R;
import com.tools.common.RegularUtil;
import com.tools.common.StringUtil;
import com.tools.common.Tool;
import com.tools.net.download.DownloadListener;
import com.tools.net.download.DownloadManager;
import com.tools.permission.PermissionUtil;
import com.tools.sharepf.ConstantKey;
import com.tools.sharepf.SharedHepler;
import com.tools.viewUtil.PromptUtil;
import com.tools.viewUtil.UiUtil;
import com.tools.widgets.MyDialogListener;
import com.tools.widgets.numberProgressBar.ProgressBarDialog;

import java.io.File;

/**
 * 检查更新类
 */

public class UpdateManager {
    /**
     * Created on the first getManager call. Its fields carry one check's state to the dialog and
     * download callbacks that run later.
     */
    private static UpdateManager manager;
    private String url;
    private String fileName;
    private String updateMessage;
    /**
     * Set only when the default message resource is used.
     */
    private int messageId;
    private boolean isForce;

    private static final String TAG = UpdateManager.class.getSimpleName();

    private UpdateManager() {

    }

    public static UpdateManager getManager() {
        if (manager == null) {
            manager = new UpdateManager();
        }

        return manager;
    }

    /**
     * 输入最新的远程下载地址，更新说明，远程版本号，是否强制更新
     *
     * @param context
     * @param url
     * @param versionCode
     */
    public void checkUpdateVersion(Context context, String url, String updateMessage, String versionCode, boolean isForce) {
        // Returns quietly when there is no context or when the url is neither http nor https.
        if (context == null || (!RegularUtil.isHttpURL(url) && !RegularUtil.isHttpsURL(url))) {
            return;
        }
        // Takes the text after the last slash. A url ending in /files/v2 gives v2, which becomes
        // v2.apk below. A url ending in a slash gives an empty name and the method returns.
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        if (StringUtil.isEmptyString(fileName)) {
            return;
        }

        // This is a contains test, so a name such as v2.apk.old is kept as it is.
        if (!fileName.contains(".apk")) {
            fileName += ".apk";
        }
        // The remote version must be exactly five characters, because compareVersion reads
        // positions 0, 2 and 4, as in 1.2.3.
        if (StringUtil.isEmptyString(versionCode) || versionCode.length() != 5) {
            return;
        }

        // compareVersion also reads positions 0, 2 and 4 of this value.
        String currCode = Tool.getVersionCode(context);

        // 如果服务器版本比本地高，则提示用户更新
        if (!versionCode.equals(currCode) && compareVersion(versionCode, currCode)) {
            // The fields change only when an update is offered. After a check that finds nothing,
            // they keep the values from the previous check.
            this.url = url;
            this.isForce = isForce;
            this.fileName = fileName;
            this.updateMessage = updateMessage;
            // 显示更新软件对话框
            showUpdateDialog(context);
        }
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog(final Context context) {
        // With no message text, the dialog shows the update_msg resource. Otherwise it shows the
        // server text. Passing !isForce means a forced update gives false to the dialog.
        if (StringUtil.isEmptyString(updateMessage)) {
            messageId = R.string.update_msg;
            PromptUtil.showDialogById(context, R.string.update_title, messageId, R.string.dialog_btn_pos, R.string.dialog_btn_neg, !isForce, new MyDialogListener() {
                @Override
                public void onPositive() {
                    // The download starts only when requestPermission returns true right away,
                    // with request code 2. On false, this callback does nothing more.
                    boolean status = PermissionUtil.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
                    if (status) {
                        downLoadApk(context);
                    }
                }

                @Override
                public void onNegative() {
                    // Saves the decline time in milliseconds.
                    SharedHepler.putLong(ConstantKey.KEY_UPDATE, System.currentTimeMillis());
                }
            });
        } else {
            // Turns literal backslash-n pairs sent by the server into real line breaks, so a\nb
            // shows on two lines.
            updateMessage = updateMessage.replace("\\n", "\n");
            PromptUtil.showDialogById(context, R.string.update_title, updateMessage, R.string.dialog_btn_pos, R.string.dialog_btn_neg, !isForce, new MyDialogListener() {
                @Override
                public void onPositive() {
                    boolean status = PermissionUtil.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
                    if (status) {
                        downLoadApk(context);
                    }
                }

                @Override
                public void onNegative() {
                    SharedHepler.putLong(ConstantKey.KEY_UPDATE, System.currentTimeMillis());
                }
            });
        }

    }

    /**
     * 下载新版本
     *
     * @param context
     */
    public void downLoadApk(final Context context) {
        // The progress dialog is shown first so the progress callbacks have a visible target.
        final ProgressBarDialog dialog = new ProgressBarDialog(context);
        dialog.show();
        final DownloadManager manager = DownloadManager.getInstance();
        manager.add(context, url, new DownloadListener() {
            @Override
            public void onProgress(long current, long total) {
                // The percent is computed in long math before the int cast. For example, 512 of
                // 2048 bytes gives 512*100/2048 = 25.
                dialog.setProgress((int) (current * 100 / total));
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCancel() {
                // Cancelling only closes the progress dialog.
                UiUtil.disMissDiolog(dialog);
            }

            @Override
            public void onFinished(File file) {
                UiUtil.disMissDiolog(dialog);
                // With no file, the dialog is closed and nothing is installed.
                if (file != null)
                    installApk(context, file);
            }


        });
        // The download starts only after the listener has been registered through add.
        manager.download(url);
    }

    /**
     * 应用更新文件安装
     *
     * @param context
     * @param currFile
     */

    private void installApk(Context context, File currFile) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may not be an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From API 24, file uris cannot be handed to another app. So a content uri is built
        // through FileProvider with the authority package name plus .provider, and read access is
        // granted.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//权限
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", currFile);
        } else {
            uri = Uri.fromFile(currFile);
        }
        // The package-archive MIME type makes the system installer handle the uri.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);

    }

    /**
     * 比较版本大小
     *
     * @param versionCode 服务器版本
     * @param currCode    当前版本
     * @return true 服务器版本比当前版本大
     */
    public boolean compareVersion(String versionCode, String currCode) {
        // Compares the characters at positions 0, 2 and 4 in order, so each part must be a single
        // digit. For 1.2.3 against 1.1.9, position 0 is equal and '2' > '1' at position 2, giving
        // true. For 1.2.3 against 1.2.3, the result is false. An empty server version returns
        // false.
        boolean status = false;
        if (StringUtil.isEmptyString(versionCode)) {
            return status;
        }


        //最主版本更高
        if (versionCode.charAt(0) > currCode.charAt(0)) {
            status = true;
        } else if (versionCode.charAt(0) == currCode.charAt(0)) {
            //中间版本更高
            if (versionCode.charAt(2) > currCode.charAt(2)) {
                status = true;
            } else if (versionCode.charAt(2) == currCode.charAt(2)) {
                //最后版本更高
                if (versionCode.charAt(4) > currCode.charAt(4)) {
                    status = true;
                }
            }
        }

        return status;
    }
}
