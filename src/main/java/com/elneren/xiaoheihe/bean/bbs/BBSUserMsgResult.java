package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class BBSUserMsgResult<T> implements Serializable {
}
