/*
 * Binds one row of a step-by-step progress list, showing the step's title and a look chosen from
 * the step's state string. The state decides the status text, the colours of the title and status,
 * how the ProgressBgView bar looks and whether the check mark shows. Rows use the
 * item_coffee_progress layout, and the base RVCommonAdapter holds the list.
 */
package com.elneren.xiaoheihe.module.game.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.game.CoffeeDialogProgressObj
import com.elneren.xiaoheihe.module.trade.showProgressDoing
import com.elneren.xiaoheihe.module.trade.showProgressOvertime
import com.elneren.xiaoheihe.view.ProgressBgView

class CoffeeDialogProgressAdapter(var mContext: Context, list: MutableList<CoffeeDialogProgressObj>) : RVCommonAdapter<CoffeeDialogProgressObj>(mContext, list, R.layout.item_coffee_progress) {

    override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder?, obj: CoffeeDialogProgressObj?) {
        // A null item changes nothing, so the row keeps whatever it was last bound to.
        if (obj != null) {
            val tv_progress_0 = viewHolder?.getView<TextView>(R.id.tv_progress_0)
            val tv_progress_desc_0 = viewHolder?.getView<TextView>(R.id.tv_progress_desc_0)
            val tv_progress_checked_0 = viewHolder?.getView<TextView>(R.id.tv_progress_checked_0)
            val pb_0 = viewHolder?.getView<ProgressBgView>(R.id.pb_0)

            tv_progress_0?.text = obj.title
            // Every branch sets the status text and colour, the title colour, the bar and the
            // check mark's visibility, so a recycled row never keeps another state's look. For
            // example, "1" gives the doing look, while "7" or any other unmatched value falls to
            // the overtime branch.
            when (obj.state) {
                "0" -> {
                    // 等待
                    tv_progress_desc_0?.setText(R.string.wait)
                    tv_progress_desc_0?.setTextColor(mContext.resources.getColor(R.color.text_hint_color))
                    tv_progress_0?.setTextColor(mContext.resources.getColor(R.color.text_secondary_color))

                    pb_0?.setBackgroundResource(R.color.window_bg_color)
                    // The row may be a recycled one last bound in state "1", so any running bar
                    // animation is stopped here.
                    pb_0?.stopAnimation()
                    tv_progress_checked_0?.visibility = View.GONE
                }
                "1" -> {
                    // 进行中
                    tv_progress_desc_0?.setText(R.string.doing)
                    tv_progress_desc_0?.setTextColor(mContext.resources.getColor(R.color.text_primary_color))
                    tv_progress_0?.setTextColor(mContext.resources.getColor(R.color.text_primary_color))

                    // This is not a safe call, so the trade module's extension must accept a
                    // nullable receiver for it to compile, and a missing view is passed straight
                    // to it.
                    pb_0.showProgressDoing()
                    tv_progress_checked_0?.visibility = View.GONE
                }
                "2" -> {
                    // 完成
                    tv_progress_desc_0?.setText(R.string.complete)
                    tv_progress_desc_0?.setTextColor(mContext.resources.getColor(R.color.text_primary_color))
                    tv_progress_0?.setTextColor(mContext.resources.getColor(R.color.text_primary_color))

                    pb_0?.setBackgroundResource(R.color.text_primary_color)
                    pb_0?.stopAnimation()
                    // Only the completed state shows the check mark.
                    tv_progress_checked_0?.visibility = View.VISIBLE
                }
                else -> {
                    //超时
                    tv_progress_desc_0?.setText(R.string.overtime)
                    tv_progress_desc_0?.setTextColor(mContext.resources.getColor(R.color.badge_bg_color))
                    tv_progress_0?.setTextColor(mContext.resources.getColor(R.color.badge_bg_color))
                    // The overtime bar comes from the same trade-module extension style as the
                    // doing state, and it too receives the possibly null view.
                    pb_0.showProgressOvertime()
                    tv_progress_checked_0?.visibility = View.GONE
                }
            }
        }
    }
}
