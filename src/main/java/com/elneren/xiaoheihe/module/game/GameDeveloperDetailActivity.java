package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameDeveloperObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.module.game.adapter.GameListAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

/**
 * A game developer: picture, name, description, follow, and its games page by page
 * (game/game_developer_info/, account/follow_developer/, account/unfollow_developer/).
 */
public class GameDeveloperDetailActivity extends BaseActivity {
    private static final String EXTRA_DEVELOPER_ID = "dvpid";
    private static final int LIMIT = 30;

    private String developerId;
    private GameDeveloperObj developer;
    private final List<GameObj> games = new ArrayList<>();
    private GameListAdapter adapter;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mFollowTextView;

    public static Intent newIntent(Context context, String developerId) {
        return new Intent(context, GameDeveloperDetailActivity.class).putExtra(EXTRA_DEVELOPER_ID, developerId);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_game_developer_detail);
        developerId = getIntent().getStringExtra(EXTRA_DEVELOPER_ID);
        mRefreshLayout = findViewById(R.id.srl);
        mFollowTextView = findViewById(R.id.tv_follow);
        RecyclerView recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GameListAdapter(this, games, null, "developer");
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(layout -> load(0));
        mRefreshLayout.setOnLoadMoreListener(layout -> load(games.size()));
        mFollowTextView.setOnClickListener(v -> toggleFollow());
        showLoading();
        load(0);
    }

    private void load(final int offset) {
        addDisposable(ApiClient.getApi().getGameDeveloperInfo(developerId, offset, LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GameDeveloperObj>>() {
                    @Override
                    public void onNext(Result<GameDeveloperObj> result) {
                        if (!isActive()) return;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        showContentView();
                        GameDeveloperObj obj = result.getResult();
                        if (obj == null) return;
                        if (offset == 0) {
                            developer = obj;
                            games.clear();
                            bindDeveloper();
                        }
                        if (obj.getGames() != null) games.addAll(obj.getGames());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (developer == null) showError();
                    }
                }));
    }

    private void bindDeveloper() {
        mTitleBar.setTitle(developer.getName());
        ImageLoader.loadImage(developer.getImg_url(), findViewById(R.id.iv_img));
        ((TextView) findViewById(R.id.tv_name)).setText(developer.getName());
        ((TextView) findViewById(R.id.tv_desc)).setText(developer.getDesc());
        ((TextView) findViewById(R.id.tv_game_desc)).setText(developer.getGame_desc());
        mFollowTextView.setText("1".equals(developer.getIs_follow()) ? R.string.followed : R.string.follow);
    }

    private void toggleFollow() {
        if (developer == null) return;
        final boolean follow = !"1".equals(developer.getIs_follow());
        Observable<Result> request = follow ? ApiClient.getApi().followDeveloper(developerId) : ApiClient.getApi().unfollowDeveloper(developerId);
        addDisposable(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) return;
                        developer.setIs_follow(follow ? "1" : "0");
                        bindDeveloper();
                    }
                }));
    }

    @Override
    protected void reloadData() {
        showLoading();
        load(0);
    }
}
