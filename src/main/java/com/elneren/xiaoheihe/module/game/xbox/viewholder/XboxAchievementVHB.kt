/*
 * Fills one achievement row from an XboxGameInfo: icon, name, description, score, unlock time, a
 * progress bar and a rarity percentage label. bindView passes everything to contentBinding, and a
 * null model leaves the row's views as they were.
 */
package com.elneren.xiaoheihe.module.game.xbox.viewholder

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.ViewHolderBinder
import com.elneren.xiaoheihe.bean.game.xbox.XboxGameInfo
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.NumberUtils

class XboxAchievementVHB(var param: XboxVHBParam): ViewHolderBinder<XboxGameInfo?>() {

    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, model: XboxGameInfo?) {
        contentBinding(viewHolder, model)

    }

    protected fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, model: XboxGameInfo?) {
        val nameTV = viewHolder.getView(R.id.tv_name) as TextView
        val iconIV = viewHolder.getView(R.id.iv_img) as ImageView
        val descTV = viewHolder.getView(R.id.tv_desc) as TextView
        val progressPB = viewHolder.getView(R.id.pb) as ProgressBar
        val pointTV = viewHolder.getView(R.id.tv_point) as TextView
        val timeTV = viewHolder.getView(R.id.tv_time) as TextView
        val percentTV = viewHolder.getView(R.id.tv_percent) as TextView
        model?.apply {
            // The corner radius is 2dp, converted to pixels through the binder's context.
            ImageLoader.loadRoundedImage(this.img, iconIV, DisplayUtils.dp2px(param.context, 2f), R.drawable.common_default_placeholder_375x210)
            nameTV.text = this.name
            descTV.setText(this.description)
            pointTV.setText(this.game_score)
            this.unlocked_time_desc.let {
                // A null unlock time is shown as an empty label.
                timeTV.setText(it ?: "")
            }
            // run is called on a possibly null percentage string, so this may be null here, and
            // the label below is set only when it is not.
            model.rarity?.currentPercentage.run {
                progressPB.progress = NumberUtils.parseInt(this)
                this?.let {
                    val clip = it.indexOf('.', 0)
                    // When at least two characters follow the dot, one decimal is kept: "12.345"
                    // gives clip 2 and length 6, and 2 < 4, so the label reads "12.3%".
                    if (clip < it.length - 2 && clip != -1) {
                        val temp = String.format("%s%s", it.subSequence(0, clip + 2), "%")
                        percentTV.setText(temp)
                    } else if (clip < it.length - 1 && clip != -1) {
                        val temp = String.format("%s%s", it.subSequence(0, clip), "%")
                        percentTV.setText(temp)
                    } else {
                        percentTV.setText("${it}%")
                    }
                }
            }


        }
    }
}
