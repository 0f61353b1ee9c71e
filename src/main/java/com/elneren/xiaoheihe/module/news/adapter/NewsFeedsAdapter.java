/*
 * Feed adapter for mixed item types. NewsHelper picks each item's layout, and binding goes to a
 * NewsViewHolderBinder chosen by view type. That binder receives a parameter object bundling the
 * context, this adapter, the action listener, the player controller and the playback flags. One
 * SimpleDownloadController is created per adapter and passed to every bind; pauseVideo pauses it.
 */
package com.elneren.xiaoheihe.module.news.adapter;

import android.content.Context;

import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter;
import com.elneren.xiaoheihe.base.adapter.RVMultiTypeCommonAdapter;
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj;
import com.elneren.xiaoheihe.module.game.SimpleDownloadController;
import com.elneren.xiaoheihe.module.news.NewsHelper;
import com.elneren.xiaoheihe.module.news.viewholderbinder.NewsVHBParam;
import com.elneren.xiaoheihe.module.news.viewholderbinder.NewsViewHolderBinder;
import com.elneren.xiaoheihe.module.news.viewholderbinder.NewsViewHolderBinderFactory;
import com.elneren.xiaoheihe.videoplayer.HVideoView;
import com.elneren.xiaoheihe.view.CustomDialog;

import java.util.List;

public class NewsFeedsAdapter extends RVMultiTypeCommonAdapter<FeedsContentBaseObj> {
    /**
     * Public static flag shared by every instance; it is separate from the per-instance autoPlay.
     */
    public static boolean autoPlayFlag = true;

    /**
     * Read when each row is bound, so setAutoPlay affects rows bound afterwards, not rows already
     * on screen.
     */
    private boolean autoPlay = true;

    private boolean playInList = true;

    /**
     * Null when the two-argument constructor is used, so binders receive a null listener.
     */
    private OnItemActionListener itemActionListener;

    private CustomDialog loadingView;

    private SimpleDownloadController playerHelper;

    private HVideoView videoView;

    private Context context;

    /**
     * Adds per-position play and stop callbacks to the notify listener from ConceptFeedsAdapter.
     */
    public interface OnItemActionListener extends ConceptFeedsAdapter.OnNofityListener {
        void onItemPlay(int position);

        void onItemStop(int position);
    }

    public NewsFeedsAdapter(Context context, List<FeedsContentBaseObj> data) {
        // Delegates with a null listener; the player controller is still created there.
        this(context, data, null);
    }

    public void pauseVideo() {
        playerHelper.pause();
    }

    @Override
    public int getLayoutId(int position, FeedsContentBaseObj entity) {
        return NewsHelper.getInstance().getNewsLayoutIDRes(entity);
    }

    public boolean getAutoPlay() {
        return this.autoPlay;
    }

    @Override
    public void onBindViewHolder(RVCommonAdapter.RVCommonViewHolder holder, FeedsContentBaseObj mRecommendedData) {
        // A new parameter object is built for every bind, so binders see the current autoPlay
        // value. playInList stays true, because nothing in this class changes it.
        NewsVHBParam param = new NewsVHBParam(context, this, itemActionListener, playerHelper, autoPlay, playInList, videoView);

        NewsViewHolderBinder viewHolderBinder = NewsViewHolderBinderFactory.INSTANCE.getViewHolderBinder(param, holder.getItemViewType());
        // A view type with no binder keeps its inflated layout unbound.
        if (viewHolderBinder != null) {
            viewHolderBinder.bindView(holder, mRecommendedData);
        }
    }

    /**
     * 设置自动播放。默认开启，如果不需要自动播放，就设为false
     *
     * @param autoPlay false-关
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public NewsFeedsAdapter(Context context, List<FeedsContentBaseObj> mRecommendedDataList, OnItemActionListener itemActionListener) {
        super(context, mRecommendedDataList);
        this.context = context;
        this.itemActionListener = itemActionListener;
        // Created in the constructor that the other one delegates to, so pauseVideo never finds it
        // null.
        playerHelper = new SimpleDownloadController();
    }

}
