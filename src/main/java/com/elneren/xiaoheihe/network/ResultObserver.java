package com.elneren.xiaoheihe.network;

import android.util.Log;

import com.elneren.xiaoheihe.utils.ToastUtils;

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
        if (e instanceof ApiException && e.getMessage() != null && !e.getMessage().isEmpty()) {
            ToastUtils.show(e.getMessage());
        } else {
            Log.w("ResultObserver", "request failed", e);
        }
    }

    @Override
    public void onComplete() {
    }
}
