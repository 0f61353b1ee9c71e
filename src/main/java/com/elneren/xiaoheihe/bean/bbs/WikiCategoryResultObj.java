package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class WikiCategoryResultObj implements Serializable {
    private List<WikiCategoryObj> category_list;

    public List<WikiCategoryObj> getCategory_list() {
        return category_list;
    }
}
