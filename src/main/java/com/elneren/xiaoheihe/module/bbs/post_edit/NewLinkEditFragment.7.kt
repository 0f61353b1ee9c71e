package com.elneren.xiaoheihe.module.bbs.post_edit

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.elneren.basebbs.view.PostFormatView
import com.elneren.data.bean.community.LinkTagsReportObj
import com.elneren.hbcommon.analytics.AnalyticsPage
import com.elneren.hbcommon.base.BaseNavFragment
import com.elneren.hbcommon.bean.KeyDescObj
import com.elneren.hbcommon.network.HttpObserver
import com.elneren.hbcommon.utils.ListUtils
import com.elneren.hbimage.ImageFileNames
import com.elneren.hbimage.ImageUtilExt
import com.elneren.hbutils.bean.Result
import com.elneren.hbutils.utils.HBToast
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.mediaselector.lib.utils.MediaSelectUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.bean.bbs.ChatGroupCardObj
import com.elneren.xiaoheihe.bean.bbs.LinkDraftObj
import com.elneren.xiaoheihe.bean.bbs.LinkImageObj
import com.elneren.xiaoheihe.bean.bbs.UserPostLimitsObj
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post.utils.PostUtils
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.AppStrings
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.common.common.feat.FeatureHost
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@AnalyticsPage(path = "/bbs/post")
class NewLinkEditFragment :
    BaseNavFragment(),
    View.OnClickListener,
    BbsUtils.BbsUtilsListener,
    EditorActionListener,
    ExpressionPanel.ExpressionPanelListener,
    ExpressionPanel.ExpressionPanelCallback,
    PostEditListener,
    PostEditAdapter.PostEditAdapterListener,
    PostSettingListener,
    AutoSaveListener,
    FeatureHost {
    private var mediaSelectCallback: MediaSelectUtils.Callback? = null
    private var chatGroupCard: ChatGroupCardObj? = null
    private lateinit var imageView: ImageView
    private var linkImage: LinkImageObj? = null
    private var isDraftSaved: Boolean = false
    private var linkUrl: String? = null
    private var linkTitle: String? = null
    private var lastSaveTime: Long = 0L
    private var linkDesc: String? = null
    private lateinit var vg_group_card: ViewGroup
    private var linkId: String? = null
    private lateinit var iv_icon: ImageView
    private lateinit var tv_title: TextView
    private lateinit var iv_group_card_img: ImageView
    private lateinit var tv_desc: TextView
    private var userPostLimits: UserPostLimitsObj? = null
    private lateinit var vgContainer: ViewGroup
    private lateinit var vgContent: ViewGroup
    private var sourceId: String? = null
    private var hasEdited: Boolean = false
    private lateinit var pm_group: PostMoreView
    private var bbsUtils: BbsUtils? = null
    private lateinit var flContainer: FrameLayout
    private lateinit var postFormatView: PostFormatView
    private lateinit var floatPostFormatView: PostFormatView
    private var startTime: Long = 0L
    private var linkDraft: LinkDraftObj? = null
    private lateinit var previewView: View
    private lateinit var vg_preview_bottom_bar: View
    private var topicIds: String? = null
    private var currMissionId: String? = null
    private lateinit var vg_preview_bottom_bar_placeholder: View
    private lateinit var iv_preview_img: ImageView
    private var draftId: String? = null
    private var linkType: String? = "1"
    private var selectedTopics: ArrayList<BBSTopicObj>? = ArrayList()
    private val postPlanList: MutableList<KeyDescObj> = ArrayList()
    private var keyDescList: MutableList<KeyDescObj> = ArrayList()
    private val imageUrlMap: MutableMap<Uri, String> = HashMap()
    private var activityResultLauncher: ActivityResultLauncher<Intent>
    private val linkTagsReportList: ArrayList<LinkTagsReportObj>

    private fun updateTopicPreviewBar() {
        // When PatchProxy reports the call as supported, the method body is skipped. For getters,
        // the proxy's result is returned instead. Each id passed here must stay unique to its
        // method.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38500, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Only the first selected topic's name is shown. Exactly one of the bar and its
        // placeholder is visible at a time.
        if (null != selectedTopics && selectedTopics!!.size > 0) {
            vg_preview_bottom_bar_placeholder.visibility = View.GONE
            vg_preview_bottom_bar.visibility = View.VISIBLE
            val topicTitle: TextView = vg_preview_bottom_bar.findViewById<View>(R.id.tv_desc) as TextView
            val commentNum: TextView = vg_preview_bottom_bar.findViewById<View>(R.id.tv_comment) as TextView
            vg_preview_bottom_bar.findViewById<View>(R.id.iv_not_interested).visibility = View.GONE
            topicTitle.text = String.format(getString(R.string.default_desc_time_format), selectedTopics!![0].name)
            commentNum.setText(R.string.default_comment_num)
        } else {
            vg_preview_bottom_bar.visibility = View.GONE
            vg_preview_bottom_bar_placeholder.visibility = View.VISIBLE
        }
    }

    @SuppressLint("AutoDispose")
    private fun loadPostLimits() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38461, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val params = HashMap<String?, String?>(16)
        val topicIdsStr: String? = joinTopicIds()
        // topic_ids is sent only when at least one topic id joins into a non-empty string.
        if (!ListUtils.isEmptyString(topicIdsStr)) {
            params.put("topic_ids", topicIdsStr!!)
        }
        addDisposable(
            ApiClient.getApi().getUserPostLimits(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : HttpObserver<Result<UserPostLimitsObj>>() {
                    override fun onNext(result: Result<UserPostLimitsObj>) {
                        if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 38590, arrayOf<Class<*>>(Result::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        // A response that arrives after the fragment is no longer active is
                        // dropped before it can touch views.
                        if (!isActive) {
                            return
                        }

                        super.onNext(result)

                        userPostLimits = result.result

                        // A null result leaves the publish button in whatever state it already
                        // had.
                        if (userPostLimits == null) {
                            return
                        }

                        // Posting is blocked by disabling the title bar action. The toast appears
                        // only when the server sent a non-empty message.
                        if (!userPostLimits!!.isCan_post_link) {
                            titleBar.appbarActionTextView.isEnabled = false
                            PostUtils.reportPostCheck(PostType.Article, PostCheckReason.TOAST_POST_LIMIT_NOT_ALLOW, articleId, extraJson)
                            if (!ListUtils.isEmptyString(userPostLimits!!.msg_post_link)) {
                                HBToast.show(userPostLimits!!.msg_post_link)
                            }
                        } else {
                            titleBar.appbarActionTextView.isEnabled = true
                        }
                    }
                })
        )
    }

    private fun updateLinkPreviewImage() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38502, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // A local file path takes precedence over the remote url. With no linkImage, the preview
        // keeps whatever image it had.
        linkImage?.let { linkImageObj ->
            if (!ListUtils.isEmptyString(linkImageObj.path)) {
                iv_preview_img.setImageBitmap(BitmapFactory.decodeFile(linkImageObj.path))
            } else {
                ImageFileNames.loadImage(linkImageObj.url, iv_preview_img)
            }
        }
    }

    private val sourceFrom: String?
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38467, arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String?
            }
            if (!ListUtils.isEmptyString(arguments?.getString("h_src"))) {
                return arguments?.getString("h_src")
            }
            // When the "h_src" argument is empty or absent, the host activity's source is used;
            // any other host yields null.
            if (mContext is PostTabActivity) {
                return (mContext as PostTabActivity).getHSrc()
            }
            return null
        }

    private fun refreshViews() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38499, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Title, image and topic bar are refreshed independently. Each reads current fields, so
        // the order does not affect the result.
        refreshTitlePreview()
        updateLinkPreviewImage()
        updateTopicPreviewBar()
    }

    private val checkedKeyDesc: KeyDescObj?
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38469, arrayOf<Class<*>>(), KeyDescObj::class.java)
            if (result.isSupported) {
                return result.result as KeyDescObj?
            }
            // The checked flags are re-synced from keyDescList only when both lists are non-empty.
            // If keyDescList is empty, the flags already set on postPlanList are kept. contains()
            // matches by KeyDescObj equality.
            if (!ListUtils.isEmptyList(postPlanList) && !ListUtils.isEmptyList(keyDescList)) {
                for (obj: KeyDescObj in postPlanList) {
                    obj.setChecked(keyDescList.contains(obj))
                }
            }

            // The first checked plan wins; null when none is checked.
            for (obj: KeyDescObj in postPlanList) {
                if (obj.isChecked) {
                    return obj
                }
            }

            return null
        }

    /**
     * 更新群聊卡片的显示状态
     */
    private fun updateGroupCard() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38417, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The card is mirrored into the draft, so a saved draft carries the same group card that
        // is on screen.
        chatGroupCard?.let {
            linkDraft?.let {
                it.chatGroupCardObj = chatGroupCard
            }
            vg_group_card.visibility = View.VISIBLE

            // 设置群头像
            if (!ListUtils.isEmptyString(chatGroupCard?.chat_group_avatar)) {
                iv_group_card_img.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageUtilExt.loadRoundImageWithDefaults(
                    chatGroupCard?.chat_group_avatar,
                    iv_group_card_img,
                    ViewUtils.dp2px(mContext, 2F)
                )
                iv_group_card_img.visibility = View.VISIBLE
            } else {
                iv_group_card_img.visibility = View.GONE
            }

            // 装饰底部组件
            iv_icon.setColorFilter(AppStrings.getColor(R.color.general_color_text_2_day_night))
            iv_icon.setImageResource(R.drawable.bbs_group_filled_24x24)
            tv_title.text = AppStrings.getString(R.string.group)
            tv_desc.text = chatGroupCard?.chat_group_name
        } ?: kotlin.run {
            // 没有群聊卡片 隐藏发布组件
            linkDraft?.let {
                it.chatGroupCardObj = null
            }
            vg_group_card.visibility = View.GONE
        }
    }

    private fun resolveArticleTitle(dataObj: BBSTopicIndexObj?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(dataObj), this, changeQuickRedirect, false, 38488, arrayOf<Class<*>>(BBSTopicIndexObj::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Title priority: article notice, then link notice, then the default hint. A null or empty
        // title counts as missing.
        return if (dataObj == null) {
            mContext.getString(R.string.default_article_title_hint)
        } else if (!dataObj.post_article_notify.title.isNullOrEmpty()) {
            dataObj.post_article_notify.title
        } else if (!dataObj.post_link_notify.title.isNullOrEmpty()) {
            dataObj.post_link_notify.title
        } else {
            mContext.getString(R.string.default_article_title_hint)
        }
    }

    /**
     * 设置群组入口是否显示
     */
    private fun updatePostMoreVisibility() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38415, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The group entry is offered only after the draft has been saved.
        if (isDraftSaved) {
            pm_group.visibility = View.VISIBLE
        } else {
            pm_group.visibility = View.GONE
        }
    }

    companion object {
        /**
         * 2097152 bytes = 2 × 1024 × 1024, i.e. 2 MiB.
         */
        const val MAX_FILE_SIZE = 2097152L
        const val MAX_CONTENT_LENGTH: Int = 900
        const val ARTICLE_IMAGE_WIDTH: Int = 480
        const val IMAGE_QUALITY: Int = 100
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Kept in the companion object, so the value is shared by every instance of this fragment
         * and outlives any single one.
         */
        private var cachedTopicIds: String? = null
        const val HASHTAG_KEY: String = "hashtag"
    }
}
