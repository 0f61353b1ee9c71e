package com.elneren.xiaoheihe.bean;

import java.io.Serializable;

/**
 * The envelope of a Steam Web API answer: {"response": ...}.
 */
public class Resultx<T> implements Serializable {
    private T response;

    public T getResponse() {
        return response;
    }
}
