/*
 * Shows the user's feed of followed moments, or a recommended feed when signed out, in a
 * RecyclerView where RVHeaderFooterAdapter wraps MomentsAdapter so header cards sit above the
 * items: voice room entry, Steam friends strip, hashtag picks, login card, and a filter/privacy
 * bar or subtitle. Pull-to-refresh resets pageOffset and lastVal and calls loadMoments; load-more
 * advances pageOffset by 30; bindMoments merges each response into momentsList and adjusts the
 * headers. When signed in, loadPrivacySettings seeds two parallel filter lists, and loadFriendRank
 * starts Steam summary requests counted by pendingRequests, with updateFriendsHeader running after
 * the last one ends. The filter popup edits filterOptionsBackup, and confirming copies it into
 * filterOptions and refreshes.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.chatroom.ChatLobbyActivity;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.Resultx;
import com.elneren.xiaoheihe.bean.SearchHotwordObj;
import com.elneren.xiaoheihe.bean.SteamNativeListObj;
import com.elneren.xiaoheihe.bean.account.FriendRankResultObj;
import com.elneren.xiaoheihe.bean.account.PlayerRankObj;
import com.elneren.xiaoheihe.bean.bbs.BBSFollowedMomentObj;
import com.elneren.xiaoheihe.bean.bbs.BBSFollowedMomentsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.bbs.BBSPrivacySettingsObj;
import com.elneren.xiaoheihe.bean.bbs.FollowedMomentsWrapperObj;
import com.elneren.xiaoheihe.module.account.MomentsPrivacyActivity;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.module.bbs.adapter.MomentsAdapter;
import com.elneren.xiaoheihe.module.common.component.IxriLinAvatarView;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ReportUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.QMUIRadiusImageView;
import com.elneren.xiaoheihe.view.TagSpan;
import com.elneren.xiaoheihe.view.TagStyle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements RecommendBindListener so MomentsAdapter can report bound recommendation rows and
 * inserted ranges, which this class maps onto the wrapper adapter's positions.
 */
public class FollowedMomentsFragment extends BaseFragment2 implements MomentsAdapter.RecommendBindListener {

    private static final String MOMENTS_FILTER_PREFIX = "moments_filter_";

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.iv_write_timeline)
    ImageView mWriteTimelineImageView;

    @BindView(R.id.v_scroll_container_divier)
    View v_scroll_container_divier;

    /**
     * Tracks whether the write button is slid in, so repeated scroll events in one direction start
     * no new animator.
     */
    private boolean writeTimelineVisible;

    /**
     * Minimum per-callback vertical scroll distance, in pixels, that counts as a deliberate scroll
     * for showing or hiding the write button.
     */
    private int scrollTouchSlop;

    /**
     * Paging cursor from the last response, sent with the next request; reset to null on refresh
     * so the first page is requested again.
     */
    private String lastVal;
    /**
     * Offset of the page being requested, in items; 0 means a fresh first page, and bindMoments
     * then clears momentsList and adds the recommended-users row.
     */
    private int pageOffset;

    /**
     * Inner adapter over momentsList; only wrapperAdapter is set on the RecyclerView.
     */
    private MultiLayoutRecyclerAdapter<FollowedMomentsWrapperObj> momentsAdapter;
    /**
     * Adds header views in front of momentsAdapter, so a wrapper position equals the inner
     * position plus getHeaderCount().
     */
    private RVHeaderFooterAdapter wrapperAdapter;

    /**
     * Shared with MomentsAdapter: bindMoments changes this list in place and then notifies
     * wrapperAdapter.
     */
    private List<FollowedMomentsWrapperObj> momentsList = new ArrayList<>();
    /**
     * Passed to ReportUtils.reportVisibleLinks on scroll, after load and on recommendation bind;
     * cleared on each pull-to-refresh.
     */
    private List<BBSLinkObj> linkList = new ArrayList<>();
    /**
     * Applied filter choices; loadMoments builds the request's filters parameter from the entries
     * whose value is "1".
     */
    private List<KeyDescObj> filterOptions = new ArrayList<>();
    /**
     * Draft choices shown and toggled in the filter popup; they stay index-aligned with
     * filterOptions and move into it only through syncFilterOptions(false) on confirm.
     */
    private List<KeyDescObj> filterOptionsBackup = new ArrayList<>();     // 点击取消后使用原来的过滤条件

    /**
     * Set before a refresh so that, once the next load completes, visible links are reported a
     * single time; cleared in onComplete and onError.
     */
    private boolean needRefreshOnLoad;

    /**
     * Built lazily on the first showFilterPopup call and reused after that, together with the
     * three views below.
     */
    private PopupWindow filterPopup;
    private LinearLayout filterLayout;
    private RecyclerView filterRecyclerView;
    private BaseRecyclerAdapter<KeyDescObj> filterAdapter;

    /**
     * Counts copied from the friend-rank response; they are kept only when the response has follow
     * counts.
     */
    private String friendsCount;
    private String followNum;
    private String fanNum;

    /**
     * Friends marked as Steam players, filled by bindFriends and enriched by the summary requests
     * before being sorted and shown in the friends header.
     */
    private List<PlayerRankObj> steamFriends = new ArrayList<>();
    /**
     * Number of Steam summary requests still running; each completion or error decrements it, and
     * the one that brings it to zero or below rebuilds the friends header.
     */
    private int pendingRequests = 0;

    /**
     * Attaches an empty arguments bundle so callers can use getArguments() without a null check.
     */
    public static FollowedMomentsFragment newInstance() {
        FollowedMomentsFragment fragment = new FollowedMomentsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_followed_moments);
        unbinder = ButterKnife.bind(this, view);

        // Platform touch slop, reused as the threshold on dy in the scroll listener below.
        scrollTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

        writeTimelineVisible = true;
        mWriteTimelineImageView.setVisibility(View.VISIBLE);
        mWriteTimelineImageView.setOnClickListener(new WriteTimelineClickListener(this));

        // 动态流adapter
        momentsAdapter = new MomentsAdapter(activity, getDisposables(), this, momentsList);

        // 封装adapter，增加header和footer
        wrapperAdapter = new RVHeaderFooterAdapter(momentsAdapter) {
            @Override
            public void onBindHeaderFooter(BaseRecyclerAdapter.ViewHolder h, Object t) {
                // Dispatches on the header's layout id; t is the data given to addHeaderView,
                // insertHeaderView or updateHeaderData for that header, here the login image URL
                // or the friends list, while the hashtag header reads its data from MainActivity.
                switch (h.getLayoutId()) {
                    case R.layout.item_concept_feeds_login:
                        bindLoginCard(h, (String) t);
                        break;
                    case R.layout.layout_friends_state_header:
                        bindFriendAvatars(h, (List<PlayerRankObj>) t);
                        break;
                    case R.layout.layout_hashtag_recommend_header:
                        bindHashtagHeader(h);
                        break;
                }
            }
        };

        // Turning off clipping lets item translations and the dividers painted in onDraw show
        // outside child and padding bounds.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int dividerHeight = activity.getResources().getDimensionPixelSize(R.dimen.divider_height);
            @Override
            public void getItemOffsets(@NonNull android.graphics.Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Header positions get no offset; every moment row gets dividerHeight of bottom
                // space, which onDraw fills with the divider color.
                int headerCount = wrapperAdapter.getHeaderCount();
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition < headerCount) {
                    // header不加分割线
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, 0, dividerHeight);
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                int childCount = parent.getChildCount();
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    int adapterPosition = parent.getChildAdapterPosition(child);

                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    Rect rect = new Rect();
                    parent.getDecoratedBoundsWithMargins(child, rect);
                    // The divider fills the last dividerHeight pixels of the decorated bounds,
                    // shifted by the child's translationY so it moves with animated items. For
                    // example, with bounds bottom 500, translationY 12 and dividerHeight 2, the
                    // rect spans 510 to 512.
                    int bottom = rect.bottom + Math.round(ViewCompat.getTranslationY(child));
                    int top = bottom - dividerHeight;
                    // Headers have no bottom offset, so no divider is painted for them; this
                    // matches getItemOffsets.
                    if (adapterPosition >= wrapperAdapter.getHeaderCount()) {
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setColor(ResourceUtils.getColor(R.color.divider_color));
                        c.drawRect(left, top, right, bottom, paint);
                    }
                }
            }
        });

        // The voice room lobby's entry heads the list; the friends header goes just below it.
        View chatroomEntry = layoutInflater.inflate(R.layout.layout_follow_chatroom_entry, mRecyclerView, false);
        chatroomEntry.setOnClickListener(v -> startActivity(ChatLobbyActivity.newIntent(activity)));
        // Added first, so it is header position 0 until the login card is inserted in front of it;
        // updateFriendsHeader looks for this header to place the friends strip after it.
        wrapperAdapter.addHeaderView(R.layout.layout_follow_chatroom_entry, chatroomEntry);

        // 添加话题推荐header和动态列表header
        View hashtagHeader = layoutInflater.inflate(R.layout.layout_hashtag_recommend_header, mRecyclerView, false);
        // The signed-in state at inflation decides the last header: the filter/privacy bar when
        // signed in, a "recommended" subtitle otherwise. bindMoments swaps these later if the
        // login state changes.
        if (UserUtils.isLoggedIn()) {
            View headerView = layoutInflater.inflate(R.layout.layout_follow_moments_header, mRecyclerView, false);
            View tvPrivacySettings = headerView.findViewById(R.id.tv_privacy_settings);
            headerView.findViewById(R.id.iv_filter).setOnClickListener(new HeaderFilterClickListener());
            tvPrivacySettings.setOnClickListener(new HeaderPrivacyClickListener());

            if (MainActivity.getSearchHotwords() != null) {
                wrapperAdapter.addHeaderView(R.layout.layout_hashtag_recommend_header, hashtagHeader);
            }
            wrapperAdapter.addHeaderView(R.layout.layout_follow_moments_header, headerView);
        } else {
            View subTitleView = layoutInflater.inflate(R.layout.layout_subtitle, mRecyclerView, false);
            ((TextView) subTitleView.findViewById(R.id.tv_list_title)).setText("为您推荐");

            if (MainActivity.getSearchHotwords() != null) {
                wrapperAdapter.addHeaderView(R.layout.layout_hashtag_recommend_header, hashtagHeader);
            }
            wrapperAdapter.addHeaderView(R.layout.layout_subtitle, subTitleView);
        }

        mRecyclerView.setAdapter(wrapperAdapter);

        lastVal = null;

        // 下拉刷新
        mRefreshLayout.setBackgroundResource(R.color.white);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // A refresh resets paging, clears reported links and asks for a report after
                // loading; with a signed-in user the friends header is refreshed too.
                pageOffset = 0;
                lastVal = null;
                linkList.clear();
                needRefreshOnLoad = true;
                loadMoments();
                // 更新好友榜
                if (UserUtils.isLoggedIn()) {
                    loadFriendRank();
                }
            }
        });

        // 上拉加载更多
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Steps by 30, the page size passed in loadMoments, so offsets run 0, 30, 60 and
                // so on; lastVal from the previous response goes along unchanged.
                pageOffset += 30;
                loadMoments();
            }
        });

        // Removes listeners from any earlier inflation so that a view inflated again does not
        // collect duplicate scroll handlers.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only scrolls larger than the touch slop move the button: a positive dy (content
                // going up) hides it, a negative one brings it back.
                if (Math.abs(dy) > scrollTouchSlop) {
                    if (dy > 0) {
                        hideWriteTimeline();
                    } else {
                        showWriteTimeline();
                    }
                }

                // Visible links are reported only while scrolling down, when new rows come into
                // view.
                if (dy > 0) {
                    ReportUtils.reportVisibleLinks(mRecyclerView, linkList);
                }
            }
        });

        DisplayUtils.bindScrollDivider(mRecyclerView, v_scroll_container_divier);

        // needsLoad comes from BaseFragment2; when set, the loading view shows until the first
        // response arrives.
        if (needsLoad) {
            showLoadingView();
        }
    }

    /**
     * 加载动态流信息
     */
    private void loadMoments() {

        // 过滤了0个论坛后会将filters设为空字符串 , 过滤了1个论坛后会将filters设为该论坛的key , 多个论坛则用"|"隔开
        Map<String, String> param = new HashMap<>(16);
        // With no options loaded, no filters key is sent. Otherwise the checked keys are joined
        // with "|": keys a, b and c with values "1", "0" and "1" give "a|c", and no checked option
        // gives an empty string.
        if (!StringUtils.isListEmpty(filterOptions)) {
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < filterOptions.size(); i++) {
                if ("1".equals(filterOptions.get(i).getValue())) {
                    if (!StringUtils.isEmpty(sb.toString())) {
                        sb.append("|" + filterOptions.get(i).getKey());
                    } else {
                        sb.append(filterOptions.get(i).getKey());
                    }
                }
            }
            param.put("filters", sb.toString());
        }

        // Requests 30 items from pageOffset, with the lastVal cursor and the filter map; the
        // response is handled on the main thread.
        addDisposable(ApiClient.getApi()
                .getFollowedMoments(pageOffset, 30, lastVal, param)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<BBSFollowedMomentsObj>>() {
                    @Override
                    public void onNext(Result<BBSFollowedMomentsObj> result) {
                        // Each callback returns at once when the fragment is no longer active, so
                        // no view is touched after it is gone.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        bindMoments(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // Both indicators are ended with no delay, since the same observer serves
                        // refresh and load-more.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                        if (needRefreshOnLoad) {
                            needRefreshOnLoad = false;
                            // Posted so the report runs after the RecyclerView has laid out the
                            // rows that notifyDataSetChanged produced in bindMoments.
                            mRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    ReportUtils.reportVisibleLinks(mRecyclerView, linkList);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // Any failure, on the first page or a later one, switches to the error
                        // view; onRetry reloads from the current pageOffset and lastVal.
                        showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                        needRefreshOnLoad = false;
                    }
                }));
    }

    private void loadFriendRank() {
        // Asks for the signed-in user's friend rank list; the result feeds the follow counts and
        // bindFriends, which starts the Steam summary requests.
        addDisposable(ApiClient.getApi().getFriendRankList("online", AccountUtils.getUserId(), 0, 30, "following")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<FriendRankResultObj>>() {
                    @Override
                    public void onNext(Result<FriendRankResultObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        // The three counts are updated only when follow counts are present, but
                        // bindFriends is called even with a null result and then does nothing.
                        if (result.getResult() != null && result.getResult().getFollow_cnt() != null) {
                            friendsCount = result.getResult().getFriends_count();
                            followNum = result.getResult().getFollow_cnt().getFollow_num();
                            fanNum = result.getResult().getFollow_cnt().getFan_num();
                        }
                        bindFriends(result.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                    }
                }));
    }

    private void loadSteamPlayers(String url) {
        // Each summary URL gets its own request; the result goes into steamFriends through
        // AccountViewUtils.mergePlayerSummaries.
        addDisposable(ApiClient.getSteamApi(false).getSteamPlayerSummaries(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Resultx<SteamNativeListObj>>() {
                    @Override
                    public void onNext(Resultx<SteamNativeListObj> data) {
                        if (!isActive()) {
                            return;
                        }
                        if (data != null && data.getResponse() != null && data.getResponse().getPlayers() != null) {
                            AccountViewUtils.mergePlayerSummaries(data.getResponse().getPlayers(),
                                    steamFriends, 0);
                        }

                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        // Completion and error both count down, so one failing URL does not keep
                        // the header from being rebuilt with what the other requests returned.
                        pendingRequests--;
                        if (pendingRequests <= 0) {
                            AccountViewUtils.sortFriends(steamFriends);
                            updateFriendsHeader();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        pendingRequests--;
                        if (pendingRequests <= 0) {
                            AccountViewUtils.sortFriends(steamFriends);
                            updateFriendsHeader();
                        }
                    }
                }));
    }

    /**
     * Shows steamFriends in the friends header, or removes the header when the list is empty.
     */
    private void updateFriendsHeader() {
        if (!StringUtils.isListEmpty(steamFriends)) {
            // A fresh list is handed to the header, so later clearing of steamFriends in
            // bindFriends does not change data the header already holds.
            List<PlayerRankObj> friendsState = new ArrayList<>();
            friendsState.addAll(steamFriends);

            // updateHeaderData returns false when no friends header exists yet; only then is one
            // inflated and inserted.
            if (!wrapperAdapter.updateHeaderData(R.layout.layout_friends_state_header, friendsState)) {
                View headerView = layoutInflater.inflate(R.layout.layout_friends_state_header, mRecyclerView, false);

                // Goes right after the voice room entry when that header exists (position 1), else
                // at the top. Because the login card can be inserted at 0 in front of the entry,
                // this index can land ahead of the entry.
                int position = wrapperAdapter.hasHeader(R.layout.layout_follow_chatroom_entry) ? 1 : 0;

                wrapperAdapter.insertHeaderView(R.layout.layout_friends_state_header, headerView, friendsState, position);
                wrapperAdapter.notifyItemInserted(position);
                // Scrolls to the top so the newly inserted strip is in view.
                mRecyclerView.scrollToPosition(0);
            }

        } else {
            wrapperAdapter.removeHeaderView(R.layout.layout_friends_state_header);
        }
    }

    /**
     * 从远程加载过滤选项信息
     */
    private void loadPrivacySettings() {
        // Fetches the user's moment filter settings; when present they replace both filter lists
        // through copyFilterOptions.
        addDisposable(ApiClient.getApi().getBbsPrivacySettings()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<BBSPrivacySettingsObj>>() {
                    @Override
                    public void onNext(Result<BBSPrivacySettingsObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        if (result != null && result.getResult() != null) {
                            if (result.getResult().getFilter_options() != null) {
                                // 初始化过滤设置
                                copyFilterOptions(result.getResult().getFilter_options());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                    }
                }));
    }

    /**
     * 将过滤设置深拷贝进列表
     */
    private void copyFilterOptions(List<KeyDescObj> filterOptions) {
        this.filterOptions.clear();
        for (KeyDescObj option : filterOptions) {
            KeyDescObj filterOption = new KeyDescObj();
            filterOption.setKey(option.getKey());
            filterOption.setName(option.getName());
            filterOption.setValue(option.getValue());
            this.filterOptions.add(filterOption);
        }
        filterOptionsBackup.clear();
        for (KeyDescObj option : this.filterOptions) {
            KeyDescObj filterOption = new KeyDescObj();
            filterOption.setKey(option.getKey());
            filterOption.setName(option.getName());
            filterOption.setValue(option.getValue());
            filterOptionsBackup.add(filterOption);
        }
    }

    /**
     * Copies values by index between the two lists: true copies applied values into the drafts,
     * false copies the drafts into the applied list. When the lists differ in length nothing is
     * copied.
     */
    final void syncFilterOptions(boolean isSaveForCancel) {
        if (filterOptions != null && filterOptionsBackup != null) {
            int count = filterOptions.size();
            if (count == filterOptionsBackup.size()) {
                for (int i = 0; i < count; i++) {
                    KeyDescObj option = filterOptions.get(i);
                    KeyDescObj backupOption = filterOptionsBackup.get(i);
                    if (isSaveForCancel) {
                        backupOption.setValue(option.getValue());
                    } else {
                        option.setValue(backupOption.getValue());
                    }
                }
            }
        }
    }

    /**
     * 绑定动态流
     */
    private void bindMoments(BBSFollowedMomentsObj momentsObj) {

        // Each response, including an empty one, leaves the loading or error view for the list.
        showContent();

        // 添加header
        if (UserUtils.isLoggedIn()) {
            View headerView = layoutInflater.inflate(R.layout.layout_follow_moments_header, mRecyclerView, false);
            View tvPrivacySettings = headerView.findViewById(R.id.tv_privacy_settings);
            headerView.findViewById(R.id.iv_filter).setOnClickListener(new FilterButtonClickListener());
            tvPrivacySettings.setOnClickListener(new PrivacySettingsClickListener());
            if (!wrapperAdapter.hasHeader(R.layout.layout_follow_moments_header)) {
                wrapperAdapter.addHeaderView(R.layout.layout_follow_moments_header, headerView);
            }
            wrapperAdapter.removeHeaderView(R.layout.layout_subtitle);
        } else {
            View subtitleView = layoutInflater.inflate(R.layout.layout_subtitle, mRecyclerView, false);
            ((TextView) subtitleView.findViewById(R.id.tv_list_title)).setText("为您推荐");
            if (!wrapperAdapter.hasHeader(R.layout.layout_subtitle)) {
                wrapperAdapter.addHeaderView(R.layout.layout_subtitle, subtitleView);
            }
            wrapperAdapter.removeHeaderView(R.layout.layout_follow_moments_header);
        }

        // 登录卡片
        if (!UserUtils.isLoggedIn()
                && momentsObj != null
                && momentsObj.getLogin_card() != null
                && !StringUtils.isEmpty(momentsObj.getLogin_card().getImg())
        ) {
            String img = momentsObj.getLogin_card().getImg();
            if (!wrapperAdapter.updateHeaderData(R.layout.item_concept_feeds_login, img)) {
                View loginCardView = layoutInflater.inflate(R.layout.item_concept_feeds_login, mRecyclerView, false);
                wrapperAdapter.insertHeaderView(R.layout.item_concept_feeds_login, loginCardView, img, 0);
            }
        } else {
            wrapperAdapter.removeHeaderView(R.layout.item_concept_feeds_login);
        }

        if (momentsObj != null) {
            // Stored even for a load-more page, so the next request continues from this response's
            // cursor.
            lastVal = momentsObj.getLastval();

            // 添加动态信息
            if (momentsObj.getMoments() != null) {
                // 下拉刷新则清空列表
                if (pageOffset == 0) {
                    momentsList.clear();
                    // 广播通知关注动态已更新
                    Intent intent = new Intent("com.elneren.xiaoheihe.FOLLOWED_MOMENTS_UPDATED");
                    activity.sendBroadcast(intent);
                }

                for (BBSFollowedMomentObj moment : momentsObj.getMoments()) {
                    // Link posts get the moment's author copied onto the link, and a from value of
                    // "6", before being wrapped.
                    if ("post_link".equals(moment.getContent_type())) {
                        if (moment.getLink() != null) {
                            moment.getLink().setUser(moment.getUser());
                            moment.getLink().setFrom("6");
                        }
                    }

                    FollowedMomentsWrapperObj wrapperObj = new FollowedMomentsWrapperObj();
                    // Item type 0 marks an ordinary moment; type 1 below marks the
                    // recommended-users row.
                    wrapperObj.setItemType(0);
                    wrapperObj.setMoments(moment);

                    // Skips wrappers the list already contains, judged by
                    // FollowedMomentsWrapperObj's equals, so pages that overlap do not repeat
                    // rows.
                    if (!momentsList.contains(wrapperObj)) {
                        momentsList.add(wrapperObj);
                    }
                }
            }

            // 添加推荐用户
            if (momentsObj.getRecs() != null) {
                // 下拉刷新则添加
                if (pageOffset == 0) {
                    FollowedMomentsWrapperObj wrapperObj = new FollowedMomentsWrapperObj();
                    wrapperObj.setItemType(1);
                    wrapperObj.setRecUsers(momentsObj.getRecs());
                    int index = momentsObj.getRecs().getIndex();

                    if (index < 0 || index >= momentsList.size()) {
                        momentsList.add(wrapperObj);
                    } else {
                        momentsList.add(index, wrapperObj);
                    }
                }
            }
        }

        // A full rebind, since headers and items may both have changed above.
        wrapperAdapter.notifyDataSetChanged();
    }

    private void bindFriends(FriendRankResultObj resultObj) {
        // Keeps only entries with is_steam "1". The header is rebuilt only after the summary
        // requests below finish, so a response with no summary URLs leaves the strip as it was.
        if (resultObj != null && resultObj.getFriends() != null) {
            steamFriends.clear();
            for (PlayerRankObj player : resultObj.getFriends()) {
                if ("1".equals(player.getIs_steam())) {
                    steamFriends.add(player);
                }
            }
            if (StringUtils.getSize(resultObj.getSummary_url()) > 0) {
                // The counter is set before any request starts, so a fast completion cannot bring
                // it to zero while others have yet to begin.
                pendingRequests = resultObj.getSummary_url().size();
                for (String url : resultObj.getSummary_url()) {
                    loadSteamPlayers(url);
                }
            }
        }
    }

    private void bindFriendAvatars(BaseRecyclerAdapter.ViewHolder holder, List<PlayerRankObj> list) {
        ViewGroup containerView = (ViewGroup) holder.getView(R.id.vg_friends);
        // At most 8 friend tiles are shown, followed by one "all friends" tile; the container is
        // emptied first because bound holders are reused.
        int count = Math.min(list.size(), 8);
        containerView.removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = layoutInflater.inflate(R.layout.item_follow_friends_state, containerView, false);
            IxriLinAvatarView avatar = view.findViewById(R.id.avatar);
            QMUIRadiusImageView flagView = view.findViewById(R.id.iv_steam_status);
            flagView.setVisibility(View.VISIBLE);
            TextView nameView = view.findViewById(R.id.tv_name);
            // A 6dp round dot whose color AccountViewUtils picks from the Steam persona state and
            // game id, used as the status badge.
            Drawable d = DisplayUtils.getRoundDrawable(DisplayUtils.dp2px(activity, 6), AccountViewUtils.getSteamStatusColor(
                    list.get(i).getPersonastate(), list.get(i).getGameid()));
            flagView.setBackground(d);
            avatar.setAvatar(list.get(i).getIxrilin_info().getAvartar(), list.get(i).getIxrilin_info().getAvatar_decoration());
            nameView.setText(list.get(i).getIxrilin_info().getUsername());
            final String userid = list.get(i).getIxrilin_info().getUserid();
            final String steamId = list.get(i).getSteamid();
            view.setOnClickListener(new FriendClickListener(this, userid, steamId));
            containerView.addView(view);
        }
        // 添加“全部好友”
        View view = layoutInflater.inflate(R.layout.item_follow_friends_state, containerView, false);
        IxriLinAvatarView avatar = view.findViewById(R.id.avatar);
        QMUIRadiusImageView flagView = view.findViewById(R.id.iv_steam_status);
        TextView nameView = view.findViewById(R.id.tv_name);
        // The trailing tile uses a fixed drawable, hides the status dot and opens the full friend
        // list.
        avatar.setAvatar(R.drawable.more_friends_state, null);
        flagView.setVisibility(View.GONE);
        nameView.setText("全部好友");
        view.setOnClickListener(new AllFriendsClickListener(this));
        containerView.addView(view);
    }

    /**
     * 绑定话题头
     */
    private void bindHashtagHeader(BaseRecyclerAdapter.ViewHolder h) {
        // Reads the hot words from MainActivity on each bind; a null list leaves the header's
        // views as they are.
        List<SearchHotwordObj> hashtagList = MainActivity.getSearchHotwords();
        if (hashtagList == null) {
            return;
        }

        ViewGroup vgSearchHotHashTag = (ViewGroup) h.getView(R.id.vg_search_hot_hashtag);
        View dividerBottom = h.getView(R.id.divider_bottom);

        if (StringUtils.isListEmpty(hashtagList)) {
            dividerBottom.setVisibility(View.GONE);
            vgSearchHotHashTag.setVisibility(View.GONE);
        } else {
            dividerBottom.setVisibility(View.VISIBLE);
            vgSearchHotHashTag.setVisibility(View.VISIBLE);
            vgSearchHotHashTag.removeAllViews();

            // Up to 4 hashtags, two per horizontal 34dp row; a new row starts at each even index,
            // so 3 hashtags give rows at i = 0 and i = 2.
            int itemToShow = Math.min(4, hashtagList.size());

            LinearLayout ll = null;
            for (int i = 0; i < itemToShow; i++) {
                SearchHotwordObj word = hashtagList.get(i);
                String hashtag = word.getKey();

                if (i % 2 == 0) {
                    ll = new LinearLayout(activity);
                    ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(activity, 34)));
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    vgSearchHotHashTag.addView(ll);
                }
                View itemView = layoutInflater.inflate(R.layout.item_search_hot_word, ll, false);
                View tvRank = itemView.findViewById(R.id.tv_rank);
                tvRank.setVisibility(View.GONE);
                TextView tvTitle = itemView.findViewById(R.id.tv_title);
                ll.addView(itemView);

                // With a sub title, the text becomes "#tag#", two spaces and the sub title, and a
                // gradient TagSpan covers only the sub title. For hashtag "abc" and sub title
                // "hot", the span runs over the last 3 characters of "#abc#  hot".
                SpannableStringBuilder sb = new SpannableStringBuilder("#" + hashtag + "#");
                if (!StringUtils.isEmpty(word.getSub_title())) {
                    String tag = word.getSub_title();
                    int startColor = ResourceUtils.parseColor(word.getStart_color());
                    int endColor = ResourceUtils.parseColor(word.getEnd_color());
                    int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_10);
                    int textColor = getResources().getColor(R.color.white);
                    int padding = DisplayUtils.dp2px(activity, 1);
                    sb.append("  ").append(tag);
                    sb.setSpan(new TagSpan(new TagStyle(tag, textSize, textColor, startColor, endColor, padding, DisplayUtils.dp2px(activity, 2), DisplayUtils.dp2px(activity, 1)), 0), sb.length() - tag.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTitle.setText(sb);
                } else {
                    tvTitle.setText("#" + hashtag + "#");
                }
                itemView.setOnClickListener(new HashtagClickListener(this, hashtag));
            }
            // An odd count leaves the last row with one item, so an empty weight-1 view fills the
            // second slot to keep the item at half width.
            if (itemToShow % 2 != 0) {
                TextView textView = new TextView(activity);
                LinearLayout.LayoutParams lpparams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                lpparams.weight = 1;
                textView.setLayoutParams(lpparams);
                ll.addView(textView);
            }
        }

    }

    private void bindLoginCard(BaseRecyclerAdapter.ViewHolder h, String img) {
        // Sets the item background and loads the card image; a tap on the card starts login.
        h.itemView.setBackgroundResource(R.color.window_bg_color_concept);
        ImageView ivLoginBg = (ImageView) h.getView(R.id.iv_login_bg);
        ImageLoader.loadImage(img, ivLoginBg);
        h.getItemView().setOnClickListener(new LoginCardClickListener(this));
    }

    /**
     * True when any draft value differs from the applied value at the same index; lists that
     * differ in length count as unchanged.
     */
    final boolean filterOptionsChanged() {
        if (filterOptions != null && filterOptionsBackup != null) {
            int count = filterOptions.size();
            if (count == filterOptionsBackup.size()) {
                for (int i = 0; i < count; i++) {
                    KeyDescObj option = filterOptions.get(i);
                    KeyDescObj backupOption = filterOptionsBackup.get(i);
                    if (!option.getValue().equals(backupOption.getValue())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Opens the filter popup under parent with the drafts reset to the applied choices, so
     * unconfirmed toggles from the last opening are dropped.
     */
    final void showFilterPopup(View parent) {
        if (activity.isFinishing()) {
            return;
        }
        if (filterPopup == null) {
            // The popup's root view fills the screen, and a tap on it outside the inner panel
            // dismisses the popup.
            View popupView = layoutInflater.inflate(R.layout.layout_moments_filter_popwin, null, false);
            popupView.setOnClickListener(new FilterDismissClickListener());
            filterRecyclerView = popupView.findViewById(R.id.rv);
            filterLayout = popupView.findViewById(R.id.ll_filter);
            // The list cannot scroll on its own, so every option is laid out at once in the panel.
            filterRecyclerView.setLayoutManager(new LinearLayoutManager(activity) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            filterRecyclerView.addItemDecoration(new SpacingItemDecoration(activity));
            // The adapter works on filterOptionsBackup, so taps change the drafts, never the
            // applied options.
            filterAdapter = new FilterAdapter(this, activity, filterOptionsBackup, R.layout.item_privacy_setting);
            filterRecyclerView.setAdapter(filterAdapter);
            TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
            tvConfirm.setOnClickListener(new FilterConfirmClickListener());
            filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            filterPopup.setTouchable(true);
            // The popup gets a background drawable and its own animation style is turned off; the
            // panel's slide-in below is used instead.
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.setAnimationStyle(0);
        }
        // The popup is built even when parent is null, but it is shown only for a non-null parent
        // while it is not already showing.
        if (filterPopup.isShowing() || parent == null) {
            return;
        }

        if (filterOptionsChanged()) {
            // 恢复上一次选择
            syncFilterOptions(true);
            filterAdapter.notifyDataSetChanged();
        }

        DisplayUtils.showPopupWindow(filterPopup, parent);

        Animation enterAnim = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_in);
        enterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The panel is made visible when the slide-in starts; dismissFilterPopup hides it
                // again, so each opening starts hidden until animated.
                filterLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        filterLayout.startAnimation(enterAnim);
    }

    public void dismissFilterPopup() {
        // Does nothing while the activity is finishing, or when the popup has not been built or is
        // not showing.
        if (activity.isFinishing()) {
            return;
        }
        if (filterPopup != null && filterPopup.isShowing()) {
            filterLayout.setVisibility(View.INVISIBLE);
            filterPopup.dismiss();
        }
    }

    private void showWriteTimeline() {
        if (!writeTimelineVisible) {
            // Slides the write button from 74dp right of its place back to 0; hideWriteTimeline
            // runs the reverse. addAnimator hands the animator to BaseFragment2.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mWriteTimelineImageView, "translationX",
                    0 + DisplayUtils.dp2px(activity, 74), 0);
            animator.start();
            addAnimator(animator);
            writeTimelineVisible = true;
        }
    }

    private void hideWriteTimeline() {
        if (writeTimelineVisible) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mWriteTimelineImageView, "translationX",
                    0, 0 + DisplayUtils.dp2px(activity, 74));
            animator.start();
            addAnimator(animator);
            writeTimelineVisible = false;
        }
    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        if (UserUtils.isLoggedIn()) {
            loadPrivacySettings();
            loadFriendRank();
        }
        loadMoments();
    }

    @Override
    protected void onRetry() {
        // Same requests as onFirstLoad, but the moments request starts first and paging state is
        // kept.
        showLoadingView();
        loadMoments();
        if (UserUtils.isLoggedIn()) {
            loadPrivacySettings();
            loadFriendRank();
        }
    }

    /**
     * 可见时回到顶部并自动刷新
     */
    public void refreshIfActive() {
        // Runs only while the fragment is visible to the user; it jumps to the top and starts the
        // refresh listener through autoRefresh, which resets paging.
        if (visibleToUser) {
            needRefreshOnLoad = true;
            mRecyclerView.scrollToPosition(0);
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share SDK so its share and login callbacks
        // complete.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // Maps an inner adapter range onto the wrapper by adding the header count: with 3 headers,
        // 2 items inserted at inner position 10 become wrapper positions 13 and 14.
        wrapperAdapter.notifyItemRangeInserted(wrapperAdapter.getHeaderCount() + positionStart, itemCount);
    }

    @Override
    public void onRecommendBind(BaseRecyclerAdapter.ViewHolder holder, FollowedMomentsWrapperObj item) {
        // Reports visible links each time a recommendation row is bound.
        ReportUtils.reportVisibleLinks(mRecyclerView, linkList);
    }

    /**
     * Static, holding the fragment explicitly, to bind one checkbox row per draft filter option
     * and to reach the fragment's resources for the checkbox icons.
     */
    private static class FilterAdapter extends BaseRecyclerAdapter<KeyDescObj> {

        private final FollowedMomentsFragment fragment;

        FilterAdapter(FollowedMomentsFragment fragment, Context mContext, List<KeyDescObj> mDataList, int mLayoutResId) {
            super(mContext, mDataList, mLayoutResId);
            this.fragment = fragment;
        }

        @Override
        public void convert(ViewHolder h, KeyDescObj item) {
            TextView tvName = (TextView) h.getView(R.id.tv_name);
            ImageView ivChecked = (ImageView) h.getView(R.id.iv_checked);
            View itemView = h.getItemView();
            tvName.setText(item.getName());
            updateCheckbox("1".equals(item.getValue()), ivChecked);
            // A new listener is set on each bind, so it always points at the item currently in
            // this holder.
            itemView.setOnClickListener(new FilterItemClickListener(this, item, ivChecked));
        }

        final void updateCheckbox(boolean isChecked, ImageView iv) {
            iv.setImageDrawable(isChecked ? fragment.getResources().getDrawable(R.drawable.common_cb_checked)
                    : fragment.getResources().getDrawable(R.drawable.common_cb_unchecked));
        }
    }

    private static class WriteTimelineClickListener implements View.OnClickListener {
        private final FollowedMomentsFragment fragment;

        WriteTimelineClickListener(FollowedMomentsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Asks for login first; the post-type dialog opens only when UserUtils.checkLogin
            // reports a signed-in user.
            if (UserUtils.checkLogin(fragment.activity)) {
                WritePostTypeDialogFragment.newInstance().show(fragment.getFragmentManager(), "writeposttype");
            }
        }
    }

    private static class FilterItemClickListener implements View.OnClickListener {
        private final FilterAdapter adapter;
        private final KeyDescObj item;
        private final ImageView checkbox;

        FilterItemClickListener(FilterAdapter adapter, KeyDescObj item, ImageView checkbox) {
            this.adapter = adapter;
            this.item = item;
            this.checkbox = checkbox;
        }

        @Override
        public void onClick(View v) {
            // Toggles the draft between "1" and "0", where any value other than "1" becomes "1",
            // and redraws just this row's checkbox without notifying the adapter.
            item.setValue("1".equals(item.getValue()) ? "0" : "1");
            adapter.updateCheckbox("1".equals(item.getValue()), checkbox);
        }
    }

    private class FilterConfirmClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only a real change copies the drafts into the applied options and starts a refresh;
            // either way the popup is then dismissed.
            if (filterOptionsChanged()) {
                // 应用所选设置
                syncFilterOptions(false);
                mRefreshLayout.autoRefresh();
            }
            dismissFilterPopup();
        }
    }

    private class PrivacySettingsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            activity.startActivity(MomentsPrivacyActivity.newIntent(activity));
        }
    }

    private class FilterButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {   // 过滤设置
            showFilterPopup(v);
        }
    }

    private class HeaderPrivacyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {   // 跳转到说说可见范围页
            activity.startActivity(MomentsPrivacyActivity.newIntent(activity));
        }
    }

    private class HeaderFilterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {   // 过滤设置
            showFilterPopup(v);
        }
    }

    private class FilterDismissClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {   // 过滤隐藏
            dismissFilterPopup();
        }
    }

    private static class AllFriendsClickListener implements View.OnClickListener {

        private final FollowedMomentsFragment fragment;

        AllFriendsClickListener(FollowedMomentsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Opens the signed-in user's friend list through LinkRouter with mode 1.
            LinkRouter.toFriendList(fragment.activity, AccountUtils.getUserId(), 1).start();
        }
    }


    private static class FriendClickListener implements View.OnClickListener {

        private final FollowedMomentsFragment fragment;
        private final String userId;
        private final String steamId;

        FriendClickListener(FollowedMomentsFragment fragment, String userId, String steamId) {
            this.fragment = fragment;
            this.userId = userId;
            this.steamId = steamId;
        }

        @Override
        public void onClick(View v) {
            // Opens the tapped friend's profile with both the app user id and the Steam id
            // captured when the tile was bound.
            LinkRouter.toUserProfile(fragment.activity, userId, steamId).start();
        }
    }

    private static class LoginCardClickListener implements View.OnClickListener {

        private final FollowedMomentsFragment fragment;

        LoginCardClickListener(FollowedMomentsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            ResourceUtils.startLogin(fragment.activity);
        }
    }

    private static class HashtagClickListener implements View.OnClickListener {
        private final FollowedMomentsFragment fragment;
        private final String hashtag;

        HashtagClickListener(FollowedMomentsFragment fragment, String hashtag) {
            this.fragment = fragment;
            this.hashtag = hashtag;
        }

        @Override
        public void onClick(View v) {
            // Opens the detail screen for the tapped hashtag, passing the raw key without the
            // surrounding # signs.
            fragment.activity.startActivity(HashtagDetailActivity.newIntent(fragment.activity, hashtag));
        }
    }
}
