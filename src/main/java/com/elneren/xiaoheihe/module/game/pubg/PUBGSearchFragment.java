/*
 * Drives the PUBG player search screen, switching one container among three panels: keyword
 * results, a no-result message, and saved search history above a paged list of well-known players.
 * The host activity supplies the keyword through SelectPageListener. onLazyLoad and searchKeyword
 * send a non-empty keyword to requestPlayerSearch and an empty one to showSearchHistory, which
 * rebuilds the history rows and reloads famous players from the first page. Both network calls run
 * on the IO scheduler, deliver on the main thread and ignore results once isActive is false.
 * History is a string set kept in GroupInfoCache under one key, written by onStop and edited by
 * the row delete buttons.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.GroupInfoCache;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGFamousPlayerObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGFamousResultObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGPlayerObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGSearchObj;
import com.elneren.xiaoheihe.module.game.SelectPageListener;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * PUBG 搜索页 Fragment
 */
public class PUBGSearchFragment extends BaseFragment {
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_famous)
    SmartRefreshLayout mRefreshLayoutFamous;
    @BindView(R.id.rv_famous)
    RecyclerView mRecyclerViewFamous;
    @BindView(R.id.ll_no_result)
    LinearLayout mNoResultLinearLayout;

    /**
     * Set in onAttach and cleared in onDetach, so callers check it for null because callbacks can
     * still fire after detach.
     */
    private SelectPageListener pageListener;
    private BaseRecyclerAdapter<PUBGPlayerObj> playerAdapter;
    private BaseRecyclerAdapter<PUBGFamousPlayerObj> famousAdapter;
    private RVHeaderFooterAdapter playerHeaderAdapter;
    private RVHeaderFooterAdapter famousHeaderAdapter;
    private LinearLayout searchHistoryLayout;//搜索历史的layout
    /**
     * Start index of the last requested famous-player page. Load-more advances it by pageSize,
     * while refresh and showSearchHistory reset it to 0. For example, two load-mores give 0, then
     * 30, then 60.
     */
    private int famousOffset=0;
    private int pageSize=30;
    /**
     * Backing lists for the two item adapters. They are only changed in place with clear and
     * addAll, and each change is followed by a notify on the wrapping header adapter.
     */
    private List<PUBGFamousPlayerObj> famousPlayers = new ArrayList<>();
    private List<PUBGPlayerObj>players=new ArrayList<>();
    /**
     * The current search term, where the empty string means history mode. This is the value that
     * onStop saves and that pull-to-refresh searches again.
     */
    private String keyword;

    public static PUBGSearchFragment newInstance() {
        PUBGSearchFragment fragment = new PUBGSearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Throws a RuntimeException when the host does not implement SelectPageListener, since the
     * fragment reads its keyword through that interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SelectPageListener)
            this.pageListener = (SelectPageListener) context;
        else
            throw new RuntimeException(context.toString() + " must implement SelectPageListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.pageListener = null;
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.fragment_pubg_search);
        // Binding must come before the two init calls because both use the @BindView fields it
        // fills.
        unbinder = ButterKnife.bind(this, view);
        initPlayerList();
        initFamousList();
    }

    private void initPlayerList() {
        // Each row shows avatar, nickname and rating. The nickname is copied into a final local so
        // the click listener can open that player's overview screen with it.
        playerAdapter = new BaseRecyclerAdapter<PUBGPlayerObj>(activity, players, R.layout.item_pubg_player_search) {
            @Override
            public void convert(ViewHolder holder, final PUBGPlayerObj item) {
                ImageView avatarImageView = (ImageView) holder.getView(R.id.iv_avatar);
                ImageLoader.loadRoundedImage(item.getAvatar(),avatarImageView, DisplayUtils.dp2px(activity, 2.0F), -1);
                holder.setText(R.id.tv_name, item.getNickname());
                holder.setText(R.id.tv_rate, item.getRating());

                final String nickname=item.getNickname();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(PUBGPlayerOverViewActivity.newIntent(activity, nickname));
                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        View header = activity.getLayoutInflater().inflate(R.layout.layout_pubg_search_player_header, mRecyclerView, false);
        // The item adapter is wrapped so the inflated header sits at position 0. The RecyclerView
        // gets the wrapper, and the wrapper is what must be notified.
        playerHeaderAdapter = new RVHeaderFooterAdapter(playerAdapter);
        playerHeaderAdapter.addHeaderView(R.layout.layout_pubg_search_player_header, header);
        mRecyclerView.setAdapter(playerHeaderAdapter);

        // Search results arrive in one request, so only pull-to-refresh is enabled. It reruns the
        // current keyword, and an empty keyword falls through to the history view.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {

                searchKeyword(keyword);
            }
        });
    }

    private void initFamousList() {
        famousAdapter = new BaseRecyclerAdapter<PUBGFamousPlayerObj>(activity, famousPlayers, R.layout.item_pubg_famous_player) {
            @Override
            public void convert(ViewHolder holder, final PUBGFamousPlayerObj item) {
                ImageView avatarImageView = (ImageView) holder.getView(R.id.iv_avatar);
                ImageLoader.loadRoundedImage(item.getAvatar() , avatarImageView, DisplayUtils.dp2px(activity, 2.0F), -1);
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_rate, item.getRating());
                holder.setText(R.id.tv_region, item.getRegion());

                // Rows display getName but open the overview with getNickName, so the two values
                // can differ.
                final String nickname=item.getNickName();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(PUBGPlayerOverViewActivity.newIntent(activity, nickname));
                    }
                });
            }
        };
        mRecyclerViewFamous.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        View header = activity.getLayoutInflater().inflate(R.layout.layout_pubg_search_famous_header, mRecyclerView, false);
        // The history container lives inside the famous list's header, so showSearchHistory fills
        // it and it scrolls together with the famous players.
        searchHistoryLayout = (LinearLayout) header.findViewById(R.id.ll_search_history);
        famousHeaderAdapter = new RVHeaderFooterAdapter(famousAdapter);
        famousHeaderAdapter.addHeaderView(R.layout.layout_pubg_search_famous_header, header);
        mRecyclerViewFamous.setAdapter(famousHeaderAdapter);

        mRefreshLayoutFamous.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Restarting at offset 0 makes the response handler replace the list instead of
                // appending to it.
                famousOffset = 0;
                requestFamousPlayers();
            }
        });

        mRefreshLayoutFamous.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // The offset is advanced before the request, and onError moves it back one page if
                // the load fails.
                famousOffset += pageSize;
                requestFamousPlayers();
            }
        });
    }

    @Override
    public void onStop() {
        // The keyword in use when the fragment stops is added to history, and saveSearchHistory
        // skips an empty keyword.
        saveSearchHistory(keyword);
        super.onStop();
    }

    @Override
    protected void onLazyLoad() {
        if (pageListener!=null){
            if (!StringUtils.isEmpty(pageListener.getSearchKeyword())){
                // The comparison ignores case, so a host keyword of "Abc" after "abc" keeps the
                // shown results without a new request.
                if (!pageListener.getSearchKeyword().equalsIgnoreCase(keyword)){
                    keyword=pageListener.getSearchKeyword();
                    searchKeyword(keyword);
                }
            }
            else{
                // Resetting to empty means the next non-empty host keyword never matches and is
                // always searched, and onStop does not save an old term.
                keyword = "";
                //有搜索历史先显示
                showSearchHistory();
            }
        }
    }

    public void searchKeyword(String keyword){
        searchPlayers(keyword,0,30);
    }

    /**
     * A key that StringUtils.isEmpty accepts as non-empty becomes the current keyword and is
     * searched. Otherwise the fragment returns to history mode.
     */
    public void searchPlayers(String key, int start, int limit) {
        if (!StringUtils.isEmpty(key)) {
            keyword = key;
            requestPlayerSearch();
        }
        else{
            keyword = "";
            //有搜索历史先显示
            showSearchHistory();
        }
    }

    private void requestPlayerSearch(){
        // onNext fills players and switches panels, while onComplete and onError stop the refresh
        // spinner. Each callback checks isActive so no view is touched once the fragment is gone.
        addDisposable(ApiClient.getApi().searchPubg(keyword)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PUBGSearchObj>>() {
                    @Override
                    public void onNext(Result<PUBGSearchObj> result) {
                        if (isActive()){
                            // A response without a player list leaves players unchanged, so
                            // refreshPlayerList then shows whatever the previous search left
                            // there.
                            if (result.getResult()!=null&&result.getResult().getPlayers()!=null){
                                players.clear();
                                players.addAll(result.getResult().getPlayers());
                            }
                            refreshPlayerList();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (isActive()){
                            super.onError(throwable);
                            mRefreshLayout.finishRefresh(0);
                        }
                    }

                    @Override
                    public void onComplete() { //完成请求
                        if (isActive()) {
                            super.onComplete();
                            mRefreshLayout.finishRefresh(0);
                        }
                    }
                }));
    }

    private void refreshPlayerList(){
        // The notify goes to the header wrapper, which owns the positions including the header
        // row.
        playerHeaderAdapter.notifyDataSetChanged();
        // An empty list switches to the no-result panel. Otherwise the results are shown and the
        // other two panels hidden, so only one of the three is visible.
        if (players.isEmpty()) showNoResult();
        else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mNoResultLinearLayout.setVisibility(View.GONE);
            mRefreshLayoutFamous.setVisibility(View.GONE);
        }
    }

    /**
     * 显示搜索历史
     */
    public void showSearchHistory(){
        // Skipped when the fragment is not added, since the rebuild inflates views and reads
        // string resources.
        if (!isAdded()) return;
        mRefreshLayout.setVisibility(View.GONE);
        mNoResultLinearLayout.setVisibility(View.GONE);
        mRefreshLayoutFamous.setVisibility(View.VISIBLE);
        // Old rows are removed first so repeated calls, such as after a delete, rebuild the list
        // instead of appending to it.
        searchHistoryLayout.removeAllViews();
        Set<String> histories=getSearchHistory();
        if (histories!=null&&histories.size()>0){
            int historySize=histories.size();
            View headerView= layoutInflater.inflate(R.layout.layout_all,searchHistoryLayout,false);
            TextView titleTextView=(TextView) headerView.findViewById(R.id.tv_layout_all_title);
            View buttonLayout=headerView.findViewById(R.id.ll_layout_all_action);
            titleTextView.setText(getString(R.string.search_history));
            buttonLayout.setVisibility(View.GONE);
            searchHistoryLayout.addView(headerView);

            View dividerView=layoutInflater.inflate(R.layout.divider,searchHistoryLayout,false);
            searchHistoryLayout.addView(dividerView);

            int index=0;
            // The layout order is title, divider, then each history row followed by an inset
            // divider except after the last. With three entries, dividers follow rows 0 and 1
            // only, and rows appear in the set's iteration order.
            for (final String history:histories) {
                View historyView=layoutInflater.inflate(R.layout.item_search_history,searchHistoryLayout,false);
                TextView historyTextView=(TextView) historyView.findViewById(R.id.tv_search_history);
                ImageButton deleteButton = (ImageButton) historyView.findViewById(R.id.ib_delete);
                historyTextView.setText(history);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting rebuilds the whole history view, which also reloads famous
                        // players from the first page.
                        removeSearchHistory(history);
                        showSearchHistory();
                    }
                });
                historyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an entry hands it to the host, which decides how the search is
                        // run.
                        if (pageListener!=null) pageListener.selectKeyword(history);
                    }
                });
                searchHistoryLayout.addView(historyView);

                if (index!=historySize-1){
                    dividerView=layoutInflater.inflate(R.layout.divider,searchHistoryLayout,false);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
                    params.setMargins(DisplayUtils.dp2px(activity, 10.0F), 0, DisplayUtils.dp2px(activity, 10.0F),0);
                    searchHistoryLayout.addView(dividerView);
                }
                index++;
            }
        }
        // The famous list is requested from the first page each time history is shown.
        famousOffset = 0;
        requestFamousPlayers();
    }

    /**
     * 请求知名玩家
     */
    private void requestFamousPlayers(){
        // Results are appended unless famousOffset is 0, in which case they replace the list.
        // onComplete and onError end both the refresh and the load-more animations.
        addDisposable(ApiClient.getApi().getPubgFamousPlayers(famousOffset,pageSize)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PUBGFamousResultObj>>() {
                    @Override
                    public void onNext(Result<PUBGFamousResultObj> result) {
                        if (isActive()){
                            if (result.getResult()!=null&&result.getResult().getPlayer_list()!=null){
                                if (famousOffset==0) famousPlayers.clear();
                                famousPlayers.addAll(result.getResult().getPlayer_list());
                            }
                            famousHeaderAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The rollback happens before the isActive check so the offset matches the
                        // loaded data even when the view is gone, and a failed first page stays at
                        // 0. For example, a failure at 60 returns the offset to 30.
                        if (famousOffset>0) famousOffset -= pageSize;
                        if (isActive()){
                            super.onError(throwable);
                            mRefreshLayoutFamous.finishRefresh(0);
                            mRefreshLayoutFamous.finishLoadMore(0);
                        }
                    }

                    @Override
                    public void onComplete() { //完成请求
                        if (isActive()) {
                            mRefreshLayoutFamous.finishRefresh(0);
                            mRefreshLayoutFamous.finishLoadMore(0);
                        }
                    }
                }));
    }

    /**
     * Hides both lists so that only the no-result panel is visible.
     */
    public void showNoResult(){
        if (!isAdded()) return;
        mRefreshLayout.setVisibility(View.GONE);
        mRefreshLayoutFamous.setVisibility(View.GONE);
        mNoResultLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 获取搜索历史记录
     */
    public Set<String> getSearchHistory() {
        // All the history methods use this one key, so they read and write the same stored set.
        return GroupInfoCache.getStringSet("search_history_pubg");
    }

    /**
     * 添加搜索历史
     */
    public void saveSearchHistory(String keyword) {
        if (!StringUtils.isEmpty(keyword)) {
            // The entries are copied into a new HashSet before adding, so the set read from the
            // cache is not modified. Duplicates are dropped only when the case matches exactly.
            Set<String> histories = new HashSet<>(getSearchHistory());
            histories.add(keyword);
            GroupInfoCache.putStringSet("search_history_pubg", histories);
        }
    }

    /**
     * 移除搜索历史
     */
    public void removeSearchHistory(String keyword) {
        if (!StringUtils.isEmpty(keyword)) {
            Set<String> histories = new HashSet<>(getSearchHistory());
            // Matching ignores case, so deleting "foo" also removes a stored "Foo", and null
            // entries are skipped.
            for (Iterator<String> iterator = histories.iterator(); iterator.hasNext(); ) {
                String history = iterator.next();
                if (history != null && history.equalsIgnoreCase(keyword)) {
                    iterator.remove();
                }
            }
            GroupInfoCache.putStringSet("search_history_pubg", histories);
        }
    }

    /**
     * 清除搜索历史
     */
    public void clearSearchHistory() {
        // Only the stored set is cleared. History rows already on screen stay until
        // showSearchHistory runs again.
        GroupInfoCache.putStringSet("search_history_pubg", new HashSet<String>());
    }
}
