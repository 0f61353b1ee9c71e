package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkListResultObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A channel's page: the titles of its posts from bbs/app/link/list/v2; a title opens its post. The game-channel extras
 * (app id, game type, account ids, preferred page) are kept in the intent for the game pages.
 */
public class ChannelsDetailActivity extends BaseActivity {
    private static final int LIMIT = 30;
    private ArrayAdapter<String> titles;
    private final List<BBSLinkObj> links = new ArrayList<>();

    public static Intent newIntent(Context context, String hSrc, String topicId, String appId, String gameType,
                                   String userId, String steamId, String playerId, String skuId, String preferType) {
        return new Intent(context, ChannelsDetailActivity.class).putExtra("h_src", hSrc).putExtra("topic_id", topicId)
                .putExtra("appid", appId).putExtra("game_type", gameType).putExtra("userid", userId)
                .putExtra("steam_id", steamId).putExtra("player_id", playerId).putExtra("sku_id", skuId)
                .putExtra("prefer_type", preferType);
    }

    /** The same page with the kind of data page the game cards ask for (csgo, 5e, b5). */
    public static Intent newIntent(Context context, String hSrc, String topicId, String appId, String gameType,
                                   String userId, String steamId, String playerId, String skuId, String preferType,
                                   String dataType) {
        return newIntent(context, hSrc, topicId, appId, gameType, userId, steamId, playerId, skuId, preferType)
                .putExtra("data_type", dataType);
    }

    @Override
    public void installViews() {
        ListView list = new ListView(this);
        titles = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(titles);
        list.setOnItemClickListener((parent, view, position, id) -> BBSLinkHelper.openLink(this, links.get(position)));
        setContentView(list);
        reloadData();
    }

    @Override
    protected void reloadData() {
        showLoading();
        addDisposable(ApiClient.getApi().getLinkListV2(getIntent().getStringExtra("h_src"), 0, LIMIT, null,
                        getIntent().getStringExtra("topic_id"), null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<BBSLinkListResultObj>>() {
                    @Override
                    public void onNext(Result<BBSLinkListResultObj> result) {
                        titles.clear();
                        links.clear();
                        if (result.getResult() != null && result.getResult().getLinks() != null) {
                            for (BBSLinkObj link : result.getResult().getLinks()) {
                                titles.add(link.getTitle());
                                links.add(link);
                            }
                        }
                        if (titles.isEmpty()) {
                            showEmptyView();
                        } else {
                            showContentView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showError();
                    }
                }));
    }
}
