package com.elneren.xiaoheihe.bean;

import com.elneren.hbsearch.bean.SearchSuggestionV2Obj;

import java.io.Serializable;
import java.util.List;

public class SearchSuggestionV2Result implements Serializable {
    private List<SearchSuggestionV2Obj> suggestions;

    public List<SearchSuggestionV2Obj> getSuggestions() {
        return suggestions;
    }
}
