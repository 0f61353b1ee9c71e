/*
 * Expands the related-goods card when run and rebinds its content view so taps open the goods
 * through RelatedCardDelayedClickListener.
 */
package com.elneren.xiaoheihe.module.bbs.post

import com.elneren.xiaoheihe.bean.RelatedGoodsInfo
import com.elneren.xiaoheihe.module.common.component.CollapsibleView
import android.view.View

internal class RelatedCardRunnable(private val collapsibleView: CollapsibleView, private val contentView: View,
                                  private val activity: BasePostPageActivity, private val info: RelatedGoodsInfo) : Runnable {

    override fun run() {
        collapsibleView.expand()
        // This does the same as RelatedCardItemClickListener, so the card acts alike whichever
        // path expanded it.
        contentView.setOnClickListener(RelatedCardDelayedClickListener(activity, info))
    }
}
