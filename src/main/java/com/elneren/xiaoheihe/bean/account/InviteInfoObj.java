/*
 * Holds three unchecked text values, desc, show and state, each behind a plain getter and setter,
 * and serializes with a fixed version id so stored instances stay readable; an unset field reads
 * back as null.
 */
package com.elneren.xiaoheihe.bean.account;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 邀请按钮
 */
public class InviteInfoObj implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 5816050594912099653L;
    private String desc;
    private String show;
    /** The answer to the invite: "1" accepted, "2" refused. */
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDesc() {
        return desc;
    }

    public String getShow() {
        return show;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setShow(String show) {
        this.show = show;
    }
}
