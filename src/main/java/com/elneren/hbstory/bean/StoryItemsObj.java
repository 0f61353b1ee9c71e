package com.elneren.hbstory.bean;

import java.io.Serializable;

public class StoryItemsObj implements Serializable {
    private Object link_card_info;

    public Object getLink_card_info() {
        return link_card_info;
    }
}
