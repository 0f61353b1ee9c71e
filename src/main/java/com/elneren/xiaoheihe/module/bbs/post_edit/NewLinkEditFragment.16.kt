package com.elneren.xiaoheihe.module.bbs.post_edit

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elneren.basebbs.bean.post_edit.PostCompilationItemObj
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.data.bean.community.LinkTagsReportObj
import com.elneren.data.bean.community.LinkTagsTopicsReportType
import com.elneren.hbcommon.analytics.PagePath
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.utils.ListUtils
import com.elneren.hbcommon.utils.LogUtils
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.hbutils.utils.HBToast
import com.elneren.mediaselector.lib.service.ForegroundService
import com.elneren.mediaselector.lib.utils.TakePhotoUtils
import com.elneren.mediaselector.lib.utils.UriUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSLinkVoteObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.bean.bbs.LinkDraftObj
import com.elneren.xiaoheihe.bean.bbs.LinkImageObj
import com.elneren.xiaoheihe.bean.bbs.PostBtnObj
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post.utils.PostUtils
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingDialogFragment
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils
import com.elneren.xiaoheihe.module.bbs.utils.DraftUtils
import java.io.File
import java.util.ArrayList
import java.util.HashMap

@PagePath(path = "/bbs/post")
class NewLinkEditFragment : BaseFragment(), View.OnClickListener,
    BbsUtils.BbsUtilsListener, EditorActionListener, ExpressionPanel.ExpressionPanelListener,
    ExpressionPanel.ExpressionPanelCallback, PostEditListener, PostEditAdapter.PostEditAdapterListener,
    PostSettingListener, AutoSaveListener, FeatureHost {

    companion object {
        const val NETWORK_REQUEST_KEY = "network_request_web"
        const val MAX_IMAGE_COUNT = 9
        const val ARTICLE_IMAGE_FILE_NAME = "articleimg.jpg"
        const val ARTICLE_IMAGE_WIDTH = 480
        const val EXTRA_PARAMS_KEY = "extra_params"
        const val POST_INFO_KEY = "post_info"
        const val DEFAULT_ARTICLE_INFO_KEY = "default_article_info"
        const val FIXED_TOPIC_KEY = "fixed_topic"
    }

    private lateinit var layoutEditorPreview: View
    private var postTabViewModel: PostTabActivityViewModel? = null
    private var source: String? = null
    private var imagePickerLauncher: ActivityResultLauncher<Uri>? = null
    private var mediaSelectorHelper: TakePhotoUtils.Options? = null
    private lateinit var bottomContainer: ViewGroup
    private var originCompilationId: String? = null
    private var compilationItem: PostCompilationItemObj? = null
    private var canEditPostPlan = false
    private var linkImage: LinkImageObj? = null
    private lateinit var rightMenuContainer: ViewGroup
    private var articleReprintTips: String? = null
    private lateinit var rootView: ViewGroup
    private var articleAuth: String? = null
    private var viewLimit: String? = null
    private var startTime: Long = 0
    private lateinit var toolbarContainer: ViewGroup
    private lateinit var hbWebEditorWrapper: HbWebEditorWrapper
    private lateinit var rootContainer: ViewGroup
    private lateinit var menuElement: LinearLayout
    private lateinit var firstMoreView: PostMoreView
    private lateinit var moreView: PostMoreView
    private lateinit var thirdMoreView: PostMoreView
    private lateinit var linkEditHashTagManager: LinkEditHashTagManager
    private lateinit var et_reference: TextView
    private lateinit var editorContainer: FrameLayout
    private lateinit var formatView: PostFormatView
    private var postType: Int = 0
    private var linkId: String? = null
    private var linkVote: BBSLinkVoteObj? = null
    private lateinit var bottomFormatView: PostFormatView
    private var frontDraft: LinkDraftObj? = null
    private lateinit var mSuperOnBackPressed: BackPressedHandler
    private lateinit var et_title: TextView
    private var isPublish: Boolean = false
    private lateinit var bodyContainer: View
    private var pageIndex = 0
    private var articleType: String? = null
    private var maxCount: Int = 0
    private var hasPostTabContext = false
    private var postBtn: PostBtnObj? = null
    private var topicIndex: BBSTopicIndexObj? = null
    private var extraParams: HashMap<String, String>? = null
    private var linkTag: String? = "1"
    private var selectedTopics = ArrayList<BBSTopicObj>()

    // Editor image id for each picked image that is still being uploaded
    private val pendingImageIds: MutableMap<Uri, String> = HashMap()
    private val linkTagsReportObjs = ArrayList<LinkTagsReportObj>()

    private fun onArticleGalleryEvent(event: AdExposureReporter) {
        when (event) {
            is AdExposureReporter.TakePhoto -> {
                // Without a registered launcher or helper, the capture request is dropped
                // silently.
                val launcher = imagePickerLauncher ?: return
                val helper = mediaSelectorHelper ?: return
                // The callback must be set before takePhoto starts the capture. The foreground
                // service is stopped whether or not the capture succeeded.
                helper.setResultCallback { uri: Uri?, success: Boolean ->
                    ForegroundService.stopService(mActivity)
                    if (success && uri != null) {
                        // Path resolution or file creation can throw. The failure is shown to the
                        // user with its message rather than crashing.
                        runCatching {
                            val path = UriUtils.getPath(mActivity, uri)
                            val fileUri = Uri.fromFile(File(path))
                            onImagesPicked(arrayListOf(fileUri))
                        }.onFailure {
                            HBToast.show("图片上传失败: ${it.message}")
                        }
                    }
                }
                TakePhotoUtils.takePhoto(this, launcher, helper)
                // Runs right after the capture is launched, not after its result arrives.
                refreshEditorState()
            }

            is AdExposureReporter.SelectImage -> {
                openImagePicker(true)
                refreshEditorState()
            }

            is AdExposureReporter.ImageResult -> {
                val status = event.status
                val resultUri = event.image.uri
                // 0: image is ready to insert, 1: drop its placeholder from the editor
                when (status) {
                    0 -> onImagesPicked(arrayListOf(resultUri), true)

                    1 -> {
                        // The editor id is read before its map entry is removed. For a uri that is
                        // not pending, null is passed to removeImage.
                        hbWebEditorWrapper.removeImage(pendingImageIds[resultUri])
                        pendingImageIds.remove(resultUri)
                    }
                }
            }
        }
    }

    private fun showPostSettingDialog() {
        val postSetting = buildPostSetting()
        val planProtocol = topicIndex?.plan_protocol
        val planNotice = topicIndex?.post_article_plan_notice
        val allowSchedule = ListUtils.isTrue(topicIndex?.allow_schedule)
        // Falls back to an empty source when the argument is absent.
        val src = arguments?.getString("h_src") ?: ""
        PostSettingDialogFragment.newInstance(
            PostType.Article,
            postSetting,
            planProtocol,
            startTime,
            canEditPostPlan,
            planNotice,
            allowSchedule,
            linkId,
            src
        ).show(childFragmentManager, "PostSettingDialogFragment")
    }

    /**
     * Does nothing for a null view.
     */
    private fun setIconTint(view: ImageView?, enabled: Boolean) {
        view?.setColorFilter(
            viewContext.resources.getColor(
                if (enabled) R.color.general_color_text_1_day_night
                else R.color.general_color_text_3_day_night
            )
        )
    }

    /**
     * Camera results are inserted. Any other result removes the image's placeholder and forgets
     * its pending id.
     */
    private fun handleImageResult(fromCamera: Boolean, uri: Uri) {
        if (fromCamera) {
            onImagesPicked(arrayListOf(uri), true)
        } else {
            hbWebEditorWrapper.removeImage(pendingImageIds[uri])
            pendingImageIds.remove(uri)
        }
    }

    private fun handleBackPressed() {
        mSuperOnBackPressed.onBackPressed()
    }

    /**
     * True when there is no tab view model, when publishing is explicitly disabled, or when this
     * tab is explicitly not the selected one. A null publishEnabled value or tab answer does not
     * count.
     */
    private fun hasUnsavedChanges(): Boolean {
        return postTabViewModel == null ||
            postTabViewModel?.publishEnabled?.value == false ||
            postTabViewModel?.isTabSelected(source) == false
    }

    private fun autoSaveDraft() {
        pickCoverImage()
    }

    /**
     * Every write is skipped when frontDraft is null. The title is replaced only when one is
     * given, so a null title keeps the draft's earlier one.
     */
    private fun saveDraftLocally(content: String?, title: String?) {
        LogUtils.log("cqtest", content)
        frontDraft?.link_tag = linkTag

        // Post types 11, 12 and 14 are all saved with post type "3".
        if (postType == 11 || postType == 12 || postType == 14) {
            frontDraft?.post_type = "3"
        }

        frontDraft?.content = content
        if (title != null) {
            frontDraft?.title = title
        }

        frontDraft?.setVoteInfo(linkVote)
        frontDraft?.setBtn(postBtn)
        frontDraft?.checkedTopics = selectedTopics
        // Creation time is stored as a string of epoch milliseconds.
        frontDraft?.creat_time = "${System.currentTimeMillis()}"
        frontDraft?.article_type = articleType
        frontDraft?.article_img = linkImage
        frontDraft?.article_reprint_tips = articleReprintTips
        frontDraft?.view_limit = viewLimit
        frontDraft?.article_reference = et_reference.text.toString()
        frontDraft?.article_auth = articleAuth
        frontDraft?.tags = getTagDescJoined()
        frontDraft?.extraParam = extraParams
        frontDraft?.checkedHashTags = linkEditHashTagManager.checkedHashTags

        // The plan description is stored only for post types that this check accepts. Other drafts
        // keep whatever post_plan they already had.
        if (PostUtils.isScheduledPostOrCommunityPostType(postType)) {
            frontDraft?.post_plan = getCheckedKeyDesc()
        }

        frontDraft?.setCompilation_obj_id(compilationItem?.getObj_id())
        frontDraft?.setOrigin_compilation_obj_id(originCompilationId)
        frontDraft?.setSave_draft_selected_compilation(compilationItem)
        frontDraft?.checkedHashTagObj = linkEditHashTagManager.checkedHashTagObj
    }

    /**
     * Counts the fragment as gone once its view is null or it is no longer active.
     */
    private fun isViewDestroyed(): Boolean = view == null || !isActive

    private fun clearEditState() {
        notifyPostTabActivity()
        refreshEditorState()
        openImagePicker()
    }

    /**
     * Keeps the report list in step with tags. Entries whose tag is not in tags are dropped,
     * including any with a null tag_name, and each new tag is added with reportType. Tags already
     * present keep their original report type. For example, reports [a, b] and tags [b, c] give
     * [b, c], with b unchanged and only c taking the new type.
     */
    private fun updateTagReports(tags: List<String>, reportType: LinkTagsTopicsReportType) {

        // Taken before removal, so a tag counts as existing even if its entry is removed in the
        // next step.
        val existingTags = linkTagsReportObjs.mapNotNull { it.tag_name }.toSet()

        val incomingTags = tags.toSet()
        linkTagsReportObjs.removeAll { it.tag_name !in incomingTags }

        tags.forEach { tag ->
            if (tag !in existingTags) {
                linkTagsReportObjs.add(
                    LinkTagsReportObj(tag, reportType.reportType.toString())
                )
            }
        }
    }

    private fun broadcastDraftRefresh() {
        val intent = Intent("com.elneren.xiaoheihe.BROADCAST_REFRESH_DRAFT_BOX")
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
        // Throws if frontDraft is null, but only after the refresh broadcast has already been
        // sent.
        DraftUtils.removeLocalDraft(frontDraft!!.local_link_id)
    }

}
