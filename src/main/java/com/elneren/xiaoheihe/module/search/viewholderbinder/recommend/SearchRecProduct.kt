/*
 * Binds a recommended mall product in search results: it shows the cover, name and prices, coupon
 * and rebate labels, and flag tags, then sets a click that opens either a game page or a product
 * detail page. Products with game info get the head image as a rounded background behind a fixed
 * game cover drawable, while others load the head image straight into the image view. The coupon
 * text, rebate text and each flag are wrapped as KeyDescObj desc values before being passed to the
 * shared GameCardBinder and MallProductAdapter helpers.
 */
package com.elneren.xiaoheihe.module.search.viewholderbinder.recommend

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter.RVCommonViewHolder
import com.elneren.xiaoheihe.bean.IxriLinContentObj
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.bean.mall.MallProductObj
import com.elneren.xiaoheihe.module.game.GameCardBinder
import com.elneren.xiaoheihe.module.game.GameIntentFactory
import com.elneren.xiaoheihe.module.mall.MallProductAdapter
import com.elneren.xiaoheihe.module.mall.MallProductDetailActivity
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.UserUtils

class SearchRecProduct(param: SearchRecommendVHBParam) : SearchRecommendViewHolderBinder(param) {
    override fun bindView(viewHolder: RVCommonViewHolder, data: IxriLinContentObj) {
        super.bindView(viewHolder, data)
        // The cast throws if data.data is not a MallProductObj, so this binder must only be used
        // for items whose type is "mall".
        val obj = data.data as MallProductObj
        val iv_image = viewHolder.getView(R.id.iv_img) as ImageView
        val iv_game_bg = viewHolder.getView(R.id.iv_game_bg) as ImageView
        val ll_htag = viewHolder.getView(R.id.ll_htag) as LinearLayout
        val tv_name = viewHolder.getView(R.id.tv_name) as TextView
        val fl_tags = viewHolder.getView(R.id.fl_tags) as FlexboxLayout
        if (obj.game_info != null) {
            iv_game_bg.visibility = View.VISIBLE
            ImageLoader.loadRoundedImage(obj.head_image, iv_game_bg, DisplayUtils.dp2px(context, 2f))
            // Rows are recycled, so the old drawable is cleared here; otherwise a previous
            // product's image would show over the game cover.
            iv_image.setImageDrawable(null)
            iv_image.setBackgroundResource(R.drawable.rec_cover_game)
        } else {
            iv_game_bg.visibility = View.GONE
            // Removes a game cover background left on a recycled row before the plain product
            // image is loaded.
            iv_image.setBackgroundResource(0)
            ImageLoader.loadImage(obj.head_image, iv_image)
        }
        tv_name.text = obj.name
        MallProductAdapter.bindPrices(context, viewHolder, obj)

        // Null when there is no price or no coupon info, and that null is passed on to
        // addCouponReturnTags.
        val couponObj = if (obj.price != null && obj.price.coupon_info != null) {
            KeyDescObj().apply { desc = obj.price.coupon_info.coupon_desc }
        } else null

        // Stays empty when flags is null, so fillTags still gets a list.
        val tagObjList = ArrayList<KeyDescObj>()
        if (obj.flags != null) {
            for (tag in obj.flags) {
                val o = KeyDescObj().apply { desc = tag }
                tagObjList.add(o)
            }
        }
        val rebetObj = if (obj.price != null && obj.price.rebate_desc != null) {
            KeyDescObj().apply { desc = obj.price.rebate_desc }
        } else null

        GameCardBinder.addCouponReturnTags(context, ll_htag, couponObj, rebetObj)

        // The tag row width is the screen width minus 200dp; for example, a 1080px-wide screen at
        // 3px per dp leaves 1080 - 600 = 480px.
        MallProductAdapter.fillTags(fl_tags, tagObjList, DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 200f))
        // Copied into locals so the click listener keeps the values from this bind.
        val h_src = obj.h_src
        val sku_id = obj.sku_id
        val gameInfo = obj.game_info
        // Games open their game page, other products open the product detail page
        viewHolder.convertView.setOnClickListener {
            if (gameInfo != null) {
                context.startActivity(GameIntentFactory.getGameDetailIntent(context, h_src, gameInfo.appid, gameInfo.game_type, null, UserUtils.getSteamId(), UserUtils.getUserId(), sku_id, null, false, true))
            } else {
                context.startActivity(MallProductDetailActivity.createIntent(context, sku_id, h_src))
            }
        }
    }
}
