/*
 * Opens the friends page for the fragment's accountId, read at tap time, so an account id adopted
 * from a later overview is used.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.view.View;

class FriendsClickListener implements View.OnClickListener {
    FriendsClickListener(EclipseGameDataFragment fragment) {

        this.fragment = fragment;
    }

    final EclipseGameDataFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.activity.startActivity(EclipseFriendsActivity.createIntent(fragment.activity, fragment.accountId));
    }
}
