/*
 * Shows a searchable list of a user's Steam friends. onViewInflated builds a list whose two header
 * rows (search box, friend count) sit above filteredFriends, then loadFriends fetches the friend
 * ranking. onFriendRankLoaded copies it into allFriends, filters it into filteredFriends, and
 * starts one player-summary request per summary URL; pendingRequests counts them down so sorting
 * and redrawing happen once the last one ends. Game ids not yet named are fetched by loadGameNames
 * into the shared gameNameMap and a preferences file. Search typing reaches filterFriends through
 * FragmentHandler with a 100 ms delay.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.SteamNativeListObj;
import com.elneren.xiaoheihe.bean.account.FriendRankResultObj;
import com.elneren.xiaoheihe.bean.account.PlayerRankObj;
import com.elneren.xiaoheihe.bean.account.SteamNativeObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SteamFriendsFragment extends com.elneren.xiaoheihe.base.BaseFragment2 {
    public static final String ONLINE_ARG = "online";

    private static final String USER_ID_ARG = "user_id";
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    com.scwang.smartrefresh.layout.SmartRefreshLayout mRefreshLayout;
    /**
     * Taken from the inflated header view in onViewInflated, not bound by ButterKnife;
     * ClearButtonListener writes to it directly.
     */
    EditText searchEdit;
    ImageView clearButton;
    TextView friendCountView;
    private String userId;
    private boolean isSelf;
    /**
     * Full list from the last ranking response, while filteredFriends is the subset shown;
     * playerAdapter holds filteredFriends itself, so both lists are changed in place and never
     * reassigned.
     */
    private List<PlayerRankObj> allFriends = new ArrayList<>();
    private List<PlayerRankObj> filteredFriends = new ArrayList<>();
    private com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter<PlayerRankObj> playerAdapter;
    /**
     * Wraps playerAdapter and adds the header rows; every redraw goes through notifyDataSetChanged
     * on this adapter.
     */
    private com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter friendAdapter;
    private View headerView;
    /**
     * Number of player-summary requests still running: set to the count of summary URLs, lowered
     * by one in each request's onComplete or onError.
     */
    private int pendingRequests = 0;
    /**
     * Holds the delayed search messages posted by the text watcher; cleared in onDestroyView.
     */
    private FragmentHandler handler = new FragmentHandler(this);

    private void loadFriends() {
        requestFriendRank();
    }

    private void requestFriendRank() {
        // Every callback checks isActive first, so a response that arrives after the fragment is
        // gone leaves its views alone.
        addDisposable(com.elneren.xiaoheihe.network.ApiClient.getApi().getSteamFriends(userId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new com.elneren.xiaoheihe.network.ResultObserver<com.elneren.xiaoheihe.bean.Result<FriendRankResultObj>>() {
                    @Override
                    public void onNext(com.elneren.xiaoheihe.bean.Result<FriendRankResultObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        // The label becomes the steam_friend string, a space and the count, for
                        // example "Steam friends 42"; an empty count keeps the current label.
                        if (result.getResult() != null && !com.elneren.xiaoheihe.utils.StringUtils.isEmpty(result.getResult().getFriends_count())) {
                            friendCountView.setText(com.elneren.xiaoheihe.utils.ResourceUtils.getString(R.string.steam_friend) + " " + result.getResult().getFriends_count());
                        }
                        onFriendRankLoaded(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        // Zero delay ends the pull-to-refresh animation at once; load-more is
                        // disabled, but it is finished too.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                        // The error view's retry leads to onRetry, which shows loading and calls
                        // loadFriends again.
                        showErrorView();
                    }
                }));
    }

    /**
     * Called once per URL from summary_url; each call owns one unit of pendingRequests.
     */
    private void requestPlayerSummaries(String url) {
        addDisposable(com.elneren.xiaoheihe.network.ApiClient.getSteamApi(false).getDynamicSteamNativeList(url).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new com.elneren.xiaoheihe.network.ResultObserver<com.elneren.xiaoheihe.bean.Resultx<SteamNativeListObj>>() {
                    @Override
                    public void onNext(com.elneren.xiaoheihe.bean.Resultx<SteamNativeListObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        // A missing response returns without touching lists; onComplete still
                        // lowers the pending count.
                        if (result == null || result.getResponse() == null || result.getResponse().getPlayers() == null) {
                            return;
                        }
                        List<SteamNativeObj> players = result.getResponse().getPlayers();
                        // Collects game ids not yet in gameNameMap, comma-joined; for ids 570
                        // (known), 730 and 730 the string is "730,730", since the map only fills
                        // when loadGameNames answers.
                        StringBuilder otherGameIds = new StringBuilder("");
                        for (SteamNativeObj player : players) {
                            String gameId = player.getGameid();
                            if (!com.elneren.xiaoheihe.utils.StringUtils.isEmpty(gameId) && !com.elneren.xiaoheihe.module.account.utils.AccountViewUtils.gameNameMap.containsKey(gameId)) {
                                if (otherGameIds.length() > 0) {
                                    otherGameIds.append(",");
                                }
                                otherGameIds.append(gameId);
                            }

                        }
                        if (otherGameIds.length() > 0) {
                            loadGameNames(otherGameIds.toString());
                        }
                        // The trailing 0 is passed through as is; the redraw waits for onComplete.
                        com.elneren.xiaoheihe.module.account.utils.AccountViewUtils.mergePlayerSummaries(players, allFriends, 0);
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        // With three summary URLs pendingRequests starts at 3, and only the third
                        // completion reaches 0 and sorts and redraws.
                        pendingRequests--;
                        if (pendingRequests <= 0) {
                            com.elneren.xiaoheihe.module.account.utils.AccountViewUtils.sortFriends(filteredFriends);
                            friendAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        showContent();
                        pendingRequests--;
                        // On error, sorting still waits for the last request, but the list is
                        // redrawn either way.
                        if (pendingRequests <= 0) {
                            com.elneren.xiaoheihe.module.account.utils.AccountViewUtils.sortFriends(filteredFriends);
                        }
                        friendAdapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * Looks up names for a comma-joined id list and stores each steam_appid-to-name pair in the
     * shared gameNameMap.
     */
    private void loadGameNames(String gameIds) {
        addDisposable(com.elneren.xiaoheihe.network.ApiClient.getApi().getGameNames(gameIds)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new com.elneren.xiaoheihe.network.ResultObserver<com.elneren.xiaoheihe.bean.Result<List<GameObj>>>() {
                    @Override
                    public void onNext(com.elneren.xiaoheihe.bean.Result<List<GameObj>> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        List<GameObj> games = result.getResult();
                        if (games != null) {
                            for (GameObj game : games) {
                                com.elneren.xiaoheihe.module.account.utils.AccountViewUtils.gameNameMap.put(game.getSteam_appid(), game.getName());
                            }
                            // The whole map, not just the new names, is written to the
                            // game_id_name_map preferences; apply saves in the background.
                            SharedPreferences.Editor editor = com.elneren.xiaoheihe.utils.PrefsUtils.getPreferences("game_id_name_map").edit();
                            for (Map.Entry<String, String> entry : com.elneren.xiaoheihe.module.account.utils.AccountViewUtils.gameNameMap.entrySet()) {
                                editor.putString(entry.getKey(), entry.getValue());
                            }
                            editor.apply();
                        }
                    }
                }));
    }

    /**
     * Uses the view's window token; a missing input service or a null view does nothing.
     */
    private void hideKeyboard(View view) {
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im == null) {
            return;
        }
        if (view != null) {
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Only user_id goes into the arguments; onViewInflated reads it back under USER_ID_ARG.
     */
    public static SteamFriendsFragment newInstance(String user_id) {
        SteamFriendsFragment fragment = new SteamFriendsFragment();
        Bundle args = new Bundle();
        args.putString(SteamFriendsFragment.USER_ID_ARG, user_id);
        fragment.setArguments(args);
        return fragment;
    }

    private void onFriendRankLoaded(FriendRankResultObj result) {
        // A null result or friend list leaves the current lists and views unchanged.
        if (result == null || result.getFriends() == null) {
            return;
        }
        allFriends.clear();
        allFriends.addAll(result.getFriends());
        // Filtering with the current search text keeps a typed query applied after a
        // pull-to-refresh.
        filterFriends(getSearchText());
        if (com.elneren.xiaoheihe.utils.StringUtils.getSize(result.getSummary_url()) > 0) {
            pendingRequests = result.getSummary_url().size();
            SharedPreferences sp = com.elneren.xiaoheihe.utils.PrefsUtils.getPreferences("game_id_name_map");
            // Stored names replace the in-memory map only when the two sizes differ; for example,
            // 10 stored entries against 8 in memory clears the map and loads all 10.
            Map<String, String> allGames = (Map<String, String>) sp.getAll();
            if (allGames != null && allGames.size() != com.elneren.xiaoheihe.module.account.utils.AccountViewUtils.gameNameMap.size()) {
                com.elneren.xiaoheihe.module.account.utils.AccountViewUtils.gameNameMap.clear();
                com.elneren.xiaoheihe.module.account.utils.AccountViewUtils.gameNameMap.putAll(allGames);
            }
            for (String url : result.getSummary_url()) {
                requestPlayerSummaries(url);
            }
        } else {
            // With no summary URLs nothing else will redraw, so content is shown and the list
            // refreshed here.
            showContent();
            friendAdapter.notifyDataSetChanged();
        }
        // Judged on filteredFriends right after loading, so a search text that matches no one also
        // shows the empty view.
        updateEmptyState(filteredFriends, R.drawable.common_tag_post_46x45, R.string.no_post);
    }

    // 搜索键盘相关方法
    private void showKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * An empty list disables pull-to-refresh and shows the empty view while keeping content
     * visible, so the search header stays usable above it.
     */
    private void updateEmptyState(List<PlayerRankObj> list, int emptyIconRes, int emptyTextRes) {
        if (list.isEmpty()) {
            mRefreshLayout.setEnableRefresh(false);
            showEmptyWithMessageRes(emptyIconRes, emptyTextRes);
            View emptyView = getEmptyView();
            View contentView = getContentView();
            if (emptyView != null && contentView != null) {
                // 强制让content可见
                contentView.setVisibility(View.VISIBLE);
                // 设置emptyview的间距
                ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                // The cast requires the empty view's parent to give it FrameLayout params;
                // otherwise it throws ClassCastException.
                FrameLayout.LayoutParams margin = (FrameLayout.LayoutParams) layoutParams;
                // The top margin equals the search header's height, so the empty view sits below
                // the header rather than over it.
                margin.setMargins(0, DisplayUtils.getViewHeight(headerView), 0, 0);
                margin.gravity = Gravity.BOTTOM;
                emptyView.setLayoutParams(margin);
            }
        } else {
            showContent();
            mRefreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * Matches the Ixrilin username or the nickname, case-insensitively under Locale.US. For
     * example, "ab" matches the nickname "xABy". Empty or null text restores the full list. Either
     * way the result is sorted and redrawn.
     */
    public void filterFriends(String text) {
        if (!com.elneren.xiaoheihe.utils.StringUtils.isEmpty(text)) {
            filteredFriends.clear();
            for (PlayerRankObj friend : allFriends) {
                if ((friend.getIxrilin_info() != null && friend.getIxrilin_info().getUsername() != null &&
                        friend.getIxrilin_info().getUsername().toLowerCase(java.util.Locale.US).contains(text.toLowerCase(java.util.Locale.US)))
                        ||
                        (friend.getNickname() != null &&
                                friend.getNickname().toLowerCase(java.util.Locale.US).contains(text.toLowerCase(java.util.Locale.US)))) {
                    filteredFriends.add(friend);
                }
            }
            com.elneren.xiaoheihe.module.account.utils.AccountViewUtils.sortFriends(filteredFriends);
            friendAdapter.notifyDataSetChanged();
        } else {
            filteredFriends.clear();
            filteredFriends.addAll(allFriends);
            com.elneren.xiaoheihe.module.account.utils.AccountViewUtils.sortFriends(filteredFriends);
            friendAdapter.notifyDataSetChanged();
        }
    }

    public String getSearchText() {
        // Before onViewInflated sets searchEdit this returns "", which filterFriends treats as
        // showing everyone.
        return searchEdit != null ? searchEdit.getText().toString() : "";
    }

    @Override
    public void onDestroyView() {
        // Drops pending search messages so no filter runs against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * FragmentHandler calls this with the debounced search text.
     */
    public void applySearchQuery(String query) {
        filterFriends(query);
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        // findRequiredViewAsType in the binding throws if R.id.srl or R.id.rv is missing from
        // view.
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            userId = getArguments().getString(USER_ID_ARG);
        }
        isSelf = com.elneren.xiaoheihe.module.account.utils.AccountUtils.getUserType(userId) == 1;
        // The adapter keeps filteredFriends by reference, so the filtering and sorting done
        // elsewhere show up after a notify.
        playerAdapter = new com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter<PlayerRankObj>(activity, filteredFriends) {
            @Override
            public int getItemLayoutId(int i, PlayerRankObj item) {
                return R.layout.item_platform_friend;
            }

            @Override
            public void bindItem(com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder holder, PlayerRankObj item) {
                switch (holder.getLayoutId()) {
                    case R.layout.item_platform_friend:
                        com.elneren.xiaoheihe.module.account.utils.AccountViewUtils.bindFriendItem(holder, item);
                        break;
                }
            }
        };
        // With clipping off, the 4 dp bottom padding leaves room after the last item while items
        // can still draw into it.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, 0, 0, DisplayUtils.dp2px(activity, 4f));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Hides the keyboard as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard(recyclerView);
                }
            }
        });
        // Inflated with the RecyclerView as parent but not attached, so it gets the parent's
        // layout params; the adapter adds it later as a header.
        headerView = layoutInflater.inflate(R.layout.layout_search_header_view, mRecyclerView, false);
        searchEdit = headerView.findViewById(R.id.et_search);
        clearButton = headerView.findViewById(R.id.iv_del);
        searchEdit.setHint(getString(R.string.search_steam_friends));
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                // Only a search action with non-empty text filters and consumes the event; any
                // other case returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = getSearchText();
                    hideKeyboard(searchEdit);

                    if (!com.elneren.xiaoheihe.utils.StringUtils.isEmpty(query)) {
                        filterFriends(getSearchText());
                        return true;
                    }
                }
                return false;
            }
        });
        clearButton.setOnClickListener(new ClearButtonListener(this));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Dropping earlier messages makes this a 100 ms debounce: typing "a" then "ab"
                // within 100 ms filters only "ab".
                handler.removeCallbacksAndMessages(null);
                android.os.Message msg = handler.obtainMessage();
                msg.obj = s.toString();
                handler.sendMessageDelayed(msg, 100);
                // The clear button shows only while the box holds text.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                loadFriends();
            }
        });
        showLoadingView();
        // Created after showLoadingView and before setAdapter, so both headers are in place when
        // the list first draws.
        friendAdapter = new com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter(playerAdapter);
        friendAdapter.addHeaderView(R.layout.layout_search_header_view, headerView);
        View friendCountHeaderView = layoutInflater.inflate(R.layout.item_friend_count_header, mRecyclerView, false);
        // Inflating with mRecyclerView as parent gives RecyclerView.LayoutParams here, which this
        // cast needs; the margin adds 4 dp above the count row.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) friendCountHeaderView.getLayoutParams();
        params.setMargins(0, DisplayUtils.dp2px(activity, 4f), 0, 0);
        friendCountView = friendCountHeaderView.findViewById(R.id.tv_my_friend);
        // Placeholder label until the ranking response supplies the count.
        friendCountView.setText(R.string.steam_friend);
        friendAdapter.addHeaderView(R.layout.item_friend_count_header, friendCountHeaderView);
        mRecyclerView.setAdapter(friendAdapter);
        loadFriends();
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        loadFriends();
    }

    /**
     * Holds the fragment weakly, so a pending search message does not keep a finished fragment
     * alive; a cleared reference drops the message.
     */
    private static class FragmentHandler extends Handler {
        private final WeakReference<SteamFriendsFragment> fragmentRef;

        public FragmentHandler(SteamFriendsFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            SteamFriendsFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // msg.obj is the text string posted by afterTextChanged.
                fragment.applySearchQuery((String) msg.obj);
            }
        }
    }
}
