/*
 * Toggles the current user's award on a post when a logged-in user clicks. It flips the "1"/"0"
 * award flag and reports the new flag through the callback. It then moves the stored count up or
 * down, never below zero, and redraws the count text, its colour and the shine button. The shared
 * BBSLinkObj is changed in place, so other views bound to it see the new flag and count.
 */
package com.elneren.xiaoheihe.module.bbs.keyboard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.module.common.component.shinebuttonlib.ShineButton;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.UserUtils;

final class AwardToggleClickListener implements View.OnClickListener {
    final Context context;
    final BBSLinkObj linkObj;
    /**
     * Gets the new flag value ("1" or "0") on each accepted click.
     */
    final BBSLinkHelper.ResultCallback callback;
    final TextView countView;
    final ShineButton button;

    AwardToggleClickListener(Context context, BBSLinkObj linkObj, BBSLinkHelper.ResultCallback callback, TextView countView, ShineButton button) {
        this.context = context;
        this.linkObj = linkObj;
        this.callback = callback;
        this.countView = countView;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (UserUtils.checkLogin(context)) {
            String is_award_link;
            // Any value other than "1", null included, counts as not awarded, so it flips to "1".
            if ("1".equals(linkObj.getIs_award_link())) {
                is_award_link = "0";
            } else {
                is_award_link = "1";
            }
            // The callback is told the new flag before linkObj is updated.
            callback.onResult(is_award_link);
            linkObj.setIs_award_link(is_award_link);
            int num;
            if ("1".equals(linkObj.getIs_award_link())) {
                num = NumberUtils.parseInt(linkObj.getLink_award_num()) + 1;
            } else {
                // Math.max keeps the count at zero or above: a stored "0" gives 0 - 1 = -1, which
                // is clamped to 0.
                num = Math.max(0, NumberUtils.parseInt(linkObj.getLink_award_num()) - 1);
            }
            linkObj.setLink_award_num(num + "");

            if (linkObj.getLink_award_num() != null && Integer.parseInt(linkObj.getLink_award_num()) > 0) {
                countView.setText(linkObj.getLink_award_num());
            } else {
                countView.setText(R.string.thumbs_up);
            }
            if ("1".equals(linkObj.getIs_award_link())) {
                countView.setTextColor(context.getResources().getColor(R.color.interactive_color));
                // Only the awarded state uses the two-argument setChecked; clearing uses the
                // one-argument form.
                button.setChecked(true, true);
            } else {
                countView.setTextColor(context.getResources().getColor(R.color.text_hint_color));
                button.setChecked(false);
            }
        }
    }
}
