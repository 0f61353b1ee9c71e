package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class FeedBackResultObj<T> extends com.elneren.xiaoheihe.bean.Result<T> implements Serializable {
}
