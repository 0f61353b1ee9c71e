/*
 * Opens the related goods for info; RelatedCardClickListener installs it on the content view once
 * the card expands.
 */
package com.elneren.xiaoheihe.module.bbs.post

import android.view.View
import com.elneren.xiaoheihe.bean.RelatedGoodsInfo

internal class RelatedCardItemClickListener(private val activity: BasePostPageActivity, private val info: RelatedGoodsInfo) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.openRelatedGoods(info)
    }
}
