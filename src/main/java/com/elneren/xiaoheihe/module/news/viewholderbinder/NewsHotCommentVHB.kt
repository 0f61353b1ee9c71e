/*
 * Binds a hot-comment feed item by casting it to BBSLinkObj and filling the shared header, the
 * not-interested button and the title through base-class helpers. It then builds one spanned
 * content line from a tag, a clickable user name, an optional icon and the description. A plain
 * click on the content opens the link, while SpanTouchListener sends short taps on the name span
 * to the user's profile. bindCommon runs last, and refreshADView does nothing.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper
import com.elneren.xiaoheihe.module.expression.widget.CyIconSpan
import com.elneren.xiaoheihe.module.expression.widget.ExpressionTextView
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.view.ColorClickableSpan
import com.elneren.xiaoheihe.view.TagSpan
import com.elneren.xiaoheihe.view.TagStyle

class NewsHotCommentVHB(param: NewsVHBParam) : NewsViewHolderBinder(param) {

    override fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
        // The cast throws ClassCastException for any item that is not a BBSLinkObj.
        val linkData = data as BBSLinkObj

        bindCommonHeader(viewHolder,linkData)

        val ivNotInterested: ImageView = viewHolder.findViewById(R.id.iv_not_interested)
        bindNotInterested(ivNotInterested, linkData,showRecommend)

        val titleView = viewHolder.findViewById<View>(R.id.tv_title) as TextView
        bindTitle(titleView, linkData, linkData.title)

        val contentView: ExpressionTextView? = viewHolder.findViewById(R.id.tv_content)
        // The whole content block is skipped when the item layout has no tv_content view.
        contentView?.let {
            if (!StringUtils.isEmpty(linkData.title))
                contentView.maxLines = 3
            else
                contentView.maxLines = 4
            val builder=SpannableStringBuilder("")
            val startColor=ResourceUtils.getColor(R.color.hot_comment_start)
            val endColor=ResourceUtils.getColor(R.color.hot_comment_end)
            val textSize=mContext.resources.getDimensionPixelSize(R.dimen.text_size_10)
            val textColor=mContext.resources.getColor(R.color.white)
            val tagSpacing=DisplayUtils.dp2px(mContext,1f)
            val userId=linkData.user.userid
            var userName=ResourceUtils.getDisplayName(linkData.user.username)
            // The tag and its trailing space fill offsets 0 to 2, so the user name always starts
            // at offset 3. The clickable range set below depends on this.
            builder.append("热评").append(" ")
            val tagHorPadding=DisplayUtils.dp2px(mContext,4f)
            val tagVerPadding=DisplayUtils.dp2px(mContext,2f)
            // TagSpan draws the two tag characters with 10-size white text, the hot_comment start
            // and end colors, 1dp spacing and 4dp by 2dp padding.
            val tagspan= TagSpan(TagStyle("热评",textSize,textColor,startColor,endColor,tagSpacing,tagHorPadding,tagVerPadding),0)
            builder.setSpan(tagspan,0,2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(userName+": ")
            if("1"==linkData.is_cy) {
                // This string is never shown as text, because the CyIconSpan covers its full
                // length. The icon height comes from the content view's current text size so that
                // it matches the line.
                var cyBuilder = SpannableStringBuilder("<input type=\"hidden\" name=\"cy\">")
                val headerIconSize = contentView.paint.textSize.toInt()
                val iconSpan =
                    CyIconSpan(mContext, R.drawable.item_cy_icon, DisplayUtils.dp2px(mContext,20f), 0, headerIconSize)
                cyBuilder.setSpan(iconSpan, 0, cyBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(cyBuilder)

            }
            var userNameColor=mContext.resources.getColor(R.color.interactive_color)
            // The range covers the name plus ": ". For the name "Ann" the range is 3 to 8. The
            // icon is appended after the name and colon, so it falls outside the clickable range.
            // A click opens the profile for the captured userId.
            builder.setSpan(object :ColorClickableSpan(userNameColor){
                override fun onClick(widget: View) {
                    LinkRouter.toUserProfile(mContext,userId,null).start()
                }
            },3,3+userName.length+2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(linkData.description)
            if(builder.isNotEmpty()) {
                contentView.visibility = View.VISIBLE
                contentView.text = builder
                // A tap outside the name span opens the link request built from linkData.
                contentView.setOnClickListener {
                    val request = BBSLinkHelper.getLinkRequest(mContext, linkData, true)
                    mContext.startActivity(request)
                }
                // The touch listener consumes short taps on a ColorClickableSpan, so tapping the
                // name opens the profile and not the link. Other touches return false, which lets
                // the click listener above fire.
                contentView.setOnTouchListener(SpanTouchListener())
            }
            else{
                contentView.visibility = View.GONE
            }

        }

        // The original item is passed so the base class binds its shared parts after the content.
        bindCommon(viewHolder, data)
    }

    override fun refreshADView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj) {

    }
}
