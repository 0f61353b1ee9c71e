package com.elneren.xiaoheihe.module.game.ow;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.ow.OWPlayerOverviewObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * An Overwatch player's heroes in a season (game/ow/hero_list/): each hero's name and play time,
 * with its K/D when the data page says so.
 */
public class OWPlayerHeroActivity extends BaseActivity {
    protected final List<KeyDescObj> rows = new ArrayList<>();
    private BaseRecyclerAdapter<KeyDescObj> adapter;

    public static Intent getStartIntent(Context context, String playerId, String season, boolean showKD) {
        Intent intent = new Intent(context, OWPlayerHeroActivity.class);
        intent.putExtra("player_id", playerId);
        intent.putExtra("season", season);
        intent.putExtra("show_kd", showKD);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        mTitleBar.showNavigationBack();
        mTitleBar.setTitle(getString(title()));
        final boolean showKD = getIntent().getBooleanExtra("show_kd", false);
        RecyclerView list = findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter<KeyDescObj>(this, rows, R.layout.item_ow_figure) {
            @Override
            public void convert(ViewHolder holder, KeyDescObj item) {
                ((TextView) holder.getView(R.id.tv_desc)).setText(item.getDesc());
                ((TextView) holder.getView(R.id.tv_value)).setText(showKD && item.getData() != null ? item.getValue() + "  K/D " + item.getData() : item.getValue());
            }
        };
        list.setAdapter(adapter);
        showLoading();
        addDisposable(request(getIntent().getStringExtra("player_id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<OWPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<OWPlayerOverviewObj> result) {
                        if (!isActive()) return;
                        List<KeyDescObj> items = result.getResult() == null ? null : rowsOf(result.getResult());
                        if (items == null || items.isEmpty()) {
                            showEmptyView();
                            return;
                        }
                        rows.addAll(items);
                        adapter.notifyDataSetChanged();
                        showContentView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        showError();
                    }
                }));
    }

    protected int title() {
        return R.string.ow_heroes;
    }

    protected Observable<Result<OWPlayerOverviewObj>> request(String playerId) {
        return ApiClient.getApi().getOwHeroList(playerId, getIntent().getStringExtra("season"));
    }

    protected List<KeyDescObj> rowsOf(OWPlayerOverviewObj page) {
        return page.getHeroes();
    }
}
