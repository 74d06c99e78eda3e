/*
 * Holds six counts as strings plus an int business_id; the strings stay unparsed and null until
 * set, while business_id defaults to 0.
 */
package com.f1005468593.hxs.model.responseModel;
/**
 * 运维概况
 */
public class YunWeiBean {
    private String waitWorkCount;
    private String eventCount;
    private String reformCount;
    /**
     * checkCount, operCount and weeklyCount share their names and String type with DptBean, so
     * those three copy across directly.
     */
    private String checkCount;
    private String operCount;
    private String weeklyCount;
    /**
     * business_id is an int here but a String in H5Bean, so passing it on needs a conversion; for
     * example, String.valueOf(12) gives "12", and an unset value becomes "0".
     */
    private int business_id;

    public String getWaitWorkCount() {
        return waitWorkCount;
    }

    public void setWaitWorkCount(String waitWorkCount) {
        this.waitWorkCount = waitWorkCount;
    }

    public String getEventCount() {
        return eventCount;
    }

    public void setEventCount(String eventCount) {
        this.eventCount = eventCount;
    }

    public String getReformCount() {
        return reformCount;
    }

    public void setReformCount(String reformCount) {
        this.reformCount = reformCount;
    }

    public String getCheckCount() {
        return checkCount;
    }

    public void setCheckCount(String checkCount) {
        this.checkCount = checkCount;
    }

    public String getOperCount() {
        return operCount;
    }

    public void setOperCount(String operCount) {
        this.operCount = operCount;
    }

    public String getWeeklyCount() {
        return weeklyCount;
    }

    public void setWeeklyCount(String weeklyCount) {
        this.weeklyCount = weeklyCount;
    }

    public int getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(int business_id) {
        this.business_id = business_id;
    }
}
