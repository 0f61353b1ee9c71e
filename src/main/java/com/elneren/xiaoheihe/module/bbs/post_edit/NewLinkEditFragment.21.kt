package com.elneren.xiaoheihe.module.bbs.post_edit

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.g4_2
import androidx.core.view.s1_2
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.common.view.utils.fadeOutView
import com.elneren.common.view.utils.startShakeAnimation
import com.elneren.data.bean.community.LinkTagsReportObj
import com.elneren.data.bean.community.LinkTagsTopicsReportType
import com.elneren.hbcommon.analytics.PagePath
import com.elneren.hbcommon.base.BaseComposeFragment
import com.elneren.hbcommon.utils.CheckUtils
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.hbmmkv.MMKVManager
import com.elneren.hbutils.bean.InProgressLargeObjHoldBinder
import com.elneren.mediaselector.lib.utils.MediaSelectorUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSLinkVoteObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.bean.bbs.ChatGroupCardObj
import com.elneren.xiaoheihe.bean.bbs.LinkDraftObj
import com.elneren.xiaoheihe.bean.bbs.LinkImageObj
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.elneren.xiaoheihe.bean.bbs.PostBtnObj
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post.utils.PostUtils
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtilsHelper
import com.elneren.xiaoheihe.utils.ClickGuardUtils
import insets.InsetsVisibilityCallback

@PagePath(path = "/bbs/post")
class NewLinkEditFragment : BaseComposeFragment(),
    View.OnClickListener,
    BbsUtilsHelper.BbsUtilsListener,
    EditorActionListener,
    ExpressionPanel.ExpressionPanelListener,
    ExpressionPanel.ExpressionPanelCallback,
    PostEditListener,
    PostEditAdapter.PostEditAdapterListener,
    PostSettingListener,
    AutoSaveListener,
    FeatureHost {

    private lateinit var vg_article_preview: View
    private var initialTopic: BBSTopicObj? = null
    private var linkInfo: LinkInfoObj? = null
    private var hasUnsavedChanges = false
    private var postTabViewModel: PostTabActivityViewModel? = null
    private lateinit var ivLinkIcon: ImageView
    private var source: String? = null
    private lateinit var iv_undo: ImageView
    private lateinit var iv_redo: ImageView
    private var imagePickerLauncher: ActivityResultLauncher<Uri>? = null
    private var mediaSelectorHelper: MediaSelectorUtils.ResultCallback? = null
    private lateinit var ll_topic: LinearLayout
    private var chatGroupCard: ChatGroupCardObj? = null
    private lateinit var iv_post_setting: ImageView
    private var linkImage: LinkImageObj? = null
    private lateinit var toolbarContainer: ViewGroup
    private var articleReprintTips: String? = null
    private lateinit var vg_post_setting_bubble: ViewGroup
    private var articleAuth: String? = null
    private var viewLimit: String? = null
    private var defaultArticleInfo: String? = null
    private lateinit var rl_root: ViewGroup
    private lateinit var bottomContainer: ViewGroup
    private var cachedTopicIds: String? = null
    private lateinit var menuElement: LinearLayout
    private var hasDraft = false
    private lateinit var moreView: PostMoreView
    private var draft: LinkDraftObj? = null
    private lateinit var moreViewBottom: PostMoreView
    private lateinit var fourthMoreView: PostMoreView
    private lateinit var divider: View
    private lateinit var hashTagManager: LinkEditHashTagManager
    private lateinit var et_reference: TextView
    private var bbsUtilsHelper: BbsUtilsHelper? = null
    private lateinit var flContainer: FrameLayout
    private lateinit var formatViewB: PostFormatView
    private var postType = 0
    private var linkId: String? = null
    private var gameIds: String? = null
    private var linkVote: BBSLinkVoteObj? = null
    private var linkDraft: LinkDraftObj? = null
    private lateinit var bottomFormatView: PostFormatView
    private var hasPostTabContext = false
    private lateinit var divider2: View
    private lateinit var imageActionLayout: View
    private var articleType: String? = null
    private var maxCount = 0
    private lateinit var editRoot: View
    private var canGoBack = false
    private var postBtn: PostBtnObj? = null
    private var checkedTopics: ArrayList<BBSTopicObj>? = null
    private var selectedTopics: ArrayList<BBSTopicObj>? = ArrayList()
    private var isCheckTopicsMustContentChanged = true
    private val linkTagsReportList: ArrayList<LinkTagsReportObj> = arrayListOf()

    override fun installViews(rootView: View?) {
        super.installViews(rootView)
        setContentView(R.layout.fragment_new_link_edit)
        bindViews(rootView)
        setupFormatViews()
        bindMenuViews(rootView)
        applyViewStyles()
        initFromArguments()

        // The refresh runs when visible is true or null; only an explicit false skips it.
        s1_2.H2(mContentView, InsetsVisibilityCallback(g4_2.m_2.d(), mContentView, { visible: Boolean? ->
            if (visible != false) {
                refreshSaveStatusOf()
                runLoadAction()
                refreshLinkEditor()
            }
        }))

        // Reads the object held by the binder stored in the arguments under the key
        val draftArguments = getArguments()
        // Any exception while reading the binder is logged and yields null, as does a dead binder,
        // a binder of another type or a held object that is not a LinkDraftObj; a null result is
        // then treated as "no draft".
        linkDraft = runCatching {
            val binder = draftArguments?.getBinder(DRAFT_INFO_KEY)
            if (binder != null && binder.isBinderAlive && binder is InProgressLargeObjHoldBinder) {
                binder.holdObj as? LinkDraftObj
            } else {
                null
            }
        }.onFailure {
            HBLog.w("[AccelWorld-dbg][fastGetObjFromHoldBinder]\nthis: $draftArguments, key: draft_info", it)
        }.getOrNull()

        val gamesArguments = getArguments()
        gameIds = runCatching {
            val binder = gamesArguments?.getBinder("games")
            if (binder != null && binder.isBinderAlive && binder is InProgressLargeObjHoldBinder) {
                binder.holdObj as? String
            } else {
                null
            }
        }.onFailure {
            HBLog.w("[AccelWorld-dbg][fastGetObjFromHoldBinder]\nthis: $gamesArguments, key: games", it)
        }.getOrNull()

        // Both values are the current time in milliseconds as text; sessionTimestamp lives in the
        // companion, so every instance shares it and the latest installViews call overwrites it.
        cachedTopicIds = System.currentTimeMillis().toString()
        sessionTimestamp = cachedTopicIds

        vg_post_setting_bubble.visibility = View.GONE
        // The post-settings button is shown only inside the post tab and only when canGoBack is
        // false.
        if (hasPostTabContext && !canGoBack) {
            // The tip flag defaults to true, so the bubble keeps appearing until the settings
            // button is clicked once and the flag is stored as false.
            if (MMKVManager.getBoolean("post", "postMMKV_POST_PLAN_TIP", true, false)) {
                vg_post_setting_bubble.visibility = View.VISIBLE
                startShakeAnimation(vg_post_setting_bubble)
                vg_post_setting_bubble.setOnClickListener { iv_post_setting.performClick() }
            }
            iv_post_setting.visibility = View.VISIBLE
            iv_post_setting.setOnClickListener {
                runLoadAction()
                MMKVManager.putBoolean("post", "postMMKV_POST_PLAN_TIP", false, false)
                fadeOutView(vg_post_setting_bubble)
                refreshTitleBarDisplay()
            }
        } else {
            iv_post_setting.visibility = View.GONE
        }

        // Undo and redo are shown exactly when the post-settings button can be shown, that is,
        // when canGoBack is false.
        if (canGoBack) {
            iv_undo.visibility = View.GONE
            iv_redo.visibility = View.GONE
        } else {
            iv_undo.visibility = View.VISIBLE
            iv_redo.visibility = View.VISIBLE
        }

        // With no draft passed in, a new one is created, keyed by the current time in
        // milliseconds, with "html" as its second argument; hasDraft stays false in that case.
        if (linkDraft == null) {
            linkDraft = LinkDraftObj("" + System.currentTimeMillis(), "html")
        } else {
            hasDraft = true
            if (linkDraft?.voteInfo != null) {
                linkVote = linkDraft?.voteInfo
                updateVoteChecked()
            }
            // The draft's button is taken only for post types 0, 9, 11, 12 and 14, and never
            // replaces a button that is already set.
            if ((postType == 0 || postType == 9 || postType == 11 || postType == 12 || postType == 14) &&
                postBtn == null
            ) {
                postBtn = linkDraft?.btn
            }
            // Draft topics go into selectedTopics first; the topics from checkedTopics or
            // initialTopic are appended after them, without a duplicate check.
            if (!CheckUtils.isEmpty(linkDraft?.checkedTopics)) {
                selectedTopics!!.addAll(linkDraft!!.checkedTopics)
            }
            // Kept as a separate copy, so later edits made through linkDraft are not applied to
            // draft.
            draft = linkDraft?.deepCopyByJson()
            articleType = linkDraft?.article_type
            linkImage = linkDraft?.article_img
            articleReprintTips = linkDraft?.article_reprint_tips
            val reference = linkDraft?.article_reference
            articleAuth = linkDraft?.article_auth
            viewLimit = linkDraft?.view_limit

            // 加载reference
            if (!CheckUtils.isEmptyText(reference)) {
                et_reference.text = reference
            }
        }

        // This runs for both new and restored drafts and overwrites the stored link_id, even with
        // null.
        linkDraft?.link_id = linkId
        // The preview is shown only outside the post tab and only for text article types.
        vg_article_preview.visibility =
            if (!hasPostTabContext && PostUtils.isTextArticleType(postType)) View.VISIBLE else View.GONE

        // initialTopic is used only when checkedTopics is null or empty.
        if (!CheckUtils.isEmpty(checkedTopics)) {
            selectedTopics!!.addAll(checkedTopics!!)
        } else if (initialTopic != null) {
            selectedTopics!!.add(initialTopic!!)
        }

        resolveTopicDetails()
        observeViewModel()

        // 默认文章信息
        val articleArguments = getArguments()
        defaultArticleInfo = runCatching {
            val binder = articleArguments?.getBinder("default_article_info")
            if (binder != null && binder.isBinderAlive && binder is InProgressLargeObjHoldBinder) {
                binder.holdObj as? String
            } else {
                null
            }
        }.onFailure {
            HBLog.w(
                "[AccelWorld-dbg][fastGetObjFromHoldBinder]\nthis: $articleArguments, key: default_article_info",
                it
            )
        }.getOrNull()
        loadTopicList(null)

        bbsUtilsHelper = BbsUtilsHelper(rl_root)
        bbsUtilsHelper?.setListener(this)

        // Post limits are loaded only for a logged-in user.
        if (ClickGuardUtils.isLoggedIn()) {
            loadPostLimits()
        }

        initPostTabViewModel()

        // The image picker launcher is registered only when the source matches; otherwise
        // imagePickerLauncher and mediaSelectorHelper stay null.
        if (postTabViewModel?.matchesSource(source) == true) {
            val helper = MediaSelectorUtils.ResultCallback()
            imagePickerLauncher = registerForActivityResult(t.b_2.o_2(), helper)
            this.mediaSelectorHelper = helper
        }

        initActivityPostSettingViewModel()

        // This must be built before the topic ids are read for the report list and before
        // refreshTopicViews runs.
        hashTagManager = LinkEditHashTagManager(
            mContext,
            this,
            mInflater,
            postType,
            ll_topic,
            getArguments(),
            linkInfo
        )

        // Topics are reported as a re-edit when a draft was restored or changes are unsaved, and
        // as protocol input otherwise; one entry is added per topic id.
        val linkTagsTopicsReportType = if (hasUnsavedChanges || hasDraft) {
            LinkTagsTopicsReportType.DRAFT_AGAIN_EDIT
        } else {
            LinkTagsTopicsReportType.PROTOCOL_INPUT
        }

        hashTagManager.getTopicIds().forEach {
            linkTagsReportList.add(
                LinkTagsReportObj(
                    it,
                    linkTagsTopicsReportType.reportType.toString()
                )
            )
        }
        refreshTopicViews()

        // A group card is restored only from a draft; a new draft never has one here.
        if (linkDraft?.chatGroupCardObj != null) {
            chatGroupCard = linkDraft?.chatGroupCardObj
            updateGroupCard()
        }
    }

    companion object {
        const val MAX_TAG_COUNT = 10
        /**
         * 1024 * 1024 * 2 = 2,097,152 bytes.
         */
        const val MAX_FILE_SIZE = 1024 * 1024 * 2L
        const val MAX_TOPIC_COUNT = 1000

        const val DEFAULT_TEXT_SIZE = 125f

        const val CHECKED_TOPICS_KEY = "checked_topics"
        const val IMG_PATH = "imgpath"
        const val LINK_ID_KEY = "link_id"
        const val DRAFT_INFO_KEY = "draft_info"

        private var sessionTimestamp: String? = null
    }
}
