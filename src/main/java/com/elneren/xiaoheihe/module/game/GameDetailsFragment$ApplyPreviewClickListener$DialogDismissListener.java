package com.elneren.xiaoheihe.module.game;

import android.content.DialogInterface;

/** The preview application's "requirements not met" dialog: its button only closes it. */
class GameDetailsFragment$ApplyPreviewClickListener$DialogDismissListener implements DialogInterface.OnClickListener {
    final GameDetailsFragment$ApplyPreviewClickListener listener;

    GameDetailsFragment$ApplyPreviewClickListener$DialogDismissListener(GameDetailsFragment$ApplyPreviewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
