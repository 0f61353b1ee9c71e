package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

/**
 * The envelope of every server answer: status ("ok" on success), msg and the result.
 */
public class Result<T> implements Serializable {
    private String status;
    private String msg;
    private T result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    public boolean isOk() {
        return "ok".equals(status);
    }
}
