/*
 * Action that makes the cdkey item's icon visible and loads data.icon into it. It tints the icon
 * with icon_color or clears any tint, then returns the icon view.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.view.View
import android.widget.ImageView
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.bean.mall.cart.MallProductActionObj
import com.elneren.xiaoheihe.databinding.ItemCdkeyBinding

class SetCdkeyIconAction(private val itemBinding: ItemCdkeyBinding, private val data: MallProductActionObj) : () -> ImageView {
    override fun invoke(): ImageView {
        // The clearColorFilter branch removes a tint left by an earlier call on the same view
        // whenever icon_color is empty.
        return itemBinding.icon.run { visibility = View.VISIBLE; ImageLoader.loadImage(data.icon, this); if (!StringUtils.isEmpty(data.icon_color)) setColorFilter(ResourceUtils.parseColor(data.icon_color!!)) else clearColorFilter(); this }
    }
}
