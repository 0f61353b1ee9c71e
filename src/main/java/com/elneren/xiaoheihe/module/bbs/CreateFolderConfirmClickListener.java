/*
 * Checks the folder title typed in the creation dialog. If the title is short enough, it closes
 * that dialog and asks the fragment to create the folder.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.DialogInterface;
import android.widget.EditText;

import com.elneren.xiaoheihe.utils.ToastUtils;

import java.nio.charset.Charset;

class CreateFolderConfirmClickListener implements DialogInterface.OnClickListener {
    final CreateFolderClickListener parent;
    final EditText text;

    CreateFolderConfirmClickListener(CreateFolderClickListener parent, EditText text) {
        this.parent = parent;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // the title length limit is counted in bytes of the default charset
        if (text.getText().toString().getBytes(Charset.defaultCharset()).length > 24) {
            // When the title is too long, only a toast appears and nothing else happens here. In
            // UTF-8, Chinese characters take 3 bytes each, so 8 of them make 24 bytes and pass,
            // while 9 make 27 and fail.
            ToastUtils.show("最多输入8个字");
        } else {
            // The name dialog is dismissed before createFolder runs. The outer ContentDialog is
            // passed along rather than closed here.
            dialog.dismiss();
            parent.fragment.createFolder(text.getText().toString(), parent.dialog);
        }
    }
}
