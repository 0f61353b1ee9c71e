/*
 * Shows a user's friend ranking in a refreshable list, with a radio-button filter bar and header
 * rows above the entries. loadFriendRank asks the API for a page of 30 entries, using the current
 * filterKey, userId and offset, and hands the response to a RankResultObserver on the main thread.
 * bindResult takes a FriendRankResultObj and does several things: it builds the filter buttons
 * once, updates the friend-count labels, fills the players list and then either refreshes the
 * adapter or fires one Steam summary request per URL. The players list is the same instance the
 * RankAdapter renders, so edits to it appear after notifyDataSetChanged. setFilterKey decides
 * which header shows and whether load-more is enabled.
 */
package com.elneren.xiaoheihe.module.account;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.HeaderAdapter;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.account.FriendRankResultObj;
import com.elneren.xiaoheihe.bean.account.PlayerRankObj;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 好友排行榜
 */
public class FriendRankFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the user id and initView reads it back.
     */
    private static final String USER_ID = "user_id";

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Wraps the RankAdapter so the inflated filter and count header sits above the rank rows.
     */
    HeaderAdapter adapter;
    /**
     * Stays null until buildFilters succeeds; once set, later results skip rebuilding the filter
     * buttons.
     */
    private FiltersObj filters;
    private TextView rankDescView;
    private TextView myFriendTextView;
    private TextView friendCountTextView;

    View countHeader;
    View rankHeader;
    RadioGroup filterGroup;
    /**
     * Paging offset sent with each request; onLazyLoad and onVisible reset it to 0, and bindResult
     * clears players only when it is 0.
     */
    int offset = 0;
    HashSet<Integer> seenRanks = new HashSet<>();
    /**
     * Passed by reference to RankAdapter in initViews2, so bindResult mutates the adapter's data
     * directly.
     */
    List<PlayerRankObj> players = new ArrayList<>();
    /**
     * Holds how many summary requests bindResult fired for the current result.
     */
    int summaryCount = 0;

    String filterKey;

    private String userId;
    /**
     * True when AccountUtils.getUserType(userId) returns 1; it picks the "my" or "his" friend
     * label and suppresses prepending the user's own rank row.
     */
    boolean isSelf;

    /**
     * Filter key that, like an empty key, shows the count header, disables load-more and triggers
     * summary loading.
     */
    public static final String ONLINE = "online";

    /**
     * Builds the fragment with the user id in its arguments; initView reads it back under USER_ID.
     */
    public static FriendRankFragment newInstance(String userid) {
        FriendRankFragment fragment = new FriendRankFragment();
        Bundle args = new Bundle();
        args.putString(USER_ID, userid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the ButterKnife-bound mRecyclerView and mRefreshLayout, so it runs after bind;
     * setFilterKey and bindResult dereference the header fields assigned here.
     */
    private void initViews2() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        View headerContainer = activity.getLayoutInflater().inflate(R.layout.layout_friend_rank_header, mRecyclerView, false);
        countHeader = headerContainer.findViewById(R.id.vg_count_header);
        rankHeader = headerContainer.findViewById(R.id.vg_rank_header);
        filterGroup = headerContainer.findViewById(R.id.rg_filter);
        rankDescView = headerContainer.findViewById(R.id.tv_header_rank_desc);
        myFriendTextView = headerContainer.findViewById(R.id.tv_my_friend);
        friendCountTextView = headerContainer.findViewById(R.id.textView2);

        RankAdapter rankAdapter = new RankAdapter(this, activity, players);
        adapter = new HeaderAdapter(rankAdapter);
        adapter.addHeaderView(R.layout.layout_friend_rank_header, headerContainer);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        mRefreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    /**
     * Requests 30 entries starting at offset, runs the call on the io scheduler and delivers on
     * the main thread; addDisposable registers the subscription with the base fragment.
     */
    final void loadFriendRank() {
        addDisposable(ApiClient.getApi().getFriendRankList(filterKey, userId, offset, 30)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new RankResultObserver(this)));

    }

    /**
     * Called once per summary URL, so several of these requests may be in flight at the same time.
     */
    private void loadSummary(String summaryUrl) {
        addDisposable(ApiClient.getSteamApi(false).getSteamPlayerSummaries(summaryUrl).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new SummaryObserver((this))));
    }


    @Override
    public void initView(View view) {
        setCustomView(R.layout.layout_sample_refresh_rv);
        // Binding must precede initViews2, which uses both bound views immediately.
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            userId = getArguments().getString(USER_ID);
        }
        // If no arguments were set, userId stays null and is still passed to getUserType.
        isSelf = AccountUtils.getUserType(userId) == 1;
        initViews2();
        if (needLoad) {
            showLoading();
        }
    }

    /**
     * Example: "ONLINE" or an empty key shows countHeader and turns load-more off; any other key
     * such as a ranking category shows rankHeader and enables paging.
     */
    final void setFilterKey(String key) {
        this.filterKey = key;
        if (StringUtils.isEmpty(filterKey) || ONLINE.equalsIgnoreCase(filterKey)) {
            countHeader.setVisibility(View.VISIBLE);
            rankHeader.setVisibility(View.GONE);
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            countHeader.setVisibility(View.GONE);
            rankHeader.setVisibility(View.VISIBLE);
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Restarts from the first page and shows the loading state before requesting.
     */
    @Override
    protected void onLazyLoad() {
        showLoading();
        offset = 0;
        seenRanks.clear();
        loadFriendRank();
    }

    /**
     * Each time the fragment becomes visible, the list reloads from offset 0, without the loading
     * indicator.
     */
    @Override
    protected void onVisible() {
        offset = 0;
        seenRanks.clear();
        loadFriendRank();
    }

    /**
     * Runs at most once per fragment instance; a null or empty filter list hides the filter bar
     * instead.
     */
    private void buildFilters(FiltersObj filter) {
        if (filters != null) {
            return;
        }
        // 构建筛选器
        if (filter != null && filter.getValues() != null && filter.getValues().size() > 0) {
            filters = new FiltersObj();
            filters.setKey(filter.getKey());
            filters.setFilters(filter.getValues());
            filterGroup.removeAllViews();
            int filterCount = filters.getFilters().size();
            for (int i = 0; i < filterCount; i++) {
                KeyDescObj keyDescObj = filters.getFilters().get(i);
                RadioButton rb = (RadioButton) this.layoutInflater.inflate(R.layout.item_rect_radio_button, filterGroup, false);
                rb.setTag(keyDescObj);
                rb.setText(keyDescObj.getValue());
                // The first eight buttons get fixed resource ids; any later button uses its index
                // i as its id.
                int[] ids = new int[]{R.id.rb_0, R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5, R.id.rb_6, R.id.rb_7};
                if (i < 8) {
                    rb.setId(ids[i]);
                } else {
                    rb.setId(i);
                }
                filterGroup.addView(rb);
                // Adds a 1x16 dp divider after every button but the last, so with 3 filters the
                // children are button, divider, button, divider, button.
                if (filterCount > 1 && i != filterCount - 1) {
                    View divider = new View(activity);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DisplayUtils.dp2px(activity, 1.0f), DisplayUtils.dp2px(activity, 16.0f));
                    params.gravity = Gravity.CENTER;
                    divider.setLayoutParams(params);
                    divider.setBackgroundColor(activity.getResources().getColor(R.color.tab_layout_divider_color));
                    filterGroup.addView(divider);
                }
            }
            // Checking the first button and calling setFilterKey here sets the initial key
            // directly; the listener is attached afterwards, so this check does not reach
            // FilterCheckListener.
            RadioButton firstButton = (RadioButton) filterGroup.getChildAt(0);
            firstButton.setChecked(true);
            setFilterKey(((KeyDescObj) firstButton.getTag()).getKey());
            // Hides the divider at child index 1, the one right after the first button, when such
            // a divider exists.
            if (filterGroup.getChildCount() > 1) {
                View v = filterGroup.getChildAt(1);
                if (!(v instanceof RadioButton)) {
                    v.setVisibility(View.INVISIBLE);
                }
            }
            filterGroup.setOnCheckedChangeListener(new FilterCheckListener(this));
            filterGroup.setVisibility(View.VISIBLE);
        } else {
            filterGroup.setVisibility(View.GONE);
        }
    }

    /**
     * The friend count and header text update on every page, but players is cleared only on the
     * first page (offset 0), so later pages append.
     */
    void bindResult(FriendRankResultObj result) {
        buildFilters(result.getFilter());
        if (result.getFilter() != null && result.getFilter().getValues() != null) {
            for (KeyDescObj f : result.getFilter().getValues()) {
                // Shows the display value of the filter whose key matches the active filterKey in
                // the rank header.
                if (!StringUtils.isEmpty(filterKey) && filterKey.equals(f.getKey()) && rankDescView != null) {
                    rankDescView.setText(f.getValue());
                }
            }
        }
        String friendStr = isSelf ? getString(R.string.my_friend) : getString(R.string.his_friend);
        // Example: a count of 12 gives the label text followed by " 12", and this text goes into
        // both header text views.
        friendStr = friendStr + " " + result.getFriends_count();
        myFriendTextView.setText(friendStr);
        friendCountTextView.setText(friendStr);
        if (offset == 0) {
            players.clear();
            // When viewing another user under a ranking filter, that user's own rank entry is
            // placed first in the list.
            if (!isSelf && !StringUtils.isEmpty(filterKey) && !ONLINE.equalsIgnoreCase(filterKey)) {
                if (!StringUtils.isEmpty(filterKey) && result.getUser_rank() != null) {
                    players.add(result.getUser_rank());
                }
            }
        }
        if (result.getFriends() != null) {
            players.addAll(result.getFriends());
        }


        // For the empty or online filter with at least one summary URL, content is not shown here;
        // summaryCount records how many summary responses to expect.
        if ((StringUtils.isEmpty(filterKey) || ONLINE.equalsIgnoreCase(filterKey))
                && StringUtils.getSize(result.getSummary_url()) > 0) {
            summaryCount = result.getSummary_url().size();
            for (String summaryUrl : result.getSummary_url()) {
                loadSummary(summaryUrl);
            }
        } else {
            showContent();
            adapter.notifyDataSetChanged();
        }
    }
}
