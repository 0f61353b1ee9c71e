package com.elneren.xiaoheihe.network;

/** The observer of a request whose answer no one waits for (a report): a failure is dropped. */
public class ApiSubscriber extends ResultObserver<Object> {
    @Override
    public void onError(Throwable e) {
    }
}
