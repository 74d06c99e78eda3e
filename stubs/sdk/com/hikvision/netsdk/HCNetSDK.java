/*
 * Stand-in for the network camera SDK (the SDK and its cameras are not here): login needs a user
 * name, and it keeps which live views play.
 */
package com.hikvision.netsdk;

import android.view.SurfaceHolder;

import java.util.HashSet;
import java.util.Set;

public class HCNetSDK {

    private static final HCNetSDK sdk = new HCNetSDK();
    private final Set<Integer> playing = new HashSet<>();
    private int nextHandle;

    public static HCNetSDK getInstance() {
        return sdk;
    }

    public boolean NET_DVR_Init() {
        return true;
    }

    /**
     * @return 用户号，失败为-1
     */
    public synchronized int NET_DVR_Login_V30(String ip, int port, String user, String password) {
        return ip == null || user == null || user.isEmpty() ? -1 : nextHandle++;
    }

    /**
     * @return 播放句柄，失败为-1
     */
    public synchronized int NET_DVR_RealPlay_V40(int userId, int channel, SurfaceHolder holder) {
        if (userId < 0 || holder == null) {
            return -1;
        }
        int handle = nextHandle++;
        playing.add(handle);
        return handle;
    }

    public synchronized boolean NET_DVR_StopRealPlay(int handle) {
        return playing.remove(handle);
    }

    public boolean NET_DVR_Logout_V30(int userId) {
        return userId >= 0;
    }
}
