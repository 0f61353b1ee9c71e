/*
 * Applies the vote type picked in the filter dialog to the editing activity's vote object and
 * refreshes its label.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.module.common.component.FilterDialog;

class VoteTypeSelectListener implements FilterDialog.FilterItemListener {
    final VoteTypeClickListener listener;

    VoteTypeSelectListener(VoteTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemSelected(View view, KeyDescObj obj) {
        // Stores the chosen key, "1" for single or "2" for multiple, before the label is
        // refreshed.
        listener.activity.voteObj.setVote_type(obj.getKey());
        listener.activity.updateVoteTypeText();
    }
}
