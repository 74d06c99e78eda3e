/*
 * Sets up a two-page pager: the first page depends on the role saved in shared preferences, and
 * the second is MyDeviceFragment. It then asks the server for version info and hands any result to
 * UpdateManager. Permission results go to UpdateManager for request code 2 and to every attached
 * fragment, and requests tagged TAG are cancelled when the activity is destroyed.
 */
package com.f1005468593.hxs.ui;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.ui.adapter.MyViewPagerAdapter;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.fragment.MyDeviceFragment;
import com.f1005468593.hxs.ui.fragment.MyDptManagerIndexFrg;
import com.f1005468593.hxs.ui.fragment.MyIndexFrg;
import com.f1005468593.hxs.ui.fragment.MyIndexFrg1;
import com.f1005468593.hxs.ui.fragment.MyOcManagerIndexFrg;
import com.f1005468593.hxs.ui.fragment.MyUserManagerIndexFrg;
import com.tools.json.JsonUtil;
import com.tools.okhttp.Api;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.sharepf.ConstantKey;
import com.tools.sharepf.SharedHepler;
import com.tools.update.UpdateManager;
import com.tools.widgets.MyVievPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 主界面：角色对应的首页与我的设备两页
 */
public class MainActivity extends BaseActivity {

    /**
     * Every request started here carries TAG, which lets onDestroy cancel them together.
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // List order fixes page positions: index 0 is the role home page and index 1 is the device
        // list.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment());
        fragments.add(new MyDeviceFragment());
        MyVievPager viewPager = findViewById(R.id.main_viewpager);
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments));
    }

    /**
     * 首页按登录保存的角色：工程师，否则按sf
     */
    private Fragment homeFragment() {
        // The engineer flag wins over sf: KEY_ENGINEER "1" with KEY_SF "oc" still gives
        // MyEgrIndexFrg.
        if ("1".equals(SharedHepler.getString(ConstantKey.KEY_ENGINEER, ""))) {
            return new MyEgrIndexFrg();
        }
        switch (SharedHepler.getString(ConstantKey.KEY_SF, "")) {
            case "oc":
                return new MyOcManagerIndexFrg();
            case "dpt":
                return new MyDptManagerIndexFrg();
            case "user":
                return new MyUserManagerIndexFrg();
            case "1":
                return new MyIndexFrg1();
            // Any sf value not listed above falls back to MyIndexFrg.
            default:
                return new MyIndexFrg();
        }
    }

    @Override
    protected void initViewEvent() {
        OkHttpUtil.get(this, Api.VERSION_UPDATE, null, null, TAG, new StringCallback() {
            // Network errors are ignored, so a failed version check leaves the app running with no
            // prompt.
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResult(String response) {
                JSONObject data = JsonUtil.json2Obj(response, "data", JSONObject.class);
                if (data != null) {
                    // getIntValue yields 0 for a missing force key, so only an explicit 1 makes
                    // the update forced; a response without data skips the check entirely.
                    UpdateManager.getManager().checkUpdateVersion(MainActivity.this, data.getString("url"),
                            data.getString("content"), data.getString("version"), data.getIntValue("force") == 1);
                }
            }
        }, false);
    }

    /**
     * 权限由PermissionUtil以本界面申请：存储权限（请求码2）允许后下载更新，其余结果转给各页（扫码的相机权限）
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and the length test keeps an empty array, as delivered
        // for a cancelled request, from throwing.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            UpdateManager.getManager().downLoadApk(this);
        }
        // Every attached fragment gets every result, including code 2, so each fragment must
        // ignore request codes it did not ask for.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        OkHttpUtil.cancelRequest(TAG);
        super.onDestroy();
    }
}
