/*
 * Holds temp and load as unparsed strings, null until set; any numeric range or unit is left to
 * callers.
 */
package com.f1005468593.hxs.model.responseModel;
/**
 * 温度与负载
 */
public class TempLoadBean {
    private String temp;
    private String load;

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }
}
