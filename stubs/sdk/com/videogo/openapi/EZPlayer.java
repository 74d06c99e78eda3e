/*
 * Stand-in for the camera cloud SDK's player (no camera is here): it keeps the play, sound,
 * quality and talk state, and a playback clock that runs on the system uptime while playing.
 */
package com.videogo.openapi;

import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;

public class EZPlayer {

    private SurfaceHolder holder;
    private boolean playing;
    private boolean sound;
    private boolean talking;
    private int videoLevel;
    private EZDeviceRecordFile playbackFile;
    private long playbackOffset;
    private long resumedAt;

    EZPlayer(String deviceSerial, int cameraNo) {
    }

    public void setSurfaceHold(SurfaceHolder holder) {
        this.holder = holder;
    }

    /**
     * In this stub, play only counts as started when a surface holder is set, and no video is
     * fetched or drawn, unlike the SDK player, which streams the camera's picture.
     */
    public boolean startRealPlay() {
        playing = holder != null;
        return playing;
    }

    public boolean stopRealPlay() {
        playing = false;
        return true;
    }

    public boolean openSound() {
        sound = true;
        return true;
    }

    public boolean closeSound() {
        sound = false;
        return true;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    public boolean startVoiceTalk() {
        talking = playing;
        return talking;
    }

    public boolean stopVoiceTalk() {
        talking = false;
        return true;
    }

    public boolean startPlayback(EZDeviceRecordFile file) {
        playbackFile = file;
        playbackOffset = 0;
        resumedAt = SystemClock.uptimeMillis();
        playing = holder != null;
        return playing;
    }

    public boolean pausePlayback() {
        playbackOffset = elapsed();
        playing = false;
        return true;
    }

    public boolean resumePlayback() {
        resumedAt = SystemClock.uptimeMillis();
        playing = playbackFile != null;
        return playing;
    }

    public boolean stopPlayback() {
        playing = false;
        playbackFile = null;
        return true;
    }

    /**
     * 回放当前画面的时间
     */
    public Calendar getOSDTime() {
        if (playbackFile == null) {
            return null;
        }
        Calendar time = (Calendar) playbackFile.getStartTime().clone();
        long end = playbackFile.getStopTime().getTimeInMillis();
        // In this stub the frame time is worked out from uptime since play started, capped at the
        // file's stop time, rather than read from decoded video as the SDK does.
        time.setTimeInMillis(Math.min(end, time.getTimeInMillis() + elapsed()));
        return time;
    }

    private long elapsed() {
        return playbackOffset + (playing ? SystemClock.uptimeMillis() - resumedAt : 0);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSoundOn() {
        return sound;
    }

    public boolean isTalking() {
        return talking;
    }
}
