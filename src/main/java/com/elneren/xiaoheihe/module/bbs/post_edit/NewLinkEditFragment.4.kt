package com.elneren.xiaoheihe.module.bbs.post_edit

import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonObject
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.data.bean.creator.HBEditorArticleContent
import com.elneren.data.bean.creator.HBEditorArticleData
import com.elneren.hbcommon.analytics.PageTrack
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.utils.ListUtils
import com.elneren.hbcustomview.spans.ColorClickableSpan
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.hbcommon.bean.KeyDescObj
import com.elneren.hbutils.bean.InProgressLargeObjHoldBinder
import com.elneren.hbutils.utils.JsonUtils
import com.elneren.hbutils.utils.NumberUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.bean.bbs.PostBtnObj
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post.utils.PostUtils
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtilsHolder
import com.elneren.xiaoheihe.module.bbs.utils.openDrafts
import com.elneren.xiaoheihe.utils.AccountUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@PageTrack(path = "/bbs/post")
@StabilityInferred(parameters = 0)
class NewLinkEditFragment : BaseFragment(), View.OnClickListener, BbsUtilsHolder.BbsUtilsListener, EditorActionListener,
    ExpressionPanel.ExpressionPanelListener, ExpressionPanel.ExpressionPanelCallback, PostEditListener,
    PostEditAdapter.PostEditAdapterListener, PostSettingListener, AutoSaveListener, FeatureHost {

    private var initialTopic: BBSTopicObj? = null
    private var hasUnsavedChanges = false
    private var source: String? = null
    private var extraJson: JsonObject? = null
    private var canEditPostPlan = false
    private lateinit var actionImageView: ImageView
    private var authorName: String? = null
    private var articleReprintTips: String? = null
    private var timestamp: Long = 0
    private lateinit var rootLayout: ViewGroup
    private lateinit var webEditorWrapper: HbWebEditorWrapper
    private lateinit var contentLayout: LinearLayout
    private var hasDraft = false
    private lateinit var postMoreView: PostMoreView
    private lateinit var secondaryPostMoreView: PostMoreView
    private lateinit var dividerView: View
    private lateinit var hashTagManager: LinkEditHashTagManager
    private lateinit var referenceText: TextView
    private lateinit var frameContainer: FrameLayout
    private lateinit var titleFormatView: PostFormatView
    private lateinit var contentFormatView: PostFormatView
    private var postType = 0
    private lateinit var extraFormatView: PostFormatView
    private var hasPostTabContext = false
    private lateinit var bottomBarView: View
    private var articleType: String? = null
    private lateinit var toolbarView: View
    private var canGoBack = false
    private lateinit var iconImageView: ImageView
    private var initialTopicId: String? = null
    private var postBtn: PostBtnObj? = null
    private var checkedTopics: ArrayList<BBSTopicObj>? = null
    private var extraParams: HashMap<String, String>? = null
    private var draftId: String? = null
    private var linkTag: String? = "1"
    private var selectedTopics: ArrayList<BBSTopicObj>? = ArrayList()
    private var titleBarEnabled = true
    private var keyDescList: MutableList<KeyDescObj> = mutableListOf()
    private fun buildReferenceText(articleHtmlContent: HBEditorArticleContent.ArticleHtmlContent?): String {
        // Every PatchProxy check works the same way: when the result reports isSupported, its
        // result is returned and the body below is skipped.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(articleHtmlContent), this,
            changeQuickRedirect, false, 38448, arrayOf<Class<*>>(HBEditorArticleContent.ArticleHtmlContent::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // A null body text gives an empty reference line, whatever the article type.
        if (articleHtmlContent?.text == null) {
            return ""
        }
        if ("1" == articleType) {
            // A non-empty authorName is necessarily non-null, so the !! below cannot throw.
            // Otherwise the current account's user name is used.
            val author: String = if (!ListUtils.isEmpty(authorName)) {
                authorName!!
            } else AccountUtils.getUserName()
            // buildAuthTipText returns an empty string for any reprint flag other than "1" or "2",
            // so the format still gets its second argument.
            return String.format(getString(R.string.reprinted_tips_format), author, buildAuthTipText())
        } else if ("0" == articleType) {
            // The reference line is built from the text already shown in referenceText. If that
            // text is empty, this falls through to the empty result.
            val name = referenceText.text.toString()
            if (!ListUtils.isEmpty(name)) {
                return String.format(getString(R.string.article_reference_format), name)
            }
        }
        return ""
    }

    private val postClickListener = PostClickHandler(this)

    private fun initFromArguments() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this,
                changeQuickRedirect, false, 38413, arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        postType = arguments?.getInt("page_type", 0) ?: 0
        // Set from the page type before any other argument is read. It is checked again at the end
        // to force canEditPostPlan on.
        hasUnsavedChanges = isSpecialType(postType)
        hasPostTabContext = arguments?.getBoolean("arg_from_tab", false) ?: false
        source = arguments?.getString("source", null)
        extraJson =
            JsonUtils.fromJson(arguments?.getString("report_extra"), JsonObject::class.java)

        extraParams = arguments?.getSerializable("extra_params") as HashMap<String, String>?

        extraParams?.let {
            // Only the presence of "cate_id" counts. Its value is never read.
            canGoBack = it.containsKey("cate_id")
        }
        if (!canGoBack) {
            // "simple_style" may arrive as a string or an int. Any non-empty string counts as
            // simple. Otherwise only the int value 1 does.
            canGoBack = if (!ListUtils.isNotEmpty(arguments?.getString("simple_style"))) {
                arguments?.getInt("simple_style", 0) == 1
            } else true
        }
        var targetStr = ""
        val sp = SpannableStringBuilder()
        if (!canGoBack) {
            // 标题栏草稿入口
            val count: Int = NumberUtils.parseInt(draftId)
            if (count > 0) {
                targetStr = String.format(
                    "%s %s  ",
                    mContext.resources.getText(R.string.draft),
                    count
                )
            } else {
                targetStr = String.format("%s  ", mContext.resources.getText(R.string.draft))
            }
            sp.append(targetStr)
            val draftsUnderline = mContext.resources.getColor(R.color.btn_general_color_text_1_day_night)
            val drafts = object : ColorClickableSpan(draftsUnderline) {
                override fun onClick(view: View) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(view), this,
                            changeQuickRedirect, false, 38580, arrayOf<Class<*>>(View::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    openDrafts(mContext)
                }
            }
            // The span is set before the post label is appended, so it covers only the draft
            // prefix. EXCLUSIVE_EXCLUSIVE keeps later appends from widening it.
            sp.setSpan(drafts, 0, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        mTitleBar.appbarActionTextView.visibility = View.VISIBLE
        val topicObjStr = arguments?.getSerializable("topicinfo")
        topicObjStr?.let {
            // A JSON round trip turns whatever Serializable was passed into a BBSTopicObj,
            // regardless of its runtime class.
            initialTopic =
                JsonUtils.fromJson(
                    JsonUtils.toJson(it),
                    BBSTopicObj::class.java
                )
        }
        val post_info = arguments?.getSerializable("post_info")
        post_info?.let {
            postBtn =
                JsonUtils.fromJson(JsonUtils.toJson(it), PostBtnObj::class.java)
        }

        // Topics from "topicinfos" are appended after any "checked_topics", and the list is
        // created if needed. Duplicates are kept.
        checkedTopics =
            arguments?.getSerializable("checked_topics") as ArrayList<BBSTopicObj>?

        val topicLists = arguments?.getSerializable("topicinfos")
        val arrayList = ArrayList<BBSTopicObj>()
        topicLists?.let {
            JsonUtils.fromJsonList(
                JsonUtils.toJson(it),
                BBSTopicObj::class.java
            )?.forEach { it1 ->
                arrayList.add(it1)
            }
        }

        if (arrayList.size > 0) {
            if (null == checkedTopics) {
                checkedTopics = ArrayList()
            }
            checkedTopics?.addAll(arrayList)
        }

        mTitleBar.setActionOnClickListener(postClickListener)

        // Type 9 joins the default path below. Other non-zero types not listed keep the title bar
        // as it is and skip initFromArguments2.
        var specialType = postType != 0

        if (specialType) {
            specialType = when (postType) {
                9 -> {
                    false
                }
                11, 12, 14 -> {
                    initFromArguments2()
                    // linkTag starts as "1", so the argument is read only if the value has become
                    // empty by this point.
                    if (ListUtils.isEmpty(linkTag)) {
                        linkTag = arguments?.getString("link_tag")
                    }
                    initialTopicId = arguments?.getString("topicid")
                    mTitleBar.title = getString(R.string.contribute_text)
                    sp.append(getString(R.string.post))
                    mTitleBar.appbarActionTextView.text = sp
                    mTitleBar.appbarActionTextView.movementMethod = LinkMovementMethod.getInstance()
                    true
                }
                10 -> {
                    initFromArguments2()
                    mTitleBar.title = "编辑帖子"
                    sp.append(getString(R.string.post))
                    mTitleBar.appbarActionTextView.text = sp
                    mTitleBar.appbarActionTextView.movementMethod = LinkMovementMethod.getInstance()
                    true
                }
                13 -> {
                    // Only type 13 marks the page as having a draft here.
                    hasDraft = true
                    initFromArguments2()
                    mTitleBar.title = if (hasPostTabContext) {
                        "文章"
                    } else {
                        getString(R.string.links_or_timelines)
                    }
                    sp.append(getString(R.string.post))
                    mTitleBar.appbarActionTextView.text = sp
                    mTitleBar.appbarActionTextView.movementMethod = LinkMovementMethod.getInstance()
                    true
                }
                else -> {
                    true
                }
            }
        }

        if (!specialType) {
            initFromArguments2()
            // Unlike the contribute branch, this overwrites linkTag unconditionally, so a missing
            // argument leaves it null.
            linkTag = arguments?.getString("link_tag")
            initialTopicId = arguments?.getString("topicid")
            sp.append(getString(R.string.post))
            // Re-read after initFromArguments2. canGoBack was already decided from the first read
            // above.
            extraParams = arguments?.getSerializable("extra_params") as HashMap<String, String>?
            if (hasPostTabContext) {
                updateTitleBar(titleBarEnabled)
            } else {
                mTitleBar.appbarActionTextView.text = sp
                mTitleBar.appbarActionTextView.movementMethod = LinkMovementMethod.getInstance()
                mTitleBar.title = getString(R.string.links_or_timelines)
            }
        }

        // A non-null text on the post button overrides any title set above.
        postBtn?.let {
            it.text?.let { text -> mTitleBar.title = text }
        }

        mTitleBar.appbarNavButtonView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(view), this,
                        changeQuickRedirect, false, 38581, arrayOf<Class<*>>(View::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                onBackPressed()
            }
        }
        )
        arguments?.let { bundle ->
            // 通过 Binder 传递的发帖方案对象
            val planObj: KeyDescObj? = run {
                val result = runCatching {
                    // return@run leaves the whole block with null when no binder is stored. It
                    // does not go through the runCatching result.
                    val binder = bundle.getBinder("selected_post_plan") ?: return@run null
                    // The object is taken only from a live binder of the holder type. Any other
                    // binder, or a held object that is not a KeyDescObj, yields null.
                    if (binder.isBinderAlive && binder is InProgressLargeObjHoldBinder) {
                        binder.holdObj as? KeyDescObj
                    } else {
                        null
                    }
                }
                // Any exception while reading the binder is logged and treated as no plan.
                result.exceptionOrNull()?.let {
                    HBLog.w(
                        "[AccelWorld-dbg][fastGetObjFromHoldBinder]\nthis: $bundle, key: selected_post_plan",
                        it
                    )
                }
                result.getOrNull()
            }
            if (planObj != null) {
                keyDescList.add(planObj)
            }
        }
        canEditPostPlan = arguments?.getBoolean("can_edit_modify_post_plan") ?: false
        if (hasUnsavedChanges) {
            // For non-edit types, the "can_edit_modify_post_plan" argument is ignored and editing
            // the plan is always allowed.
            if (!PostUtils.isEditPostType(postType)) {
                canEditPostPlan = true
            }
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val DEFAULT_ARTICLE_INFO_KEY = "default_article_info"

        const val PAGE_TYPE_CONTRIBUTE_ALT: Int = 12

        const val ARTICLE_LINK_TYPE: Int = 11

        const val FIXED_TOPIC_KEY: String = "fixed_topic"

        const val MAX_TAG_COUNT = 10

        @JvmStatic
        fun onTagChanged(postEdit: NewLinkEditFragment, s: String?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(postEdit, s),
                    null,
                    changeQuickRedirect,
                    true,
                    38548,
                    arrayOf<Class<*>>(
                        NewLinkEditFragment::class.java,
                        String::class.java,
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            postEdit.onPostSucceed(s)
        }

        @JvmStatic
        fun shouldSkipSave(postEdit: NewLinkEditFragment): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(postEdit),
                null,
                changeQuickRedirect,
                true,
                38559,
                arrayOf<Class<*>>(NewLinkEditFragment::class.java),
                java.lang.Boolean.TYPE
            )
            if (result.isSupported) {
                return (result.result as Boolean)
            }
            // Saving is skipped once the fragment's view has been destroyed.
            return postEdit.isViewDestroyed()
        }

        @JvmStatic
        fun onImagePicked(postEdit: NewLinkEditFragment, isCover: Boolean, uri: Uri?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(postEdit, isCover, uri),
                    null,
                    changeQuickRedirect,
                    true,
                    38527,
                    arrayOf<Class<*>>(
                        NewLinkEditFragment::class.java,
                        java.lang.Boolean.TYPE,
                        Uri::class.java,
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            postEdit.handleImageResult(isCover, uri)
        }

        @JvmStatic
        fun finishEditing(postEdit: NewLinkEditFragment) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(postEdit),
                    null,
                    changeQuickRedirect,
                    true,
                    38541,
                    arrayOf<Class<*>>(NewLinkEditFragment::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            postEdit.broadcastDraftRefresh()
        }
    }

    private fun showPostDialog(linkString: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(linkString), this, changeQuickRedirect, false, 38430,
                arrayOf<Class<*>>(String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // webEditorWrapper and hashTagManager belong to the view, so nothing is assembled after it
        // is gone.
        if (isViewDestroyed()) {
            return
        }

        val articleJson: HBEditorArticleData? = webEditorWrapper.assembleContent
        // A missing "h_src" is passed on as an empty string rather than null.
        val hSrc = arguments?.getString("h_src") ?: ""
        PostEditAdapter.show(
            childFragmentManager,
            getCompositeDisposable(),
            this@NewLinkEditFragment,
            selectedTopics,
            hashTagManager.getTagNames(),
            hashTagManager.getSelectedTags(),
            articleJson?.gameListStr,
            articleJson?.title,
            articleJson?.desc,
            linkString,
            hSrc,
            AlertReportConfig(PostType.Article, source, extraJson?.toString())
        )
    }

    private fun buildAuthTipText(): String {
        val result: PatchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38449, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Any value other than "1" or "2", including null, gives no tip text.
        return if ("1" == articleReprintTips) {
            getString(R.string.auth_tips_1)
        } else if ("2" == articleReprintTips) {
            getString(R.string.auth_tips_2)
        } else {
            ""
        }
    }
}
