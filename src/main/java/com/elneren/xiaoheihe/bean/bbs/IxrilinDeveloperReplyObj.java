package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

/** The game developer's reply under a game comment: the comment thread it opens. */
public class IxrilinDeveloperReplyObj implements Serializable {
    private String root_comment_id;

    public String getRoot_comment_id() {
        return root_comment_id;
    }
}
