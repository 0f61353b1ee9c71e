/*
 * Carries the fields of a post or quick-comment button as strings, parsed from JSON by Gson or
 * fastjson and also Java-serializable. prompt and text each accept two JSON key names, and the
 * other fields map by their own names.
 */
package com.elneren.xiaoheihe.bean.bbs;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 发帖/发瞬评按钮
 */
public class PostBtnObj implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so that previously serialized instances stay readable; changing it makes
     * deserialization of older streams fail.
     */
    private static final long serialVersionUID = 5997417561596066642L;

    /**
     * On read, either "prompt" or "text_place_holder" fills this field; on write, both libraries
     * use "prompt".
     */
    @SerializedName(value = "prompt", alternate = "text_place_holder")
    @JSONField(name = "prompt", alternateNames = "text_place_holder")
    private String prompt; // 弹窗提示语
    /**
     * Same pattern as prompt: "text" or "page_title" is read, and "text" is written.
     */
    @SerializedName(value = "text", alternate = "page_title")
    @JSONField(name = "text", alternateNames = "page_title")
    private String text; // 发帖按钮文案
    private String img; // 按钮图片连接
    private String protocol; // 发帖页链接
    private String title_place_holder;
    /**
     * Stored as a string rather than a boolean, and nothing in this class interprets its value.
     */
    private String disable; // 是否可点击

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getDisable() {
        return disable;
    }

    public void setDisable(String disable) {
        this.disable = disable;
    }

    public String getTitle_place_holder() {
        return title_place_holder;
    }

    public void setTitle_place_holder(String title_place_holder) {
        this.title_place_holder = title_place_holder;
    }
}
