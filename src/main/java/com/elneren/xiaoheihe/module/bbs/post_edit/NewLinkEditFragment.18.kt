package com.elneren.xiaoheihe.module.bbs.post_edit

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonObject
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.common.common.hbdomainevent.CommonDomainEvent
import com.elneren.data.bean.community.LinkTopicsReportObj
import com.elneren.data.bean.creator.HBEditorArticleContent
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.hbcommon.analytics.PagePath
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.network.HttpObserver
import com.elneren.hbcommon.utils.ListUtils
import com.elneren.hbcustomview.loadingdialog.LoadingDialog
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.hbutils.bean.Result
import com.elneren.hbutils.utils.DateUtils
import com.elneren.hbutils.utils.JsonUtils
import com.elneren.hbutils.utils.NumberUtils
import com.elneren.mediaselector.lib.utils.MediaSelectorUtils
import com.elneren.xiaoheihe.bean.ResultVerifyInfoObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkVoteObj
import com.elneren.xiaoheihe.bean.bbs.BBSTextObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.bean.bbs.ChatGroupCardObj
import com.elneren.xiaoheihe.bean.bbs.LinkDraftObj
import com.elneren.xiaoheihe.bean.bbs.LinkImageObj
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.elneren.xiaoheihe.bean.bbs.post_edit.LocalPostDeclarationV2Obj
import com.elneren.xiaoheihe.module.account.component.SettingItemView
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post.utils.PostUtils
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsHelper
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.PushIntroUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import config.ABTestUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@PagePath(path = "/bbs/post")
class NewLinkEditFragment : BaseFragment(), View.OnClickListener, BbsHelper.Listener, EditorActionListener, ExpressionPanel.Listener, ExpressionPanel.Callback, PostEditListener, PostEditAdapter.Listener, PostSettingListener, AutoSaveListener, FeatureHost {
    private lateinit var rootContainer: ViewGroup
    private lateinit var contentView: View
    private lateinit var webEditorWrapper: HbWebEditorWrapper
    private lateinit var authItem: SettingItemView
    private lateinit var referenceText: TextView
    private lateinit var divider: View
    private lateinit var formatViewA: PostFormatView
    private lateinit var formatViewB: PostFormatView
    private lateinit var formatViewC: PostFormatView
    private lateinit var blockquoteFormat: PostFormatView
    private lateinit var toolbarContainer: ViewGroup
    private lateinit var bottomContainer: ViewGroup
    private lateinit var flContainer: FrameLayout
    private lateinit var menuElement: LinearLayout
    private lateinit var hashTagManager: LinkEditHashTagManager

    private lateinit var moreView: PostMoreView

    //post value
    private var postType = 0
    private var linkId: String? = null
    private var linkDraft: LinkDraftObj? = null

    private var startTime: Long = 0
    private var currentPageType = 0
    private var linkTag: String? = "1"
    private var selectedTopics: ArrayList<BBSTopicObj>? = ArrayList()
    private lateinit var articlePreviewView: View

    private var linkImage: LinkImageObj? = null
    private var hasPostTabContext = false
    private var appId: String? = null
    private var linkVote: BBSLinkVoteObj? = null
    private var chatGroupCard: ChatGroupCardObj? = null
    private var articleType: String? = null
    private var articleReprintTips: String? = null
    private var articleAuth: String? = null

    private var articleTypeOptions: BbsHelper? = null
    private var mediaSelectorHelper: MediaSelectorUtils.Helper? = null
    private var loadingDialog: LoadingDialog? = null
    private var lastSaveTime: Long = 0
    private val imageUriMap: MutableMap<Uri?, String?> = HashMap()

    private var linkInfo: LinkInfoObj? = null
    private var extraParams: HashMap<String, String>? = null
    private var extraJson: JsonObject? = null

    // 发文可见性
    private var viewLimit: String? = null
    private val linkTopicsReportObjs = ArrayList<LinkTopicsReportObj>()
    private var articleId: String? = null
    private var schedulePostTimeMs: Long = 0
    private var originCompilationId: String? = null
    private var localDeclaration: LocalPostDeclarationV2Obj? = null

    @SuppressLint("AutoDispose")
    private fun createLink(useOriginContent: Boolean) {
        // When a Robust patch has set changeQuickRedirect and it supports this method, the patched
        // code handles the call and this body is skipped. The same guard opens each callback
        // below.
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(useOriginContent), this, changeQuickRedirect, false, 38462, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        recordSaveTime("network_request_web")
        // Kept in seconds so onError can report the elapsed time. For example, 3.2 seconds between
        // upload and failure is formatted and sent with the error report.
        lastSaveTime = System.currentTimeMillis() / 1000
        EventLogManager.logEvent("4", "/bbs/post/click_upload", null, JsonObject())
        showLoadingDialog()
        val articleContent = webEditorWrapper.getArticleData()
        val imgList = articleContent?.content
            ?.filterIsInstance<HBEditorArticleContent.ArticleImgContent>()
        val textList = articleContent?.content
            ?.filterIsInstance<HBEditorArticleContent.ArticleHtmlContent>()
        val textContent = textList?.firstOrNull()
        val topicIds = joinTopicIds()
        val tagId = getTagDescJoined()
        val cookies = HashMap<String, String>()
        val headers = HashMap<String, String>(16)

        val textObjList = ArrayList<BBSTextObj>()
        // Body fields (text, desc, title, word count, hashtags) are added only when the editor
        // returned non-empty content. A null articleContent skips them all.
        if (!articleContent?.content.isNullOrEmpty()) {
            val textObj = BBSTextObj()
            textObj.type = "html"
            // With useOriginContent, the reference text built from the first html block is
            // appended after that block's text.
            textObj.text = if (useOriginContent) {
                textContent?.text + buildReferenceText(textContent)
            } else {
                textContent?.text
            }
            textObjList.add(textObj)

            // words_count is sent only for tag ARTICLE_LINK_TYPE (11). A null or empty word_num is
            // sent as "0".
            if (ARTICLE_LINK_TYPE.toString() == linkTag)
                headers["words_count"] =
                    (if (articleContent?.word_num?.isEmpty() == true) "0" else articleContent?.word_num)
                        ?: "0"

            imgList?.forEach { imgObj ->
                val bbsTextObj = BBSTextObj()
                bbsTextObj.type = "img"
                bbsTextObj.url = imgObj.url
                bbsTextObj.width = imgObj.width
                bbsTextObj.height = imgObj.height
                textObjList.add(bbsTextObj)
            }
            headers["text"] = JsonUtils.toJson(textObjList) ?: ""
            headers["desc"] = articleContent?.desc ?: ""
            val title = articleContent?.title
            if (!title.isNullOrEmpty())
                headers["title"] = title
            hashTagManager.fillParams(headers)
        }

        if (PostUtils.isArticlePost(postType)) {//文章
            val keyDescObj = getCheckedKeyDesc()
            if (keyDescObj != null) {
                val key = keyDescObj.key
                headers["post_plan"] = key
            }
            // On the article path an empty tag defaults to "1", and the default is also stored in
            // linkTag.
            if (!ListUtils.isEmpty(linkTag)) {
                headers["link_tag"] = linkTag ?: ""
            } else {
                linkTag = "1"
                headers["link_tag"] = "1"
            }
            if (!ListUtils.isEmpty(topicIds)) {
                headers["topic_ids"] = topicIds
            }
            headers["post_type"] = "3"
            if (linkImage != null && linkImage?.url != null) {
                val imageUrl = linkImage!!.url
                headers["thumb"] = imageUrl
            }
            if (!ListUtils.isEmpty(articleType))
                headers["original"] = articleType ?: ""

            // articleType "1" sends the reprint tips as declaration. "0" sends the reference text
            // as source and articleAuth as declaration. Any other value sends neither.
            if ("1" == articleType) {
                if (!ListUtils.isEmpty(articleReprintTips))
                    headers["declaration"] = articleReprintTips ?: ""

            } else if ("0" == articleType) {
                val articleReference = referenceText.text.toString()
                if (!ListUtils.isEmpty(articleReference))
                    headers["source"] = articleReference

                if (!ListUtils.isEmpty(articleAuth))
                    headers["declaration"] = articleAuth ?: ""
            }

        } else {
            if (!ListUtils.isEmpty(linkTag)) {
                if ("1" != linkTag && "21" != linkTag) {
                    headers["link_tag"] = linkTag ?: ""
                } else {
                    // For a non-article post, tags "1" and "21" are treated as one choice. The
                    // header becomes "21" only when no topic is selected and there is no post-tab
                    // context, otherwise "1". The field linkTag itself is left unchanged here.
                    if (selectedTopics!!.size <= 0 && !hasPostTabContext) {
                        headers["link_tag"] = "21"
                    } else {
                        headers["link_tag"] = "1"
                    }
                }
            } else {
                // With no tag set, the same rule picks "1" or "21", stores it in linkTag and sends
                // it.
                if (selectedTopics!!.size <= 0 && !hasPostTabContext) {
                    linkTag = "21"
                } else {
                    linkTag = "1"
                }
                headers["link_tag"] = linkTag!!
            }
            // This reads the field linkTag, not the header, so in the branch above it may differ
            // from the tag that was sent. With tag "1" or "21" and no topics selected, a fixed
            // topic id is sent in place of the joined ids.
            if (("21" == linkTag || "1" == linkTag) && selectedTopics!!.size == 0) {
                headers["topic_ids"] = "58144"
            } else if (!ListUtils.isEmpty(topicIds)) {
                headers["topic_ids"] = topicIds
            }
        }

        if (!ListUtils.isEmpty(appId)) {
            headers["appid"] = appId ?: ""
        }
        if (!ListUtils.isEmpty(tagId)) {
            headers["tags"] = tagId
        }

        if (!ListUtils.isEmpty(viewLimit))
            headers["view_limit"] = viewLimit ?: ""

        // 投票
        if (linkVote != null && !ListUtils.isListEmpty(linkVote?.option_list)) {
            if (!ListUtils.isEmpty(linkVote?.vote_title)) {
                headers["vote_title"] = linkVote!!.vote_title
            }
            headers["vote_type"] = linkVote!!.vote_type
            headers["vote_choose_limit"] = "${linkVote?.vote_num}"
            // The vote end date is sent in seconds, not milliseconds.
            headers["vote_expire_at"] =
                "" + DateUtils.millisToSeconds(linkVote!!.vote_end_date.timeInMillis)
            val voteOptions = StringBuilder()
            val optionPicList = StringBuilder()
            // Options are joined with "<option>" between them: A, B, C gives
            // "A<option>B<option>C". When option_mode is not 0, image urls are joined the same way
            // with "<opt_img>". A null text or imgurl is appended as the text "null".
            for (i in linkVote?.option_list!!.indices) {
                if (i != 0) {
                    voteOptions.append("<option>")
                    if (linkVote?.option_mode != 0)
                        optionPicList.append("<opt_img>")
                }
                voteOptions.append(linkVote?.option_list?.get(i)?.text)
                if (linkVote?.option_mode != 0)
                    optionPicList.append(linkVote?.option_list?.get(i)?.imgurl)
            }
            headers["vote_options"] = voteOptions.toString()
            if (linkVote?.option_mode != 0) {
                headers["option_imgs"] = optionPicList.toString()
            }
        }
        if (chatGroupCard != null) {
            headers["chat_group_id"] = "${chatGroupCard?.chat_group_id}"
        }
        // extraParams overwrite any same-named key set above. Keys added after this point
        // (link_version, link_id/edit, schedule_ts, compilation ids, declaration) in turn
        // overwrite extraParams.
        extraParams?.let { headers.putAll(it) }

        // link_version is sent only for post types 10 and 12.
        if ((postType == 10 || postType == 12) && linkInfo != null) {
            if (!ListUtils.isEmpty(linkInfo?.version))
                headers["link_version"] = linkInfo?.version ?: ""
        }

        // A non-empty linkId turns this request into an edit of that link.
        if (!linkId.isNullOrEmpty()) {
            headers["link_id"] = linkId ?: ""
            headers["edit"] = "1"
        }
        if (schedulePostTimeMs > 0) {
            // Milliseconds are converted to seconds, so 1_700_000_000_123 ms is sent as
            // "1700000000". Zero or less sends no schedule.
            headers["schedule_ts"] = "${schedulePostTimeMs / 1000L}"
        }
        val compId = linkDraft?.compilation_obj_id
        if (!compId.isNullOrEmpty()) {
            headers["compilation_obj_id"] = compId
        }
        // The old compilation is sent for removal only when it was set and the draft now points to
        // a different one, including none.
        if (originCompilationId.isNullOrEmpty().not()) {
            if (originCompilationId != linkDraft?.compilation_obj_id) {
                headers["del_compilation_obj_id"] = originCompilationId ?: ""
            }
        }
        localDeclaration?.let { PostDeclarationUtils.fillParams(it, headers) }

        // Falls back to an empty string when the fragment has no "h_src" argument.
        val callFrom = arguments?.getString("h_src") ?: ""

        addDisposable(
            ApiClient.getApi().createLink(cookies, null, "0", headers, callFrom)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : HttpObserver<Result<ResultVerifyInfoObj>>() {
                    override fun onComplete() {
                        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 38573, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                            return
                        }
                        // Results that arrive after the fragment is no longer active are dropped,
                        // so the dialog and UI are not touched.
                        if (!isActive) return
                        super.onComplete()
                    }

                    override fun onError(e: Throwable) {
                        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(e), this, changeQuickRedirect, false, 38574, arrayOf(Throwable::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        if (!isActive) return
                        super.onError(e)
                        loadingDialog?.dismissDialog()
                        PostUtils.reportPostError(
                            PostType.Article,
                            e.toString(),
                            "createLink fail",
                            articleId,
                            extraJson,
                            NumberUtils.format(System.currentTimeMillis() / 1000.0 - lastSaveTime)
                        )
                    }

                    override fun onNext(result: Result<ResultVerifyInfoObj>) {
                        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 38575, arrayOf(Result::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        if (!isActive) return
                        super.onNext(result)
                        loadingDialog?.dismissDialog()
                        updateTopicIds("network_request_web")

                        // Both branches end in onTagChanged with the new link id. In the dialog
                        // path it runs only from the dialog's callback.
                        if (ABTestUtils.getBoolean("accountpush_intro_popup_use_new_style", false)) {
                            PushIntroUtils.showIntroPopup(CommonDomainEvent.LinkPostEvent, hostActivity)
                            onTagChanged(result.result.link_id)

                        } else {
                            val replyPushState =
                                result.result?.reply_push_state
                            val isReplyNoticeOpen =
                                (replyPushState != null && "1" == replyPushState.push_state)
                            if (isReplyNoticeOpen) {
                                PushIntroUtils.showIntroDialog(
                                    hostActivity,
                                    "type_post"
                                ) {
                                    onTagChanged(result.result?.link_id)
                                }
                            } else {
                                onTagChanged(result.result?.link_id)
                            }
                        }
                    }
                })
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val SIMPLE_STYLE_KEY = "simple_style"
        private var cachedTopicIds: String? = null
        const val ARTICLE_LINK_TYPE = 11
        const val ARTICLE_IMAGE_FILE_NAME = "articleimg.jpg"
        const val ARTICLE_IMAGE_WIDTH = 480
    }
}
