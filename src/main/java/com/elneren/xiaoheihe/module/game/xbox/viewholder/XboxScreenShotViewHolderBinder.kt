/*
 * Binds one screenshot row. The image URL is loaded into a rounded-corner ImageView with a
 * placeholder, and tapping the row opens a full-screen image viewer showing that single picture.
 */
package com.elneren.xiaoheihe.module.game.xbox.viewholder

import android.widget.ImageView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.ViewHolderBinder
import com.elneren.xiaoheihe.bean.game.xbox.XboxScreenShotInfo
import com.elneren.xiaoheihe.module.bbs.ImageActivity
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader

class XboxScreenShotViewHolderBinder(var param: XboxVHBParam) : ViewHolderBinder<XboxScreenShotInfo?>() {

    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: XboxScreenShotInfo?) {
        contentBinding(viewHolder, data)
    }

    protected fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: XboxScreenShotInfo?) {
        // Null data leaves the recycled row's previous image and click listener in place.
        if (data != null) {
            val ivImg = viewHolder.getView<ImageView>(R.id.iv_img)
            // The 6dp corner radius is converted to pixels for the current screen density.
            ImageLoader.loadRoundedImage(data.img_url,
                ivImg, DisplayUtils.dp2px(param.context, 6f),
                R.drawable.common_default_placeholder_375x210)
            // The viewer gets a one-element array of this screenshot's URL and opens at index 0.
            viewHolder.getConvertView().setOnClickListener { _ ->
                param.context.startActivity(ImageActivity.newIntent(param.context,
                    arrayOf(data.img_url), 0))
            }
        }
    }
}
