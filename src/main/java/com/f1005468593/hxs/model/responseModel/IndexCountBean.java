/*
 * Holds six int counts: dev_odd, net_odd, normal and three risk counts. Each defaults to 0 when
 * absent.
 */
package com.f1005468593.hxs.model.responseModel;
/**
 * 首页设备数
 */
public class IndexCountBean {
    /**
     * The names dev_odd, net_odd and normal are the same strings DeviceUI accepts as bundle_key.
     */
    private int dev_odd;
    private int net_odd;
    private int normal;
    /**
     * Risk counts are ints here, while RiskBean keeps its risk counts as String.
     */
    private int highRiskNum;
    private int mediumRiskNum;
    private int lowRiskNum;

    public int getDev_odd() {
        return dev_odd;
    }

    public void setDev_odd(int dev_odd) {
        this.dev_odd = dev_odd;
    }

    public int getNet_odd() {
        return net_odd;
    }

    public void setNet_odd(int net_odd) {
        this.net_odd = net_odd;
    }

    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public int getHighRiskNum() {
        return highRiskNum;
    }

    public void setHighRiskNum(int highRiskNum) {
        this.highRiskNum = highRiskNum;
    }

    public int getMediumRiskNum() {
        return mediumRiskNum;
    }

    public void setMediumRiskNum(int mediumRiskNum) {
        this.mediumRiskNum = mediumRiskNum;
    }

    public int getLowRiskNum() {
        return lowRiskNum;
    }

    public void setLowRiskNum(int lowRiskNum) {
        this.lowRiskNum = lowRiskNum;
    }
}
