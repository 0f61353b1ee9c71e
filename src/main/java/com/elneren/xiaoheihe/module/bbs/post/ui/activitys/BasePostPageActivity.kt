package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.elneren.xiaoheihe.module.bbs.PostDetailFragment
import com.elneren.xiaoheihe.module.bbs.post.NormalPostPageActivity
import com.elneren.xiaoheihe.module.bbs.post.VideoPostPageActivity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.module.bbs.AddAtUserActivity
import com.elneren.xiaoheihe.bean.bbs.BBSCommentObj
import com.elneren.xiaoheihe.bean.bbs.BBSCreateCommentResult
import com.elneren.xiaoheihe.bean.bbs.BBSFloorCommentObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeResult
import com.elneren.xiaoheihe.module.bbs.component.bottomeditorbar.BottomEditorBarPostPageImpl
import com.elneren.xiaoheihe.module.bbs.post.EmojiToggleClickListener
import com.elneren.xiaoheihe.module.bbs.post.SendClickListener
import com.elneren.xiaoheihe.module.expression.EmojiUtils
import com.elneren.xiaoheihe.module.expression.ExpressionObj
import com.elneren.xiaoheihe.module.expression.ExpressionPage
import com.elneren.xiaoheihe.module.expression.ExpressionPanelFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.utils.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A post's page: the link named by the intent's h_src and link_id, with the comment bar
 * (et_comment, tv_at, tv_send) that sends a comment on the post, with @ mentions, or a reply to the comment chosen with
 * [replyTo], to bbs/app/comment/create. Its expression toggle (iv_expression) opens the expression
 * panel under the bar; a tapped expression goes into the comment at the cursor.
 */
abstract class BasePostPageActivity : BaseActivity(), ExpressionPage.ExpressionClickListener, ExpressionPage.ExpressionDeleteListener {
    companion object {
        const val ARG_H_SRC = "h_src"
        const val ARG_LINK_ID = "link_id"
        const val ARG_PAGE_URL = "page_url"
        const val ARG_START_POSITION = "start_position"
        private const val REQUEST_AT_USER = 0
    }

    /** The post this page shows: the intent that opened it, or the one [setLinkRequest] put in its place. */
    private var linkRequest: Intent? = null
    private var linkTag: String? = null
    private var linkExtra: Any? = null
    private var linkTreeResult: BBSLinkTreeResult<BBSLinkTreeObj?>? = null
    private var firstLoad: String? = "1"
    private var authorId: String? = null
    private var appBarOffset = 0
    private var startPosition = 0L
    private var enterTime = 0L
    private var alreadyFavoured = false
    private var charged = false
    private var comboDone = false
    private var comboCollect = false
    private var hasCommentsPage = false
    private var commentDraft: String? = null

    /** The post, once its link tree has come. */
    var mLinkInfoObj: LinkInfoObj? = null

    /** The pages of the page strip (their keys) and the strip's adapter. */
    val mPageList: MutableList<KeyDescObj> = ArrayList()
    lateinit var mPagerAdapter: PagerAdapter

    private var commentEditor: EditText? = null
    private var replyRoot: BBSCommentObj? = null
    private var replyTarget: BBSCommentObj? = null

    /** The post's id: the request's extra, or the link_id of the route link that opened the page. */
    fun getLinkId(): String? = (linkRequest ?: intent).let { it.getStringExtra(ARG_LINK_ID) ?: it.data?.getQueryParameter(ARG_LINK_ID) }

    fun getHsrc(): String? = (linkRequest ?: intent).getStringExtra(ARG_H_SRC)

    /** Takes the comment bar of the page's layout; its @ picks a user to mention. */
    protected fun bindCommentBar() {
        commentEditor = findViewById(R.id.et_comment)
        findViewById<View>(R.id.tv_send)!!.setOnClickListener(SendClickListener(this))
        findViewById<View>(R.id.iv_expression)!!.setOnClickListener(EmojiToggleClickListener(this))
        ExpressionPanelFragment.bindEditText(commentEditor)
        EmojiUtils.loadEmojiConfig()
        EmojiUtils.updateEmojiConfig()
        findViewById<View>(R.id.tv_at)!!.setOnClickListener {
            if (UserUtils.checkLogin(mContext)) {
                startActivityForResult(AddAtUserActivity.createIntent(mContext, UserUtils.getUserId()), REQUEST_AT_USER)
            }
        }
    }

    /** The picked user goes into the comment at the cursor as "@name ". */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val editor = commentEditor
        if (requestCode == REQUEST_AT_USER && resultCode == RESULT_OK && data != null && editor != null) {
            editor.text.insert(editor.selectionStart.coerceAtLeast(0), "@" + data.getStringExtra("user_name") + " ")
        }
    }

    /** The next comment replies to [comment] (in the floor of [root]); null roots comment on the post. */
    fun replyTo(root: BBSCommentObj?, comment: BBSCommentObj?) {
        replyRoot = root
        replyTarget = comment
        val editor = commentEditor ?: return
        editor.hint = if (comment?.user != null) getString(R.string.reply) + " " + comment.user.username else getString(R.string.write_comments)
        showSoftKeyboard(editor)
    }

    fun getBottomEditorBar(): BottomEditorBarPostPageImpl = findViewById<BottomEditorBarPostPageImpl>(R.id.vg_bottom_bar)!!

    /** The panel (made on first use) opens under the bar; the comment sends text, so picture packs are hidden. */
    fun showExpressionPanel() {
        val bar = getBottomEditorBar()
        bar.emojiShowing = true
        bar.expressionImageResource = R.drawable.ic_keyboard
        val panel = bar.expressionShowFragment
        if (panel == null) {
            bar.expressionShowFragment = ExpressionPanelFragment.newInstanceWithHideOption(true)
            supportFragmentManager.beginTransaction().add(R.id.fl_expression, bar.expressionShowFragment!!).commit()
        } else {
            panel.animateEmojiRootOpen()
        }
    }

    override fun onExpressionSelected(expressionObj: ExpressionObj) {
        ExpressionPanelFragment.insertExpression(commentEditor ?: return, expressionObj.name)
    }

    override fun expressionDeleteClick(v: View?) {
        commentEditor?.onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
    }

    fun showSoftKeyboard(view: View) {
        view.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }

    fun hideSoftKeyboard(view: View) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Sends the comment bar's text (logged in, not empty); success clears the bar and calls [onCommentSucceed]. */
    fun send() {
        val editor = commentEditor ?: return
        if (!UserUtils.checkLogin(mContext)) {
            return
        }
        val text = editor.text.toString().trim()
        if (text.isEmpty()) {
            ToastUtils.show(R.string.content_empty_msg)
            return
        }
        addDisposable(
            ApiClient.getApi().createComment(getHsrc(), HashMap(), getLinkId(), text, replyRoot?.commentid, replyTarget?.commentid, null, "0", null, HashMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<BBSCreateCommentResult<BBSFloorCommentObj>>() {
                    override fun onNext(result: BBSCreateCommentResult<BBSFloorCommentObj>) {
                        if (!isActive()) return
                        ToastUtils.show(if (result.msg.isNullOrEmpty()) getString(R.string.comment_success) else result.msg)
                        editor.setText("")
                        hideSoftKeyboard(editor)
                        replyRoot = null
                        replyTarget = null
                        editor.hint = getString(R.string.write_comments)
                        onCommentSucceed(result.result)
                    }
                })
        )
    }

    /** The post's page of comments has come from bbs/app/link/tree. */
    open fun onLinkTreeLoaded(linkTreeResult: BBSLinkTreeResult<BBSLinkTreeObj>?, tag: String?) {
    }

    /** A comment of this page's bar was accepted by the server. */
    open fun onCommentSucceed(obj: BBSFloorCommentObj?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enterTime = System.currentTimeMillis()
        startPosition = intent.getLongExtra(ARG_START_POSITION, 0L)
        super.onCreate(savedInstanceState)
    }

    override fun bindListeners() {
        registerEvents()
    }

    /** The page's listeners, once its views are in. */
    open fun registerEvents() {
    }

    /** The comment bar and its like, favour, charge and share buttons. */
    fun registerBottomBarEvents() {
        bindCommentBar()
        val bar = getBottomEditorBar()
        bar.setLikeOnClickListener { if (UserUtils.checkLogin(mContext)) clickLike() }
        bar.setLikeOnLongClickListener {
            combo()
            true
        }
        bar.setCollectOnClickListener { if (UserUtils.checkLogin(mContext)) clickCollect() }
        bar.setChargeOnClickListener { if (UserUtils.checkLogin(mContext)) chargeLink() }
        bar.editor.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) bar.mask.visibility = View.VISIBLE }
    }

    /** Reads the post named by the link request (or the intent): its type and the comment to open at. */
    fun parseLinkRequest() {
        val request = linkRequest ?: intent
        linkTag = request.getStringExtra(NormalPostPageActivity.ARG_LINK_TAG)
    }

    fun setLinkRequest(request: Intent?) {
        linkRequest = request
    }

    /** Nothing to set up beyond the link request here; pages add their own data. */
    open fun initData() {
        parseLinkRequest()
    }

    /** Asks bbs/app/link/tree for the post and a page of its comments; [onGetLinkTreeCompleted] gets the answer. */
    fun requestLinkTree(rootCommentId: String?, page: String, limit: String, sortFilter: String?, ownerOnly: String, hideCy: String, videoUrl: String?) {
        addDisposable(
            ApiClient.getApi().getLinkTree(getHsrc(), getLinkId(), page, limit, if ("1" == page) "1" else "0", sortFilter, ownerOnly, hideCy,
                if (rootCommentId.isNullOrEmpty()) HashMap() else hashMapOf("root_comment_id" to rootCommentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<BBSLinkTreeResult<BBSLinkTreeObj>>() {
                    override fun onNext(result: BBSLinkTreeResult<BBSLinkTreeObj>) {
                        if (!isActive()) return
                        val first = mLinkInfoObj == null
                        @Suppress("UNCHECKED_CAST")
                        onGetLinkTreeCompleted(result as BBSLinkTreeResult<BBSLinkTreeObj?>, videoUrl)
                        // The page's style (its pages, its player) follows the post once it is known.
                        if (first && mLinkInfoObj != null && !isPageClosed()) refreshPostStyle()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (isActive() && mLinkInfoObj == null) showError()
                    }
                })
        )
    }

    open fun getLinkInfo() {
        requestLinkTree(getTargetCommentId(), "1", "30", null, "0", "0", null)
    }

    open fun onGetLinkTreeCompleted(result: BBSLinkTreeResult<BBSLinkTreeObj?>?, video_url: String?) {
        setLinkTreeResult(result)
        result?.result?.link?.let { setLinkInfoObj(it) }
    }

    fun setLinkTreeResult(result: BBSLinkTreeResult<BBSLinkTreeObj?>?) {
        linkTreeResult = result
    }

    fun getLinkTreeResult(): BBSLinkTreeResult<BBSLinkTreeObj?>? = linkTreeResult

    fun setLinkInfoObj(obj: LinkInfoObj?) {
        mLinkInfoObj = obj
    }

    fun getPostLinkInfo(): LinkInfoObj? = mLinkInfoObj

    fun getPostTitle(): String? = mLinkInfoObj?.title

    fun setLinkTag(tag: String?) {
        linkTag = tag
    }

    /** The post's link tag (its kind), from the post once it has come, else from the request. */
    fun getLinkType(): String? = linkTag ?: (linkRequest ?: intent).getStringExtra(NormalPostPageActivity.ARG_LINK_TAG)

    fun setLinkExtra(extra: Any?) {
        linkExtra = extra
    }

    fun setFirstLoad(firstLoad: String?) {
        this.firstLoad = firstLoad
    }

    fun getFirstLoad(): String? = firstLoad

    fun getPageSource(): String? = getHsrc()

    /** The address of the list that opened the post, whose parameters go with the recommendations. */
    fun getPageUrl(): String? = (linkRequest ?: intent).getStringExtra(ARG_PAGE_URL)

    /** The opening page's extra parameters. */
    fun getExtraParams(): Map<String, String>? = null

    fun getTargetCommentId(): String? = (linkRequest ?: intent).getStringExtra(NormalPostPageActivity.ARG_ROOT_COMMENT_ID)

    fun getAuthorId(): String? = authorId

    fun setAuthorId(id: String) {
        authorId = id
    }

    fun getAppBarOffset(): Int = appBarOffset

    fun setAppBarOffset(offset: Int) {
        appBarOffset = offset
    }

    /** Where a video post starts playing (ms), as the opening page asked. */
    fun getStartPosition(): Long = startPosition

    fun setStartPosition(position: Long) {
        startPosition = position
    }

    fun getEnterTime(): Long = enterTime

    /** Seconds spent on the post before this page (none: the page counts its own time). */
    fun getViewDuration(): Int = 0

    fun isFavourLink(): Boolean = "1" == mLinkInfoObj?.is_favour

    fun setAlreadyFavoured(favoured: Boolean) {
        alreadyFavoured = favoured
    }

    fun isAlreadyFavoured(): Boolean = alreadyFavoured

    fun setCharged(charged: Boolean) {
        this.charged = charged
    }

    fun setComboDone(done: Boolean) {
        comboDone = done
    }

    fun setComboCollect(collect: Boolean) {
        comboCollect = collect
    }

    fun isCommentsEnabled(): Boolean = "1" != mLinkInfoObj?.disable_comment

    fun setHasCommentsPage(has: Boolean) {
        hasCommentsPage = has
    }

    fun isPageClosed(): Boolean = isFinishing || isDestroyed

    fun getContentRootView(): View = findViewById(android.R.id.content)!!

    fun showContentNormal() {
        showContentView()
    }

    /** Extra data of the post's page: a video post's recommended videos. */
    fun loadExtraData() {
        (this as? VideoPostPageActivity)?.loadRecommendVideos(0)
    }

    open fun initPagerAdapter() {
    }

    fun setPagerAdapter(adapter: PagerAdapter) {
        mPagerAdapter = adapter
    }

    open fun refreshPostStyle() {
    }

    open fun refreshTitleView() {
    }

    open fun onFragmentRefresh() {
    }

    open fun getCommentsFragment(): PostDetailFragment? = null

    open fun scrollToComments(errorTag: String?): Boolean = false

    open fun onPostScrolled(fragment: PostDetailFragment?, requestcode: Int, errorMsg: String?, errorCode: String?) {
    }

    /** A like, favour, comment or charge has finished (errorCode names it). */
    open fun onLinkActionCompleted(errorCode: String?, showError: Boolean) {
    }

    /** Likes the post or takes the like back, at bbs/app/profile/award/link. */
    open fun clickLike() {
        val link = mLinkInfoObj ?: return
        val awarded = "1" == link.is_award_link
        addDisposable(
            ApiClient.getApi().awardLink(getHsrc(), link.linkid, if (awarded) "0" else "1", HashMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<*>>() {
                    override fun onNext(result: Result<*>) {
                        if (!isActive()) return
                        val count = (link.link_award_num?.toIntOrNull() ?: 0) + if (awarded) -1 else 1
                        link.is_award_link = if (awarded) "0" else "1"
                        link.link_award_num = maxOf(0, count).toString()
                        onUpdateLinkOptUpView(link.is_award_link, link.link_award_num)
                    }
                })
        )
    }

    /** Favours the post or takes it out of the favourites, at bbs/app/link/favour. */
    open fun clickCollect() {
        val link = mLinkInfoObj ?: return
        val favoured = isFavourLink()
        addDisposable(
            ApiClient.getApi().favourLink(getHsrc(), link.linkid, null, if (favoured) "2" else "1", null, HashMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<*>>() {
                    override fun onNext(result: Result<*>) {
                        if (!isActive()) return
                        link.is_favour = if (favoured) "2" else "1"
                        ToastUtils.show(if (favoured) R.string.post_unfavoured_tip else R.string.post_favoured_tip)
                        onUpdateFavourLinkView(link.is_favour)
                    }
                })
        )
    }

    /** Charges the article one battery (bbs/app/author/article/battery/charging). */
    fun chargeLink() {
        val link = mLinkInfoObj ?: return
        addDisposable(
            ApiClient.getApi().chargeArticleBattery(link.linkid, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<*>>() {
                    override fun onNext(result: Result<*>) {
                        if (!isActive()) return
                        setCharged(true)
                        val bar = getBottomEditorBar()
                        bar.setChargeBtnState(true)
                        bar.setChargeBtnText(((bar.chargeText.toString().toIntOrNull() ?: 0) + 1).toString())
                        onLinkActionCompleted("action_charge", true)
                    }
                })
        )
    }

    /**
     * Like and favour at once (holding a like button), at bbs/app/link/like/combo; the post (the
     * page's, else its content fragment's) then shows both. The video page does it its own way
     * (it also charges).
     */
    open fun combo() {
        val fragments = supportFragmentManager.fragments.filterIsInstance<PostDetailFragment>()
        val link = mLinkInfoObj ?: fragments.firstOrNull()?.linkInfo ?: return
        if (!UserUtils.checkLogin(mContext)) return
        addDisposable(
            ApiClient.getApi().likeLinkCombo(getLinkId(), getPageSource())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<*>>() {
                    override fun onNext(result: Result<*>) {
                        if (!isActive()) return
                        if ("1" != link.is_award_link) {
                            link.is_award_link = "1"
                            link.link_award_num = ((link.link_award_num?.toIntOrNull() ?: 0) + 1).toString()
                        }
                        link.is_favour = "1"
                        setComboDone(true)
                        onUpdateLinkOptUpView(link.is_award_link, link.link_award_num)
                        refreshLinkState()
                        for (fragment in fragments) {
                            fragment.onComboLiked()
                            fragment.onComboFavoured()
                        }
                    }
                })
        )
    }

    /** Undoes what a failed combo showed. */
    open fun resetButtonState() {
        refreshLinkState()
    }

    /** The bar's like and favour buttons as the post has them. */
    fun refreshLinkState() {
        val link = mLinkInfoObj ?: return
        val bar = getBottomEditorBar()
        bar.setLikeBtnCheckState("1" == link.is_award_link, false)
        bar.setCollectBtnCheckState("1" == link.is_favour, false)
    }

    /** The bar's counts: likes and, for an article, its battery charges. */
    fun refreshBottomBar() {
        val link = mLinkInfoObj ?: return
        val bar = getBottomEditorBar()
        bar.setLikeBtnText(link.link_award_num ?: "0")
        bar.setChargeBtnText(link.battery?.count ?: "0")
    }

    /** "1" turns the comment bar off. */
    fun updateCommentDisabled(disableComment: String?) {
        val editor = getBottomEditorBar().editor
        val disabled = "1" == disableComment
        editor.isEnabled = !disabled
        if (disabled) editor.hint = getString(R.string.comment_disabled)
    }

    open fun onUpdateLinkOptUpView(isAward: String?, linkAwardNum: String?) {
        val bar = getBottomEditorBar()
        bar.setLikeBtnCheckState("1" == isAward, false)
        bar.setLikeBtnText(linkAwardNum ?: "0")
    }

    open fun onUpdateFavourLinkView(isFavour: String?) {
        getBottomEditorBar().setCollectBtnCheckState("1" == isFavour, false)
    }

    open fun onUpdateUserFollowStatusView(follow: BBSUserInfoObj?, follow_status: String?) {
        mLinkInfoObj?.follow_status = follow_status
    }

    /** Closes the comment editor: no keyboard, no expression panel, the mask off. */
    fun dismissEditor() {
        val bar = getBottomEditorBar()
        bar.editor.clearFocus()
        hideSoftKeyboard(bar.editor)
        bar.mask.visibility = View.GONE
    }

    /** The next comment is on the post again, not a reply. */
    fun clearEditorState() {
        replyRoot = null
        replyTarget = null
        dismissEditor()
    }

    fun setCommentDraft(draft: String?) {
        commentDraft = draft
        getBottomEditorBar().editor.setText(draft ?: "")
    }

    /** The new comment shows on the comments' first page. */
    fun addCommentToFragment(fragment: PostDetailFragment, result: BBSFloorCommentObj?) {
        fragment.reload()
    }

    /** The post's more menu (delete for the author, report for others). */
    fun showMoreDialog() {
        getCommentsFragment()?.onMoreClick()
    }

    /** Share targets are the share services, which report that they are not available. */
    fun showShareDialog() {
        getCommentsFragment()?.shareToWechat()
    }
}
