/*
 * Binds a recommended mall product into a recycler view holder. It sizes the cover image, the
 * background and the divider from the width and height copied out of MallBindParams, then loads
 * the head image and shows the name and prices. Coupon and rebate descriptions go to
 * GameCardBinder.addCouponReturnTags for the horizontal tag row, while the product's flags become
 * bordered text chips through fillTags. A click on the item opens game detail when game_info is
 * present, and otherwise the mall product detail screen for the sku.
 */
package com.elneren.xiaoheihe.module.mall

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.google.android.flexbox.FlexboxLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.ViewHolderBinder
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.bean.mall.MallProductObj
import com.elneren.xiaoheihe.module.game.GameCardBinder
import com.elneren.xiaoheihe.module.game.GameIntentFactory
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.UserUtils
import com.elneren.hbutils.utils.ViewUtils

class MallRecProductBinder : ViewHolderBinder<MallProductObj> {
    var productParam: MallBindParams
    protected var itemWidth: Int
    protected var imgHeight: Int
    protected var context: Context

    /**
     * Width, image height and context are read from the param once here, and every later bindView
     * reuses these copies.
     */
    constructor(param: MallBindParams) {
        this.productParam = param
        this.itemWidth = param.getItemWidth()
        this.imgHeight = param.getImgHeight()
        this.context = param.getContext()
    }

    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: MallProductObj) {
        val ivImg = viewHolder.getView<ImageView>(R.id.iv_img)
        val ivBg = viewHolder.getView<ImageView>(R.id.iv_game_bg)
        val cvGame = viewHolder.getView<CardView>(R.id.cv_game)
        val llHtag = viewHolder.getView<LinearLayout>(R.id.ll_htag)
        val imgDivider = viewHolder.getView<View>(R.id.img_divider)
        val tvName = viewHolder.getView<TextView>(R.id.tv_name)
        val tvCurrentPrice = viewHolder.getView<TextView>(R.id.tv_current_price)
        val tvOriginalPrice = viewHolder.getView<TextView>(R.id.tv_original_price)
        val flTags = viewHolder.getView<FlexboxLayout>(R.id.fl_tags)
        val layoutParams = ivImg.getLayoutParams()
        val lpBg = ivBg.getLayoutParams()
        // Layout params are rewritten only when width or height differs from the target. Game
        // items get an image 18dp narrower than the item, so the background behind it shows at the
        // sides; for example, itemWidth 300px at density 2 gives a 264px image.
        if (layoutParams.width != itemWidth || layoutParams.height != imgHeight) {
            if (data.game_info != null) {
                layoutParams.width = itemWidth - DisplayUtils.dp2px(this.context, 18f)
            } else {
                layoutParams.width = itemWidth
            }
            layoutParams.height = imgHeight
            ivImg.setLayoutParams(layoutParams)
        }
        // The background view always takes the full itemWidth by imgHeight, whether or not the
        // item is a game.
        if (lpBg.height != imgHeight || lpBg.width != itemWidth) {
            lpBg.width = itemWidth
            lpBg.height = imgHeight
            ivBg.setLayoutParams(lpBg)
        }
        val lpDivider = imgDivider.getLayoutParams()
        if (lpDivider.width != itemWidth) {
            lpDivider.width = itemWidth
            imgDivider.setLayoutParams(lpDivider)
        }
        ImageLoader.loadImage(data.getHead_image(), ivImg)
        imgDivider.setVisibility(View.VISIBLE)
        tvName.setText(data.getName())
        // Game items show the background and get a 2dp corner radius. Others hide it with
        // INVISIBLE, which keeps its space in the layout, and get square corners.
        if (data.getGame_info() != null) {
            ivBg.setVisibility(View.VISIBLE)
            cvGame.setRadius(DisplayUtils.dp2px(this.context, 2f).toFloat())
        } else {
            ivBg.setVisibility(View.INVISIBLE)
            cvGame.setRadius(0f)
        }
        val priceObj = data.getPrice()
        if (priceObj != null) {
            tvCurrentPrice.setVisibility(View.VISIBLE)
            // The size span covers only the currency symbol. SPAN_EXCLUSIVE_EXCLUSIVE keeps it
            // from growing over the appended price, so the number keeps the TextView's own text
            // size.
            val span = SpannableStringBuilder(this.context.getResources().getString(R.string.rmb_symbol))
            span.setSpan(AbsoluteSizeSpan(this.context.getResources().getDimensionPixelSize(R.dimen.text_size_11)), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            var text: String? = GameCardBinder.formatRounded(priceObj.getFinal_price())
            // When formatRounded returns null, the price shows as the symbol followed by "0".
            if (text == null) {
                text = "0"
            }
            span.append(text)
            ViewUtils.setFont(tvCurrentPrice, 5)
            tvCurrentPrice.setText(span)
            // The struck-through original price appears only when it is non-empty and not equal to
            // the final price. Kotlin != calls equals, so differently formatted equal amounts
            // would still both show.
            if (!StringUtils.isEmpty(priceObj.getInitial_price()) && priceObj.getInitial_price() != priceObj.getFinal_price()) {
                val ss = SpannableString(this.context.getResources().getString(R.string.rmb_symbol) + GameCardBinder.formatRounded(priceObj.getInitial_price()))
                ss.setSpan(StrikethroughSpan(), 0, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvOriginalPrice.setText(ss)
                tvOriginalPrice.setVisibility(View.VISIBLE)
            } else {
                tvOriginalPrice.setVisibility(View.GONE)
            }
        } else {
            tvCurrentPrice.setVisibility(View.GONE)
            tvOriginalPrice.setVisibility(View.GONE)
        }
        // Only the product flags end up in tagList, while coupon and rebate are passed separately
        // to the horizontal tag row.
        val tagList: MutableList<KeyDescObj> = ArrayList()
        var kdCoupon: KeyDescObj? = null
        if (priceObj != null && priceObj.getCoupon_info() != null) {
            kdCoupon = KeyDescObj()
            kdCoupon.setDesc(priceObj.getCoupon_info().getCoupon_desc())
        }
        var kdRebate: KeyDescObj? = null
        if (priceObj != null && priceObj.getRebate_desc() != null) {
            kdRebate = KeyDescObj()
            kdRebate.setDesc(priceObj.getRebate_desc())
        }
        // Either descriptor may be null here when the price, its coupon_info or its rebate_desc is
        // missing.
        GameCardBinder.addCouponReturnTags(context, llHtag, kdCoupon, kdRebate)
        if (data.getFlags() != null) {
            for (flag in data.getFlags()) {
                val kd = KeyDescObj()
                kd.setDesc(flag)
                tagList.add(kd)
            }
        }
        fillTags(flTags, tagList, context, itemWidth, imgHeight)
        // These values are copied into locals before the listener is built, so each click uses the
        // product of this bind. Setting the listener replaces any listener left from an earlier
        // bind of a recycled holder.
        val hsrc = data.getH_src()
        val sku_id = data.getSku_id()
        val game_info = data.getGame_info()
        viewHolder.getItemView().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (game_info != null) {
                    this@MallRecProductBinder.context.startActivity(
                        GameIntentFactory.getGameDetailIntent(context, hsrc, game_info.appid, game_info.game_type, null, null, UserUtils.getUserId(), null)
                    )
                } else {
                    this@MallRecProductBinder.context.startActivity(MallProductDetailActivity.createIntent(context, sku_id, hsrc))
                }
            }
        })
    }

    companion object {
        // Adds at most three tags, stopping once the row would exceed the available width
        private fun fillTags(flTag: FlexboxLayout, tags: List<KeyDescObj>?, context: Context, width: Int, height: Int) {
            // Dimensions and resources come from the layout's own context, but the width budget
            // below uses the context passed in.
            val ctx = flTag.getContext()
            // Chips from a previous bind are cleared first, so recycled holders do not pile up
            // tags.
            flTag.removeAllViews()
            if (tags != null && tags.size > 0) {
                val margin10 = DisplayUtils.dp2px(ctx, 6f)
                val padding5 = DisplayUtils.dp2px(ctx, 4f)
                // For example, width 300px at density 2 leaves an availableWidth of 260px.
                val availableWidth = width - DisplayUtils.dp2px(context, 20f)
                var usedWidth = 0
                var i = 0
                // The cap counts list positions, so an empty description at index 0 to 2 still
                // uses up one of the three slots.
                while (i < tags.size && i <= 2) {
                    val text = tags.get(i).getDesc()
                    if (!StringUtils.isEmpty(text)) {
                        val hasTag = flTag.getChildCount() > 0
                        val tv = TextView(ctx)
                        tv.setPadding(padding5, DisplayUtils.dp2px(ctx, 1f), padding5, DisplayUtils.dp2px(ctx, 1f))
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimensionPixelSize(R.dimen.text_size_10).toFloat())
                        tv.setTextColor(ctx.getResources().getColor(R.color.text_secondary_color))
                        tv.setBackgroundResource(R.drawable.btn_border_1dp)
                        tv.setSingleLine(true)
                        tv.setEllipsize(TextUtils.TruncateAt.END)
                        tv.setMinHeight(DisplayUtils.dp2px(ctx, 16f))
                        tv.setGravity(Gravity.CENTER)
                        tv.setText(text)
                        // The estimate adds the measured text width plus both horizontal paddings,
                        // plus the gap when a chip is already present. At density 2, two chips
                        // with 80px text cost 96 and then 96+12, for 204 in total. A third such
                        // chip would reach 312, which exceeds 260, so it is dropped.
                        usedWidth += (DisplayUtils.getTextWidth(tv.getPaint(), text).toInt()) + padding5 * 2
                        if (hasTag) {
                            usedWidth += margin10
                        }
                        // Once one chip overflows, the loop ends, and later, shorter tags are not
                        // tried.
                        if (usedWidth > availableWidth) {
                            break
                        }
                        val lp = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        // The left margin goes only on chips after the first, which matches the
                        // gap counted in usedWidth.
                        lp.leftMargin = (if (hasTag) margin10 else 0)
                        tv.setLayoutParams(lp)
                        flTag.addView(tv)
                    }
                    i++
                }
            }
        }
    }
}
