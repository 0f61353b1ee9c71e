/*
 * Closes the folder-creation dialog when its negative button is pressed, so the title typed in it
 * is discarded.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final CreateFolderClickListener parent;

    CancelDialogClickListener(CreateFolderClickListener parent) {
        this.parent = parent;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
