/*
 * Clicks pass the UI, the confirm binding and the current selection's key to
 * PostVideoUI.sendFollowStatus.
 */
package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.databinding.ChargeConfirmBinding

internal class RefreshConfirmClickListener(
    private val ui: PostVideoUI,
    private val binding: ChargeConfirmBinding,
    private val current: KeyDescObj?,
) : View.OnClickListener {
    override fun onClick(it: View) {
        // current must be non-null when clicked, or !! throws.
        PostVideoUI.sendFollowStatus(ui, binding, current!!.key)
    }
}
