package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.Result;

/** The answer of bbs/app/api/get/forbid_reason: the reasons to choose from as its result. */
public class ForbidReasonResult<T> extends Result<T> {
    /** The user's current forbid, when one is in force. */
    private ForbidInfoObj forbid_info;

    public ForbidInfoObj getForbid_info() {
        return forbid_info;
    }
}
