package com.elneren.xiaoheihe.network;

import com.elneren.hbcommon.network.NetworkErrorHandler;

import io.reactivex.observers.DisposableObserver;

/**
 * The observer callers subclass for server calls. By default a failing answer (ApiException)
 * shows the server's msg; other errors are logged.
 */
public class ResultObserver<T> extends DisposableObserver<T> {
    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        NetworkErrorHandler.handle(e, true);
    }

    @Override
    public void onComplete() {
    }
}
