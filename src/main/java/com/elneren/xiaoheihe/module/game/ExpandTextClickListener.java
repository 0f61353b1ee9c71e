/*
 * Expands a collapsed comment text on tap and hides the control that was tapped.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.TextView;

class ExpandTextClickListener implements View.OnClickListener {
    final GameDetailsFragment.CommentAdapter adapter;
    final TextView textView;

    ExpandTextClickListener(GameDetailsFragment.CommentAdapter commentListAdapter, TextView textView) {
        this.adapter = commentListAdapter;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        // Integer.MAX_VALUE lifts the line limit so the whole text shows, and hiding the clicked
        // view means the expand control is used only once.
        this.textView.setMaxLines(Integer.MAX_VALUE);
        view.setVisibility(View.GONE);
    }
}
