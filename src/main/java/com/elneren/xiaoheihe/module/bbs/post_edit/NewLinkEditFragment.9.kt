package com.elneren.xiaoheihe.module.bbs.post_edit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.data.bean.community.LinkTopicsReportObj
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.hbcommon.analytics.PageAnalytics
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.network.HttpObserver
import com.elneren.hbcommon.utils.ListUtils
import com.elneren.hbcustomview.loadingdialog.LoadingDialog
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.hbexpression.ExpressionPanel.ExpressionPanelListener
import com.elneren.hbexpression.ExpressionPanelFactory
import com.elneren.hbutils.bean.Result
import com.elneren.mediaselector.lib.utils.MediaSelectorUtils.MediaSelectorHelper
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.ChatGroupCardObj
import com.elneren.xiaoheihe.bean.bbs.LinkDraftObj
import com.elneren.xiaoheihe.bean.bbs.TopicListInfoObj
import com.elneren.xiaoheihe.bean.bbs.UserPostLimitsObj
import com.elneren.xiaoheihe.module.bbs.BBSTopicCache
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post_edit.PostEditAdapter.PostEditAdapterListener
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils.BbsUtilsListener
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.okflutter.extensions.toMap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

@PageAnalytics(path = "/bbs/post")
class NewLinkEditFragment : BaseFragment(), View.OnClickListener, BbsUtilsListener, EditorActionListener,
    ExpressionPanelListener, ExpressionPanel.ExpressionPanelCallback, PostEditListener, PostEditAdapterListener, PostSettingListener, AutoSaveListener, FeatureHost {

    // UI Components
    private lateinit var rootContainer: ViewGroup
    private lateinit var contentView: View
    private lateinit var divider: View
    private lateinit var referenceText: TextView
    private lateinit var firstMoreView: PostMoreView
    private lateinit var moreView: PostMoreView
    private lateinit var thirdMoreView: PostMoreView
    private lateinit var fourthMoreView: PostMoreView
    private lateinit var formatViewA: PostFormatView
    private lateinit var formatViewB: PostFormatView
    private lateinit var formatViewC: PostFormatView
    private lateinit var bottomFormatView: PostFormatView
    private lateinit var menuElement: LinearLayout
    private lateinit var flContainer: FrameLayout
    private lateinit var formatMenu: ViewGroup
    private lateinit var toolbarContainer: ViewGroup
    private lateinit var bottomContainer: ViewGroup
    private lateinit var articlePreviewView: View

    // Media Selector
    private var mediaSelectorHelper: MediaSelectorHelper? = null

    // Expression Helper
    private var expressionHelper: ExpressionPanel? = null
    private var expressionPending: Boolean = false

    // Link/Article Specific
    private var linkDraft: LinkDraftObj? = null
    private var articleAuth: String? = null
    private var articleType: String? = null
    private var articleContentDraft: String? = null
    private var articleReprintTips: String? = null
    private var articleExtra: String? = null
    private val imageUriMap: MutableMap<Uri, String> = HashMap()
    private val linkTopicsReportObjs = ArrayList<LinkTopicsReportObj>()
    private var userPostLimitsObj: UserPostLimitsObj? = null
    private var linkEvaluateJSBroadcastReceiver: LinkEvaluateJSBroadcastReceiver? = null

    // Loading
    private var loadingDialog: LoadingDialog? = null

    // Post Type
    private var postType: Int = Constants.POST_TYPE_DEFAULT

    private var extraJson: JsonObject? = null
    private var draftTimestamp: Long = 0L
    private var page_type: Int = PageType.PAGE_LINK
    private var isDraftLoaded = false

    /**
     * Clicks are dispatched by view identity. Views not listed here are ignored.
     */
    private var clickListener: View.OnClickListener = View.OnClickListener { v ->
        when (v) {
            moreView -> {
                linkDialog()
            }

            thirdMoreView -> {
                imageUpload()
            }

            fourthMoreView -> {
                showExpressionPanel()
            }

            bottomFormatView -> {
                showFormatMenu()
            }

            flContainer -> {
                hideMenus()
            }
        }
    }

    private var canGoBack: Boolean = false

    private var hasPostTabContext = false

    /**
     * 从 Web 页面读取当前标题并更新原生 title 栏显隐与文本。
     */
    private fun refreshTitlePreview() {
        if (isDraftLoaded) return;
        // viewLifecycleOwner throws when no view exists, so this check must come before the
        // launch.
        if (isViewDestroyed()) return
        // The coroutine is tied to the view lifecycle, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val data = getWebEditorWrapper(this@NewLinkEditFragment)
                .getArticleData()
            val hasTitle = !data?.title.isNullOrEmpty()
            // The title view and content view are shown mutually exclusively, depending on whether
            // the web editor returned a non-empty title.
            getTitleView(this@NewLinkEditFragment).visibility = if (hasTitle) View.VISIBLE else View.GONE
            getContentView(this@NewLinkEditFragment).visibility = if (hasTitle) View.GONE else View.VISIBLE
            if (hasTitle) {
                getTitleView(this@NewLinkEditFragment).text = data?.title
            }
        }
    }

    @SuppressLint("AutoDispose")
    private fun fetchTopicInfos(topicIds: String?) {
        // An empty or null id string sends no request.
        if (ListUtils.isEmpty(topicIds)) return
        addDisposable(ApiClient.apiService.getTopicInfos(topicIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : HttpObserver<Result<TopicListInfoObj>>() {
                public override fun onNext(result: Result<TopicListInfoObj>) {
                    // A response that arrives after the fragment is no longer active is dropped
                    // without touching the views.
                    if (!this@NewLinkEditFragment.isActive()) return
                    getTopicList(this@NewLinkEditFragment)?.let { topics ->
                        result.result?.topic_infos?.takeUnless { ListUtils.isEmpty(it) }?.forEach { topic ->
                            if (topics.contains(topic)) {
                                // Topics are matched with contains/indexOf, so equality of the
                                // topic objects decides whether an entry is updated in place or
                                // appended. An updated entry keeps its position, and only name and
                                // pic_url are copied onto it.
                                topics[topics.indexOf(topic)].apply {
                                    name = topic.name
                                    pic_url = topic.pic_url
                                }
                            } else {
                                topics.add(topic)
                            }
                            // Every returned topic is cached, whether it was updated or appended.
                            BBSTopicCache.instance.save(topic)
                        }
                        // This runs even when topic_infos is null or empty, because the forEach
                        // only sits in a safe-call chain. The refresh is skipped only when there
                        // is no topic list.
                        this@NewLinkEditFragment.refreshTopicViews()
                    }
                }
            }))
    }

    private var chatGroupCard: ChatGroupCardObj? = null

    /**
     * 清除聊天群组卡片数据
     */
    private fun clearChatGroupCard() {
        chatGroupCard = null
        updateGroupCard()
    }

    private fun onChatGroupResult(result: ActivityResult?) {
        // Cancelled or data-less results leave the current card unchanged.
        if (result == null || result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        // The extras are read from the "ActivityResult" bundle converted to a map. A missing
        // bundle ends handling.
        val resultData = data.getBundleExtra("ActivityResult")?.toMap() ?: return
        if (resultData.isNotEmpty()) {
            val chatGroupId = resultData["chat_group_id"]
            val chatGroupName = resultData["chat_group_name"]
            val chatGroupAvatar = resultData["chat_group_avatar"]

            // Id and name are both required. The avatar may be null or empty.
            if (!chatGroupId.isNullOrEmpty() && !chatGroupName.isNullOrEmpty()) {
                // The old card is cleared before the new one is built, so updateGroupCard runs
                // twice on this path.
                clearChatGroupCard()
                chatGroupCard = ChatGroupCardObj(
                    chatGroupId, chatGroupName, chatGroupAvatar
                )
                updateGroupCard()
            }
        }
    }

    private fun removeLinkTopicReport(topicId: String?) {
        // A null or empty id removes nothing.
        if (topicId.isNullOrEmpty()) return
        val iterator = linkTopicsReportObjs.iterator()
        while (iterator.hasNext()) {
            val obj = iterator.next()
            if (obj.topic_id == topicId) {
                // Removing through the iterator avoids a ConcurrentModificationException. The loop
                // stops after the first match, so any later duplicates of the same topic_id stay
                // in the list.
                iterator.remove()
                break
            }
        }
    }

    private fun hideMenus() {
        menuElement.visibility = View.GONE
        formatMenu.visibility = View.GONE
    }

    private fun showExpressionPanel() {
        // The pending flag is set before the panel exists, because creation goes through an
        // asynchronous commit.
        expressionPending = true
        flContainer.setVisibility(View.VISIBLE)

        // The panel is created once and placed into fl_expression through the parent fragment
        // manager. Later calls only show the existing instance.
        if (expressionHelper == null) {
            expressionHelper = ExpressionPanelFactory.create()
            parentFragmentManager.beginTransaction()
                .replace(R.id.fl_expression, expressionHelper!!.fragment)
                .commit()
        } else {
            expressionHelper!!.show()
        }
    }

    /**
     * 隐藏软键盘
     */
    private fun hideKeyboard(activity: Activity?) {
        if (activity == null) {
            return
        }

        // peekDecorView returns null before the decor view is created, and the window token is
        // null until the view is attached. The keyboard is hidden only when both exist.
        val inputMethodService = activity.window.peekDecorView()
        if (inputMethodService != null && inputMethodService.windowToken != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(inputMethodService.windowToken, 0)
        }
    }

    private fun logDiscardDraft() {
        val obj = JsonObject()
        val source = getSourceFrom()
        // h_src is sent only when a source is known. post_type is always the Article value.
        if (!ListUtils.isEmpty(source)) {
            obj.addProperty("h_src", source)
        }
        obj.addProperty("post_type", PostType.Article.toString())
        EventLogManager.d("4", "/bbs/post/discard_draft", null, obj)
    }

    private fun resetPanels() {
        hideMenus()
        // The keyboard is hidden only after a draft has been loaded. The menus are always hidden.
        if (isDraftLoaded) {
            hideKeyboard(mContext)
        }
        // The pending flag is reset only when a panel was ever created.
        if (expressionHelper != null) {
            expressionPending = false
            expressionHelper!!.hide()
        }
        updateEditBarVisibility()
        setupEditModeViews()
        scheduleIdleInit()
    }

    companion object {
        const val LOG_TAG: String = "NewLinkEditActivity"
        const val TOPIC_ID_KEY: String = "topicid"
        const val EDIT_KEY: String = "edit"
        const val PAGE_TYPE_KEY: String = "page_type"
        const val MAX_CONTENT_LENGTH = 900
        const val GAMES_KEY: String = "games"
        const val DEFAULT_ARTICLE_INFO_KEY: String = "default_article_info"

        /**
         * This lives in the companion object, so it is shared by all instances and outlives any
         * single fragment within the process.
         */
        private var cachedTopicIds: String? = null
    }
}
