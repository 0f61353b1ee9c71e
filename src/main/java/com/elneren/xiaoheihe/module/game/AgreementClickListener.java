/*
 * Shows a game's agreement in a dialog on tap, with the title and text taken from the preview info
 * given at construction and one confirm button that closes the dialog.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.game.GamePreviewInfoObj;
import com.elneren.xiaoheihe.view.CustomDialog.DialogBuilder;

class AgreementClickListener implements View.OnClickListener {
    final GameDetailsFragment fragment;
    final GamePreviewInfoObj previewInfo;

    AgreementClickListener(GameDetailsFragment gameDetailFragment, GamePreviewInfoObj gamePreviewInfoObj) {
        this.fragment = gameDetailFragment;
        this.previewInfo = gamePreviewInfoObj;
    }

    @Override
    public void onClick(View view) {
        // The agreement is read from the preview object each time the view is clicked, not when
        // the listener is built.
        new DialogBuilder(this.fragment.activity).setTitle(this.previewInfo.getAgreement().getTitle())
                .setMessage(this.previewInfo.getAgreement().getText())
                .setPositiveButton(R.string.confirm, new DismissDialogClickListener(this))
                .show();
    }
}
