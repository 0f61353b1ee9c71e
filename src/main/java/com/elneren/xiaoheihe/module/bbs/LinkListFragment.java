/*
 * Shows a forum post list in a RecyclerView, with pull-to-refresh, load-more, optional sort tabs,
 * a followed-topic filter header and a grid of recommended users to follow when no posts come
 * back. initView reads the newInstance arguments and derives sortOrder, boutiqueFilter and topicId
 * from pageType. loadLinks then picks an ApiClient call from isRecommended, sortOrder, pageType
 * and tabType. Responses arrive on the main thread in observer classes that reach the private
 * methods through the static call* helpers; updateLinks merges them into linkList, inserts
 * recommendation rows and notifies the header-wrapped adapter. Posts seen on screen are batched
 * into an application-wide view record and uploaded in groups of ten.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.frank.ijkvideoplayer.widget.media.IjkVideoView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.HeaderAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkListResult;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkViewShowsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkViewTimeObj;
import com.elneren.xiaoheihe.bean.bbs.BBSRecommendTopicObj;
import com.elneren.xiaoheihe.bean.bbs.BBSRecommendUserObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.module.account.utils.TabEntity;
import com.elneren.xiaoheihe.module.bbs.adapter.LinkAdapter;
import com.elneren.xiaoheihe.module.bbs.adapter.RecommendUserAdapter;
import com.elneren.xiaoheihe.module.bbs.utils.ShareHelper;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.util.AccountManager;
import com.elneren.xiaoheihe.util.ApiUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.CacheUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.util.ExposureUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.util.LinkJsonUtils;
import com.elneren.xiaoheihe.util.PreferenceUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.util.TimeUtils;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @类描述：论坛帖子列表界面
 */
public class LinkListFragment extends BaseFragment implements LinkAdapter.LinkActionListener {

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_write_post)
    ImageView mWritePostImageView;
    @BindView(R.id.tv_update_tips)
    TextView mUpdateTipsTextView;
    /**
     * Header row holding the sort tabs. initView inflates it only for an empty, ALL_POSTS or
     * FEEDBACK_POSTS page type; otherwise it stays null, which setupSortTabs, showEmptyView and
     * removeLink each test.
     */
    View sortTypeView;

    /**
     * Found inside sortTypeView, so it is null whenever the sort header was not inflated.
     */
    ImageView moderatorsIcon;

    /**
     * Argument bundle keys written by newInstance and read back in initView.
     */
    private static final String TOPIC_KEY = "topic";
    private static final String HSRC_KEY = "h_src";
    private static final String TOPIC_TYPE_KEY = "topic_type";
    private static final String PAGE_TYPE_KEY = "page_type";
    private static final String LIST_KEY = "list_key";//首页列表key

    // 全部帖子
    public static final String ALL_POSTS = "all_posts";
    // 推荐帖子
    public static final String RECOMMENDED_POSTS = "recommended_posts";
    // 关注的人新帖动态
    public static final String NEWS_FOLLOWED_USERS_POSTS = "news_followed_users_posts";
    // 订阅未读帖子
    public static final String NEWS_FEED_POST = "news_feed_post";
    // 意见反馈
    public static final String FEEDBACK_POSTS = "feedback_posts";
    // 最热帖子
    public static final String HOTTEST_POSTS = "hottest_posts";
    // 最新帖子
    public static final String LATEST_POSTS = "latest_posts";
    // 精品帖子
    public static final String BOUTIQUE_POSTS = "boutique_posts";
    // 举报帖子
    public static final String REPORTED_POSTS = "reported_posts";
    // 标签过滤帖子
    public static final String TOPIC_FILTER_POSTS = "topic_filter_posts";
    // 游戏评测
    public static final String GAME_REVIEWS_POSTS = "game_reviews_posts";

    /**
     * Message codes for tipsHandler; its handleMessage acts on TYPE_REFRESH only, which hides the
     * update tips.
     */
    private static final int TYPE_LOAD_MORE = 1;
    private static final int TYPE_REFRESH = 2;
    // 更新提示自动隐藏的延迟
    private static final int NEW_POSTS_TIPS_DELAY = 2 * 1000;
    /**
     * CacheUtils key for recommended posts: onLazyLoad reads it first and updateLinks writes it on
     * a refresh.
     */
    private static final String RECOMMEND_CACHE_KEY = "recommend_cache_key";

    /**
     * Created by submitRecommendSelection and reused while it is still showing.
     */
    ProgressDialog loadingDialog;
    String hSrc;
    String pageType;
    private String topicType;
    /**
     * Set through setTopicId; when it is "5", loadLinks sends sort_type "5" to getLinkList.
     */
    String tabType;

    /**
     * Sent to getLinkList. initView sets "1" for hottest and boutique pages, "0" for latest and
     * followed-users pages and "-1" for reported pages. A value of "-1" makes loadLinks fetch
     * reported links, or the user's own links on a feedback page.
     */
    String sortOrder = "1";
    /**
     * Only a BOUTIQUE_POSTS page sets this, to "3"; every other page type leaves it null.
     */
    String boutiqueFilter;
    /**
     * A pageOffset of 0 marks the first page: updateLinks then clears the non-recommended list and
     * adds the recommendation rows.
     */
    int pageOffset = 0,
            pageSize = 20;
    BBSTopicObj currentTopic;
    /**
     * When non-null, its id overrides topicId in loadLinks, and the refresh broadcast is ignored.
     */
    BBSTopicObj topic; // 帖子所属标签
    int touchSlop;

    CommonTabLayout sortTabLayout;

    /**
     * Set in onLazyLoad for RECOMMENDED_POSTS. updateLinks clears it when the recommended list
     * comes back empty, so later loads go through getLinkList with sort_type "7".
     */
    boolean isRecommended;


    /**
     * Passed to the LinkAdapter constructor. Code here changes it in place and then notifies
     * linkAdapterWrapper.
     */
    private List<BBSLinkObj> linkList = new ArrayList<>();
    /**
     * Rebuilt by updateTopicList; it always starts with the synthetic "-1" and "-2" entries.
     */
    private List<BBSTopicObj> topicList = new ArrayList<>();

    private LinkAdapter linkAdapter;
    /**
     * Wraps linkAdapter so the sort header sits above the posts. recommendUserAdapterWrapper does
     * the same for the subtitle header, and switchLayoutMode decides which wrapper is attached.
     */
    private HeaderAdapter linkAdapterWrapper;
    private RecommendUserAdapter recommendUserAdapter;
    private HeaderAdapter recommendUserAdapterWrapper;
    /**
     * The iv_new badge of the "-2" follow filter item. A FOLLOW broadcast shows it, and
     * updateTopicTabs hides the badge of the selected item.
     */
    private ImageView newBadgeIcon;

    private RefreshReceiver refreshReceiver = new RefreshReceiver();
    /**
     * Lets setupSortTabs build the tabs at most once.
     */
    boolean tabsInitialized = false;

    LinearLayout filterLayout;
    /**
     * "-1" selects all subscriptions and "-2" the followed users. updateTopicTabs compares it with
     * each filter item's tag, and loadLinks uses it when topic is null.
     */
    String topicId = "-1"; // -1:全部
    /**
     * Paging key forwarded unchanged to getLinkList.
     */
    private String listKey; // 首页分页listKey

    /**
     * Keeps show and hide from animating again when the button is already in that state.
     */
    private boolean writeButtonVisible = true;

    /**
     * Set in onAttach from the parent fragment or the activity, and cleared in onDetach.
     */
    LinkListListener listener;

    @BindView(R.id.tv_recommend_confirm)
    TextView tv_recommend_confirm;

    @BindView(R.id.rv_empty_view)
    View rv_empty_view;

    /**
     * Backs RecommendUserAdapter; updateLinks fills it when a load returns no posts but does
     * return recommended users.
     */
    private List<BBSUserInfoObj> recommendUsers = new ArrayList<>();

    /**
     * Users ticked in the recommendation grid. switchLayoutMode clears it on entering grid mode,
     * and submitRecommendSelection sends it as JSON.
     */
    List<String> selectedUserIds = new ArrayList<>();

    /**
     * When non-null, onVisible reloads followed topics, buildTopicFilters fills its vg_filter, and
     * initView leaves out the top padding.
     */
    View headerView;

    /**
     * Tracks whether the tips bar is slid in, so repeated show or hide calls skip the animation.
     */
    private boolean tipsShowing;

    private TipsHandler tipsHandler = new TipsHandler(this);

    /**
     * Static handler holding only a WeakReference, so a queued delayed hide message does not keep
     * the fragment reachable.
     */
    private static class TipsHandler extends Handler {

        private final WeakReference<LinkListFragment> fragmentRef;

        public TipsHandler(LinkListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LinkListFragment fragment = fragmentRef.get();
            // The fragment may be collected or inactive by the time the delayed message runs;
            // hideUpdateTips touches views, so it is skipped then.
            if (fragment == null || !fragment.isActive()) {
                return;
            }
            switch (msg.what) {
                case TYPE_REFRESH:
                    fragment.hideUpdateTips();
                    break;
            }
        }
    }

    /**
     * 已展示的帖子
     */
    List<BBSLinkObj> shownLinks = new ArrayList<>();

    /**
     * 记录所有VideoView，用于统一退出释放控件
     */
    private List<IjkVideoView> videoViews = new ArrayList<>();

    /**
     * One listener shared by the adapter's share actions and by shareLink's dialog.
     */
    private UMShareListener shareListener = new LinkShareListener(this);

    /**
     * Packs the arguments that initView reads back. topic goes in through putSerializable, so
     * BBSTopicObj must be Serializable.
     */
    public static LinkListFragment newInstance(String hSrc, BBSTopicObj topic, String topicType, String pageType, String listKey) {

        LinkListFragment fragment = new LinkListFragment();
        Bundle args = new Bundle();
        args.putString(HSRC_KEY, hSrc);
        args.putSerializable(TOPIC_KEY, topic);
        args.putString(TOPIC_TYPE_KEY, topicType);
        args.putString(PAGE_TYPE_KEY, pageType);
        args.putString(LIST_KEY, listKey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers the receiver for three actions on the activity; onDestroyView unregisters it.
     */
    @Override
    public void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixrilin.refresh.topic");
        filter.addAction("com.elneren.xiaoheihe.post.gotop");
        filter.addAction("com.elneren.xiaoheihe.FOLLOW");
        activity.registerReceiver(refreshReceiver, filter);
    }

    /**
     * Does nothing unless the fragment is active and needLoad is false. It jumps to the first row,
     * then starts a refresh with no delay at full drag rate.
     */
    public void gotoTop() {
        if (isActive() && !needLoad) {
            // 控件复位
            mRecyclerView.scrollToPosition(0);
            mRefreshLayout.autoRefresh(0, 1.0F);
        }
    }

    /**
     * Slides the button from 70dp to the right back to its place; addAnimator hands the animator
     * to the base class.
     */
    final void showWriteButton() {
        if (!writeButtonVisible) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mWritePostImageView, "translationX", DisplayUtils.dp2px(activity, 70.0F) + 0f, 0f);
            animator.start();
            addAnimator(animator);
            writeButtonVisible = true;
        }
    }

    final void hideWriteButton() {
        if (writeButtonVisible) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mWritePostImageView, "translationX", 0f, DisplayUtils.dp2px(activity, 70.0F) + 0f);
            animator.start();
            addAnimator(animator);
            writeButtonVisible = false;
        }
    }

    /**
     * Updates the text on every call but slides the bar in from 34dp above only when hidden. A
     * non-zero delay replaces any pending hide message, so the bar hides that long after the last
     * call; with NEW_POSTS_TIPS_DELAY that is 2000 ms.
     */
    private void showUpdateTips(int count, int delay) {
        formatUpdateTips(count);
        if (!tipsShowing) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mUpdateTipsTextView, "translationY", -DisplayUtils.dp2px(activity, 34.0F) + 0f, 0f);
            animator.start();
            addAnimator(animator);
            tipsShowing = true;
        }
        if (delay != 0) {
            tipsHandler.removeMessages(TYPE_REFRESH);
            Message message = tipsHandler.obtainMessage(TYPE_REFRESH);
            tipsHandler.sendMessageDelayed(message, delay);
        }
    }

    /**
     * Inserts count, turned into a string, into the post_num_update_tips format, sets it on the
     * bar and returns it.
     */
    private String formatUpdateTips(int count) {
        String tips;
        tips = String.format(getString(R.string.post_num_update_tips), "" + count);
        mUpdateTipsTextView.setText(tips);
        return tips;
    }

    /**
     * Slides the bar back up by 34dp. tipsShowing is reset even if building or starting the
     * animation throws.
     */
    private void hideUpdateTips() {
        if (tipsShowing) {
            try {
                tipsHandler.removeMessages(TYPE_LOAD_MORE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(mUpdateTipsTextView, "translationY", 0f, -DisplayUtils.dp2px(activity, 34.0F) + 0f);
                animator.start();
                addAnimator(animator);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tipsShowing = false;
        }
    }

    /**
     * Sends the same action RefreshReceiver listens for, so each list here without a fixed topic
     * reloads its links and followed topics.
     */
    final void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.ixrilin.refresh.topic");
        activity.sendBroadcast(intent);
    }

    /**
     * Builds one of three tab sets, each with its own select listener. A sortOrderP of "1" gives
     * hot, latest and boutique; a feedback page gives hot, latest and completed; anything else
     * gives hot and latest. Returns early once built or when there is no sort header.
     */
    final void setupSortTabs(String sortOrderP) {
        if (tabsInitialized) {// 已初始化
            return;
        }
        if (sortTypeView == null) {
            return;
        }
        if (sortTabLayout.getCurrentTab() > sortTabLayout.getChildCount() - 1) {
            sortTabLayout.setCurrentTab(0);
        }
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        if ("1".equals(sortOrderP)) {
            tabEntities.add(new TabEntity(getString(R.string.deck_sort_hot)));
            tabEntities.add(new TabEntity(getString(R.string.latest)));
            tabEntities.add(new TabEntity(getString(R.string.boutique_link)));
            // A basic BBS permission of "1" adds the report tab.
            if ("1".equals(UserUtils.getUser().getPermission().getBbs_basic_permission())) {
                tabEntities.add(new TabEntity(getString(R.string.report)));
            }
            sortTabLayout.setTabData(tabEntities);
            sortTabLayout.setOnTabSelectListener(new TopicSortTabSelectListener(this));
        } else if (FEEDBACK_POSTS.equals(pageType)) {
            tabEntities.add(new TabEntity(getString(R.string.deck_sort_hot)));
            tabEntities.add(new TabEntity(getString(R.string.latest)));
            tabEntities.add(new TabEntity(getString(R.string.completed)));
            // The my-feedback tab needs both a login and account details.
            if (AccountManager.getInstance().isLoggedIn()) {
                if (UserUtils.getUser().getAccount_detail() != null) {
                    tabEntities.add(new TabEntity(getString(R.string.my_feedback)));
                }
            }
            sortTabLayout.setTabData(tabEntities);
            sortTabLayout.setOnTabSelectListener(new FeedbackSortTabSelectListener(this));
        } else {
            tabEntities.add(new TabEntity(getString(R.string.deck_sort_hot)));
            tabEntities.add(new TabEntity(getString(R.string.latest)));
            if ("1".equals(UserUtils.getUser().getPermission().getBbs_basic_permission())) {
                tabEntities.add(new TabEntity(getString(R.string.report)));
            }
            sortTabLayout.setTabData(tabEntities);
            sortTabLayout.setOnTabSelectListener(new SortTabSelectListener(this));
        }
        tabsInitialized = true;
    }

    /**
     * Handles the three actions registered in initData: reload, scroll to top with refresh, or
     * show the follow badge.
     */
    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.ixrilin.refresh.topic")) {
                // Lists bound to a fixed topic ignore this action.
                if (topic == null) {
                    loadFollowList();
                    loadLinks();
                }
            } else if (action.equals("com.elneren.xiaoheihe.post.gotop")) {
                mRecyclerView.scrollToPosition(0);
                mRefreshLayout.autoRefresh(0, 1.0F);
            } else if (action.equals("com.elneren.xiaoheihe.FOLLOW")) {
                if (newBadgeIcon != null) {
                    newBadgeIcon.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Runs the first load. Recommended pages first show cached posts through
     * RecommendCacheObserver; other pages fetch directly. isRecommended is set here, so an earlier
     * loadLinks would take the non-recommended path.
     */
    @Override
    protected void onLazyLoad() {
        showLoading();
        isRecommended = RECOMMENDED_POSTS.equals(pageType);
        if (isRecommended) {
            // 推荐列表先读取缓存
            addDisposable((Disposable) CacheUtils.load(RECOMMEND_CACHE_KEY, BBSLinkObj.class)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RecommendCacheObserver(this)));
        } else {
            loadLinks();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    /**
     * Reloads links each time the fragment becomes visible; followed topics reload only when a
     * header exists.
     */
    @Override
    protected void onVisible() {
        showLoading();
        loadLinks();
        if (headerView != null) {
            loadFollowList();
        }
    }

    /**
     * Chooses the request. Recommended mode calls getRecommendedLinks. With sortOrder "-1" it
     * fetches reported links, or the user's own links ("10") on feedback pages. Otherwise it calls
     * getLinkList with a sort_type. Example: ALL_POSTS, topic null, topicId "-2" and tabType null;
     * "-2" is not "-1", so sort_type is "4".
     */
    final void loadLinks() {
        // A fixed topic argument wins over the filter-selected topicId.
        String topic_id = this.topic != null ? this.topic.getTopic_id() : topicId;
        io.reactivex.Observable observable; // 要订阅的被观察者

        if (isRecommended) {
            observable = ApiClient.getApi().getRecommendedLinks(pageOffset, pageSize);
        } else if ("-1".equals(sortOrder) && !FEEDBACK_POSTS.equals(pageType)) {
            String topicFilterId = null;
            if (topic != null) {
                topicFilterId = topic.getTopic_id();
            }
            // A null topic filter asks for reported links across all topics.
            observable = ApiClient.getApi().getReportedLinks(topicFilterId, pageOffset, pageSize);
        } else if ("-1".equals(sortOrder) && FEEDBACK_POSTS.equals(pageType)) {
            // Uses the signed-in user's id, and FeedbackLinksFunction maps the response before it
            // reaches LinkListObserver.
            observable = ApiClient.getApi().getUserLinkList(UserUtils.getUser().getAccount_detail().getUserid(), pageOffset, pageSize, "10", null, null).map(new FeedbackLinksFunction(this));
        } else {
            String sort_type;
            if (RECOMMENDED_POSTS.equals(pageType)) {
                sort_type = "7"; // 7推荐帖子
            } else if ("5".equals(tabType)) {
                sort_type = "5";
            } else {
                if (!"-1".equals(topic_id)) { // topic_id 不为-1, 按标签
                    sort_type = "4";
                } else {
                    sort_type = "2";
                }
            }
            observable = ApiClient.getApi().getLinkList(hSrc, pageOffset, pageSize, sortOrder, boutiqueFilter, topic_id, topicType, sort_type, listKey);
        }

        // Each branch yields an untyped Observable. The work runs on the io scheduler and the
        // result reaches LinkListObserver on the main thread, together with the topic id used, and
        // the subscription is tracked by addDisposable.
        addDisposable((Disposable) observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LinkListObserver(this, topic_id)));

    }

    /**
     * Fetches the "follow" topic index; FollowTopicsObserver passes the result back to
     * updateTopicList.
     */
    private void loadFollowList() {

        addDisposable(ApiClient.getApi().getTopicIndex("follow", null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new FollowTopicsObserver(this)));
    }

    /**
     * 上报当前屏幕可见的浏览记录
     */
    final void reportShownLinks() {
        // Can be reached before the view is bound.
        if (mRecyclerView == null) {
            return;
        }
        // Only linear managers give the first and last visible positions used below;
        // GridLayoutManager subclasses LinearLayoutManager, so grid mode passes this check too.
        if (!(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // Either position being NO_POSITION means nothing is laid out, so nothing is reported. Otherwise
        // the range is inclusive; first 3 and last 7 gives 5 items.
        int count = (firstPosition == RecyclerView.NO_POSITION || lastPosition == RecyclerView.NO_POSITION) ? 0 : lastPosition - firstPosition + 1;
        if (count > 0) {
            for (int i = firstPosition; i < lastPosition + 1; i++) {
                View itemView = layoutManager.findViewByPosition(i);
                // Views without a tag carry no post and are skipped.
                if (itemView == null || itemView.getTag() == null) {
                    continue;
                }
                BBSLinkObj linkObj = (BBSLinkObj) itemView.getTag();
                // contains uses equals, so a post is reported once while it stays in shownLinks.
                if (linkObj == null || shownLinks.contains(linkObj)) {
                    continue;
                }
                // The display time is stamped on the post itself and read back below as a long.
                linkObj.setTime("" + TimeUtils.getCurrentTime());
                shownLinks.add(linkObj);
                BBSLinkViewShowsObj showsObj = new BBSLinkViewShowsObj();
                showsObj.setId(NumberUtils.parseInt(linkObj.getLinkid()));
                showsObj.setAl(linkObj.getAl());
                showsObj.setRec(NumberUtils.parseInt(linkObj.getFrom()));
                showsObj.setPage_tab(NumberUtils.parseInt(linkObj.getPage_tab()));
                showsObj.setIdx(NumberUtils.parseInt(linkObj.getIndex()));
                showsObj.setType("link");
                showsObj.setTime(NumberUtils.parseLong(linkObj.getTime()));
                showsObj.setFrom_recommend_list(linkObj.getFrom());
                showsObj.setIndex(linkObj.getIndex());
                showsObj.setRec_mark(linkObj.getRec_mark());
                showsObj.setRecTags(linkObj.getRecTags());
                showsObj.setImpressionID(linkObj.getImpressionID());
                showsObj.setSessionID(linkObj.getSessionID());
                showsObj.setPos(linkObj.getPos());
                showsObj.setNewsid(linkObj.getNewsid());
                showsObj.setH_src(linkObj.getH_src());
                // Application-wide record, shared with whatever else adds to it.
                BBSLinkViewTimeObj timeObj = IxriLinApplication.getInstance().getLinkViewTimeObj();
                timeObj.getShows().add(showsObj);
                // Sends the batch once it reaches ten, e.g. nine queued plus this one. Durations
                // are cleared along with shows, so they travel in the same upload.
                if (timeObj.getShows().size() >= 10) {// 10条上报一次
                    ApiUtils.uploadViewData(JsonUtils.toJson(timeObj));
                    timeObj.getDuration().clear();
                    timeObj.getShows().clear();
                }
            }
        }
    }

    /**
     * Adds one item per topic, with a 0.5dp by 16dp divider between neighbours but none after the
     * last. Children therefore alternate item and divider: three topics give five children with
     * items at 0, 2 and 4, the layout updateTopicTabs relies on.
     */
    private void buildTopicFilters() {
        if (headerView != null) {
            filterLayout = (LinearLayout) headerView.findViewById(R.id.vg_filter);
            ViewGroup settingGroup = (ViewGroup) headerView.findViewById(R.id.vg_setting);
            filterLayout.removeAllViews();
            for (int i = 0; i < topicList.size(); i++) {
                LinearLayout itemFilter = (LinearLayout) layoutInflater.inflate(R.layout.item_link_header_topic, filterLayout, false);
                ImageView iconView = (ImageView) itemFilter.findViewById(R.id.iv_icon);
                TextView nameView = (TextView) itemFilter.findViewById(R.id.tv_name);
                BBSTopicObj tagObj = topicList.get(i);
                nameView.setText(tagObj.getName());
                if (!StringUtils.isEmpty(tagObj.getPic_url())) {
                    ImageLoader.loadImage(tagObj.getPic_url(), iconView);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                    // With no icon, the name drops its padding.
                    nameView.setPadding(0, 0, 0, 0);
                }
                if ("-2".equals(tagObj.getTopic_id())) {
                    newBadgeIcon = (ImageView) itemFilter.findViewById(R.id.iv_new);
                }
                // The tag is read by updateTopicTabs and by TopicFilterClickListener.
                itemFilter.setTag(tagObj);
                filterLayout.addView(itemFilter);
                itemFilter.setOnClickListener(new TopicFilterClickListener(this));
                if (i != topicList.size() - 1) {
                    View divider = new View(activity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(activity, 0.5f), DisplayUtils.dp2px(activity, 16.0F));
                    params.gravity = Gravity.CENTER;
                    divider.setLayoutParams(params);
                    divider.setBackgroundColor(activity.getResources().getColor(R.color.text_hint_color));
                    divider.setAlpha(0.5f);
                    filterLayout.addView(divider);
                }
            }
            updateTopicTabs();
            settingGroup.setOnClickListener(new TopicSettingClickListener(this));
        }
    }

    /**
     * Resets the filter list to the "全部订阅" (-1) and "关注" (-2) entries, then appends the followed
     * topics if any. A null index leaves just those two.
     */
    private void updateTopicList(BBSTopicIndexObj topicIndex) {
        topicList.clear();
        BBSTopicObj allTopic = new BBSTopicObj();
        allTopic.setName("全部订阅");
        allTopic.setTopic_id("-1");
        BBSTopicObj followTopic = new BBSTopicObj();
        followTopic.setName("关注");
        followTopic.setTopic_id("-2");
        topicList.add(allTopic);
        topicList.add(followTopic);
        if (topicIndex != null && topicIndex.getFollow() != null
                && !StringUtils.isListEmpty(new List[]{topicIndex.getFollow().getChildren()})) {
            topicList.addAll(topicIndex.getFollow().getChildren());
        }
        buildTopicFilters();
    }

    /**
     * The first pass highlights the item whose tag matches topicId, clears its badge and records
     * its child index. The second pass makes the children just before and after that index
     * invisible and all others visible. Example: selected item at child 2 hides children 1 and 3.
     * If nothing matches, index stays 0 and child 1 is hidden.
     */
    final void updateTopicTabs() {
        if (filterLayout != null && filterLayout.getChildCount() > 0) {
            int index = 0;
            int childCount = filterLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = filterLayout.getChildAt(i);
                if (view instanceof LinearLayout) {
                    View temp = filterLayout.getChildAt(i);
                    TextView tv_name = (TextView) temp.findViewById(R.id.tv_name);
                    ImageView iv_new = (ImageView) temp.findViewById(R.id.iv_new);

                    // Each LinearLayout child was tagged with its BBSTopicObj in
                    // buildTopicFilters.
                    if (((BBSTopicObj) filterLayout.getChildAt(i).getTag()).getTopic_id().equals(topicId)) {
                        filterLayout.getChildAt(i).setBackgroundColor(ResourceUtils.getColor(R.color.white));
                        tv_name.setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
                        if (iv_new.getVisibility() != View.GONE) {
                            iv_new.setVisibility(View.GONE);
                        }
                        index = i;
                    } else {
                        filterLayout.getChildAt(i).setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                        tv_name.setTextColor(ResourceUtils.getColor(R.color.tile_bg_color));
                    }
                }
            }
            for (int j = 0; j < childCount; j++) {
                View temp = filterLayout.getChildAt(j);
                if (temp instanceof View) {
                    if (j == index - 1 || j == index + 1) {
                        temp.setVisibility(View.INVISIBLE);// 隐藏选中项两侧的分隔线
                    } else {
                        temp.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    final void notifyLinksChanged() {
        if (linkAdapterWrapper != null) {
            linkAdapterWrapper.notifyDataSetChanged();
        }
    }

    /**
     * The parent fragment is preferred over the activity; if neither implements LinkListListener,
     * attaching fails with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof LinkListListener) {
            listener = (LinkListFragment.LinkListListener) getParentFragment();
        } else if (context instanceof LinkListListener) {
            listener = (LinkListListener) context;
        } else {
            throw new RuntimeException(getParentFragment() + " or " + context + " must implement LinkListListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Applies recommendation data as a refresh rather than a load-more.
     */
    private void applyRecommendations(List<BBSLinkObj> links, BBSRecommendUserObj recUsers, BBSRecommendTopicObj recTopics) {
        updateLinks(links, false, recUsers, recTopics);
    }

    /**
     * Binds views, reads the arguments, then maps pageType to topicId, sortOrder and
     * boutiqueFilter. Page types not listed keep sortOrder "1" and a null filter. It then builds
     * both adapter wrappers, optional headers, scroll and refresh listeners.
     */
    @Override
    public void initView(View view) {
        setCustomView(R.layout.fragment_link_list);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            hSrc = getArguments().getString(HSRC_KEY);
            topic = (BBSTopicObj) getArguments().getSerializable(TOPIC_KEY);
            topicType = getArguments().getString(TOPIC_TYPE_KEY);
            pageType = getArguments().getString(PAGE_TYPE_KEY);
            listKey = getArguments().getString(LIST_KEY);
        }

        // 关注的人新帖动态 默认选中关注
        if (NEWS_FOLLOWED_USERS_POSTS.equals(pageType)) {
            topicId = "-2";
        } else {
            topicId = "-1";
        }
        if (HOTTEST_POSTS.equals(pageType)) {
            sortOrder = "1";
            boutiqueFilter = null;
        } else if (LATEST_POSTS.equals(pageType)) {
            sortOrder = "0";
            boutiqueFilter = null;
        } else if (BOUTIQUE_POSTS.equals(pageType)) {
            sortOrder = "1";
            boutiqueFilter = "3";
        } else if (REPORTED_POSTS.equals(pageType)) {
            sortOrder = "-1"; // 被举报
            boutiqueFilter = null;
        } else if (NEWS_FOLLOWED_USERS_POSTS.equals(pageType)) {
            sortOrder = "0";
            boutiqueFilter = null;
        }
        // Read here; its use is elsewhere.
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        linkAdapter = new LinkAdapter(activity, linkList, pageType);
        linkAdapter.setActionListener(this);
        linkAdapter.setShareListener(shareListener);
        linkAdapterWrapper = new HeaderAdapter(linkAdapter);

        recommendUserAdapter = new RecommendUserAdapter(activity, recommendUsers, new RecommendUserFollowCallback(this));
        recommendUserAdapterWrapper = new HeaderAdapter(recommendUserAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // 动画效果
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(defaultItemAnimator);

        // Signed-in users on ALL_POSTS get a subtitle header on the recommend-user wrapper and an
        // early load of followed topics.
        if (UserUtils.getUser().isLoginFlag() && ALL_POSTS.equals(pageType)) {
            final View follow = layoutInflater.inflate(R.layout.layout_rv_subtitle, mRecyclerView, false);
            recommendUserAdapterWrapper.addHeaderView(R.layout.layout_rv_subtitle, follow);
            loadFollowList();
        }

        // With clipping off, rows draw into the padding. Without a header, 4dp goes on top and
        // bottom; with one, on the bottom only.
        if (headerView == null) {
            mRecyclerView.setClipToPadding(false);
            mRecyclerView.setClipChildren(false);
            mRecyclerView.setPadding(0, DisplayUtils.dp2px(activity, 4.0F), 0, DisplayUtils.dp2px(activity, 4.0F));
        } else {
            mRecyclerView.setClipToPadding(false);
            mRecyclerView.setClipChildren(false);
            mRecyclerView.setPadding(0, 0, 0, DisplayUtils.dp2px(activity, 4.0F));
        }

        // This is what makes sortTypeView non-null for setupSortTabs, showEmptyView and
        // removeLink.
        if (StringUtils.isEmpty(pageType) || ALL_POSTS.equals(pageType) || FEEDBACK_POSTS.equals(pageType)) {
            sortTypeView = layoutInflater.inflate(R.layout.item_sort_type, mRecyclerView, false);
            sortTabLayout = (CommonTabLayout) sortTypeView.findViewById(R.id.tl_sort_type);
            moderatorsIcon = (ImageView) sortTypeView.findViewById(R.id.iv_moderators_page);
            linkAdapterWrapper.addHeaderView(R.layout.item_sort_type, sortTypeView);
        }

        mRecyclerView.setAdapter(linkAdapterWrapper);
        // Feedback pages get no scroll listener and no write button. The others reset exposure
        // tracking and replace any earlier scroll listeners before adding LinkScrollListener.
        if (!FEEDBACK_POSTS.equals(pageType)) {
            ExposureUtils.reset(activity);
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.addOnScrollListener(new LinkScrollListener(this));
            mWritePostImageView.setOnClickListener(new WritePostClickListener(this));
            mWritePostImageView.setVisibility(View.VISIBLE);
        } else {
            mWritePostImageView.setVisibility(View.GONE);
        }

        if (NEWS_FOLLOWED_USERS_POSTS.equals(pageType)) {// 关注的人新帖动态 不显示发帖按钮
            mWritePostImageView.setVisibility(View.GONE);
        }

        mRefreshLayout.setOnRefreshListener(new LinkRefreshListener(this));
        mRefreshLayout.setOnLoadMoreListener(new LinkLoadMoreListener(this));
        // Shows the loading state ahead of the deferred first load.
        if (needLoad) {
            showLoading();
        }
    }

    /**
     * A non-empty selection turns the bar to the interactive colour with "完成"; an empty one shows
     * the hint colour and prompt. The click listener is set again on every call.
     */
    final void updateRecommendButton() {
        if (!StringUtils.isListEmpty(new List[]{selectedUserIds})) {
            tv_recommend_confirm.setBackgroundResource(R.color.interactive_color);
            tv_recommend_confirm.setText("完成");
        } else {
            tv_recommend_confirm.setBackgroundResource(R.color.text_hint_color);
            tv_recommend_confirm.setText("为您推荐社区达人");
        }
        tv_recommend_confirm.setOnClickListener(new RecommendConfirmClickListener(this));

    }

    /**
     * Does nothing with no selection. It reuses a dialog already showing and posts the selected
     * ids as a JSON list; FollowRecommendUsersObserver gets the reply.
     */
    final void submitRecommendSelection() {
        if (!StringUtils.isListEmpty(new List[]{selectedUserIds})) {
            String[] array = new String[selectedUserIds.size()];
            selectedUserIds.toArray(array);
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                loadingDialog = DialogUtils.showProgressDialog(activity, "", "", true);
            }
            addDisposable((Disposable) ApiClient.getApi().followUser(null, JsonUtils.toJson(selectedUserIds)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new FollowRecommendUsersObserver(this)));
        }
    }

    /**
     * Each branch runs only when the other wrapper is attached, so repeated calls keep the state.
     * Grid mode uses three columns, turns off load-more, adds 8dp side padding and a 46dp bottom
     * margin above the confirm bar, and clears the selection. List mode reverses these steps and
     * keeps the top and bottom padding.
     */
    private void switchLayoutMode(boolean isColums) {
        if (isColums && mRecyclerView.getAdapter() != recommendUserAdapterWrapper) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            mRecyclerView.setAdapter(recommendUserAdapterWrapper);
            recommendUserAdapterWrapper.notifyDataSetChanged();
            mRefreshLayout.setEnableLoadMore(false);
            mRecyclerView.setBackgroundResource(R.color.white);
            mRecyclerView.setPadding(DisplayUtils.dp2px(activity, 8.0F), mRecyclerView.getPaddingTop(), DisplayUtils.dp2px(activity, 8.0F), mRecyclerView.getPaddingBottom());
            mRecyclerView.setVerticalScrollBarEnabled(false);
            ((SmartRefreshLayout.LayoutParams) mRecyclerView.getLayoutParams()).setMargins(0, 0, 0, DisplayUtils.dp2px(activity, 46.0F));
            tv_recommend_confirm.setVisibility(View.VISIBLE);
            selectedUserIds.clear();
            updateRecommendButton();
        }
        if (!isColums && mRecyclerView.getAdapter() != linkAdapterWrapper) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(linkAdapterWrapper);
            linkAdapterWrapper.notifyDataSetChanged();
            mRefreshLayout.setEnableLoadMore(true);
            mRecyclerView.setBackgroundDrawable(null);
            mRecyclerView.setVerticalScrollBarEnabled(true);
            ((SmartRefreshLayout.LayoutParams) mRecyclerView.getLayoutParams()).setMargins(0, 0, 0, 0);
            mRecyclerView.setPadding(0, mRecyclerView.getPaddingTop(), 0, mRecyclerView.getPaddingBottom());
            tv_recommend_confirm.setVisibility(View.GONE);
        }
    }

    /**
     * Result goes to UserPostsObserver along with tabEvent.
     */
    private void loadUserPosts(final String tabOrCategory, boolean tabEvent) {
        addDisposable(ApiClient.getApi().getUserPosts(tabOrCategory).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new UserPostsObserver(this, tabEvent)));
    }

    /**
     * Result goes to TopicPostsObserver along with clickTab.
     */
    private void loadTopicPosts(final String topicId, boolean clickTab) {
        addDisposable(ApiClient.getApi().getTopicPosts(topicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new TopicPostsObserver(this, clickTab)));
    }

    /**
     * Merges one response. No posts but some recommended users switches to the user grid and
     * stops; otherwise it returns to list mode. Recommended pages prepend, and other pages append
     * without duplicates after clearing on the first page. Then the empty view is updated,
     * recommendation rows are added on the first page, and visible posts are reported.
     */
    private void updateLinks(List<BBSLinkObj> val, boolean loadingMore, final BBSRecommendUserObj recommendedUser, BBSRecommendTopicObj recommendedTopics) {
        showContent();
        if ((StringUtils.isListEmpty(new List[]{val}) && recommendedUser != null && !StringUtils.isListEmpty(new List[]{recommendedUser.getItems()}))) {
            // 显示推荐关注用户列表
            recommendUsers.clear();
            recommendUsers.addAll(recommendedUser.getItems());
            switchLayoutMode(true);
            return;
        } else {
            switchLayoutMode(false);
        }
        if (RECOMMENDED_POSTS.equals(pageType)) {
            if (isRecommended) {// 推荐版
                // Example refresh: linkList [A, B] and val [C, D]. Old marker rows are removed, a
                // marker goes to the front, giving [tip, A, B], and then [C, D, tip, A, B].
                if (!loadingMore && linkList.size() > 0 && val.size() > 0) {
                    // 删除旧的update项
                    for (Iterator<BBSLinkObj> i = linkList.iterator(); i.hasNext(); ) {
                        BBSLinkObj item = i.next();
                        if ("1".equalsIgnoreCase(item.getIs_update())) {
                            i.remove();
                        }
                    }
                    BBSLinkObj tip = new BBSLinkObj();
                    tip.setIs_update("1");
                    linkList.add(0, tip);
                }
                // val goes to the front on load-more calls too.
                linkList.addAll(0, val);
                // Marker rows are left out of the cache, and the cache is written only on a
                // refresh.
                List<BBSLinkObj> dataToCache = new ArrayList<>();
                for (BBSLinkObj item : val) {
                    if (!"1".equalsIgnoreCase(item.getIs_update())) {
                        dataToCache.add(item);
                    }
                }
                if (!StringUtils.isListEmpty(new List[]{dataToCache})) {
                    if (!loadingMore) {
                        CacheUtils.save(RECOMMEND_CACHE_KEY, dataToCache);
                    }
                }
                if (!loadingMore) {
                    showNewPostsTips(val.size());
                }
            } else {
                linkList.addAll(val);
            }
            // 推荐列表为空时切换到默认列表
            if (!loadingMore && linkList.size() <= 0) {
                pageOffset = 0;
                isRecommended = false;
                loadLinks();
            }
        } else {
            if (pageOffset == 0) {
                linkList.clear();
            }
            if (!StringUtils.isListEmpty(new List[]{val})) {
                for (BBSLinkObj item : val) {
                    // contains uses equals, so a post already listed is not added twice.
                    if (!linkList.contains(item)) {// 同一个帖子不重复添加
                        linkList.add(item);
                    }
                }
            }
        }
        showEmptyView(linkList, R.drawable.def_tag_post, R.string.no_post);
        // Returning here keeps an empty list free of recommendation rows.
        if (StringUtils.isListEmpty(new List[]{linkList})) {
            return;
        }

        // Recommendation rows go in on the first page only, at the given index when it lies inside
        // the list and at the end otherwise. Example: index 3 with 10 posts becomes element 3;
        // index 20 is appended. The users row goes in first, so the topics index counts it.
        if (recommendedUser != null && pageOffset == 0) {
            BBSLinkObj temp = new BBSLinkObj();
            temp.setRecs(recommendedUser.getItems());
            int recommendIndex = recommendedUser.getIndex();
            if (recommendIndex >= 0 && recommendIndex < linkList.size()) {// 在指定位置插入推荐数据
                linkList.add(recommendIndex, temp);
            } else {// 否则追加到末尾
                linkList.add(temp);
            }
        }

        if (recommendedTopics != null && pageOffset == 0) {
            BBSLinkObj temp = new BBSLinkObj();
            temp.setRec_topics(recommendedTopics.getItems());
            int recommendIndex = recommendedTopics.getIndex();
            if (recommendIndex >= 0 && recommendIndex < linkList.size()) {// 在指定位置插入推荐数据
                linkList.add(recommendIndex, temp);
            } else {// 否则追加到末尾
                linkList.add(temp);
            }
        }
        linkAdapterWrapper.notifyDataSetChanged();
        reportShownLinks();
    }

    /**
     * Hides the tips 2 seconds after they appear.
     */
    private void showNewPostsTips(int latestCount) {
        showUpdateTips(latestCount, NEW_POSTS_TIPS_DELAY);
    }

    /**
     * An empty list disables refresh and load-more and shows the placeholder, pushed down by the
     * sort header's height so the tabs stay visible. A non-empty list hides the placeholder and
     * re-enables both.
     */
    private void showEmptyView(List list, int resId, int tips) {
        if (list.isEmpty()) {
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(false);
            rv_empty_view.setVisibility(View.VISIBLE);
            ImageView iv_empty = (ImageView) rv_empty_view.findViewById(R.id.iv_empty);
            TextView tv_empty = (TextView) rv_empty_view.findViewById(R.id.tv_empty);

            iv_empty.setImageResource(resId);
            tv_empty.setText(tips);
            if (rv_empty_view != null && sortTypeView != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rv_empty_view.getLayoutParams();
                layoutParams.setMargins(0, DisplayUtils.getViewHeight(sortTypeView), 0, 0);
                rv_empty_view.setLayoutParams(layoutParams);
            }
            rv_empty_view.setOnClickListener(new EmptyViewClickListener(this));
        } else {
            rv_empty_view.setVisibility(View.GONE);
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Sends the dislike and removes the post locally right away, without waiting for the reply.
     */
    @Override
    public void removeLink(BBSLinkObj obj) {
        addDisposable(ApiClient.getApi().dislikePost(UserUtils.getUser().getAccount_detail().getUserid(), obj.getLinkid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new IgnoreLinkObserver(this)));
        int index = linkList.indexOf(obj);
        linkList.remove(obj);
        // The wrapper holds the sort header, when present, ahead of the posts.
        linkAdapterWrapper.notifyItemRemoved(index + (sortTypeView != null ? 1 : 0));
    }

    /**
     * Sends the feedback text with the post serialized as JSON; LinkFeedbackObserver gets the
     * result along with the post and text.
     */
    @Override
    public void dislikeLink(final BBSLinkObj obj, String feedbackText) {
        addDisposable(ApiClient.getApi().feedbackLink(hSrc, obj.getLinkid(), feedbackText, LinkJsonUtils.toJson(obj)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LinkFeedbackObserver(this, obj, feedbackText)));
    }

    @Override
    public void shareLink(BBSLinkObj obj) {
        // Title, share URL and the helper-built description and image come from the post.
        ShareUtils.showShareDialog(activity, mRecyclerView, true, obj.getTitle(), ShareHelper.getShareDescription(activity, obj), obj.getShare_url(), ShareHelper.getShareImage(activity, obj), null, shareListener);
    }

    /**
     * Forwards the result to UMShareAPI so share flows started here can finish.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unregisters the receiver added in initData, then stops each recorded video view and empties
     * the list before the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        // 取消注册监听
        activity.unregisterReceiver(refreshReceiver);
        if (videoViews.size() > 0) {
            for (IjkVideoView view : videoViews) {
                view.stopPlayback();
            }
            videoViews.clear();
        }
        super.onDestroyView();
    }

    /**
     * Reads the auto-play preference on every resume, so a changed setting applies on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (linkAdapter != null) {
            linkAdapter.setAutoPlay(PreferenceUtils.isAutoPlayEnabled(activity));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Host contract; onAttach requires the parent fragment or the activity to implement it.
     */
    public interface LinkListListener {
        /**
         * 帖子列表加载完成
         *
         * @param list
         */
        void onLinkListLoaded(BBSLinkListResult<List<BBSLinkObj>> list);
    }

    /**
     * Reads and writes tabType, the value loadLinks checks for "5".
     */
    public String getTopicId() {
        return tabType;
    }

    public void setTopicId(String topic_id) {
        this.tabType = topic_id;
    }

    /**
     * These static helpers let classes in this package, such as the observers, reach the private
     * loading and update methods.
     */
    static void callLoadUserPosts(LinkListFragment fragment, String tabOrCategory, boolean tabEvent) {
        fragment.loadUserPosts(tabOrCategory, tabEvent);
    }

    /**
     * Passes an untyped list through to updateLinks.
     */
    static void callUpdateLinks(LinkListFragment fragment, List list, boolean loadingMore, BBSRecommendUserObj recommendedUser,
            BBSRecommendTopicObj recommendedTopics) {
        fragment.updateLinks(list, loadingMore, recommendedUser, recommendedTopics);
    }

    static void callUpdateTopicList(LinkListFragment fragment, BBSTopicIndexObj topicIndex) {
        fragment.updateTopicList(topicIndex);
    }

    /**
     * Forwards to applyRecommendations, which runs updateLinks as a refresh.
     */
    static void callApplyRecommendations(LinkListFragment fragment, List list, BBSRecommendUserObj recUsers, BBSRecommendTopicObj recTopics) {
        fragment.applyRecommendations(list, recUsers, recTopics);
    }

    static void callLoadTopicPosts(LinkListFragment fragment, String topicId, boolean clickTab) {
        fragment.loadTopicPosts(topicId, clickTab);
    }
}
