/*
 * Adapter for lists of BBSLinkObj items. The row layout comes from LinkHelper based on the source
 * string, and binding is delegated to a LinkViewBinder built on each bind. It also keeps the state
 * for a multi-select mode (selectMode, checkedCount, selectionCallback) and can send an un-collect
 * request that removes a row once a result arrives.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter.ViewHolder;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.module.bbs.adapter.viewholder.LinkViewModel;
import com.elneren.xiaoheihe.module.bbs.adapter.viewholder.binder.LinkViewBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UrlUtils;
import com.umeng.socialize.UMShareListener;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class LinkListAdapter extends MultiLayoutRecyclerAdapter<BBSLinkObj> {
    /**
     * Passed to each LinkViewModel as the adapter reference.
     */
    private final LinkListAdapter self = this;
    private Context context;
    private LinkActionListener actionListener;
    private String source;
    private boolean hotSource;
    private boolean selectable = true;
    private boolean selectMode = false;
    private String extra;
    private int checkedCount = 0;
    private UrlUtils.BinaryAction selectionCallback;
    private UMShareListener shareListener;

    public LinkListAdapter(Context context, List<BBSLinkObj> list, String source) {
        super(context, list);
        this.context = context;
        this.source = source;
        // Three source strings mark a hot source, which is passed to LinkHelper for the layout
        // choice and into every view model; any other or null source leaves hotSource false.
        if ("hot_topic_post".equals(this.source)
                || "default_post".equals(this.source)
                || "swipe_post".equals(this.source)) {
            hotSource = true;
        }
    }

    public LinkListAdapter(Context context, List<BBSLinkObj> list, String source, String extra) {
        this(context, list, source);
        this.extra = extra;
    }

    /**
     * Takes effect only on the next bind, since no notify call is made.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSelectionCallback(UrlUtils.BinaryAction action) {
        this.selectionCallback = action;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setActionListener(LinkActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The count is reset and every row is rebound so the new selectMode reaches each
     * LinkViewModel.
     */
    public void enterSelectMode() {
        selectMode = true;
        checkedCount = 0;
        notifyDataSetChanged();
    }

    /**
     * Like enterSelectMode, this ends with checkedCount at 0 and all rows rebound, here with
     * selectMode false.
     */
    public void exitSelectMode() {
        selectMode = false;
        notifyDataSetChanged();
        checkedCount = 0;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public UMShareListener getShareListener() {
        return shareListener;
    }

    public LinkActionListener getActionListener() {
        return actionListener;
    }

    /**
     * Sends the un-collect request with type "2" and returns the subscription so the caller can
     * dispose it. On a result, the row that was at the given position is removed.
     */
    public Disposable cancelCollect(int position, String link_id, String where) {
        // The item is captured now so the result handler can remove it by identity, even if rows
        // have shifted while the request was in flight.
        final BBSLinkObj target = dataList.get(position);
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // adapter can be changed and notified.
        return ApiClient.getApi().favourLink(where, link_id, null, "2", null, new HashMap<>(16))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        super.onNext(result);
                        // Looks up the current position of the item captured when the call was made.
                        int index = dataList.indexOf(target);
                        if (index >= 0) {
                            dataList.remove(index);
                            notifyItemRemoved(index);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The toast is shown on completion, whether or not a row was found and
                        // removed.
                        ToastUtils.show(R.string.cancel_collect_success);

                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Forwards the all-selected state as onPositive(null) or onNegative(null); without a callback
     * it does nothing.
     */
    public void notifySelectAll(boolean selected) {
        if (selectionCallback != null) {
            if (selected) {
                selectionCallback.onPositive(null);
            } else {
                selectionCallback.onNegative(null);
            }
        }
    }

    /**
     * Adjusts the count by one per row toggle and reports on every call. Example: with 3 items and
     * a count of 2, a check gives 3 and onPositive; unchecking one then gives 2 and onNegative.
     */
    public void updateCheckedCount(boolean b) {
        if (b) {
            checkedCount++;
        } else {
            checkedCount--;
        }
        if (checkedCount == dataList.size()) {
            notifySelectAll(true);
        } else {
            notifySelectAll(false);
        }
    }

    @Override
    public int getItemLayoutId(int viewType, BBSLinkObj item) {
        return LinkHelper.getInstance().getLinkLayoutID(source, hotSource, item);
    }

    @Override
    public void bindItem(ViewHolder holder, BBSLinkObj item) {
        // A new view model and binder are made for every bind, so flags such as selectMode and
        // selectable are read at bind time.
        LinkViewModel viewModel = new LinkViewModel(
                context,
                self, source,
                shareListener,
                extra,
                selectionCallback,
                actionListener,
                selectMode,
                hotSource,
                selectable
        );
        LinkViewBinder binder = LinkViewBinder.create(viewModel);
        binder.bindView(holder, item);
    }

    /**
     * Callbacks for row actions; handed to each view model in bindItem.
     */
    public static interface LinkActionListener {
        public void onSelect(BBSLinkObj item);

        public void onUnselect(BBSLinkObj item);

        public void onDelete(BBSLinkObj item);

        public void onShare(BBSLinkObj item, String channel);
    }
}
