/*
 * Group-row click handler that expands or collapses the clicked group through the adapter, unless
 * the adapter's expandable flag is off.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.view.View;

import com.elneren.xiaoheihe.R;

class BaseExpandableClickListener implements View.OnClickListener {
    final BaseExpandableRecyclerAdapter adapter;

    BaseExpandableClickListener(BaseExpandableRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        if (!adapter.expandable) {
            return;
        }
        // The holder comes from the tag that onCreateViewHolder sets on each group row's view.
        BaseExpandableRecyclerAdapter.BaseViewHolder holder = (BaseExpandableRecyclerAdapter.BaseViewHolder) v.getTag(R.id.tag_viewholder);
        adapter.toggleExpanded(holder);
    }
}
