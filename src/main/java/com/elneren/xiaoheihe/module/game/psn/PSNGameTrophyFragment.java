/*
 * Shows one player's PSN trophies for a game in a pull-to-refresh list whose header holds a game
 * card and sort tabs. onViewInflated reads the arguments, builds the header-wrapped adapter and
 * calls loadTrophies. The response goes to bindResult, which refills trophyList and sorts it with
 * TrophyComparator by sortType. trophyList is the same list trophyAdapter was built with, so
 * sorting it in place and notifying headerAdapter redraws the rows. shareTrophies renders the list
 * area and a share card to bitmaps held in shareBitmaps until the share listener releases them.
 */
package com.elneren.xiaoheihe.module.game.psn;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.psn.PSNGameTrophyObj;
import com.elneren.xiaoheihe.bean.game.psn.PSNGameTrophyResult;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PSNGameTrophyFragment extends BaseFragment2 {
    private static final String PLAYER_ID_KEY = "player_id";
    private static final String PSN_CID_KEY = "psn_cid";
    private String playerId;
    private String psnCid;
    /**
     * 0 selects the earned-timestamp order and any other value the earned-rate order; the tab
     * listener in bindResult changes it and resorts.
     */
    private int sortType = 0;

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * Both containers are found in the header view in onViewInflated and refilled by bindResult on
     * every response.
     */
    private ViewGroup gameInfoContainer;
    private ViewGroup titleContainer3;
    private BaseRecyclerAdapter<PSNGameTrophyObj> trophyAdapter;
    private RVHeaderFooterAdapter headerAdapter;

    /**
     * Passed to trophyAdapter by reference, so it must be changed in place rather than replaced.
     */
    private List<PSNGameTrophyObj> trophyList = new ArrayList<>();

    /**
     * Fetches on the io scheduler and delivers on the main thread, registering the subscription
     * through addDisposable. Every callback returns early once the fragment is no longer active,
     * so no view is touched after it is gone. Both refresh and load-more are finished on
     * completion and on error, so the pull indicator always stops.
     */
    private void loadTrophies() {
        addDisposable(ApiClient.getApi().getPsnGameTrophies(
                playerId, psnCid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PSNGameTrophyResult>>() {
                    @Override
                    public void onNext(Result<PSNGameTrophyResult> result) {
                        if (!isActive()) {
                            return;
                        }

                        super.onNext(result);
                        // getResult() may be null; bindResult then shows the content and leaves
                        // the list as it was.
                        bindResult(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }

                        super.onComplete();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }

                        super.onError(e);
                        // The error view replaces the list; onRetry shows loading and fetches
                        // again.
                        showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                })
        );
    }

    /**
     * Sorts descending, by earned timestamp when the mode is 0, otherwise by earned rate.
     */
    class TrophyComparator implements Comparator<PSNGameTrophyObj> {
        int sortMode = 0;

        public TrophyComparator(int sortMode) {
            this.sortMode = sortMode;
        }

        @Override
        public int compare(PSNGameTrophyObj o1, PSNGameTrophyObj o2) {
            // Each branch returns f2.compareTo(f1), the reverse of natural order, so larger values
            // come first: earned timestamps 100 and 250 put the 250 trophy ahead of the 100 one.
            if (sortMode == 0) {
                Float f1 = NumberUtils.parseFloat(o1.getEarned_timestamp());
                Float f2 = NumberUtils.parseFloat(o2.getEarned_timestamp());
                return f2.compareTo(f1);
            } else {
                Float f1 = NumberUtils.parseFloat(o1.getEarned_rate());
                Float f2 = NumberUtils.parseFloat(o2.getEarned_rate());
                return f2.compareTo(f1);
            }
        }
    }

    /**
     * The ids go into the fragment arguments, which the framework keeps across recreation;
     * onViewInflated reads them back into playerId and psnCid.
     */
    public static PSNGameTrophyFragment newInstance(String player_id, String psn_cid) {
        PSNGameTrophyFragment psnGameTrophyFragment = new PSNGameTrophyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PLAYER_ID_KEY, player_id);
        bundle.putString(PSN_CID_KEY, psn_cid);
        psnGameTrophyFragment.setArguments(bundle);

        return psnGameTrophyFragment;
    }

    /**
     * showContent runs even for a null result. The game card is bound only when a game is present.
     * The tab listener is attached again on each result; on selection it stores the new sortType,
     * rebinds the tabs with that selection and no listener, and resorts the current list without a
     * new request.
     */
    private void bindResult(PSNGameTrophyResult result) {
        showContent();

        if (result != null) {
            // Cleared before refilling, so a pull-to-refresh replaces the rows instead of
            // appending to them.
            trophyList.clear();
            if (result.getGame() != null) {
                PSNViewHelper.bindGameItem(new BaseRecyclerAdapter.ViewHolder(R.layout.item_psn_player_game, gameInfoContainer), result.getGame(), new GameClickListener(this, result));
            }
            PSNViewHelper.bindAchievementTabs(titleContainer3, sortType, new AccountViewUtils.OnFilterSelectedListener<Integer>() {
                @Override
                public void onSelected(Integer value) {
                    sortType = value;
                    PSNViewHelper.bindAchievementTabs(titleContainer3, sortType, null);
                    sortTrophies();
                }
            });
            if (result.getList() != null) {
                trophyList.addAll(result.getList());
            }
            sortTrophies();
        }
    }

    /**
     * headerAdapter is the adapter set on the RecyclerView and wraps trophyAdapter, so it is the
     * one notified; the whole list is redrawn because any row may move.
     */
    private void sortTrophies() {
        Collections.sort(trophyList, new TrophyComparator(sortType));
        headerAdapter.notifyDataSetChanged();
    }

    /**
     * Holds every bitmap made for the current share, a null entry included when the card fails to
     * render; emptied by releaseShareBitmaps.
     */
    private ArrayList<Bitmap> shareBitmaps = new ArrayList<>();

    /**
     * Captures mRefreshLayout at screen width and its measured height, puts that image and a
     * caption into the share card, renders the card at its natural size and opens the share dialog
     * with it. If either capture returns null a failure toast is shown and no dialog opens.
     */
    public void shareTrophies() {
        int width = DisplayUtils.getScreenWidth(activity);
        int height = mRefreshLayout.getMeasuredHeight();
        Bitmap sourceBitmap = ImageLoader.viewToBitmap(mRefreshLayout, width, height);
        if (sourceBitmap != null) {
            shareBitmaps.add(sourceBitmap);
            RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.layout_share_dac, (ViewGroup) getContentView(), false);
            ImageView iv_share_image = (ImageView) relativeLayout.findViewById(R.id.iv_share_image);
            TextView tv_share_desc = (TextView) relativeLayout.findViewById(R.id.tv_share_desc);
            iv_share_image.setImageBitmap(sourceBitmap);
            tv_share_desc.setText(String.format(ResourceUtils.getString(R.string.share_tips), "PS4主机"));
            // UNSPECIFIED, so the share layout takes its natural size, and
            // that size is used for the bitmap.
            relativeLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            Bitmap bitmap = ImageLoader.viewToBitmap(relativeLayout, relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeight());
            // Added before the null check; releaseShareBitmaps skips null entries.
            shareBitmaps.add(bitmap);
            if (bitmap != null) {
                UMImage image = new UMImage(activity, bitmap);
                ShareUtils.showShareDialog(activity, titleBar, true, true, null, null, null, image, null, shareListener);
            } else {
                ToastUtils.show(getString(R.string.fail));
            }
        } else {
            ToastUtils.show(getString(R.string.fail));
        }
    }

    /**
     * Releases the share bitmaps on success, error and cancel; onStart does nothing, so they stay
     * alive while the share is in progress.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show(getString(R.string.share_success));
            releaseShareBitmaps();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show(R.string.share_fail);
            releaseShareBitmaps();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            releaseShareBitmaps();
        }
    };

    /**
     * Recycles each non-null bitmap not yet recycled, then empties the list, so a second call does
     * nothing. No view may still show these bitmaps afterwards. It then asks the runtime for a
     * garbage collection.
     */
    public void releaseShareBitmaps() {
        for (Bitmap bitmap : shareBitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        shareBitmaps.clear();
        System.gc();
    }

    @Override
    public void onViewInflated(View contentView) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        // ButterKnife fills mRefreshLayout and mRecyclerView; unbinder is a field inherited from
        // the base class.
        unbinder = ButterKnife.bind(this, contentView);
        if (getArguments() != null) {
            playerId = getArguments().getString(PLAYER_ID_KEY);
            psnCid = getArguments().getString(PSN_CID_KEY);
        }
        // With clipping off, the 4dp top and bottom padding leaves room at the ends while rows can
        // still scroll through it.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, DisplayUtils.dp2px(activity, 4f), 0, DisplayUtils.dp2px(activity, 4f));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        trophyAdapter = new BaseRecyclerAdapter<PSNGameTrophyObj>(activity, trophyList, R.layout.item_psn_game_single_trophy) {
            @Override
            public void convert(ViewHolder holder, PSNGameTrophyObj bean) {
                // The offsets treat adapter position as list index plus one, for the header row: a
                // row at index i gets previous index i-1 and next index i+1. A finish sum of 1
                // marks a switch between finished and unfinished when finish is 0 or 1. With
                // finish values [1,1,0], index 1 gets showHiddenTips from its next row, and index
                // 2 (adapter position 3, equal to the size) gets showHiddenTips as the last row
                // and hideUnlockedTips when sortType is 0.
                int previousPosition = holder.getAdapterPosition() - 2;
                int nextPosition = holder.getAdapterPosition() + 0;
                boolean showHiddenTips = false;
                boolean hideUnlockedTips = false;
                if (holder.getAdapterPosition() == trophyList.size() || nextPosition < trophyList.size() && nextPosition >= 0 && trophyList.get(nextPosition).getFinish() + bean.getFinish() == 1) {
                    showHiddenTips = true;
                }

                if (previousPosition >= 0 && previousPosition < trophyList.size() && trophyList.get(previousPosition).getFinish() + bean.getFinish() == 1 && sortType == 0) {
                    hideUnlockedTips = true;
                }
                PSNViewHelper.bindTrophyItem((ViewGroup) holder.itemView, bean, showHiddenTips, hideUnlockedTips);
            }
        };
        // The header is added to this wrapper, not to trophyAdapter, so header rows and trophy
        // rows share one adapter.
        headerAdapter = new RVHeaderFooterAdapter(trophyAdapter);
        View headerView = layoutInflater.inflate(R.layout.item_psn_game_trophy_header, mRecyclerView, false);
        gameInfoContainer = (ViewGroup) headerView.findViewById(R.id.vg_game_info);
        titleContainer3 = (ViewGroup) headerView.findViewById(R.id.vg_title);
        headerAdapter.addHeaderView(R.layout.item_psn_game_trophy_header, headerView);
        mRecyclerView.setAdapter(headerAdapter);
        // All data comes in one request, so load-more is off and only pull-to-refresh calls
        // loadTrophies again.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadTrophies();
            }
        });
        showLoadingView();
        loadTrophies();
    }

    @Override
    protected void onRetry() {
        // Shows loading again before fetching with the same playerId and psnCid.
        showLoadingView();
        loadTrophies();
    }
}
