/*
 * Holds two int counts, noconfirmNum and todayNoconfirmNum; both default to 0, and nothing here
 * checks that todayNoconfirmNum stays at or below noconfirmNum.
 */
package com.f1005468593.hxs.model.responseModel;
/**
 * 未确认事件数
 */
public class EventCountBean {
    private int noconfirmNum;
    private int todayNoconfirmNum;

    public int getNoconfirmNum() {
        return noconfirmNum;
    }

    public void setNoconfirmNum(int noconfirmNum) {
        this.noconfirmNum = noconfirmNum;
    }

    public int getTodayNoconfirmNum() {
        return todayNoconfirmNum;
    }

    public void setTodayNoconfirmNum(int todayNoconfirmNum) {
        this.todayNoconfirmNum = todayNoconfirmNum;
    }
}
