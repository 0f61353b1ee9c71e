/*
 * Reacts to a chosen ban reason by showing a dialog for picking a ban length and entering a
 * comment. onReasonSelected inflates the ban layout and fills in the days left on any current ban.
 * It then builds a CustomDialog whose mute button gets a BanDurationConfirmListener, with the
 * radio group, the comment field and the str argument, and whose cancel button gets a
 * DismissDialogListener. Both listeners receive this callback, and through it the fragment plus
 * the stored account id, user id and comment.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.ForbidReasonResult;
import com.elneren.xiaoheihe.module.bbs.ForbidReasonFragment;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.view.CustomDialog;

import java.util.List;
import java.util.Locale;

class ForbidUserCallback implements ForbidReasonFragment.ReasonSelectListener {
    final MeHomeFragment fragment;
    final String accountId;
    final String userId;
    final String comment;

    ForbidUserCallback(MeHomeFragment fragment, String accountId, String userId, String comment) {
        this.fragment = fragment;
        this.accountId = accountId;
        this.userId = userId;
        this.comment = comment;
    }

    @Override
    public void onReasonSelected(View view, int i, ForbidReasonResult<List<String>> forbidReasonResult, String str) {
        View contentView = this.fragment.layoutInflater.inflate(R.layout.layout_forbid_user, null);
        // The view is inflated with no parent, so the XML layout params are dropped. These
        // restore MATCH_PARENT width and WRAP_CONTENT height.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RadioGroup banTimeGroup = (RadioGroup) contentView.findViewById(R.id.rg_forbid_time);
        TextView tvTimeRemain = (TextView) contentView.findViewById(R.id.tv_forbid_time_remained);
        EditText etComment = (EditText) contentView.findViewById(R.id.et_forbid_comment);
        // Stays "0" when there is no result or no current ban info.
        String remainedDays = "0";
        // Example: 90000 remaining seconds / 86400 = 1.04, ceil gives 2, and "%.0f" prints "2".
        // Locale.US fixes the number format regardless of the device locale.
        if (!(forbidReasonResult == null || forbidReasonResult.getForbid_info() == null)) {
            // Remaining seconds rounded up to whole days
            remainedDays = String.format(Locale.US, "%.0f", new Object[]{Double.valueOf(Math.ceil(((double) NumberUtils.parseLong(forbidReasonResult.getForbid_info().getRemained_seconds())) / 86400.0d))});
        }
        // The day count fills the placeholder of the forbid_remained format string.
        tvTimeRemain.setText(String.format(this.fragment.getString(R.string.forbid_remained), remainedDays));
        // The dialog is built on the fragment's activity, so the fragment must be attached when a
        // reason is selected.
        CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder(this.fragment.activity);
        // The confirm listener receives the radio group and comment field of this inflated view,
        // so it works on exactly the controls shown in this dialog.
        dialogBuilder.setTitle(this.fragment.getString(R.string.please_choose_forbid_time)).setCustomView(contentView).setPositiveButton(this.fragment.getString(R.string.bbs_mute), new BanDurationConfirmListener(this, banTimeGroup, etComment, str)).setNegativeButton(this.fragment.getString(R.string.cancel), new DismissDialogListener(this));
        dialogBuilder.show();
    }
}
