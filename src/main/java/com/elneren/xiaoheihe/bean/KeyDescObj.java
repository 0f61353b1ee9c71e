package com.elneren.xiaoheihe.bean;

import com.elneren.xiaoheihe.bean.game.GamePeakValueObj;
import java.util.List;
import java.io.Serializable;

/**
 * A keyed option: key, display name and value ("1" for on, "0" for off in filter lists).
 */
public class KeyDescObj implements Serializable {
    private String key;
    private String name;
    private String value;
    private String appid;
    private boolean checked;
    private String color;
    private boolean custom_checked;
    private List<KeyDescObj> data;
    private String delta;
    private String desc;
    private String enable;
    private String faq;
    private String highlight;
    private String icon;
    private String id;
    private String image;
    private String img;
    private String img_url;
    private int index;
    private boolean is_default;
    private String k;
    private String match_count;
    private String count;
    private String more;
    private String multi;
    private String num;
    private List<GamePeakValueObj> peak_values;
    private String prompt;
    private String protocol;
    private String rank;
    private String rank_desc;
    private String tag;
    private String text;
    private String title;
    private String type;
    private String url;
    private String username;
    private String v;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getColor() {
        return color;
    }

    public boolean isCustom_checked() {
        return custom_checked;
    }

    public List<KeyDescObj> getData() {
        return data;
    }

    public String getDelta() {
        return delta;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getFaq() {
        return faq;
    }

    public String getHighlight() {
        return highlight;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImg() {
        return img;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isIs_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public String getK() {
        return k;
    }

    public String getCount() {
        return count;
    }

    public String getMatch_count() {
        return match_count;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public String getMulti() {
        return multi;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<GamePeakValueObj> getPeak_values() {
        return peak_values;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getRank() {
        return rank;
    }

    public String getRank_desc() {
        return rank_desc;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public String getV() {
        return v;
    }
}
