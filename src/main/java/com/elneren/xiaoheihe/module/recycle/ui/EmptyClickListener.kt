package com.elneren.xiaoheihe.module.recycle.ui

import android.app.Activity
import android.view.View

/** A tap on the empty list loads it again from its start. */
internal class EmptyClickListener(private val fragment: CassetteOrderListFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.onActivityResult(CassetteOrderListFragment.REQUEST_CODE_PHYSICAL, Activity.RESULT_OK, null)
    }
}
