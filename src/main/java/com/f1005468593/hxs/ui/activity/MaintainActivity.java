/*
 * Shows the service contact for one device (company, name, phone, email, address) and lets the
 * user call that contact. initView reads the device box id from the launching intent and then
 * calls getServiceInfo, so the id must be stored before the request is made. getServiceInfo sends
 * an HTTP GET and, in its callback, either fills the text views and shows the device container or
 * hides it and shows the empty layout with a toast. Tapping the empty layout repeats the same
 * request, and the commit button opens a confirm dialog that hands the displayed phone number to
 * the dialer.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.model.Maintain;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.tools.common.StringUtil;
import com.tools.json.JsonUtil;
import com.tools.net.NetUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.EmptyLayout;
import com.tools.widgets.MyToolBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MaintainActivity extends BaseActivity {

    /**
     * Used as the log tag when the raw response body is logged in onResult.
     */
    private static final String TAG = MaintainActivity.class.getSimpleName();
    @BindView(R.id.mtb_maintain_toolbar)
    MyToolBar mtbToolbar;
    @BindView(R.id.llayt_maintain_immersive)
    LinearLayout llaytImmersive;
    @BindView(R.id.tv_maintain_company)
    TextView tvCompany;
    @BindView(R.id.tv_maintain_name)
    TextView tvName;
    @BindView(R.id.tv_maintain_phone)
    TextView tvPhone;
    @BindView(R.id.tv_maintain_email)
    TextView tvEmail;
    @BindView(R.id.tv_maintain_address)
    TextView tvAddress;
    @BindView(R.id.tv_maintain_commit)
    TextView tvCommit;
    @BindView(R.id.tv_maintain_device_name)
    TextView tvDeviceName;
    @BindView(R.id.llayt_maintain_device_container)
    LinearLayout llaytDeviceContainer;
    @BindView(R.id.empty_maintain_empty)
    EmptyLayout elaytMainTainEmpty;


    /**
     * Device id taken from the SHARE_BOX_ID extra in initView and sent as the box_id parameter on
     * every service-info request, including retries.
     */
    private String mBoxId;
    private String mPhone;

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected boolean setOverridePendingMode() {
        return false;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return null;
    }


    @Override
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }


    @Override
    protected void onNetWorkDisConnect() {

    }


    @Override
    public int bindLayout() {
        return R.layout.activity_maintain;
    }

    @Override
    protected void initView() {
        // This must run before getServiceInfo at the end of this method, because the request reads
        // mBoxId.
        mBoxId = getIntent().getExtras().getString("SHARE_BOX_ID");
        translucentStatus(llaytImmersive);
        llaytImmersive.setVisibility(View.GONE);
        //根据设备版本判断是维修还是维护
        mtbToolbar.setToolbar_title("0".equals("1") ? getString(R.string.maintain) : getString(R.string.repair));
        mtbToolbar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        mtbToolbar.getLeftBtn().setVisibility(View.VISIBLE);
        tvCommit.setText("0".equals("1") ? getString(R.string.maintain) : getString(R.string.repair));
        // First load of the contact data; later loads come only from the empty layout's click
        // listener.
        getServiceInfo();
    }

    @OnClick({R.id.tv_maintain_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_maintain_commit:
                //弹窗提醒
                final String phone = tvPhone.getText().toString().trim();
                mDialog.setLayout(R.layout.dialog_confirm)
                        .setText(R.id.tv_dialog_confirm_title, phone)
                        .setClickable(R.id.tv_dialog_confirm_cancel, true)
                        .setClickable(R.id.tv_dialog_confirm_commit, true)
                        .addOnClickListener(R.id.tv_dialog_confirm_commit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL with a tel: URI opens the dialer with the number
                                // filled in; the user still has to place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                // The dialog closes only after the dialer has been started; the
                                // cancel button below just closes it.
                                mDialog.dismiss();
                            }
                        }).addOnClickListener(R.id.tv_dialog_confirm_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                }).show();
                break;
            default:
                break;

        }
    }

    @Override
    protected void initViewEvent() {
        mtbToolbar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The empty layout doubles as a retry control that reissues the same request with the same
        // box id.
        elaytMainTainEmpty.setClikListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getServiceInfo();
            }
        });

    }


    /**
     * Fetches the contact for mBoxId and has four outcomes: a transport error, a body that does
     * not parse as MessageBean, a non-zero code, or a Maintain that fails to parse all hide the
     * container and show the empty layout. Only code 0 with a parsed Maintain shows the container
     * with the fields filled in.
     */
    private void getServiceInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("box_id", mBoxId);
        OkHttpUtil.get(this, "https://api.device-vendor.example/native/device/service", null, params, null, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                llaytDeviceContainer.setVisibility(View.GONE);
                elaytMainTainEmpty.setVisibility(View.VISIBLE);
                PromptUtil.showToastShortId(MaintainActivity.this, R.string.get_service_info_failed);
            }

            @Override
            public void onResult(String s) {
                Log.e(TAG, "onResult: " + s);
                // The body is parsed twice: first as MessageBean to read code and msg, then below
                // as Maintain for the contact fields.
                MessageBean messageBean = JsonUtil.json2Obj(s, MessageBean.class);
                if (messageBean != null) {
                    if (messageBean.getCode() == 0) {
                        Maintain maintain = JsonUtil.json2Obj(s, null, Maintain.class);
                        if (maintain != null) {
                            llaytDeviceContainer.setVisibility(View.VISIBLE);
                            elaytMainTainEmpty.setVisibility(View.GONE);
                            String corp = maintain.getCorp();
                            // Each field falls back to the "unfilled" string when the value is
                            // empty, so no text view is left blank after a successful load.
                            tvCompany.setText(StringUtil.isEmptyString(corp) ? getString(R.string.unfilled) : corp);
                            tvName.setText(StringUtil.isEmptyString(maintain.getName()) ? getString(R.string.unfilled) : maintain.getName());
                            String phone = maintain.getPhone();
                            if (StringUtil.isEmptyString(phone)) {
                                tvPhone.setText(getString(R.string.unfilled));
                            } else {
                                tvPhone.setText(phone);
                            }
                            tvEmail.setText(StringUtil.isEmptyString(maintain.getEmail()) ? getString(R.string.unfilled) : maintain.getEmail());
                            tvAddress.setText(StringUtil.isEmptyString(maintain.getAddr()) ? getString(R.string.unfilled) : maintain.getAddr());
                        } else {
                            llaytDeviceContainer.setVisibility(View.GONE);
                            elaytMainTainEmpty.setVisibility(View.VISIBLE);
                            PromptUtil.showToastShortId(MaintainActivity.this, R.string.get_service_info_failed);
                        }
                    } else {
                        llaytDeviceContainer.setVisibility(View.GONE);
                        elaytMainTainEmpty.setVisibility(View.VISIBLE);
                        // Unlike the other failure paths, a non-zero code shows the server's own
                        // msg text rather than the fixed failure string.
                        PromptUtil.showToastShort(MaintainActivity.this, messageBean.getMsg());
                    }
                } else {
                    llaytDeviceContainer.setVisibility(View.GONE);
                    elaytMainTainEmpty.setVisibility(View.VISIBLE);
                    PromptUtil.showToastShortId(MaintainActivity.this, R.string.get_service_info_failed);
                }
            }
        }, true);
    }
}
