/*
 * Connects the views of the live-video layout to the fields of an EZVideoFragment and sends clicks
 * on five of them to its onViewClicked method. The constructor looks up each view by resource id
 * under the given root, casts it to the field's type and assigns it to the fragment. For clickable
 * views it also keeps its own reference. unbind reverses this: it nulls every fragment field,
 * detaches the five listeners, and can succeed only once per binding.
 */
package com.f1005468593.hxs.ui.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.videogo.widget.TitleBar;

public class EZVideoFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. unbind sets it to null, which is how a second unbind call is detected.
     */
    private EZVideoFragment target;

    /**
     * The clickable views, kept apart from the fragment's fields so unbind can still remove their
     * listeners after it has nulled those fields.
     */
    private View ibtnPlayView;
    private View ibtnSoundView;
    private View btnQualityView;
    private View ctbtnFullScreenView;
    private View ibtnTalkView;

    @UiThread
    public EZVideoFragment_ViewBinding(final EZVideoFragment target, View source) {
        this.target = target;

        // Each lookup searches the source view tree by id. The quoted text names the field in the
        // exception thrown when the view is missing or has the wrong type, so a layout lacking any
        // of these ids fails during construction.
        target.llaytRoot = Utils.findRequiredViewAsType(source, R.id.llayt_ezvideo_root, "field 'llaytRoot'", LinearLayout.class);
        // Looked up without a cast, unlike its neighbours, so any View at this id is accepted.
        target.rlaytPlayContainer = Utils.findRequiredView(source, R.id.rlayt_ezvideo_play_container, "field 'rlaytPlayContainer'");
        target.svVideoPlay = Utils.findRequiredViewAsType(source, R.id.sv_ezvideo_play, "field 'svVideoPlay'", SurfaceView.class);
        target.eztbFcToolbar = Utils.findRequiredViewAsType(source, R.id.eztb_ezvideo_play_fc_toolbar, "field 'eztbFcToolbar'", TitleBar.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_ezvideo_loading, "field 'pbLoading'", ProgressBar.class);
        // Clickable views are first found as a plain View, so the same object can be cast into the
        // fragment's field and also remembered in ibtnPlayView for unbind.
        View view = Utils.findRequiredView(source, R.id.ibtn_ezvideo_play, "field 'ibtnPlay' and method 'onViewClicked'");
        target.ibtnPlay = Utils.castView(view, R.id.ibtn_ezvideo_play, "field 'ibtnPlay'", ImageButton.class);
        ibtnPlayView = view;
        // The debouncing listener drops clicks that follow too quickly before passing one on.
        // Every clickable view here forwards to the same onViewClicked and hands it the view that
        // was clicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_ezvideo_sound, "field 'ibtnSound' and method 'onViewClicked'");
        target.ibtnSound = Utils.castView(view, R.id.ibtn_ezvideo_sound, "field 'ibtnSound'", ImageButton.class);
        ibtnSoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The zoom buttons and the two line views are bound as fields only, with no click listener
        // attached here.
        target.ibtn_zooin_add=Utils.findRequiredViewAsType(source, R.id.ibtn_zooin_add, "field 'ibtn_zooin_add'", ImageButton.class);
        target.ibtn_zooin_plu=Utils.findRequiredViewAsType(source, R.id.ibtn_zooin_plu, "field 'ibtn_zooin_plu'", ImageButton.class);

        target.zooin_add_line=Utils.findRequiredView(source, R.id.zooin_add_line, "field 'zooin_add_line'");
        target.zooin_plu_line=Utils.findRequiredView(source, R.id.zooin_plu_line, "field 'zooin_plu_line'");
        view = Utils.findRequiredView(source, R.id.btn_ezvideo_quality, "field 'btnQuality' and method 'onViewClicked'");
        target.btnQuality = Utils.castView(view, R.id.btn_ezvideo_quality, "field 'btnQuality'", Button.class);
        btnQualityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctbtn_ezvideo_full_screen, "field 'ctbtnFullScreen' and method 'onViewClicked'");
        target.ctbtnFullScreen = Utils.castView(view, R.id.ctbtn_ezvideo_full_screen, "field 'ctbtnFullScreen'", CheckTextButton.class);
        ctbtnFullScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Two separate RelativeLayouts are bound here, one from rlayt_ezvideo_control and one from
        // rlayt_control.
        target.rlaytControl = Utils.findRequiredViewAsType(source, R.id.rlayt_ezvideo_control, "field 'rlaytControl'", RelativeLayout.class);
        target.rlayt_control=Utils.findRequiredViewAsType(source, R.id.rlayt_control, "field 'rlayt_control'", RelativeLayout.class);
        target.pbTalkLoading = Utils.findRequiredViewAsType(source, R.id.pb_ezvideo_talk_loading, "field 'pbTalkLoading'", ProgressBar.class);
        // The four direction buttons get fields but no listener from this binding.
        target.ibtnLeft = Utils.findRequiredViewAsType(source, R.id.ibtn_ezvideo_left, "field 'ibtnLeft'", ImageButton.class);
        target.ibtnUp = Utils.findRequiredViewAsType(source, R.id.ibtn_ezvideo_up, "field 'ibtnUp'", ImageButton.class);
        target.ibtnRight = Utils.findRequiredViewAsType(source, R.id.ibtn_ezvideo_right, "field 'ibtnRight'", ImageButton.class);
        target.ibtnDown = Utils.findRequiredViewAsType(source, R.id.ibtn_ezvideo_down, "field 'ibtnDown'", ImageButton.class);
        // The talk button is the fifth and last view wired to onViewClicked.
        view = Utils.findRequiredView(source, R.id.ibtn_ezvideo_talk, "field 'ibtnTalk' and method 'onViewClicked'");
        target.ibtnTalk = Utils.castView(view, R.id.ibtn_ezvideo_talk, "field 'ibtnTalk'", ImageButton.class);
        ibtnTalkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTalkTip = Utils.findRequiredViewAsType(source, R.id.tv_ezvideo_talk_tip, "field 'tvTalkTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EZVideoFragment target = this.target;
        // A second call, or any call after the bindings were cleared, fails here before touching
        // views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding drops its own reference to the fragment even though the
        // local copy is still used below.
        this.target = null;

        // Nulling the fields leaves the fragment without references to the old view tree once
        // unbound.
        target.llaytRoot = null;
        target.rlaytPlayContainer = null;
        target.svVideoPlay = null;
        target.eztbFcToolbar = null;
        target.pbLoading = null;
        target.ibtnPlay = null;
        target.ibtnSound = null;
        target.ibtn_zooin_add = null;
        target.ibtn_zooin_plu = null;
        target.zooin_add_line = null;
        target.zooin_plu_line = null;
        target.btnQuality = null;
        target.ctbtnFullScreen = null;
        target.rlaytControl = null;
        target.rlayt_control = null;
        target.pbTalkLoading = null;
        target.ibtnLeft = null;
        target.ibtnUp = null;
        target.ibtnRight = null;
        target.ibtnDown = null;
        target.ibtnTalk = null;
        target.tvTalkTip = null;

        // Each anonymous listener captured target, so detaching it breaks the path from the view
        // back to the fragment.
        ibtnPlayView.setOnClickListener(null);
        ibtnPlayView = null;
        ibtnSoundView.setOnClickListener(null);
        ibtnSoundView = null;
        btnQualityView.setOnClickListener(null);
        btnQualityView = null;
        ctbtnFullScreenView.setOnClickListener(null);
        ctbtnFullScreenView = null;
        ibtnTalkView.setOnClickListener(null);
        ibtnTalkView = null;
    }
}
