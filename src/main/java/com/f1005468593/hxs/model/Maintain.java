/*
 * Plain bean of five contact strings, corp, name, phone, email and addr, each null until set.
 */
package com.f1005468593.hxs.model;
/**
 * 服务商联系方式
 */
public class Maintain {
    private String corp;
    private String name;
    /**
     * phone and email are free strings with no format check, so callers that dial or mail must
     * handle null or malformed values themselves.
     */
    private String phone;
    private String email;
    private String addr;

    public String getCorp() {
        return corp;
    }

    public void setCorp(String corp) {
        this.corp = corp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
