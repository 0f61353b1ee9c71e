package com.elneren.xiaoheihe.bean;

import java.io.Serializable;
import java.util.List;

public class SearchSuggestionObj implements Serializable {
    private List<String> suggestions;

    public List<String> getSuggestions() {
        return suggestions;
    }
}
