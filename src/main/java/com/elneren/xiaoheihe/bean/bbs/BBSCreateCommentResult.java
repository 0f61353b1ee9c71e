package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.Result;

/** The answer of bbs/app/comment/create: the usual status, msg and result. */
public class BBSCreateCommentResult<T> extends Result<T> {
}
