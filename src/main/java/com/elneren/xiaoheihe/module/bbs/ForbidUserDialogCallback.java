/*
 * Reacts to a reason picked in ForbidReasonFragment by opening a dialog where the duration of a
 * forbid is chosen. It inflates the forbid layout, shows the user's remaining forbid time in whole
 * days, and wires the buttons to ForbidConfirmClickListener and ForbidCancelClickListener. The ids
 * passed to the constructor and the chosen reason reach PostDetailFragment.forbidUser only through
 * the confirm listener, which reads them back from this object.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.ForbidReasonResult;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.view.CustomDialog;

import java.util.List;
import java.util.Locale;

class ForbidUserDialogCallback implements ForbidReasonFragment.ReasonSelectListener {

    final PostDetailFragment fragment;
    final String userId;
    final String postId;
    final String targetId;

    ForbidUserDialogCallback(PostDetailFragment fragment, String userId, String postId, String targetId) {
        this.fragment = fragment;
        this.userId = userId;
        this.postId = postId;
        this.targetId = targetId;
    }

    @Override
    public void onReasonSelected(View view, int pos, ForbidReasonResult<List<String>> result, String reason) {
        // The layout is inflated with a null parent, so the layout params are set by hand on the
        // next line.
        View dialogContent = fragment.mInflater.inflate(R.layout.layout_forbid_user, null);
        dialogContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RadioGroup timeGroup = (RadioGroup) dialogContent.findViewById(R.id.rg_forbid_time);
        TextView remainedText = (TextView) dialogContent.findViewById(R.id.tv_forbid_time_remained);
        EditText commentInput = (EditText) dialogContent.findViewById(R.id.et_forbid_comment);
        // This value is shown when the result or its forbid info is null.
        String remainderStr = "0";
        if (result != null && result.getForbid_info() != null) {
            long remained = NumberUtils.parseLong(result.getForbid_info().getRemained_seconds());
            // Remaining seconds are divided by 60*60*24 and rounded up, so a partial day counts as
            // a whole one. For example, 90000 gives about 1.04, shown as "2", and 0 gives "0".
            // Locale.US keeps the formatting independent of the device locale.
            remainderStr = String.format(Locale.US, "%.0f", Math.ceil(remained / (1.0 * 60 * 60 * 24)));
        }
        remainedText.setText(String.format(fragment.getString(R.string.forbid_remained), remainderStr));

        CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder(fragment.mContext);
        // The radio group and comment field are passed to the confirm listener, so their state is
        // read when the button is pressed, not when the dialog is built.
        dialogBuilder
                .setTitle(fragment.getString(R.string.please_choose_forbid_time))
                .setCustomView(dialogContent)
                .setPositiveButton(fragment.getString(R.string.bbs_mute), new ForbidConfirmClickListener(this, timeGroup, commentInput, reason))
                .setNegativeButton(fragment.getString(R.string.cancel), new ForbidCancelClickListener(this));
        dialogBuilder.show();
    }
}
