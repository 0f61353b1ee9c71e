/*
 * On a tap, expands the related-goods card, then rebinds its content view so later taps open the
 * goods through RelatedCardItemClickListener.
 */
package com.elneren.xiaoheihe.module.bbs.post

import android.view.View
import com.elneren.xiaoheihe.bean.RelatedGoodsInfo
import com.elneren.xiaoheihe.module.common.component.CollapsibleView

internal class RelatedCardClickListener(private val collapsibleView: CollapsibleView, private val contentView: View,
private val activity: BasePostPageActivity, private val info: RelatedGoodsInfo) : View.OnClickListener {

    override fun onClick(view: View) {
        collapsibleView.expand()
        contentView.setOnClickListener(RelatedCardItemClickListener(activity, info))
    }
}
