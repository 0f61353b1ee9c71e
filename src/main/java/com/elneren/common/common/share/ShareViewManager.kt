/*
 * Builds the ordered list of ActionObj entries for the share panel and binds each entry to its
 * views. updateShareList appends external share channels through createShareAction.
 * addForwardModelActions appends in-app actions chosen by the concrete IForwardModel type, handing
 * link posts to getLinkPostActions and its permission helpers and comments to addCommentActions.
 * Every builder changes the caller's list in place, so panel order follows call order plus the
 * fixed indices that some builders insert at. createAdapter wraps the list in ShareActionAdapter,
 * which calls bindActionView for each row; the remaining methods load or capture images for
 * sharing.
 */
package com.elneren.common.common.share

import com.elneren.xiaoheihe.abtest.ABTestUtils
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.elneren.common.common.R
import com.elneren.data.bean.share.ActionObj
import com.elneren.data.model.common.ImageForwardModel
import com.elneren.data.model.common.ImageShareModel
import com.elneren.data.model.community.CommentForwardModel
import com.elneren.data.model.community.GameCommentForwardModel
import com.elneren.data.model.community.LinkPostForwardModel
import com.elneren.data.model.community.PostShareModel
import com.elneren.data.model.game.GameDetailModel
import com.elneren.data.model.game.GameDetailScreenShotModel
import com.elneren.data.model.share.BaseActionModel
import com.elneren.data.model.share.CopyModel
import com.elneren.data.model.share.IAction
import com.elneren.data.model.share.IForwardModel
import com.elneren.data.model.share.IShareModel
import com.elneren.data.model.share.ImageLocalModel
import com.elneren.data.model.share.LocalModel
import com.elneren.data.model.share.MeModel
import com.elneren.data.model.share.ProtocolModel
import com.elneren.data.model.share.PublishModel
import com.elneren.data.model.share.SaveImageModel
import com.elneren.data.model.share.WebViewModel
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.hbutils.utils.ViewUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elneren.common.common.provider.RichTextProvider
import java.io.File
import java.util.Collections
import java.util.concurrent.ExecutionException
import kotlin.coroutines.Continuation

object ShareViewManager {

    /**
     * This field is read by the PatchProxy.proxy call at the start of every method below. When
     * that call reports isSupported, the method skips its own body and either just returns or
     * returns the proxy's result.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private fun addChannelAndRecommendActions(
        context: Context,
        model: LinkPostForwardModel,
        list: MutableList<ActionObj>
    ) {
        // Appends three permission actions in a fixed order, with the tags Category, PublishNews
        // and AddRecommend. The last two keep the same tag in both states and only switch their
        // label and icon.
        if (PatchProxy.proxy(
                arrayOf(context, model, list),
                this,
                changeQuickRedirect,
                false,
                3213,
                arrayOf(
                    Context::class.java,
                    LinkPostForwardModel::class.java,
                    MutableList::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        //添加子频道
        run {
            // The sub-channel entry has no condition of its own; the gate is the advancePerms
            // check in getLinkPostActions.
            val obj = ActionObj(
                name = "添加子频道",
                image_resource_id = R.drawable.bbs_sharebutton_sub_channel_46x46,
                action = IAction.PermsAction("Category")
            )
            list.add(obj)
        }
        //上下线热点
        run {
            // When isNews is true the entry shows the recall label with the offline icon; when it
            // is false it shows the publish label with the online icon.
            val obj = ActionObj(
                name = if (model.isNews) context.resources.getString(R.string.recall_hot_news) else context.resources.getString(
                    R.string.publish_hot_news
                ),
                image_resource_id = if (model.isNews) R.drawable.bbs_sharebutton_offline_46x46 else R.drawable.bbs_sharebutton_online_46x46,
                action = IAction.PermsAction("PublishNews")
            )
            list.add(obj)
        }
        //添加推荐
        run {
            // isRecommendable picks the remove-recommendation label and icon; otherwise the add
            // ones are used.
            val obj = ActionObj(
                name = if (model.isRecommendable) "下线社区推荐" else "上线社区推荐",
                image_resource_id = if (model.isRecommendable) R.drawable.bbs_sharebutton_remove_recommendations_46x46 else R.drawable.bbs_sharebutton_add_recommendation_46x46,
                action = IAction.PermsAction("AddRecommend")
            )
            list.add(obj)
        }
    }

    private fun addModerationActions(
        context: Context,
        model: LinkPostForwardModel,
        list: MutableList<ActionObj>
    ) {
        // Appends PutBottom, Forbid and Warning in that order. getLinkPostActions calls this for
        // game comments with basicPerms and for ordinary posts with basicPerms; in the second case
        // Unreport and Move follow.
        if (PatchProxy.proxy(
                arrayOf(context, model, list),
                this,
                changeQuickRedirect,
                false,
                3212,
                arrayOf(
                    Context::class.java,
                    LinkPostForwardModel::class.java,
                    MutableList::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        //沉底
        run {
            val obj = ActionObj(
                name = context.resources.getString(R.string.put_post_to_bottom),
                image_resource_id = R.drawable.bbs_sharebutton_shentie_46x46,
                action = IAction.PermsAction("PutBottom")
            )
            list.add(obj)
        }
        //封禁
        run {
            list.add(
                ActionObj(
                    name = context.resources.getString(R.string.bbs_mute),
                    image_resource_id = R.drawable.bbs_sharebutton_ban_46x46,
                    action = IAction.PermsAction("Forbid")
                )
            )
        }

        //警告
        run {
            list.add(
                ActionObj(
                    name = context.resources.getString(R.string.bbs_warning),
                    image_resource_id = R.drawable.bbs_sharebutton_warn_46x46,
                    action = IAction.PermsAction("Warning")
                )
            )
        }
    }

    private fun addCommentActions(
        context: Context,
        model: CommentForwardModel,
        list: MutableList<ActionObj>
    ) {
        // Each flag on CommentForwardModel adds its own entry independently. The result ranges
        // from Report alone (every flag false and content empty) up to the full set.
        if (PatchProxy.proxy(
                arrayOf(context, model, list),
                this,
                changeQuickRedirect,
                false,
                3216,
                arrayOf(
                    Context::class.java,
                    CommentForwardModel::class.java,
                    MutableList::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        //复制
        if (!StringUtils.isEmpty(model.content)) {
            // The copy entry is inserted at index 0, ahead of everything already in the list,
            // including the publish, private-letter and save entries that addForwardModelActions
            // appended earlier. content!! is only reached after StringUtils.isEmpty(content)
            // returned false.
            list.add(
                0,
                ActionObj(
                    name = context.resources.getString(R.string.copy),
                    image_resource_id = R.drawable.bbs_sharebutton_copy_46x46,
                    action = IAction.CopyAction(content = model.content!!, source = null, extra = null)
                )
            )
        }

        // Comment forwarding reuses IAction.ForwardAction, the same action that link posts use for
        // forwarding to the timeline.
        if (model.canForward) {
            list.add(
                ActionObj(
                    name = context.getString(R.string.forward),
                    image_resource_id = R.drawable.bbs_sharebutton_forward_46x46,
                    action = IAction.ForwardAction
                )
            )
        }

        //删除
        if (model.canDelete) {
            // Comment deletion goes through CustomAction("Delete"), while link posts use
            // DeleteAction with a link id.
            list.add(
                ActionObj(
                    name = context.getString(R.string.delete),
                    image_resource_id = R.drawable.bbs_sharebutton_delete_46x46,
                    action = IAction.CustomAction("Delete")
                )
            )
        }

        //举报
        run {
            // Report is added for every comment, with no permission check.
            list.add(
                ActionObj(
                    name = context.getString(R.string.report),
                    image_resource_id = R.drawable.bbs_sharebutton_report_46x46,
                    action = IAction.ReportAction
                )
            )
        }

        //设为热评
        if (model.hasAdvancePermission) {
            // The elect and cancel hot-comment entries are always added together; the comment's
            // current hot state is not checked.
            list.add(
                ActionObj(
                    name = context.getString(R.string.elect_hot_comment),
                    image_resource_id = R.drawable.bbs_sharebutton_hot_46x46,
                    action = IAction.PermsAction("ElectHotComment")
                )
            )
            //撤销热评
            list.add(
                ActionObj(
                    name = context.getString(R.string.cancel_hot_comment),
                    image_resource_id = R.drawable.bbs_sharebutton_cancel_hot_46x46,
                    action = IAction.PermsAction("CancelHotComment")
                )
            )
        }
        //删图片
        if (model.hasBasicPermission) {
            // Under hasBasicPermission, DelImg also needs canDelImg, while Warning and Forbid
            // follow with no further check. The order here is Warning then Forbid, the reverse of
            // addModerationActions.
            if (model.canDelImg) {
                list.add(
                    ActionObj(
                        name = context.getString(R.string.del_img),
                        image_resource_id = R.drawable.bbs_sharebutton_delete_46x46,
                        action = IAction.PermsAction("DelImg")
                    )
                )
            }
            //警告
            run {
                list.add(
                    ActionObj(
                        name = context.getString(R.string.bbs_warning),
                        image_resource_id = R.drawable.bbs_sharebutton_warn_46x46,
                        action = IAction.PermsAction("Warning")
                    )
                )
            }

            //禁言
            run {
                list.add(
                    ActionObj(
                        name = context.getString(R.string.bbs_mute),
                        image_resource_id = R.drawable.bbs_sharebutton_ban_46x46,
                        action = IAction.PermsAction("Forbid")
                    )
                )
            }
        }

        if (model.canPutCommentToBottom) {
            list.add(
                ActionObj(
                    name = context.getString(R.string.put_comment_to_bottom),
                    image_resource_id = R.drawable.bbs_sharebutton_fold_46x46,
                    action = IAction.CustomAction("Fold")
                )
            )
        }
        if (model.canTopComment) {
            // topComment only flips the label and icon between cancel-top and to-top; both states
            // dispatch ChangeTopAction.
            list.add(
                ActionObj(
                    name = if (model.topComment) context.getString(R.string.cancel_top_comment) else context.getString(
                        R.string.to_top_comment
                    ),
                    image_resource_id = if (model.topComment) R.drawable.bbs_sharebutton_cancel_top_46x46 else R.drawable.bbs_sharebutton_top_46x46,
                    action = IAction.ChangeTopAction
                )
            )
        }

        if (model.addExpression) {
            // Adding an expression here is gated only by the model flag. The image path in
            // addForwardModelActions also requires an A/B switch.
            list.add(
                ActionObj(
                    name = "添加表情",
                    image_resource_id = R.drawable.common_emoji_add_filled_46x46,
                    action = IAction.AddExpressionAction()
                )
            )
        }

    }

    /**
     * 内链帖子相关（基础功能，高级功能，超级管理功能，root功能）
     */
    private fun getLinkPostActions(
        context: Context,
        model: LinkPostForwardModel,
        list: MutableList<ActionObj>
    ) {
        // Builds the link-post action set in stages. First come the author and viewer entries.
        // Next, one moderation branch runs, chosen by post state and permission flags. Then the
        // model's extraActions are appended, and finally entries with excluded tags are removed
        // across the whole list.
        if (PatchProxy.proxy(
                arrayOf(context, model, list),
                this,
                changeQuickRedirect,
                false,
                3211,
                arrayOf(
                    Context::class.java,
                    LinkPostForwardModel::class.java,
                    MutableList::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Edit, when allowed, comes before the copy-link entry, unless that entry is inserted at a
        // fixed index below.
        if (model.canEdit) {
            val obj = ActionObj(
                name = "编辑",
                image_resource_id = R.drawable.bbs_sharebutton_edit_tie_46x46,
                action = IAction.EditAction
            )
            list.add(obj)
        }
        //访问与权限设置
        if (
            model.isAuthor && (model.isGameComment || !(model.isForbid || model.isRollRoom))
        ) {
            // The condition is isAuthor && (isGameComment || !(isForbid || isRollRoom)). Example:
            // the author of a forbidden post that is not a game comment gets no entry, while the
            // same author of a forbidden game comment does.
            val obj = ActionObj(
                name = context.resources.getString(R.string.visit_permission_setting),
                image_resource_id = R.drawable.bbs_sharebutton_permission_setting_46x46,
                action = IAction.PermissionSettingAction
            )
            list.add(obj)
        }

        //复制链接
        val obj = ActionObj(
            name = context.resources.getString(R.string.copy_link),
            image_resource_id = R.drawable.bbs_share_button_link_filled_46x46,
            action = IAction.CopyAction(
                content = model.shareUrl,
                source = model.src,
                extra = model.extra,
            )
        )
        // For game comments, copy link goes to a fixed index counted over everything already in
        // the list: 1 when imgPath is empty and 2 when it is not. list.add(index, …) throws
        // IndexOutOfBoundsException if the list is shorter than that index. Example: the list
        // [Private letter, Edit] with an empty imgPath becomes [Private letter, Copy link, Edit].
        if (model.isGameComment) {
            if (StringUtils.isEmpty(model.imgPath)) {
                list.add(1, obj)
            } else {
                list.add(2, obj)
            }
        } else {
            list.add(obj)
        }

        //转发到动态
        if (model.canForward) {
            list.add(
                ActionObj(
                    name = context.resources.getString(R.string.forward_timeline),
                    image_resource_id = R.drawable.bbs_sharebutton_forward_46x46,
                    action = IAction.ForwardAction
                )
            )
        }

        //清屏播放
        if (model.isVideo) {
            list.add(
                ActionObj(
                    name = "清屏播放",
                    image_resource_id = R.drawable.video_expand_filled_46x46,
                    action = IAction.ClearScreenAction
                )
            )
        }
        //同步steam
        if (model.canSyncSteam) {
            // Setting protocol changes how ShareActionAdapter handles the click. A non-empty
            // steamProtocol is opened through the router instead of dispatching the SyncSteam
            // custom action, and an empty one falls back to the dispatcher.
            list.add(
                ActionObj(
                    name = "同步Steam",
                    image_resource_id = R.drawable.bbs_share_button_steam_46x46,
                    action = IAction.CustomAction("SyncSteam"),
                    protocol = model.steamProtocol
                )
            )
        }

        //内容反馈
        if (!model.isAuthor && !model.isGameComment && !(model.isForbid || model.isRollRoom)) {
            // Content feedback is offered only to non-authors on ordinary posts, meaning posts
            // that are not game comments, not forbidden and not a roll room.
            list.add(
                ActionObj(
                    name = "内容反馈",
                    image_resource_id = R.drawable.bbs_sharebutton_dislike_46x46,
                    action = IAction.NegativeFeedbackAction
                )
            )
        }

        //举报
        if (!model.isAuthor && (model.isGameComment || !(model.isForbid || model.isRollRoom))) {
            // reported only switches the label to the already-reported text; the entry stays and
            // still carries ReportAction.
            val reportedText =
                if (model.reported)
                    context.resources.getString(R.string.reported) else
                    context.resources.getString(R.string.report)
            list.add(
                ActionObj(
                    name = reportedText,
                    image_resource_id = R.drawable.bbs_sharebutton_report_46x46,
                    action = IAction.ReportAction
                )
            )
        }

        //删除
        if (model.isAuthor && (model.isGameComment || !(model.isForbid || model.isRollRoom)) || model.basicPerms && !model.isRollRoom) {
            // && binds tighter than ||, so this reads (author on an allowed post) || (basicPerms
            // && !isRollRoom). Example: a moderator with basicPerms still gets Delete on someone
            // else's forbidden post, but not on a roll-room post. DeleteAction carries linkId.
            list.add(
                ActionObj(
                    name = context.resources.getString(R.string.delete),
                    image_resource_id = R.drawable.bbs_sharebutton_delete_46x46,
                    action = IAction.DeleteAction(linkId = model.linkId)
                )
            )
        }

        //置顶
        if (model.canChangeTop) {
            // As with comments, isTop only flips the label and icon; the action is ChangeTopAction
            // either way.
            val topStr = if (model.isTop) {
                context.resources.getString(R.string.cancel_top_comment)
            } else {
                context.resources.getString(R.string.post_stick_tag)// 置顶
            }
            val topImg = if (model.isTop) {
                R.drawable.bbs_sharebutton_cancel_top_46x46
            } else {
                R.drawable.bbs_sharebutton_top_46x46
            }
            list.add(
                ActionObj(
                    name = topStr,
                    image_resource_id = topImg,
                    action = IAction.ChangeTopAction
                )
            )
        }

        //基础功能（沉底，警告，禁言，取消举报，转移版块）
        if (model.isGameComment && model.basicPerms) {
            // Exactly one of the four branches runs, and the first match wins. The order is: game
            // comment with basicPerms, then forbidden post, then roll room with rootPerms, then
            // everything else. A game comment without basicPerms that is neither forbidden nor a
            // roll room therefore reaches the last branch, where advancePerms, rootPerms and
            // superPerms can still add entries.
            addModerationActions(context, model, list)
        } else if (model.isForbid) {
            // A forbidden post gets forbid-management entries instead of the usual moderation.
            // basicPerms adds PutBottom, ForbidReason and ForbidComment, and superPerms separately
            // adds CancelForbid. Example: superPerms alone yields only CancelForbid.
            if (model.basicPerms) {
                //沉底
                list.add(
                    ActionObj(
                        name = context.resources.getString(R.string.put_post_to_bottom),
                        image_resource_id = R.drawable.bbs_sharebutton_shentie_46x46,
                        action = IAction.PermsAction("PutBottom")
                    )
                )
                //修改禁言原因
                list.add(
                    ActionObj(
                        name = context.resources.getString(R.string.modify_forbid_reason),
                        image_resource_id = R.drawable.bbs_sharebutton_edit_tie_46x46,
                        action = IAction.PermsAction("ForbidReason")
                    )
                )
                //修改禁言处罚
                list.add(
                    ActionObj(
                        name = context.resources.getString(R.string.modify_forbid_comment),
                        image_resource_id = R.drawable.bbs_sharebutton_edit_tie_46x46,
                        action = IAction.PermsAction("ForbidComment")
                    )
                )
            }
            if (model.superPerms) {
                //取消禁言
                list.add(
                    ActionObj(
                        name = context.resources.getString(R.string.cancel_forbid),
                        image_resource_id = R.drawable.bbs_sharebutton_lift_the_ban_46x46,
                        action = IAction.PermsAction("CancelForbid")
                    )
                )
            }
        } else if (model.isRollRoom && model.rootPerms) {
            // Roll-room posts get ScreenRollRoom only with rootPerms. A roll room without
            // rootPerms that is not forbidden continues to the final branch.
            list.add(
                ActionObj(
                    name = context.resources.getString(R.string.screen),
                    image_resource_id = R.drawable.bbs_sharebutton_ban_46x46,
                    action = IAction.PermsAction("ScreenRollRoom")
                )
            )
        } else {
            // Each permission flag here is tested on its own rather than as a ladder. Example:
            // rootPerms true with basicPerms, advancePerms and superPerms all false yields only
            // the hot and comment-toggle entries.
            if (model.basicPerms) {
                addModerationActions(context, model, list)
                //取消举报
                list.add(
                    ActionObj(
                        name = context.resources.getString(R.string.link_unreport),
                        image_resource_id = R.drawable.bbs_sharebutton_remove_report_46x46,
                        action = IAction.PermsAction("Unreport")
                    )
                )

                //转移版块
                list.add(
                    ActionObj(
                        name = context.resources.getString(R.string.bbs_move),
                        image_resource_id = R.drawable.bbs_sharebutton_carry_46x46,
                        action = IAction.PermsAction("Move")
                    )
                )
            }

            //子频道和推荐相关功能（添加子频道，社区热点，添加推荐）
            if (model.advancePerms) {
                addChannelAndRecommendActions(context, model, list)
            }
            //热点相关功能(撤销热点，禁止评论)
            if (model.rootPerms) {
                addHotAndCommentActions(context, model, list)
            }
            //曝光相关功能（曝光分级，手动曝光）
            if (model.superPerms) {
                addExposureActions(context, model, list)
            }
        }
        // extraActions are appended after the local entries and before the exclusion step, so an
        // excluded tag also removes any matching extra action.
        model.extraActions?.forEach {
            list.add(it)
        }
        if (model.excludedLocalActionTags.isNotEmpty()) {
            // The filter runs over the whole list, including entries that the caller and
            // addForwardModelActions added before this method. It removes every ActionObj whose
            // action.actionTag is in excludedLocalActionTags.
            list.removeAll { actionObj ->
                model.excludedLocalActionTags.contains(actionObj.action.actionTag)
            }
        }
    }

    /**
     * 热点相关（撤销热点，禁止评论）
     */
    private fun addHotAndCommentActions(
        context: Context,
        model: LinkPostForwardModel,
        list: MutableList<ActionObj>
    ) {
        // RecallHot is added only while the post is hot, and the comment toggle follows. The
        // toggle uses the tag Disable_Comment in both states; isDisableComment true shows the
        // enable label with the allow-comments icon.
        if (PatchProxy.proxy(
                arrayOf(context, model, list),
                this,
                changeQuickRedirect,
                false,
                3214,
                arrayOf(
                    Context::class.java,
                    LinkPostForwardModel::class.java,
                    MutableList::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        //热点下线
        if (model.isHot) {
            list.add(
                ActionObj(
                    name = context.resources.getString(R.string.hot_post_recall),
                    image_resource_id = R.drawable.bbs_sharebutton_remove_hot_list_46x46,
                    action = IAction.PermsAction("RecallHot")
                )
            )
        }
        //禁止/开启评论
        run {
            val text =
                if (model.isDisableComment)
                    context.resources.getString(R.string.enable_comment)
                else
                    context.resources.getString(R.string.disable_comment)
            val img =
                if (model.isDisableComment)
                    R.drawable.bbs_sharebutton_allow_comments_46x46
                else
                    R.drawable.bbs_sharebutton_disable_comments_46x46
            list.add(
                ActionObj(
                    name = text,
                    image_resource_id = img,
                    action = IAction.PermsAction("Disable_Comment")
                )
            )
        }
    }

    /**
     * 曝光相关功能（曝光分级，手动曝光）
     */
    private fun addExposureActions(
        context: Context,
        model: LinkPostForwardModel,
        list: MutableList<ActionObj>
    ) {
        // ExposureGrade and ManualExposure are both added without conditions; the superPerms gate
        // is in getLinkPostActions.
        if (PatchProxy.proxy(
                arrayOf(context, model, list),
                this,
                changeQuickRedirect,
                false,
                3215,
                arrayOf(
                    Context::class.java,
                    LinkPostForwardModel::class.java,
                    MutableList::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        list.add(
            ActionObj(
                name = "曝光分级",
                image_resource_id = R.drawable.bbs_sharebutton_home_page_exposure_46x46,
                action = IAction.PermsAction("ExposureGrade")
            )
        )
        list.add(
            ActionObj(
                name = "手动曝光",
                image_resource_id = R.drawable.bbs_sharebutton_community_exposure_46x46,
                action = IAction.PermsAction("ManualExposure")
            )
        )
    }

    private fun createShareAction(
        context: Context,
        action: IAction.ShareAction,
        model: IShareModel
    ): ActionObj? {
        // Maps one ShareAction to a channel button. When PatchProxy handles the call, its result,
        // which may be null, is returned as it is.
        val result = PatchProxy.proxy(
            arrayOf(context, action, model),
            this,
            changeQuickRedirect,
            false,
            3207,
            arrayOf(
                Context::class.java,
                IAction.ShareAction::class.java,
                IShareModel::class.java
            ),
            ActionObj::class.java
        )
        if (result.isSupported) {
            return result.result as ActionObj?
        }
        // WidgetImageResult.toShareMedia decides the channel. QQ, QZONE, WEIXIN and WEIXIN_CIRCLE
        // always produce a button, and any other SHARE_MEDIA value yields null, so updateShareList
        // drops it.
        return when (WidgetImageResult.toShareMedia(action)) {
            SHARE_MEDIA.QQ -> {
                ActionObj(
                    name = context.resources.getString(R.string.qq),
                    image_resource_id = R.drawable.share_qq_circle,
                    action = action
                )
            }

            SHARE_MEDIA.QZONE -> {
                ActionObj(
                    name = context.resources.getString(R.string.qq_zone),
                    image_resource_id = R.drawable.share_qzone_circle,
                    action = action
                )
            }

            SHARE_MEDIA.WEIXIN -> {
                ActionObj(
                    name = context.resources.getString(R.string.weixin_friends),
                    image_resource_id = R.drawable.share_weixin_circle,
                    action = action
                )
            }

            SHARE_MEDIA.WEIXIN_CIRCLE -> {
                ActionObj(
                    name = context.resources.getString(R.string.wechat_timeline),
                    image_resource_id = R.drawable.share_weixin_circle_circle,
                    action = action
                )
            }

            SHARE_MEDIA.BYTEDANCE -> {
                // The condition reads A || (B && C). Image share models always qualify; other
                // models need a non-empty share image that ImageLoader.isValidImage accepts.
                // Example: a post model with a null shareContent has a null img, fails B and gets
                // no button.
                if (model is ImageShareModel ||
                    !StringUtils.isEmpty(model.shareContent?.img) &&
                    ImageLoader.isValidImage(model.shareContent?.img)
                ) {
                    ActionObj(
                        name = context.resources.getString(R.string.byte_dance),
                        image_resource_id = R.drawable.bbs_sharebutton_tik_46x46,
                        action = action
                    )
                } else {
                    null
                }
            }

            else -> null
        }
    }


    fun updateShareList(context: Context, list: MutableList<ActionObj>, shareModel: IShareModel) {
        // Appends one button for each available external channel, after whatever the list already
        // holds.
        if (PatchProxy.proxy(
                arrayOf(context, list, shareModel),
                this,
                changeQuickRedirect,
                false,
                3206,
                arrayOf(
                    Context::class.java,
                    MutableList::class.java,
                    IShareModel::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val shareList = IAction.ShareAction.entries.toMutableList()
        // The A/B flag defaults to false, so by default the ShareAction entries at indices 2 and 4
        // trade places. Example: [a, b, c, d, e] becomes [a, b, e, d, c]; with the flag on,
        // declaration order is kept.
        if (!ABTestUtils.getBoolean("improve_ab_testshare_wechat_moments_before_douyin", false)) {
            try {
                Collections.swap(shareList, 2, 4)
            } catch (e: IllegalArgumentException) {
                HBLog.warn("[updateShareList]", e)
            }
        }
        shareList.forEach { shareAction ->
            if (WidgetImageResult.isChannelAvailable(shareAction)) {
                createShareAction(context, shareAction, shareModel)?.let { shareActionObj ->
                    list.add(shareActionObj)
                }
            }
        }
    }

    fun createAdapter(
        context: Context,
        mList: MutableList<ActionObj>,
        itemWidth: Int,
        itemSpacing: Int,
        edgeMargin: Int,
        shareDialog: Dialog,
        layout: Int,
        showBackground: Boolean,
        shareData: BaseActionModel,
        dispatcher: ShareChannelDispatcher?
    ): RVCommonAdapter<ActionObj> {
        // Builds the ShareActionAdapter for a prepared list. The dialog, dispatcher and shareData
        // passed here are what every item click later uses.
        val result = PatchProxy.proxy(
            arrayOf<Any?>(
                context,
                mList,
                itemWidth,
                itemSpacing,
                edgeMargin,
                shareDialog,
                layout,
                showBackground,
                shareData,
                dispatcher
            ), this, changeQuickRedirect, false, 3208, arrayOf(
                Context::class.java,
                MutableList::class.java,
                Integer.TYPE,
                Integer.TYPE,
                Integer.TYPE,
                Dialog::class.java,
                Integer.TYPE,
                java.lang.Boolean.TYPE,
                BaseActionModel::class.java,
                ShareChannelDispatcher::class.java
            ), RVCommonAdapter::class.java
        )
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as RVCommonAdapter<ActionObj>
        }
        return ShareActionAdapter(
            context = context,
            list = mList,
            layout = layout,
            itemWidth = itemWidth,
            itemSpacing = itemSpacing,
            edgeMargin = edgeMargin,
            showBackground = showBackground,
            dialog = shareDialog,
            dispatcher = dispatcher,
            model = shareData
        )
    }

    /**
     * 一次好图分享（专用于帖子）
     */
    fun sharePostImage(context: Context, shareModel: PostShareModel, callback: () -> Unit) {
        if (PatchProxy.proxy(
                arrayOf(
                    context,
                    shareModel,
                    callback
                ), this, changeQuickRedirect, false, 3205, arrayOf(
                    Context::class.java,
                    PostShareModel::class.java,
                    Function0::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val shareContent = shareModel.shareContent
        val shareConfig = shareModel.shareConfig
        // Both conditions must hold: shareImg is non-null and onlyShareImage is exactly true. A
        // null shareConfig counts as false and goes to the else branch.
        if (shareContent?.shareImg != null && shareConfig?.onlyShareImage == true) {
            // On this path the callback runs only if the bitmap load fails; a successful load
            // opens the share-image dialog instead.
            val shareImageTarget = ShareImageTarget(context, callback)
            // Glide delivers the result asynchronously to ShareImageTarget, which owns the callback
            // on this path.
            Glide.with(context).asBitmap().load(shareContent.shareImg).into(shareImageTarget)
        } else {
            // Without an image-only share, the callback runs here directly.
            callback.invoke()
        }
    }

    suspend fun suspendLoadDrawable(url: String?, context: Context?): Drawable? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(url, context), this,
            changeQuickRedirect, false, 3218, arrayOf(
                String::class.java, Context::class.java, Continuation::class.java
            ), Any::class.java
        )
        if (result.isSupported) {
            // as? gives null when the proxy result is not a Drawable.
            return result.result as? Drawable
        }
        // A null or empty url returns null before any thread switch.
        if (url.isNullOrEmpty()) return null
        // Glide's submit().get() blocks until the load finishes, so it runs on Dispatchers.IO
        // instead of the caller's dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                // A null context yields null without starting a load.
                context?.let {
                    Glide.with(it)
                        .asDrawable()
                        .load(ImageLoader.getLoadUrl(url)).submit().get()
                }
            } catch (e: InterruptedException) {
                HBLog.warn("loadDrawable", e)
                null
            } catch (e: ExecutionException) {
                HBLog.warn("loadDrawable", e)
                null
            }
        }
    }

    /**
     * 添加基础行为
     */
    fun addForwardModelActions(
        context: Context,
        forward: IForwardModel,
        list: MutableList<ActionObj>
    ) {
        // Appends in-app actions in two steps. First come capability entries for PublishModel,
        // LocalModel and SaveImageModel; each is checked on its own, so a model implementing
        // several gets all of them. Then one type-specific block runs from an else-if chain, where
        // the first matching type wins.
        if (PatchProxy.proxy(
                arrayOf(context, forward, list),
                this,
                changeQuickRedirect,
                false,
                3210,
                arrayOf(
                    Context::class.java,
                    IForwardModel::class.java,
                    MutableList::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // 发布到社区
        if (forward is PublishModel && context is Activity) {
            // The publish and private-letter entries need an Activity context; with any other
            // Context they are skipped.
            val ability = forward
            if (ability.allowPublish) {
                // image_url is set only in preview mode; bindActionView then shows that image,
                // rounded, instead of the icon resource.
                val obj = ActionObj(
                    name = "发布至社区",
                    image_resource_id = R.drawable.bbs_sharebutton_edit_tie_46x46,
                    image_url = if (ability.isPreview) ability.imgPath else null,
                    action = IAction.PublishAction(
                        activity = context,
                        source = ability.reportedSrc,
                    )
                )
                list.add(obj)
            }
        }
        if (forward is LocalModel && context is Activity) {
            // obj carries the image only for an ImageLocalModel; other local models pass null.
            list.add(
                ActionObj(
                    name = context.resources.getString(R.string.private_letter),
                    image_resource_id = R.drawable.bbs_sharebutton_private_chat_46x46,
                    action = IAction.PrivaterAction(
                        activity = context,
                        content = forward.shareUrl,
                        contentType = forward.msgType,
                        extra = forward.addition,
                        obj = (forward as? ImageLocalModel)?.img
                    )
                )
            )
        }

        // Save is offered with an empty imgPath when enableEmpty is set; otherwise a non-empty
        // imgPath is required.
        if (forward is SaveImageModel && (forward.enableEmpty || !StringUtils.isEmpty(forward.imgPath))) {
            list.add(
                ActionObj(
                    name = context.resources.getString(R.string.save_to_disk),
                    image_resource_id = R.drawable.bbs_sharebutton_save_to_disk_46x46,
                    action = IAction.SaveToDeviceAction(
                        filePath = forward.imgPath,
                        src = forward.reportedSrc,
                        addition = forward.reportedExtra
                    )
                )
            )
        }
        // Because this is an else-if chain, a model matching several of these types gets only the
        // first matching block, in the order shown.
        if (forward is LinkPostForwardModel) {
            getLinkPostActions(context, forward, list)
        } else if (forward is GameDetailScreenShotModel) {
            // 反馈
            list.add(
                ActionObj(
                    name = "反馈",
                    image_resource_id = R.drawable.bbs_sharebutton_dislike_46x46,
                    action = IAction.Feedback
                )
            )
        } else if (forward is CommentForwardModel) {
            // Comments are handled entirely by addCommentActions, whose copy entry moves to index
            // 0.
            addCommentActions(context, forward, list)
        } else if (forward is GameCommentForwardModel) {
            // 复制链接
            list.add(
                ActionObj(
                    name = context.resources.getString(R.string.copy_link),
                    image_resource_id = R.drawable.bbs_share_button_link_filled_46x46,
                    action = IAction.CopyAction(
                        content = forward.shareUrl,
                        source = forward.src,
                        extra = forward.extra,
                    )
                )
            )

            // Game comment forward models put copy link first, then edit, recommend, delete,
            // report and SyncSteam as their flags allow.
            if (forward.canEdit) {
                val obj = ActionObj(
                    name = "编辑",
                    image_resource_id = R.drawable.bbs_sharebutton_edit_tie_46x46,
                    action = IAction.EditAction
                )
                list.add(obj)
            }

            if (forward.canRecommend) {
                list.add(
                    ActionObj(
                        name = context.resources.getString(R.string.recommend),
                        image_resource_id = R.drawable.bbs_sharebutton_hot_46x46,
                        action = IAction.PermsAction("AddRecommend")
                    )
                )
            }
            //删除
            if (forward.canDelete) {
                // No link id is passed when deleting a game comment.
                list.add(
                    ActionObj(
                        name = context.resources.getString(R.string.delete),
                        image_resource_id = R.drawable.bbs_sharebutton_delete_46x46,
                        action = IAction.DeleteAction(linkId = null)
                    )
                )
            }
            //举报
            if (forward.canReport) {
                list.add(
                    ActionObj(
                        name = context.resources.getString(R.string.report),
                        image_resource_id = R.drawable.bbs_sharebutton_report_46x46,
                        action = IAction.ReportAction
                    )
                )
            }

            //同步steam
            if (forward.canSyncSteam) {
                // As for link posts, a non-empty steamProtocol makes the adapter open it through
                // the router instead of dispatching SyncSteam.
                list.add(
                    ActionObj(
                        name = "同步Steam",
                        image_resource_id = R.drawable.bbs_share_button_steam_46x46,
                        action = IAction.CustomAction("SyncSteam"),
                        protocol = forward.steamProtocol
                    )
                )
            }

        } else if (forward is GameDetailModel) {
            // 复制链接
            list.add(
                ActionObj(
                    name = context.resources.getString(R.string.copy_link),
                    image_resource_id = R.drawable.bbs_share_button_link_filled_46x46,
                    action = IAction.CopyAction(
                        content = forward.shareUrl,
                        source = forward.src,
                        extra = forward.extra,
                    )
                )
            )
            if (forward.showBlock) {
                // canBlock true shows the block label and false shows the cancel-block label; both
                // use BlockAction and the same icon.
                list.add(
                    ActionObj(
                        name = if (forward.canBlock) context.resources.getString(R.string.block_game)
                        else context.resources.getString(R.string.cancel_block_game),
                        image_resource_id = R.drawable.bbs_sharebutton_block_game_46x46,
                        action = IAction.BlockAction
                    )
                )
            }
            // Extra actions here are appended as given, without the exclusion filtering used for
            // link posts.
            forward.extraActions?.forEach {
                list.add(it)
            }
        } else if (forward is MeModel) {
            // MeModel, WebViewModel and CopyModel get only a copy-link entry; WebViewModel also
            // appends its extraActions.
            list.add(
                ActionObj(
                    name = context.resources.getString(R.string.copy_link),
                    image_resource_id = R.drawable.bbs_share_button_link_filled_46x46,
                    action = IAction.CopyAction(
                        content = forward.shareUrl,
                        source = forward.src,
                        extra = forward.extra,
                    )
                )
            )
        } else if (forward is WebViewModel) {
            list.add(
                ActionObj(
                    name = context.resources.getString(R.string.copy_link),
                    image_resource_id = R.drawable.bbs_share_button_link_filled_46x46,
                    action = IAction.CopyAction(
                        content = forward.shareUrl,
                        source = forward.src,
                        extra = forward.extra,
                    )
                )
            )
            forward.extraActions?.forEach {
                list.add(it)
            }
        } else if (forward is ProtocolModel) {
            // ProtocolModel contributes only its extraActions; a null list adds nothing.
            forward.extraActions?.forEach {
                list.add(it)
            }
        } else if (forward is ImageForwardModel) {
            // isNeedScan adds a ParseCode custom action for reading a QR code from the image.
            if (forward.isNeedScan) {
                // 识别二维码
                list.add(
                    ActionObj(
                        name = "识别二维码",
                        image_resource_id = R.drawable.bbs_sharebutton_qr_filled_46x46,
                        action = IAction.CustomAction("ParseCode")
                    )
                )
            }
            // 添加表情
            if (forward.canAddExpression &&
                ABTestUtils.getBoolean("improve_ab_testenable_comments_support_emojis", false)
            ) {
                // Requires both canAddExpression and the A/B flag, which defaults to false, so
                // without the flag no entry is added.
                list.add(
                    ActionObj(
                        name = "添加表情",
                        image_resource_id = R.drawable.common_emoji_add_filled_46x46,
                        action = IAction.AddExpressionAction()
                    )
                )
            }
        } else if (forward is CopyModel) {
            list.add(
                ActionObj(
                    name = context.resources.getString(R.string.copy_link),
                    image_resource_id = R.drawable.bbs_share_button_link_filled_46x46,
                    action = IAction.CopyAction(
                        content = forward.shareUrl,
                        source = forward.src,
                        extra = forward.extra,
                    )
                )
            )
        }
    }

    /**
     * 将指定view内容转换成文件
     */
    @JvmStatic
    fun captureViewToFile(context: Context, view: View, quality: Int, maxLength: Int): File {
        // @JvmStatic lets Java callers reach this without INSTANCE; it returns whatever file
        // ImageLoader.saveBitmap writes.
        val result = PatchProxy.proxy(
            arrayOf(context, view, quality, maxLength), null, changeQuickRedirect, true, 3217, arrayOf(
                Context::class.java, View::class.java, Integer.TYPE, Integer.TYPE
            ), File::class.java
        )
        if (result.isSupported) {
            return result.result as File
        }
        // Renders the view to a bitmap using the given quality and maxLength; the remaining
        // arguments are passed as fixed values.
        val bp = ImageLoader.viewToBitmap(view, quality, maxLength, -1, true, 2.0f)
        // The bitmap is written under the app's external cache directory. getExternalCacheDir can
        // return null when shared storage is unavailable, and null is then passed as the path.
        return ImageLoader.saveBitmap(bp, context.externalCacheDir?.absolutePath)
    }

    fun bindActionView(context: Context, data: ActionObj, iv_img: ImageView, tv_name: TextView) {
        if (PatchProxy.proxy(
                arrayOf(context, data, iv_img, tv_name), this, changeQuickRedirect, false, 3209, arrayOf(
                    Context::class.java, ActionObj::class.java, ImageView::class.java, TextView::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }

        // The image source is chosen by priority: image_url, then icon_url, then
        // image_resource_id. Each branch sets or clears the color filter itself, because the
        // ImageView is reused across rows and would otherwise keep the previous row's tint.
        if (!StringUtils.isEmpty(data.image_url)) {
            iv_img.clearColorFilter()
            iv_img.scaleType = ImageView.ScaleType.CENTER_CROP
            // Remote images are shown untinted with 3dp rounded corners.
            ImageLoader.loadRoundedImage(data.image_url, iv_img, ViewUtils.dp2px(context, 3f))
        } else if (!StringUtils.isEmpty(data.icon_url)) {
            // Icons are tinted with the primary text color unless icon_tint_color is supplied, in
            // which case the color helper parses it.
            if (StringUtils.isEmpty(data.icon_tint_color)) {
                iv_img.setColorFilter(context.getColor(R.color.color_text_primary_day_night))
            } else {
                // 使用下发的着色
                iv_img.setColorFilter(RichTextProvider.getColorHelper().parseColor(data.icon_tint_color))
            }
            iv_img.scaleType = ImageView.ScaleType.CENTER_CROP
            ImageLoader.loadImage(data.icon_url, iv_img)
        } else {
            val resId: Int? = data.image_resource_id
            // Only these three drawables keep their own colors; every other resource icon gets the
            // primary text tint.
            when (resId) {
                R.drawable.bbs_share_button_post_46x46 -> {
                    iv_img.clearColorFilter()
                }

                R.drawable.bbs_sharebutton_silence_forever_46x46_3x -> {
                    iv_img.clearColorFilter()
                }
                R.drawable.bbs_share_button_steam_46x46 -> {
                    iv_img.clearColorFilter()
                }

                else -> {
                    iv_img.setColorFilter(context.resources.getColor(R.color.color_text_primary_day_night))
                }
            }
            // A null resource id leaves the current drawable in place.
            resId?.let(iv_img::setImageResource)
        }
        tv_name.text = data.name
    }

}
