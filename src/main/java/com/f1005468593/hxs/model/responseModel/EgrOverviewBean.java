/*
 * Holds four counts as strings, each null until set; callers show or parse them, and no conversion
 * happens here.
 */
package com.f1005468593.hxs.model.responseModel;
/**
 * 工程师运维概况
 */
public class EgrOverviewBean {
    private String waitWorkCount;
    private String taskCount;
    /**
     * checkCount also appears in DptBean and YunWeiBean with the same String type, so a value can
     * be copied across without conversion.
     */
    private String checkCount;
    private String hosptCount;

    public String getWaitWorkCount() {
        return waitWorkCount;
    }

    public void setWaitWorkCount(String waitWorkCount) {
        this.waitWorkCount = waitWorkCount;
    }

    public String getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(String taskCount) {
        this.taskCount = taskCount;
    }

    public String getCheckCount() {
        return checkCount;
    }

    public void setCheckCount(String checkCount) {
        this.checkCount = checkCount;
    }

    public String getHosptCount() {
        return hosptCount;
    }

    public void setHosptCount(String hosptCount) {
        this.hosptCount = hosptCount;
    }
}
