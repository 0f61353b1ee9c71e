package com.elneren.xiaoheihe.module.account.utils;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.Set;

/** Friend lists' helpers. */
public class FriendUtils {
    public interface QueryFriendAddCallback {
        void onFriendAddQueryFinish();
    }

    /** Steam ids asked about already, so a list that rebinds after an answer does not ask again. */
    private static final Set<String> QUERIED = new HashSet<>();

    /**
     * Asks the server once per Steam id to look up that Steam friend's app account
     * (account/steam_friend/add/), then tells the callback, whose list shows the new state.
     */
    public static void queryFriendAdd(CompositeDisposable disposables, String steamId, QueryFriendAddCallback callback) {
        if (!QUERIED.add(steamId)) {
            return;
        }
        disposables.add(ApiClient.getApi().querySteamFriendAdd(steamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        QUERIED.remove(steamId);
                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() {
                        QUERIED.remove(steamId);
                    }
                })
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onComplete() {
                        callback.onFriendAddQueryFinish();
                    }
                }));
    }
}
