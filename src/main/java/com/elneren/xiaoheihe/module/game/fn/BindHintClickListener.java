/*
 * Click handler for the bind hint; it asks the fragment to bind its current nickname with the
 * fixed "fn" tag and the shown player's id.
 */
package com.elneren.xiaoheihe.module.game.fn;

import android.view.View;

class BindHintClickListener implements View.OnClickListener {
    final FnGameDataFragment fragment;

    BindHintClickListener(FnGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.bindFnAccount(fragment.nickname, "fn", fragment.overview.getPlayer().getId());
    }

}
