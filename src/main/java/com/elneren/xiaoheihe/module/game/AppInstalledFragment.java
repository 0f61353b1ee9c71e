/*
 * Shows the games whose apps are installed on the device, with uninstall, open and detail actions
 * per row. On each resume or pull-to-refresh, loadDownloadedGames reads the list stored under
 * "download_installed" on an IO thread and drops entries whose package is gone.
 * collectInstalledGames then appends finished download tasks whose package is installed, and
 * refreshList redraws and saves the merged list back. installedGames is the one list these methods
 * and the adapter work on, on the main thread. Rows for games that are not installed hand their
 * button to downloadHelper, which is released with the view.
 */
package com.elneren.xiaoheihe.module.game;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.DownloadUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppInstalledFragment extends BaseFragment2 {
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * Created in onViewInflated, so it is null before then; the callbacks and refreshList
     * null-check it.
     */
    private InstalledAdapter adapter;
    private List<GameObj> installedGames = new ArrayList<>();
    private SimpleDownloadController downloadHelper = new SimpleDownloadController();

    public static AppInstalledFragment newInstance() {
        AppInstalledFragment fragment = new AppInstalledFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Replaces the list's contents when the stored entries arrive, then onComplete calls
     * collectInstalledGames. Runs on every resume and pull-to-refresh.
     */
    private void loadDownloadedGames() {
        // The read runs on an IO thread and results arrive on the main thread, where the list and
        // adapter are touched; addDisposable registers the subscription.
        addDisposable(DownloadUtils.load("download_installed", GameObj.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<List<GameObj>>() {
                    @Override
                    public void onNext(List<GameObj> gameObjList) {
                        // Replaces rather than appends, so repeated resumes don't pile up copies;
                        // a result StringUtils.isEmpty reports as empty leaves the list empty.
                        installedGames.clear();
                        if (!StringUtils.isEmpty(gameObjList)) {
                            installedGames.addAll(gameObjList);
                        }
                        if (!StringUtils.isEmpty(installedGames)) {
                            // Iterator.remove lets entries be dropped while looping; removing
                            // through the list inside a for-each would throw
                            // ConcurrentModificationException.
                            Iterator<GameObj> it = installedGames.iterator();
                            while (it.hasNext()) {
                                GameObj game = it.next();
                                if (!GameDownloadUtils.isPackageInstalled(game.getBundle_id())) {
                                    //原来下载进度表中是安装状态，但是现在未安装，删除
                                    it.remove();
                                }
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // When isActive reports false, no merge, redraw or save runs.
                        if (!isActive()) {
                            return;
                        }
                        collectInstalledGames();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        // A failed load leaves the stored list untouched and shows the current
                        // entries.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (installedGames.isEmpty()) {
                            showEmptyView();
                        } else {
                            showContent();
                        }
                    }
                }));
    }

    private void collectInstalledGames() {
        // Adds each download task whose progress status equals 5 and whose package is installed,
        // unless contains finds an equal game already listed, so duplicates are caught only as far
        // as GameObj equality matches them. Each task's extra1 must hold a GameObj: any other type
        // throws ClassCastException, and null makes getBundle_id throw NullPointerException.
        Map<String, com.lzy.okserver.download.DownloadTask> downloadTaskMap = GameDownloadUtils.getDownloadTasks();
        for (Map.Entry<String, com.lzy.okserver.download.DownloadTask> entry : downloadTaskMap.entrySet()) {
            com.lzy.okserver.download.DownloadTask downloadTask = entry.getValue();
            GameObj game = (GameObj) downloadTask.progress.extra1;
            String bundleId = game.getBundle_id();
            if (downloadTask.progress.status == 5 && GameDownloadUtils.isPackageInstalled(bundleId) && !installedGames.contains(game)) {
                installedGames.add(game);
            }
        }
        refreshList();
    }

    private void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (installedGames.isEmpty()) {
            showEmptyView();
        } else {
            showContent();
        }
        // Saving after the merge stores both removals and additions, so the next load starts from
        // this list; for example, stored [A, B] with B uninstalled plus a finished task for
        // installed C is saved as [A, C].
        DownloadUtils.save("download_installed", installedGames);
    }

    @Override
    public void onDestroyView() {
        // Frees the controller that rows for games that are not installed were bound to, before
        // the base teardown runs.
        downloadHelper.release();
        super.onDestroyView();
    }

    @Override
    public void onViewInflated(View view) {
        // The content layout is set before ButterKnife.bind looks up srl and rv from view.
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);
        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each item gets 12dp left and right and 10dp top and bottom, so two neighbouring
                // rows end up 20dp apart and the first row sits 10dp below the top.
                int axial = DisplayUtils.dp2px(activity, 12.0f);
                int vertical = DisplayUtils.dp2px(activity, 10.0f);
                outRect.set(axial, vertical, axial, vertical);
            }
        });
        adapter = new InstalledAdapter();
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadDownloadedGames();
                // finishRefresh runs right after the load starts, so the indicator closes without
                // waiting for the asynchronous result.
                mRefreshLayout.finishRefresh();
            }
        });
        // Rows come only from local storage and download tasks, so there is nothing to page in.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up apps installed or uninstalled while the screen was
        // away, for example after the uninstall button's action.
        loadDownloadedGames();
    }

    class InstalledAdapter extends MultiLayoutRecyclerAdapter<GameObj> {
        public InstalledAdapter() {
            super(activity, installedGames);
        }

        @Override
        public int getItemLayoutId(int viewType, GameObj item) {
            return R.layout.item_apk_mgr;
        }

        @Override
        public void bindItem(BaseRecyclerAdapter.ViewHolder holder, final GameObj game) {
            View itemView = holder.getItemView();
            ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            TextView tvDownload = (TextView) holder.getView(R.id.tv_download);
            TextView tvProgressBtnLeft = (TextView) holder.getView(R.id.tv_progress_btn_left);
            TextView tvProgressBtnRight = (TextView) holder.getView(R.id.tv_progress_btn_right);
            TextView tvProgress = (TextView) holder.getView(R.id.tv_progress);
            ProgressBar pbDownload = (ProgressBar) holder.getView(R.id.pb_download);
            final String bundleId = game.getBundle_id();
            ImageLoader.loadImage(game.getAppicon(), ivAvatar);
            tvName.setText(game.getName());
            // Checked at bind time because a package can disappear after the list was filtered;
            // such a row takes the else branch and shows download controls instead.
            if (GameDownloadUtils.isPackageInstalled(bundleId)) {
                tvDownload.setVisibility(View.GONE);
                tvProgressBtnLeft.setVisibility(View.VISIBLE);
                tvProgressBtnRight.setVisibility(View.VISIBLE);
                pbDownload.setVisibility(View.GONE);
                // Only tvProgress is null-checked; the other views are used directly and must
                // exist in item_apk_mgr.
                if (tvProgress != null) {
                    tvProgress.setVisibility(View.GONE);
                }

                tvProgressBtnLeft.setBackgroundResource(R.drawable.btn_divider_bg_2dp);
                tvProgressBtnLeft.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
                tvProgressBtnLeft.setText(activity.getResources().getString(R.string.uninstall));
                tvProgressBtnLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResourceUtils.uninstallApp(activity, bundleId);
                    }
                });

                tvProgressBtnRight.setText(activity.getResources().getString(R.string.open_app));
                tvProgressBtnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResourceUtils.openApp(activity, bundleId);
                    }
                });
            } else {
                // The left button's colours are reset here because a recycled row may still carry
                // the installed style; bindDownloadButton sets up the rest of the row.
                tvProgressBtnLeft.setBackgroundResource(R.drawable.btn_interactive_2dp);
                tvProgressBtnLeft.setTextColor(activity.getResources().getColor(R.color.white));
                downloadHelper.bindDownloadButton(holder, game, true);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the game's detail page with its source, the app id from
                    // GameCardBinder, the game type and the current user's Steam and user ids.
                    activity.startActivity(GameDetailsActivity.buildChannelIntent(activity, game.getH_src(), GameCardBinder.getGameAppId(game)
                            , game.getGame_type(), null, UserUtils.getSteamId(), UserUtils.getUserId(), null));
                }
            });
        }
    }
}
