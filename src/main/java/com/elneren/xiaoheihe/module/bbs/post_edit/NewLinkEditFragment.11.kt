package com.elneren.xiaoheihe.module.bbs.post_edit

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elneren.basebbs.bean.post_edit.PostCompilationItemObj
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.data.bean.community.LinkTagsTopicsReportType
import com.elneren.data.bean.community.LinkTopicsReportObj
import com.elneren.hbcommon.analytics.PagePath
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.bean.KeyDescObj
import com.elneren.hbcommon.utils.ListUtils
import com.elneren.hbcustomview.loadingdialog.LoadingDialog
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.hbutils.bean.InProgressLargeObjHoldBinder
import com.elneren.hbutils.bean.Result
import com.elneren.hbutils.utils.JsonUtils
import com.elneren.hbutils.utils.TimeUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkVoteObj
import com.elneren.xiaoheihe.bean.bbs.BBSTextObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.bean.bbs.ChatGroupCardObj
import com.elneren.xiaoheihe.bean.bbs.LinkDraftObj
import com.elneren.xiaoheihe.bean.bbs.LinkImageObj
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.elneren.xiaoheihe.bean.bbs.post_edit.LocalPostDeclarationV2Obj
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.ActivityPostSettingViewModel
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BBSEditHelper
import com.elneren.xiaoheihe.module.bbs.utils.VoteUtils

@PagePath(path = "/bbs/post")
class NewLinkEditFragment : BaseFragment(),
    View.OnClickListener,
    BBSEditHelper.Callback,
    PostEditListener,
    ExpressionPanel.Listener,
    ExpressionPanel.Callback,
    PersistenceListener,
    PostEditPanel.Callback,
    PostSettingListener,
    AutoSaveListener,
    FeatureHost {

    companion object {
        const val TAGS_KEY = "tags"
        const val TAGS_OBJ_KEY = "tags_obj"
    }

    private var linkTreeResult: Result<BBSLinkTreeObj>? = null
    private var mLinkInfo: LinkInfoObj? = null
    private var linkDraft: LinkDraftObj? = null
    private var postTabViewModel: PostTabActivityViewModel? = null
    private var localDeclaration: LocalPostDeclarationV2Obj? = null
    private var chatGroupCard: ChatGroupCardObj? = null
    private var postSettingViewModel: ActivityPostSettingViewModel? = null
    private var compilationItem: PostCompilationItemObj? = null
    private var originCompilationId: String? = null

    private var authorName: String? = null
    private var articleAuth: String? = null
    private var articleReprintTips: String? = null
    private var viewLimit: String? = null
    private var articleType: String? = null
    private var schedulePostTimeMs = 0L
    private var startTime = 0L
    private var linkId: String? = null
    private var linkTag: String? = "1"

    private var selectedTopics: ArrayList<BBSTopicObj>? = arrayListOf()
    private var keyDescList2: ArrayList<KeyDescObj>? = arrayListOf()
    private var keyDescList: MutableList<KeyDescObj> = mutableListOf()
    private val linkTopicsReportObjs = arrayListOf<LinkTopicsReportObj>()
    private var linkImage: LinkImageObj? = null
    private var linkVote: BBSLinkVoteObj? = null
    private var isDraftSaved = false
    private var loadingDialog: LoadingDialog? = null
    private var hasPostTabContext = false
    private var isScheduleEdit = false
    private var hasUnsavedChanges = false

    private lateinit var rootContainer: ViewGroup
    private lateinit var flContainer: FrameLayout
    private lateinit var pf_first_title: PostFormatView
    private lateinit var pf_second_title: PostFormatView
    private lateinit var pf_bold: PostFormatView
    private lateinit var pf_blockquote: PostFormatView
    private lateinit var pf_unorderlist: PostFormatView
    private lateinit var pf_orderlist: PostFormatView
    private lateinit var formatIcon: ImageView
    private lateinit var bottomContainer: ViewGroup
    private lateinit var firstMoreView: PostMoreView
    private lateinit var thirdMoreView: PostMoreView
    private lateinit var fourthMoreView: PostMoreView
    private lateinit var et_reference: TextView

    /**
     * Restores the post being edited from the binder held in the arguments.
     */
    private fun initEditData() {
        val bundle = arguments
        var holdResult: Result<BBSLinkTreeObj>? = null
        if (bundle != null) {
            // A failed binder read is logged and treated as no data, so the fragment still opens
            // with nothing restored. Only a live InProgressLargeObjHoldBinder is read, and a held
            // object that is not a Result also yields null.
            val readResult = runCatching {
                val binder = bundle.getBinder("edit")
                if (binder != null && binder.isBinderAlive && binder is InProgressLargeObjHoldBinder) {
                    @Suppress("UNCHECKED_CAST")
                    binder.holdObj as? Result<BBSLinkTreeObj>
                } else {
                    null
                }
            }
            readResult.exceptionOrNull()?.let {
                HBLog.w("[AccelWorld-dbg][fastGetObjFromHoldBinder]\nthis: $bundle, key: edit", it)
            }
            holdResult = readResult.getOrNull()
        }
        linkTreeResult = holdResult
        // Cleared even when nothing is restored, so plan tags never carry over from an earlier
        // call.
        keyDescList.clear()
        val treeResult = linkTreeResult
        if (treeResult != null) {
            mLinkInfo = treeResult.result.link
            // The !! on mLinkInfo throws if the restored result carries no link.
            linkId = mLinkInfo!!.linkid
            linkTag = mLinkInfo!!.link_tag
            val textList = JsonUtils.jsonToList(mLinkInfo?.text, BBSTextObj::class.java)
            if (!ListUtils.isEmpty(textList)) {
                // Every chat_group_card entry calls updateGroupCard, and the last one in the text
                // list is the card that stays in chatGroupCard.
                for (textObj in textList) {
                    if ("chat_group_card" == textObj.type) {
                        chatGroupCard = textObj.chat_group_card
                        updateGroupCard()
                    }
                }
            }
            selectedTopics?.addAll(mLinkInfo!!.topics)
            val topics = mLinkInfo!!.topics
            // Each restored topic is recorded as re-edited from a draft, one report entry per
            // topic.
            for (topic in topics) {
                linkTopicsReportObjs.add(
                    LinkTopicsReportObj(
                        topic.topic_id,
                        LinkTagsTopicsReportType.DRAFT_AGAIN_EDIT.reportType.toString()
                    )
                )
            }
            if (!ListUtils.isEmptyLists(mLinkInfo?.plan_tags)) {
                for (planTag in mLinkInfo!!.plan_tags) {
                    keyDescList.add(planTag.toKeyDescObj())
                }
            }
            if (!ListUtils.isEmptyLists(mLinkInfo!!.tags)) {
                if (keyDescList2 == null) {
                    keyDescList2 = arrayListOf()
                }
                // Only desc is filled, so a restored tag is a KeyDescObj with text but no key.
                for (tag in mLinkInfo!!.tags) {
                    val keyDesc = KeyDescObj()
                    keyDesc.desc = tag
                    keyDescList2?.add(keyDesc)
                }
            }
            val voteInfo = mLinkInfo!!.vote_info
            if (voteInfo != null) {
                linkVote = VoteUtils.toLinkVote(voteInfo)
                updateVoteChecked()
            }
            if (mLinkInfo!!.user != null) {
                if (!ListUtils.isEmptyText(mLinkInfo!!.user.username)) {
                    authorName = mLinkInfo!!.user.username
                }
            }
            if (!ListUtils.isEmptyText(mLinkInfo!!.thumb)) {
                val image = LinkImageObj()
                linkImage = image
                image.url = mLinkInfo!!.thumb
            }
            if (!ListUtils.isEmptyText(mLinkInfo!!.original)) {
                articleType = if ("1" == mLinkInfo?.original) "1" else "0"
            }
            // Checked after original, so original_info wins whenever both are present.
            if (mLinkInfo!!.original_info != null) {
                articleType = if ("1" == mLinkInfo!!.original_info.original.toString()) "1" else "0"
            }
            if (!ListUtils.isEmptyText(mLinkInfo?.source)) {
                et_reference.text = mLinkInfo?.source
            }
            val declaration = mLinkInfo!!.declaration
            // Only "1" and "2" are kept. An original article ("1") stores it as articleAuth and
            // any other type as articleReprintTips, so the same value ends up in only one of the
            // two fields.
            if (!ListUtils.isEmptyText(declaration)) {
                if ("1" == articleType) {
                    if ("1" == declaration || "2" == declaration) {
                        articleAuth = if ("1" != declaration) "2" else "1"
                    }
                } else if ("1" == declaration || "2" == declaration) {
                    articleReprintTips = if ("1" != declaration) "2" else "1"
                }
            }
            // schedule_ts is in seconds and is scaled to milliseconds, e.g. "90" becomes 90000.
            val scheduleTime = (TimeUtils.parseNumber(mLinkInfo?.schedule_ts) * 1000L).toLong()
            schedulePostTimeMs = scheduleTime
            // startTime takes the scheduled time only when editing a scheduled post and otherwise
            // keeps its value.
            if (isScheduleEdit) {
                startTime = scheduleTime
            }
            viewLimit = mLinkInfo?.view_limit
            val compilationId = mLinkInfo?.article_collection?.obj_id
            // Stored even when empty, but the settings view model is told only about a non-empty
            // id.
            originCompilationId = compilationId
            if (!compilationId.isNullOrEmpty()) {
                postSettingViewModel?.setCompilationId(originCompilationId)
            }
        }
    }

    /**
     * The draft box refresh broadcast and the dialog dismissal happen before the suspended save
     * finishes, whatever its outcome.
     */
    private suspend fun saveDraftWhenDialogConfirmed(dialog: DialogInterface) {
        reportSaveDraft()
        showLoadingDialog()
        val intent = Intent("com.elneren.xiaoheihe.BROADCAST_REFRESH_DRAFT_BOX")
        // A missing h_src is passed to the save as an empty string.
        val hSrc = arguments?.getString("h_src") ?: ""
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
        dialog.dismiss()
        val saved = PostDraftHelper.saveDraft(
            buildPostEditData(linkDraft?.post_type),
            isDraftSaved,
            hasPostTabContext,
            localDeclaration,
            hSrc
        )
        // The loading dialog is closed after the save whether or not it succeeded. The page is
        // left only after a successful save, so a failed save keeps the editor open.
        loadingDialog?.dismiss()
        if (saved) {
            postTabViewModel?.onDraftSaved()
            handleBackPressed()
        }
    }

    private fun initFormatViewClick() {
        bindFormatViewClick(pf_first_title)
        bindFormatViewClick(pf_second_title)
        bindFormatViewClick(pf_bold)
        bindFormatViewClick(pf_blockquote)
        bindFormatViewClick(pf_unorderlist)
        bindFormatViewClick(pf_orderlist)
    }

}
