/*
 * Opens the related goods for info when the content view is tapped after RelatedCardRunnable
 * expanded the card.
 */
package com.elneren.xiaoheihe.module.bbs.post

import android.view.View
import com.elneren.xiaoheihe.bean.RelatedGoodsInfo

internal class RelatedCardDelayedClickListener(private val activity: BasePostPageActivity, private val info: RelatedGoodsInfo) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.openRelatedGoods(info)
    }
}
