/*
 * Mutable bean of thirteen String fields with plain getters and setters, filled by callers and
 * read back as a group. No value is checked, trimmed or defaulted, so any field never set stays
 * null.
 */
package com.f1005468593.hxs.model;
/**
 * H5页面参数，序列化后作为"h5"交给TestSuperWebViewUi
 */
public class H5Bean {
    /**
     * Field and accessor names keep spellings such as apphostname, box_id and corp_user_id; when
     * this bean is turned into JSON through its accessors, these spellings become the keys, so
     * renaming one changes the output.
     */
    private String agent;
    private String apphostname;
    private String brandid;
    private String language;
    private String userid;
    /**
     * token travels as plain text beside the other values, so whatever serializes this bean
     * carries the session token with it.
     */
    private String token;
    private String modularIder;
    private String box_id;
    private String devtype;
    /**
     * name and box_id are independent strings; nothing here ties them to the same device.
     */
    private String name;
    private String boxfunc;
    private String business_id;
    private String corp_user_id;

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getApphostname() {
        return apphostname;
    }

    public void setApphostname(String apphostname) {
        this.apphostname = apphostname;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getModularIder() {
        return modularIder;
    }

    public void setModularIder(String modularIder) {
        this.modularIder = modularIder;
    }

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBoxfunc() {
        return boxfunc;
    }

    public void setBoxfunc(String boxfunc) {
        this.boxfunc = boxfunc;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getCorp_user_id() {
        return corp_user_id;
    }

    public void setCorp_user_id(String corp_user_id) {
        this.corp_user_id = corp_user_id;
    }
}
