/*
 * Stand-in for the camera SDK's channel entry (the SDK is not served).
 */
package com.videogo.openapi.bean;

public class EZCameraInfo {

    private final int cameraNo;
    private final String cameraName;

    public EZCameraInfo(int cameraNo, String cameraName) {
        this.cameraNo = cameraNo;
        this.cameraName = cameraName;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public String getCameraName() {
        return cameraName;
    }
}
