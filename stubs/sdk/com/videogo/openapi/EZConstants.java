/*
 * Stand-in for the camera cloud SDK's constants (the SDK is not served): the pan, tilt and zoom
 * commands and actions, and the default speed.
 */
package com.videogo.openapi;

public class EZConstants {

    public static final int PTZ_SPEED_DEFAULT = 1;

    public enum EZPTZCommand {
        EZPTZCommandLeft, EZPTZCommandRight, EZPTZCommandUp, EZPTZCommandDown, EZPTZCommandZoomIn, EZPTZCommandZoomOut
    }

    public enum EZPTZAction {
        EZPTZActionSTART, EZPTZActionSTOP
    }
}
