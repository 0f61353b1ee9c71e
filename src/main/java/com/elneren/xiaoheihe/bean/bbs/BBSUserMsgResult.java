package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class BBSUserMsgResult<T> extends com.elneren.xiaoheihe.bean.Result<T> implements Serializable {
}
