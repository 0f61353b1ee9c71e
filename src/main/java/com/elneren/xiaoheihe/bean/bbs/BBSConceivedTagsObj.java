package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class BBSConceivedTagsObj implements Serializable {
    private List<String> words;

    public List<String> getWords() {
        return words;
    }
}
