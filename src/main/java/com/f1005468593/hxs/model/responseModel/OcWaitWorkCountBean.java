/*
 * Holds waitWorkCount, doingWorkCount and completeWorkCount as strings, so callers must parse them
 * before summing and must cope with null.
 */
package com.f1005468593.hxs.model.responseModel;
/**
 * 工单数
 */
public class OcWaitWorkCountBean {
    /**
     * waitWorkCount also exists in EgrOverviewBean and YunWeiBean with the same String type.
     */
    private String waitWorkCount;
    private String doingWorkCount;
    private String completeWorkCount;

    public String getWaitWorkCount() {
        return waitWorkCount;
    }

    public void setWaitWorkCount(String waitWorkCount) {
        this.waitWorkCount = waitWorkCount;
    }

    public String getDoingWorkCount() {
        return doingWorkCount;
    }

    public void setDoingWorkCount(String doingWorkCount) {
        this.doingWorkCount = doingWorkCount;
    }

    public String getCompleteWorkCount() {
        return completeWorkCount;
    }

    public void setCompleteWorkCount(String completeWorkCount) {
        this.completeWorkCount = completeWorkCount;
    }
}
