package com.elneren.xiaoheihe.bean.bbs;

import com.elneren.xiaoheihe.bean.Result;

/** The answer of a user's post list (bbs/app/profile/user/link/list). */
public class BBSUserLinkListResult extends Result<BBSLinkListResultObj> {
}
