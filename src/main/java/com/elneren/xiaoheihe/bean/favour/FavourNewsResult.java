/*
 * Holds a list of news items under favours, reached only through its getter and setter.
 */
package com.elneren.xiaoheihe.bean.favour;

import com.elneren.xiaoheihe.bean.news.NewsObj;

import java.util.List;

public class FavourNewsResult {
    private List<NewsObj> favours;

    public List<NewsObj> getFavours() {
        return favours;
    }

    public void setFavours(List<NewsObj> favours) {
        this.favours = favours;
    }
}
