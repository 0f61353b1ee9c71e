package com.elneren.xiaoheihe.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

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

    public void setResult(T result) {
        this.result = result;
    }

    /** An untyped result's keys and values (an object result is read as a map); else empty. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getKeyMap() {
        return result instanceof Map ? (Map<String, Object>) result : new HashMap<>();
    }

    public boolean isOk() {
        return "ok".equals(status);
    }
}
