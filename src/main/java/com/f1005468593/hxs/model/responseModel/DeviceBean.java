/*
 * Pairs a list of GroupBean groups with a list of MyDeviceBean devices.
 */
package com.f1005468593.hxs.model.responseModel;
import java.util.ArrayList;
import java.util.List;
/**
 * 分组与设备
 */
public class DeviceBean {
    /**
     * Both lists start empty, so a fresh instance never returns null, but a setter given null
     * replaces that.
     */
    private List<GroupBean> group = new ArrayList<>();
    private List<MyDeviceBean> device = new ArrayList<>();

    public List<GroupBean> getGroup() {
        return group;
    }

    public void setGroup(List<GroupBean> group) {
        this.group = group;
    }

    public List<MyDeviceBean> getDevice() {
        return device;
    }

    public void setDevice(List<MyDeviceBean> device) {
        this.device = device;
    }
}
