package com.elneren.xiaoheihe.bean.bbs;

import java.io.Serializable;

public class FeedBackResultObj<T> implements Serializable {
}
