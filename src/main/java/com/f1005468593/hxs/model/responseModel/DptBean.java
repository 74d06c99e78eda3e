/*
 * Holds three counts as strings rather than numbers, so callers must parse them before any
 * arithmetic and handle null or non-numeric text; for example, Integer.parseInt(null) throws.
 */
package com.f1005468593.hxs.model.responseModel;
/**
 * 部门运维概况
 */
public class DptBean {
    private String checkCount;
    private String operCount;
    private String weeklyCount;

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
}
