/*
 * Renewal-notice screen that will not let the user continue until they tick an acknowledgement.
 * Tapping the confirm image toggles isRemember and swaps the image between its normal and selected
 * drawables. The next button reads that flag: when it is set, it opens MyPayListActivity and
 * finishes this screen; otherwise it shows a toast asking the user to tick the box. The toolbar
 * title and back button are set when the window attaches.
 */
package com.f1005468593.hxs.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.mine.MyPayListActivity;
import com.tools.net.NetUtil;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.MyToolBar;

public class PayUserKnowActivity extends BaseActivity {


    public static final String TAG = PayUserKnowActivity.class.getSimpleName();

    @BindView(R.id.user_know_linear)
    LinearLayout linearLayout;
    @BindView(R.id.user_know_toolbar)
    MyToolBar titleBar;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.user_know_confirm)
    ImageView user_know_confirm;

    /**
     * Acknowledgement state, false in every new instance, so the user must tick it each time this
     * screen opens; only the confirm image's click listener changes it.
     */
    private boolean isRemember=false;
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
    public int bindLayout() {
        return R.layout.activity_user_know;
    }

    @Override
    public void onAttachedToWindow() {
        // Toolbar setup runs when the window attaches rather than in initView; super is called
        // once the back button's listener is in place.
        titleBar.setToolbar_title("续费须知");
        titleBar.getLeftBtn().setBackgroundResource(R.drawable.back_selector);
        titleBar.getLeftBtn().setVisibility(View.VISIBLE);
        titleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        super.onAttachedToWindow();
    }

    @Override
    protected void initView() {
        translucentStatus(linearLayout);
        linearLayout.setVisibility(View.GONE);
        // The button is always enabled with the clickable background; the acknowledgement check
        // happens in its click listener instead of by disabling it.
        btn_next.setEnabled(true);
        btn_next.setBackgroundResource(R.drawable.mine_btn_bg_clickable_selector);
    }

    @Override
    protected void initViewEvent() {
        user_know_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image and the flag are changed together in each branch, so the picture
                // always matches the state the next button reads.
                if (isRemember){
                    user_know_confirm.setImageResource(R.drawable.icon_remindpw_normal);
                    isRemember = false;
                }else{
                    user_know_confirm.setImageResource(R.drawable.icon_remindpw_selected);
                    isRemember = true;
                }
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after the launch removes this screen from the back stack, so going
                // back from the pay list does not return here.
                if (isRemember){
                    Intent intent = new Intent(PayUserKnowActivity.this,MyPayListActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    PromptUtil.showToastShort(PayUserKnowActivity.this,"请勾选我已知晓续费须知");
                }
            }
        });

    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType type) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }
}
