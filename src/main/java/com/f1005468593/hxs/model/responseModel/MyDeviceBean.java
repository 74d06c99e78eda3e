/*
 * Mutable bean describing one device with seventeen fields mixing String, int and boolean. It has
 * no logic, only getters and setters, and every value is kept exactly as set.
 */
package com.f1005468593.hxs.model.responseModel;
/**
 * 设备
 */
public class MyDeviceBean {
    /**
     * box_id is a String, the same type as box_id in H5Bean and as the box_id parameter that
     * DeviceShareActivity posts.
     */
    private String box_id;
    private String name;
    private String devtype;
    private String url;
    private String icon;
    /**
     * status, boxstatus, riskLevel, vaild, master, agent and camera_type are ints that default to
     * 0, so a value left out of the parsed data cannot be told from an explicit 0.
     */
    private int status;
    private int boxstatus;
    private int riskLevel;
    private int vaild;
    /**
     * show_expire_date and expire_date are separate: the flag neither clears nor checks the date
     * string, which stays unparsed text.
     */
    private boolean show_expire_date;
    private String expire_date;
    private int master;
    /**
     * agent is an int here while H5Bean.agent is a String, so copying it across needs
     * String.valueOf or a similar conversion.
     */
    private int agent;
    private String verify_code;
    private int camera_type;
    private boolean disable;
    /**
     * _expire is another independent flag; its accessors are named is_expire and set_expire, and
     * nothing keeps it in step with expire_date or disable.
     */
    private boolean _expire;

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBoxstatus() {
        return boxstatus;
    }

    public void setBoxstatus(int boxstatus) {
        this.boxstatus = boxstatus;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public int getVaild() {
        return vaild;
    }

    public void setVaild(int vaild) {
        this.vaild = vaild;
    }

    public boolean isShow_expire_date() {
        return show_expire_date;
    }

    public void setShow_expire_date(boolean show_expire_date) {
        this.show_expire_date = show_expire_date;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public int getMaster() {
        return master;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public int getAgent() {
        return agent;
    }

    public void setAgent(int agent) {
        this.agent = agent;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public int getCamera_type() {
        return camera_type;
    }

    public void setCamera_type(int camera_type) {
        this.camera_type = camera_type;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public boolean is_expire() {
        return _expire;
    }

    public void set_expire(boolean _expire) {
        this._expire = _expire;
    }
}
