/*
 * Binds each CassetteInfoObj into a reused recycler row: it fills in the name, sale description
 * and price, draws a rounded white background with a thin divider-colored stroke, and loads the
 * image. It then shows a single-line strip of tag cards, and a tap opens CassetteSkuInfoActivity
 * for the item's sku_id. Because rows are recycled, every bind resets the tag container and the
 * click listener, so no state leaks from the previous item.
 */
package com.elneren.xiaoheihe.module.recycle.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.cassette.CassetteInfoObj
import com.elneren.xiaoheihe.bean.cassette.CassetteTagObj
import com.elneren.xiaoheihe.module.mall.component.MallPriceCamelView
import com.elneren.xiaoheihe.utils.DrawableUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.view.card.CardParam
import com.elneren.xiaoheihe.view.card.CardViewGenerator

class CassetteListAdapter(
    val mContext: Context,
    list: List<CassetteInfoObj>,
    layoutId: Int,
) :
    RVCommonAdapter<CassetteInfoObj>(mContext, list, layoutId) {

    override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: CassetteInfoObj) {
        viewHolder.itemView.run {
            (viewHolder.getView(R.id.tv_name) as TextView).text = data.name
            (viewHolder.getView(R.id.tv_sale_desc) as TextView).text = data.sale_desc
            (viewHolder.getView(R.id.vg_price) as MallPriceCamelView).setPrice(data.price)
            // The background is rebuilt on every bind. The corner radius is 4.5 and the stroke
            // width is 0.5, both in the units DrawableUtils uses.
            background = DrawableUtils.getStrokeDrawable(
                DrawableUtils.getRoundRectDrawable(mContext, R.color.white, 4.5f),
                mContext,
                ResourceUtils.getColor(R.color.divider_color_concept),
                0.5f
            )
            ImageLoader.loadImage(data.img, viewHolder.getView(R.id.iv_img) as ImageView)
            val tvCollectTags = viewHolder.getView(R.id.ll_tags) as LinearLayout
            // A null or empty tag list sets the container to GONE, so a recycled row never shows
            // the previous item's tags.
            if (!data.tags.isNullOrEmpty()) {
                tvCollectTags.visibility = View.VISIBLE
                // Clearing the old views first stops cards from piling up when a row is rebound
                // with new tags.
                tvCollectTags.removeAllViews()
                // The tags are built in LIMIT mode with one line at most and a spacing of 6
                // between cards.
                CardViewGenerator.getInstance().generate(
                    tvCollectTags, CardParam.CardParamBuilder<CassetteTagObj>(mContext).setDataList(data.tags!!)
                        .setLimitEnabled(true)
                        .setDisplayMode(CardParam.DISPLAY_MODE.LIMIT).setMaxLines(1).setSpacing(6).build()
                )
            } else {
                tvCollectTags.visibility = View.GONE
            }
            setOnClickListener {
                // The sku_id is only asserted non-null when the row is tapped, so a null value
                // throws then and not during binding. show_mask takes its default of "0".
                mContext.startActivity(
                    CassetteSkuInfoActivity.getIntent(mContext, data.sku_id!!),
                )
            }
        }

    }
}
