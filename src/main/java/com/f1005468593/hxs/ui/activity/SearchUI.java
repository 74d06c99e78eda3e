/*
 * Searches the user's devices by a typed keyword, lists the matches and offers actions on each
 * one. The search button sends the trimmed text to the search API, and handleDeviceResponse
 * rebuilds the list adapter from the reply. Tapping a row opens the device's web page only when
 * getVaild() returns 0, while a long press opens a bottom menu. The menu can rename, delete, share
 * after a permission check, or open the web view for fault, patrol or info. A successful delete
 * repeats the current search so the list refreshes.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.H5Bean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.model.responseModel.MyDeviceBean;
import com.f1005468593.hxs.ui.adapter.MyDeviceListAdapter;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.common.StringUtil;
import com.tools.common.Tool;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.Api;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.sharepf.ConstantKey;
import com.tools.sharepf.SharedHepler;
import com.tools.viewUtil.PromptUtil;
import com.tools.viewUtil.UiUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyBottomPopWindow;
import com.tools.widgets.MyDialogListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/***
 * 描述:《搜索设备界面》
 */

public class SearchUI extends BaseActivity {
    private static final String TAG = SearchUI.class.getSimpleName();
    private EmptyLayout search_empty_layout;
    private LinearLayout linear_bar;
    private ListView search_list;
    private ImageView image_back;
    private EditText seach_edit;
    private Button search_btn;
    /**
     * Replaced on every successful search. The click handlers read rows from whichever adapter is
     * current, so positions always refer to the latest result list.
     */
    private MyDeviceListAdapter adapter;
    /**
     * Rebuilt on each long press; the menu's click listener closes the menu through this field.
     */
    MyBottomPopWindow popWindow;

    @Override
    public int bindLayout() {
        return R.layout.ui_search;
    }

    @Override
    protected void initView() {
        search_empty_layout = (EmptyLayout) findViewById(R.id.search_empty_layout);
        linear_bar = (LinearLayout) findViewById(R.id.linear_bar);
        search_list = (ListView) findViewById(R.id.search_list);
        image_back = (ImageView) findViewById(R.id.image_back);
        seach_edit = (EditText) findViewById(R.id.seach_edit);
        search_btn = (Button) findViewById(R.id.search_btn);
        translucentStatus(linear_bar);
        // Status spacer passed to translucentStatus, then hidden so it takes no room.
        linear_bar.setVisibility(View.GONE);
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected boolean setOverridePendingMode() {
        // No custom transition here, and activityInOutType returns null to match.
        return false;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return null;
    }

    @Override
    protected void initViewEvent() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims the text first, so input made only of spaces counts as empty and
                // seachDevice shows the empty-input tip instead of sending a request.
                seachDevice(seach_edit.getText().toString().trim());
            }
        });
        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyDeviceBean bean = adapter.getItem(position);
                int istimeout = bean.getVaild();
                // Only a getVaild() of 0 opens the device page. Any other value shows the timeout
                // tip and opens nothing.
                if (istimeout == 0) {
                    Tool.skipHtml5(SearchUI.this, bean);
                } else {
                    PromptUtil.showToastShortId(SearchUI.this, R.string.device_timeout_tip);
                }
            }
        });
        search_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                UiUtil.inputShow(SearchUI.this);
                // Final so the menu's listener can still read this row after the method returns.
                final MyDeviceBean bean = adapter.getItem(position);
                showPopWindow(bean);
                // Returning true consumes the long press, so the row's click handler does not also
                // open the device page.
                return true;
            }

        });
    }

    private void showPopWindow(final MyDeviceBean bean) {
        popWindow = new MyBottomPopWindow(SearchUI.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every choice closes the menu first. The bean captured from the long-pressed row
                // then supplies the box id and name to whichever action follows.
                popWindow.dismiss();
                switch (v.getId()) {
                    case R.id.rename:
                        rename(bean.getName(), bean.getBox_id());
                        break;
                    case R.id.del:
                        delete(bean.getBox_id());
                        break;
                    case R.id.upfault_text: {
                        // The three web actions build the same H5Bean and differ only in boxfunc:
                        // box_fault here, box_patrol and box_info below. Language defaults to
                        // "zh", and user id and token default to empty strings when nothing is
                        // stored. The bean is turned into JSON and passed as the "h5" extra,
                        // together with the device's URL and name.
                        H5Bean h5 = new H5Bean();
                        h5.setBox_id(bean.getBox_id());
                        h5.setAgent("0");
                        h5.setApphostname("https://api.vendor.example");
                        h5.setBrandid("00");
                        h5.setDevtype(bean.getDevtype());
                        h5.setName(bean.getName());
                        h5.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                        h5.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                        h5.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                        h5.setBoxfunc("box_fault");
                        String h5param = JsonUtil.obj2Json(h5);
                        Intent intent = new Intent(SearchUI.this, TestSuperWebViewUi.class);
                        intent.putExtra("startUrl", bean.getUrl());
                        intent.putExtra("fileNames", bean.getName());
                        intent.putExtra("h5", h5param);
                        startActivity(intent);
                        break;
                    }
                    case R.id.check_text: {
                        H5Bean h5 = new H5Bean();
                        h5.setBox_id(bean.getBox_id());
                        h5.setAgent("0");
                        h5.setApphostname("https://api.vendor.example");
                        h5.setBrandid("00");
                        h5.setDevtype(bean.getDevtype());
                        h5.setName(bean.getName());
                        h5.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                        h5.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                        h5.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                        h5.setBoxfunc("box_patrol");
                        String h5param = JsonUtil.obj2Json(h5);
                        Intent intent = new Intent(SearchUI.this, TestSuperWebViewUi.class);
                        intent.putExtra("startUrl", bean.getUrl());
                        intent.putExtra("fileNames", bean.getName());
                        intent.putExtra("h5", h5param);
                        startActivity(intent);
                        break;
                    }
                    case R.id.infor_text: {
                        H5Bean h5 = new H5Bean();
                        h5.setBox_id(bean.getBox_id());
                        h5.setAgent("0");
                        h5.setApphostname("https://api.vendor.example");
                        h5.setBrandid("00");
                        h5.setDevtype(bean.getDevtype());
                        h5.setName(bean.getName());
                        h5.setLanguage(SharedHepler.getString(ConstantKey.LANGUAGE_KEY, "zh"));
                        h5.setUserid(SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                        h5.setToken(SharedHepler.getString(ConstantKey.TOKEN_KEY, ""));
                        h5.setBoxfunc("box_info");
                        String h5param = JsonUtil.obj2Json(h5);
                        Intent intent = new Intent(SearchUI.this, TestSuperWebViewUi.class);
                        intent.putExtra("startUrl", bean.getUrl());
                        intent.putExtra("fileNames", bean.getName());
                        intent.putExtra("h5", h5param);
                        startActivity(intent);
                        break;
                    }
                    case R.id.share_text: {
                        Map<String, String> params = new HashMap<>();
                        params.put("box_id", bean.getBox_id());
                        Map<String, String> heads = new HashMap<>();
                        heads.put("userid", SharedHepler.getString(ConstantKey.KEY_USER_ID, ""));
                        // Asks the server whether this user may share the box, sending the stored
                        // user id as a header and box_id as a parameter.
                        OkHttpUtil.get(SearchUI.this, Api.CHECK_PERSSION, heads, params, null, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                PromptUtil.showToastShortId(SearchUI.this, R.string.perssion_tip);
                            }

                            @Override
                            public void onResult(String response) {
                                // Only code 0 with a data object whose perssion is 1 opens the
                                // share screen, passing the box id and name. A failed request, a
                                // body that does not parse, any other code, missing data or any
                                // other perssion value all show the same no-permission tip.
                                JSONObject obj = JSON.parseObject(response);
                                if (obj != null) {
                                    int code = obj.getIntValue("code");
                                    if (code == 0) {
                                        JSONObject jobj = obj.getJSONObject("data");
                                        if (jobj != null) {
                                            if (jobj.getIntValue("perssion") == 1) {
                                                Intent intent = new Intent(SearchUI.this, DeviceShareActivity.class);
                                                intent.putExtra("SHARE_BOX_ID", bean.getBox_id());
                                                intent.putExtra("SHARE_DEVICE_NAME", bean.getName());
                                                startActivity(intent);
                                            } else {
                                                PromptUtil.showToastShortId(SearchUI.this, R.string.perssion_tip);
                                            }
                                        } else {
                                            PromptUtil.showToastShortId(SearchUI.this, R.string.perssion_tip);
                                        }
                                    } else {
                                        PromptUtil.showToastShortId(SearchUI.this, R.string.perssion_tip);
                                    }
                                } else {
                                    PromptUtil.showToastShortId(SearchUI.this, R.string.perssion_tip);
                                }
                            }
                        }, false);
                        break;
                    }
                    case R.id.cancel: {
                        popWindow.dismiss();
                        break;
                    }
                    default:
                        break;
                }

            }
        });

        String devType = bean.getDevtype();
        // The check and info entries are shown only for these eight device types, and every other
        // type hides both. devType must not be null here.
        if (devType.equals("ups") || devType.equals("eps") || devType.equals("ac") || devType.equals("hsbat") || devType.equals("D072") || devType.equals("D072_sp") || devType.equals("hs") || devType.equals("hsbat2")) {
            popWindow.setVisibilty(R.id.check_text, View.VISIBLE);
            popWindow.setVisibilty(R.id.infor_text, View.VISIBLE);
        } else {
            popWindow.setVisibilty(R.id.check_text, View.GONE);
            popWindow.setVisibilty(R.id.infor_text, View.GONE);
        }
        // Relabels the delete entry with the remove wording and hides del_f. It then shows the
        // menu anchored to seach_layout, passing 0 as the last argument.
        popWindow.setViewText(R.id.del, R.string.device_remove);
        popWindow.setVisibilty(R.id.del_f, View.GONE);
        popWindow.showPopupWindow(findViewById(R.id.seach_layout), 0);

    }

    /**
     * 重命名
     *
     * @param device_name
     * @param device_code
     */
    private void rename(String device_name, String device_code) {
        // Does nothing unless both the name and the box id are present. RenameUI receives the flag
        // rename_dev plus the box id and the current name.
        if (device_code != null && device_name != null) {
            Bundle bundle = new Bundle();
            bundle.putString("tran_flag", "rename_dev");
            bundle.putString("box_id", device_code);
            bundle.putString("fileNames", device_name);
            startUI(RenameUI.class, bundle);
        }

    }

    private void delete(final String code) {
        PromptUtil.showDialogById(this, R.string.dialog_title,
                R.string.dialog_del, R.string.dialog_btn_pos,
                R.string.dialog_btn_neg, true, new MyDialogListener() {
                    @Override
                    public void onPositive() {
                        // The request is sent only after the user confirms, and only for a
                        // non-null box id. Cancelling the dialog does nothing.
                        if (code != null) {
                            Map<String, String> params = new HashMap<>();
                            params.put("data", code);
                            // Sends a DELETE to DEL_URL with the box id under "data", tagged with
                            // TAG so onDestroy can cancel it. A request error shows the failure
                            // tip.
                            OkHttpUtil.commonMethod(SearchUI.this, "DELETE", Api.DEL_URL, params, null, null, null, TAG, new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    PromptUtil.showToastShortId(SearchUI.this, R.string.device_del_fail);
                                }

                                @Override
                                public void onResult(String response) {
                                    handlerDelResponse(response);
                                }
                            }, false);
                        }
                    }

                    @Override
                    public void onNegative() {
                    }
                });
    }

    /**
     * A null parse and code 404 show the failure tip, and code 0 shows success and searches
     * again. Any other code shows nothing, and the list shown is left unchanged.
     */
    private void handlerDelResponse(String response) {
        MessageBean bean = JsonUtil.getResult(response);
        if (bean == null) {
            PromptUtil.showToastShortId(this, R.string.device_del_fail);
        } else {
            int code = bean.getCode();
            if (code == 0) {
                PromptUtil.showToastShortId(this, R.string.device_del_succ);
                // Repeats the search with whatever the box holds now. If the user has cleared it
                // since, seachDevice only shows the empty-input tip and the deleted row stays in
                // the list.
                seachDevice(seach_edit.getText().toString().trim());
            } else if (code == 404) {
                PromptUtil.showToastShortId(this, R.string.device_del_fail);
            }
        }
    }

    private void enterDevice() {
    }

    private void seachDevice(String key) {
        // Checks run in order. An empty key shows a tip, then a missing connection shows the
        // network tip, and only otherwise is a request sent.
        if (StringUtil.isEmptyString(key)) {
            PromptUtil.showToastShortId(this, R.string.device_data_null);
        } else {
            //判断网是否可用
            boolean isNet = NetUtil.isNetworkConnected(this);
            if (isNet) {
                UiUtil.inputShow(SearchUI.this);
                Map<String, String> params = new HashMap<>();
                // The keyword goes under "value". The request is tagged with TAG so onDestroy can
                // cancel it.
                params.put("value", key);
                OkHttpUtil.get(this, Api.SEARCH_URL, null, params, SearchUI.TAG, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        PromptUtil.showToastShortId(SearchUI.this, R.string.comon_tip);
                    }

                    @Override
                    public void onResult(String response) {
                        handleDeviceResponse(response);
                    }
                }, true);
            } else {
                PromptUtil.showToastShortId(this, R.string.network);
            }
        }
    }

    private void handleDeviceResponse(String response) {
        MessageBean bean = JsonUtil.getResult(response);
        if (bean != null) {
            int code = bean.getCode();
            // Code 0 fills the list and code 404 shows the no-result view. Any other code leaves
            // the screen as it was.
            if (code == 0) {
                //成功
                List<MyDeviceBean> beans = JsonUtil.json2ClassList(response, "data", MyDeviceBean.class);
                if (beans != null) {
                    if (beans.size() == 0) {
                        search_empty_layout.setVisibility(View.VISIBLE);
                        search_empty_layout.setEmptyTextStr(R.string.device_search_no);
                    } else {
                        search_empty_layout.setVisibility(View.GONE);
                    }
                    adapter = new MyDeviceListAdapter(SearchUI.this, beans);
                    search_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    PromptUtil.showToastShortId(this, R.string.comon_tip);
                }
            } else if (code == 404) {
                //暂无数据
                search_empty_layout.setVisibility(View.VISIBLE);
                // For 404 the adapter is not replaced, so rows from an earlier search stay in it.
                search_empty_layout.setEmptyTextStr(R.string.device_search_no);
            }
        } else {
            // A body that does not parse into a MessageBean shows the generic tip.
            PromptUtil.showToastShortId(this, R.string.comon_tip);
        }
    }

    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected void onDestroy() {
        // Cancels the search and delete requests, both tagged with TAG, before the base teardown
        // runs.
        OkHttpUtil.cancelRequest(TAG);
        super.onDestroy();
    }
}
