package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.module.game.adapter.GameListAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of games page by page: a bundle's games (game/get_game_bundle_detail/) or the games of a
 * game's publisher or developer (game/get_publisher_games/ with the key of the tapped row); a game
 * opens its page.
 */
public class GameListActivity extends BaseActivity {
    private static final String EXTRA_BUNDLE_ID = "bundle_id";
    static final String EXTRA_APPID = "appid";
    private static final String EXTRA_KEY_DESC = "key_desc";
    static final int LIMIT = 30;

    private final List<GameObj> games = new ArrayList<>();
    private GameListAdapter adapter;
    private SmartRefreshLayout mRefreshLayout;

    public static Intent newIntent(Context context, String bundleId) {
        return new Intent(context, GameListActivity.class).putExtra(EXTRA_BUNDLE_ID, bundleId);
    }

    public static Intent createPublisherIntent(Context context, String appId, KeyDescObj keyDesc) {
        return new Intent(context, GameListActivity.class).putExtra(EXTRA_APPID, appId).putExtra(EXTRA_KEY_DESC, keyDesc);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        mTitleBar.setTitle(title());
        mRefreshLayout = findViewById(R.id.srl);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GameListAdapter(this, games, null, listType());
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(layout -> load(0));
        mRefreshLayout.setOnLoadMoreListener(layout -> load(games.size()));
        showLoading();
        load(0);
    }

    String title() {
        KeyDescObj keyDesc = (KeyDescObj) getIntent().getSerializableExtra(EXTRA_KEY_DESC);
        return keyDesc != null && keyDesc.getDesc() != null ? keyDesc.getDesc() : getString(R.string.game_list);
    }

    String listType() {
        return "list";
    }

    /** The games of the page from offset (none when the answer has none). */
    Observable<List<GameObj>> request(int offset) {
        String bundleId = getIntent().getStringExtra(EXTRA_BUNDLE_ID);
        if (bundleId != null) {
            return ApiClient.getApi().getGameBundleDetail(bundleId, offset, LIMIT).map(GameListActivity::gamesOf);
        }
        KeyDescObj keyDesc = (KeyDescObj) getIntent().getSerializableExtra(EXTRA_KEY_DESC);
        return ApiClient.getApi().getPublisherGames(getIntent().getStringExtra(EXTRA_APPID), keyDesc != null ? keyDesc.getKey() : null, offset, LIMIT).map(GameListActivity::gamesOf);
    }

    static List<GameObj> gamesOf(Result<GameListObj> result) {
        return result.getResult() != null && result.getResult().getGames() != null ? result.getResult().getGames() : new ArrayList<>();
    }

    private void load(final int offset) {
        addDisposable(request(offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<List<GameObj>>() {
                    @Override
                    public void onNext(List<GameObj> page) {
                        if (!isActive()) return;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        showContentView();
                        if (offset == 0) games.clear();
                        games.addAll(page);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (games.isEmpty()) showError();
                    }
                }));
    }

    @Override
    protected void reloadData() {
        showLoading();
        load(0);
    }
}
