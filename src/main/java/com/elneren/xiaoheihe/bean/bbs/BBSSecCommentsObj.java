package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import java.io.Serializable;
import java.util.List;

public class BBSSecCommentsObj implements Serializable {
    private List<BBSCommentObj> comments;
    private String lastval;
    private BBSCommentObj root_comment;
    private List<KeyDescObj> sort_filters;

    public List<BBSCommentObj> getComments() {
        return comments;
    }

    public String getLastval() {
        return lastval;
    }

    public BBSCommentObj getRoot_comment() {
        return root_comment;
    }

    public void setRoot_comment(BBSCommentObj root_comment) {
        this.root_comment = root_comment;
    }

    public List<KeyDescObj> getSort_filters() {
        return sort_filters;
    }
}
