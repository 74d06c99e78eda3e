/*
 * Plays back a camera's recordings through EZOpenSDK. showDate searches the device for one
 * calendar day and fills the list. Tapping a row calls play, which sizes the seek bar to the
 * file's length in seconds and starts playback. The progress runnable then reads the on-screen
 * time once a second and shows the offset from the file's start. playing is the file currently
 * loaded; play, the progress runnable and the play/pause button all rely on it.
 */
package com.f1005468593.hxs.ui.video.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.f1005468593.hxs.R;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.widget.CheckTextButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 萤石摄像头录像：选日期列出当天录像，点一条回放，进度条与时间随播放走
 */
public class EZVideotapeFragment extends Fragment {

    LinearLayout llaytRoot;
    SurfaceView svPlay;
    ProgressBar pbLoading;
    AppCompatSeekBar sbarDuarion;
    LinearLayout llaytControl;
    TextView tvSpeedTime;
    TextView tvTotalTime;
    ImageButton ibtnPlay;
    ImageButton ibtnSound;
    Button btnQuality;
    CheckTextButton ctbtnFullScreen;
    RelativeLayout rlaytPlayContainer;
    LinearLayout llaytSelectDate;
    TextView tvSelectDate;
    RecyclerView rvList;

    /**
     * One format is for the date label and the other for the start and stop times in each list
     * row.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    /**
     * Schedules the progress ticks. play, pause and onDestroyView all remove pending ticks, so a
     * single chain runs at a time.
     */
    private final Handler handler = new Handler();
    private Unbinder unbinder;
    private EZPlayer player;
    private EZDeviceRecordFile playing;
    private RecordAdapter adapter;
    /**
     * Example: file start 10:00:00, OSD time 10:01:05 → offset 65000 ms → seek bar at 65 and text
     * "01:05". A null OSD time skips the update for that tick.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            Calendar osd = player.getOSDTime();
            if (osd != null) {
                long offset = osd.getTimeInMillis() - playing.getStartTime().getTimeInMillis();
                sbarDuarion.setProgress((int) (offset / 1000));
                tvSpeedTime.setText(duration(offset));
            }
            // Reposts only while the player reports playing, so the chain ends on its own after a
            // pause or the end of the file; resume starts it again.
            if (player.isPlaying()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static EZVideotapeFragment newInstance(String serial, int cameraNo) {
        EZVideotapeFragment fragment = new EZVideotapeFragment();
        Bundle args = new Bundle();
        args.putString("EZ_DEVICE_SERIAL", serial);
        args.putInt("EZ_CHANNEL_NO", cameraNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ez_videotape, container, false);
        unbinder = ButterKnife.bind(this, view);
        player = EZOpenSDK.getInstance().createPlayer(getArguments().getString("EZ_DEVICE_SERIAL"),
                getArguments().getInt("EZ_CHANNEL_NO"));
        player.setSurfaceHold(svPlay.getHolder());
        pbLoading.setVisibility(View.GONE);
        adapter = new RecordAdapter();
        // Passes the tapped record to play.
        adapter.setOnItemClickListener((a, v, position) -> play(adapter.getItem(position)));
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
        // Opens on today's recordings.
        showDate(Calendar.getInstance());
        return view;
    }

    /**
     * 列出这一天的录像
     */
    private void showDate(Calendar date) {
        // Works on a clone so the caller's Calendar is left unchanged, then clears the time to
        // midnight.
        Calendar start = (Calendar) date.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        // The search window runs from this day's 00:00:00.000 to the next day's 00:00, which
        // covers exactly one day.
        end.add(Calendar.DAY_OF_MONTH, 1);
        tvSelectDate.setText(dateFormat.format(start.getTime()));
        // The search runs on the calling thread, and its result replaces the list contents.
        List<EZDeviceRecordFile> files = EZOpenSDK.getInstance().searchRecordFileFromDevice(
                getArguments().getString("EZ_DEVICE_SERIAL"), getArguments().getInt("EZ_CHANNEL_NO"), start, end);
        adapter.setNewData(files);
    }

    private void play(EZDeviceRecordFile file) {
        // Pending ticks are dropped and the old playback is stopped before playing is switched, so
        // no tick measures the new file against the old one.
        handler.removeCallbacks(progress);
        player.stopPlayback();
        playing = file;
        // Example: a 30-minute file is 1800000 ms, giving a seek bar max of 1800 and a total label
        // of "30:00".
        long total = file.getStopTime().getTimeInMillis() - file.getStartTime().getTimeInMillis();
        sbarDuarion.setMax((int) (total / 1000));
        sbarDuarion.setProgress(0);
        tvTotalTime.setText(duration(total));
        tvSpeedTime.setText(duration(0));
        pbLoading.setVisibility(View.VISIBLE);
        ibtnPlay.setSelected(player.startPlayback(file));
        pbLoading.setVisibility(View.GONE);
        // The first progress tick comes one second after start.
        handler.postDelayed(progress, 1000);
    }

    /**
     * Minutes are not folded into hours: 3725000 ms → 3725 s → "62:05".
     */
    private static String duration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_ezvideotape_play:
                // Does nothing until a recording has been chosen.
                if (playing == null) {
                    break;
                }
                if (player.isPlaying()) {
                    player.pausePlayback();
                    handler.removeCallbacks(progress);
                } else {
                    player.resumePlayback();
                    handler.postDelayed(progress, 1000);
                }
                ibtnPlay.setSelected(player.isPlaying());
                break;
            case R.id.ibtn_ezvideotape_sound:
                if (player.isSoundOn()) {
                    player.closeSound();
                } else {
                    player.openSound();
                }
                ibtnSound.setSelected(player.isSoundOn());
                break;
            case R.id.ctbtn_ezvideotape_full_screen:
                ctbtnFullScreen.toggle();
                // Full screen hides the recording list rather than the player controls.
                rvList.setVisibility(ctbtnFullScreen.isChecked() ? View.GONE : View.VISIBLE);
                break;
            case R.id.llayt_ezvideotape_select_date:
                Calendar now = Calendar.getInstance();
                // The picker opens on today. Calendar months are zero-based on both sides, so the
                // values pass straight through. The time of day left by set() is cleared by
                // showDate.
                new DatePickerDialog(getContext(), (picker, year, month, day) -> {
                    Calendar date = Calendar.getInstance();
                    date.set(year, month, day);
                    showDate(date);
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Ticks are removed first, so none can run against unbound views after unbind.
        handler.removeCallbacks(progress);
        player.stopPlayback();
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Uses the platform one-line row and starts with no data. Each row reads "HH:mm:ss - HH:mm:ss"
     * from the record's start and stop times.
     */
    class RecordAdapter extends BaseQuickAdapter<EZDeviceRecordFile, BaseViewHolder> {

        RecordAdapter() {
            super(android.R.layout.simple_list_item_1, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, EZDeviceRecordFile item) {
            helper.setText(android.R.id.text1, timeFormat.format(item.getStartTime().getTime()) + " - "
                    + timeFormat.format(item.getStopTime().getTime()));
        }
    }
}
