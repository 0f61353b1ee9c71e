package com.elneren.xiaoheihe.network;

/**
 * A ResultObserver whose answer goes to onSuccess and whose error goes to onFailure, which keeps
 * ResultObserver's default handling.
 */
public class ApiCallback<T> extends ResultObserver<T> {
    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public void onSuccess(T t) {
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    public void onFailure(Throwable e) {
        super.onError(e);
    }
}
