/*
 * Shows a paged list of visited history entries, 30 at a time, grouped under date headers, with an
 * edit mode for deleting selected entries or all of them. installViews sets up the title bar,
 * adapter, item decoration and refresh callbacks, then fires the first request. requestHistory
 * fetches one page at pageOffset, and onHistoryLoaded either replaces or extends historyItems, the
 * one list shared by the adapter, the decoration and the selection helpers. The editMode flag, set
 * by listeners in this package, drives refreshEditMode and how HistoryAdapter binds each row.
 */
package com.elneren.xiaoheihe.module.favour;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.bbs.WikiArticelObj;
import com.elneren.xiaoheihe.bean.favour.HistoryContentObj;
import com.elneren.xiaoheihe.bean.favour.HistoryVisitedResult;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

@com.sankuai.waimai.router.annotation.RouterUri(path = "/me/data/history")
public class VisitedHistoryActivity extends BaseActivity {
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.tv_delete_all)
    TextView tv_delete_all;
    @BindView(R.id.vg_edit)
    ViewGroup vg_edit;

    /**
     * Index of the first entry of the next page to request: 0 for the first page, increased by 30
     * on each load-more, and reset to 0 by refresh, reload and a successful deletion.
     */
    private int pageOffset;

    private HistoryAdapter adapter;
    /**
     * Backing list given to HistoryAdapter. It is only cleared and appended to, never reassigned,
     * and the decoration indexes it directly by layout position.
     */
    private List<HistoryContentObj> historyItems = new ArrayList<>();

    /**
     * headerHeight and headerGap are set in installViews from 36 dp and 4 dp. A row that starts a
     * new day gets headerHeight + headerGap of top offset, which is 40 dp in total.
     */
    private int headerHeight;
    private int headerGap;
    /**
     * True while the list is being edited. Listeners in this package write it directly and must
     * then call refreshEditMode for the screen to follow.
     */
    boolean editMode = false;

    @Override
    public void bindListeners() {
        tv_delete.setOnClickListener(new DeleteClickListener(this));

        tv_delete_all.setOnClickListener(new DeleteAllClickListener(this));

        // Select-all checkbox: its new state is copied to every entry, then the adapter rebinds so
        // each row's box matches. With an empty list, setAllChecked returns early and nothing
        // changes.
        cb_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllChecked(cb_all.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void reloadData() {
        showLoading();
        // Restarts from the first page, so onHistoryLoaded clears the old entries before adding
        // the new ones.
        pageOffset = 0;

        requestHistory();
    }

    /**
     * Applies editMode to the screen. Refresh and load-more are off while editing, so pageOffset
     * and historyItems don't change under a selection. The adapter is null on the first call from
     * installViews, which runs before the adapter is created.
     */
    final void refreshEditMode() {
        if (editMode) {
            mTitleBar.setAction(R.string.complete);
            vg_edit.setVisibility(View.VISIBLE);
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableRefresh(false);
        } else {
            mTitleBar.setAction(R.string.edit);
            vg_edit.setVisibility(View.GONE);
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableRefresh(true);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void requestHistory() {
        // Asks for 30 entries starting at pageOffset on an I/O thread and delivers the result on
        // the main thread; the subscription is registered through addDisposable.
        addDisposable(ApiClient.getApi().getHistoryVisited(pageOffset, 30)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<HistoryVisitedResult>>() {
                    @Override
                    public void onNext(Result<HistoryVisitedResult> result) {
                        // Each callback returns early once the activity is no longer active, so no
                        // views are touched after it has gone.
                        if (!VisitedHistoryActivity.this.isActive()) return;
                        super.onNext(result);
                        onHistoryLoaded(result.getResult().getHistory_visit());
                    }

                    @Override
                    public void onComplete() {
                        if (!VisitedHistoryActivity.this.isActive()) return;
                        super.onComplete();
                        // A delay of 0 stops the spinner at once. Both refresh and load-more are
                        // finished because the same request serves both.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!VisitedHistoryActivity.this.isActive()) return;
                        super.onError(e);
                        showError();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    private void onHistoryLoaded(List<HistoryContentObj> history) {
        showContentView();
        // Page 0 replaces the list (first load, refresh, reload or post-delete reload) and later
        // pages append to it; for example, a load-more at offset 30 adds the entries returned for
        // positions 30 onward.
        if (pageOffset == 0) {
            historyItems.clear();
        }
        // A page that StringUtils.isEmptyList reports as empty adds nothing, but the adapter is
        // still notified.
        if(!StringUtils.isEmptyList(history)){
            historyItems.addAll(history);
        }
        adapter.notifyDataSetChanged();
        // The empty view depends on the whole list, not on the last page, so an empty later page
        // keeps the rows already shown.
        if (StringUtils.isEmptyList(historyItems)) {
            showEmptyView(R.drawable.common_tag_history_32x38, R.string.no_history);
        }
    }

    /**
     * Sends a delete request. For delete-all, only operations is set, to delete_all, and ids and
     * types stay null. Otherwise ids and types are parallel comma-joined lists of the checked
     * entries and operations stays null; for example, checked entries 7 (link) and 9 (game) give
     * ids 7,9 and types link,game.
     */
    final void deleteHistory(boolean isDeleteAll) {
        String ids = null;
        String types = null;
        String operations = null;

        if (isDeleteAll) {
            operations = "delete_all";
        } else {
            StringBuilder sbIds = new StringBuilder();
            StringBuilder sbTypes = new StringBuilder();
            for (HistoryContentObj obj : historyItems) {
                if (obj.isChecked()) {
                    // A comma goes only between values, never at the start, so the two lists line
                    // up entry by entry.
                    if (sbIds.length() > 0) {
                        sbIds.append(",");
                    }
                    sbIds.append(obj.getId());

                    if (sbTypes.length() > 0) {
                        sbTypes.append(",");
                    }
                    sbTypes.append(obj.getType());
                }
            }
            ids = sbIds.toString();
            types = sbTypes.toString();
        }
        addDisposable(ApiClient.getApi().deleteHistoryVisit(ids, types, operations)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!VisitedHistoryActivity.this.isActive()) return;
                        // On success the list reloads from page 0, so the deleted entries
                        // disappear from the screen.
                        reloadData();
                    }

                    @Override
                    public void onComplete() {
                        if (!VisitedHistoryActivity.this.isActive()) return;
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!VisitedHistoryActivity.this.isActive()) return;
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);

        // Pixel sizes are computed once here, before the decoration that reads them is added in
        // setupRecyclerView.
        headerHeight = DisplayUtils.dp2px(mContext, 36);
        headerGap = DisplayUtils.dp2px(mContext, 4);
        mTitleBar.setTitle(getString(R.string.history));
        // refreshEditMode runs right away to give the action its edit label and hide the edit bar;
        // at this point the adapter is still null.
        mTitleBar.setActionOnClickListener(new EditToggleListener(this));
        refreshEditMode();

        // The adapter must exist before setupRecyclerView, which attaches it to the list.
        adapter = new HistoryAdapter(mContext, historyItems, R.layout.item_history_visited);
        setupRecyclerView();

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes onHistoryLoaded replace the list instead of appending to
                // it.
                pageOffset = 0;
                requestHistory();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances by the same page size of 30 that requestHistory asks for.
                pageOffset += 30;
                requestHistory();
            }
        });

        showLoading();
        requestHistory();

    }

    /**
     * Paints a white band of height headerHeight directly above the child's top margin, a divider
     * along the band's bottom edge, and the entry's date in bold. The baseline sits headerHeight/2
     * − textHeight/2 above the band's bottom; with integer division, a 36 px band and 14 px text
     * bounds give 18 − 7 = 11 px. A new Paint is created for each header drawn.
     */
    private void drawDateHeader(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        int textOffset = DisplayUtils.dp2px(mContext, 12);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setColor(ResourceUtils.getColor(R.color.white));
        // Band top is child top minus top margin minus headerHeight, and band bottom is child top
        // minus top margin, which is the same edge where the divider is drawn.
        c.drawRect(left, child.getTop() - params.topMargin - headerHeight, right, child.getTop() - params.topMargin, paint);
        paint.setColor(ResourceUtils.getColor(R.color.divider_color));
        paint.setStrokeWidth(mContext.getResources().getDimension(R.dimen.divider_height));
        c.drawLine(left, child.getTop() - params.topMargin, right, child.getTop() - params.topMargin, paint);

        paint.setFakeBoldText(true);
        paint.setColor(ResourceUtils.getColor(R.color.text_primary_color));
        paint.setTextSize(ResourceUtils.getDimension(R.dimen.text_size_14));
        Rect textRect = new Rect();
        String dateText = DateUtils.formatDate(mContext, historyItems.get(position).getTimestamp());
        paint.getTextBounds(dateText, 0, dateText.length(), textRect);
        c.drawText(dateText,
                child.getPaddingLeft() + textOffset,
                child.getTop() - params.topMargin - (headerHeight / 2 - textRect.height() / 2),
                paint);
    }

    private void setupRecyclerView() {
        // The 49 dp bottom padding keeps the last row clear of the list's bottom edge, and
        // clipToPadding false lets rows draw into that padding while scrolling.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, 0, 0, DisplayUtils.dp2px(mContext, 49));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Leaves room for a date header above the first item and above the first item of each new day.
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The layout position can be negative, for example −1 for a view without a
                // position, and such a view gets no offset.
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (position < 0) {
                    outRect.set(0, 0, 0, 0);
                } else if (position == 0) {
                    outRect.set(0, headerHeight + headerGap, 0, 0);
                } else if (position > 0) {
                    HistoryContentObj item = historyItems.get(position);
                    // Both timestamps are parsed and multiplied by 1000 before isSameDay, so a
                    // header slot appears only when this entry falls on a different day from the
                    // previous one.
                    if (item != null
                            && !DateUtils.isSameDay(NumberUtils.parseLong(historyItems.get(position - 1).getTimestamp()) * 1000L,
                            NumberUtils.parseLong(historyItems.get(position).getTimestamp()) * 1000L)) {
                        outRect.set(0, headerHeight + headerGap, 0, 0);
                    } else {
                        outRect.set(0, 0, 0, 0);
                    }
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();

                int childCount = parent.getChildCount();
                // Only attached children are visited, so headers are drawn for visible rows only.
                // The date tests match getItemOffsets, so each header lands in the space reserved
                // there.
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);

                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int position = params.getViewLayoutPosition();

                    if (position >= 0) {
                        if (position == 0) {
                            drawDateHeader(c, left, right, child, params, 0);
                        } else if (position > 0) {
                            HistoryContentObj item = historyItems.get(position);
                            if (item != null) {
                                if (!DateUtils.isSameDay(NumberUtils.parseLong(historyItems.get(position - 1).getTimestamp()) * 1000L,
                                        NumberUtils.parseLong(historyItems.get(position).getTimestamp()) * 1000L)) {
                                    drawDateHeader(c, left, right, child, params, position);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Chooses a rounded background for the type tag: link, game and wiki_article each get their
     * own start and end colour pair, and any other type returns null, which clears the tag's
     * background.
     */
    private Drawable createTypeBackground(String type) {
        int strokeWidth = DisplayUtils.dp2px(mContext, 1);
        if ("link".equals(type)) {
            return DisplayUtils.getRoundRectDrawable(strokeWidth,
                    mContext.getResources().getColor(R.color.user_level_4_start),
                    mContext.getResources().getColor(R.color.user_level_4_end));
        } else if ("game".equals(type)) {
            return DisplayUtils.getRoundRectDrawable(strokeWidth,
                    mContext.getResources().getColor(R.color.user_level_5_start),
                    mContext.getResources().getColor(R.color.user_level_5_end));
        } else if ("wiki_article".equals(type)) {
            return DisplayUtils.getRoundRectDrawable(strokeWidth,
                    mContext.getResources().getColor(R.color.user_level_6_start),
                    mContext.getResources().getColor(R.color.user_level_6_end));
        }
        return null;
    }

    /**
     * Returns false for an empty list, so select-all isn't shown as checked when there are no
     * entries.
     */
    private boolean isAllChecked() {
        if (StringUtils.isEmptyList(historyItems)) {
            return false;
        }
        for (HistoryContentObj obj : historyItems) {
            if (!obj.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true as soon as one checked entry is found; delete uses it to decide whether to show
     * its dialog.
     */
    final boolean hasCheckedItems() {
        if (StringUtils.isEmptyList(historyItems)) {
            return false;
        }
        for (HistoryContentObj obj : historyItems) {
            if (obj.isChecked()) {
                return true;
            }
        }
        return false;
    }

    private void setAllChecked(boolean isChecked) {
        if (StringUtils.isEmptyList(historyItems)) {
            return;
        }
        for (HistoryContentObj obj : historyItems) {
            obj.setChecked(isChecked);
        }
    }

    /**
     * Binds each HistoryContentObj to a row. The click behaviour depends on editMode at bind time,
     * so the notifyDataSetChanged in refreshEditMode is what moves rows between checking and
     * opening.
     */
    class HistoryAdapter extends BaseRecyclerAdapter<HistoryContentObj> {
        public HistoryAdapter(Context context, List<HistoryContentObj> list, int layoutResId) {
            super(context, list, layoutResId);
        }

        @Override
        public void convert(final ViewHolder holder, final HistoryContentObj item) {
            final TextView tv_tag = (TextView) holder.getView(R.id.tv_tag);
            TextView tv_title = (TextView) holder.getView(R.id.tv_title);
            final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check);
            if (editMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(item.isChecked());
                // In edit mode a row click toggles its checkbox; outside edit mode the type
                // branches below install an opening listener instead.
                holder.itemView.setOnClickListener(new ItemCheckClickListener(this, checkBox, item));
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // setChecked above runs while the previous bind's listener is still attached, so the
            // pressed test is what stops programmatic changes from writing to an item. Only a
            // change made during a press updates the item and recomputes select-all.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!(buttonView.isPressed()
                            || holder.itemView.isPressed())) return;
                    item.setChecked(isChecked);
                    cb_all.setChecked(isAllChecked());
                }
            });
            tv_tag.setBackgroundDrawable(createTypeBackground(item.getType()));
            if ("link".equals(item.getType())) {
                tv_tag.setText(R.string.bbs);
                // Content is cast according to the type string: link to BBSLinkObj, game to
                // GameObj, wiki_article to WikiArticelObj. Content of another class would throw
                // ClassCastException here.
                BBSLinkObj link = (BBSLinkObj) item.getContent();
                tv_title.setText(link.getTitle());
                if (!editMode) {
                    holder.itemView.setOnClickListener(new BbsLinkClickListener(VisitedHistoryActivity.this, link));
                }
            } else if ("game".equals(item.getType())) {
                tv_tag.setText(R.string.game);
                GameObj game = (GameObj) item.getContent();
                tv_title.setText(game.getName());
                final String hSrc = game.getH_src();
                final String steamAppid = game.getSteam_appid();
                final String gameType = game.getGame_type();
                if (!editMode) {
                    holder.itemView.setOnClickListener(new GameClickListener(
                            VisitedHistoryActivity.this,
                            hSrc,
                            steamAppid,
                            gameType
                    ));
                }
            } else if ("wiki_article".equals(item.getType())) {
                tv_tag.setText(R.string.wiki);
                WikiArticelObj wiki = (WikiArticelObj) item.getContent();
                // The URL and name are captured in finals for WikiClickListener, which decides how
                // to open the article.
                final String articleUrl = wiki.getArticle_url();
                final String articleName = wiki.getArticle_name();
                tv_title.setText(articleName);
                if (!editMode) {
                    holder.itemView.setOnClickListener(new WikiClickListener(
                            VisitedHistoryActivity.this,
                            articleUrl,
                            articleName
                    ));
                }
            }
        }
    }
}
