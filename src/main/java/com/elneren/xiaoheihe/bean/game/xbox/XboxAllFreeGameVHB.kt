/*
 * Fills one list row for an Xbox game with its cover image, name, a score badge, a row of tag
 * labels and a click handler that opens a game intent. bindView passes straight to contentBinding,
 * which leaves the holder unchanged when the item is null. The score badge takes one of three
 * looks, chosen from score_desc, then score, then neither. refreshTags rebuilds the tag row from
 * the item's tags, and GameCardBinder supplies the image and the rating colours.
 */
package com.elneren.xiaoheihe.bean.game.xbox

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.ViewHolderBinder
import com.elneren.xiaoheihe.module.game.GameCardBinder
import com.elneren.xiaoheihe.module.game.GameIntentFactory
import com.elneren.xiaoheihe.module.game.xbox.viewholder.XboxVHBParam
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.utils.UserUtils
import com.elneren.hbutils.utils.ViewUtils
import java.util.Locale

class XboxAllFreeGameVHB(var param: XboxVHBParam) : ViewHolderBinder<XboxGameInfo?>() {

    /**
     * Clears the row, then adds one 12sp TextView per tag with a 6dp start margin. If tags is null
     * the row is not touched, so tag views from an item bound earlier to this holder remain.
     */
    private fun refreshTags(item: XboxGameInfo, vgStatus: LinearLayout) {
        item.tags?.run {
            vgStatus.removeAllViews()
            this.forEach {
                val tv = TextView(param.context)
                val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                lp.marginStart = DisplayUtils.dp2px(param.context, 6f)
                lp.gravity = Gravity.CENTER_VERTICAL
                tv.layoutParams = lp
                tv.textSize = 12f
                // Style "1" gets the primary text colour; any other value, null included, gets the
                // hint colour.
                if ("1" == it.style) {
                    tv.setTextColor(param.context.resources.getColor(R.color.text_primary_color))
                } else {
                    tv.setTextColor(param.context.resources.getColor(R.color.text_hint_color))
                }
                tv.text = it.desc
                vgStatus.addView(tv)
            }
        }
    }

    protected fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, item: XboxGameInfo?) {
        val cvImg = viewHolder.getView(R.id.cv_img) as CardView
        // A null item returns here before bindXboxGameImage runs, because the elvis return happens
        // while its arguments are evaluated, so no view is changed.
        GameCardBinder.bindXboxGameImage(param.context, cvImg, item ?: return)
        val tvName = viewHolder.getView(R.id.tv_name) as TextView
        val vgScore = viewHolder.getView(R.id.vg_score) as LinearLayout
        val tvScore = viewHolder.getView(R.id.tv_score) as TextView
        val ivScore = viewHolder.getView<View>(R.id.iv_score)
        val vgStatus = viewHolder.getView(R.id.vg_tags) as LinearLayout
        tvName.text = item.game_name
        // Cases in order: a non-empty score_desc shows that text on the level-1 gradient with the
        // icon hidden. Otherwise a non-empty score shows a rating-coloured badge with the icon.
        // Otherwise the whole badge is hidden.
        if (!TextUtils.isEmpty(item.score_desc)) {
            val bg = DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(param.context, 2f), param.context.resources.getColor(R.color.user_level_1_start), param.context.resources.getColor(R.color.user_level_1_end))
            ViewUtils.setFont(tvScore, 1)
            vgScore.setPadding(DisplayUtils.dp2px(param.context, 4f), 0, DisplayUtils.dp2px(param.context, 4f), 0)
            tvScore.setPadding(0, 0, 0, 0)
            tvScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, param.context.resources.getDimensionPixelSize(R.dimen.text_size_10).toFloat())
            tvScore.text = item.score_desc
            vgScore.setBackgroundDrawable(bg)
            ivScore.setVisibility(View.GONE)
            vgScore.setVisibility(View.VISIBLE)
        } else if (!TextUtils.isEmpty(item.score)) {
            val bg = DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(param.context, 2f), GameCardBinder.getRatingStartColor(param.context, item.score), GameCardBinder.getRatingEndColor(param.context, item.score))
            ViewUtils.setFont(tvScore, 1)
            vgScore.setPadding(DisplayUtils.dp2px(param.context, 3f), 0, DisplayUtils.dp2px(param.context, 4f), 0)
            tvScore.setPadding(DisplayUtils.dp2px(param.context, 1f), 0, 0, 0)
            tvScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, param.context.resources.getDimensionPixelSize(R.dimen.text_size_12).toFloat())
            // Locale.US keeps the decimal point a dot whatever the device locale. If
            // NumberUtils.parseFloat returns 7.0, the badge shows "7.0".
            val displayScore = String.format(Locale.US, "%.1f", NumberUtils.parseFloat(item.score))
            tvScore.text = displayScore
            vgScore.setBackgroundDrawable(bg)
            ivScore.setVisibility(View.VISIBLE)
            vgScore.setVisibility(View.VISIBLE)
        } else {
            vgScore.setVisibility(View.GONE)
        }
        refreshTags(item, vgStatus)
        // The listener is set again on every bind, so a recycled row opens the intent for the item
        // it now shows. The intent carries that item's appid and the current user id.
        viewHolder.itemView.setOnClickListener {
            param.context.startActivity(GameIntentFactory.buildIntent(param.context,
                    null, item.appid, null, null,
                    null, UserUtils.getUserId(), null))
        }
    }

    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: XboxGameInfo?) {
        contentBinding(viewHolder, data)
    }
}
