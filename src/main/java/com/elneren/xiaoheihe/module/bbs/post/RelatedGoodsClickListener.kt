/*
 * Opens a mall product tapped in a post: as a game page when it carries game info, otherwise as
 * the related goods in info.
 */
package com.elneren.xiaoheihe.module.bbs.post

import android.view.View
import com.elneren.xiaoheihe.bean.RelatedGoodsInfo
import com.elneren.xiaoheihe.bean.mall.MallProductObj

internal class RelatedGoodsClickListener(private val obj: MallProductObj, private val activity: BasePostPageActivity, private val info: RelatedGoodsInfo) : View.OnClickListener {

    override fun onClick(view: View) {
        if (obj.game_info != null) {
            activity.openProductGame(obj)
        } else {
            activity.openRelatedGoods(info)
        }
    }
}
