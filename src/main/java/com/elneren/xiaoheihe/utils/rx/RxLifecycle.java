package com.elneren.xiaoheihe.utils.rx;

import com.elneren.xiaoheihe.base.ActiveContext;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A request bound to a page: it runs on the io threads, answers on the main thread, and its items
 * are dropped once the page is no longer active.
 */
public class RxLifecycle {
    public static <T> ObservableTransformer<T, T> bindToLifecycle(ActiveContext page) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(item -> page.isActive());
    }
}
