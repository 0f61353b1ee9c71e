/*
 * Opens a second dialog for naming a new favourites folder. It builds a single-line EditText and
 * passes that same EditText to CreateFolderConfirmClickListener, which reads and checks the title
 * when the positive button is pressed. It passes itself to CancelDialogClickListener for the
 * negative button. The ContentDialog held here is not closed by this class; the confirm listener
 * later hands it to the fragment's createFolder call.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.ContentDialog;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.view.CustomDialog;

class CreateFolderClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    final ContentDialog dialog;

    CreateFolderClickListener(PostDetailFragment fragment, ContentDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        final EditText text = new EditText(fragment.mActivity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins and height are converted from dp so the field keeps the same physical size on
        // screens of any density.
        lp.leftMargin = DisplayUtils.dp2px(fragment.mActivity, 14.0f);
        lp.rightMargin = DisplayUtils.dp2px(fragment.mActivity, 14.0f);
        lp.topMargin = DisplayUtils.dp2px(fragment.mActivity, 20.0f);
        lp.bottomMargin = DisplayUtils.dp2px(fragment.mActivity, 23.0f);
        // This fixed 40dp height replaces the WRAP_CONTENT given to the constructor.
        lp.height = DisplayUtils.dp2px(fragment.mActivity, 40.0f);
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(lp);
        // The hint states an 8-character limit, which the confirm listener enforces by counting
        // bytes rather than characters.
        text.setHint("输入收藏夹标题（8字内）");
        text.setTextSize(14);
        text.setSingleLine();
        text.setBackgroundResource(R.color.white);
        new CustomDialog.DialogBuilder(fragment.mActivity)
                .setPositiveButton(R.string.create, new CreateFolderConfirmClickListener(this, text))
                .setNegativeButton(R.string.cancel, new CancelDialogClickListener(this))
                .setCustomView(text)
                .setTitle("创建收藏夹")
                .create().
                show();
    }

}
