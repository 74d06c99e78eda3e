/*
 * Describes one group by a String group_id, a String name and an int num that defaults to 0.
 */
package com.f1005468593.hxs.model.responseModel;
/**
 * 设备分组
 */
public class GroupBean {
    private String group_id;
    private String name;
    /**
     * num is stored as given and is not derived from any list here.
     */
    private int num;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
