package com.elneren.xiaoheihe.module.bbs.post.ui.activitys

import android.content.Context
import android.content.Intent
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
        private const val REQUEST_AT_USER = 0
    }

    private var commentEditor: EditText? = null
    private var replyRoot: BBSCommentObj? = null
    private var replyTarget: BBSCommentObj? = null

    fun getLinkId(): String? = intent.getStringExtra(ARG_LINK_ID)

    fun getHsrc(): String? = intent.getStringExtra(ARG_H_SRC)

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

    fun getBottomBar(): BottomEditorBarPostPageImpl = findViewById<BottomEditorBarPostPageImpl>(R.id.vg_bottom_bar)!!

    /** The panel (made on first use) opens under the bar; the comment sends text, so picture packs are hidden. */
    fun showExpressionPanel() {
        val bar = getBottomBar()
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

    /** Sends the comment bar's text (logged in, not empty); success clears the bar and calls [onCommentPosted]. */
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
                        onCommentPosted(result.result)
                    }
                })
        )
    }

    /** The post's page of comments has come from bbs/app/link/tree. */
    open fun onLinkTreeLoaded(linkTreeResult: BBSLinkTreeResult<BBSLinkTreeObj>?, tag: String?) {
    }

    /** A comment of this page's bar was accepted by the server. */
    open fun onCommentPosted(obj: BBSFloorCommentObj?) {
    }
}
