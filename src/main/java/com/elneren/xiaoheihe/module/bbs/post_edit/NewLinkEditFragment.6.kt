package com.elneren.xiaoheihe.module.bbs.post_edit

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.basebbs.bean.post_edit.PostCompilationItemObj
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.hbcommon.analytics.Route
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.bean.KeyDescObj
import com.elneren.hbcommon.utils.ListUtils
import com.elneren.hbexpression.ExpressionPanel.ExpressionPanelCallback
import com.elneren.hbexpression.ExpressionPanel.ExpressionPanelListener
import com.elneren.hbutils.utils.JsonUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.bean.bbs.ChatGroupCardObj
import com.elneren.xiaoheihe.bean.bbs.LinkImageObj
import com.elneren.xiaoheihe.bean.bbs.post_edit.LocalPostDeclarationV2Obj
import com.elneren.xiaoheihe.bean.bbs.post_edit.PostSettingObj
import com.elneren.xiaoheihe.module.account.component.SettingItemView
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post_edit.PostEditAdapter.PostEditAdapterListener
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page.NewLinkEditFragmentViewModel
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils.BbsUtilsListener
import com.elneren.xiaoheihe.utils.AppStrings

@Route(path = "/bbs/post")
class NewLinkEditFragment : BaseFragment(), View.OnClickListener, BbsUtilsListener, EditorActionListener,
    ExpressionPanelListener, ExpressionPanelCallback, PostEditListener,
    PostEditAdapterListener, PostSettingListener, AutoSaveListener, FeatureHost {
    private lateinit var viewModel: NewLinkEditFragmentViewModel

    private var postType = 0 // 0是普通帖子，11是头条
    private var canGoBack = false
    private var linkImage: LinkImageObj? = null
    private lateinit var contentView: View
    private lateinit var vg_horn: ViewGroup
    private lateinit var tv_horn: TextView
    private lateinit var et_reference: TextView
    private lateinit var formatViewB: PostFormatView
    private lateinit var formatView5: PostFormatView
    private lateinit var hbWebEditorWrapper: HbWebEditorWrapper
    private lateinit var hashTagManager: LinkEditHashTagManager
    private var articleType: String? = null // 是否原创 文章类型 1转载  0原创
    private var articleAuth: String? = null // 文章性质
    private var articleReprintTips: String? = null // 转载提示

    private lateinit var siv_auth: SettingItemView // 文章性质
    private lateinit var siv_reprint_tips: SettingItemView
    private lateinit var vg_reference: View

    private var viewLimit: String? = null //	可见范围
    private var originCompilationId: String? = null

    private var topicIndex: BBSTopicIndexObj? = null
    private var extraParams: HashMap<String, String>? = null

    private var chatGroupCard: ChatGroupCardObj? = null
    private val imageList = ArrayList<LinkImageObj>()

    private var selectedTopics: ArrayList<BBSTopicObj>? = ArrayList()
    private var compilationItem: PostCompilationItemObj? = null // 关联合集

    private var keyDescList2: ArrayList<KeyDescObj>? = ArrayList()  // 标签desc数组

    private var canEditPostPlan: Boolean = false

    private val postPlanList: MutableList<KeyDescObj> = ArrayList()
    private var keyDescList: MutableList<KeyDescObj> = ArrayList()

    private var localDeclaration: LocalPostDeclarationV2Obj? = null
    private val uriMap: MutableMap<Uri, String> = HashMap()
    private val groupIdMap = HashMap<String, Long>()

    private var schedulePostTimeMs: Long = 0
    private var lastTimeMs: Long = 0

    private fun dispatchEditorAction(action: String, text: String, json: String) {
        showLinkEditDialog(text, action, json)
    }

    /**
     * 刷新话题信息
     */
    private fun refreshTopicInfo() {
        topicIndex?.let {
            if (it.tips != null) {
                vg_horn.visibility = View.VISIBLE
                tv_horn.text = it.tips?.desc
                vg_horn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The protocol is read from the tips at click time, not when the listener
                        // is attached.
                        Router.openProtocol(mContext, it.tips?.protocol)
                    }
                })
            } else {
                vg_horn.visibility = View.GONE
            }
            // Only a non-empty plan list from the topic replaces the current one.
            if (!ListUtils.isEmpty(it.post_article_plan)) {
                postPlanList.clear()
                postPlanList.addAll(it.post_article_plan!!)
            }
            // A non-blank notice with no plans empties the list. With a blank notice and no plans,
            // the earlier plan list is kept.
            if (!it.post_article_plan_notice.isNullOrBlank() && ListUtils.isEmpty(it.post_article_plan)) {
                postPlanList.clear()
            }
        }
        // This runs even when topicIndex is null, in which case null is passed to both resolvers.
        hbWebEditorWrapper.setTitleAndContent(resolveArticleTitle(topicIndex), resolveArticleBody(topicIndex))
    }

    private fun updateArticleTypeViews() {
        // Only "1" (reprint) and "0" (original) show any of these rows. Null or any other value
        // hides all three.
        if ("1" == articleType || "0" == articleType) {
            if ("1" == articleType) {
                siv_reprint_tips.visibility = View.VISIBLE
                vg_reference.visibility = View.GONE
                siv_auth.visibility = View.GONE
                initReprintTipsItem()
            } else {
                vg_reference.visibility = View.VISIBLE
                siv_auth.visibility = View.VISIBLE
                siv_reprint_tips.visibility = View.GONE
                initAuthItem()
            }
        } else {
            siv_reprint_tips.visibility = View.GONE
            vg_reference.visibility = View.GONE
            siv_auth.visibility = View.GONE
        }
    }

    private fun applyPostSetting(postSettingObj: PostSettingObj?) {
        if (postSettingObj != null) {
            if (postSettingObj.headLine) { // 头条
                postType = 11
                articleType = postSettingObj.articleType
                articleAuth = postSettingObj.articleAuth
                articleReprintTips = postSettingObj.articleReprintTips
                et_reference.text = postSettingObj.source

                linkImage = postSettingObj.thumbImageObj
                linkImage?.let {
                    // A thumbnail with a local path but no url has not been uploaded yet, so only
                    // that case starts an upload.
                    if (it.path != null && it.url == null) {
                        val list = ArrayList<LinkImageObj>()
                        list.add(it)
                        uploadImages(list, true)
                    }
                }
            } else {
                postType = 0
            }

            // The view limit applies to both headline and normal posts.
            viewLimit = postSettingObj.view_limit

            // Makes sure the topic list is non-null before the topic views are refreshed.
            if (selectedTopics == null) {
                selectedTopics = ArrayList()
            }

            // Comparing by equality keeps an unchanged plan list as it is. Any difference empties
            // it first, so a null or empty post_plan leaves no plan selected.
            if (postPlanList != postSettingObj.post_plan) {
                postPlanList.clear()
                // 征文没选择需要置空
                if (!ListUtils.isEmpty(postSettingObj.post_plan)) {
                    postPlanList.clear()
                    postPlanList.addAll(postSettingObj.post_plan!!)
                }
            }
            // 编辑状态下不能修改征文计划
            if (postSettingObj.is_edit && arguments?.getBoolean("can_edit_modify_post_plan") != true) {
            } else {
                // A post being edited keeps its current plan selection unless the
                // can_edit_modify_post_plan argument is true. A null select_post_plan also leaves
                // the selection as it is, and a non-null one replaces the list instead of merging.
                postSettingObj.select_post_plan?.let {
                    keyDescList = ArrayList()
                    keyDescList.addAll(it)
                }
            }

            // 设置发布时间
            schedulePostTimeMs = postSettingObj.schedulePostTimeMs

            // Runs after postType, plans and schedule time are updated, so the views show the new
            // values.
            refreshTopicViews()
            localDeclaration = postSettingObj.localPostDeclarationV2Obj
        }
    }

    private fun createPaddedLayout(): LinearLayout = LinearLayout(viewContext).apply {
        orientation = LinearLayout.HORIZONTAL
        // The 20 is in dp, converted to pixels for the current screen density, and applies to the
        // top only.
        setPadding(0, ViewUtils.dp2px(viewContext, 20f), 0, 0)
    }
    private fun submitAndFinish(postId: String) {
        reportPostSuccess(postId)
        broadcastDraftRefresh()
        extraParams?.let { AppStrings.handleExtraParams(mContext, it) }
        // The result must be set before finish() so the calling activity receives RESULT_OK.
        mContext.setResult(Activity.RESULT_OK)
        mContext.finish()
    }

    /**
     * 记录当前时间
     */
    private fun recordSaveTime(groupId: String) {
        // Keeps only the latest save time per group id; a later save overwrites the earlier one.
        groupIdMap[groupId] = System.currentTimeMillis()
    }

    private fun createMoreItemView(iconRes: Int, text: String, id: Int): View =
        PostMoreView(viewContext).apply {
            this.id = id
            iv_img.setImageResource(iconRes)
            tv_content.text = text
        }

    /**
     * A normal post (postType 0) that can go back uses a fixed label. Headlines and other cases
     * use the string resource.
     */
    private fun getContentLabel(): String = if (postType == 0 && canGoBack) {
        "正文"
    } else {
        mContext.getString(R.string.content)
    }

    private fun getTagDescJoined(): String {
        val descList = mutableListOf<String>()
        keyDescList2?.let { list ->
            if (list.size > 0) {
                for (item in list) {
                    descList.add(item.desc)
                }
            }
        }
        // Serializes only the desc values, in list order. A null or empty tag list gives an empty
        // list.
        return JsonUtils.toJson(descList)
    }

    companion object {
        const val ARTICLE_IMAGE_FILE_NAME = "articleimg.jpg"
        const val REQUEST_CODE_13 = 13
        const val REQUEST_CODE_14 = 14
        const val REQUEST_CODE_104 = 104
        const val REQUEST_CODE_105 = 105
        const val REQUEST_CODE_1002 = 1002
        const val IMAGE_QUALITY = 100

        const val FIXED_TOPIC_KEY = "fixed_topic"
    }
}
