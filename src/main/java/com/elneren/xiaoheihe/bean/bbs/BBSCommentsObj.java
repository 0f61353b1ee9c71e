package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;
import java.util.List;

public class BBSCommentsObj implements Serializable {
    private List<BBSCommentObj> comment;
    private boolean expanded;
    private boolean hasMoreSubComments;
    private boolean loadingSubComments;
    private Object originalSubCommentCnt;
    private String subCommentLoadPageCnt;

    public List<BBSCommentObj> getComment() {
        return comment;
    }

    public void setComment(List<BBSCommentObj> comment) {
        this.comment = comment;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isHasMoreSubComments() {
        return hasMoreSubComments;
    }

    public void setHasMoreSubComments(boolean hasMoreSubComments) {
        this.hasMoreSubComments = hasMoreSubComments;
    }

    public boolean isLoadingSubComments() {
        return loadingSubComments;
    }

    public Object getOriginalSubCommentCnt() {
        return originalSubCommentCnt;
    }

    public String getSubCommentLoadPageCnt() {
        return subCommentLoadPageCnt;
    }
}
