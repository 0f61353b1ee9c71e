package com.elneren.xiaoheihe.module.bbs.post_edit

import android.content.Intent
import android.os.Looper
import android.os.MessageQueue
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elneren.basebbs.bean.post_edit.PostCompilationItemObj
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.hbcommon.analytics.PagePath
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.bean.KeyDescObj
import com.elneren.hbcommon.component.IxriLinPopupMenu
import com.elneren.hbcustomview.loadingdialog.LoadingDialog
import com.elneren.hbcustomview.spans.CustomTypefaceSpan
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.hbutils.bean.Result
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.bean.bbs.LinkDraftObj
import com.elneren.xiaoheihe.bean.bbs.LinkImageObj
import com.elneren.xiaoheihe.bean.bbs.post_edit.PostSettingObj
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post.utils.PostUtils
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page.NewLinkEditFragmentViewModel
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtilsHelper
import com.elneren.xiaoheihe.module.bbs.utils.showDraftList
import typeface.FontManager
import java.util.ArrayList
import java.util.regex.Pattern

@PagePath(path = "/bbs/post")
class NewLinkEditFragment : BaseFragment(), View.OnClickListener, BbsUtilsHelper.Listener,
    EditorActionListener, ExpressionPanel.Listener, ExpressionPanel.Callback, PostEditListener,
    PostEditAdapter.Listener, PostSettingListener, AutoSaveListener, FeatureHost {
    private lateinit var viewModel: NewLinkEditFragmentViewModel
    private lateinit var rootView: View
    private lateinit var webEditorWrapper: HbWebEditorWrapper
    private lateinit var moreView: PostMoreView
    private lateinit var firstMoreView: PostMoreView
    private lateinit var divider: View

    private lateinit var formatViewA: PostFormatView
    private lateinit var formatViewB: PostFormatView

    private var bbsUtilsHelper: BbsUtilsHelper? = null
    private var expressionHelper: ExpressionPanel? = null
    private var compilationItem: PostCompilationItemObj? = null

    private var hasUnsavedChanges = false
    private var draftId: String? = null
    private var linkDraft: LinkDraftObj? = null
    private var linkImage: LinkImageObj? = null

    private var articleType: String? = null // Article type reprinted 0 original 1
    private var articleReprintTips: String? = null

    private var articleAuth: String? = null
    
    private var viewLimit: String? = null
    
    private var schedulePostTimeMs: Long = 0L

    private var startTime: Long = 0
    private var lastSaveTime: Long = 0

    private lateinit var rootContainer: ViewGroup
    private lateinit var webViewContainer: ViewGroup

    private lateinit var ivPreviewImg: ImageView
    private lateinit var articlePreviewView: View

    private lateinit var ivLinkIcon: ImageView
    private lateinit var referenceText: TextView
    private lateinit var flContainer: FrameLayout

    private var linkTreeResult: Result<BBSLinkTreeObj>? = null
    private var isDraftLoaded = false
    private var isEditorReady = false
    private var loadingDialog: LoadingDialog? = null
    private var hasNotifiedPostTab = false
    private var postTabViewModel: PostTabActivityViewModel? = null

    private lateinit var blockquoteFormat: PostFormatView
    private lateinit var bottomFormatView: PostFormatView
    private var source: String? = null

    private var draftTimestamp: Long = 0
    private var articleContentDraft: String? = null

    private var postType: Int = 0
    private var selectedTopics: ArrayList<BBSTopicObj>? = arrayListOf()
    private var keyDescList2: ArrayList<KeyDescObj>? = arrayListOf()
    private var keyDescList: List<KeyDescObj> = arrayListOf()
    private var pageIndex: Int = 0
    private val postPlanList: MutableList<KeyDescObj> = arrayListOf()
    private var topicIndex: BBSTopicIndexObj? = null

    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var postClickListener: View.OnClickListener
    private lateinit var articleTypeClickListener: View.OnClickListener

    /**
     * The idle handler returns false, so it runs once on the next idle pass and is then removed.
     * Waiting for idle lets pending layout work finish before the preview is scrolled to.
     */
    private fun scrollArticlePreviewOnIdle() {
        Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
            override fun queueIdle(): Boolean {
                scrollerLayout.y0(articlePreviewView)
                return false
            }
        })
    }

    private fun observeViewModel() {
        viewModel.bind(this)
    }

    private fun initPostTabViewModel() {
        if (mContext is PostTabActivity) {
            // Scoped to the activity, so this view model is shared with whatever else the
            // PostTabActivity hosts. It is only created when the context is that activity.
            val vm = ViewModelProvider(requireActivity())[PostTabActivityViewModel::class.java]
            postTabViewModel = vm
            vm.postTypeData().observe(this, PostTypeObserver(vm, this))
            observePostTabViewModel(vm)
        }
    }

    /**
     * A null view is ignored, and a view that already has a click listener keeps it, so calling
     * this more than once never replaces an existing handler.
     */
    private fun bindFormatViewClick(view: PostFormatView?) {
        if (view == null) return
        if (view.hasOnClickListeners()) return
        view.setOnClickListener(articleTypeClickListener)
    }

    private fun observePostTabViewModel(tabViewModel: PostTabActivityViewModel) {
        // Only a view model whose source matches this fragment's source is observed; otherwise
        // none of the tab events below reach this fragment.
        if (!tabViewModel.isSameSource(source)) return

        // Events are dropped while the fragment is inactive or while the tab's current post type
        // is not Article, so another post type's editor is not driven by them.
        tabViewModel.postEditEventData().observe(this, object : Observer<PostEditEvent?> {
            override fun onChanged(value: PostEditEvent?) {
                if (value == null) return
                if (!isActive) return

                if (tabViewModel.postTypeData().value === PostType.Article) {
                    handlePostEditEvent(value)
                }
            }
        })
        tabViewModel.actionData().observe(this, ActionObserver(tabViewModel, this))
        tabViewModel.stateData().observe(this, StateObserver(tabViewModel, this))
    }


    /**
     * Only post types 0 and 9 get this title bar; other types leave it untouched.
     */
    private fun updateTitleBar(isEditMode: Boolean) {
        if (postType == 0 || postType == 9) {
            // In edit mode the draft action shows when draftId is null or parses to a positive
            // count. The count is appended only when positive, e.g. draftId "3" gives the draft
            // label followed by " 3". Any other case shows the post action wired to
            // postClickListener.
            val draftCount = com.elneren.hbutils.utils.NumberUtils.parseInt(draftId)
            if (isEditMode && (draftId == null || draftCount > 0)) {
                mTitleBar.appbarActionTextView.text = buildString {
                    append(mContext.resources.getText(R.string.draft) as CharSequence)

                    if (draftCount > 0) append(" $draftCount")
                }
                mTitleBar.appbarActionTextView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
                mTitleBar.appbarActionTextView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        showDraftList(mContext)
                    }
                })
            } else {
                mTitleBar.appbarActionTextView.setText(R.string.post)
                mTitleBar.appbarActionTextView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
                mTitleBar.appbarActionTextView.setOnClickListener(postClickListener)
            }
            // 根据编辑模式切换标题
            val postArticle: String = getString(R.string.post_article)
            if (isEditMode) {
                mTitleBar.appbarTitleTextView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (mContext is PostTabActivity) (mContext as PostTabActivity).showPostTypeSelector()
                    }
                })
                // The span starts one past the space and runs to the end, so only the trailing
                // character is drawn with typeface 0. For a 4-character label the string is 6 long
                // and the span covers 5..6.
                val builder = SpannableStringBuilder("$postArticle \uf0d7")
                builder.setSpan(
                    CustomTypefaceSpan(FontManager.getInstance().getTypeface(0)),
                    postArticle.length + 1, builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mTitleBar.setTitle(builder)
            } else {
                // Outside edit mode the title click listener is cleared, so the post type selector
                // cannot be opened.
                mTitleBar.setTitle(postArticle)
                mTitleBar.appbarTitleTextView.setOnClickListener(null as View.OnClickListener?)
            }
        }
    }

    private fun loadDraftIntoEditor() {
        // Saved draft HTML takes priority. The link tree is loaded only when that HTML is null or
        // empty and a tree result exists. The mode is "edit" when hasUnsavedChanges is set and
        // "draft" otherwise.
        val html = if (linkDraft != null) linkDraft!!.getContent() else null
        if (html == null || html.length == 0) {
            if (linkTreeResult != null) {
                webEditorWrapper.loadLinkTree(linkTreeResult, if (hasUnsavedChanges) "edit" else "draft")
            }
        } else {
            webEditorWrapper.loadHtml(html)
        }
        // This non-empty content is passed to the editor after the draft or link tree, so it is
        // the last content loaded.
        if (articleContentDraft != null && !articleContentDraft.isNullOrEmpty()) {
            webEditorWrapper.loadHtml(articleContentDraft)
        }
        setupEditModeViews()
        scheduleIdleInit()
    }


    /**
     * Builds a fresh snapshot of the current fields on every call. The source comes from the
     * reference text as it is now displayed.
     */
    private fun buildPostSetting(): PostSettingObj {
        val postSettingObj = PostSettingObj()
        postSettingObj.setThumbImageObj(linkImage) // 封面
        postSettingObj.setArticleAuth(articleAuth)
        postSettingObj.setArticleType(articleType)
        postSettingObj.setArticleReprintTips(articleReprintTips)
        postSettingObj.setSource(referenceText.text.toString())
        postSettingObj.setHeadLine(PostUtils.getHeadLine(postType))
        postSettingObj.setView_limit(viewLimit)
        postSettingObj.setPost_plan(postPlanList)
        postSettingObj.setCheckedTopics(selectedTopics)
        // An empty plan selection is sent as null rather than as an empty list.
        postSettingObj.setSelect_post_plan(if (com.elneren.hbcommon.utils.CollectionUtils.isEmpty(keyDescList)) null else keyDescList)
        postSettingObj.set_edit(hasUnsavedChanges)
        postSettingObj.setSchedulePostTimeMs(schedulePostTimeMs) // 定时发布
        postSettingObj.setPost_plan_apply(topicIndex?.getPost_plan_apply())
        return postSettingObj
    }

    private fun showArticleTypeMenu() {
        // Key "1" is original and "0" is reprinted, matching the articleType values. When
        // articleType is null or anything else, neither entry is checked.
        val keyDescObjs = ArrayList<KeyDescObj>()
        val descObj = KeyDescObj()
        descObj.setKey("1")
        descObj.setDesc(getString(R.string.original_article))
        descObj.setChecked(articleType == "1")
        keyDescObjs.add(descObj)
        val descObj2 = KeyDescObj()
        descObj2.setKey("0")
        descObj2.setDesc(getString(R.string.reprinted_article))
        descObj2.setChecked(articleType == "0")
        keyDescObjs.add(descObj2)
        val popupMenu =
            IxriLinPopupMenu(mContext, keyDescObjs, true)
        popupMenu.setOnItemClickListener(object : IxriLinPopupMenu.OnItemClickListener {
            override fun onItemClick(view: View?, obj: KeyDescObj) {
                // The label, the stored type and the dependent views are updated before settings
                // listeners are notified. The menu is closed only after that.
                articleTypeItemView.setRightDesc(obj.getDesc())
                articleType = obj.getKey()
                updateArticleTypeView()
                onSettingChanged()
                popupMenu.dismiss()
            }
        })
        popupMenu.show()
    }

    companion object {
        const val LINK_TAG_KEY: String = "link_tag"
        const val IMG_PATH: String = "imgpath"
        const val EDIT_KEY: String = "edit"
        const val TITLE_KEY: String = "title"
        const val GAMES_KEY: String = "games"
        const val CHECKED_TOPICS_KEY: String = "checked_topics"
        const val TOPIC_ID_KEY: String = "topicid"
        const val SELECTED_POST_PLAN: String = "selected_post_plan"
        private var linkPattern: Pattern? = null
        const val ARTICLE_IMAGE_WIDTH = 480
    }
}
