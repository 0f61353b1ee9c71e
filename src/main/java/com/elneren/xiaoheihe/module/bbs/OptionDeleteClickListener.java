/*
 * Removes the bound option object from the editor's list, not an index, then refreshes every row
 * so numbering and dividers are recomputed.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSVoteOptionObj;

class OptionDeleteClickListener implements View.OnClickListener {

    final OptionAdapter adapter;
    final BBSVoteOptionObj option;

    OptionDeleteClickListener(OptionAdapter adapter, BBSVoteOptionObj option) {
        this.adapter = adapter;
        this.option = option;
    }

    private void doClick(View v) {
        adapter.activity.optionList.remove(option);
        adapter.activity.optionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        doClick(v);
    }
}
