/*
 * Binds each wiki category row in the list header: the category name, a two-column nested grid of
 * its wikis, and an "all" control that expands a collapsed grid. onCreateViewHolder sets up the
 * nested grid and the arrow icon once per holder. convert fills the grid on every bind, reusing
 * the nested WikiGridAdapter when a recycled holder already has one. It then hands the control a
 * CategoryExpandListener for the current item. The owning fragment is used only for its context.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.WikiCategoryObj;
import com.elneren.xiaoheihe.bean.bbs.WikiListObj;
import com.elneren.xiaoheihe.module.bbs.adapter.WikiGridAdapter;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.hbutils.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

 class CategoryAdapter extends BaseRecyclerAdapter<WikiCategoryObj> {
        /**
         * Read only for its mContext, which the nested layout managers and grid adapters need.
         */
        private final WikiListFragmentV2 fragment;

        CategoryAdapter(WikiListFragmentV2 fragment, Context context, List<WikiCategoryObj> list, int layoutId) {
            super(context, list, layoutId);
            this.fragment = fragment;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The base call inflates the row layout given to the constructor; per-holder setup is
            // done here rather than in convert, so it runs once per holder and not on every bind.
            ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
            ((RecyclerView) viewHolder.getView(R.id.rv_topic)).setLayoutManager(new GridLayoutManager(fragment.mContext, 2));
            TextView tv = (TextView) viewHolder.getView(R.id.tv_layout_all_arrow);
            ViewUtils.setIconFont(tv, 0);
            tv.setText("\uf0d7");
            return viewHolder;
        }

        @Override
        public void convert(ViewHolder holder, WikiCategoryObj item) {
            holder.setText(R.id.tv_name, item.getCategory_name());
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_topic);
            View vgAll = holder.getView(R.id.vg_all);
            // A fresh list on every bind means the nested adapter never holds the category's own
            // list in the collapsed case; for example, ten favorites give a six-element list here.
            List<WikiListObj> wikiList = new ArrayList<>();
            if (!StringUtils.isEmpty(item.getWiki_list())) {
                recyclerView.setVisibility(View.VISIBLE);
                // favorites are collapsed to six items until expanded
                if (item.getWiki_list().size() > 6 && "我的收藏".equals(item.getCategory_name())) {
                    // Copies indexes 0 to 5; with nine favorites, the other three appear only
                    // after the control is clicked.
                    for (int i = 0; i < 6; i++) {
                        wikiList.add(item.getWiki_list().get(i));
                    }
                    vgAll.setVisibility(View.VISIBLE);
                } else {
                    // Other categories, and favorites with six or fewer wikis, show everything, so
                    // the control is hidden.
                    wikiList.addAll(item.getWiki_list());
                    vgAll.setVisibility(View.GONE);
                }
                // A recycled holder keeps the nested adapter from its earlier bind, so its data is
                // swapped and refreshed instead of building a new adapter on every bind; the cast
                // holds because only WikiGridAdapter is ever set on this grid.
                if (recyclerView.getAdapter() != null) {
                    ((WikiGridAdapter) recyclerView.getAdapter()).setDataList(wikiList);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    // First bind of this holder: no nested adapter exists yet.
                    recyclerView.setAdapter(new WikiGridAdapter(fragment.mContext, wikiList));
                }
            } else {
                // A category with no wikis, by StringUtils.isEmpty, shows only its name.
                recyclerView.setVisibility(View.GONE);
                vgAll.setVisibility(View.GONE);
            }

            // Replaced on every bind so the listener captures the current item and not one bound
            // earlier to the same recycled holder; it is attached even while the control is
            // hidden.
            holder.getView(R.id.vg_all).setOnClickListener(new CategoryExpandListener(recyclerView,item));
        }
    }
