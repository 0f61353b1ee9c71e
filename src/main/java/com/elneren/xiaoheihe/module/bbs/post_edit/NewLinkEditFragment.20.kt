package com.elneren.xiaoheihe.module.bbs.post_edit

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.google.gson.JsonObject
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.data.bean.community.LinkTagsTopicsReportType
import com.elneren.hbcommon.analytics.PageRoute
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.utils.ListUtils
import com.elneren.hbexpression.ExpressionPanel.ExpressionPanelCallback
import com.elneren.hbexpression.ExpressionPanel.ExpressionPanelListener
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.bean.bbs.HashtagObj
import com.elneren.xiaoheihe.bean.bbs.TopicHashtagWrapper
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post_edit.PostEditAdapter.PostEditAdapterListener
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils.BbsUtilsListener
import com.elneren.xiaoheihe.module.webview.MessageCallback
import com.elneren.xiaoheihe.module.webview.WebUrlUtils
import com.elneren.xiaoheihe.utils.WebJsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@PageRoute(path = "/bbs/post")
class NewLinkEditFragment : BaseFragment(), View.OnClickListener, BbsUtilsListener, EditorActionListener, ExpressionPanelListener, ExpressionPanelCallback, PostEditListener, PostEditAdapterListener, PostSettingListener, AutoSaveListener , FeatureHost {

    private lateinit var rootContainer: ViewGroup
    private lateinit var toolbarContainer: ViewGroup
    private lateinit var bottomContainer: ViewGroup
    private lateinit var scrollerLayout: ConsecutiveScrollerLayout

    private lateinit var hbWebEditorWrapper: HbWebEditorWrapper
    private lateinit var linkEditHashTagManager: LinkEditHashTagManager

    private lateinit var firstMoreView: PostMoreView
    private lateinit var thirdMoreView: PostMoreView
    private lateinit var fourthMoreView: PostMoreView
    private lateinit var divider: View
    private lateinit var moreViewBottom: PostMoreView
    private lateinit var moreView: PostMoreView
    private lateinit var menuElement: LinearLayout

    private lateinit var closeButton: ImageView
    private lateinit var ivRedo: ImageView
    private lateinit var bottomToolbar: LinearLayout

    private lateinit var articlePreviewView:View
    private lateinit var contentView:View
    private lateinit var ivPreviewImg:ImageView
    private lateinit var referenceText:TextView
    private lateinit var blockquoteFormat:PostFormatView

    private lateinit var flContainer: FrameLayout
    private lateinit var formatViewA:PostFormatView
    private lateinit var formatViewB:PostFormatView
    private lateinit var formatViewC:PostFormatView
    private lateinit var formatView5:PostFormatView
    private lateinit var bottomFormatView:PostFormatView
    private lateinit var divider2: View


    private lateinit var rootView: View

    private var lastTimestamp: Long = 0L
    private var pendingText: String? = null
    private var source: String? = null
    private var extraJson: JsonObject? = null
    private var postType: Int = 0
    private var selectedTopics: ArrayList<BBSTopicObj>? = ArrayList()

    override fun onLinkChanged(url: String?) {
        // When a Robust patch is installed for this method, the proxy runs it and reports
        // isSupported, so the original body below is skipped. Every method here starts with the
        // same guard.
        if (PatchProxy.proxy(arrayOf<Any?>(url), this, NewLinkEditFragment.changeQuickRedirect, false, 38411, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Empty links are ignored, and so are links that arrive after the view is destroyed,
        // because the handler needs the editor's WebView.
        if (!url.isNullOrEmpty() && !isViewDestroyed()) {
            val obj = WebJsUtils.parseProtocol(url)
            WebJsUtils.protocolHandler
                .handle(mContext, hbWebEditorWrapper.getWebView(), obj, object : MessageCallback {
                    @JvmField
                    var changeQuickRedirect: ChangeQuickRedirect? = null
                    // App-scheme links are opened natively as a side effect, but the URL is always
                    // returned unchanged.
                    override fun handleUrl(url: String): String {
                        val patch = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 38659, arrayOf<Class<*>>(String::class.java), String::class.java)
                        if (patch.isSupported) {
                            return patch.result as String
                        }
                        if (WebUrlUtils.isAppUrl(url)) {
                            WebJsUtils.openUrl(mContext, url)
                        }
                        return url
                    }

                    override fun onProtocolHandled(obj: WebProtocolObj) {
                        if (PatchProxy.proxy(arrayOf(obj), this, changeQuickRedirect, false, 38660, arrayOf(WebProtocolObj::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        // The protocol can finish after the fragment has stopped being active; the
                        // editor's JS is only evaluated while it is still active.
                        if (!isActive()) return
                        val jsFunc = obj.valueOf("jsfunc")
                        jsFunc?.let { hbWebEditorWrapper.evaluateJs(it) }
                    }
                })
        }
    }

    override fun expressionDeleteClick(view: View?) {
        if (PatchProxy.proxy(arrayOf(view), this, NewLinkEditFragment.changeQuickRedirect, false, 38520, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        hbWebEditorWrapper.execCommand("backspace")
    }

    override fun onChooseTopic(result: ArrayList<TopicHashtagWrapper>?, back: Boolean, callbackFunc: String?) {
        // The boolean is passed to the patch proxy as a byte, 1 for true and 0 for false,
        // alongside its primitive class.
        if (PatchProxy.proxy(arrayOf<Any?>(result, if (back) 1.toByte() else 0.toByte(), callbackFunc), this, NewLinkEditFragment.changeQuickRedirect, false, 38507, arrayOf(ArrayList::class.java, Boolean::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
            return
        }
        notifyPostTabActivity()
        HBLog.write(this::class.simpleName + ", " + "onChooseTopic result = " + result)
        var topicList: ArrayList<BBSTopicObj> = ArrayList<BBSTopicObj>()
        val hashtagKeyList = ArrayList<String>()
        val hashtagArray = ArrayList<HashtagObj>()
        // A null result leaves topics and hashtags untouched, but the back refresh and the JS
        // callback below still run.
        result?.let {
            result.forEach {
                if (it.isTopic) {
                    topicList.add(it.topic!!)
                } else {
                    // A hashtag without a name is still added to the object list, so the two
                    // hashtag lists can differ in length.
                    it.hashtag?.name?.let { hashtagKeyList.add(it) }
                    it.hashtag?.let { it1 -> hashtagArray.add(it1) }
                }
            }
            // The chosen topics replace the previous selection rather than being added to it.
            this.selectedTopics = topicList
            mergeTopicReports(topicList, LinkTagsTopicsReportType.USER_CHOICE)
            linkEditHashTagManager.setHashtagNames(hashtagKeyList)
            linkEditHashTagManager.setHashtagObjs(hashtagArray)
            refreshTopicViews()
            loadPostLimits()
        }
        if (back) {
            refreshPostTab()
        }
        if (!callbackFunc.isNullOrEmpty()) {
            // An empty argument yields a call with no parameters, e.g. callbackFunc "cb" gives
            // window['cb']();
            hbWebEditorWrapper.evaluateJs(java.lang.String.format("window['%s'](%s);", callbackFunc, ""))
        }
    }

    override fun getPageAdditional(): String? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, NewLinkEditFragment.changeQuickRedirect, false, 38521, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported) {
            return patch.result as String?
        }
        // The copy keeps extraJson itself unmodified, so repeated calls never accumulate
        // properties; null falls back to an empty object.
        val postObj:JsonObject = extraJson.let { it -> it?.deepCopy() }?:JsonObject()
        when(postType){
            // Post types 11, 12 and 14 report as "2"; every other value, including the default 0,
            // reports as "1".
            11, 12, 14 ->{
                postObj.addProperty("post_type","2")
            }
            else -> {
                postObj.addProperty("post_type","1")
            }
        }
        // Names are comma-joined with no brackets, e.g. ["a", "b"] gives "a,b", and no hashtags
        // gives "".
        postObj.addProperty("tags",linkEditHashTagManager.getHashtagNames().joinToString(",","",""))
        postObj.addProperty("h_src", arguments?.getString("h_src")?:"")
        if (!ListUtils.isEmpty(source)) {
            postObj.addProperty("source", source)
        }
        return postObj.toString()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * 2097152 bytes is 2 × 1024 × 1024, i.e. 2 MiB.
         */
        const val MAX_FILE_SIZE = 2097152L
        const val DEFAULT_ARTICLE_INFO_KEY = "default_article_info"
    }
}
