package com.elneren.hbsearch.bean;

import java.io.Serializable;

/** One suggested search word. */
public class SearchSuggestionV2Obj implements Serializable {
    private String text;

    public String getText() {
        return text;
    }
}
