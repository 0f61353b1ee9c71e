package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.Result;

/** The answer of bbs/app/link/tree: the usual status, msg and result. */
public class BBSLinkTreeResult<T> extends Result<T> {
}
