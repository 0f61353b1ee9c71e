/*
 * Shows a user's PC media in a two-column grid grouped under date header rows, with multi-select
 * deletion. installViews wires refresh and load-more, the span lookup, spacing decoration and
 * delete button, then starts the first load. loadMedia fetches a page after lastCreateTime, and
 * appendMedia either replaces or extends mediaList, inserting a section row whenever the formatted
 * date changes and numbering media within each section. The span lookup, decoration and checked-id
 * scan all read mediaList by adapter position, and it is only changed in main-thread callbacks
 * followed by notifyDataSetChanged. A successful delete reloads from the first page.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.PCMediaListObj;
import com.elneren.xiaoheihe.bean.account.PCMediaObj;
import com.elneren.xiaoheihe.module.bbs.adapter.PCMediaListAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * PC媒体列表界面，支持多选删除
 */
public class MyPCMediaActivity extends BaseActivity {

    /**
     * Intent extra key for the user whose media are listed; newIntent writes it and installViews
     * reads it before the adapter is built.
     */
    private static final String USER_ID_KEY = "user_id";

    private String userId;

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_delete)
    TextView mDeleteTextView;

    private PCMediaListAdapter mediaAdapter;
    /**
     * Holds section rows and media rows together, and is passed to the adapter at construction.
     */
    private List<PCMediaObj> mediaList = new ArrayList<PCMediaObj>();
    /**
     * Kept in a field so that running installViews again removes the old decoration before adding
     * it, instead of stacking a second one.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Paging cursor: null means fetch the first page and replace the list; otherwise it is the
     * create_time of the last row, used to fetch the next page.
     */
    private String lastCreateTime;

    @Override
    protected void reloadData() {
        // Clearing the cursor makes the result replace the list rather than append to it.
        lastCreateTime = null;
        showLoading();
        loadMedia();
    }

    public static Intent newIntent(Context context, String userId){
        Intent intent = new Intent(context, MyPCMediaActivity.class);
        intent.putExtra(USER_ID_KEY, userId);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_my_pc_media);
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra(USER_ID_KEY);
        mTitleBar.setTitle(getString(R.string.choose_item));
        mTitleBarDivider.setVisibility(View.VISIBLE);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                lastCreateTime = null;
                loadMedia();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // The last row is always a media row, because appendMedia adds each section just
                // before its first media, so this is a real create_time; with an empty list the
                // cursor keeps its current value.
                if (mediaList.size() > 0) {
                    lastCreateTime = mediaList.get(mediaList.size() - 1).getCreate_time();
                }
                loadMedia();
            }
        });
        // Two columns: section rows take the full span count so each header sits on its own row,
        // and media rows take one column each.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions outside mediaList get full width instead of causing an index error.
                if (position < 0 || position >= mediaList.size()) return layoutManager.getSpanCount();

                final PCMediaObj media = mediaList.get(position);
                if (media.getItemType() == PCMediaObj.ITEM_TYPE_SECTION) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        mediaAdapter = new MediaAdapter(this, context, mediaList, userId);
        mediaAdapter.setManageMode(true);
        mRecyclerView.setAdapter(mediaAdapter);
        if (itemDecoration == null) {
            itemDecoration = new RecyclerView.ItemDecoration() {

                Paint paint = new Paint();

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Section rows get 10dp on both sides; media rows get a 1dp top gap, and a 1dp
                    // bottom gap only when they sit in the last row of their section.
                    final int position = parent.getChildAdapterPosition(view);
                    // The bounds check uses mediaList, while the look-ahead checks below use the
                    // adapter's count and data list.
                    final int count = mediaAdapter.getItemCount();
                    int bot = 0;
                    if (position < 0 || position >= mediaList.size()) {
                        outRect.set(0, 0, 0, 0);
                        return;
                    }

                    PCMediaObj adapterItem = mediaList.get(position);

                    if (adapterItem.getItemType() == PCMediaObj.ITEM_TYPE_SECTION) {
                        outRect.set(DisplayUtils.dp2px(context, 10), 0, DisplayUtils.dp2px(context, 10), 0);
                    } else {
                        // Example: a section with indices 0, 1 and 2 followed by a header; index 2
                        // sees the header next and gets 1dp, index 1 is odd and gets 0, and index
                        // 0 sees another media row two ahead and gets 0.
                        if (position + 1 >= count) { // 判断是否为最后一项
                            bot = DisplayUtils.dp2px(context, 1);
                        } else if (position + 1 < count && PCMediaObj.ITEM_TYPE_SECTION == mediaAdapter.getDataList().get(position + 1).getItemType()) { // 判断下一项为标题
                            bot = DisplayUtils.dp2px(context, 1);
                        } else if (position + 1 < count && PCMediaObj.ITEM_TYPE_ITEM == mediaAdapter.getDataList().get(position + 1).getItemType()
                                && (mediaAdapter.getDataList().get(position).getIndex() % 2 == 0)
                                && position + 2 < count
                                && PCMediaObj.ITEM_TYPE_SECTION == mediaAdapter.getDataList().get(position + 2).getItemType()) { // 判断下下项为标题
                            bot = DisplayUtils.dp2px(context, 1);
                        } else if (position + 1 < count && PCMediaObj.ITEM_TYPE_ITEM == mediaAdapter.getDataList().get(position + 1).getItemType() && (mediaAdapter.getDataList().get(position).getIndex() % 2 == 0)
                                && position + 2 >= count) { // 判断下下项不存在
                            bot = DisplayUtils.dp2px(context, 1);
                        }
                        // Even index means the left column, since each section restarts at 0 and
                        // its header fills a whole row; the left cell gets the 10dp outer margin,
                        // the right cell a 1dp gap plus 10dp on the right.
                        if (adapterItem.getIndex() % 2 == 0) {
                            outRect.set(DisplayUtils.dp2px(context, 10), DisplayUtils.dp2px(context, 1), 0, bot);
                        } else {
                            outRect.set(DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 10), bot);
                        }
                    }
                }

                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    // Item decorations draw before the children, so filling the parent's bounds
                    // white makes the 1dp gaps left by the offsets show as white lines.
                    paint.setColor(Color.WHITE);
                    c.drawRect(parent.getLeft(), parent.getTop(), parent.getRight(), parent.getBottom(), paint);
                }
            };
        } else {
            // Reinstall path: the existing decoration is detached so the add below leaves exactly
            // one.
            mRecyclerView.removeItemDecoration(itemDecoration);
        }
        mRecyclerView.addItemDecoration(itemDecoration);

        ViewUtils.setVisibility(mDeleteTextView, View.VISIBLE);
        mDeleteTextView.setText("\uf1f8 " + getString(R.string.delete));
        // The listener reads getCheckedIds at tap time, so it needs no state of its own.
        mDeleteTextView.setOnClickListener(new DeleteClickListener(this));

        // The first load runs with a null cursor, so it fills the list from scratch.
        showLoading();
        loadMedia();
    }

    /**
     * 从网络获取媒体并显示
     */
    private void loadMedia() {
        // Work runs on the io scheduler and results arrive on the main thread, so mediaList and
        // views are only touched there; addDisposable registers the subscription with the base
        // activity.
        addDisposable(ApiClient.getApi().getPcMediaList(userId,0, 30, lastCreateTime)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PCMediaListObj>>() {
                    @Override
                    public void onNext(Result<PCMediaListObj> result) {
                        // Once the screen is no longer active, results are dropped and no view is
                        // touched.
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        appendMedia(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // Both finish calls run because this method serves both refresh and
                        // load-more; the 0 argument finishes without delay.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // On failure the list keeps its previous rows behind the error view.
                        showError();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);

                    }
                }));
    }

    /**
     * 将媒体添加到当前显示列表中
     */
    private void appendMedia(PCMediaListObj mediaListObj) {
        // Called before the null check so that an empty response still leaves the loading state.
        showContentView();
        // A missing result leaves the list untouched, even on a refresh, so the old rows stay.
        if (mediaListObj == null || mediaListObj.getMedia() == null) {
            return;
        }
        // Clearing happens only when the response arrives, so old rows stay visible while a
        // refresh is in flight.
        if (lastCreateTime == null) {
            mediaList.clear();
        }

        int lastIndex = 0;
        PCMediaObj lastMedia = null;

        // index是该媒体在所属日期分组内的位置
        if (mediaList.size() > 0) {
            // Continuing from the previous page: if the first new media formats to the same date
            // as this row, it joins that section. Example: last index 4 and same date gives no new
            // header and index 5.
            lastMedia = mediaList.get(mediaList.size() - 1);

            lastIndex = lastMedia.getIndex() + 1;
        }

        for (PCMediaObj media : mediaListObj.getMedia()) {
            String title = DateUtils.formatDate(context, media.getCreate_time());
            // Grouping compares formatted strings, so each section holds whatever range of times
            // formatDate maps to one title.
            if (lastMedia == null || !title.equals(DateUtils.formatDate(context, lastMedia.getCreate_time()))) {
                final PCMediaObj section = new PCMediaObj();
                section.setItemType(PCMediaObj.ITEM_TYPE_SECTION);
                // A section row stores the formatted date title in create_time, not a timestamp.
                section.setCreate_time(title);
                mediaList.add(section);
                lastIndex = 0;
            }
            // The in-section index decides left or right column in the decoration.
            media.setIndex(lastIndex++);
            mediaList.add(media);
            lastMedia = media;
        }
        mediaAdapter.notifyDataSetChanged();
        // The button state is recomputed from the new list, since a refresh may have replaced
        // every checked row.
        mDeleteTextView.setEnabled(!StringUtils.isEmpty(getCheckedIds()));
        showContentView();
    }

    /**
     * 删除媒体
     */
    final void deleteMedia(String ids) {
        // Sends the underscore-joined ids from getCheckedIds in one request.
        addDisposable(ApiClient.getApi().deleteMedia(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        ToastUtils.show(getString(R.string.success));
                        // On success the list is replaced by a fresh first page rather than having
                        // rows removed locally.
                        lastCreateTime = null;
                        loadMedia();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // On failure the list and the current selection stay as they were.
                        ToastUtils.show(getString(R.string.fail));
                    }
                }));
    }

    /**
     * 获取所有选中的媒体id，以"_"分隔
     */
    final String getCheckedIds() {
        // Example: checked rows with ids 12 and 37 give "12_37"; with none checked the result is
        // empty, which every caller treats as nothing selected.
        final StringBuilder sb = new StringBuilder("");
        for (int i = 0, len = mediaList.size(); i < len; i++) {
            final PCMediaObj item = mediaList.get(i);
            if (item.isChecked()) {
                if (sb.length() > 0) {
                    sb.append("_");
                }
                sb.append(item.getId());
            }
        }
        return sb.toString();
    }
}
