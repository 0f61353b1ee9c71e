package com.elneren.hbcommon.bean.segmentfilter;

import com.elneren.xiaoheihe.bean.KeyDescObj;

import java.io.Serializable;
import java.util.List;

public class FilterGroup implements Serializable {
    private String custom_range;
    private String custom_switch_key;
    private String desc;
    private List<KeyDescObj> filters;
    private boolean normalSlider;
    private String type;

    public String getCustom_range() {
        return custom_range;
    }

    public String getCustom_switch_key() {
        return custom_switch_key;
    }

    public String getDesc() {
        return desc;
    }

    public List<KeyDescObj> getFilters() {
        return filters;
    }

    public boolean isNormalSlider() {
        return normalSlider;
    }

    public String getType() {
        return type;
    }
}
