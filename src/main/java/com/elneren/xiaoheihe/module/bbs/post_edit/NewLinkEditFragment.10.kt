package com.elneren.xiaoheihe.module.bbs.post_edit

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.google.gson.JsonObject
import com.elneren.basebbs.bean.post_edit.PostCompilationItemObj
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.data.bean.community.LinkTagsReportObj
import com.elneren.data.bean.community.LinkTopicsReportObj
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.hbcommon.analytics.ReportPage
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.bean.KeyDescObj
import com.elneren.hbcommon.utils.ReportUtils
import com.elneren.hbcommon.utils.StringUtils
import com.elneren.hbexpression.ExpressionPanel.ExpressionPanelCallback
import com.elneren.hbexpression.ExpressionPanel.ExpressionPanelListener
import com.elneren.hbutils.bean.Result
import com.elneren.hbutils.utils.DrawableUtils
import com.elneren.hbutils.utils.JsonUtils
import com.elneren.hbutils.utils.TimeUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkVoteObj
import com.elneren.xiaoheihe.bean.bbs.ChatGroupCardObj
import com.elneren.xiaoheihe.bean.bbs.LinkDraftObj
import com.elneren.xiaoheihe.bean.bbs.LinkImageObj
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.elneren.xiaoheihe.bean.bbs.UserPostLimitsObj
import com.elneren.xiaoheihe.bean.bbs.post_edit.LocalPostDeclarationV2Obj
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post_edit.PostEditAdapter.PostEditAdapterListener
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.ActivityPostSettingViewModel
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils.BbsUtilsListener
import com.elneren.xiaoheihe.module.bbs.utils.PostDeclarationUtils
import com.elneren.xiaoheihe.module.upload.ImageUploader
import java.util.regex.Pattern

@ReportPage(path = "/bbs/post")
class NewLinkEditFragment : BaseFragment(), View.OnClickListener, BbsUtilsListener,
    EditorActionListener, ExpressionPanelCallback, ExpressionPanelListener, PostSettingListener, AutoSaveListener,
    HbWebEditorWrapperCallback, PostEditAdapterListener, FeatureHost {
    companion object {
        private val TAB_ICON_RES_IDS = emptyArray<Int>()
        private val EDITOR_MENU_IDS = emptyArray<Int>()
        const val MAX_CONTENT_LENGTH = 900

        const val TAGS_KEY = "tags"
        const val TOPIC_INFOS_KEY = "topicinfos"
        const val KEY_TOPIC_INFO = "topicinfo"
        const val HASHTAG_KEY = "hashtag"
        const val IMG_PATH = "imgpath"

        private lateinit var linkPattern: Pattern

    }

    private lateinit var vg_article_preview: View

    private lateinit var rootContainer: ViewGroup
    private lateinit var bottomContainer: ViewGroup
    private lateinit var sv_container: ConsecutiveScrollerLayout
    private lateinit var hbWebEditorWrapper: HbWebEditorWrapper
    private lateinit var vg_group_card: ViewGroup
    private lateinit var imageIcon: ImageView
    private lateinit var emojiIcon: ImageView
    private lateinit var ivPreviewImg: ImageView
    private var articleAuth: String? = null
    private lateinit var iv_del: ImageView
    private lateinit var tv_desc: TextView
    private lateinit var pictureIcon: ImageView
    private lateinit var menuElement: LinearLayout
    private lateinit var moreViewBottom: PostMoreView
    private lateinit var divider: View
    private lateinit var vg_bottom_container: LinearLayout
    private lateinit var firstMoreView: PostMoreView
    private lateinit var thirdMoreView: PostMoreView
    private lateinit var toolbarContainer: ViewGroup
    private val imageList = ArrayList<LinkImageObj>()

    private val linkTagsReportList = ArrayList<LinkTagsReportObj>()
    private val linkTopicsReportObjs = ArrayList<LinkTopicsReportObj>()
    private var linkDraft: LinkDraftObj? = null
    private var linkVote: BBSLinkVoteObj? = null
    private var linkInfo: LinkInfoObj? = null
    private var source: String? = null
    private var draft: LinkDraftObj? = null
    private var linkTreeResult: Result<BBSLinkTreeObj>? = null
    private var currentPageType: Int = 0
    private var isDraftLoaded = false

    private var postType = 0

    //限制相关
    private var userPostLimits: UserPostLimitsObj? = null
    private lateinit var editorState: SuperOnBackPressed

    private var linkDraftLog: String? = null
    private var originCompilationId: String? = null
    private var hasDraft: Boolean = false
    private var lastSaveTime: Long = 0
    private val groupIdMap = HashMap<String, Long>()

    private var postSettingViewModel: ActivityPostSettingViewModel? = null
    private var localDeclaration: LocalPostDeclarationV2Obj? = null
    private var chatGroupCard: ChatGroupCardObj? = null

    private lateinit var formatViewA: PostFormatView
    private lateinit var formatViewB: PostFormatView
    private lateinit var formatViewC: PostFormatView
    private lateinit var blockquoteFormat: PostFormatView
    private lateinit var bottomFormatView: PostFormatView
    private lateinit var addTopicsGroup: ViewGroup
    private lateinit var flContainer: FrameLayout

    private fun reportSaveDraft() {
        val param = JsonObject()
        // h_src is added only when the source is non-empty.
        getSourceFrom().takeUnless { StringUtils.isEmpty(it) }?.let { param.addProperty("h_src", it) }
        // Save-draft events are always tagged as Article, whatever postType holds.
        param.addProperty("post_type", PostType.Article.toString())
        param.addProperty("duration", reporter?.getDuration())
        EventLogManager.logEvent("4", "/bbs/post/save_draft", null, param)
    }

    private fun reportPostSuccess(linkId: String) {
        val param = JsonObject()
        param.addProperty("link_id", linkId)
        param.addProperty("tags", JsonUtils.toJson(linkTagsReportList))
        getSourceFrom().takeUnless { StringUtils.isEmpty(it) }?.let { param.addProperty("h_src", it) }
        // Sends an empty string rather than omitting the key when there is no draft or no
        // compilation.
        param.addProperty("compilation_id", linkDraft?.compilation_obj_id ?: "")
        localDeclaration?.let { localDeclaration ->
            localDeclaration.extraDeclarationType?.takeIf { it.isNotEmpty() }?.let {
                param.addProperty(
                    "extra_declaration",
                    localDeclaration.extraDeclarationType
                )
            }
            localDeclaration.sourceDeclaration?.let { sourceDeclaration ->
                sourceDeclaration.reportContentSourceType
                    ?.let { param.addProperty("content_source_type", it) }

                val declarationStr = sourceDeclaration.getReportDeclarationStr(mContext)
                // The declaration is added only when the built string is non-empty.
                if (declarationStr.isNotEmpty()) {
                    param.addProperty("declaration", declarationStr)
                }
            }
        }

        param.addProperty("duration", reporter?.getDuration())
        // Only a source of exactly "draft_box" counts as coming from the draft box. Any other
        // value, including null, reports 0.
        if (source == "draft_box") {
            param.addProperty("fromDraft", 1)
        } else {
            param.addProperty("fromDraft", 0)
        }

        if (lastSaveTime != 0L) {
            // lastSaveTime is compared in seconds, because the milliseconds are divided by 1000.0
            // first. For example, now = 1000.5 s and lastSaveTime = 900 gives 100.5. A value of 0
            // means no save has been recorded, so post_duration is left out entirely.
            val duration = System.currentTimeMillis() / 1000.0 - lastSaveTime
            param.addProperty("post_duration", TimeUtils.formatDuration(duration))
        }
        if (linkTopicsReportObjs.isNotEmpty()) {
            param.addProperty("topics", JsonUtils.toJson(linkTopicsReportObjs))
        }
        EventLogManager.logEvent("4", "/bbs/post/success", null, param)
    }


    private fun uploadImages(imageList: List<LinkImageObj>, isSequence: Boolean) {

        recordSaveTime("param_prepare_image")

        val imagePath = mutableListOf<String>()

        // Paths are collected in imageList order, so upload results line up with the same indices.
        imageList.forEach { linkimg ->
            imagePath.add(linkimg.path)
        }
        val imageListCallback = ImageListCallback(imageList, this)
        val uploadListener = object : ImageUploader.UploadListener {
            override fun onUploaded(urls: Array<String>, s: String?) {

                linkImageObj?.let {
                    it.url = urls[0]
                }
                updateTopicIds("param_prepare_image")
            }

            override fun onFailed(s: String?) {
            }

        }
        // In sequence mode the listener writes only urls[0] into linkImageObj and then continues
        // with the "param_prepare_image" step. Otherwise ImageListCallback handles results for the
        // whole list.
        val callback = if (isSequence) uploadListener else imageListCallback
        ImageUploader.upload(mContext, compositeDisposable, imagePath, "bbs", callback)
    }

    private fun initActivityPostSettingViewModel() {
        postSettingViewModel?.let { postSettingViewModel ->
            postSettingViewModel.getCompilationLiveData()?.observe(this@NewLinkEditFragment, object :
                Observer<PostCompilationItemObj?> {
                override fun onChanged(t: PostCompilationItemObj?) {
                    setPostCompilationItem(t)
                    // Keeps the draft's compilation id in step with the selected item. A null
                    // selection clears it.
                    linkDraft?.let {
                        val compilationItem = compilationItem
                        it.compilation_obj_id = compilationItem?.obj_id
                    }
                }
            })
            postSettingViewModel.getRefreshLiveData()?.observe(this@NewLinkEditFragment, object : Observer<Int?> {
                override fun onChanged(t: Int?) {
                    val postTabViewModel = getPostTabViewModel()
                    // Refreshes are ignored unless the post tab is on Article. When there is no
                    // tab view model, the refresh still goes through.
                    if (postTabViewModel != null && postTabViewModel.getPostTypeLiveData().value != PostType.Article) {
                        return
                    }
                    // Only the value 1 triggers a title bar refresh. Other values and null are
                    // no-ops.
                    if (t == 1) {
                        refreshTitleBarDisplay()
                    }

                }
            })
            postSettingViewModel.getPostPlanLiveData()?.observe(this@NewLinkEditFragment, object : Observer<KeyDescObj?> {
                override fun onChanged(t: KeyDescObj?) {
                    // The plan is dropped when getTopicIndex() returns null.
                    getTopicIndex()?.let { it.post_plan_apply = t }
                }
            })

        }
        // originCompilationId is only overwritten when the draft carries one, so an earlier value
        // survives a draft without it.
        if (linkDraft?.origin_compilation_obj_id != null) {
            originCompilationId = linkDraft?.origin_compilation_obj_id
        }
        linkDraft?.save_draft_selected_compilation?.let {
            // The saved selection is applied before fetchData is called.
            postSettingViewModel?.setSelectedCompilationId(it.obj_id)
        }
        postSettingViewModel?.fetchData(false, PostSettingCallback(this))
        // 前置声明绑定
        val linkInfo = linkInfo
        // A present linkInfo takes precedence over the draft's stored declaration. When both are
        // absent, null is passed on.
        val postDeclarationObj = if (linkInfo != null) {
            PostDeclarationUtils.fromLinkInfo(linkInfo)
        } else {
            linkDraft?.localPostDeclarationV2Obj
        }
        postSettingViewModel?.setDeclarationObj(postDeclarationObj)
    }

    private fun reportStayDuration(compilationId: String) {
        // groupIdMap holds start times in milliseconds. For example, start 10_000 and now 13_500
        // reports "3500". The entry is then removed so each start is reported once. An unknown id
        // does nothing.
        groupIdMap[compilationId]?.let {
            val millis = System.currentTimeMillis()
            ReportUtils.reportDuration(compilationId, (millis - it).toString())
            groupIdMap.remove(compilationId)
        }
    }

    private fun applyViewStyles() {
        // Caps the description width at the screen width minus 72dp. For example, a 1080px screen
        // at density 3 gives 1080 - 216 = 864px.
        val maxLength = ViewUtils.getScreenWidth(mContext) - ViewUtils.dp2px(mContext, 72f)
        tv_desc.maxWidth = maxLength
        vg_group_card.setBackground(
            DrawableUtils.getStrokeDrawable(
                mContext,
                R.color.general_color_stroke_3_day_night,
                R.color.general_color_stroke_2_day_night, 0.5f, 5f
            )
        )
        vg_bottom_container.setBackground(
            DrawableUtils.getRoundDrawable(
                mContext,
                R.color.general_color_bg_2_day_night, 5f
            )
        )

        iv_del.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                handleClearIcon()
            }
        })
    }


    private fun updateEditorHeight() {
        // editor height is what remains of the scroll container below the title bar and the visible preview
        val scrollHeight = ViewUtils.getViewHeight(sv_container)
        var navbarHeight = ViewUtils.getViewHeight(mTitleBar)
        if (vg_article_preview.isVisible) {
            navbarHeight += ViewUtils.getViewHeight(vg_article_preview)
        }
        // For example, a 2000px scroll container with a 150px title bar and a visible 300px
        // preview leaves 1550px. When the preview is hidden, it leaves 1850px.
        currentPageType = scrollHeight - navbarHeight
        hbWebEditorWrapper.setEditorHeight(currentPageType)
    }


}
