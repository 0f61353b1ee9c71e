/*
 * Keeps the server's game-binding data in one static cache and answers lookups against it.
 * loadBindInfo subscribes to fetchBindInfo, which reuses the cache when it is set or else requests
 * the game servers and unwraps the Result payload; loadBindInfo then stores the value and hands it
 * to the caller's observer. findBindInfo and getBindLogo read that cache and return null until a
 * load has delivered a value. getPlatformDrawable stands apart, mapping a game_stat key to a
 * bundled image.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.BindInfoObj;
import com.elneren.xiaoheihe.bean.game.GameBindInfoObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class GameBindManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before the
     * constructor has finished.
     */
    private static volatile GameBindManager instance;
    /**
     * Shared by every caller and null until a load delivers a value. It is never cleared in this
     * class, so after the first load fetchBindInfo stops hitting the network.
     */
    public static GameBindInfoObj bindInfo;

    private GameBindManager() {

    }

    private Observable<GameBindInfoObj> fetchBindInfo() {
        if (bindInfo != null) {
            // The cached path still emits on the main thread, so observers see the same threading
            // whether or not a request was made.
            return Observable.just(bindInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        return ApiClient.getApi().getGameServers().map(new Function<Result<GameBindInfoObj>, GameBindInfoObj>() {
            @Override
            public GameBindInfoObj apply(Result<GameBindInfoObj> gameBindInfoObjResult) throws Exception {
                return gameBindInfoObjResult.getResult();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The lock is taken only while the instance is still null. The second check stops two racing
     * threads from each creating one.
     */
    public static GameBindManager getInstance() {
        if (instance == null) {
            synchronized (GameBindManager.class) {
                if (instance == null) {
                    instance = new GameBindManager();
                }
            }
        }
        return instance;
    }

    public static Drawable getPlatformDrawable(Context context, String game_stat) {
        // The table is rebuilt on every call. A key not in it, including null, yields null rather
        // than an exception.
        Map<String, Integer> drawable_map = new HashMap<>(16);
        drawable_map.put("aco", R.drawable.game_autochess_80x40);
        drawable_map.put("dac", R.drawable.game_dac_entry_80x40);
        drawable_map.put("apex", R.drawable.game_apex_logo_80x40);
        drawable_map.put("pubg", R.drawable.pubg_entry);
        drawable_map.put("r6", R.drawable.r6_entry);
        drawable_map.put("ow", R.drawable.ow_entry);
        drawable_map.put("eclipse", R.drawable.eclipse_entry);
        drawable_map.put("psn", R.drawable.psn_entry);
        drawable_map.put("xbox", R.drawable.game_xbox_bind_80x40);
        drawable_map.put("switch", R.drawable.game_ns_bind_80_40);
        drawable_map.put("destiny2", R.drawable.game_destiny2_entry_80x40);
        drawable_map.put("cod16", R.drawable.codwz_entry);
        drawable_map.put("csgob5", R.drawable.game_csgob5_entry_80x40);
        drawable_map.put("csgo", R.drawable.game_csgo_entry_80x40);
        drawable_map.put("csgo5e", R.drawable.game_csgo5e_entry_80x40);
        drawable_map.put("blstar", R.drawable.game_blstar_entry_80x40);
        drawable_map.put("pc", R.drawable.pc_entry);
        Integer drawable_res = drawable_map.get(game_stat);
        if (drawable_res != null) {
            return context.getResources().getDrawable(drawable_res);
        }
        return null;
    }

    public BindInfoObj findBindInfo(String game_stat) {
        if (bindInfo != null && bindInfo.getBind_infos() != null && game_stat != null) {
            // Linear scan in server order; if two entries share a game_stat, the first one wins.
            for (BindInfoObj obj : bindInfo.getBind_infos()) {
                if (game_stat.equals(obj.getGame_stat())) {
                    return obj;
                }
            }
        }
        return null;
    }

    public String getBindLogo(Context context, String game_stat) {
        BindInfoObj bind_info = findBindInfo(game_stat);
        return bind_info != null ? bind_info.getGame_bind_logo() : null;
    }

    public void loadBindInfo(io.reactivex.Observer<GameBindInfoObj> callback) {
        fetchBindInfo().subscribe(new ResultObserver<GameBindInfoObj>() {
            @Override
            public void onNext(GameBindInfoObj gameBindInfoObj) {
                super.onNext(gameBindInfoObj);
                // The cache is written before the callback runs, so the callback can already use
                // findBindInfo and getBindLogo.
                bindInfo = gameBindInfoObj;
                if (callback != null) {
                    callback.onNext(gameBindInfoObj);
                }
            }
        });
    }
}
