package com.elneren.xiaoheihe.module.bbs.post_edit

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.elneren.basebbs.bean.post_edit.PostCompilationItemObj
import com.elneren.data.bean.creator.HBEditorArticleContent
import com.elneren.hbcustomview.loadingdialog.LoadingDialog
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.hbcommon.utils.ListUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSLinkVoteObj
import com.elneren.xiaoheihe.bean.bbs.BBSTextObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.bean.bbs.ChatGroupCardObj
import com.elneren.xiaoheihe.bean.bbs.LinkDraftObj
import com.elneren.xiaoheihe.bean.bbs.LinkImageObj
import com.elneren.xiaoheihe.bean.bbs.post_edit.WebPostEditData
import com.elneren.xiaoheihe.module.account.component.SettingItemView
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post.utils.PostUtils
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils
import com.elneren.common.common.feat.FeatureHost
import com.elneren.hbexpression.ExpressionPanel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@com.elneren.hbcommon.analytics.PagePath(path = "/bbs/post")
class NewLinkEditFragment : com.elneren.hbcommon.base.BaseFragment(), View.OnClickListener, BbsUtils.BbsUtilsListener, EditorActionListener,
    ExpressionPanel.ExpressionPanelListener, ExpressionPanel.ExpressionPanelCallback, PostEditListener, PostEditAdapter.PostEditAdapterListener,
    PostSettingListener, AutoSaveListener, FeatureHost {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val REQUEST_CODE_104 = 104
        const val REQUEST_CODE_105 = 105

        const val EDIT_KEY = "edit"
        const val PAGE_TYPE_KEY = "page_type"
        const val LINK_ID_KEY = "link_id"
        const val GAMES_KEY = "games"

        private val TAB_ICON_RES_IDS: Array<Int> = arrayOf()

        private val TAB_TITLE_RES_IDS: Array<Int> = arrayOf()

        private val EDITOR_MENU_IDS: Array<Int> = arrayOf()

        const val ARTICLE_IMAGE_FILE_NAME = "articleimg.jpg"
        const val ARTICLE_IMAGE_WIDTH = 480
    }

    private lateinit var bottomBar: View

    private var postTabViewModel: PostTabActivityViewModel? = null

    private var hasNotifiedPostTab = false

    private var chatGroupCard: ChatGroupCardObj? = null

    private lateinit var toolbarContainer: ViewGroup

    private lateinit var webEditorWrapper: HbWebEditorWrapper

    private lateinit var moreView: PostMoreView

    private lateinit var thirdMoreView: PostMoreView

    private lateinit var fourthMoreView: PostMoreView

    private lateinit var moreViewBottom: PostMoreView

    private lateinit var articleTypeItem: SettingItemView

    private lateinit var formatMenu: ViewGroup

    private lateinit var menuElement: LinearLayout

    private lateinit var firstMoreView: PostMoreView

    private lateinit var referenceText: TextView

    private lateinit var scrollerLayout: ConsecutiveScrollerLayout

    private var hasPostTabContext = false

    /**
     * Starts as an empty list rather than null.
     */
    private var selectedTopics: ArrayList<BBSTopicObj>? = ArrayList()

    private lateinit var hashTagManager: LinkEditHashTagManager

    private var linkImage: LinkImageObj? = null

    private lateinit var articlePreviewView: View

    private var loadingDialog: LoadingDialog? = null

    private var postType: Int = 0

    private var linkVote: BBSLinkVoteObj? = null

    private var compilationItem: PostCompilationItemObj? = null

    private var linkTag: String? = "1"

    private val groupIdMap: HashMap<String, Long> = HashMap()

    private var extraParams: HashMap<String, String>? = null

    private var linkId: String? = null

    private var articleType: String? = null

    private var articleReprintTips: String? = null

    private var articleAuth: String? = null

    private var viewLimit: String? = null

    private var schedulePostTimeMs: Long = 0

    private var linkDraft: LinkDraftObj? = null

    private var draftTimestamp: Long = 0

    private fun bindMenuViews(view: View?) {
        // When a hot-fix redirect supports this call, it replaces the body and the method returns
        // at once.
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 38479,
                arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // With a null view nothing is bound, so the lateinit more-views stay uninitialized and
        // reading them later throws.
        if (view == null) {
            return
        }
        run {
            menuElement.removeAllViews()
            var currentRow = createPaddedLayout()
            var currentRowWidth = 0
            // Row width is the screen width minus 6dp, filled with 62dp items. On a 360dp screen
            // at density 2 this gives 720 - 12 = 708px per row and 124px per item, so five items
            // fit (620px) and the sixth (744px) starts a new row.
            val maxRowWidth = ViewUtils.getScreenWidth(viewContext) - ViewUtils.dp2px(viewContext, 6f)
            val itemWidth = ViewUtils.dp2px(viewContext, 62f)
            // TAB_TITLE_RES_IDS and EDITOR_MENU_IDS are read at the same index, so both must be at
            // least as long as TAB_ICON_RES_IDS. With no icons, one empty row is still added.
            for (i in 0 until TAB_ICON_RES_IDS.size) {
                // Start a new row when the next item no longer fits the available width
                if (currentRowWidth + itemWidth > maxRowWidth) {
                    menuElement.addView(currentRow)
                    currentRow = createPaddedLayout()
                    currentRowWidth = 0
                }
                val params = LinearLayout.LayoutParams(itemWidth, ViewUtils.dp2px(viewContext, 44f))
                val iconResId = TAB_ICON_RES_IDS[i]
                val title = viewContext.resources.getString(TAB_TITLE_RES_IDS[i])
                val moreItemView = createMoreItemView(iconResId, title, EDITOR_MENU_IDS[i])
                currentRow.addView(moreItemView, params)
                currentRowWidth += itemWidth
            }
            // Rows are only added when the next item overflows, so the last, partly filled row is
            // added here.
            menuElement.addView(currentRow)
        }

        firstMoreView = view.findViewById(R.id.pm_at)
        moreView = view.findViewById(R.id.pm_super_link)
        thirdMoreView = view.findViewById(R.id.pm_game)
        fourthMoreView = view.findViewById(R.id.pm_vote)
        moreViewBottom = view.findViewById(R.id.pm_group)
    }

    private fun buildPostEditData(postText: String): WebPostEditData {
        val result = PatchProxy.proxy(arrayOf<Any?>(postText), this, changeQuickRedirect, false, 38442,
            arrayOf<Class<*>>(String::class.java), WebPostEditData::class.java)
        if (result.isSupported) {
            return result.result as WebPostEditData
        }
        // With no article data, the title, HTML, description, image list and word count are all
        // passed as null.
        val articleData = webEditorWrapper.getArticleData()
        val article = articleData?.content
        var htmlText: String? = null
        if (article != null) {
            // Only the first HTML block's text is sent; any further HTML blocks are ignored.
            htmlText = article.filterIsInstance<HBEditorArticleContent.ArticleHtmlContent>().firstOrNull()?.text
        }
        var linkImages: List<BBSTextObj>? = null
        if (articleData != null) {
            val content = articleData.content
            if (content != null) {
                // Images keep their editor order and carry only URL, width and height.
                linkImages = content.filterIsInstance<HBEditorArticleContent.ArticleImgContent>().map { item: HBEditorArticleContent.ArticleImgContent ->
                    BBSTextObj().apply {
                        url = item.url
                        width = item.width
                        height = item.height
                    }
                }
            }
        }
        // keyDesc is collected only for post types that PostUtils.supportsKeyDesc accepts,
        // otherwise null.
        val keyDesc = if (PostUtils.supportsKeyDesc(postType)) getCheckedKeyDesc() else null
        val htmlDesc = articleData?.desc
        val timeTags = getTagDescJoined()
        val wordCount = articleData?.word_num
        // Fields are copied to locals so the constructor call below reads one consistent snapshot.
        val selectedTopics = selectedTopics
        val linkTopics = hashTagManager.getHashTags()
        val linkTag = linkTag
        val linkImage = linkImage
        val articleType = articleType
        val articleReprintTips = articleReprintTips
        val referenceText = referenceText.text.toString()
        val articleAuth = articleAuth
        val linkId = linkId
        val linkVote = linkVote
        val schedulePostTimeMs = schedulePostTimeMs
        val viewLimit = viewLimit
        val extraParams = extraParams
        val chatGroupId = chatGroupCard?.chat_group_id
        // The arguments are positional, so this order must match the WebPostEditData constructor.
        return WebPostEditData(
            articleData?.title, htmlText, htmlDesc, linkImages, timeTags, wordCount, selectedTopics,
            linkTopics, linkTag, postText, linkImage, articleType, articleReprintTips, referenceText,
            articleAuth, linkId, keyDesc, linkVote, schedulePostTimeMs, viewLimit,
            extraParams, chatGroupId)
    }

    private fun showLinkEditDialog(linkUrl: String?, webTitle: String?, jsCallbackFunc: String? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(linkUrl, webTitle, jsCallbackFunc),
                this, changeQuickRedirect, false, 38484,
                arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // hasLink is true when either the URL or the title is non-empty by ListUtils.isEmpty.
        val hasLink = !ListUtils.isEmpty(linkUrl) || !ListUtils.isEmpty(webTitle)
        val editLinkDialog = LinkEditDialog.newInstance(hasLink, linkUrl, webTitle)
        editLinkDialog.setOnConfirmListener { url, text ->
            webEditorWrapper.insertLink(text, url, jsCallbackFunc)
            editLinkDialog.dismiss()
        }
        editLinkDialog.setOnCancelListener { editLinkDialog.dismiss() }
        editLinkDialog.showDialog(childFragmentManager, "NewLinkEditFragment")
    }

    private fun setupEditModeViews() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 38493,
                arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Other post types leave the views unchanged here.
        if (postType == 11 || postType == 12 || postType == 14) {
            refreshViews()
            updateArticleTypeViews()
        }
    }

    private fun notifyPostTabActivity() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 38399,
                arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // The flag is set only when the notification is actually sent. An earlier call without a
        // PostTabActivity context can therefore try again, and notifyEditorReady is requested at
        // most once per fragment instance.
        if (hasNotifiedPostTab) {
            return
        }
        if (hasPostTabContext && mContext is PostTabActivity) {
            postTabViewModel?.notifyEditorReady()
            hasNotifiedPostTab = true
        }
    }

    private fun updateEditBarVisibility() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 38503,
                arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // currentFocus is null when nothing has focus, which counts as the reference field not
        // being focused.
        val currentFocus = mContext.currentFocus
        val isReferenceTextFocused = currentFocus != null && currentFocus.id == R.id.et_reference
        bottomBar.visibility = if (isReferenceTextFocused) View.GONE else View.VISIBLE
        // Only the bottom bar is restored here when focus leaves the reference field; the format
        // menu and menu element stay as they are.
        if (isReferenceTextFocused) {
            formatMenu.visibility = View.GONE
            menuElement.visibility = View.GONE
        }
    }

    private fun runWithPostTabModel(action: (() -> Unit)? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(action), this, changeQuickRedirect, false, 38400,
                arrayOf<Class<*>>(Function0::class.java), Void.TYPE).isSupported) {
            return
        }
        // With no view model the action is never run.
        postTabViewModel?.runAfterCheck(false, action)
    }

    private fun showLoadingDialog() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 38443,
                arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        val dialog = loadingDialog
        // A second dialog is created only if none exists or the previous one is no longer showing,
        // so dialogs do not stack.
        if (dialog == null || !dialog.isShowing()) {
            loadingDialog = LoadingDialog(mContext, getString(R.string.commiting), false).show()
        }
    }

    private fun scheduleIdleInit() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 38497,
                arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // Runs refreshAuthSettings once, the next time this thread's message queue goes idle.
        // Returning false removes the handler. This must be called on a thread that has a Looper.
        Looper.myQueue().addIdleHandler {
            refreshAuthSettings()
            false
        }
    }
}
