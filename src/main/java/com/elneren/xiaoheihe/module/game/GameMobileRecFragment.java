/*
 * Shows a paged, pull-to-refresh list of recommended games in which rows with a video preview can
 * play inline. A first load, refresh, load-more or retry calls loadGameList, whose main-thread
 * result reaches updateList, which edits gameList in place and tells the adapter to redraw.
 * gameList is handed to ListAdapter when the adapter is built, and the adapter picks one of
 * several row layouts from each item's type. One active player, playingVideoView, is shared by
 * scroll autoplay, play clicks and the first bind on wifi, and each of those paths releases the
 * previous player before taking over. Every bound player is kept in videoViews so that pausing or
 * destroying the fragment can stop or release them all.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GameScreenshotObj;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.module.video.FullscreenHost;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DeviceUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.videoplayer.HVideoView;
import com.elneren.xiaoheihe.videoplayer.config.PlayerState;
import com.elneren.xiaoheihe.videoplayer.ui.VideoInteractionListener;
import com.elneren.xiaoheihe.videoplayer.ui.VideoStateListener;
import com.elneren.xiaoheihe.videoplayer.ui.VideoUI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GameMobileRecFragment extends BaseFragment2 {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Built once the view is inflated; it reads gameList and itemWidth, so it must not be created
     * before the activity is set.
     */
    private ListAdapter adapter;
    private List<GameObj> gameList = new ArrayList<>();
    /**
     * Offset of the next page to request; 0 means a full reload, and each load-more adds
     * PAGE_SIZE, so the third page asks for items 60 to 89.
     */
    private int pageOffset = 0;
    private static final int PAGE_SIZE = 30;
    /**
     * Host that takes a video into fullscreen; set in onAttach, cleared in onDetach, and checked
     * for null before each use in switchFullscreen.
     */
    private FullscreenHost fullscreenListener;
    private SimpleDownloadController videoHelper = new SimpleDownloadController();
    /**
     * The single player allowed to run at a time; each path that starts a different player first
     * releases this one.
     */
    private HVideoView playingVideoView;
    /**
     * Every player bound so far, without duplicates, so that pauseFragment and onDestroy can reach
     * players that are not in view.
     */
    private List<HVideoView> videoViews = new ArrayList<>();

    public static GameMobileRecFragment newInstance() {
        Bundle args = new Bundle();
        GameMobileRecFragment fragment = new GameMobileRecFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewInflated(View view) {
        // Sets the layout, binds the views, wires up the list, then adds the refresh, load-more
        // and scroll listeners that drive loading and autoplay.
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        adapter = new ListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh resets the offset so that updateList clears the old rows instead of
                // appending to them.
                pageOffset = 0;
                loadGameList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset moves forward before the request, so a failed load-more still leaves
                // it advanced.
                pageOffset += PAGE_SIZE;
                loadGameList();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only vertical movement is handled; dy of 0 comes from layout passes that did not
                // move the rows.
                if (dy != 0) {
                    autoPlayVisibleVideo(dy);
                }
            }
        });
        if (needsLoad) {
            showLoadingView();
        }
    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadGameList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is tried first and the context second; if neither can host fullscreen,
        // attaching fails at once with a RuntimeException.
        if (getActivity() instanceof FullscreenHost) {
            fullscreenListener = (FullscreenHost) getActivity();
        } else if (context instanceof FullscreenHost) {
            fullscreenListener = (FullscreenHost) context;
        } else {
            throw new RuntimeException(getActivity() + " or " + context + " must implement FullscreenInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fullscreenListener = null;
    }

    @Override
    public void onDestroy() {
        // Releases the download helper and every tracked player, then empties the registry so no
        // released player is reused.
        videoHelper.release();
        if (videoViews.size() > 0) {
            for (HVideoView videoView : videoViews) {
                videoView.release();
            }
            videoViews.clear();
        }
        super.onDestroy();
    }

    @Override
    public void pauseFragment() {
        super.pauseFragment();
        // Stops every tracked player, not only playingVideoView, so nothing keeps playing once the
        // fragment is hidden.
        if (videoViews.size() > 0) {
            for (HVideoView videoView : videoViews) {
                videoView.stop();
            }
        }
    }

    public void scrollToTop() {
        // Scrolls to the first row and starts the refresh animation, which in turn fires the
        // refresh listener and reloads page 0.
        if (isActive()) {
            mRecyclerView.scrollToPosition(0);
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onRetry() {
        showLoadingView();
        loadGameList();
    }

    private void loadGameList() {
        // The request runs on the io scheduler and its result comes back on the main thread;
        // adding it as a disposable ties its lifetime to the fragment.
        addDisposable(ApiClient.getApi().getRecommendedGames(pageOffset, PAGE_SIZE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<List<GameObj>>>() {
            @Override
            public void onNext(Result<List<GameObj>> result) {
                // Each callback returns early if the fragment is no longer active, so no view is
                // touched after it goes away.
                if (!GameMobileRecFragment.this.isActive()) return;
                super.onNext(result);
                updateList(result.getResult());
            }

            @Override
            public void onError(Throwable e) {
                if (!GameMobileRecFragment.this.isActive()) return;
                super.onError(e);
                // On failure the whole fragment shows the error view, and both the refresh and the
                // load-more indicators stop at once.
                showErrorView();
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }

            @Override
            public void onComplete() {
                if (!GameMobileRecFragment.this.isActive()) return;
                super.onComplete();
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }
        }));
    }

    /**
     * Merges one page into gameList: offset 0 replaces the list, any other offset appends; a null
     * page appends nothing but still redraws.
     */
    private void updateList(List<GameObj> result) {
        if (pageOffset == 0) {
            gameList.clear();
        }
        if (result != null) {
            gameList.addAll(result);
        }
        adapter.notifyDataSetChanged();
        // The empty view is chosen from the merged list, so an empty later page keeps the earlier
        // rows on screen.
        if (gameList.isEmpty()) {
            showEmptyView();
        } else {
            showContent();
        }
    }

    /**
     * For each visible row that carries a video, works out what share of its height is on screen,
     * stops that row's player under half, and autoplays it only when fully visible.
     */
    private void autoPlayVisibleVideo(int dy) {
        if (mRecyclerView == null || !(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // A position of -1 means the layout manager has no visible row, so the count becomes 0 and
        // the method returns.
        int visibleCount = first == -1 || last == -1 ? 0 : last - first + 1;

        int percent;
        if (visibleCount <= 0) {
            return;
        }
        for (int i = first; i < last + 1; i++) {
            View view = layoutManager.findViewByPosition(i);
            // Only rows whose tag is a GameObj are handled; bindItem sets that tag only for items
            // whose first screenshot is not an image, so get(0) below is a video entry.
            if (view == null || !(view.getTag() instanceof GameObj)) {
                continue;
            }
            // check visible hit rect
            Rect globalVisibleRect = new Rect();
            int itemHeight = view.getHeight();
            if (itemHeight > 0 && view.getLocalVisibleRect(globalVisibleRect)) {
                // Visible height as a whole percentage of the row, for example 150 of 400 pixels
                // gives 37, which is under 50 and stops the player.
                percent = (100 * (globalVisibleRect.bottom - globalVisibleRect.top) / itemHeight);
                ImageView screenshotView = view.findViewById(R.id.iv_screenshot);
                ImageView playView = view.findViewById(R.id.iv_video_play);
                ViewGroup coverLayer = view.findViewById(R.id.vg_screenshots);
                if (percent < 50) { // 大部分不可见
                    HVideoView videoView = view.findViewById(R.id.video_view);
                    screenshotView.setVisibility(View.VISIBLE);
                    playView.setVisibility(View.VISIBLE);
                    coverLayer.setClickable(false);
                    if (videoView != null) {
                        videoView.stop();
                    }
                } else if (percent == 100 && DeviceUtils.isWifiConnected(activity) && (playingVideoView == null || (playingVideoView.getMediaPlayer() != null && playingVideoView.getMediaPlayer().getPlayerState() != PlayerState.Status.PLAYING))) { // 全都可见, wifi, 正在播放的视频流为空或者暂停状态
                    GameObj game = (GameObj) view.getTag();
                    GameScreenshotObj screenshot = (GameScreenshotObj) game.getScreenshots().get(0);
                    HVideoView videoView = view.findViewById(R.id.video_view);
                    screenshotView.setVisibility(View.GONE);
                    playView.setVisibility(View.GONE);
                    // An empty listener still makes the cover clickable, so taps on it are
                    // consumed while the video plays.
                    coverLayer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    // The earlier player is released before this row's player becomes the shared
                    // one, which keeps at most one video running.
                    if (playingVideoView != null && videoView != playingVideoView) {
                        playingVideoView.release();
                    }
                    playingVideoView = videoView;
                    if (screenshot.getUrl() != null) {
                        videoView.setDataResource(screenshot.getUrl(), null, false);
                        videoView.start();
                    }
                }
            }
        }
    }

    /**
     * Moves a row's player between the row and the host's fullscreen view; nothing changes if
     * there is no host.
     */
    private void switchFullscreen(ViewGroup coverLayer, HVideoView videoView, boolean isFullscreen) {
        if (isFullscreen) {
            if (fullscreenListener != null) {
                // The player is removed from the row first because a view can have only one parent
                // when the host adds it.
                coverLayer.removeView(videoView);
                fullscreenListener.enterFullscreen(videoView, null);
            }
        } else {
            if (fullscreenListener != null) {
                fullscreenListener.exitFullscreen();
                // Index 0 puts the returning player beneath the cover's other children, so they
                // are drawn on top of it.
                coverLayer.addView(videoView, 0);
            }
        }
    }

    /**
     * Maps each item type to a row layout and binds video, horizontal list or paged grid rows,
     * with playback state shared through the fragment's fields.
     */
    class ListAdapter extends MultiLayoutRecyclerAdapter<GameObj> {

        /**
         * Row width in pixels: the screen width minus 24 dp of margin, passed to GameBinder for
         * every game row.
         */
        private int itemWidth;
        /**
         * Lets only the first video row bound while on wifi autoplay; once cleared it stays false
         * for the whole life of the adapter.
         */
        private boolean firstBind = true;

        public ListAdapter() {
            super(GameMobileRecFragment.this.activity, gameList);
            itemWidth = DisplayUtils.getScreenWidth(GameMobileRecFragment.this.activity) - DisplayUtils.dp2px(GameMobileRecFragment.this.activity, 24);
        }

        @Override
        public int getItemLayoutId(int position, GameObj data) {
            // A null or unknown type falls back to the empty layout, so such items take up a row
            // without content.
            if (data.getType() == null) {
                return R.layout.empty_layout;
            }
            switch (data.getType()) {
                case "game":
                    return R.layout.item_rec_game;
                case "collection_3x3":
                    return R.layout.item_rec_list_header_multi;
                case "collection_1x10":
                    return R.layout.item_rec_list_header;
                case "header_game":
                    return R.layout.item_rec_header_game;
                default:
                    return R.layout.empty_layout;
            }
        }

        @Override
        public void bindItem(BaseRecyclerAdapter.ViewHolder holder, GameObj item) {
            // Both game layouts share the screenshot and video binding; only the list header
            // layouts take the other branches.
            if (R.layout.item_rec_header_game == holder.getLayoutId() || R.layout.item_rec_game == holder.getLayoutId()) {
                ViewGroup coverLayer = (ViewGroup) holder.getView(R.id.vg_screenshots);
                HVideoView videoView = (HVideoView) holder.getView(R.id.video_view);
                GameBinder.bindRecGameItem(holder, item, itemWidth, videoHelper);
                // A row counts as a video only when it has screenshots and the first one is not of
                // type "image"; every other row has its tag cleared.
                if (!StringUtils.isEmpty(item.getScreenshots())
                        && !"image".equals(((GameScreenshotObj) item.getScreenshots().get(0)).getType())) {
                    GameScreenshotObj screenshot = (GameScreenshotObj) item.getScreenshots().get(0);
                    videoView.setTag(item);
                    holder.itemView.setTag(item);
                    if (videoView.getMediaPlayer() != null) {
                        // apply the shared auto-play flag to the bound player
                        if (BBSLinkHelper.autoPlayEnabled) {
                            videoView.getMediaPlayer().resume();
                        } else {
                            videoView.getMediaPlayer().pause();
                        }
                    }
                    VideoUI videoUI = videoView.getVideoUI();
                    if (videoUI != null) {
                        // The listener captures this row's cover and player, so fullscreen changes
                        // and back presses act on the row that raised them.
                        videoUI.setInteractionListener(new VideoInteractionListener() {
                            @Override
                            public void onFullscreenChanged(boolean isFullscreen) {
                                switchFullscreen(coverLayer, videoView, isFullscreen);
                            }

                            @Override
                            public void onFullscreenExit() {
                                IxriLinApplication.fullscreenExitSubject.onNext(Boolean.TRUE);
                            }

                            @Override
                            public void onLockChanged(boolean isLocked) {

                            }

                            @Override
                            public void onBackClick(@androidx.annotation.NonNull View view) {
                                // Back leaves fullscreen when the player is in it; otherwise it
                                // closes the whole activity.
                                if (videoView.isFullscreen()) {
                                    switchFullscreen(coverLayer, videoView, false);
                                } else {
                                    activity.finish();
                                }
                            }
                        });
                        if (R.layout.item_rec_game == holder.getLayoutId()) {
                            // The plain game layout shows no title on the player, while the header
                            // layout keeps whatever title the player already has.
                            videoUI.setTitle("");
                        }
                    }
                    videoView.setCustomStateListener(new VideoStateListener() {
                        @Override
                        public void onPlayClicked() {
                            coverLayer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            // After releasing another player the whole list is rebound, so the old
                            // row gets its cover and play button back.
                            if (playingVideoView != null && videoView != playingVideoView) {
                                playingVideoView.release();
                                ListAdapter.this.notifyDataSetChanged();
                            }
                            playingVideoView = videoView;
                            if (screenshot.getUrl() != null) {
                                // This path passes a parsed Uri, while autoplay and the first-bind
                                // path pass the URL string directly.
                                videoView.setDataResource(Uri.parse(screenshot.getUrl()), null, false);
                                videoView.start();
                            }
                        }

                        @Override
                        public void onStopped() {
                            // When playback stops the cover shows again and the outer cover stops
                            // taking clicks.
                            videoView.getCoverLayer().setVisibility(View.VISIBLE);
                            coverLayer.setClickable(false);
                        }

                        @Override
                        public void onAutoPlayChanged(boolean isSet) {
                            // Writes the shared flag that later binds use to resume or pause a
                            // bound player.
                            BBSLinkHelper.autoPlayEnabled = isSet;
                        }

                        @Override
                        public void onPrepared() {
                        }

                        @Override
                        public void onStateChanged(@androidx.annotation.NonNull PlayerState newState) {
                        }
                    });
                    // Only the first video row bound on wifi starts playing by itself; later rows
                    // wait for scrolling or a tap.
                    if (DeviceUtils.isWifiConnected(activity) && firstBind) {
                        firstBind = false;
                        videoView.getCoverLayer().setVisibility(View.GONE);
                        coverLayer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        if (playingVideoView != null && videoView != playingVideoView) {
                            playingVideoView.release();
                            // The rebind is posted rather than made at once, since this code runs
                            // during a bind and the adapter should not be notified while it is
                            // binding.
                            holder.itemView.post(new Runnable() {
                                @Override
                                public void run() {
                                    ListAdapter.this.notifyDataSetChanged();
                                }
                            });
                        }
                        playingVideoView = videoView;
                        if (screenshot.getUrl() != null) {
                            videoView.setDataResource(screenshot.getUrl(), null, false);
                            videoView.start();
                        }
                    }
                    // Recycled holders bind the same player again, so the contains check keeps the
                    // registry free of duplicates.
                    if (!videoViews.contains(videoView)) {
                        videoViews.add(videoView);
                    }
                } else { // no video
                    holder.itemView.setTag(null);
                }
            } else if (R.layout.item_rec_list_header == holder.getLayoutId()) {
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                ViewGroup vgMore = (ViewGroup) holder.getView(R.id.vg_more);
                RecyclerView rvContainer = (RecyclerView) holder.getView(R.id.rv_container);
                List<GameObj> games = item.getGame_list();
                // A fresh horizontal layout manager and adapter are made on each bind, so a
                // recycled row always shows the current item's games.
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                BaseRecyclerAdapter<GameObj> adapter = new BaseRecyclerAdapter<GameObj>(GameMobileRecFragment.this.activity, games, R.layout.item_mobile_rec_small) {
                    @Override
                    public void convert(BaseRecyclerAdapter.ViewHolder rowHolder, GameObj game) {
                        TextView tvName = (TextView) rowHolder.getView(R.id.tv_name);
                        ImageView ivImg = (ImageView) rowHolder.getView(R.id.iv_img);
                        tvName.setText(game.getName());
                        ImageLoader.loadRoundedImage(game.getAppicon(), ivImg, DisplayUtils.dp2px(GameMobileRecFragment.this.activity, 10));
                        rowHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the game's details from its own h_src and appid, together
                                // with the game type of the collection item that holds it.
                                GameMobileRecFragment.this.activity.startActivity(GameDetailsActivity.buildChannelIntent(GameMobileRecFragment.this.activity, game.getH_src(), game.getAppid(), item.getGame_type(), null, UserUtils.getSteamId(), UserUtils.getUserId(), null));
                            }
                        });
                    }
                };
                rvContainer.setLayoutManager(layoutManager);
                rvContainer.setAdapter(adapter);
                tvTitle.setText(item.getTitle());
                vgMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full list for this collection by its id.
                        startActivity(GameRecommendListActivity.newIntent(activity, item.getCollection_id()));
                    }
                });
            } else if (R.layout.item_rec_list_header_multi == holder.getLayoutId()) {
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                ViewGroup vgMore = (ViewGroup) holder.getView(R.id.vg_more);
                ViewPager2 vpContainer = (ViewPager2) holder.getView(R.id.vp_container);
                List<GameObj> games = item.getGame_list();
                // vp
                List<List<GameObj>> pages = new ArrayList<>();
                if (games != null) {
                    // Splits games into pages of three; (size + 2) / 3 rounds up, so 7 games give
                    // pages [0,3), [3,6) and [6,7).
                    for (int i = 0; i < (games.size() + 2) / 3; i++) {
                        int start = i * 3;
                        int end = start + 3;
                        // When end equals size the else branch takes the same range, so both
                        // branches give a full last page.
                        if (end < games.size()) {
                            pages.add(games.subList(start, end));
                        } else {
                            pages.add(games.subList(start, games.size()));
                        }
                    }
                }
                BaseRecyclerAdapter<List<GameObj>> adapter = new BaseRecyclerAdapter<List<GameObj>>(GameMobileRecFragment.this.activity, pages, R.layout.item_simple_list) {
                    @Override
                    public void convert(BaseRecyclerAdapter.ViewHolder holder, List<GameObj> item) {
                        ((LinearLayout) holder.getItemView()).removeAllViews();
                        for (GameObj game : item) {
                            View v = GameMobileRecFragment.this.layoutInflater.inflate(R.layout.item_mobile_rec_row, null, false);
                            BaseRecyclerAdapter.ViewHolder tmpHolder = new BaseRecyclerAdapter.ViewHolder(R.layout.item_mobile_rec_row, v);
                            // Each game gets a fresh row view and a throwaway holder, so
                            // GameBinder can bind it as it would a normal list row.
                            GameBinder.bindMobileRecRow(tmpHolder, game, videoHelper);
                            LinearLayout linearLayout = (LinearLayout) holder.getItemView();
                            linearLayout.addView(v);
                        }
                        // Short pages are padded to three rows with empty rows whose download
                        // button is hidden, so a last page of one game gets two fillers.
                        for (int i = 0; i < 3 - item.size(); i++) {
                            View v = GameMobileRecFragment.this.layoutInflater.inflate(R.layout.item_mobile_rec_row, null, false);
                            LinearLayout linearLayout = (LinearLayout) holder.getItemView();
                            v.findViewById(R.id.tv_download).setVisibility(View.GONE);
                            linearLayout.addView(v);
                        }
                    }
                };
                // The pager gets a new adapter on each bind, built from this item's pages.
                vpContainer.setAdapter(adapter);
                // title more
                tvTitle.setText(item.getTitle());
                vgMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(GameRecommendListActivity.newIntent(activity, item.getCollection_id()));
                    }
                });
            }
        }
    }
}
