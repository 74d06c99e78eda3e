/*
 * Holds a result code and msg; DeviceShareActivity and MessageUI treat code 0 as success, and code
 * also defaults to 0.
 */
package com.f1005468593.hxs.model.responseModel;
/**
 * 返回结果 code / msg
 */
public class MessageBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
