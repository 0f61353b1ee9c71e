/*
 * Hands every click on the attached view to the fragment's onCalendarEntryClick, without looking
 * at which view was clicked.
 */
package com.elneren.xiaoheihe.module.account

import android.view.View

internal class CalendarToggleClickListener(
    private val fragment: UserTaskFragmentV2
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.onCalendarEntryClick()
    }
}
