/*
 * Drives the camera screens with Robolectric, using Backend for a logged-in local server. ezviz
 * opens EzvizActivity for device C2002 and waits until both of its fragments exist. player reads a
 * fragment's private player field by reflection so tests can check playback. Tests click or touch
 * views and idle the main looper so posted work finishes before asserting. SDK state is checked
 * through reflection on EZOpenSDK and through HCNetSDK return values.
 */
package com.f1005468593.hxs;

import static com.f1005468593.hxs.Backend.texts;
import static com.f1005468593.hxs.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.f1005468593.hxs.ui.video.activity.EZChannelActivity;
import com.f1005468593.hxs.ui.video.activity.EzvizActivity;
import com.f1005468593.hxs.ui.video.activity.VideoActivity;
import com.hikvision.netsdk.HCNetSDK;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The camera screens on the camera SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class CamerasTest {

    static EzvizActivity ezviz() {
        // Starts a new server and logs in as this account before the screen loads.
        Backend.start("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EzvizActivity.class)
                .putExtra("EZ_DEVICE_SERIAL", "C2002").putExtra("ezName", "仓库摄像头");
        EzvizActivity activity = Robolectric.buildActivity(EzvizActivity.class, intent).setup().get();
        // Fragment 0 is used as the live view and fragment 1 as the recording player in the tests
        // below.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        return activity;
    }

    static EZPlayer player(Fragment fragment) throws Exception {
        // getDeclaredField sees only fields declared on the fragment's own class, not inherited
        // ones, and throws NoSuchFieldException otherwise.
        java.lang.reflect.Field field = fragment.getClass().getDeclaredField("player");
        field.setAccessible(true);
        return (EZPlayer) field.get(fragment);
    }

    @Test
    public void liveViewPlaysAndItsButtonsActOnThePlayer() throws Exception {
        EzvizActivity activity = ezviz();
        EZPlayer player = player(activity.getSupportFragmentManager().getFragments().get(0));
        // Live playback begins by itself once setup and the fragment wait are done.
        assertTrue(player.isPlaying());
        activity.findViewById(R.id.ibtn_ezvideo_play).performClick();
        assertFalse(player.isPlaying());
        // Idling between clicks lets work posted by the previous click finish before the next one.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ibtn_ezvideo_sound).performClick();
        assertTrue(player.isSoundOn());
        shadowOf(Looper.getMainLooper()).idle();
        TextView quality = activity.findViewById(R.id.btn_ezvideo_quality);
        quality.performClick();
        // One click on the quality button moves it to the balanced setting.
        assertEquals(activity.getString(R.string.video_quality_balanced), quality.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ctbtn_ezvideo_full_screen).performClick();
        // isShown is false when the view or any ancestor is not visible, so full screen must hide
        // the direction controls.
        assertFalse(activity.findViewById(R.id.ibtn_ezvideo_left).isShown());
    }

    @Test
    public void directionAndZoomMoveWhileHeld() throws Exception {
        EzvizActivity activity = ezviz();
        // EZOpenSDK keeps a map of running PTZ commands keyed as "C2002/1", which shows what a
        // touch started.
        java.lang.reflect.Field field = EZOpenSDK.class.getDeclaredField("moving");
        field.setAccessible(true);
        java.util.Map<?, ?> moving = (java.util.Map<?, ?>) field.get(EZOpenSDK.getInstance());
        View left = activity.findViewById(R.id.ibtn_ezvideo_left);
        // obtain takes downTime, eventTime, action, x, y and metaState; only raw down and up
        // events are sent, with no click.
        left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(EZConstants.EZPTZCommand.EZPTZCommandLeft, moving.get("C2002/1"));
        left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Releasing the button stops the move and empties the map.
        assertTrue(moving.isEmpty());
        activity.findViewById(R.id.ibtn_zooin_plu).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The ibtn_zooin_plu press records EZPTZCommandZoomOut under the same key and is never
        // released in this test.
        assertEquals(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, moving.get("C2002/1"));
    }

    @Test
    public void recordingsOfTheDayListAndOnePlays() throws Exception {
        EzvizActivity activity = ezviz();
        RecyclerView list = activity.findViewById(R.id.rv_ezvideotape_list);
        // The list fills asynchronously, so the test waits until row 0 is bound.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(4, list.getAdapter().getItemCount());
        // texts joins the visible texts one per line, so the first text of row 0 must be 00:00:00.
        assertTrue(texts(list.findViewHolderForAdapterPosition(0).itemView).startsWith("00:00:00"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        EZPlayer player = player(activity.getSupportFragmentManager().getFragments().get(1));
        assertTrue(player.isPlaying());
        TextView total = activity.findViewById(R.id.tv_videotape_total_time);
        assertEquals("30:00", total.getText().toString());
        // Advances the looper clock by 5.5 s so the progress timer ticks; "00:05" shows that whole
        // seconds are displayed, with the half second dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("00:05", ((TextView) activity.findViewById(R.id.tv_videotape_speed_time)).getText().toString());
    }

    @Test
    public void channelScreenOpensAChannel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EZChannelActivity.class)
                .putExtra("EZ_DEVICE_SERIAL", "C2003").putExtra("ezName", "录像机");
        EZChannelActivity activity = Robolectric.buildActivity(EZChannelActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.channel_list);
        assertEquals(4, list.getAdapter().getCount());
        // Position 2 is the third row, and the started intent carries channel 3, so channel
        // numbers count from 1.
        shadowOf(list).performItemClick(2);
        // Robolectric records the started intent instead of launching the activity, and this
        // returns it.
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(EzvizActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(3, live.getIntExtra("EZ_CHANNEL_NO", 0));
        assertEquals("C2003", live.getStringExtra("EZ_DEVICE_SERIAL"));
    }

    @Test
    public void videoActivityPlaysAndStopsOnFinish() throws Exception {
        Backend.start("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("cameraDevId", "C2001").putExtra("cameraDevName", "门口摄像头");
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        assertTrue(texts(controller.get().findViewById(R.id.video_toolbar)).contains("门口摄像头"));
        // Waits until playHandle is 0 or more; waitFor idles the looper between checks.
        java.lang.reflect.Field field = VideoActivity.class.getDeclaredField("playHandle");
        field.setAccessible(true);
        waitFor(() -> {
            try {
                return field.getInt(controller.get()) >= 0;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        int handle = field.getInt(controller.get());
        assertEquals(View.GONE, controller.get().findViewById(R.id.video_loading).getVisibility());
        // No toast has been shown since the test began.
        assertNull(ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        // After destroy, stopping the same handle again returns false, which shows the screen
        // already stopped the play.
        assertFalse(HCNetSDK.getInstance().NET_DVR_StopRealPlay(handle));
    }
}
