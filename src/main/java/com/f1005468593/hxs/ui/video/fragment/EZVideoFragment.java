/*
 * Plays a camera's live picture through EZOpenSDK. newInstance stores the serial and channel in
 * the arguments. onCreateView binds the views, creates one EZPlayer on the surface, wires the pan
 * and zoom buttons, and starts playing at once. onViewClicked handles play, sound, quality, full
 * screen and voice talk, and sets each button's selected state from what the player reports after
 * the call. onDestroyView stops talk and playback before it unbinds the views.
 */
package com.f1005468593.hxs.ui.video.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.f1005468593.hxs.R;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 萤石摄像头实时画面：播放/停止、声音、清晰度、全屏、对讲，按住方向、变焦键转动云台
 */
public class EZVideoFragment extends Fragment {

    LinearLayout llaytRoot;
    View rlaytPlayContainer;
    SurfaceView svVideoPlay;
    TitleBar eztbFcToolbar;
    ProgressBar pbLoading;
    ImageButton ibtnPlay;
    ImageButton ibtnSound;
    ImageButton ibtn_zooin_add;
    ImageButton ibtn_zooin_plu;
    View zooin_add_line;
    View zooin_plu_line;
    Button btnQuality;
    CheckTextButton ctbtnFullScreen;
    RelativeLayout rlaytControl;
    RelativeLayout rlayt_control;
    ProgressBar pbTalkLoading;
    ImageButton ibtnLeft;
    ImageButton ibtnUp;
    ImageButton ibtnRight;
    ImageButton ibtnDown;
    ImageButton ibtnTalk;
    TextView tvTalkTip;

    /**
     * The array index is the level passed to setVideoLevel: 0 is smooth, 1 balanced, 2 HD.
     */
    private static final int[] QUALITY_NAMES = {R.string.video_quality_smooth, R.string.video_quality_balanced, R.string.video_quality_hd};
    private Unbinder unbinder;
    private EZPlayer player;
    /**
     * Starts at 0, so the smooth label is shown first.
     */
    private int quality;

    /**
     * The two argument keys are read back in onCreateView and in every pan and zoom touch.
     */
    public static EZVideoFragment newInstance(String serial, int cameraNo) {
        EZVideoFragment fragment = new EZVideoFragment();
        Bundle args = new Bundle();
        args.putString("EZ_DEVICE_SERIAL", serial);
        args.putInt("EZ_CHANNEL_NO", cameraNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ez_video, container, false);
        // Fills the view fields, so it must run before any of them is touched. The Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        eztbFcToolbar.setTitle(getArguments().getString("EZ_DEVICE_SERIAL"));
        player = EZOpenSDK.getInstance().createPlayer(getArguments().getString("EZ_DEVICE_SERIAL"),
                getArguments().getInt("EZ_CHANNEL_NO"));
        // The surface holder has to be set before play() calls startRealPlay.
        player.setSurfaceHold(svVideoPlay.getHolder());
        btnQuality.setText(QUALITY_NAMES[quality]);
        tvTalkTip.setVisibility(View.GONE);
        pbTalkLoading.setVisibility(View.GONE);
        // Six buttons each get a hold-to-move listener: four directions and two zoom steps.
        ptz(ibtnLeft, EZConstants.EZPTZCommand.EZPTZCommandLeft);
        ptz(ibtnUp, EZConstants.EZPTZCommand.EZPTZCommandUp);
        ptz(ibtnRight, EZConstants.EZPTZCommand.EZPTZCommandRight);
        ptz(ibtnDown, EZConstants.EZPTZCommand.EZPTZCommandDown);
        ptz(ibtn_zooin_add, EZConstants.EZPTZCommand.EZPTZCommandZoomIn);
        ptz(ibtn_zooin_plu, EZConstants.EZPTZCommand.EZPTZCommandZoomOut);
        play();
        return view;
    }

    /**
     * 按下开始、松开停止
     */
    private void ptz(ImageButton button, EZConstants.EZPTZCommand command) {
        button.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            // DOWN sends START, while UP or CANCEL sends STOP, so a gesture cut off by the system
            // still stops the motor. MOVE events are ignored, so a press sends one command.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                EZOpenSDK.getInstance().controlPTZ(getArguments().getString("EZ_DEVICE_SERIAL"), getArguments().getInt("EZ_CHANNEL_NO"),
                        command, action == MotionEvent.ACTION_DOWN ? EZConstants.EZPTZAction.EZPTZActionSTART
                                : EZConstants.EZPTZAction.EZPTZActionSTOP, EZConstants.PTZ_SPEED_DEFAULT);
            }
            // Returns false so the touch is not consumed, and the button's own pressed and click
            // handling still runs.
            return false;
        });
    }

    /**
     * The loading bar is shown only around the startRealPlay call. The play button is selected
     * when that call returns true.
     */
    private void play() {
        pbLoading.setVisibility(View.VISIBLE);
        boolean started = player.startRealPlay();
        pbLoading.setVisibility(View.GONE);
        ibtnPlay.setSelected(started);
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_ezvideo_play:
                if (player.isPlaying()) {
                    player.stopRealPlay();
                    ibtnPlay.setSelected(false);
                } else {
                    play();
                }
                break;
            case R.id.ibtn_ezvideo_sound:
                if (player.isSoundOn()) {
                    player.closeSound();
                } else {
                    player.openSound();
                }
                // The state is read back from the player instead of assumed, so the icon matches
                // even if open or close had no effect.
                ibtnSound.setSelected(player.isSoundOn());
                break;
            case R.id.btn_ezvideo_quality:
                // Cycles 0 → 1 → 2 → 0, because the array has three entries.
                quality = (quality + 1) % QUALITY_NAMES.length;
                player.setVideoLevel(quality);
                btnQuality.setText(QUALITY_NAMES[quality]);
                break;
            case R.id.ctbtn_ezvideo_full_screen:
                ctbtnFullScreen.toggle();
                // In full screen the control panel is hidden; unchecking shows it again.
                rlaytControl.setVisibility(ctbtnFullScreen.isChecked() ? View.GONE : View.VISIBLE);
                break;
            case R.id.ibtn_ezvideo_talk:
                if (player.isTalking()) {
                    player.stopVoiceTalk();
                } else {
                    // The talk loading bar only brackets the startVoiceTalk call.
                    pbTalkLoading.setVisibility(View.VISIBLE);
                    player.startVoiceTalk();
                    pbTalkLoading.setVisibility(View.GONE);
                }
                ibtnTalk.setSelected(player.isTalking());
                // The talk tip is visible only while the player reports talking.
                tvTalkTip.setVisibility(player.isTalking() ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Talk and playback are stopped while the views are still bound, before unbind.
        player.stopVoiceTalk();
        player.stopRealPlay();
        unbinder.unbind();
        super.onDestroyView();
    }
}
