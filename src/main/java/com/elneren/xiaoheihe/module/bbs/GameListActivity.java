package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.module.game.GameCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks a game to put into a post, as the editors' game buttons do elsewhere (the game search's pick-only page):
 * the games of game/search/ for the name typed in the title bar's search box, pull up for more; the one tapped
 * goes back as "key_game_data" with its picture's address as "key_game_bitmap". The editor's games extra is
 * its article's games (a JSON list), which are not offered again: a game is known by its appid, else its steam_appid,
 * as the editor writes it.
 */
public class GameListActivity extends BaseActivity {
    private static final String EXTRA_GAMES = "games";
    private static final int LIMIT = 30;

    private final List<GameObj> games = new ArrayList<>();
    private final Set<String> held = new HashSet<>();
    private BaseRecyclerAdapter<GameObj> adapter;
    private SmartRefreshLayout refreshLayout;
    private String query;
    private int fetched;

    public static Intent createIntent(Context context, String games) {
        return new Intent(context, GameListActivity.class).putExtra(EXTRA_GAMES, games);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        List<GameObj> inArticle = JsonUtils.fromJsonList(getIntent().getStringExtra(EXTRA_GAMES), GameObj.class);
        if (inArticle != null) {
            for (GameObj game : inArticle) held.add(idOf(game));
        }
        mTitleBar.showSearchBar();
        EditText search = mTitleBar.getSearchEditText();
        search.setHint(R.string.search_game_to_add_card);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener((v, actionId, event) -> {
            query = v.getText().toString().trim();
            if (!StringUtils.isEmpty(query)) {
                load(0);
            }
            return true;
        });
        adapter = new BaseRecyclerAdapter<GameObj>(this, games, R.layout.item_game) {
            @Override
            public void convert(ViewHolder holder, GameObj game) {
                GameCardBinder.bindGameItemDetailed(holder, game, null, false);
                holder.getItemView().setOnClickListener(v -> {
                    setResult(RESULT_OK, new Intent().putExtra("key_game_data", game)
                            .putExtra("key_game_bitmap", game.getImage() != null ? game.getImage() : game.getAppicon()));
                    finish();
                });
            }
        };
        RecyclerView list = findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        refreshLayout = findViewById(R.id.srl);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (StringUtils.isEmpty(query)) {
                refreshLayout.finishLoadMore();
                return;
            }
            load(fetched);
        });
    }

    private void load(final int offset) {
        final String asked = query;
        addDisposable(ApiClient.getApi().searchGames(asked, null, offset, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GameListObj>>() {
                    @Override
                    public void onNext(Result<GameListObj> result) {
                        if (!isActive() || !asked.equals(query)) return;
                        refreshLayout.finishLoadMore();
                        if (offset == 0) games.clear();
                        fetched = offset;
                        if (result.getResult() != null && result.getResult().getGames() != null) {
                            fetched += result.getResult().getGames().size();
                            for (GameObj game : result.getResult().getGames()) {
                                if (!held.contains(idOf(game))) games.add(game);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (games.isEmpty()) showEmptyView(); else showContentView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        refreshLayout.finishLoadMore();
                    }
                }));
    }

    private static String idOf(GameObj game) {
        return !StringUtils.isEmpty(game.getAppid()) ? game.getAppid() : game.getSteam_appid();
    }
}
