/*
 * Logs in again with the credentials saved in SharedHepler and, on success, writes the returned
 * token, user id and module flags back into SharedHepler. Results arrive only through the
 * callback, so getToken returns nothing and callers must read the token from SharedHepler
 * afterwards.
 */
package com.tools.okhttp;

import com.f1005468593.hxs.application.MyApplication;
import com.f1005468593.hxs.model.LoginBean;
import com.f1005468593.hxs.model.responseModel.LoginRpBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.tools.json.JsonUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.sharepf.ConstantKey;
import com.tools.sharepf.SharedHepler;

import okhttp3.Call;

public class HttpUtil {


    public static void getToken() {
        LoginBean json = new LoginBean();
        // Missing credentials default to empty strings, and the login request is still sent with
        // them.
        String username = SharedHepler.getString(ConstantKey.USERNAME_KEY, "");
        String psw = SharedHepler.getString(ConstantKey.PSW_KEY, "");
        json.setAccount(username);
        json.setPw(psw);
        String str = JsonUtil.obj2Json(json);
        OkHttpUtil.postJson(MyApplication.getAppContext(), Api.LOGIN_URL, null, str, "data", new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResult(String response) {
                MessageBean msg = JsonUtil.getResult(response);
                if (msg == null) {
                    return;
                } else {
                    // Only code 0 counts as success; any other code, or a null bean, leaves every
                    // stored value unchanged.
                    if (msg.getCode() == 0) {
                        LoginRpBean bean = JsonUtil.json2Obj(response, "userinfo", LoginRpBean.class);
                        if (bean != null) {
                            String token = bean.getToken();
                            // All six values come from the same response bean, so after a
                            // successful login the token, user id and flags match one another.
                            SharedHepler.putString(ConstantKey.TOKEN_KEY, token);
                            SharedHepler.putString(ConstantKey.KEY_USER_ID, bean.getUser_id());
                            SharedHepler.putString(ConstantKey.KEY_RISK, bean.getShowRiskModule());
                            SharedHepler.putString(ConstantKey.KEY_EVENT, bean.getShowEventModule());
                            SharedHepler.putString(ConstantKey.KEY_ENGINEER, bean.getEgr());
                            SharedHepler.putString(ConstantKey.KEY_SF, bean.getSf());
                        }
                    }
                }
            }


        }, false);

    }


}
