package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;
import java.util.List;

public class NewsCommentResultObj implements Serializable {
    /** The page's comments (or a comment's replies) and the comment the page was opened at. */
    private List<CommentObj> comments;
    private CommentObj current_comment;

    public List<CommentObj> getComments() {
        return comments;
    }

    public CommentObj getCurrent_comment() {
        return current_comment;
    }
}
