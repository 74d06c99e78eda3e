/*
 * Holds six int device counts; each defaults to 0, so a count missing from the parsed data reads
 * the same as a real zero.
 */
package com.f1005468593.hxs.model;
/**
 * 首页设备概况
 */
public class IndexCountBean1 {
    private int warnCount;
    private int offlineCount;
    private int normalCount;
    /**
     * allCount is stored as given; nothing here derives it from the other counts or checks it
     * against them, so warnCount, offlineCount and normalCount need not add up to it.
     */
    private int allCount;
    private int noconfCount;
    private int xzCount;

    public int getWarnCount() {
        return warnCount;
    }

    public void setWarnCount(int warnCount) {
        this.warnCount = warnCount;
    }

    public int getOfflineCount() {
        return offlineCount;
    }

    public void setOfflineCount(int offlineCount) {
        this.offlineCount = offlineCount;
    }

    public int getNormalCount() {
        return normalCount;
    }

    public void setNormalCount(int normalCount) {
        this.normalCount = normalCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public int getNoconfCount() {
        return noconfCount;
    }

    public void setNoconfCount(int noconfCount) {
        this.noconfCount = noconfCount;
    }

    public int getXzCount() {
        return xzCount;
    }

    public void setXzCount(int xzCount) {
        this.xzCount = xzCount;
    }
}
