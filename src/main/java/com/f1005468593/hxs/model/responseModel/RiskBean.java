/*
 * Holds three risk counts as strings, each null until set.
 */
package com.f1005468593.hxs.model.responseModel;
/**
 * 风险设备数
 */
public class RiskBean {
    /**
     * The field here is hightRiskNum and is a String, while IndexCountBean has highRiskNum as an
     * int, so copying between them needs a parse and a different accessor.
     */
    private String hightRiskNum;
    private String mediumRiskNum;
    private String lowRiskNum;

    public String getHightRiskNum() {
        return hightRiskNum;
    }

    public void setHightRiskNum(String hightRiskNum) {
        this.hightRiskNum = hightRiskNum;
    }

    public String getMediumRiskNum() {
        return mediumRiskNum;
    }

    public void setMediumRiskNum(String mediumRiskNum) {
        this.mediumRiskNum = mediumRiskNum;
    }

    public String getLowRiskNum() {
        return lowRiskNum;
    }

    public void setLowRiskNum(String lowRiskNum) {
        this.lowRiskNum = lowRiskNum;
    }
}
