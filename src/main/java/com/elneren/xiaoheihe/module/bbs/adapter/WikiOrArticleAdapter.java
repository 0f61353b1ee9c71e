/*
 * Shows a mixed list of wiki and article entries. Each entry's layout comes from WikiHelper, and
 * its binding is delegated to a binder chosen by that layout ID. In a grid, entries of item type 1
 * share a row while every other type spans the full width. An optional search callback reaches
 * each binder through WikiViewHolderBinderParam.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.WikiOrArticleWrapperObj;
import com.elneren.xiaoheihe.module.bbs.adapter.viewholder.ArticleBinderFactory;
import com.elneren.xiaoheihe.module.bbs.adapter.viewholder.ArticleItemBinder;
import com.elneren.xiaoheihe.module.bbs.adapter.viewholder.WikiViewHolderBinderParam;
import com.elneren.xiaoheihe.module.game.SearchCallbacks;

import java.util.List;

public class WikiOrArticleAdapter extends MultiLayoutRecyclerAdapter<WikiOrArticleWrapperObj> {
    private Context context;
    /**
     * This is null when the two-argument constructor is used, and binders then receive a null
     * callback.
     */
    private SearchCallbacks.SearchCallback callback;

    public WikiOrArticleAdapter(Context context, List<WikiOrArticleWrapperObj> list) {
        super(context, list);
        this.context = context;
    }

    public WikiOrArticleAdapter(Context context, List<WikiOrArticleWrapperObj> list, SearchCallbacks.SearchCallback callback) {
        super(context, list);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            // Installed only for a GridLayoutManager. With a span count of 3, type-1 entries sit
            // three to a row and any other entry takes all 3 spans. The lookup indexes
            // getDataList() directly, so adapter positions must match data list positions.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    WikiOrArticleWrapperObj data = getDataList().get(position);
                    if (data.getItemType() == 1) {
                        return 1;
                    } else {
                        return manager.getSpanCount();
                    }
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int position, WikiOrArticleWrapperObj item) {
        return WikiHelper.getInstance().getWikiLayoutID(item);
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, WikiOrArticleWrapperObj item) {
        WikiViewHolderBinderParam param = new WikiViewHolderBinderParam(context, this, callback);
        // A new param and a new binder are created on every bind. If the factory returns null for
        // the holder's layout ID, no binding happens for that row.
        ArticleItemBinder binder = ArticleBinderFactory.instance.create(param, holder.getLayoutId());
        if (binder != null)
            binder.bindView(holder, item);
    }
}
