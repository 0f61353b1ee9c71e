package com.elneren.xiaoheihe.module.bbs.post_edit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.hbcommon.analytics.PageTrack
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.bean.KeyDescObj
import com.elneren.hbcommon.utils.LogUtils
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.hbexpression.bean.ExpressionObj
import com.elneren.hbutils.utils.JsonUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.bean.bbs.LinkDraftObj
import com.elneren.xiaoheihe.bean.bbs.LinkImageObj
import com.elneren.xiaoheihe.module.account.component.SettingItemView
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils
import com.elneren.xiaoheihe.utils.UrlUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.File
import java.util.ArrayList
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * 帖子编辑页，承载 Web 编辑器、工具栏、表情面板和编辑相关设置。
 */
@PageTrack(path = "/bbs/post")
class NewLinkEditFragment :
    BaseFragment(),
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
    companion object {
        @Suppress("ktlint:standard:property-naming")
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val KEY_GAMES: String = "games"

        const val KEY_EDIT: String = "edit"

        const val TOPIC_INFOS_KEY: String = "topicinfos"
        const val PAGE_TYPE_KEY: String = "page_type"

        fun getEDIT_LINK_ORIGIN_ID(): String? {
            // If a Robust patch reports the call as supported, the patch's result is returned and
            // the body below never runs. Every proxied method here follows this pattern.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38565, arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String?
            }
            return getPageTypeKeyValue()
        }

        fun getACTION_WEB_POST_EVALUATE_JS_RESULT(): Array<Int> {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38567, arrayOf<Class<*>>(), Array<Int>::class.java)
            if (result.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return result.result as Array<Int>
            }
            return getRatioOptions()
        }

        fun getBROADCASTRECEIVERINTENTFILTER_WEB_POST(): Array<Int> {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38569, arrayOf<Class<*>>(), Array<Int>::class.java)
            if (result.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return result.result as Array<Int>
            }
            return getWidthOptions()
        }

        fun getLIST_RATIO_VALUES_FROM_PICUTRE_SELECTION(): Array<Int> {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38568, arrayOf<Class<*>>(), Array<Int>::class.java)
            if (result.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return result.result as Array<Int>
            }
            return getCachedIntegers()
        }

        fun getPre_Post_Id(): Pattern {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38563, arrayOf<Class<*>>(), Pattern::class.java)
            if (result.isSupported) {
                return result.result as Pattern
            }
            return getLinkPattern()
        }

        /** 解码协议链接，去掉前 11 个字符后按 JSON 解析为 [WebProtocolObj]，失败时返回 null。 */
        fun fromJson(url: String?): WebProtocolObj? {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 38570, arrayOf<Class<*>>(String::class.java), WebProtocolObj::class.java)
            if (result.isSupported) {
                return result.result as WebProtocolObj?
            }
            var protocolObj: WebProtocolObj? = null
            try {
                val urlDecoder: String = UrlUtils.decodeUrlString(url, "utf-8")

                // The first 11 characters of the decoded link are dropped before JSON parsing. A
                // link shorter than 11 characters throws here, and the catch below turns that into
                // a null result.
                val substring: String = urlDecoder.substring(11)
                protocolObj = JsonUtils.fromJson(substring, WebProtocolObj::class.java)
            } catch (e: Exception) {
                LogUtils.d("zzzz", "Parse WebProtocol failed:$url")
                e.printStackTrace()
            }
            return protocolObj
        }

        fun setDraft(drafts: String?) {
            if (PatchProxy.proxy(arrayOf<Any?>(drafts), this, changeQuickRedirect, false, 38566, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            setPageTypeKeyValue(drafts)
        }

        fun setPre_post_id(patten: Pattern) {
            if (PatchProxy.proxy(arrayOf<Any>(patten), this, changeQuickRedirect, false, 38564, arrayOf<Class<*>>(Pattern::class.java), Void.TYPE).isSupported) {
                return
            }
            setLinkPattern(patten)
        }

        /**
         * At-mentions and tags are saved only for post types 10, 12, 13 and 14. Any other value,
         * including 0, returns false.
         */
        fun canSaveAtAndTag(post_type: Int): Boolean =
            post_type == 14 ||
                post_type == 12 ||
                post_type == 10 ||
                post_type == 13

        /**
         * Selected topics are saved for a narrower set than at-mentions and tags: only types 10
         * and 12.
         */
        fun canSaveSelectedTopic(post_type: Int): Boolean = post_type == 12 || post_type == 10
    }

    /** Web 编辑器容器。 */
    private lateinit var webEditorWrapper: HbWebEditorWrapper

    private lateinit var bottomContainer: ViewGroup

    private lateinit var pictureIcon: ImageView
    private lateinit var formatIcon: ImageView
    private lateinit var emojiIcon: ImageView
    private lateinit var atIcon: ImageView
    private lateinit var moreIcon: ImageView
    private lateinit var ivUndo: ImageView
    private lateinit var ivRedo: ImageView

    private lateinit var addTopicsGroup: ViewGroup

    private lateinit var ivPreviewImg: ImageView

    private lateinit var formatViewB: PostFormatView
    private lateinit var formatViewC: PostFormatView

    private lateinit var articleTypeItem: SettingItemView
    private lateinit var reprintTipsItem: SettingItemView
    private lateinit var authItem: SettingItemView

    private lateinit var toolbarContainer: ViewGroup

    private lateinit var scrollerLayout: ConsecutiveScrollerLayout

    private lateinit var rootContainer: ViewGroup

    private lateinit var menuElement: LinearLayout

    private lateinit var firstMoreView: PostMoreView
    private lateinit var moreView: PostMoreView
    private lateinit var thirdMoreView: PostMoreView
    private lateinit var fourthMoreView: PostMoreView
    private lateinit var moreViewBottom: PostMoreView

    private lateinit var divider: View
    private lateinit var divider2: View

    /** 底部“更多”面板各入口共用的点击监听。 */
    private var clickListener: View.OnClickListener = View.OnClickListener { }

    private var draft: LinkDraftObj? = null

    // 软键盘是否处于弹出状态
    private var keyboardVisible = false

    private var tempImageFile: File? = null

    private val imageList: ArrayList<LinkImageObj> = arrayListOf()

    private var expressionPending: Boolean = false

    private var expressionHelper: ExpressionPanel? = null

    private var selectedTopics: ArrayList<BBSTopicObj>? = ArrayList()

    private var keyDescList2: ArrayList<KeyDescObj>? = ArrayList()

    override fun registerEvents() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38432, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.registerEvents()
        atIcon.setOnClickListener(this)
        emojiIcon.setOnClickListener(this)
        pictureIcon.setOnClickListener(this)
        formatIcon.setOnClickListener(this)
        moreIcon.setOnClickListener(this)
        ivUndo.setOnClickListener(this)
        ivRedo.setOnClickListener(this)
        addTopicsGroup.setOnClickListener(this)
        ivPreviewImg.setOnClickListener(this)
        articleTypeItem.setOnClickListener(this)
        reprintTipsItem.setOnClickListener(this)
        authItem.setOnClickListener(this)
        // The current value of clickListener is handed over here. Reassigning the property after
        // registration does not reach these five views, which keep the earlier listener (a no-op
        // by default).
        firstMoreView.setOnClickListener(clickListener)
        moreView.setOnClickListener(clickListener)
        thirdMoreView.setOnClickListener(clickListener)
        fourthMoreView.setOnClickListener(clickListener)
        moreViewBottom.setOnClickListener(clickListener)
        // lastScrollY is local to this registration and is captured by the listener. Each call to
        // registerEvents starts it again from 0.
        var lastScrollY = 0
        // The threshold is 125dp converted to pixels, so it depends on screen density. At density
        // 2 it is 250px.
        val scrollThreshold = ViewUtils.dp2px(getViewContext(), 125.0f)
        scrollerLayout.setOnVerticalScrollChangeListener { _, scrollY, _, _ ->
            // 滚动距离超过阈值后记录新的位置
            if (abs(scrollY - lastScrollY) > scrollThreshold) {
                lastScrollY = scrollY
            }
        }
    }

    override fun onKeyboardVisibilityChanged(visible: Boolean, height: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (visible) 1 else 0).toByte(), height),
                this,
                changeQuickRedirect,
                false,
                38515,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE, java.lang.Integer.TYPE),
                Void.TYPE,
            ).isSupported
        ) {
            return
        }
        // The keyboard counts as visible only when it is reported visible and the height is
        // non-negative. A negative height with visible=true is treated as hidden.
        keyboardVisible = visible && height >= 0
        // Opening the keyboard closes the expression panel and clears the pending flag, so the two
        // panels are not shown together.
        if (expressionHelper != null && visible) {
            expressionPending = false
            expressionHelper?.hide()
        }
        // keyboardVisible and the panel state are updated first so these three refreshes read the
        // new values.
        refreshToolbarState()
        refreshInputPanels()
        refreshBottomLayout()
    }

    override fun onExpressionSelected(obj: ExpressionObj?) {
        if (PatchProxy.proxy(arrayOf<Any?>(obj), this, changeQuickRedirect, false, 38518, arrayOf<Class<*>>(ExpressionObj::class.java), Void.TYPE).isSupported) {
            return
        }
        webEditorWrapper.insertExpression(obj)
    }

    @Deprecated(message = "新版本web编辑器已废弃该接口, 后续删除", replaceWith = ReplaceWith("JS_FUN_CALLBACK"))
    override fun onWebEditorCallback(data: String?) {
    }

    /** 接收需要在 Web 编辑器中执行的 JS，仅处理当前编辑页对应的广播。 */
    inner class LinkEvaluateJSBroadcastReceiver : BroadcastReceiver() {
        @Suppress("ktlint:standard:property-naming")
        private var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun onReceive(
            context: Context,
            intent: Intent,
        ) {
            if (PatchProxy.proxy(arrayOf<Any>(context, intent), this, changeQuickRedirect, false, 38571, arrayOf<Class<*>>(Context::class.java, Intent::class.java), Void.TYPE).isSupported) {
                return
            }
            // Broadcasts are ignored unless the fragment is active, the action matches, and
            // linkDetailId is non-null and equal to getEDIT_LINK_ORIGIN_ID(). This keeps other
            // editor pages from running script meant for a different one.
            if (isActive() && "com.elneren.xiaoheihe.WEB_POST_EVALUATE_JS" == intent.action && linkDetailId != null && linkDetailId == getEDIT_LINK_ORIGIN_ID()) {
                // A missing or empty extra becomes null, and then nothing is evaluated.
                val value = intent.getStringExtra("KEY_WEB_POST_EVALUATE_JS")?.takeIf { it.isNotEmpty() }
                value?.let { webEditorWrapper.evaluateJs(it) }
            }
        }
    }
}
