package com.elneren.xiaoheihe.module.bbs.post_edit

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.hbcommon.analytics.PagePath
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.hbmmkv.MMKVManager
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page.NewLinkEditFragmentViewModel
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.ActivityPostSettingViewModel
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils
import com.elneren.xiaoheihe.module.webview.WebViewManagerEx
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@PagePath(path = "/bbs/post")
class NewLinkEditFragment : BaseFragment(),
    View.OnClickListener,
    BbsUtils.BbsUtilsListener,
    EditorActionListener,
    ExpressionPanel.ExpressionPanelListener,
    ExpressionPanel.ExpressionPanelCallback,
    PostEditPage,
    PostEditAdapter.PostEditAdapterListener,
    PostSettingListener,
    AutoSaveListener,
    FeatureHost {

    companion object {
        /**
         * Exposed as a plain static field so an installed patch can be set here and picked up by
         * the PatchProxy guards.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val KEY_POST_INFO = "post_info"

        private var cachedTopicIds: String? = null
    }

    private lateinit var bottomContainer: ViewGroup
    private lateinit var hbWebEditorWrapper: HbWebEditorWrapper
    private lateinit var rootContainer: ViewGroup
    private lateinit var toolbarContainer: ViewGroup
    private lateinit var vg_menu_format: ViewGroup
    private lateinit var vg_menu_element: LinearLayout

    private lateinit var formatViewA: PostFormatView
    private lateinit var formatViewB: PostFormatView
    private lateinit var formatViewC: PostFormatView

    private lateinit var divider2: View
    private lateinit var bottomFormatView: PostFormatView
    private lateinit var firstMoreView: PostMoreView
    private lateinit var thirdMoreView: PostMoreView
    private lateinit var fourthMoreView: PostMoreView
    private lateinit var flContainer: FrameLayout

    private lateinit var formatIcon: ImageView
    private lateinit var iv_emoji: ImageView
    private lateinit var previewIcon: ImageView

    private lateinit var referenceText: TextView
    private var postSettingViewModel: ActivityPostSettingViewModel? = null
    private lateinit var viewModel: NewLinkEditFragmentViewModel

    private var expressionHelper: ExpressionPanel? = null

    private var draftContent: String? = null
    private var autoSaveEnabled = true
    private var expressionPending = false
    private var jsBroadcastReceiver: LinkEvaluateJSBroadcastReceiver? = null
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        // When a patch is installed for this method, the patch runs instead and the body below is
        // skipped; the same guard heads each override.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 38391, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // Activity-scoped, so the post settings are shared with other fragments of the same
        // activity; the editor view model below lives only as long as this fragment.
        postSettingViewModel = ViewModelProvider(requireActivity()).get(ActivityPostSettingViewModel::class.java)
        viewModel = ViewModelProvider(this).get(NewLinkEditFragmentViewModel::class.java)
        // Only a fresh start opens a new session; a re-creation with saved state keeps the same
        // id. The id is epoch seconds as text, e.g. 1700000000123 ms gives "1700000000".
        if (savedInstanceState == null) {
            EventLogManager.setSessionId((System.currentTimeMillis() / 1000).toString())
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 38404, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        // This flag is reset on every destroy, not only when the activity is finishing.
        MMKVManager.putBoolean("post", "postMMKV_POST_PLAN_TIP", false, false)
        // The session is cleared only when the host activity is finishing, so a fragment destroyed
        // by a configuration change keeps its session.
        if (mContext.isFinishing) {
            EventLogManager.setSessionId(null)
        }
    }

    override fun onRegisterReceiver() {
        val changeQuickRedirect2 = changeQuickRedirect
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect2, false, 38405, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onRegisterReceiver()
        jsBroadcastReceiver = LinkEvaluateJSBroadcastReceiver()
        // Editor script requests arrive as this broadcast action; the receiver is released in
        // onUnRegisterReceiver.
        registerReceiver(jsBroadcastReceiver, "com.elneren.xiaoheihe.WEB_POST_EVALUATE_JS")
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 38436, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        cachedTopicIds = draftContent
    }

    override fun onUnRegisterReceiver() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 38408, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onUnRegisterReceiver()
        unregisterReceiver(jsBroadcastReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 38403, arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // Launched in the view lifecycle scope, so the 1.5 s wait and the load are cancelled if
        // the view is destroyed first; the WebView is never touched after teardown.
        viewLifecycleOwner.lifecycleScope.launch {
            // Use the cached editor page; if it is missing, wait and fetch it from the remote address
            var cachedLocalHbEditFile: File? = WebViewManagerEx.retrieveCachedLocalHtml("web_link", "hb_editor.html")
            if (cachedLocalHbEditFile == null) {
                // A first miss is retried once after 1.5 s, this time passing the remote editor
                // address as the source.
                delay(1500L)
                cachedLocalHbEditFile = WebViewManagerEx.retrieveCachedLocalHtml("web_link", "hb_editor.html", "https://editor.example/bbs/link/editor")
            }
            val localFile = cachedLocalHbEditFile
            // If both attempts fail, the editor page stays unloaded and only a log line records
            // it.
            if (localFile == null) {
                HBLog.v("[onViewCreated] WebViewManagerEx.retrieveCachedLocalHtml() failed")
                return@launch
            }
            hbWebEditorWrapper.webView.loadUrl(WebViewManagerEx.resolveLocalHtmlUrl(localFile))
        }
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 38433, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        if (v != null) {
            when (v.id) {
                R.id.iv_at -> {
                    showSelectDialog(null)
                }
                R.id.iv_emoji -> {
                    notifyPostTabActivity()
                    if (expressionPending) {
                        // Expression panel is open: close it and bring the soft keyboard back
                        expressionPending = false
                        expressionHelper?.hidePanel()
                        val imm = mContext.getSystemService("input_method") as InputMethodManager
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                    } else {
                        if (hasUnsavedChanges()) {
                            hideKeyboard(mContext)
                            hideMenus()
                            showExpressionPanel()
                        } else runWithPostTabModel {
                            // The block may run after this fragment is no longer active; in that
                            // case nothing is refreshed.
                            if (!isActive) {
                                return@runWithPostTabModel
                            }
                            refreshLinkEditor(this@NewLinkEditFragment)
                            refreshPostState(this@NewLinkEditFragment)
                        }
                    }
                    // The icon follows the panel state after the click: a keyboard icon while the
                    // expression panel is pending, an emoji icon otherwise.
                    iv_emoji.setImageResource(
                        if (expressionPending) R.drawable.bbs_keyboard_filled_24x24
                        else R.drawable.bbs_emoji_filled_24x24
                    )
                }
                R.id.iv_format -> {
                    notifyPostTabActivity()
                    runWithPostTabModel()
                    hideKeyboard(mContext)
                    if (expressionHelper != null) {
                        expressionPending = false
                        expressionHelper?.hidePanel()
                    }
                    // The format menu and the element menu are mutually exclusive. Opening either
                    // one first dismisses the keyboard and the expression panel, and a second tap
                    // on the same icon closes it.
                    vg_menu_element.visibility = View.GONE
                    if (vg_menu_format.visibility == View.VISIBLE) vg_menu_format.visibility = View.GONE
                    else vg_menu_format.visibility = View.VISIBLE
                }
                R.id.iv_more -> {
                    hideKeyboard(mContext)
                    if (expressionHelper != null) {
                        expressionPending = false
                        expressionHelper?.hidePanel()
                    }
                    vg_menu_format.visibility = View.GONE
                    if (vg_menu_element.visibility == View.VISIBLE) vg_menu_element.visibility = View.GONE
                    else vg_menu_element.visibility = View.VISIBLE
                }
                R.id.iv_picture -> {
                    clearEditState()
                }
                R.id.iv_preview_img -> {
                    autoSaveDraft()
                }
                R.id.iv_redo -> {
                    notifyPostTabActivity()
                    runWithPostTabModel()
                    hbWebEditorWrapper.execCommand("redo")
                }
                R.id.iv_undo -> {
                    notifyPostTabActivity()
                    runWithPostTabModel()
                    hbWebEditorWrapper.execCommand("undo")
                }
                R.id.siv_article_type -> {
                    showArticleTypeMenu()
                }
                R.id.vg_add_topics -> {
                    showSelectDialog()
                }
            }
        }
    }
}
