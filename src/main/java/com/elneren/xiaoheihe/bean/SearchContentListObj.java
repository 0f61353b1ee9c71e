package com.elneren.xiaoheihe.bean;

import java.io.Serializable;
import java.util.List;

public class SearchContentListObj implements Serializable {
    private List<IxriLinContentObj> list;

    public List<IxriLinContentObj> getList() {
        return list;
    }
}
