/*
 * Function object that fills the icon of one order action row. It makes the binding's ImageView
 * visible, loads product.icon into it, and tints it with icon_color or clears any tint. It returns
 * that view.
 */
package com.elneren.xiaoheihe.module.mall.cart

import android.view.View
import android.widget.ImageView
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.accelworld.loadImage
import com.elneren.xiaoheihe.bean.mall.cart.MallProductActionObj
import com.elneren.xiaoheihe.databinding.ItemOrderActionBinding

internal class RefreshOrderActionIconSetter(
    private val itemBinding: ItemOrderActionBinding,
    private val product: MallProductActionObj,
) : () -> Any {
    override fun invoke(): ImageView {
        val c = itemBinding.icon
        val obj = product
        c.visibility = View.VISIBLE
        c.loadImage(obj.icon)

        // Clearing the filter when no color is given keeps an earlier tint on this binding from
        // lingering.
        if (!StringUtils.isEmpty(obj.icon_color)) {
            c.setColorFilter(ResourceUtils.parseColor(obj.icon_color!!))
        } else {
            c.clearColorFilter()
        }
        return c
    }
}
