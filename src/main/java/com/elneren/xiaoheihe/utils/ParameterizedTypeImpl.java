package com.elneren.xiaoheihe.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A generic type built at run time, such as Result&lt;List&lt;T&gt;&gt;, for Gson.
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type[] args;
    private final Type owner;
    private final Type raw;

    public ParameterizedTypeImpl(Type[] args, Type owner, Type raw) {
        this.args = args;
        this.owner = owner;
        this.raw = raw;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return owner;
    }
}
