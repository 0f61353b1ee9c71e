/*
 * Click handler that resets the activity's search text field to an empty string.
 */
package com.elneren.xiaoheihe.module.search

import android.view.View

// 清空输入框
internal class ClearInputClickListener(private val activity: SearchNewActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.mSearchEditText.setText("")
    }
}
