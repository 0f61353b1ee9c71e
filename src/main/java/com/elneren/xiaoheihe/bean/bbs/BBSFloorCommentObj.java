package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.account.PushStateObj;

import com.elneren.xiaoheihe.bean.ResultObj;
import com.elneren.xiaoheihe.bean.news.CommentObj;

import java.io.Serializable;

public class BBSFloorCommentObj implements Serializable {
    private CommentObj comment;
    private PushStateObj reply_push_state;
    private ResultObj result;

    public CommentObj getComment() {
        return comment;
    }

    public PushStateObj getReply_push_state() {
        return reply_push_state;
    }

    public ResultObj getResult() {
        return result;
    }
}
