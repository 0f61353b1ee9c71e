/*
 * Shows the app's download tasks as one list, rebuilt from GameDownloadUtils.getDownloadTasks() on
 * resume, on pull-to-refresh and after clear or delete actions. refreshList sorts the tasks and
 * wraps each in an ApkMgrObj of item type 0. It then inserts a type 1 header before the first task
 * whose status is not 5 and a type 2 header before the first task with status 5. ApkMgrAdapter
 * binds each row and gives its buttons to small listener classes. Those classes reach back through
 * the adapter's fragment field to refreshList, showClearDialog, activity and requestCanceller.
 * apkList is the one list shared by refreshList, the item decoration and the adapter.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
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
import com.elneren.xiaoheihe.bean.game.ApkMgrObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.FileUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.lzy.okserver.download.DownloadTask;

public class AppDownloadFragment extends BaseFragment2 {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    /**
     * Created in onViewInflated and null until then, which refreshList checks before notifying.
     */
    private ApkMgrAdapter adapter;
    /**
     * Holds header and task rows in display order, so an index here is an adapter position;
     * refreshList clears and refills this same object, and the decoration and adapter both read
     * it.
     */
    private List<ApkMgrObj> apkList = new ArrayList<>();
    /**
     * Shared with the rows: in-progress rows bind their download button through it,
     * DownloadConfirmCallback starts downloads through it, and onDestroyView releases it.
     */
    SimpleDownloadController requestCanceller = new SimpleDownloadController();

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The Bundle is left empty; no arguments are put in it.
     */
    public static AppDownloadFragment newInstance() {
        Bundle args = new Bundle();
        AppDownloadFragment fragment = new AppDownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks before removing every task whose status is 5; the cancel button only dismisses.
     * ClearHistoryClickListener calls this from the history header's Clear link.
     */
    final void showClearDialog(){
        new CustomDialog.DialogBuilder(activity)
                .setTitle(R.string.prompt)
                .setMessage(R.string.clear_all_finished_apk)
                .setPositiveButton(R.string.clear, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apkList also holds header rows that carry no task, hence the null check
                        // before reading status.
                        for (ApkMgrObj apkMgrObj : apkList) {
                            if (apkMgrObj.getTask() != null && apkMgrObj.getTask().info.status == 5) {
                                apkMgrObj.getTask().remove();
                            }
                        }
                        // Runs once after all removals, so the rows are rebuilt from the task map
                        // a single time.
                        refreshList();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled before super.onDestroyView() runs.
        requestCanceller.release();
        super.onDestroyView();
    }

    @Override
    public void onViewInflated(View getInflatedViewHolder) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        // The @BindView fields mRecyclerView and mRefreshLayout stay null until ButterKnife.bind
        // runs, so every use of them below must come after it.
        unbinder = ButterKnife.bind(this, getInflatedViewHolder);

        mRefreshLayout.setBackgroundColor(getResources().getColor(R.color.white));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Task rows get 12dp on the left and right and 10dp on the top and bottom; header rows
        // (types 1 and 2) keep only the side margins.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);

                int marginLeft = DisplayUtils.dp2px(activity, 12.0F);
                int marginTop = DisplayUtils.dp2px(activity, 10.0F);

                // A position past the end of apkList gets the full task-row margins instead of
                // indexing out of range.
                if (position >= apkList.size()) {
                    outRect.set(marginLeft, marginTop, marginLeft, marginTop);
                    return;
                }

                int type = apkList.get(position).getItemType();
                if (type == 1 || type == 2) {
                    outRect.set(marginLeft, 0, marginLeft, 0);
                } else {
                    outRect.set(marginLeft, marginTop, marginLeft, marginTop);
                }
            }
        });
        adapter = new ApkMgrAdapter();
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // refreshList does its work synchronously, so the refresh indicator is closed
                // right after it returns.
                refreshList();
                mRefreshLayout.finishRefresh();
            }
        });

        // refreshList always loads every task at once, so there is nothing further to page in.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume; this is how a row catches up after an uninstall,
        // since UninstallClickListener does not call refreshList itself.
        refreshList();
    }

    public void refreshList() {
        // Cleared in place, because the adapter was constructed with this same list object.
        apkList.clear();
        List<DownloadTask> taskList = new ArrayList<>();
        for (Map.Entry<String, DownloadTask> entry : GameDownloadUtils.getDownloadTasks().entrySet()) {
            taskList.add(entry.getValue());
        }
        // Collections.sort is stable, and TaskComparator treats any two tasks that are both not at
        // status 5 as equal, so those keep the map's iteration order among themselves.
        Collections.sort(taskList, new TaskComparator());

        for (DownloadTask task : taskList) {
            ApkMgrObj obj = new ApkMgrObj();
            // Every task starts as a row of type 0; the header rows are inserted afterwards.
            obj.setItemType(0);
            obj.setTask(task);
            apkList.add(obj);
        }

        // 记录各个列表分类界面 title 的位置.
        int posTitleDown = -1;
        int posTitleHistory = -1;

        // Finds the first index of a task not at status 5 and the first index of one at status 5,
        // with -1 meaning there is none. Example: statuses [2, 5, 5] give posTitleDown 0 and
        // posTitleHistory 1.
        for (int index = 0; index < apkList.size(); ++index) {
            ApkMgrObj obj = apkList.get(index);
            if (obj.getItemType() == 0 && obj.getTask() != null) {

                if (obj.getTask().info.status != 5 && posTitleDown == -1) {
                    posTitleDown = index;
                } else if (obj.getTask().info.status == 5 && posTitleHistory == -1) {
                    posTitleHistory = index;
                }
            }
        }

        // 将位置的标志给添加进去
        if (posTitleHistory != -1) {
            // The history header goes in first, so inserting at the later index leaves the earlier
            // index valid. Continuing [2, 5, 5]: type 2 at 1 gives [2, H2, 5, 5], then type 1 at 0
            // gives [H1, 2, H2, 5, 5].
            ApkMgrObj obj = new ApkMgrObj();
            obj.setItemType(2);
            apkList.add(posTitleHistory, obj);
        }
        if (posTitleDown != -1) {
            ApkMgrObj obj = new ApkMgrObj();
            obj.setItemType(1);
            apkList.add(posTitleDown, obj);
        }

        // show list or show empty view
        if (adapter != null) {
            // adapter is null before onViewInflated, and in that case only the data is rebuilt.
            adapter.notifyDataSetChanged();
        }
        // With no tasks no headers are added either, so an empty task map shows the empty view.
        if (apkList.isEmpty()) {
            showEmptyView();
        } else {
            showContent();
        }
    }

    /**
     * Orders by the difference of statuses only when at least one task is at status 5. For
     * example, 2 against 5 gives -3, so the status 2 task goes first, and two status 5 tasks
     * compare as 0.
     */
    class TaskComparator implements Comparator<DownloadTask> {
        public int compare(DownloadTask o1, DownloadTask o2) {
            // 两个都未下载完成时视为相等
            if (o1.info.status != 5 && o2.info.status != 5) {
                return 0;
            }
            return o1.info.status - o2.info.status;
        }
    }

    /**
     * Chooses a layout per item type and binds each row, attaching listeners that each receive
     * this adapter.
     */
    class ApkMgrAdapter extends MultiLayoutRecyclerAdapter<ApkMgrObj> {
        /**
         * Lets the listener classes reach showClearDialog, refreshList, activity and
         * requestCanceller from the adapter they are given.
         */
        final AppDownloadFragment fragment = AppDownloadFragment.this;

        public ApkMgrAdapter() {
            // Hands apkList itself to the base adapter; refreshList mutates that object instead of
            // replacing the field.
            super(activity, apkList);
        }

        @Override
        public int getItemLayoutId(int position, ApkMgrObj item) {
            // Both header types share one title layout, and bindItem gives them their text. Any
            // other type, including 0, uses the task row layout.
            if (1 == item.getItemType()) {
                return R.layout.component_2_col_l_title_16;
            } else if (2 == item.getItemType()) {
                return R.layout.component_2_col_l_title_16;
            }
            return R.layout.item_apk_mgr;
        }

        @Override
        public void bindItem(BaseRecyclerAdapter.ViewHolder holder, ApkMgrObj item) {
            // 各种类型的 UI 重新绑定. 绑定数据和事件
            if (1 == item.getItemType()) {
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                View vgMore = (View) holder.getView(R.id.vg_more);

                tvTitle.setText(R.string.downloading);
                // The downloading header hides the more group that the history header shows.
                vgMore.setVisibility(View.GONE);
            } else if (2 == item.getItemType()) {
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                View vgMore = (View) holder.getView(R.id.vg_more);
                TextView tvMore = (TextView) holder.getView(R.id.tv_more);
                ImageView ivArrow = (ImageView) holder.getView(R.id.iv_more);

                tvTitle.setText(R.string.download_history);
                vgMore.setVisibility(View.VISIBLE);

                tvTitle.setText(activity.getResources().getString(R.string.download_history));
                tvMore.setText(activity.getResources().getString(R.string.clear));
                ivArrow.setVisibility(View.GONE);

                // The Clear link opens the confirmation dialog through ClearHistoryClickListener.
                vgMore.setOnClickListener(new ClearHistoryClickListener(this));
            } else {
                View vgContent = holder.getItemView();
                ImageView iv = (ImageView) holder.getView(R.id.iv_avatar);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvPresize = (TextView) holder.getView(R.id.tv_download);

                TextView tvBtnLeft = (TextView) holder.getView(R.id.tv_progress_btn_left);
                TextView tvBtnRight = (TextView) holder.getView(R.id.tv_progress_btn_right);

                TextView tvProgress = (TextView) holder.getView(R.id.tv_progress);
                ProgressBar pbLoading = (ProgressBar) holder.getView(R.id.pb_download);

                DownloadTask task = item.getTask();

                // task.progress.extra1 must hold a GameObj, or the cast throws.
                GameObj gameObj = (GameObj) task.progress.extra1;
                // bundle_id is the package tested for installation below and the one passed to the
                // uninstall listener.
                String bundle_id = gameObj.getBundle_id();

                ImageLoader.loadImage(gameObj.getAppicon(), iv);
                tvName.setText(gameObj.getName());

                // UI 绑定
                if (GameDownloadUtils.isPackageInstalled(bundle_id)) {
                    tvPresize.setVisibility(View.GONE);
                    tvBtnRight.setVisibility(View.VISIBLE);

                    pbLoading.setVisibility(View.GONE);
                    if (null != tvProgress) {
                        tvProgress.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
                        tvProgress.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                        tvProgress.setVisibility(View.VISIBLE);
                        tvProgress.setText(activity.getResources().getString(R.string.download_completed));
                    }

                    // The delete button appears only while the file at task.progress.filePath
                    // exists; after DeleteApkClickListener deletes it and calls refreshList, the
                    // rebind hides the button.
                    if (FileUtils.fileExists(task.progress.filePath)) {
                        tvBtnLeft.setVisibility(View.VISIBLE);
                        tvBtnLeft.setBackgroundResource(R.drawable.btn_divider_bg_2dp);
                        tvBtnLeft.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
                        tvBtnLeft.setText(activity.getResources().getString(R.string.delete_apk_file));
                        tvBtnLeft.setOnClickListener(new DeleteApkClickListener(this, task));
                    } else {
                        tvBtnLeft.setVisibility(View.GONE);
                    }

                    tvBtnRight.setBackgroundResource(R.drawable.btn_divider_bg_2dp);
                    tvBtnRight.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
                    tvBtnRight.setText(activity.getResources().getString(R.string.uninstall));
                    tvBtnRight.setOnClickListener(new UninstallClickListener(this, bundle_id));
                } else if (task.progress.status == 5) {
                    // 安装过程
                    tvPresize.setVisibility(View.GONE);
                    tvBtnRight.setVisibility(View.VISIBLE);

                    pbLoading.setVisibility(View.GONE);
                    if (null != tvProgress) {
                        tvProgress.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
                        tvProgress.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                        tvProgress.setVisibility(View.VISIBLE);
                        tvProgress.setText(activity.getResources().getString(R.string.download_completed));
                    }

                    if (FileUtils.fileExists(task.progress.filePath)) {
                        tvBtnLeft.setVisibility(View.VISIBLE);
                        tvBtnLeft.setBackgroundResource(R.drawable.btn_divider_bg_2dp);
                        tvBtnLeft.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
                        tvBtnLeft.setText(activity.getResources().getString(R.string.delete_apk_file));
                        // Does the same as DeleteApkClickListener, deleting the file and then
                        // calling refreshList; afterwards this row rebinds into the Download
                        // branch below.
                        tvBtnLeft.setOnClickListener(new DeleteApkFileClickListener(this, task));

                        tvBtnRight.setBackgroundResource(R.drawable.btn_primary_2dp);
                        tvBtnRight.setTextColor(activity.getResources().getColor(R.color.white));
                        tvBtnRight.setText(activity.getResources().getString(R.string.install_app));
                        tvBtnRight.setOnClickListener(new InstallClickListener(this, task));

                    } else {
                        tvBtnLeft.setVisibility(View.GONE);

                        tvBtnRight.setBackgroundResource(R.drawable.btn_primary_2dp);
                        tvBtnRight.setTextColor(activity.getResources().getColor(R.color.white));
                        tvBtnRight.setText(activity.getResources().getString(R.string.download));
                        // The holder and game are kept so DownloadConfirmCallback can start the
                        // download into this row after the user confirms.
                        tvBtnRight.setOnClickListener(new DownloadClickListener(this, holder, gameObj));
                    }

                } else {
                    // 普通正在下载的 UI
                    tvBtnLeft.setBackgroundResource(R.drawable.btn_primary_2dp);
                    tvBtnLeft.setTextColor(activity.getResources().getColor(R.color.white));

                    // Only the left button's style is set here; requestCanceller is handed the
                    // holder and game to bind this row's download controls.
                    requestCanceller.bindDownloadButton(holder, gameObj, true);
                }

                // Tapping anywhere on a task row opens the game's detail screen, whichever branch
                // above ran.
                vgContent.setOnClickListener(new OpenGameDetailClickListener(this, gameObj));
            }
        }
    }
}
