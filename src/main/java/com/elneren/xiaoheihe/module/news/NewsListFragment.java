/*
 * Shows one tab of news as a two-column grid. Pages are fetched with RxJava calls and collected in
 * newsList, which the adapter is built on. The tab tag comes from the fragment arguments; together
 * with a preference, it decides whether the recommend endpoint or the tag feed endpoint is used.
 * Visible items are reported as impressions into an object held by the application and uploaded in
 * batches of ten. Game download controls are bound by updateDownloadState, and
 * DownloadButtonListener reruns it on each download callback while the view holder still shows the
 * same item. A weakly referenced Handler hides the update-count banner after a delay.
 */
package com.elneren.xiaoheihe.module.news;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.frank.ijkvideoplayer.widget.media.IjkVideoView;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.base.adapter.BaseListAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkViewShowsObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkViewTimeObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.elneren.xiaoheihe.module.news.adapter.NewsListAdapter;
import com.elneren.xiaoheihe.module.game.GameDownloadListener;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.util.AppUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.util.LinkJsonUtils;
import com.elneren.xiaoheihe.util.PreferenceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.util.TimeUtils;
import com.elneren.xiaoheihe.util.ApiUtils;
import com.elneren.xiaoheihe.util.download.DownloadHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsListFragment extends BaseFragment {
    /**
     * Bundle key. newInstance writes the tab tag under it, and initView reads it back.
     */
    private final static String tagArgKey = "tag";
    private static final String recommendCacheKey = "recommend_news_cache_key";

    private static final int hideTipsWhat = 1;
    /**
     * Message code that UpdateTipsHandler acts on. showUpdateTips posts it with a delay, and its
     * arrival hides the banner.
     */
    private static final int hideTipsMessage = 2;
    /**
     * The banner stays for 2 * 1000 = 2000 ms after showUpdateTipsWithDelay before the hide
     * message fires.
     */
    private static final int tipsDelayMillis = 2 * 1000;

    /**
     * actionType values for loadNews and appendNews. In recommend mode, pageFirst clears the list
     * before results are added and can show the count banner. pageNext asks for a follow-on page
     * using the stored cursor.
     */
    private static final String pageFirst = "0", pageNext = "1";
    /**
     * Column count handed to the GridLayoutManager in initView.
     */
    private static final int spanCount = 2;
    String tabTag;
    /**
     * Decided once in initView. It selects the recommend endpoint in loadNews, the "rec" mode in
     * buildParams, and the clear and banner rules in appendNews.
     */
    boolean isRecommend;

    @BindView(R.id.rv) RecyclerView mRecyclerView;
    @BindView(R.id.srl) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_update_tips) TextView mUpdateTipsTextView;

    private NewsListAdapter adapter;
    /**
     * Items already reported by reportShownItems. Membership uses List.contains, so NewsObj.equals
     * decides what counts as a duplicate, and a reported item is never reported again while this
     * list holds it.
     */
    List<NewsObj> shownNews = new ArrayList<>();
    /**
     * Page index sent to the tag feed. When non-zero, loadNews also sends the cursor; when zero,
     * appendNews replaces the list instead of adding to it in non-recommend mode.
     */
    int page = 0;
    boolean autoLoad = true;
    /**
     * Whether the banner is currently slid in. Repeated showUpdateTips calls animate only once,
     * and hideUpdateTips animates only when this is true.
     */
    private boolean tipsShowing;
    /**
     * Players paused in onStop and stopped and cleared in onDestroyView.
     */
    List<IjkVideoView> videoViews = new ArrayList<>();

    /**
     * Holds the fragment weakly. onDestroyView removes every pending message from it.
     */
    private UpdateTipsHandler tipsHandler = new UpdateTipsHandler(this);

    /**
     * Set in onAttach from the parent fragment or the host, and set to null in onDetach.
     */
    NewsListInteractionListener interactionListener;

    /**
     * The weak reference keeps a pending delayed message from holding the fragment in memory.
     * Messages that arrive after the fragment is collected or no longer active are ignored.
     */
    private static class UpdateTipsHandler extends Handler {
        private final WeakReference<NewsListFragment> fragmentRef;

        public UpdateTipsHandler(NewsListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewsListFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isActive()) {
                switch (msg.what) {
                    case hideTipsMessage:
                        fragment.hideUpdateTips();
                        break;
                }
            }
        }
    }

    /**
     * The tag goes into the arguments bundle, not a field, so the framework restores it when it
     * recreates the fragment.
     */
    public static NewsListFragment newInstance(String tag) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(tagArgKey, tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        setCustomView(R.layout.fragment_news_list);
        if (getArguments() != null) {
            tabTag = getArguments().getString(tagArgKey);
        }

        downloadHelper = new NewsDownloadCallback(this, getActivity());

        // Recommend mode applies for tag "recommend", or for tag "-1" when the preference
        // show_news_recommendation is "1". For example, tag "-1" with the preference unset
        // (default "") gives false, so the "-1" feed with "timeline" params is used.
        isRecommend = "recommend".equals(tabTag) || ("-1".equals(tabTag) && "1".equals(PreferenceUtils.getString("show_news_recommendation", "")));

        // Must run before mRecyclerView, mRefreshLayout or mUpdateTipsTextView are touched below.
        // The generated NewsListFragment_ViewBinding assigns them.
        unbinder = ButterKnife.bind(this, view);

        // The flag after tabTag is true for both "recommend" and "-1", whatever the preference
        // that decides isRecommend.
        adapter = new NewsListFragmentAdapter(this, activity, newsList, tabTag,
                "recommend".equals(tabTag) || "-1".equals(tabTag), false);

        // 4 dp of top padding with clipping turned off. Items and their children draw into the
        // padding instead of being cut at its edge.
        int paddingTop = DisplayUtils.dp2px(activity, 4f);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, paddingTop, 0, 0);

        // GridLayoutManager extends LinearLayoutManager, so the instanceof checks in
        // reportShownItems and playVisibleVideos pass for this grid.
        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // Clearing first keeps a repeated initView on the same RecyclerView from stacking scroll
        // listeners.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new NewsListScrollListener(this));
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new NewsListRefreshListener(this));
        mRefreshLayout.setOnLoadMoreListener(new NewsListLoadMoreListener(this));

        if (needLoad) {
            showLoading();
        }
    }

    @Override
    protected void onVisible() {
        // Each visibility callback from the base class shows the loader and requests the first
        // page again, so onVisible and onLazyLoad both restart from the top.
        showLoading();
        loadNews(pageFirst);
    }

    @Override
    protected void onLazyLoad() {
        showLoading();
        loadNews(pageFirst);
    }

    @Override
    public void onDestroyView() {
        // Drops a pending banner-hide message so it cannot run against the destroyed view.
        tipsHandler.removeCallbacksAndMessages(null);
        // Playback is stopped, not just paused, and the list is emptied so the players are not
        // reused.
        if (videoViews.size() > 0) {
            for (IjkVideoView videoView : videoViews) {
                videoView.stopPlayback();
            }
            videoViews.clear();
        }
        // Each task is unregistered by its own tag. For tasks created in startDownload, that tag
        // is the download URL, which is also the tag given to DownloadButtonListener there.
        for (com.lzy.okserver.download.DownloadTask task : com.lzy.okserver.OkDownload.getInstance().getTaskMap().values()) {// 移除所有下载任务的监听器
            task.unRegister(task.progress.tag);
        }
        super.onDestroyView();
    }

    final void loadNews(String actionType) {
        // The cursor field is sent when actionType is the same reference as pageNext or page is
        // non-zero; otherwise null is sent. Since == compares references, the check depends on
        // which String object is passed.
        String cursor = pageNext == actionType || page != 0 ? this.cursor : null;
        // Recommend mode calls getNewsRecommends with actionType; other tabs call getNewsFeeds
        // with tabTag, page and a page size of 30. The request runs on the io scheduler, and
        // NewsListObserver receives the result on the main thread. addDisposable hands the
        // subscription to the base class.
        addDisposable((isRecommend ? ApiClient.getApi().getNewsRecommends(actionType, cursor, buildParams()) :
                ApiClient.getApi().getNewsFeeds(tabTag, page, 30, cursor, buildParams()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new NewsListObserver(this, actionType)));
    }

    /**
     * Only the fifth argument is set: "rec" in recommend mode, "timeline" for tag "-1", and "tags"
     * for any other tag.
     */
    private Map<String, String> buildParams() {
        return LinkJsonUtils.createParams(null, null, null, null,
                isRecommend ? "rec" : ("-1".equals(tabTag) ? "timeline" : "tags"),
                null, null, null, null, null);
    }

    /**
     * Does nothing unless the fragment is active. Otherwise it jumps to the top and starts the
     * refresh layout's auto refresh with zero delay.
     */
    public void initViews() {
        if (isActive()) {
            mRecyclerView.scrollToPosition(0);
            mRefreshLayout.autoRefresh(0, 1f);
        }
    }

    /**
     * Preconditions: holderRef and selectedNews must be set, and holderRef must be non-null. It
     * returns quietly if the holder was collected or its adapter position lies outside newsList.
     * The game fields are copied into a GameObj stored as extra1, and the task is saved. This lets
     * updateDownloadState later look the task up by URL and cast extra1 back to GameObj.
     */
    final void startDownload() {
        BaseListAdapter.ViewHolder holder = holderRef.get();
        if (holder == null) {
            return;
        }
        if (holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= newsList.size()) {
            return;
        }
        // The download URL is read repeatedly from selectedNews.getGame(), so the game must be
        // present and carry a URL.
        GetRequest<File> request = com.lzy.okgo.OkGo.get(selectedNews.getGame().getDownload_url_android());
        GameObj gameObj = new GameObj();
        gameObj.setAppicon(selectedNews.getGame().getAppicon());
        gameObj.setName(selectedNews.getGame().getName());
        gameObj.setVersion_code(selectedNews.getGame().getVersion_code());
        gameObj.setVersion_num(selectedNews.getGame().getVersion_num());
        gameObj.setBundle_size(selectedNews.getGame().getBundle_size());
        gameObj.setBundle_id(selectedNews.getGame().getBundle_id());
        // The Steam app id comes from the news item itself, not from its game object.
        gameObj.setSteam_appid(selectedNews.getAppid());
        gameObj.setGame_type("mobile");
        gameObj.setDownload_url_android(selectedNews.getGame().getDownload_url_android());
        // The URL is both the task tag and the DownloadButtonListener tag. The task also gets a
        // GameDownloadListener, and start() runs after both listeners are registered.
        com.lzy.okserver.OkDownload.request(selectedNews.getGame().getDownload_url_android(), request)
                .extra1(gameObj).save()
                .register(new NewsListFragment.DownloadButtonListener(selectedNews.getGame().getDownload_url_android(), this, holder, selectedNews))
                .register(new GameDownloadListener()).start();
    }

    public String getChannelTag() {
        return tabTag;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    String channelId;
    /**
     * Backing list for the adapter. appendNews fills it, and the download checks compare holder
     * positions against it.
     */
    List<NewsObj> newsList = new ArrayList<>();
    /**
     * Item that startDownload downloads. The caller must set it together with holderRef.
     */
    NewsObj selectedNews;
    GridLayoutManager gridLayoutManager;
    private DownloadHelper.Callback downloadHelper;
    RecyclerView.ItemDecoration itemDecoration;
    String cursor;

    public DownloadHelper.Callback getDownloadHelper() {
        return downloadHelper;
    }

    /**
     * Weak, so a pending download start does not keep a recycled view holder alive.
     */
    WeakReference<BaseListAdapter.ViewHolder> holderRef;

    /**
     * Both directions do nothing while interactionListener is null, which it is after onDetach().
     * Re-adding at index 0 puts the video first in the container's drawing order.
     */
    void swapVideoView(ViewGroup container, final IjkVideoView videoView, boolean detach) {
        if (detach) {
            if (interactionListener != null) {
                container.removeView(videoView);
                interactionListener.onVideoViewRemoved(videoView);
            }
        } else {
            if (interactionListener != null) {
                interactionListener.onVideoViewReturn();
                container.addView(videoView, 0);
            }
        }
    }

    /**
     * Walks the visible positions. For each tagged item not yet in shownNews whose content type is
     * "0", "1" or "2", it stamps the current time, records the item, and adds an impression to the
     * application-level BBSLinkViewTimeObj. Type "0" is reported as "news" with its newsid; "1"
     * and "2" are reported as "link" with their linkid.
     */
    final void reportShownItems() {
        // Local copy. The field is nulled by unbind, so this check guards calls that arrive after
        // the view is gone.
        RecyclerView mRecyclerView = this.mRecyclerView;
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) this.mRecyclerView.getLayoutManager();
            int first = manager.findFirstVisibleItemPosition();
            int last = manager.findLastVisibleItemPosition();
            // first and last are -1 when nothing is laid out. For example, first 3 and last 6 give
            // a count of 4, and the loop visits positions 3 to 6.
            int count = first != -1 && last != -1 ? last - first + 1 : 0;
            if (count > 0) {
                for (int i = first; i < last + 1; i++) {
                    View view = manager.findViewByPosition(i);
                    // Item views carry their NewsObj as the view tag, and untagged views are
                    // skipped. Any non-null tag must be a NewsObj for the cast below.
                    if (view != null && view.getTag() != null) {
                        NewsObj news = (NewsObj) view.getTag();
                        if (!shownNews.contains(news)) {
                            if ("0".equals(news.getContent_type()) || "1".equals(news.getContent_type()) ||
                                    "2".equals(news.getContent_type())) {
                                // The time is stored on the item as a string and parsed back into
                                // a long for the impression.
                                news.setTime(TimeUtils.getCurrentTime() + "");
                                shownNews.add(news);
                                BBSLinkViewShowsObj bbsShowsObj = new BBSLinkViewShowsObj();
                                String type = "0".equals(news.getContent_type()) ? "news" : "link";
                                if ("news".equals(type)) {
                                    bbsShowsObj.setId(NumberUtils.parseInt(news.getNewsid()));
                                } else {
                                    bbsShowsObj.setId(NumberUtils.parseInt(news.getLinkid()));
                                }
                                bbsShowsObj.setAl(news.getAl());
                                bbsShowsObj.setRec(NumberUtils.parseInt(news.getFrom()));
                                bbsShowsObj.setPage_tab(NumberUtils.parseInt(news.getPage_tab()));
                                bbsShowsObj.setIdx(NumberUtils.parseInt(news.getIndex()));
                                bbsShowsObj.setType(type);
                                bbsShowsObj.setTime(NumberUtils.parseLong(news.getTime()));
                                bbsShowsObj.setFrom_recommend_list(news.getFrom());
                                bbsShowsObj.setIndex(news.getIndex());
                                bbsShowsObj.setRec_mark(news.getRec_mark());
                                bbsShowsObj.setRecTags(news.getRecTags());
                                bbsShowsObj.setImpressionID(news.getImpressionID());
                                bbsShowsObj.setSessionID(news.getSessionID());
                                bbsShowsObj.setPos(news.getPos());
                                bbsShowsObj.setNewsid(news.getNewsid());
                                bbsShowsObj.setH_src(news.getH_src());
                                // The accumulator is held by the application instance, not the
                                // fragment, so it outlives this list.
                                BBSLinkViewTimeObj bbsLinkViewTimeObj = IxriLinApplication.getInstance().getLinkViewTimeObj();
                                bbsLinkViewTimeObj.getShows().add(bbsShowsObj);
                                // Once ten or more shows collect, the whole object is serialised
                                // to JSON and uploaded. Both its shows and duration lists are then
                                // cleared, so duration entries in it go out with the same batch.
                                if (bbsLinkViewTimeObj.getShows().size() >= 10) {
                                    ApiUtils.uploadViewData(JsonUtils.toJson(bbsLinkViewTimeObj));
                                    bbsLinkViewTimeObj.getDuration().clear();
                                    bbsLinkViewTimeObj.getShows().clear();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the banner and schedules it to hide after 2000 ms.
     */
    private void showUpdateTipsWithDelay(int size) {
        showUpdateTips(size, tipsDelayMillis);
    }

    /**
     * The text is always updated, but the slide-in runs only when the banner is hidden. A non-zero
     * delay replaces any pending hide message, so a second call within 2 s restarts the countdown.
     * A delay of 0 leaves the banner up.
     */
    private void showUpdateTips(int size, int delay) {
        formatUpdateTips(size);
        if (!tipsShowing) {
            // Slides the banner from 34 dp above its resting place down to 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    mUpdateTipsTextView, "translationY",
                    -DisplayUtils.dp2px(activity, 34f) + 0, 0);
            animator.start();
            addAnimator(animator);
            tipsShowing = true;
        }
        if (delay != 0) {
            tipsHandler.removeMessages(hideTipsMessage);
            Message message = tipsHandler.obtainMessage(hideTipsMessage);
            tipsHandler.sendMessageDelayed(message, delay);
        }
    }

    private String formatUpdateTips(int size) {
        // The count is passed as a String, so the resource's placeholder must accept a string
        // argument. For example, size 12 is inserted as "12".
        String text = String.format(getString(R.string.news_num_update_tips), size + "");
        mUpdateTipsTextView.setText(text);
        return text;
    }

    /**
     * Slides the banner back up by 34 dp. tipsShowing is reset even if building or starting the
     * animation throws.
     */
    private void hideUpdateTips() {
        if (tipsShowing) {
            try {
                tipsHandler.removeMessages(hideTipsWhat);
                ObjectAnimator animator = ObjectAnimator.ofFloat(
                        mUpdateTipsTextView, "translationY",
                        0, -DisplayUtils.dp2px(activity, 34f) + 0);
                animator.start();
                addAnimator(animator);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tipsShowing = false;
        }
    }

    /**
     * Recommend mode: pageFirst clears the list first. Non-empty results are appended, and on a
     * non-initial first page the banner shows their count. For example, a refresh returning 8
     * items with initial false leaves exactly those 8 and shows 8; an empty first page leaves the
     * list empty. Other tabs: non-null results replace the list when page is 0 and are appended
     * otherwise, while null leaves the list unchanged. In both modes the adapter is fully
     * refreshed and impressions are reported.
     */
    void appendNews(List<NewsObj> newsList, boolean initial, String actionType) {
        showContent();
        if (isRecommend) {
            if (pageFirst.equals(actionType)) {
                this.newsList.clear();
            }
            if (newsList != null && newsList.size() > 0) {
                this.newsList.addAll(newsList);
                if (pageFirst.equals(actionType) && !initial) {
                    showUpdateTipsWithDelay(newsList.size());
                }
            }
        } else {
            if (newsList != null) {
                if (page == 0) {
                    this.newsList.clear();
                }
                this.newsList.addAll(newsList);
            }
        }
        adapter.notifyDataSetChanged();
        reportShownItems();
    }

    /**
     * getParentFragment() is checked before the context. If neither implements the interface, attaching fails with
     * a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof NewsListInteractionListener) {
            interactionListener = (NewsListInteractionListener) getParentFragment();
        } else if (context instanceof NewsListInteractionListener) {
            interactionListener = (NewsListInteractionListener) context;
        } else {
            throw new RuntimeException(getParentFragment() + " or " + context + " must implement NewsListInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Players are only paused here. onResume does not restart them.
        if (videoViews.size() > 0) {
            for (IjkVideoView videoView : videoViews) {
                videoView.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Reread on every resume, so any change to the stored display setting since the last
            // resume reaches the adapter.
            adapter.setDisplaySetting(PreferenceUtils.getDisplaySetting(activity));
        }
    }

    /**
     * Only visible items whose content type is "12" are checked, and their R.id.video_view is
     * paused when less than half of the item shows and playOrPause is positive. Nothing here
     * starts playback.
     */
    void playVisibleVideos(int playOrPause) {
        RecyclerView mRecyclerView = this.mRecyclerView;
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) this.mRecyclerView.getLayoutManager();
            int first = manager.findFirstVisibleItemPosition();
            int last = manager.findLastVisibleItemPosition();
            int count = first != -1 && last != -1 ? last - first + 1 : 0;
            if (count > 0) {
                for (int i = first; i < last + 1; i++) {
                    View view = manager.findViewByPosition(i);
                    if (view != null && view.getTag() instanceof NewsObj &&
                            "12".equals(((NewsObj) view.getTag()).getContent_type())) {
                        Rect bounds = new Rect();
                        int viewHeight = view.getHeight();
                        // 视频可见部分不足一半
                        if (viewHeight > 0 && view.getLocalVisibleRect(bounds) &&
                                bounds.top > 0 && (viewHeight - bounds.top) * 100 / viewHeight < 50) {
                            IjkVideoView videoView = (IjkVideoView) view.findViewById(R.id.video_view);
                            if (videoView != null && playOrPause > 0) {
                                videoView.pause();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented by the parent fragment or host chosen in onAttach. swapVideoView calls
     * onVideoViewRemoved after removing a player and onVideoViewReturn before adding it back.
     */
    public interface NewsListInteractionListener {
        void onVideoViewRemoved(IjkVideoView videoView);

        void onTagChanged(String tag);

        void onVideoViewReturn();
    }

    /**
     * Picks one of three states for an item's download controls. An installed app shows open or
     * update. A stored task shows the progress bar, with a right button chosen by the task status.
     * Otherwise the download button shows, or is hidden when there is no URL. The stored Progress
     * is looked up by URL on each call, so listener callbacks can rerun this to refresh the
     * controls.
     */
    public void updateDownloadState(BaseListAdapter.ViewHolder holder, NewsObj newsObj) {
        TextView downloadTextView = (TextView) holder.getView(R.id.tv_download);
        TextView downloadTitlebarTextView = (TextView) holder.getView(R.id.tv_progress_btn_left);
        TextView rightButtonTextView = (TextView) holder.getView(R.id.tv_progress_btn_right);
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pb_download);
        String url = newsObj.getGame().getDownload_url_android();
        String bundleId = newsObj.getGame().getBundle_id();
        // Read before the install check but used only when the app is not installed.
        Progress progress = com.lzy.okgo.db.DownloadManager.getInstance().get(url);
        if (AppUtils.isAppInstalled(activity, bundleId)) {// 安装了就显示打开或更新
            downloadTextView.setVisibility(View.VISIBLE);
            downloadTitlebarTextView.setVisibility(View.GONE);
            rightButtonTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // Update is offered only when the feed's version code is greater than the installed
            // one. For example, 120 against an installed 118 shows update, and 118 against 118
            // shows open.
            if (NumberUtils.parseLong(newsObj.getGame().getVersion_code()) > AppUtils.getVersionCode(activity, bundleId)) {// 有更新显示更新按钮
                downloadTextView.setText(getString(R.string.update));
                downloadTextView.setOnClickListener(new UpdateAppClickListener(this, holder, newsObj));
            } else {// 没有更新显示打开按钮
                downloadTextView.setText(getString(R.string.open_app));
                downloadTextView.setOnClickListener(new OpenAppClickListener(this, bundleId));
            }
        } else if (progress != null) {
            // Rebuilds the task from its stored Progress so the pause, resume and retry handlers
            // have a task to act on.
            com.lzy.okserver.download.DownloadTask task = com.lzy.okserver.OkDownload.restore(progress);
            // progress.extra1 must be a GameObj; anything else throws ClassCastException here.
            task.register(new NewsListFragment.DownloadButtonListener(((GameObj) progress.extra1).getDownload_url_android(), this, holder, newsObj)).register(new GameDownloadListener());
            // Status 2 shows pause, 3 shows go on, 5 shows install, 1 shows pause with a waiting
            // handler, 4 shows retry, and any other value shows go on with a continue handler.
            // Every branch except 5 also shows the bar and the two title buttons.
            switch (progress.status) {
                case 2:
                    downloadTextView.setVisibility(View.GONE);
                    downloadTitlebarTextView.setVisibility(View.VISIBLE);
                    rightButtonTextView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    // fraction is scaled to a 0–100 bar and truncated, so 0.456 becomes 45.
                    progressBar.setProgress((int) (progress.fraction * 100));
                    rightButtonTextView.setText(getString(R.string.pause));
                    rightButtonTextView.setOnClickListener(new PauseDownloadClickListener(this, task, holder, newsObj));
                    break;
                case 3:
                    downloadTextView.setVisibility(View.GONE);
                    downloadTitlebarTextView.setVisibility(View.VISIBLE);
                    rightButtonTextView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress((int) (progress.fraction * 100));
                    rightButtonTextView.setText(getString(R.string.go_on));
                    rightButtonTextView.setOnClickListener(new ResumeDownloadClickListener(this, task, holder, newsObj));
                    break;
                case 5:// 下载完成
                    downloadTextView.setVisibility(View.VISIBLE);
                    downloadTitlebarTextView.setVisibility(View.GONE);
                    rightButtonTextView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    downloadTextView.setText(getString(R.string.install_app));
                    downloadTextView.setOnClickListener(new InstallAppClickListener(this, progress));
                    break;
                case 1:
                    downloadTextView.setVisibility(View.GONE);
                    downloadTitlebarTextView.setVisibility(View.VISIBLE);
                    rightButtonTextView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress((int) (progress.fraction * 100));
                    rightButtonTextView.setText(getString(R.string.pause));
                    rightButtonTextView.setOnClickListener(new WaitingDownloadClickListener(this));
                    break;
                case 4:
                    downloadTextView.setVisibility(View.GONE);
                    downloadTitlebarTextView.setVisibility(View.VISIBLE);
                    rightButtonTextView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress((int) (progress.fraction * 100));
                    rightButtonTextView.setText(getString(R.string.retry));
                    rightButtonTextView.setOnClickListener(new RetryDownloadClickListener(this, task, holder, newsObj));
                    break;
                default:
                    downloadTextView.setVisibility(View.GONE);
                    downloadTitlebarTextView.setVisibility(View.VISIBLE);
                    rightButtonTextView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress((int) (progress.fraction * 100));
                    rightButtonTextView.setText(getString(R.string.go_on));
                    rightButtonTextView.setOnClickListener(new ContinueDownloadClickListener(this, task, holder, newsObj));
                    break;
            }
            // The left title button gets the same handler whatever the status is.
            downloadTitlebarTextView.setOnClickListener(new ProgressLeftButtonClickListener(this, task, holder, newsObj));
        } else {
            // With no URL there is nothing to download, so the download button is hidden.
            if (StringUtils.isEmpty(newsObj.getGame().getDownload_url_android())) {
                downloadTextView.setVisibility(View.GONE);
            } else {
                downloadTextView.setVisibility(View.VISIBLE);
                downloadTitlebarTextView.setVisibility(View.GONE);
                rightButtonTextView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                downloadTextView.setText(getString(R.string.download));
                downloadTextView.setOnClickListener(new StartDownloadClickListener(this, holder, newsObj));
            }
        }
    }

    /**
     * Holds the fragment and holder weakly, so a running download does not keep either alive. onRemove()
     * is the only callback that does not refresh.
     */
    static class DownloadButtonListener extends com.lzy.okserver.download.DownloadListener {
        private final WeakReference<NewsListFragment> fragmentRef;
        private final WeakReference<BaseListAdapter.ViewHolder> holderRef;
        /**
         * Compared by reference in refreshButtons to tell whether the holder still shows this
         * item.
         */
        private NewsObj newsItem;

        DownloadButtonListener(Object tag, NewsListFragment fragment, BaseListAdapter.ViewHolder holder, NewsObj newsItem) {
            // The tag identifies this listener to its task. startDownload and updateDownloadState
            // both pass the download URL.
            super(tag);
            this.fragmentRef = new WeakReference<>(fragment);
            this.holderRef = new WeakReference<>(holder);
            this.newsItem = newsItem;
        }

        //这里不管是正常下载还是异常都要刷新界面
        @Override
        public void onStart(Progress progress) {
            refreshButtons();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            refreshButtons();
        }

        @Override
        public void onProgress(Progress progress) {
            refreshButtons();
        }

        @Override
        public void onError(Progress progress) {
            // The error is only logged. The refresh then shows whatever status the stored Progress
            // now holds.
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }

            refreshButtons();
        }

        @Override
        public void onRemove(Progress progress) {}

        private void refreshButtons() {
            NewsListFragment fragment = fragmentRef.get();
            BaseListAdapter.ViewHolder holder = holderRef.get();
            // Once either reference is collected, or the holder now shows another item, progress
            // updates are ignored.
            if (fragment != null && holder != null) {
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < fragment.newsList.size() && fragment.newsList.get(position) == newsItem) {
                    fragment.updateDownloadState(holder, newsItem);
                }
            }
        }
    }

}
