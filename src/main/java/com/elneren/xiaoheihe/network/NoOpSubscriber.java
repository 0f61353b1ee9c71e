package com.elneren.xiaoheihe.network;

import io.reactivex.observers.DisposableObserver;

/**
 * Subscribes to a request whose answer nothing reads: the request is sent, the answer and any
 * error are dropped.
 */
public class NoOpSubscriber extends DisposableObserver<Object> {
    @Override
    public void onNext(Object o) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
