/*
 * Binds the switch-style recommendation card. The item is cast to FeedsContentRecSwitchObj, the
 * banner image's height is set to a fixed ratio of the screen width, and the item's picture is
 * loaded with a placeholder. bindCommon then runs the shared binding.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.widget.ImageView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.bbs.FeedsContentRecSwitchObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader

class NewsRecSwitchBinder(param: NewsVHBParam) : NewsViewHolderBinder(param) {
    override fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
        data as FeedsContentRecSwitchObj
        val ivImg = viewHolder.getView<ImageView>(R.id.iv_img)
        ivImg.apply {
            val lp = layoutParams
            // Image keeps a 351:100 aspect ratio across the screen width minus 24dp of margins
            val heightNew =
                ((DisplayUtils.getScreenWidth(this@NewsRecSwitchBinder.context) - DisplayUtils.dp2px(this@NewsRecSwitchBinder.context, 24f)) * 100f / 351f + 0.5f).toInt()
            // Example: on a 1080px-wide screen where 24dp converts to 72px, the height is (1008 ×
            // 100 / 351 + 0.5) truncated, which is 287. The params are reassigned only when the
            // height differs, so a rebind with the same height triggers no new layout request.
            if (lp.height != heightNew) {
                lp.height = heightNew
                layoutParams = lp
            }
            ImageLoader.loadImageWithPlaceholder(data.img, this, R.drawable.common_default_placeholder_375x210)
        }
        bindCommon(viewHolder, data)
    }

    override fun refreshADView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj) {

    }
}
