/*
 * A shared click listener whose onClick does nothing; reuse the single instance.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View

internal class FollowStatusClickListener : View.OnClickListener {
    override fun onClick(it: View) {
    }

    companion object {
        val instance = FollowStatusClickListener()
    }
}
