/*
 * Click listener that only dismisses the given ForbidReasonFragment; the fragment sets it on its
 * root view.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

class ForbidReasonDismissListener implements View.OnClickListener {

    final ForbidReasonFragment fragment;

    ForbidReasonDismissListener(ForbidReasonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
