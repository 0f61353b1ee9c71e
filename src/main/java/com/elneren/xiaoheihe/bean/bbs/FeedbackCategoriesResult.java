/*
 * Holds the list of feedback categories, read and replaced only through its getter and setter.
 */
package com.elneren.xiaoheihe.bean.bbs;

import java.util.List;

public class FeedbackCategoriesResult {
    private List<FeedbackCategoryObj> categories;

    public List<FeedbackCategoryObj> getCategories() {
        return categories;
    }

    public void setCategories(List<FeedbackCategoryObj> categories) {
        this.categories = categories;
    }
}
