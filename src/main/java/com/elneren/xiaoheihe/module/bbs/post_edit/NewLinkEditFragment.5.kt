package com.elneren.xiaoheihe.module.bbs.post_edit

import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.g_2
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.google.gson.JsonObject
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.data.bean.creator.HBEditorArticleData
import com.elneren.data.bean.creator.HBEditorUser
import com.elneren.hbcommon.analytics.PagePath
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.utils.ListUtils
import com.elneren.hbcommon.view.HBDialog.HBDialogBuilder
import com.elneren.hbexpression.ExpressionPanel.ExpressionPanelCallback
import com.elneren.hbexpression.ExpressionPanel.ExpressionPanelListener
import com.elneren.hbutils.utils.HBToast
import com.elneren.hbutils.utils.NumberUtils
import com.elneren.mediaselector.lib.utils.MediaSelectorUtils.MediaSelectorHelper
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.accelworld.countChars
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj
import com.elneren.xiaoheihe.bean.bbs.LinkImageObj
import com.elneren.xiaoheihe.bean.bbs.PostBtnObj
import com.elneren.xiaoheihe.bean.bbs.PostLimitObj
import com.elneren.xiaoheihe.bean.bbs.UserPostLimitsObj
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post.utils.PostUtils
import com.elneren.xiaoheihe.module.bbs.post_edit.PostEditAdapter.PostEditAdapterListener
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page.NewLinkEditFragmentViewModel
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.ActivityPostSettingViewModel
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils.BbsUtilsListener

@PagePath(path = "/bbs/post")
class NewLinkEditFragment : BaseFragment(), View.OnClickListener, BbsUtilsListener, EditorActionListener, ExpressionPanelListener, ExpressionPanelCallback,
    PostEditListener, PostEditAdapterListener, PostSettingListener, AutoSaveListener, FeatureHost {
    private lateinit var contentView: View
    private lateinit var scrollerLayout: ConsecutiveScrollerLayout
    private var source: String? = null
    private var extraJson: JsonObject? = null
    private var postType: Int = 0

    private lateinit var toolbarContainer: ViewGroup

    private var maxCount: Int = 0
    private var articleLength: Int = 0

    private lateinit var ivLinkIcon: ImageView
    private lateinit var moreView: PostMoreView
    private lateinit var secondMoreView: PostMoreView

    private var linkImage: LinkImageObj? = null

    private var userPostLimits : UserPostLimitsObj? = null

    private lateinit var linkEditHashTagManager: LinkEditHashTagManager
    private var mediaSelectorHelper: MediaSelectorHelper? = null
    private var imagePickerLauncher: g_2<Uri>? = null
    private val imageUriMap: MutableMap<Uri, String> = HashMap()

    private lateinit var newLinkEditFragmentViewModel: NewLinkEditFragmentViewModel
    private lateinit var ivRedo: ImageView
    private lateinit var formatViewB: PostFormatView
    private lateinit var formatViewA: PostFormatView
    private lateinit var formatViewC: PostFormatView

    private var hasPostTabContext: Boolean = false

    private var articleType: String? = null
    private var postBtn: PostBtnObj? = null

    private var postSettingViewModel: ActivityPostSettingViewModel? = null

    /**
     * Returns the first failed rule, checking title, then text, then image count, each min before
     * max. A null article fails with an empty message.
     */
    private fun checkPostLimits(editorArticle: HBEditorArticleData?): PostCheckResult {
        if (editorArticle == null) {
            return PostCheckResult("", PostCheckReason.TOAST_POST_LIMIT_CHECK_FAIL)
        }
        // Article types read article_limit and all others read link_limit. With no userPostLimits
        // loaded, the else branch below runs instead.
        val postLimitObj: PostLimitObj? = if (PostUtils.isArticleType(postType)) {
            userPostLimits?.article_limit
        } else {
            userPostLimits?.link_limit
        }
        if (postLimitObj != null) {
            // 标题长度限制
            val titleLimit = postLimitObj.title_limit
            if (titleLimit != null) {
                // A null title counts as empty, so any title minimum rejects it.
                val titleLength = countChars(editorArticle.title ?: "")
                if (titleLimit.min != null && titleLength < NumberUtils.toInt(titleLimit.min)) {
                    return PostCheckResult("标题字数不得少于" + titleLimit.min, PostCheckReason.TOAST_POST_LIMIT_CHECK_FAIL)
                } else if (titleLimit.max != null && titleLength > NumberUtils.toInt(titleLimit.max)) {
                    return PostCheckResult("标题字数不得多于" + titleLimit.max, PostCheckReason.TOAST_POST_LIMIT_CHECK_FAIL)
                }
            }

            //限制内容长度
            val textLimit = postLimitObj.text_limit
            if (textLimit != null) {
                // Uses the stored articleLength rather than recounting, so that field must be
                // current before this check runs.
                val textLength = articleLength
                if (textLimit.min != null && textLength < NumberUtils.toInt(textLimit.min)) {
                    return PostCheckResult("内容字数不得少于" + textLimit.min, PostCheckReason.TOAST_POST_LIMIT_CHECK_FAIL)
                } else if (textLimit.max != null && textLength > NumberUtils.toInt(textLimit.max)) {
                    return PostCheckResult("内容字数不得多于" + textLimit.max, PostCheckReason.TOAST_POST_LIMIT_CHECK_FAIL)
                }
            }

            //限制图片数量
            val imageLimit = postLimitObj.pic_limit
            if (imageLimit != null) {
                // maxCount is the value compared against the picture limits.
                if (imageLimit.min != null && maxCount < NumberUtils.toInt(imageLimit.min)) {
                    return PostCheckResult("图片不得少于" + imageLimit.min, PostCheckReason.TOAST_POST_LIMIT_CHECK_FAIL)
                } else if (imageLimit.max != null && maxCount > NumberUtils.toInt(imageLimit.max)) {
                    return PostCheckResult("图片不得多于" + imageLimit.max, PostCheckReason.TOAST_POST_LIMIT_CHECK_FAIL)
                }
            }
        } else {
            // These checks run only when no limit object exists. With limits present, empty
            // content passes unless text_limit sets a minimum.
            if (ListUtils.isEmpty(editorArticle.content)) {
                return PostCheckResult(getString(R.string.content_empty_msg), PostCheckReason.TOAST_POST_LIMIT_CHECK_FAIL)
            }
            // Scrolls the preview into view so the user can see the missing choice, then blocks
            // with NO_ORIGINAL_CREATE_DECLARE.
            if (!hasPostTabContext && PostUtils.isArticleType(postType) && ListUtils.isNotEmpty(articleType)) {
                scrollArticlePreviewOnIdle()
                return PostCheckResult(String.format(getString(R.string.choose_format), getString(R.string.article_type)), PostCheckReason.NO_ORIGINAL_CREATE_DECLARE)
            }
        }

        return PostCheckResult("", PostCheckReason.CHECK_PASS)
    }

    private fun performAddAtUser(jsCallbackFunc: String?) {
        // The user arrives asynchronously, so it is dropped once the fragment is no longer active.
        newLinkEditFragmentViewModel.g(mContext) { user: HBEditorUser? ->
            if (!isActive()) return@g
            getWebEditorWrapper(this@NewLinkEditFragment).n(user, jsCallbackFunc)

        }
    }

    /**
     * Priority is postBtn prompt, then topic notify text, then the content label.
     */
    private fun getArticleNotifyText(topicIndex: BBSTopicIndexObj?): String {
        val prompt = postBtn?.prompt
        if (!prompt.isNullOrEmpty()) {
            return prompt
        }
        if (topicIndex == null) {
            return getContentLabel()
        }


        return if (PostUtils.isArticleType(postType)) {
            // When post_article_notify exists but has empty text, this falls to the content label,
            // not to post_link_notify.
            if (topicIndex.post_article_notify != null) {
                topicIndex.post_article_notify.text?.takeIf { it.isNotEmpty() }
                    ?: getContentLabel()
            } else {
                topicIndex.post_link_notify?.text?.takeIf { it.isNotEmpty() }
                    ?: getContentLabel()
            }
        } else {
            topicIndex.post_link_notify?.text?.takeIf { it.isNotEmpty() }
                ?: getContentLabel()
        }
    }

    private fun addHashTag(preText: String?) {
        val size = linkEditHashTagManager.j().size
        // Allows at most 5 hashtags. At 5 the toast shows and the dialog is not opened.
        if (size >= 5) {
            HBToast.show(mContext.getString(R.string.toast_hashtag_count_limit))
            return
        }
        showPostDialog(preText)
    }


    private fun validateAndPublish() {
        // A cover whose url is still null is treated as uploading, and this blocks before every
        // other check.
        if (linkImage != null && linkImage!!.url == null) {
            PostUtils.reportCheck(PostType.Article, PostCheckReason.TOAST_PIC_UPLOAD, source, extraJson)
            HBToast.show("封面图片正在上传，请稍后在发布")
            return
        }

        // With post tab context, both the type and the cover are required. Each missing one is
        // reported separately, so both missing gives two reports.
        if (hasPostTabContext && (articleType == null || linkImage == null)) {
            if (articleType == null) {
                PostUtils.reportCheck(PostType.Article, PostCheckReason.NO_ORIGINAL_CREATE_DECLARE, source, extraJson)
            }
            if (linkImage == null) {
                PostUtils.reportCheck(PostType.Article, PostCheckReason.NO_COVER, source, extraJson)
            }

            HBDialogBuilder(mContext)
                .z(R.string.prompt)
                .n("您还未完成必填信息，将无法申请上头条")
                .w("去填写") { dialog: DialogInterface, _ ->
                    dialog.dismiss()
                    // "去填写" returns the user to the editor without publishing.
                    refreshTitleBarDisplay(this)
                }
                .q("直接发布") { dialog: DialogInterface, _ ->
                    dialog.dismiss()
                    // Switches to tab 0 before publishing anyway.
                    setSelectedTab(this, 0)
                    createLink(true)
                }
                .H()
            return
        }


        createLink(true)
    }

    companion object {
        /**
         * Held in the companion, so it is shared by every instance of this fragment.
         */
        private var cachedTopicIds: String? = null

        const val REQUEST_CODE_13 = 13
        const val REQUEST_CODE_14 = 14
        const val REQUEST_CODE_1002 = 1002
        const val KEY_TOPIC_INFO: String = "topicinfo"
        const val IMG_PATH: String = "imgpath"
        const val SIMPLE_STYLE_KEY: String = "simple_style"
        const val OPEN_ADD_VOTE_PAGE_KEY: String = "open_add_vote_page"

    }
}
