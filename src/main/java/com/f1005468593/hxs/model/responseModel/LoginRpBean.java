/*
 * Holds six String fields, token, user_id, showRiskModule, showEventModule, egr and sf, each null
 * until set.
 */
package com.f1005468593.hxs.model.responseModel;
/**
 * 登录返回的用户信息
 */
public class LoginRpBean {
    private String token;
    private String user_id;
    /**
     * The show flags are strings, not booleans, so callers must compare exact text; a null or
     * unexpected value matches none of the expected texts and has to be handled as such.
     */
    private String showRiskModule;
    private String showEventModule;
    /**
     * egr and sf are kept as raw strings; no set of allowed values is enforced here.
     */
    private String egr;
    private String sf;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getShowRiskModule() {
        return showRiskModule;
    }

    public void setShowRiskModule(String showRiskModule) {
        this.showRiskModule = showRiskModule;
    }

    public String getShowEventModule() {
        return showEventModule;
    }

    public void setShowEventModule(String showEventModule) {
        this.showEventModule = showEventModule;
    }

    public String getEgr() {
        return egr;
    }

    public void setEgr(String egr) {
        this.egr = egr;
    }

    public String getSf() {
        return sf;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }
}
