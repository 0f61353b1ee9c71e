package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.steaminfo.BadgeListObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The Steam badges of a player (game/get_game_badges_list/), opened from the badge card of the
 * Steam detail page.
 */
public class BadgesListActivity extends BaseActivity {
    private final List<BadgeListObj> badges = new ArrayList<>();
    private BaseRecyclerAdapter<BadgeListObj> adapter;

    public static Intent createIntent(Context context, String userId, String steamId) {
        Intent intent = new Intent(context, BadgesListActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("steam_id", steamId);
        return intent;
    }

    @Override
    public void installViews() {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter<BadgeListObj>(this, badges, R.layout.item_steam_badge) {
            @Override
            public void convert(ViewHolder h, BadgeListObj item) {
                h.setText(R.id.tv_name, item.getName());
                h.setText(R.id.tv_desc, item.getDesc());
                ImageLoader.loadImage(item.getIcon(), h.getView(R.id.iv_icon));
            }
        };
        list.setAdapter(adapter);
        setContentView(list);
        mTitleBar.showNavigationBack();
        mTitleBar.setTitle(getString(R.string.steam_badges));
        showLoading();
        reloadData();
    }

    @Override
    protected void reloadData() {
        addDisposable(ApiClient.getApi().getGameBadges(getIntent().getStringExtra("steam_id"), 0, 30, getIntent().getStringExtra("userid"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<List<BadgeListObj>>>() {
                    @Override
                    public void onNext(Result<List<BadgeListObj>> result) {
                        badges.clear();
                        if (result.getResult() != null) {
                            badges.addAll(result.getResult());
                        }
                        adapter.notifyDataSetChanged();
                        if (badges.isEmpty()) {
                            showEmptyView();
                        } else {
                            showContentView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError();
                    }
                }));
    }
}
