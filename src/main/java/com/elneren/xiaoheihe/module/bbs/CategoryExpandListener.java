/*
 * Expands a collapsed category grid: a click swaps the category's complete wiki list into the
 * grid's WikiGridAdapter, refreshes it, and hides the clicked control. It depends on
 * CategoryAdapter.convert having already installed that adapter on the grid.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.bean.bbs.WikiCategoryObj;
import com.elneren.xiaoheihe.module.bbs.adapter.WikiGridAdapter;

    class CategoryExpandListener implements View.OnClickListener{

        private final RecyclerView recyclerView;
        private final WikiCategoryObj item;

        CategoryExpandListener(RecyclerView recyclerView, WikiCategoryObj item) {
            this.recyclerView = recyclerView;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            ((WikiGridAdapter) recyclerView.getAdapter()).setDataList(item.getWiki_list());
            recyclerView.getAdapter().notifyDataSetChanged();
            // Expansion is not remembered: when the row is bound again, convert collapses it back
            // to six items and shows the control again.
            v.setVisibility(View.GONE);
        }
    }
