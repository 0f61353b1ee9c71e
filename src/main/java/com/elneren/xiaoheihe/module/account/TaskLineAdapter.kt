/*
 * Binds each TaskLineObj to an item_task_line row in the task list of UserTaskFragmentV2.
 * bindViewHolder unwraps the nullable holder and object and passes them to bindTaskLine.
 * bindTaskLine first resets the confirm button's look, then picks a palette by state: "finish"
 * rows use day/night theme colors and hide the button, while every other state gets a gradient
 * card with white text. It then fills the title, icon, description and award cards, and last sets
 * the click listeners for the button and the row, which keep the fragment and the bound object.
 */
package com.elneren.xiaoheihe.module.account

import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elneren.hbcommon.component.card.CardParam
import com.elneren.hbcommon.component.card.CardViewGenerator
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.hbcustomview.recyclerview.SimpleRecyclerAdapter
import com.elneren.hbimage.ImageFileNames
import com.elneren.hbutils.utils.BgDrawableUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.account.TaskLineObj
import com.elneren.xiaoheihe.utils.GradientUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.xiaoheihe.module.account.viewholder.BaseViewHolder

import androidx.core.content.res.ResourcesCompat

class TaskLineAdapter(list: ArrayList<TaskLineObj?>?, private val fragment: UserTaskFragmentV2) :
        SimpleRecyclerAdapter<TaskLineObj>(list, R.layout.item_task_line) {
    override fun bindViewHolder(holder: BaseViewHolder?, obj: TaskLineObj?, layoutType: Int) {
        if (PatchProxy.proxy(arrayOf(holder, obj, layoutType), this, changeQuickRedirect, false,
                31507, arrayOf(BaseViewHolder::class.java, Any::class.java,
                Integer.TYPE), Void.TYPE).isSupported) return
        // A null holder or object throws NullPointerException here, so the list must not contain
        // null entries that reach binding.
        bindTaskLine(holder!!, obj!!, layoutType)
    }

    fun bindTaskLine(holder: BaseViewHolder, taskObj: TaskLineObj, layoutType: Int) {
        if (PatchProxy.proxy(arrayOf(holder, taskObj, layoutType), this, changeQuickRedirect, false,
                31506, arrayOf(BaseViewHolder::class.java, TaskLineObj::class.java,
                Integer.TYPE), Void.TYPE).isSupported) return
        val tvTaskLine = holder.getView(R.id.tv_task_group) as TextView
        val ivNext = holder.getView(R.id.iv_arrow) as ImageView
        val ivTaskGroupIcon = holder.getView(R.id.iv_task_group_icon) as ImageView
        val tvCurrentTaskName = holder.getView(R.id.tv_current_task_name) as TextView
        val tvAwardType = holder.getView(R.id.tv_award_type) as TextView
        val vqAwardContainer = holder.getView(R.id.vg_award_container) as LinearLayout
        val tvConfirm = holder.getView(R.id.tv_confirm) as TextView
        val imgRadius = ViewUtils.getRadiusByType(fragment.mContext, holder.itemView, ViewUtils.ViewType.IMAGE)
        // dattonRadius is the button's configured radius converted from dp to pixels and is reused
        // for every button background below.
        val dattonRadius = ViewUtils.dp2pxF(fragment.mContext, ViewUtils.getRadius(fragment.mContext, tvConfirm))
        // Holders are recycled, so the button's background and text color are reset on each bind.
        // Otherwise a row last bound as finished or blocking would keep its grey state-list style.
        tvConfirm.background = BgDrawableUtils.getRoundDrawable(fragment.mContext, R.color.white_alpha20, dattonRadius)
        tvConfirm.setTextColor(ResourcesCompat.getColor(fragment.mContext.resources, R.color.white, null))
        // These are color resource ids, not resolved colors. The state branch overrides them and
        // the award card builder reads them below.
        var textColor = R.color.white
        var awardBorderColor = R.color.white_alpha10
        if (taskObj.state == "finish") {
            ivNext.imageTintList = ColorStateList.valueOf(ResourcesCompat.getColor(fragment.mContext.resources, R.color.general_color_text_1_day_night, null))
            tvTaskLine.setTextColor(ResourcesCompat.getColor(fragment.mContext.resources, R.color.general_color_text_1_day_night, null))
            tvCurrentTaskName.setTextColor(ResourcesCompat.getColor(fragment.mContext.resources, R.color.general_color_text_1_day_night, null))
            // The award type label is shown only on finished rows that have awards. Unfinished
            // rows always hide it.
            if (taskObj.award_desc_v2 != null && taskObj.award_desc_v2!!.isNotEmpty()) {
                tvAwardType.visibility = View.VISIBLE
            } else {
                tvAwardType.visibility = View.GONE
            }
            tvConfirm.visibility = View.GONE
            textColor = R.color.general_color_text_4_day_night
            awardBorderColor = R.color.black_alpha3
            holder.itemView.background = BgDrawableUtils.getRoundDrawable(fragment.mContext, R.color.general_color_bg_2_day_night, ViewUtils.dp2pxF(fragment.mContext, imgRadius))

        } else {
            ivNext.imageTintList = ColorStateList.valueOf(ResourcesCompat.getColor(fragment.mContext.resources, R.color.white, null))
            tvTaskLine.setTextColor(ResourcesCompat.getColor(fragment.mContext.resources, R.color.white, null))
            tvCurrentTaskName.setTextColor(ResourcesCompat.getColor(fragment.mContext.resources, R.color.white, null))
            tvAwardType.visibility = View.GONE
            tvConfirm.visibility = View.VISIBLE

            // With no gradient_color, the row falls back to a gradient from orange_start to
            // orange_end.
            if (taskObj.gradient_color != null) {
                holder.itemView.background = GradientUtils.createGradientBg(taskObj.gradient_color, imgRadius)
            } else {
                holder.itemView.background = ViewUtils.getGradientDrawable(imgRadius, ResourceUtils.getColor(R.color.orange_start), ResourceUtils.getColor(R.color.orange_end))
            }
        }

        //设置标题
        tvTaskLine.text = taskObj.title + " " + taskObj.finish_cnt + "/" + taskObj.total_cnt
        // The title line above joins the three fields. For example, title "Daily" with finish_cnt
        // 2 and total_cnt 5 reads "Daily 2/5", and a null field is printed as "null".
        ImageFileNames.loadImage(taskObj.icon, ivTaskGroupIcon)
        tvCurrentTaskName.text = taskObj.desc
        tvConfirm.text = taskObj.state_desc


        // When there are awards, CardViewGenerator fills the container on one line in LIMIT mode.
        // When there are none, removeAllViews clears cards left from an earlier binding of this
        // recycled holder.
        if (taskObj.award_desc_v2 != null && taskObj.award_desc_v2!!.isNotEmpty()) {
            val cardParam = CardParam.Builder(fragment.mContext)
                    .setAwards(taskObj.award_desc_v2!!)
                    .setTextColor(textColor)
                    .setMaxLines(1)
                    .setItemMargin(4)
                    .setBorderColor(awardBorderColor)
                    .setRadius(0f)
                    .setDisplayMode(CardParam.DISPLAY_MODE.LIMIT)
                    .build()
            CardViewGenerator.getInstance().generate(vqAwardContainer, cardParam)
        } else {
            vqAwardContainer.removeAllViews()
        }

        // Finished rows already hid the button, so this styling is only visible for "blocking"
        // rows. Other rows get a confirm listener only when maxjia is non-empty, and otherwise the
        // listener is cleared so a recycled holder does not keep an old one.
        if (taskObj.state == "finish" || taskObj.state == "blocking") {
            tvConfirm.setTextColor(fragment.mContext.resources.getColor(R.color.general_color_text_3_day_night))
            val stateList = StateListDrawable()
            stateList.addState(intArrayOf(android.R.attr.state_pressed), BgDrawableUtils.getRoundDrawable(fragment.mContext, R.color.general_color_bg_2_day_night, dattonRadius))
            // The empty state set matches every state. StateListDrawable uses the first entry that
            // matches, so this entry must come after the pressed one.
            stateList.addState(intArrayOf(), BgDrawableUtils.getRoundDrawable(fragment.mContext, R.color.general_color_stroke_2_day_night, dattonRadius))
            tvConfirm.background = stateList
            tvConfirm.setOnClickListener(TaskLineCancelClickListener.instance)
        } else if (!taskObj.maxjia.isNullOrEmpty()) {
            tvConfirm.setOnClickListener(TaskLineConfirmClickListener(fragment, taskObj))
        } else {
            tvConfirm.setOnClickListener(null)
        }
        holder.itemView.setOnClickListener(TaskLineItemClickListener(fragment, taskObj))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
