/*
 * Handles the activity dialog's positive button. It hides the card, stores "0" under
 * "activity_shown" plus the activity id so later loads skip that activity, and then closes the
 * dialog.
 */
package com.elneren.xiaoheihe.module.game.destiny2;

import android.content.DialogInterface;
import android.view.View;

import com.elneren.xiaoheihe.utils.PrefsUtils;

class DismissActivityClickListener implements DialogInterface.OnClickListener {
    final ActivityCardClickListener card;

    DismissActivityClickListener(ActivityCardClickListener card) {
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        card.group.setVisibility(View.GONE);
        PrefsUtils.putString("activity_shown" + card.activity.getActivity_id(), "0");
        dialog.dismiss();
    }

}
