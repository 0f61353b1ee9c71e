package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class BBSLinkTreeObj implements Serializable {
    private LinkInfoObj link;
    /** One page of the post's comment floors: each a root comment and its replies. */
    private List<BBSCommentsObj> comments;
    private String total_page;

    public LinkInfoObj getLink() {
        return link;
    }

    public List<BBSCommentsObj> getComments() {
        return comments;
    }

    public String getTotal_page() {
        return total_page;
    }
}
