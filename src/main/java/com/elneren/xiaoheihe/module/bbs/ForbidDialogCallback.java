/*
 * Runs after a forbid reason is picked. It inflates the forbid-time form, shows how many days of
 * an existing forbid remain, and opens a dialog whose confirm button hands the radio group, note
 * input and reason to ForbidConfirmListener, while cancel goes to ForbidCancelListener. The
 * fragment, user, item and type are kept in fields so the confirm step can submit them.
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

class ForbidDialogCallback implements ForbidReasonFragment.ReasonSelectListener {
    final CommentsDetailFragment fragment;
    final String userId;
    final String itemId;
    final String type;

    ForbidDialogCallback(CommentsDetailFragment fragment, String userId, String itemId, String type) {
        this.fragment = fragment;
        this.userId = userId;
        this.itemId = itemId;
        this.type = type;
    }

    @Override
    public void onReasonSelected(View view, int position, ForbidReasonResult<List<String>> result, String reason) {
        View contentView = this.fragment.layoutInflater.inflate(R.layout.layout_forbid_user, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the form spans the dialog width and is
        // only as tall as its content.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        RadioGroup forbidTimeGroup = (RadioGroup) contentView.findViewById(R.id.rg_forbid_time);
        TextView remainedView = (TextView) contentView.findViewById(R.id.tv_forbid_time_remained);
        EditText commentInput = (EditText) contentView.findViewById(R.id.et_forbid_comment);
        String remainedDays;
        if (result != null && result.getForbid_info() != null) {
            long remainedSeconds = NumberUtils.parseLong(result.getForbid_info().getRemained_seconds());
            // Remaining seconds are rounded up to whole days: 90000 gives 1.04 and prints "2", and
            // 0 prints "0". A missing result or forbid_info also shows "0".
            remainedDays = String.format(Locale.US, "%.0f", Math.ceil(remainedSeconds / 86400.0));
        } else {
            remainedDays = "0";
        }

        remainedView.setText(String.format(this.fragment.getString(R.string.forbid_remained), remainedDays));
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this.fragment.activity);
        builder.setTitle(this.fragment.getString(R.string.please_choose_forbid_time)).setCustomView(contentView)
                .setPositiveButton(this.fragment.getString(R.string.bbs_mute), new ForbidConfirmListener(this, forbidTimeGroup, commentInput, reason))
                .setNegativeButton(this.fragment.getString(R.string.cancel), new ForbidCancelListener(this));
        builder.show();
    }
}
