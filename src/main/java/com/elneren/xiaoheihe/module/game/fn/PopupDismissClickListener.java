/*
 * Click handler on the ranks popup content; it asks the fragment to dismiss the popup if it is
 * showing.
 */
package com.elneren.xiaoheihe.module.game.fn;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final FnGameDataFragment fragment;

    PopupDismissClickListener(FnGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissHistoryPopup();
    }

}
