/*
 * Connects the views of the recorded-video layout to the fields of an EZVideotapeFragment,
 * including a seek bar, time labels and a RecyclerView. Clicks on four of those views go to the
 * fragment's onViewClicked method. Views are looked up by id under the root passed to the
 * constructor and cast to each field's type. unbind later nulls every field, removes the four
 * listeners and throws if it is called again.
 */
package com.f1005468593.hxs.ui.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.f1005468593.hxs.R;
import com.videogo.widget.CheckTextButton;

public class EZVideotapeFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. unbind sets it to null, which makes a repeated call detectable.
     */
    private EZVideotapeFragment target;

    /**
     * The four clickable views, held here so their listeners can be removed after the fragment's
     * fields are cleared.
     */
    private View ibtnPlayView;
    private View ibtnSoundView;
    private View ctbtnFullScreenView;
    private View llaytSelectDateView;

    @UiThread
    public EZVideotapeFragment_ViewBinding(final EZVideotapeFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws during construction, with the quoted
        // field name in the message.
        target.llaytRoot = Utils.findRequiredViewAsType(source, R.id.llayt_ezvideotape_root, "field 'llaytRoot'", LinearLayout.class);
        target.svPlay = Utils.findRequiredViewAsType(source, R.id.sv_ezvideotape_play, "field 'svPlay'", SurfaceView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_ezvideotape_loading, "field 'pbLoading'", ProgressBar.class);
        target.sbarDuarion = Utils.findRequiredViewAsType(source, R.id.sbar_videotape_duration, "field 'sbarDuarion'", AppCompatSeekBar.class);
        target.llaytControl = Utils.findRequiredViewAsType(source, R.id.llayt_videotape_control, "field 'llaytControl'", LinearLayout.class);
        target.tvSpeedTime = Utils.findRequiredViewAsType(source, R.id.tv_videotape_speed_time, "field 'tvSpeedTime'", TextView.class);
        target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_videotape_total_time, "field 'tvTotalTime'", TextView.class);
        // Found as a plain View first, so it can be cast into the field and also stored for
        // unbind.
        View view = Utils.findRequiredView(source, R.id.ibtn_ezvideotape_play, "field 'ibtnPlay' and method 'onViewClicked'");
        target.ibtnPlay = Utils.castView(view, R.id.ibtn_ezvideotape_play, "field 'ibtnPlay'", ImageButton.class);
        ibtnPlayView = view;
        // The debouncing listener filters rapid repeat clicks, then passes the clicked view to the
        // fragment's shared onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_ezvideotape_sound, "field 'ibtnSound' and method 'onViewClicked'");
        target.ibtnSound = Utils.castView(view, R.id.ibtn_ezvideotape_sound, "field 'ibtnSound'", ImageButton.class);
        ibtnSoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Unlike the quality button in the live-video binding, this one is bound without a click
        // listener.
        target.btnQuality = Utils.findRequiredViewAsType(source, R.id.btn_ezvideotape_quality, "field 'btnQuality'", Button.class);
        view = Utils.findRequiredView(source, R.id.ctbtn_ezvideotape_full_screen, "field 'ctbtnFullScreen' and method 'onViewClicked'");
        target.ctbtnFullScreen = Utils.castView(view, R.id.ctbtn_ezvideotape_full_screen, "field 'ctbtnFullScreen'", CheckTextButton.class);
        ctbtnFullScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlaytPlayContainer = Utils.findRequiredViewAsType(source, R.id.rlayt_ezvideotape_play_container, "field 'rlaytPlayContainer'", RelativeLayout.class);
        // The date selector is a LinearLayout, yet it is wired to onViewClicked like the buttons.
        view = Utils.findRequiredView(source, R.id.llayt_ezvideotape_select_date, "field 'llaytSelectDate' and method 'onViewClicked'");
        target.llaytSelectDate = Utils.castView(view, R.id.llayt_ezvideotape_select_date, "field 'llaytSelectDate'", LinearLayout.class);
        llaytSelectDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_ezvideotape_select_date, "field 'tvSelectDate'", TextView.class);
        // Last field bound. Any adapter or layout manager for this RecyclerView is not set by this
        // binding.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_ezvideotape_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EZVideotapeFragment target = this.target;
        // Guards against double unbinding, which would otherwise fail with a NullPointerException
        // on the stored views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the fragment keeps no view
        // references after unbinding.
        target.llaytRoot = null;
        target.svPlay = null;
        target.pbLoading = null;
        target.sbarDuarion = null;
        target.llaytControl = null;
        target.tvSpeedTime = null;
        target.tvTotalTime = null;
        target.ibtnPlay = null;
        target.ibtnSound = null;
        target.btnQuality = null;
        target.ctbtnFullScreen = null;
        target.rlaytPlayContainer = null;
        target.llaytSelectDate = null;
        target.tvSelectDate = null;
        target.rvList = null;

        // Listeners are removed last, using the views this binding kept, because the fragment's
        // fields are already null at this point.
        ibtnPlayView.setOnClickListener(null);
        ibtnPlayView = null;
        ibtnSoundView.setOnClickListener(null);
        ibtnSoundView = null;
        ctbtnFullScreenView.setOnClickListener(null);
        ctbtnFullScreenView = null;
        llaytSelectDateView.setOnClickListener(null);
        llaytSelectDateView = null;
    }
}
