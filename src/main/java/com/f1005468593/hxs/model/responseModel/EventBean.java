/*
 * Pairs an int eventCount, 0 when absent, with lasttime kept as an unparsed string, so any date
 * handling falls to callers.
 */
package com.f1005468593.hxs.model.responseModel;
/**
 * 事件概况
 */
public class EventBean {
    private int eventCount;
    private String lasttime;

    public int getEventCount() {
        return eventCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }
}
