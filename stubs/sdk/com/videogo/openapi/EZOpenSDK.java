/*
 * Stand-in for the camera cloud SDK (the SDK and its cameras are not here): it keeps the access
 * token, makes players, keeps the pan, tilt or zoom that each channel is doing, and answers for a
 * device with four channels that records the first half hour of every sixth hour.
 */
package com.videogo.openapi;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EZOpenSDK {

    private static final EZOpenSDK sdk = new EZOpenSDK();
    private String accessToken;
    private final Map<String, EZConstants.EZPTZCommand> moving = new HashMap<>();

    public static EZOpenSDK getInstance() {
        return sdk;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        if (accessToken == null) {
            throw new IllegalStateException("no access token");
        }
        return new EZPlayer(deviceSerial, cameraNo);
    }

    public List<EZCameraInfo> getCameraInfoList(String deviceSerial) {
        List<EZCameraInfo> cameras = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            cameras.add(new EZCameraInfo(i, deviceSerial + "-" + i));
        }
        return cameras;
    }

    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar start, Calendar end) {
        List<EZDeviceRecordFile> files = new ArrayList<>();
        Calendar from = (Calendar) start.clone();
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        while (from.before(end)) {
            if (from.get(Calendar.HOUR_OF_DAY) % 6 == 0 && !from.before(start)) {
                Calendar stop = (Calendar) from.clone();
                stop.add(Calendar.MINUTE, 30);
                files.add(new EZDeviceRecordFile((Calendar) from.clone(), stop));
            }
            from.add(Calendar.HOUR_OF_DAY, 1);
        }
        return files;
    }

    /**
     * 开始或停止云台转动、变焦
     */
    public synchronized boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                                           EZConstants.EZPTZAction action, int speed) {
        if (action == EZConstants.EZPTZAction.EZPTZActionSTART) {
            moving.put(deviceSerial + "/" + cameraNo, command);
            return true;
        }
        return moving.remove(deviceSerial + "/" + cameraNo, command);
    }
}
