package com.elneren.xiaoheihe.bean.news;

import java.io.Serializable;

public class NewsCommentResult<T> implements Serializable {
    private T result;

    public T getResult() {
        return result;
    }
}
