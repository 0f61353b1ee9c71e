package com.elneren.xiaoheihe.bean;

import java.io.Serializable;
import java.util.List;

public class FiltersObj implements Serializable {
    private String desc;
    private List<KeyDescObj> filters;
    private String key;
    private String multiselect;
    private List<KeyDescObj> values;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<KeyDescObj> getFilters() {
        return filters;
    }

    public void setFilters(List<KeyDescObj> filters) {
        this.filters = filters;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMultiselect() {
        return multiselect;
    }

    public void setMultiselect(String multiselect) {
        this.multiselect = multiselect;
    }

    public List<KeyDescObj> getValues() {
        return values;
    }
}
