/*
 * Carries an account and pw pair as a plain mutable bean; neither string is checked, trimmed or
 * encoded here.
 */
package com.f1005468593.hxs.model;
/**
 * 登录请求
 */
public class LoginBean {
    private String account;
    private String pw;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPw() {
        return pw;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }
}
