/*
 * Shows risk-level devices in three swipeable pages, high, medium and low, each backed by its own
 * fragment and paired with a button and an underline view. The launching intent decides which page
 * opens first. After that, button clicks move the pager and pager changes restyle the buttons,
 * both through setChecked, so the highlighted tab and the visible page stay in step. The title
 * bar's back button finishes the activity, and teardown cancels network requests tagged with this
 * class's tag.
 */
package com.f1005468593.hxs.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.f1005468593.hxs.R;
import com.f1005468593.hxs.model.EventData;
import com.f1005468593.hxs.ui.adapter.MyViewPagerAdapter;
import com.f1005468593.hxs.ui.base.BaseActivity;
import com.f1005468593.hxs.ui.fragment.device.DeviceHighRiskFrg;
import com.f1005468593.hxs.ui.fragment.device.DeviceLowRiskFrg;
import com.f1005468593.hxs.ui.fragment.device.DeviceMediumRiskFrg;
import com.tools.net.NetUtil;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.widgets.MyToolBar;
import com.tools.widgets.MyVievPager;

import java.util.ArrayList;
import java.util.List;

/***
 * 描述:《风险设备》
 */

public class RiskUI extends BaseActivity {

    /**
     * Simple class name used as the request tag that onDestroy cancels.
     */
    public static final String TAG = RiskUI.class.getSimpleName();
    private MyToolBar titleBar = null;

    private MyVievPager viewPager;
    private RadioGroup radio_group;
    private RadioButton rb_highrisk;
    private RadioButton rb_mediumrisk;
    private RadioButton rb_lowrisk;
    private LinearLayout llayt_risk_rb_line;
    private DeviceHighRiskFrg highRiskFrg;
    private DeviceMediumRiskFrg mediumRiskFrg;
    private DeviceLowRiskFrg lowRiskFrg;
    /**
     * Pages in adapter order: index 0 is high, 1 is medium and 2 is low. Every setCurrentItem call
     * and the onPageSelected lookup depend on this order.
     */
    private List<Fragment> fragments;
    private View rb_high_line;
    private View rb_medium_line;
    private View rb_low_line;
    private LinearLayout linearLayout;
    private MyViewPagerAdapter myViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_risk_ui;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.my_toolbar);
        linearLayout = findViewById(R.id.linear_bar);
        translucentStatus(linearLayout);
        // The bar is passed to translucentStatus and then hidden, so it takes no space on this
        // screen.
        linearLayout.setVisibility(View.GONE);
        viewPager = findViewById(R.id.risk_viewpage);
        radio_group = findViewById(R.id.radio_group);
        rb_highrisk = findViewById(R.id.rb_highrisk);
        rb_mediumrisk = findViewById(R.id.rb_mediumrisk);
        rb_lowrisk = findViewById(R.id.rb_lowrisk);
        llayt_risk_rb_line = findViewById(R.id.llayt_risk_rb_line);
        rb_high_line = findViewById(R.id.rb_high_line);
        rb_medium_line = findViewById(R.id.rb_medium_line);
        rb_low_line = findViewById(R.id.rb_low_line);

        fragments = new ArrayList<>();
        highRiskFrg = new DeviceHighRiskFrg();
        mediumRiskFrg = new DeviceMediumRiskFrg();
        lowRiskFrg = new DeviceLowRiskFrg();

        fragments.add(highRiskFrg);
        fragments.add(mediumRiskFrg);
        fragments.add(lowRiskFrg);

        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(myViewPagerAdapter);
        // The extra under "bundle_key" picks the first page. For example, "mediumRisk" selects the
        // medium button, colours its line and shows page 1. An unknown string, a missing string or
        // no extras at all each fall back to the high-risk page 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String data = bundle.getString("bundle_key");
            if (data != null) {
                switch (data) {
                    case "highRisk": {
                        setChecked(rb_highrisk, rb_high_line);
                        viewPager.setCurrentItem(0);
                        break;
                    }
                    case "mediumRisk": {
                        setChecked(rb_mediumrisk, rb_medium_line);
                        viewPager.setCurrentItem(1);
                        break;
                    }
                    case "lowRisk": {
                        setChecked(rb_lowrisk, rb_low_line);
                        viewPager.setCurrentItem(2);
                        break;
                    }
                    default:
                        setChecked(rb_highrisk, rb_high_line);
                        viewPager.setCurrentItem(0);
                        break;
                }
            } else {
                setChecked(rb_highrisk, rb_high_line);
                viewPager.setCurrentItem(0);
            }
        } else {
            setChecked(rb_highrisk, rb_high_line);
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void initViewEvent() {
        // Each click first moves the pager, then restyles the tabs directly. If the page actually
        // changes, onPageSelected runs setChecked again with the same views, which gives the same
        // result.
        rb_highrisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
                setChecked(v, rb_high_line);
            }
        });
        rb_mediumrisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
                setChecked(v, rb_medium_line);
            }
        });
        rb_lowrisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
                setChecked(v, rb_low_line);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
                setChecked(radio_group.getChildAt(position), llayt_risk_rb_line.getChildAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resets all three buttons to unselected and all three lines to grey, then marks only the
     * given pair, so one tab looks active. It styles through setSelected rather than the
     * RadioGroup checked state. Neither view nor viewLine may be null.
     */
    private void setChecked(View view, View viewLine) {
        rb_highrisk.setSelected(false);
        rb_mediumrisk.setSelected(false);
        rb_lowrisk.setSelected(false);
        rb_high_line.setBackgroundResource(R.color.colorGrayF7);
        rb_medium_line.setBackgroundResource(R.color.colorGrayF7);
        rb_low_line.setBackgroundResource(R.color.colorGrayF7);

        view.setSelected(true);
        viewLine.setBackgroundResource(R.color.colorTheme);
    }


    @Override
    public void onAttachedToWindow() {
        titleBar.setToolbar_title(R.string.device_title);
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
    protected void onEventComming(EventData eventData) {

    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void onNetWorkConnect(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetWorkDisConnect() {

    }

    @Override
    protected boolean setOverridePendingMode() {
        // Turns on a custom transition, and activityInOutType picks the fade.
        return true;
    }

    @Override
    protected OverridePendingMode activityInOutType() {
        return OverridePendingMode.FADE;
    }

    @Override
    protected void onDestroy() {
        // Drops any OkHttp requests registered under TAG once the base teardown has run.
        super.onDestroy();
        OkHttpUtil.cancelRequest(TAG);
    }

}
