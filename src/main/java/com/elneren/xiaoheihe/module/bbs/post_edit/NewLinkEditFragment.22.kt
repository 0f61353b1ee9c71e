package com.elneren.xiaoheihe.module.bbs.post_edit

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.elneren.basebbs.view.PostFormatView
import com.elneren.data.bean.community.LinkTagsTopicsReportType
import com.elneren.data.bean.creator.HBEditorArticleContent
import com.elneren.hbcommon.analytics.AnalyticsPath
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbexpression.ExpressionPanel.ExpressionPanelCallback
import com.elneren.hbexpression.ExpressionPanel.ExpressionPanelListener
import com.elneren.hbimage.ImageFileNames
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.bean.bbs.PostBtnObj
import com.elneren.xiaoheihe.bean.bbs.PostEditAutoSaveData
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post.utils.PostUtils
import com.elneren.xiaoheihe.module.bbs.post_edit.PostEditAdapter.PostEditAdapterListener
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveDataProvider
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveConfig
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils.BbsUtilsListener
import com.elneren.common.common.feat.FeatureHost
import com.elneren.xiaoheihe.utils.AppStrings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * 文章编辑页
 */
@AnalyticsPath(path = "/bbs/post")
class NewLinkEditFragment : BaseFragment(), View.OnClickListener, BbsUtilsListener,EditorActionListener,ExpressionPanelListener,
    ExpressionPanelCallback, PostEditListener, PostEditAdapterListener, PostSettingListener, AutoSaveListener,FeatureHost {
    companion object {
        const val PARAM_PREPARE_IMAGE: String = "param_prepare_image"
        const val REQUEST_CODE_102: Int = 102

        /**
         * 2 * 1024 * 1024 = 2,097,152 bytes, i.e. 2 MiB.
         */
        const val MAX_FILE_SIZE: Long = 2 * 1024 * 1024

        const val ARTICLE_IMAGE_WIDTH: Int = 480


    }

    private lateinit var ll_topic: LinearLayout

    private lateinit var rootContainer: ViewGroup

    private lateinit var toolbarContainer: ViewGroup

    private lateinit var bottomContainer: ViewGroup

    private lateinit var flContainer: FrameLayout

    private lateinit var vg_add_topics: ViewGroup

    private lateinit var tv_add_topics: TextView

    private lateinit var moreView: PostMoreView

    private lateinit var moreViewBottom: PostMoreView

    private lateinit var linkIcon: ImageView

    private lateinit var linkCountText: TextView

    private lateinit var divider: View

    private lateinit var bottomBar: View

    private var postType: Int = 0

    private var canGoBack: Boolean = false

    private var postBtn: PostBtnObj? = null

    private var imagePickerLauncher: ActivityResultLauncher<Uri>? = null

    private var jsBroadcastReceiver: LinkEvaluateJSBroadcastReceiver? =
        null

    private lateinit var blockquoteFormat: PostFormatView

    /**
     * Starts empty but can become null when a topic picker result carries no list, so every use
     * goes through a safe call.
     */
    private var selectedTopics: ArrayList<BBSTopicObj>? = ArrayList()

    private lateinit var editorState: SuperOnBackPressed

    fun setPostTitle(draftId: String?) {
        this.draftId = draftId
    }

    private var postTabViewModel: PostTabActivityViewModel? = null

    override fun refreshTopicViews() {
        // Chips are rebuilt from scratch on every call, and the close handler calls this again, so
        // clearing first keeps chips from duplicating.
        this.ll_topic.removeAllViews()
        postBtn == null || canGoBack

        // Plan-type posts get a leading chip for the checked key description; its close button is
        // hidden, so it cannot be removed here.
        if (PostUtils.isPostPlanType(postType)) {
            val keyDescObj = getCheckedKeyDesc();
            if (keyDescObj != null) {
                val itemView = mInflater.inflate(R.layout.item_topics_new, ll_topic, false)
                val ivIcon = itemView.findViewById<ImageView>(R.id.iv_topic_icon)
                val tvName = itemView.findViewById<TextView>(R.id.tv_topic_name)
                itemView.findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
                tvName.text = keyDescObj.name
                tvName.setTextColor(AppStrings.getColor(R.color.click_blue))
                ivIcon.setImageResource(R.drawable.bbs_post_plan_icon_12x12)
                ivIcon.setColorFilter(AppStrings.getColor(R.color.click_blue))
                ll_topic.addView(itemView)
            }
        }

        // iterate over a copy so that removing a topic does not break the iteration
        selectedTopics?.toList()?.forEach { topic ->
            if ("58144" == topic.topic_id) {
                // A topic with this id is dropped from the selection and gets no chip.
                selectedTopics?.remove(topic)
                return@forEach
            }

            val itemView = mInflater.inflate(R.layout.item_topics_new, ll_topic, false)
            val ivIcon = itemView.findViewById<ImageView>(R.id.iv_topic_icon)
            val tvName = itemView.findViewById<TextView>(R.id.tv_topic_name)
            val ivClose = itemView.findViewById<ImageView>(R.id.iv_close)
            ImageFileNames.loadImage(topic.pic_url, ivIcon)
            tvName.text = topic.name
            // Removing a topic updates the link text first, then redraws the whole list from the
            // shortened selection.
            ivClose.setOnClickListener{
                selectedTopics?.remove(topic)
                applyLinkText(topic.topic_id)
                refreshTopicViews()
            }
            ivClose.visibility = View.VISIBLE
            ll_topic.addView(itemView)
        }
        // Hash tags are refreshed and reported as a user choice on every rebuild, not only when
        // they change.
        this.linkEditHashTagManager.refreshHashTags()
        updateTagReports(linkEditHashTagManager.getHashTagNames(), LinkTagsTopicsReportType.USER_CHOICE)
        this.tv_add_topics.text = mContext.getString(R.string.add_partitions_and_topics)
        this.vg_add_topics.visibility = View.VISIBLE
        refreshViews()
    }

    private var draftId: String? = null
    private lateinit var linkEditHashTagManager: LinkEditHashTagManager
    private var articleContentDraft: String? = null
    private var hasUnsavedChanges: Boolean = false
    private var isDraftSaved: Boolean = false
    private var linkId: String? = null

    /**
     * Runs on the main dispatcher unless setCoroutineScope replaces it.
     */
    private var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private var linkTag: String? = "1"
    override fun getPostEditSaveDataProvider(): AutoSaveDataProvider<PostEditAutoSaveData> {
        Log.d("NewLinkEditFragment-dbg", "[getPostEditSaveDataProvider] postTypeEnumName: Article")
        // pageIndex is passed as a lambda, so its value is read each time the lambda runs rather
        // than when the config is built.
        return AutoSaveConfig(
            hasUnsavedChanges,
            arguments?.getBoolean("can_edit_modify_post_plan") ?: false,
            linkId,
            linkTag,
            { pageIndex },
            {
                // Copies the current web editor content into linkDraft before returning it;
                // prevEditHSrc becomes an empty string when there is no "h_src" argument.
                val data = hbWebEditorWrapper.getArticleData()
                updateLinkDraft(data?.title, data?.content)
                linkDraft?.webPostEditData = buildWebPostEditData(linkDraft?.post_type)
                linkDraft?.prevEditHSrc = arguments?.getString("h_src") ?: ""
                linkDraft
            },
            {
                // The cover is the first image block with a non-empty url, or null when there is
                // none.
                val data = hbWebEditorWrapper.getArticleData()
                data?.content
                    ?.filterIsInstance<HBEditorArticleContent.ArticleImgContent>()
                    ?.firstOrNull { !it.url.isNullOrEmpty() }
                    ?.url
            },
            {
                // Only String results are forwarded as the server trip id; any other type is
                // ignored.
                when (it) {
                    is String -> {
                        postTabViewModel?.setServerTripId(it)
                    }
                }
            },
        )
    }


    fun setCoroutineScope(scope: CoroutineScope) {
        this.coroutineScope = scope
    }

    override fun onActivityResult(i1: Int, i2: Int, intent: Intent?) {
        // Only RESULT_OK (-1) results are handled; super is called in every case.
        if (i2 == -1) {
            when (i1) {
                101 -> {
                    if (intent != null) {
                        // Replaces the whole selection with the returned list, which may be null,
                        // then reports it, redraws the chips and reloads the post limits.
                        selectedTopics =
                            intent.getSerializableExtra("choosed_topics") as ArrayList<BBSTopicObj>?
                        mergeTopicReports(selectedTopics, LinkTagsTopicsReportType.USER_CHOICE)
                        refreshTopicViews()
                        loadPostLimits()
                    }
                }

                REQUEST_CODE_102 -> {
                    readVoteInfo(intent)
                }

                103 -> {
                    if (intent != null) {
                        val hashtagname = intent.getStringExtra("hashtag_name")
                        HBLog
                            .log("${javaClass.getSimpleName()}, onActivityResult data = $intent, hashtagname = $hashtagname")
                        if (hashtagname != null) {
                            linkEditHashTagManager.addHashTag(hashtagname)
                        }
                    }
                }
                1001 -> {
                    handleGameIntent(intent)
                }
                1002 -> {
                    onImageSelected(intent)
                }
                105 -> {
                    if (intent != null) {
                        // A missing extra yields a null list, which is passed on as is.
                        handleCroppedImages(intent.getSerializableExtra("IXRILIN_UCROP.Multi_OutputUri") as ArrayList<String>?)
                    }
                }
            }
        }
        super.onActivityResult(i1, i2, intent)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context is checked first and the parent fragment second; if neither applies,
        // this throws so editorState is never left uninitialized.
        if (context is SuperOnBackPressed) {
            editorState = context
        } else if (activity is SuperOnBackPressed) {
            val fragment = this.parentFragment
            editorState = fragment as SuperOnBackPressed
        } else {
            throw IllegalArgumentException("parent must be SuperOnBackPressed")
        }
    }

    fun onBackPressed() {
        // Post types 10 and 12 skip draft saving and leave directly, just like when canGoBack is
        // set.
        if (canGoBack || postType == 10 || postType == 12) {
            this.postTabViewModel?.onBackPressed()
            handleBackPressed()
        } else {
            startSaveDraft()
        }
    }
}
