/*
 * Wraps one dutyName string, which stays null when the parsed data lacks it.
 */
package com.f1005468593.hxs.model.responseModel;
/**
 * 当前值班
 */
public class CurrDutyBean {
    private String dutyName;

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }
}
