/*
 * Shows three paged lists in one RecyclerView and swaps its adapter when the user changes tab:
 * friends, which are filtered locally, and followed users and fans, which are fetched 30 at a
 * time. initView builds a search header and a row of three radio tabs with dividers, and connects
 * the refresh and load-more callbacks. refreshAdapter then installs a wrapper adapter for the
 * current tabType and calls loadPage while that tab's list is still empty. Network results arrive
 * on the main thread, update the shared counters and backing lists, and are finished by
 * updateEmptyState. A friend result starts one Steam summary request per URL, tracked by
 * pendingRequests, and game-name lookups that fill a static map mirrored in preferences.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.Analytics;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.Resultx;
import com.elneren.xiaoheihe.bean.SteamNativeListObj;
import com.elneren.xiaoheihe.bean.account.FriendRankResultObj;
import com.elneren.xiaoheihe.bean.account.PlayerRankObj;
import com.elneren.xiaoheihe.bean.account.SteamNativeObj;
import com.elneren.xiaoheihe.bean.bbs.BBSFollowingResult;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.module.bbs.adapter.FollowAdapter;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Shows a user's friends, followed users and fans in three tabs below a search header.
 */
public class FriendRankFragmentV2 extends BaseFragment implements FollowAdapter.FollowActionListener {

    /**
     * Bundle keys read back in initView; ONLINE_KEY is also sent as the first argument of the
     * friend-rank request.
     */
    private static final String USER_ID_KEY = "user_id";
    private static final String TYPE_KEY = "type";
    private static final String FRIEND_NUM_KEY = "friend_num";
    private static final String FOLLOW_NUM_KEY = "follow_num";
    public static final String FANS_NUM_KEY = "fans_num";
    /**
     * These values are both tabType values and positions in the tab loop, and they map to ids
     * rb_0, rb_1 and rb_2 in that order.
     */
    private static final int TAB_FRIEND = 0, TAB_FOLLOW = 1, TAB_FANS = 2;
    public static final String ONLINE_KEY = "online";

    private String userId;
    /**
     * True when AccountUtils.getUserType returns 1; it picks the "my" or "his" friend label and
     * lets follow and unfollow change followCount.
     */
    private boolean isSelf;
    private int tabType;

    @BindView(R.id.rv)            RecyclerView     mRecyclerView;
    @BindView(R.id.srl)           SmartRefreshLayout mRefreshLayout;
    /**
     * Not bound by ButterKnife; it is taken from the inflated search header, so it is null before
     * initView reaches that point, which getSearchText checks.
     */
    EditText searchEditText;

    /**
     * Seeded from the arguments, overwritten by counts in server responses, and adjusted locally
     * by updateFollowCount.
     */
    private int friendCount, followCount, fansCount;
    /**
     * Inflated once and added again to every new wrapper adapter, so the typed search text and the
     * checked tab survive tab switches.
     */
    private View searchHeaderView, bbsHeaderView;
    /**
     * Filled in tab order by initView; updateTabCounts loops over it, so any call before the
     * buttons exist changes nothing.
     */
    private List<RadioButton> tabButtons = new ArrayList<>();

    private MultiLayoutRecyclerAdapter<PlayerRankObj> friendAdapter;
    private FollowAdapter followingAdapter;
    private FollowAdapter followerAdapter;
    /**
     * Replaced on each refreshAdapter call; every callback notifies whichever wrapper is current
     * at that moment.
     */
    private RVHeaderFooterAdapter wrapperAdapter;

    /**
     * Holds the full last friend response; the filter and the Steam summary merge read from it.
     */
    private List<PlayerRankObj>    allFriends = new ArrayList<>();
    /**
     * The filtered, sorted subset that friendAdapter renders; it is changed in place with clear
     * and addAll because the adapter keeps this same list.
     */
    private List<PlayerRankObj>    visibleFriends = new ArrayList<>();
    private List<BBSUserInfoObj>   followingList = new ArrayList<>();
    private List<BBSUserInfoObj>   followerList  = new ArrayList<>();

    /**
     * Count of Steam summary requests still running; handleFriendRank sets it to the number of
     * URLs, and the summary callbacks decrement it.
     */
    private int pendingRequests = 0;
    /**
     * Paging starts sent to the API; following and follower move in steps of 30 in loadPage, while
     * friendOffset is never assigned here and stays 0.
     */
    private int friendOffset, followingOffset, followerOffset;

    private SearchHandler searchHandler = new SearchHandler(this);
    /**
     * Static with a WeakReference, so delayed search messages do not keep the fragment reachable;
     * a message is dropped once the fragment has been collected.
     */
    private static class SearchHandler extends Handler {
        private final WeakReference<FriendRankFragmentV2> fragmentRef;
        public SearchHandler(FriendRankFragmentV2 fragment) { fragmentRef = new WeakReference<>(fragment); }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FriendRankFragmentV2 frag = fragmentRef.get();
            // msg.obj is the text captured in afterTextChanged.
            if (frag != null) frag.onSearchChanged((String) msg.obj);
        }
    }

    /**
     * With no counts in the bundle, initView falls back to TAB_FRIEND and counts of 0.
     */
    public static FriendRankFragmentV2 newInstance(String userId) {
        FriendRankFragmentV2 f = new FriendRankFragmentV2();
        Bundle b = new Bundle(); b.putString(USER_ID_KEY, userId);
        f.setArguments(b);
        return f;
    }

    /**
     * type should be one of the TAB_ constants; any other value leaves no tab checked, and the
     * switch in refreshAdapter matches nothing, so nothing loads.
     */
    public static FriendRankFragmentV2 newInstanceWithCounts(String userId, int type, int friendNum, int followNum, int fansNum) {
        FriendRankFragmentV2 f = new FriendRankFragmentV2();
        Bundle b = new Bundle();
        b.putString(USER_ID_KEY, userId);
        b.putInt(TYPE_KEY, type);
        b.putInt(FRIEND_NUM_KEY, friendNum);
        b.putInt(FOLLOW_NUM_KEY, followNum);
        b.putInt(FANS_NUM_KEY, fansNum);
        f.setArguments(b);
        return f;
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            userId = getArguments().getString(USER_ID_KEY);
            tabType    = getArguments().getInt(TYPE_KEY, TAB_FRIEND);
            friendCount= getArguments().getInt(FRIEND_NUM_KEY, 0);
            followCount= getArguments().getInt(FOLLOW_NUM_KEY, 0);
            fansCount  = getArguments().getInt(FANS_NUM_KEY, 0);
            // tabButtons is still empty here, so this call has no effect; the call after the
            // buttons are built shows these counts.
            updateTabCounts();
        }
        // If there were no arguments, userId is still null when passed here.
        isSelf = AccountUtils.getUserType(userId) == 1;

        // The adapter is given visibleFriends itself, so filtering changes what it shows after a
        // notify.
        friendAdapter = new MultiLayoutRecyclerAdapter<PlayerRankObj>(mContext, visibleFriends) {
            @Override
            public int getItemLayoutId(int position, PlayerRankObj item) {
                return R.layout.item_friend_online;
            }
            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, PlayerRankObj item) {
                if (holder.getLayoutId() == R.layout.item_friend_online) {
                    // The last-item flag is found with indexOf, a linear scan that uses equals;
                    // with 3 items, the one at index 2 gets true.
                    AccountViewUtils.bindFriendItem(holder, item, false, (visibleFriends.indexOf(item) == visibleFriends.size() - 1));
                }
            }
        };

        followingAdapter = new FollowAdapter(mContext, this, followingList);
        followerAdapter = new FollowAdapter(mContext, this, followerList);

        // Padding of 4dp at top and bottom without clipping lets rows draw into the padding while
        // scrolling.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, DisplayUtils.dp2px(mContext, 4),0, DisplayUtils.dp2px(mContext, 4));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Starting a drag on the list closes the soft keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) hideKeyboard(rv);
            }
        });

        // Inflated against the RecyclerView for layout params but not attached; the wrapper
        // adapter adds it as a header.
        searchHeaderView = layoutInflater.inflate(R.layout.layout_search_header_view, mRecyclerView, false);
        searchEditText = searchHeaderView.findViewById(R.id.et_search);
        searchEditText.setHint(getString(R.string.search_friend));
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The IME search key filters at once, skipping the debounce delay; it returns true only
        // for non-empty text, so an empty search falls back to default key handling.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = getSearchText();
                    hideKeyboard(searchEditText);
                    if (!StringUtils.isEmpty(search)) { filterFriends(getSearchText()); return true; }
                    else return false;
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int i, int i1, int i2) { }
            @Override public void onTextChanged(CharSequence s, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable s) {
                // debounce filtering while typing
                searchHandler.removeCallbacksAndMessages(null);
                // Because every pending message is removed first, only the last change within 100
                // ms reaches onSearchChanged; typing "a" then "b" quickly filters once with "ab".
                Message msg = searchHandler.obtainMessage();
                msg.obj = s.toString();
                searchHandler.sendMessageDelayed(msg, 100);
            }
        });

        bbsHeaderView = layoutInflater.inflate(R.layout.item_user_bbs_info_header, mRecyclerView, false);

        RadioGroup rg = bbsHeaderView.findViewById(R.id.rg_user_bbs_info_type);
        // The layout's own children are removed, so the row holds only the generated buttons and
        // dividers.
        rg.removeAllViews();
        tabButtons.clear();
        // Builds button, divider, button, divider, button: five children, with the buttons at
        // indices 0, 2 and 4.
        for (int i = 0; i < 3; i++) {
            RadioButton rb = (RadioButton) layoutInflater.inflate(R.layout.item_rect_radio_button, rg, false);
            tabButtons.add(rb);
            String txt = null;
            if (i == TAB_FRIEND) {
                txt = isSelf ? mContext.getResources().getString(R.string.my_friend)
                        : mContext.getResources().getString(R.string.his_friend);
                // Fixed ids let the check listener and updateTabCounts map a button back to its
                // tab.
                rb.setId(R.id.rb_0);
            } else if (i == TAB_FOLLOW) {
                txt = mContext.getResources().getString(R.string.follow);
                rb.setId(R.id.rb_1);
            } else if (i == TAB_FANS) {
                txt = mContext.getResources().getString(R.string.fans);
                rb.setId(R.id.rb_2);
            }
            // Plain label for now; updateTabCounts replaces it with label plus count.
            rb.setText(txt);
            rg.addView(rb);
            // Checked before the listener is set, so this first check does not trigger
            // refreshAdapter; the final call in initView does the first load.
            if (i == tabType) rb.setChecked(true);
            if (i != TAB_FANS) {
                View div = new View(mContext);
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(DisplayUtils.dp2px(mContext, 1), DisplayUtils.dp2px(mContext, 16));
                lp.gravity = Gravity.CENTER;
                div.setLayoutParams(lp);
                div.setBackgroundColor(mContext.getResources().getColor(R.color.tab_layout_divider_color));
                rg.addView(div);
            }
        }
        // tabButtons is filled now, so the labels receive their counts.
        updateTabCounts();
        // hide the dividers next to the checked tab
        if (rg.getChildCount() > 1) {
            // Example: with TAB_FOLLOW the checked button sits at index 2, so the dividers at 1
            // and 3 are hidden; at the ends getChildAt returns null for -1 or 5, which the null
            // checks cover.
            int checkedIndex = 0;
            for (RadioButton b : tabButtons) if (b.isChecked()) checkedIndex = rg.indexOfChild(b);
            View prev = rg.getChildAt(checkedIndex - 1), next = rg.getChildAt(checkedIndex + 1);
            if (prev != null && !(prev instanceof RadioButton)) prev.setVisibility(View.INVISIBLE);
            if (next != null && !(next instanceof RadioButton)) next.setVisibility(View.INVISIBLE);
        }
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Finds the checked button's child index, then hides only the dividers next to it;
                // INVISIBLE keeps their width, so the buttons do not shift.
                int n = group.getChildCount(), checkedIndex = 0;
                for (int i = 0; i < n; i++) {
                    View child = group.getChildAt(i);
                    if (child instanceof RadioButton && child.getId() == checkedId) { checkedIndex = i; break; }
                }
                for (int i = 0; i < n; i++) {
                    View child = group.getChildAt(i);
                    if (!(child instanceof RadioButton)) {
                        if (i == checkedIndex - 1 || i == checkedIndex + 1) child.setVisibility(View.INVISIBLE);
                        else child.setVisibility(View.VISIBLE);
                    }
                }
                // Only the follow and fans tabs send analytics; refreshAdapter then swaps the
                // wrapper and loads if that tab's list is empty.
                if (checkedId == R.id.rb_0) tabType = TAB_FRIEND;
                else if (checkedId == R.id.rb_1) { tabType = TAB_FOLLOW; Analytics.onEvent(mContext, "me_follow_click"); }
                else if (checkedId == R.id.rb_2) { tabType = TAB_FANS; Analytics.onEvent(mContext, "me_fans_click"); }
                refreshAdapter();
            }
        });

        // Load more starts enabled; updateEmptyState later turns it off for empty lists and for
        // the friend tab.
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            // Pull to refresh reloads the first page; load more passes true so the follow tabs
            // move their offset forward.
            @Override public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) { loadPage(false); }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) { loadPage(true); }
        });

        // refreshAdapter starts the first request here, because every list is still empty.
        showLoading();
        refreshAdapter();
    }

    @Override
    public void onDestroy() { searchHandler.removeCallbacksAndMessages(null); super.onDestroy(); }

    /**
     * Returns an empty string until the search header has been inflated.
     */
    public String getSearchText() { return searchEditText != null ? searchEditText.getText().toString() : ""; }

    public void onSearchChanged(String keyword) { filterFriends(keyword); }

    /** Filters the friend list by ixrilin user name or nickname. */
    public void filterFriends(String filter) {
        // Only the friend tab is filtered; on the other tabs the debounced text is ignored.
        if (tabType != TAB_FRIEND) return;
        // Match is a case-insensitive substring test with Locale.US lowercasing; the nickname is
        // tried only when the ixrilin username does not match, so each friend is added at most
        // once. Filter "Ab" matches the username "xaby".
        if (!StringUtils.isEmpty(filter)) {
            visibleFriends.clear();
            for (PlayerRankObj p : allFriends) {
                if (p.getIxrilin_info() != null && p.getIxrilin_info().getUsername() != null &&
                        p.getIxrilin_info().getUsername().toLowerCase(Locale.US).contains(filter.toLowerCase(Locale.US)))
                    visibleFriends.add(p);
                else if (p.getNickname() != null &&
                        p.getNickname().toLowerCase(Locale.US).contains(filter.toLowerCase(Locale.US)))
                    visibleFriends.add(p);
            }
            // Sorted after filtering; notifying the current wrapper redraws friendAdapter through
            // visibleFriends.
            AccountViewUtils.sortFriends(visibleFriends);
            wrapperAdapter.notifyDataSetChanged();
        } else {
            // An empty filter restores the whole friend list, sorted.
            visibleFriends.clear(); visibleFriends.addAll(allFriends);
            AccountViewUtils.sortFriends(visibleFriends);
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    private void loadFriends() {
        // Friend counts and follow counts are updated only when follow_cnt is present, since the
        // follow and fan numbers come from it.
        addDisposable(ApiClient.getApi().getFriendRankList(ONLINE_KEY, userId, friendOffset, 30)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<FriendRankResultObj>>() {
                    @Override public void onNext(Result<FriendRankResultObj> result) {
                        if (!isActive()) return;
                        if (result.getResult() != null && result.getResult().getFollow_cnt() != null) {
                            friendCount = NumberUtils.parseInt(result.getResult().getFriends_count());
                            followCount = NumberUtils.parseInt(result.getResult().getFollow_cnt().getFollow_num());
                            fansCount   = NumberUtils.parseInt(result.getResult().getFollow_cnt().getFan_num());
                            updateTabCounts();
                        }
                        // Called even when the result is null; handleFriendRank returns early in
                        // that case.
                        handleFriendRank(result.getResult());
                    }
                    @Override public void onError(Throwable e) {
                        if (!isActive()) return;
                        // Both the refresh and load-more indicators are stopped with no delay,
                        // since either gesture may have started the request.
                        mRefreshLayout.finishRefresh(0); mRefreshLayout.finishLoadMore(0); showError();
                    }
                    @Override public void onComplete() {
                        if (!isActive()) return;
                        mRefreshLayout.finishRefresh(0); mRefreshLayout.finishLoadMore(0); super.onComplete();
                    }
                }));
    }

    private void loadFollowing() {
        // Fetches one page starting at followingOffset; friendCount is left as it is, because only
        // follow and fan numbers arrive here.
        addDisposable(ApiClient.getApi().getBbsFollowingList(userId, followingOffset, 30)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<BBSFollowingResult>() {
                    @Override public void onNext(BBSFollowingResult result) {
                        if (!isActive()) return;
                        if (result.getFollow_cnt() != null) {
                            followCount = NumberUtils.parseInt(result.getFollow_cnt().getFollow_num());
                            fansCount   = NumberUtils.parseInt(result.getFollow_cnt().getFan_num());
                            updateTabCounts();
                        }
                        List<BBSUserInfoObj> list = result.getFollow_list();
                        // handleFollowing ignores a null list and leaves the current rows in
                        // place.
                        handleFollowing(list);
                    }
                    @Override public void onComplete() { if (!isActive()) return; super.onComplete(); mRefreshLayout.finishRefresh(0); mRefreshLayout.finishLoadMore(0); }
                    @Override public void onError(Throwable e) { if (!isActive()) return; super.onError(e); showError(); mRefreshLayout.finishRefresh(0); mRefreshLayout.finishLoadMore(0); }
                }));
    }

    private void loadFollowers() {
        // Same flow as loadFollowing, but for the fan list and followerOffset.
        addDisposable(ApiClient.getApi().getFollowerList(userId, followerOffset, 30)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<BBSFollowingResult>() {
                    @Override public void onNext(BBSFollowingResult result) {
                        if (!isActive()) return;
                        if (result.getFollow_cnt() != null) {
                            followCount = NumberUtils.parseInt(result.getFollow_cnt().getFollow_num());
                            fansCount   = NumberUtils.parseInt(result.getFollow_cnt().getFan_num());
                            updateTabCounts();
                        }
                        List<BBSUserInfoObj> list = result.getFollow_list();
                        handleFollowers(list);
                    }
                    @Override public void onError(Throwable e) { if (!isActive()) return; super.onError(e); showError(); mRefreshLayout.finishRefresh(0); mRefreshLayout.finishLoadMore(0); }
                    @Override public void onComplete() { if (!isActive()) return; super.onComplete(); mRefreshLayout.finishRefresh(0); mRefreshLayout.finishLoadMore(0); }
                }));
    }

    /**
     * isMore adds one page of 30 to the offset, and false resets it to 0 so the handler clears the
     * list; two load-mores from 0 give 30, then 60. The friend branch ignores isMore.
     */
    private void loadPage(boolean isMore) {
        switch (tabType) {
            case TAB_FRIEND: loadFriends(); break;
            case TAB_FOLLOW: followingOffset = isMore ? followingOffset + 30 : 0; loadFollowing(); break;
            case TAB_FANS:   followerOffset  = isMore ? followerOffset  + 30 : 0; loadFollowers();  break;
        }
    }

    /**
     * Each call builds a new wrapper around the tab's adapter and adds the shared headers in
     * order: search, then the tab row, and on the friend tab also a freshly inflated count header.
     * Lists are kept across switches, so returning to a loaded tab shows cached rows without a
     * request.
     */
    private void refreshAdapter() {
        switch (tabType) {
            case TAB_FRIEND: {
                wrapperAdapter = new RVHeaderFooterAdapter(friendAdapter);
                wrapperAdapter.addHeaderView(R.layout.layout_search_header_view, searchHeaderView);
                wrapperAdapter.addHeaderView(R.layout.item_user_bbs_info_header, bbsHeaderView);
                View countView = layoutInflater.inflate(R.layout.item_friend_count_header, mRecyclerView, false);
                TextView mytv = countView.findViewById(R.id.tv_my_friend);
                if (isSelf) mytv.setText(R.string.my_friend); else mytv.setText(R.string.his_friend);
                wrapperAdapter.addHeaderView(R.layout.item_friend_count_header, countView);
                mRecyclerView.setAdapter(wrapperAdapter);
                // A non-empty list skips loading and goes to updateEmptyState, which shows content
                // and sets the gesture flags for this tab.
                if (visibleFriends.isEmpty()) loadPage(false);
                else updateEmptyState(visibleFriends, R.drawable.def_tag_favour, R.string.have_no_friend_temporarily);
                break;
            }
            case TAB_FOLLOW: {
                wrapperAdapter = new RVHeaderFooterAdapter(followingAdapter);
                wrapperAdapter.addHeaderView(R.layout.layout_search_header_view, searchHeaderView);
                wrapperAdapter.addHeaderView(R.layout.item_user_bbs_info_header, bbsHeaderView);
                mRecyclerView.setAdapter(wrapperAdapter);
                if (followingList.isEmpty()) loadPage(false);
                else updateEmptyState(followingList, R.drawable.def_tag_favour, R.string.no_following);
                break;
            }
            case TAB_FANS: {
                wrapperAdapter = new RVHeaderFooterAdapter(followerAdapter);
                wrapperAdapter.addHeaderView(R.layout.layout_search_header_view, searchHeaderView);
                wrapperAdapter.addHeaderView(R.layout.item_user_bbs_info_header, bbsHeaderView);
                mRecyclerView.setAdapter(wrapperAdapter);
                if (followerList.isEmpty()) loadPage(false);
                else updateEmptyState(followerList, R.drawable.def_tag_favour, R.string.no_follower);
                break;
            }
        }
    }

    /**
     * Each button gets "label  count", with the count part in the 12 size and the secondary color.
     * For "Fans" and 15 the text is "Fans  15", length 8, and the spans cover 6 to 8.
     */
    private void updateTabCounts() {
        String title = "", counts = "";
        for (RadioButton rb : tabButtons) {
            switch (rb.getId()) {
                case R.id.rb_0: title = isSelf ? mContext.getResources().getString(R.string.my_friend)
                        : mContext.getResources().getString(R.string.his_friend); counts = String.valueOf(friendCount); break;
                case R.id.rb_1: title = mContext.getResources().getString(R.string.follow); counts = String.valueOf(followCount); break;
                case R.id.rb_2: title = mContext.getResources().getString(R.string.fans); counts = String.valueOf(fansCount); break;
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(title);
            ssb.append("  ").append(counts);
            ssb.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.text_size_12)),
                    ssb.length() - counts.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_secondary_color)),
                    ssb.length() - counts.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rb.setText(ssb);
        }
    }

    /**
     * For an empty list this turns off both gestures, shows the empty view and pushes its image
     * down by the two header heights, so it sits below the headers. For a non-empty list it turns
     * refresh on; load more stays off on the friend tab and on for the follow tabs.
     */
    private void updateEmptyState(List<?> list, int defIcon, int strEmpty) {
        if (list.isEmpty()) {
            mRefreshLayout.setEnableRefresh(false); mRefreshLayout.setEnableLoadMore(false);
            showEmpty(defIcon, strEmpty);
            View iv = getEmptyView(); View layout = getEmptyLayout();
            if (iv != null && layout != null) {
                layout.setVisibility(View.VISIBLE);
                // The cast assumes the empty image's parent is a FrameLayout; any other parent
                // would throw ClassCastException.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv.getLayoutParams();
                lp.setMargins(0, DisplayUtils.getViewHeight(searchHeaderView) + DisplayUtils.getViewHeight(bbsHeaderView), 0, 0);
                lp.gravity = Gravity.BOTTOM;
                iv.setLayoutParams(lp);
            }
        } else {
            showContent();
            mRefreshLayout.setEnableRefresh(true);
            if (tabType == TAB_FRIEND) mRefreshLayout.setEnableLoadMore(false);
            else mRefreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Replaces the full friend list and applies the current search text again. With summary URLs
     * it sets pendingRequests and starts one summary request per URL; without them it shows
     * content at once. The empty-state check runs right away in both cases.
     */
    private void handleFriendRank(FriendRankResultObj result) {
        if (result == null || result.getFriends() == null) return;
        allFriends.clear(); allFriends.addAll(result.getFriends());
        filterFriends(getSearchText());
        if (StringUtils.getSize(result.getSummary_url()) > 0) {
            pendingRequests = result.getSummary_url().size();
            Map spMap = PrefsUtils.getPreferences("game_id_name_map").getAll();
            // Only the sizes are compared: when the preference map and the static map differ in
            // size, the static map is refilled from preferences.
            if (spMap != null && spMap.size() != AccountViewUtils.gameNameMap.size()) {
                AccountViewUtils.gameNameMap.clear();
                AccountViewUtils.gameNameMap.putAll(spMap);
            }
            for (String url : result.getSummary_url()) {
                loadSteamSummary(url);
            }
        } else {
            showContent(); wrapperAdapter.notifyDataSetChanged();
        }
        updateEmptyState(visibleFriends, R.drawable.def_tag_favour, R.string.have_no_friend_temporarily);
    }

    private void loadSteamSummary(String url) {
        // For each response it collects the game ids missing from gameNameMap, joined by commas so
        // that ids 10 and 20 give "10,20", fetches their names, and merges the player summaries
        // into allFriends.
        addDisposable(ApiClient.getSteamApi(false).getSteamPlayerSummaries(url).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Resultx<SteamNativeListObj>>() {
                    @Override public void onNext(Resultx<SteamNativeListObj> resultx) {
                        if (!isActive()) return;
                        if (resultx != null && resultx.getResponse() != null && resultx.getResponse().getPlayers() != null) {
                            List<SteamNativeObj> players = resultx.getResponse().getPlayers();
                            StringBuilder sb = new StringBuilder("");
                            for (SteamNativeObj player : players) {
                                String gameid = player.getGameid();
                                if (!StringUtils.isEmpty(gameid) && !AccountViewUtils.gameNameMap.containsKey(gameid)) {
                                    if (sb.length() > 0) sb.append(",");
                                    sb.append(gameid);
                                }
                            }
                            if (sb.length() > 0) loadGameNames(sb.toString());
                            AccountViewUtils.mergePlayerSummaries(players, allFriends, 0);
                        }
                    }
                    @Override public void onError(Throwable e) {
                        if (!isActive()) return;
                        // An error also counts as finished for pendingRequests, but it refreshes
                        // the rows without sorting them again.
                        super.onError(e); showContent(); pendingRequests--; wrapperAdapter.notifyDataSetChanged();
                    }
                    @Override public void onComplete() {
                        if (!isActive()) return;
                        // With 3 URLs the count starts at 3, and the third onComplete brings it to
                        // 0, which sorts the visible list and refreshes once.
                        pendingRequests--;
                        if (pendingRequests <= 0) {
                            AccountViewUtils.sortFriends(visibleFriends); wrapperAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    private void loadGameNames(String gameIds) {
        // Stores each steam_appid to name pair in the static map, then writes the whole map to the
        // "game_id_name_map" preferences; apply saves in the background, and handleFriendRank
        // reads these preferences back later.
        addDisposable(ApiClient.getApi().getGameNames(gameIds).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result<List<GameObj>>>() {
                    @Override public void onNext(Result<List<GameObj>> result) {
                        if (!isActive()) return;
                        super.onNext(result);
                        List<GameObj> list = result.getResult();
                        if (list != null) {
                            for (GameObj o : list) AccountViewUtils.gameNameMap.put(o.getSteam_appid(), o.getName());
                            SharedPreferences.Editor editor = PrefsUtils.getPreferences("game_id_name_map").edit();
                            Set<Map.Entry<String, String>> entries = AccountViewUtils.gameNameMap.entrySet();
                            for (Map.Entry<String, String> entry : entries) editor.putString(entry.getKey(), entry.getValue());
                            editor.apply();
                        }
                    }
                }));
    }

    private void handleFollowing(List<BBSUserInfoObj> list) {
        showContent();
        if (list != null) {
            // An offset of 0 means a first page, so the list is replaced; later pages are
            // appended.
            if (followingOffset == 0) followingList.clear();
            followingList.addAll(list); wrapperAdapter.notifyDataSetChanged();
            updateEmptyState(followingList, R.drawable.def_tag_favour, R.string.no_following);
        }
    }

    private void handleFollowers(List<BBSUserInfoObj> list) {
        // showContent runs even when the list is null, while the list and the empty state stay as
        // they were.
        showContent();
        if (list != null) {
            if (followerOffset == 0) followerList.clear();
            followerList.addAll(list); wrapperAdapter.notifyDataSetChanged();
            updateEmptyState(followerList, R.drawable.def_tag_favour, R.string.no_follower);
        }
    }

    @Override protected void onRefresh() { showLoading(); loadPage(false); }

    @Override
    public void onFollow(final BBSUserInfoObj user) {
        // is_follow codes are read before the request and changed in place afterwards; "2" becomes
        // "3" and any other code becomes "1", and notifyDataSetChanged redraws the row.
        final String following = user.getIs_follow();
        final String userIdtmp = user.getUserid();
        addDisposable(ApiClient.getApi().followUser(userIdtmp, null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result>() {
                    @Override public void onNext(Result result) {
                        if (!isActive()) return;
                        if (!StringUtils.isEmpty(result.getMsg())) ToastUtils.show(result.getMsg());
                        else ToastUtils.show(R.string.success);
                        if ("2".equals(following)) user.setIs_follow("3");
                        else user.setIs_follow("1");
                        updateFollowCount(true); wrapperAdapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public void onUnfollow(final BBSUserInfoObj user) {
        // Reverses onFollow: "3" becomes "2" and any other code becomes "0".
        final String following = user.getIs_follow();
        final String userIdtmp = user.getUserid();
        addDisposable(ApiClient.getApi().cancelFollowUser(userIdtmp)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback<Result>() {
                    @Override public void onNext(Result result) {
                        if (!isActive()) return;
                        if (!StringUtils.isEmpty(result.getMsg())) ToastUtils.show(result.getMsg());
                        else ToastUtils.show(R.string.success);
                        if ("3".equals(following)) user.setIs_follow("2");
                        else user.setIs_follow("0");
                        updateFollowCount(false); wrapperAdapter.notifyDataSetChanged();
                    }
                }));
    }

    private void updateFollowCount(boolean add) {
        // Only the viewer's own profile changes the followed count; then the tab labels are
        // redrawn.
        if (!isSelf) return;
        if (add) followCount++; else followCount--;
        updateTabCounts();
    }

    private void showKeyboard(View v) {
        // Focus is requested first; the keyboard is asked for only when the view takes focus.
        if (v.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any attached view's window token is enough to close the keyboard; a null view is
        // skipped.
        if (imm != null && v != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
