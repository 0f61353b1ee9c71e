/*
 * Binds each interest group into a list row: the group avatar, the group name and a wrapped flow
 * of selectable topic chips. onBindViewHolder fills the header and passes the topics to addTopic.
 * addTopic inflates one chip per named topic and packs the chips into horizontal rows against an
 * estimated width budget. A chip click flips isChecked on that topic object, restyles the chip
 * through refreshTopicState and reports the new state through OnTopicChecked. The context must be
 * an Activity because chips are inflated through its layout inflater.
 */
package com.elneren.xiaoheihe.module.account.gamedatacard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.account.InterestProfileV2Obj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.StringUtils
import kotlin.math.max

class InterestTopicGroupAdapter(
    private val mContext: Context,
    dataList: List<InterestProfileV2Obj?>?,
    val onTopicChecked: OnTopicChecked,
) : RVCommonAdapter<InterestProfileV2Obj>(
    mContext,
    dataList,
    R.layout.item_interest_topic_group
) {
    /**
     * Called after the flag has been flipped, so isCheck is the topic's new state.
     */
    interface OnTopicChecked {
        fun onChecked(isCheck: Boolean, topicObj: BBSTopicObj)
    }


    private fun addTopic(vgItem: LinearLayout, topics: List<BBSTopicObj?>) {
        vgItem.removeAllViews()
        if (StringUtils.isEmpty(topics)) {
            return
        }
        // Rows left from an earlier bind of this holder are cleared above, before an empty list
        // returns.
        val padding = DisplayUtils.dp2px(mContext, 10f)
        val topicMinWidth = DisplayUtils.dp2px(mContext, 40f)
        // Rows are packed against the screen width minus 40dp, compared with estimated chip widths
        // rather than measured ones.
        val screenWidth = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 40f)
        var currentLineWidth = 0

        // 添加一个空行, 便于后续添加逻辑
        var vgChild = LinearLayout(mContext)
        vgChild.orientation = LinearLayout.HORIZONTAL
        val lp0 = LinearLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT
        )
        // Only this first row gets a right margin; rows opened later in the loop take plain layout
        // params.
        lp0.setMargins(0, 0, padding, 0)
        vgChild.layoutParams = lp0
        vgItem.addView(vgChild)

        val size = topics.size - 1
        if (size < 0) return
        for (j in 0..size) {
            // Elements must be non-null because of the assertions; topics with an empty name get
            // no chip.
            val topicName = topics[j]!!.name
            if (StringUtils.isEmpty(topicName)) {
                continue
            }
            val itemView = (mContext as Activity).layoutInflater.inflate(R.layout.item_interest_topic, null)
            val tvName: TextView = itemView.findViewById(R.id.tv_name)
            val ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)
            val ivChecked: ImageView? = itemView.findViewById(R.id.iv_checked)
            val vgItem1: ViewGroup? = itemView.findViewById(R.id.vg_item)

            // 加载状态
            refreshTopicState(vgItem1, ivChecked, tvName, topics[j]!!.isChecked())

            // 点击事件
            itemView.setOnClickListener {
                // The listener changes the object held in the bound list, so the checked state is
                // still there when this item is bound again.
                val topicObj: BBSTopicObj = topics[j]!!
                topicObj.isChecked = !topicObj.isChecked
                refreshTopicState(vgItem1, ivChecked, tvName, topicObj.isChecked)
                onTopicChecked.onChecked(topicObj.isChecked, topicObj)
            }

            // 加载图标
            val picUrl = topics[j]!!.pic_url
            if (!StringUtils.isEmpty(picUrl)) {
                ivIcon.visibility = View.VISIBLE
                ImageLoader.loadRoundedImage(
                    picUrl, ivIcon, DisplayUtils.dp2px(mContext, 2f),
                    R.drawable.common_default_game_avatar_74x74
                )
            } else {
                ivIcon.visibility = View.GONE
            }
            // 加载文字
            tvName.text = topics[j]!!.name
            // 判断，如果无法装下，另起一行
            var tagWidth: Int =
                max((DisplayUtils.getTextWidth(tvName.paint, topicName) + DisplayUtils.dp2px(mContext, (24 + (if (!StringUtils.isEmpty(
                        picUrl
                    )
                ) 26 else 0)).toFloat())).toInt(), topicMinWidth
                )
            // The estimate is text width plus 24dp, plus 26dp more when an icon is shown, and
            // never below 40dp. For example, at density 2, text of 50px with an icon gives 50 +
            // 100 = 150px. A 10dp gap is added only when the current row already holds a chip.
            if (vgChild.childCount > 0) {
                tagWidth += padding
            }
            // For example, with a 1000px budget, 900px used, a 120px chip and a 20px gap, 1040 >
            // 1000, so the chip opens a new row.
            if (currentLineWidth + tagWidth > screenWidth) {
                vgChild = LinearLayout(mContext)
                vgChild.orientation = LinearLayout.HORIZONTAL
                val lp = LinearLayout.LayoutParams(
                    MATCH_PARENT,
                    WRAP_CONTENT
                )
                vgChild.layoutParams = lp
                vgChild.addView(itemView)
                vgItem.addView(vgChild)
                // The new row's running width restarts at this chip alone, with no gap. Here the
                // allowance is 26dp, plus 20dp for an icon.
                currentLineWidth = max((DisplayUtils.getTextWidth(tvName.paint, topicName) + DisplayUtils.dp2px(
                    mContext, (26 + (if (!StringUtils.isEmpty(
                            picUrl
                        )
                    ) 20 else 0)).toFloat()
                )).toInt(), topicMinWidth
                )
            } else {
                // Only index 0 skips the left padding; chips that open a new row take the other
                // branch and get none.
                if (j != 0) {
                    itemView.setPadding(padding, 0, 0, 0)
                }
                vgChild.addView(itemView)
                currentLineWidth += tagWidth
            }
        }
    }

    /**
     * Returns without any change when the chip layout lacks vg_item or iv_checked.
     */
    private fun refreshTopicState(view: View?, ivChecked: ImageView?, tvName: TextView, isCheck: Boolean) {
        if (view == null || ivChecked == null) {
            return
        }
        if (isCheck) {
            view.background = mContext.getDrawable(R.drawable.border_text_primary_line2dp_2dp)
            ivChecked.visibility = View.VISIBLE
            tvName.setTextColor(mContext.resources.getColor(R.color.text_primary_color))
        } else {
            view.background = mContext.getDrawable(R.drawable.border_div_2dp)
            // INVISIBLE keeps the tick's space, so toggling does not change the chip's size.
            ivChecked.visibility = View.INVISIBLE
            tvName.setTextColor(mContext.resources.getColor(R.color.text_secondary_color))
        }
    }

    override fun onBindViewHolder(
        holder: RVCommonAdapter.RVCommonViewHolder,
        item: InterestProfileV2Obj?,
    ) {

        if (item == null) {
            return
        }
        val ivTopicIcon = holder.getView(R.id.iv_topic_icon) as ImageView
        val tvTopicName = holder.getView(R.id.tv_topic_name) as TextView
        val vgItem = holder.getView(R.id.vg_item) as LinearLayout
        val divider: View = holder.getView(R.id.divider)
        // The divider is hidden only under the last group in dataList.
        val position: Int = holder.getPosition();
        if (position == dataList.lastIndex) {
            divider.visibility = View.GONE
        } else {
            divider.visibility = View.VISIBLE
        }
        // 加载图片
        ImageLoader.loadImageWithPlaceholder(
            item.group_avatar,
            ivTopicIcon,
            R.drawable.common_default_placeholder_375x210
        )
        tvTopicName.text = item.topic_group

        // 加载标签
        val topics: List<BBSTopicObj>? = item.topics
        if (topics != null) {
            addTopic(vgItem, topics)
        } else {
            // Clearing here stops chips from an earlier bind of this recycled holder from showing
            // under a group without topics.
            vgItem.removeAllViews()
        }
    }

}
