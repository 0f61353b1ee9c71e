package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class BBSCreateCommentResult<T> implements Serializable {
}
