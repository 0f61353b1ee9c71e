/*
 * A full-screen pager over a list of mixed image and video media passed in the intent, opened at a
 * start index. installViews reads the list and installs the adapter, the page listener and the
 * toolbar buttons. showPage runs for each selected page: it stops the previous video, updates the
 * "n/total" counter, shows the save button only for images, and plays the page's player for
 * videos. The adapter builds each page and stores its player and thumbnail in SparseArrays keyed
 * by position, which showPage and the lifecycle callbacks read and destroyItem clears. Playback
 * fetches a detail record first and starts the player only if it is still the current one.
 */
package com.elneren.xiaoheihe.module.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.PCMediaObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.videoplayer.HVideoView;
import com.elneren.xiaoheihe.videoplayer.config.PlayerConfig;
import com.elneren.xiaoheihe.videoplayer.tool.VideoPlayerManager;
import com.elneren.xiaoheihe.videoplayer.ui.VideoInteractionListener;
import com.elneren.xiaoheihe.videoplayer.ui.VideoStateListener;
import com.elneren.xiaoheihe.videoplayer.ui.VideoUI;
import com.elneren.xiaoheihe.view.ViewPagerFixed;
import com.elneren.xiaoheihe.view.ZoomImageView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaListActivity extends BaseActivity {
    /**
     * Intent extra keys that newIntent writes and installViews reads back.
     */
    private static final String EXTRA_MEDIA_LIST = "url";
    private static final String EXTRA_START_INDEX = "index";
    /**
     * Reset to 0 in installViews whenever it is outside 0..size-1.
     */
    private int startIndex;
    /**
     * The logged-in user, read once at setup. ShareClickListener uses its account details to build
     * video share links.
     */
    User user;
    @BindView(R.id.vg_fullscreen_video_container)
    FrameLayout mFullscreenVideoContainerView;
    @BindView(R.id.vp)
    ViewPagerFixed mViewPager;
    @BindView(R.id.iv_share)
    ImageView mShareImageView;
    @BindView(R.id.iv_save)
    ImageView mSaveImageView;
    @BindView(R.id.iv_more)
    ImageView mMoreImageView;
    @BindView(R.id.tv_index)
    TextView mIndexTextView;

    /**
     * Pages in pager order. The listeners index it by the pager's current item, and it is null
     * when the intent carried no list, in which case installViews finishes the screen.
     */
    List<PCMediaObj> mediaList;
    /**
     * Players of the pages the adapter currently holds, keyed by page position. instantiateItem
     * adds the entries and destroyItem removes them, so pages the pager has dropped have none.
     */
    private SparseArray<HVideoView> videoViews = new SparseArray<>();
    private SparseArray<View> thumbViews = new SparseArray<>();
    /**
     * The selected video page's player. showPage sets it in a posted runnable, and switchVideoView
     * and onBackClick replace it; playMedia starts a player only when it is this one.
     */
    private HVideoView currentVideoView;
    /**
     * Parent layout of the current player, handed to restorePlayer when switchVideoView is called
     * with true.
     */
    private RelativeLayout currentVideoParent;

    private int lastPosition = -1;

    /**
     * Created and registered only when the list is non-empty, which is why onDestroy unregisters
     * it only when non-null.
     */
    private NetworkChangeReceiver networkReceiver;

    /**
     * Share outcome callbacks: success shows a toast and reports the share, failure shows a toast,
     * and cancel and start are ignored.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(getString(R.string.share_fail));
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(getString(R.string.share_success));
            ShareUtils.reportShareResult(getActivityContext(), null, "moment", null, null);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };


    /**
     * Hides the thumbnail, fetches the media's detail on the IO scheduler, and on the main thread
     * gives the returned URL to the player. If any argument is null, nothing happens.
     */
    final void playMedia(PCMediaObj media, View videoThumb, HVideoView videoView) {
        if (media == null || videoThumb == null || videoView == null) {
            return;
        }
        videoThumb.setVisibility(View.GONE);
        // Clears the player UI's state before the new source is requested.
        if (videoView.getVideoUI() != null) {
            videoView.getVideoUI().reset();
        }
        addDisposable(ApiClient.getApi().getMediaDetail(media.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PCMediaObj>>() {
                    @Override
                    public void onNext(Result<PCMediaObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        // When the returned URL is empty nothing is played, and the thumbnail
                        // stays hidden.
                        if (!StringUtils.isEmpty(result.getResult().getUrl())) {
                            // A reply for a player that is no longer current, for example after a
                            // swipe to another page, is ignored, so only the visible page's video
                            // starts.
                            if (videoView == currentVideoView && videoView.getMediaPlayer() != null) {

                                // 记录已播放的位置
                                long position = videoView.getMediaPlayer().getCurrentPosition();
                                // 设置媒体资源
                                videoView.setDataResource(result.getResult().getUrl(), null, false);
                                // 如果之前播放过，则跳转到已播放的位置
                                if (position > 0) {
                                    videoView.seekTo(position);
                                }

                                videoView.start();
                            }
                        }

                    }
                }));
    }

    /**
     * Sends the delete request on the IO scheduler. On success it shows a toast and finishes the
     * whole screen instead of removing one page; on failure it shows a toast and stays. Both
     * outcomes are ignored once the activity is inactive.
     */
    final void deleteMedia(String id) {
        addDisposable(ApiClient.getApi().deletePcMedia(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        ToastUtils.show(getString(R.string.success));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        ToastUtils.show(getString(R.string.fail));
                    }
                }));
    }

    /**
     * Builds the intent that installViews reads. The ArrayList goes in as a Serializable extra. An
     * out-of-range index is reset on the receiving side, so index 5 with 3 items opens page 0.
     */
    public static Intent newIntent(Context context, ArrayList<PCMediaObj> mediaList, int index) {
        Intent intent = new Intent(context, MediaListActivity.class);
        intent.putExtra(EXTRA_MEDIA_LIST, mediaList);
        intent.putExtra(EXTRA_START_INDEX, index);
        return intent;
    }

    /**
     * 切换视频
     *
     * @param fullscreen 全屏切换
     */
    private void switchVideoView(boolean fullscreen) {
        // With true, the current player is given back to its saved parent through restorePlayer.
        // With false, currentVideoView becomes whatever player the manager returns for this
        // activity.
        if (fullscreen) {
            // 进入全屏
            if (currentVideoView != null) {
                VideoPlayerManager.Companion.getInstance().restorePlayer(this, currentVideoView, currentVideoParent, 0);
            }
        } else {
            // 退出全屏
            currentVideoView = (HVideoView) VideoPlayerManager.Companion.getInstance().acquirePlayer(this);
        }
    }

    /**
     * Registers on mContext with a filter holding exactly one action; a null receiver is ignored.
     */
    @Override
    public void registerReceiver(BroadcastReceiver receiver, String action) {
        if (receiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            mContext.registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the Umeng share API after the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the current player is fullscreen, back calls switchVideoView(false) instead of
        // leaving the screen.
        if (currentVideoView != null && currentVideoView.isFullscreen()) {
            // 退出全屏
            switchVideoView(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Releases every player still held in videoViews; pages the pager already dropped were
        // released in destroyItem.
        int size = videoViews.size();
        for (int i = 0; i < size; i++) {
            HVideoView videoView = videoViews.valueAt(i);
            if (videoView != null) {
                videoView.release();
            }
        }
        if (networkReceiver != null) {
            mContext.unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
        // The share API is released after the base teardown.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onStop() {
        // Stops every held player when the screen stops; nothing here restarts them when it
        // returns.
        int size = videoViews.size();
        for (int i = 0; i < size; i++) {
            HVideoView videoView = videoViews.valueAt(i);
            if (videoView != null) {
                videoView.stop();
            }
        }
        super.onStop();
    }

    /**
     * Called for every selected page. The position must be a valid index into mediaList.
     */
    public void showPage(final int position) {
        if (currentVideoView != null) {
            currentVideoView.stop();
        }
        final PCMediaObj media = mediaList.get(position);
        // For example, position 2 of 5 shows "3/5".
        mIndexTextView.setText((position + 1) + "/" + mediaList.size());
        // A media counts as an image only when its type, lowercased, contains "image". So
        // "IMAGE/JPEG" is an image, while "video/mp4" or an empty type is handled as a video.
        if (StringUtils.isEmpty(media.getType()) || !media.getType().toLowerCase(Locale.ENGLISH).contains("image")) {
            mSaveImageView.setVisibility(View.GONE);
            // The lookup runs in a later main-thread pass and relies on the adapter having put
            // this position's player into videoViews by then.
            mSaveImageView.post(new Runnable() {
                @Override
                public void run() {
                    currentVideoView = videoViews.get(position);
                    // If the parent is not a RelativeLayout, currentVideoParent keeps the value it
                    // had from an earlier page.
                    if (currentVideoView.getParent() instanceof RelativeLayout) {
                        currentVideoParent = (RelativeLayout) currentVideoView.getParent();
                    }
                    View videoThumb = thumbViews.get(position);
                    playMedia(media, videoThumb, currentVideoView);
                }
            });
        } else {
            // 图片
            mSaveImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_media_list);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtils.setTranslucent(mContext);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Binding has to follow setContentView so that the @BindView fields resolve against the
        // inflated layout.
        ButterKnife.bind(this);
        user = UserUtils.getUser();
        // This is null when the extra is missing, which leads to the toast-and-finish branch
        // below.
        mediaList = (ArrayList<PCMediaObj>) getIntent().getSerializableExtra(EXTRA_MEDIA_LIST);
        startIndex = getIntent().getIntExtra(EXTRA_START_INDEX, 0);
        if (mediaList != null && mediaList.size() > 0) {
            // For example, index 7 with 4 items, or a negative index, becomes 0.
            if (startIndex <= 0 || startIndex >= mediaList.size()) {
                startIndex = 0;
            }

            // 监听网络变化
            networkReceiver = new NetworkChangeReceiver();
            registerReceiver(networkReceiver, "android.net.conn.CONNECTIVITY_CHANGE");


            // The adapter and page listener are installed before setCurrentItem, so the jump to a
            // non-zero start page reaches showPage through onPageSelected.
            mViewPager.setAdapter(new MyViewPagerAdapter());
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showPage(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
            });

            mSaveImageView.setOnClickListener(new SaveClickListener(this));
            mShareImageView.setOnClickListener(new ShareClickListener(this));
            mMoreImageView.setOnClickListener(new MoreClickListener(this));

            // 第一页不会触发onPageSelected，此处手动触发下
            if (startIndex == 0) {
                showPage(0);
            } else {
                mViewPager.setCurrentItem(startIndex);
            }
        } else {
            // A missing or empty list closes the screen after a failure toast.
            ToastUtils.show(getString(R.string.fail));
            finish();
        }
    }

    /***
     * 网络变化时通知当前播放器
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the current player is told about network changes; the other pages' players are
            // not.
            if (currentVideoView != null && currentVideoView.getMediaPlayer() != null) {
                currentVideoView.getMediaPlayer().onNetworkChanged(mContext);
            }
        }
    }

    /**
     * Builds each page from layout_media and records its player and thumbnail by position.
     * getCount follows mediaList, which does not change after setup.
     */
    class MyViewPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the page view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Frees the image and video resources of a page the pager drops. An exception during
            // this cleanup is printed, and the position's entries are still removed and the view
            // detached.
            View pageView = (View) object;
            ZoomImageView fullImageView = pageView.findViewById(R.id.iv_image_full);
            SubsamplingScaleImageView subsamplingView = pageView.findViewById(R.id.ssiv);
            HVideoView videoView = pageView.findViewById(R.id.video_view);
            try {
                ImageLoader.clear(fullImageView);
                subsamplingView.recycle();
                videoView.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoViews.delete(position);
            thumbViews.delete(position);
            container.removeView(pageView);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without attaching, and added to the container explicitly before it is
            // returned.
            final RelativeLayout pageView = (RelativeLayout) layoutInflater.inflate(R.layout.layout_media, container, false);
            View imageContainer = pageView.findViewById(R.id.vg_image);
            final ZoomImageView fullImageView = pageView.findViewById(R.id.iv_image_full);
            final SubsamplingScaleImageView subsamplingView = pageView.findViewById(R.id.ssiv);
            final ProgressBar progressBar = pageView.findViewById(R.id.progress_bar);
            View videoContainer = pageView.findViewById(R.id.vg_video);
            View videoThumb = pageView.findViewById(R.id.vg_video_thumb);
            ImageView videoThumbView = pageView.findViewById(R.id.iv_video_thumb);
            HVideoView videoView = pageView.findViewById(R.id.video_view);
            // Entries are stored for every page, image pages included, although showPage reads
            // them only for video pages.
            videoViews.put(position, videoView);
            thumbViews.put(position, videoThumb);
            final PCMediaObj media = mediaList.get(position);

            videoThumb.setOnClickListener(new ThumbClickListener(MediaListActivity.this, media, videoThumb, videoView));
            // 拦截视频区域的点击，不传给关闭页面的pageView
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            pageView.setOnClickListener(new LayoutCloseListener(MediaListActivity.this));
            if (StringUtils.isEmpty(media.getType()) || !media.getType().toLowerCase(Locale.ENGLISH).contains("image")) {
                // 视频

                imageContainer.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
                // The video area gets a 16:9 height from the screen width, rounded: a width of
                // 1080 gives 607.5 + 0.5, which is 608 px.
                layoutParams.height = (int) (DisplayUtils.getScreenWidth(mContext) * 9f / 16 + 0.5f);
                videoContainer.setLayoutParams(layoutParams);
                ImageLoader.loadImageWithPlaceholder(media.getThumb(), videoThumbView, R.drawable.common_default_placeholder_375x210);

                VideoUI videoUI = videoView.getVideoUI();
                if (videoUI != null) {
                    videoUI.setTitle("");
                    videoUI.setFullscreenButtonVisible(false);
                    videoUI.setInteractionListener(new VideoInteractionListener() {
                        @Override
                        public void onLoginRequired() {
                            // Signals that a login is needed by posting true on the
                            // application-wide loginState.
                            IxriLinApplication.loginState.postValue(Boolean.TRUE);
                        }

                        @Override
                        public void onFullscreenChanged(boolean fullscreen) {
                            switchVideoView(fullscreen);
                        }

                        @Override
                        public void onBackClick(@NonNull View view) {
                            // If the manager holds no player for this activity, the screen closes;
                            // otherwise that player becomes the current one.
                            HVideoView playingVideo = (HVideoView) VideoPlayerManager.Companion.getInstance().findPlayer(mContext);
                            if (playingVideo == null) {
                                mContext.finish();
                            } else {
                                currentVideoView = playingVideo;
                            }
                        }

                        @Override
                        public void onVisibilityChanged(boolean isVisible) {

                        }
                    });
                }

                videoView.setCustomStateListener(new VideoStateListener() {
                    @Override
                    public void onStateChanged(@NonNull PlayerConfig config) {

                    }

                    @Override
                    public void onPlayingChanged(boolean playing) {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void reloadData() {
                        // When the player asks for its data again, the detail fetch is repeated
                        // unless the activity is inactive.
                        if (!isActive()) {
                            return;
                        }
                        playMedia(media, videoThumbView, videoView);
                    }

                    @Override
                    public void onPrepared() {

                    }
                });
                videoView.setTag(media);
            } else {
                // 图片

                imageContainer.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);

                fullImageView.setOnClickListener(new ImageCloseListener(MediaListActivity.this));
                subsamplingView.setMinimumTileDpi(160);
                subsamplingView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
                subsamplingView.setOnClickListener(new ImageViewCloseListener(MediaListActivity.this));

                // The spinner is hidden on each end path below: a tiling load error or success, a
                // Glide failure or success, a failed download, or a missing request manager.
                progressBar.setVisibility(View.VISIBLE);
                RequestManager requestManager = ImageLoader.getRequestManager(fullImageView);
                final String url = media.getUrl();
                if (requestManager != null) {
                    // The file is downloaded first so that it can be checked for GIF. Other images
                    // go to the tiling view from the file, and GIFs are loaded again from the URL
                    // into the zoom view.
                    requestManager
                            .download(url)
                            .into(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(File resource, Transition<? super File> transition) {
                                    if (resource != null) {
                                        if (!ImageLoader.isGifFile(resource)) {
                                            fullImageView.setVisibility(View.GONE);
                                            subsamplingView.setVisibility(View.VISIBLE);
                                            subsamplingView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                                                @Override
                                                public void onImageLoadError(Exception e) {
                                                    progressBar.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onImageLoaded() {
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            });
                                            // 加载获取文件
                                            subsamplingView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                                        } else {
                                            fullImageView.setVisibility(View.VISIBLE);
                                            subsamplingView.setVisibility(View.GONE);

                                            if (ImageLoader.getRequestManager(fullImageView) != null) {
                                                // 加载原始url，而不是下载得到的resource文件
                                                requestManager
                                                        .load(url)
                                                        .apply(new com.bumptech.glide.request.RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                                                        .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                                                            @Override
                                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                progressBar.setVisibility(View.GONE);
                                                                // Returning false lets Glide go on with its normal
                                                                // handling of the target.
                                                                return false;
                                                            }

                                                            @Override
                                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                                progressBar.setVisibility(View.GONE);
                                                                return false;
                                                            }
                                                        })
                                                        .into(fullImageView);
                                            }

                                        }
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                } else {
                    progressBar.setVisibility(View.GONE);
                    // Without a request manager nothing is loaded, and the page only shows a
                    // load-failure toast.
                    ToastUtils.show(getString(R.string.load_fail));
                }
            }
            container.addView(pageView);
            return pageView;
        }
    }
}
