/*
 * Wraps a list of FiltersObj entries; the list is stored and returned by reference and may be
 * null.
 */
package com.elneren.xiaoheihe.bean.chatroom;

import com.elneren.xiaoheihe.bean.FiltersObj;

import java.util.List;

public class ChatRoomFiltersObj {
    private List<FiltersObj> filter;

    public List<FiltersObj> getFilter() {
        return filter;
    }

    public void setFilter(List<FiltersObj> filter) {
        this.filter = filter;
    }
}
