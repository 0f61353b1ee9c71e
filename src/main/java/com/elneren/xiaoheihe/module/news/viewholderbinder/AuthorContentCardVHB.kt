/*
 * Binds a feed card that shows one author and up to three of their recent posts. bindContent
 * checks the data first: it must be a FeedsAuthorContentCardObj with user_info and a
 * link_info.recent_list. If any of these is missing, it logs and returns without touching the
 * views. Otherwise bindAuthor fills the author section and its follow button. bindRecentLink then
 * fills three fixed slots by index, and bindLink does nothing.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.view.View
import com.elneren.common.view.community.BBSUserSectionType
import com.elneren.hbcommon.base.ActiveStateOwner
import com.elneren.hbcommon.base.adapter.RecyclerAdapter
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbcommon.utils.ReportUtils
import com.elneren.hbimage.ImageFileNames
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.hbutils.utils.LevelUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.news.AuthorInfo
import com.elneren.xiaoheihe.bean.news.FeedsAuthorContentCardObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.bean.news.RecentLinkItem
import com.elneren.xiaoheihe.module.bbs.FollowTracker
import com.elneren.xiaoheihe.module.bbs.component.BBSUserSectionView
import com.elneren.xiaoheihe.module.bbs.concept.ConceptLinkContentRender
import com.elneren.xiaoheihe.module.bbs.utils.BbsReportUtils
import com.elneren.xiaoheihe.utils.AppStrings
import com.elneren.xiaoheihe.utils.ClickGuardUtils
import com.elneren.xiaoheihe.databinding.LayoutAuthorContentCardBinding
import com.elneren.xiaoheihe.databinding.LayoutRecentLinkItemBinding

/**
 * 作者内容推荐卡片ViewBinder
 */
class AuthorContentCardVHB(param: BindParam) : BaseContentVHB(param) {
    /**
     * One listener is shared by the avatar, the name and the whole section, so any of them opens
     * the author's home page with h_src and reports a click with report_id.
     */
    private fun bindAuthor(view: BBSUserSectionView, info: AuthorInfo) {
        view.type = BBSUserSectionType.FOLLOW
        val authorClick = View.OnClickListener {
            Router.toUserHome(view.context, info.userid).putParam("h_src", info.h_src).start()
            ReportUtils.report(info.report_id, "click", null, null)
        }
        view.avartar.setAvatar(info.avatar, info.avatar_decoration)
        view.avartar.setOnClickListener(authorClick)
        view.tv_name.text = AppStrings.formatUsername(info.username)
        view.tv_name.setOnClickListener(authorClick)
        view.setOnClickListener(authorClick)
        view.bindMedals(info.medal, info.medals, info.userid)
        // The level is shown only when level_info exists and its status passes StringUtils.isTrue;
        // both branches set visibility so a recycled view never keeps an earlier level.
        if (info.level_info != null && StringUtils.isTrue(info.level_info.status)) {
            view.userLevel.visibility = View.VISIBLE
            view.setLevel(LevelUtils.format(info.level_info.level))
        } else {
            view.userLevel.visibility = View.GONE
        }
        view.setDesc(info.rec_tag)
        ConceptLinkContentRender.updateFollowButton(
            view.tv_follow,
            info.follow_status
        )

        // 当用户本人处于其内容推荐卡片列表中时，不显示关注按钮
        if (info.userid == ClickGuardUtils.getUserId()) {
            // Visibility is set in both branches because the same view is rebound for different
            // authors.
            view.tv_follow.visibility = View.GONE
        } else {
            view.tv_follow.visibility = View.VISIBLE
        }

        // A new tracker is built on every bind; it gets a check that the hosting context is an
        // ActiveStateOwner reporting active, and a callback that redraws the button with the
        // target follow status.
        val tracker = FollowTracker("general_search_user_card")
        view.tv_follow.setOnClickListener {
            tracker.onFollowClick(
                context,
                info,
                {
                    // 页面仍处于活跃状态时才更新
                    (view.context as? ActiveStateOwner)?.isActive() == true
                },
                { targetFollowStatus: String ->
                    ConceptLinkContentRender.updateFollowButton(
                        view.tv_follow,
                        targetFollowStatus
                    )
                }
            )
        }
    }

    /**
     * A null item marks a slot past the end of the list: it becomes INVISIBLE, so it still takes
     * space, and disabled. For example, with two items the third slot is hidden this way.
     */
    private fun bindRecentLink(p: LayoutRecentLinkItemBinding, item: RecentLinkItem?, index: Int) {
        if (item == null) {
            p.root.visibility = View.INVISIBLE
            p.root.isEnabled = false
            return
        }
        p.root.visibility = View.VISIBLE
        p.root.isEnabled = true
        // The cover is loaded with corners of 5dp, converted to pixels for this context.
        ImageFileNames.loadRoundedImage(item.img, p.ivCover, ViewUtils.dp2px(context, 5f), 5, -1)
        p.tvTitle.text = item.title
        p.tvTime.text = item.datetime
        // A null comment count is shown as "0".
        p.tvCommentNum.text = (item.comment_num ?: 0).toString()
        p.btnVideoPlay.visibility = if (!StringUtils.isTrue(item.has_video)) View.GONE else View.VISIBLE
        p.root.setOnClickListener {
            // link_id is copied into linkid before the item is handed to openLink.
            item.linkid = item.link_id
            BbsReportUtils.openLink(context, item)
            // The slot index, 0 to 2, is sent as a string with the click report.
            ReportUtils.report(item.report_id, "click", index.toString(), null)
        }
    }

    /**
     * The card is validated in three steps (type, user_info, link_info.recent_list), and each
     * failure logs under TAG and returns before the views are bound.
     */
    override fun bindContent(viewHolder: RecyclerAdapter.ViewHolder, data: FeedsContentBaseObj) {
        var recentList: List<RecentLinkItem>?
        val card = data as? FeedsAuthorContentCardObj
        if (card == null) {
            HBLog.v("[${TAG}][contentBinding] invalid data: $data")
            return
        }
        val user = card.user_info
        if (user == null) {
            HBLog.v("[${TAG}][contentBinding] user info does not exist")
            return
        }
        val link = card.link_info
        // toList takes a copy of recent_list, and the run block returns from bindContent when
        // link_info or its list is null.
        recentList = link?.recent_list?.toList() ?: run {
            HBLog.v("[${TAG}][contentBinding] invalid linkInfo: ${card.link_info}")
            return
        }

        val p = LayoutAuthorContentCardBinding.bind(viewHolder.getItemView())
        bindAuthor(p.usvAuthor, user)
        // An empty list hides the whole container. Otherwise exactly three slots are bound, so
        // with five items only indexes 0 to 2 appear.
        if (recentList.isEmpty()) {
            p.llRecentLinkContainer.visibility = View.GONE
        } else {
            p.llRecentLinkContainer.visibility = View.VISIBLE
            bindRecentLink(p.recentLinkFirst, recentList.getOrNull(0), 0)
            bindRecentLink(p.recentLinkSecond, recentList.getOrNull(1), 1)
            bindRecentLink(p.recentLinkThird, recentList.getOrNull(2), 2)
        }
        // The bound card object is stored as the item view's tag.
        viewHolder.itemView.tag = data
    }

    /**
     * This card type draws no link content, so this method does nothing.
     */
    override fun bindLink(viewHolder: RecyclerAdapter.ViewHolder, data: BBSLinkObj) {
        return
    }

    companion object {
        private const val TAG = "AuthorContentCardVHB-dbg"
        /**
         * Matches the three fixed recent-link slots filled in bindContent.
         */
        const val RECENT_LINK_COUNT = 3
    }
}
