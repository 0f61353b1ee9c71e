package com.elneren.xiaoheihe.module.bbs.post.ui.fragments

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeResult
import com.elneren.xiaoheihe.module.bbs.PostDetailFragment
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.elneren.xiaoheihe.utils.ToastUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

/**
 * The post of a web-news or wiki page: the post page ([PostDetailFragment]: author, like, favour,
 * comment floors) whose body, the post's HTML, shows in a WebView. Once the page has loaded, its
 * script reports the content height ([PostWebNewsFragmentHeightCallback]) and the reading progress
 * is taken ([PostWebNewsFragmentScrollUpdater]).
 */
class PostWebNewsFragment : PostDetailFragment() {
    companion object {
        private const val CONTENT_HEIGHT_SCRIPT = "document.body.scrollHeight"

        @JvmStatic
        fun newInstance(hSrc: String?, linkId: String?, rootCommentId: String?): PostWebNewsFragment {
            val fragment = PostWebNewsFragment()
            fragment.arguments = PostDetailFragment.newInstance(hSrc, linkId, rootCommentId).arguments
            return fragment
        }
    }

    private var webView: WebView? = null
    private var jsContentHeight = 0
    private var webContentHeight = 0
    private var webViewHeight = 0
    private var readPercent = 0

    override fun initView(rootView: View) {
        super.initView(rootView)
        customView.findViewById<View>(R.id.tv_post_content).visibility = View.GONE
        webView = customView.findViewById(R.id.wv_post_content)
        webView!!.visibility = View.VISIBLE
        webView!!.settings.javaScriptEnabled = true
        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                view.evaluateJavascript(CONTENT_HEIGHT_SCRIPT, PostWebNewsFragmentHeightCallback(this@PostWebNewsFragment))
                view.post(PostWebNewsFragmentScrollUpdater(this@PostWebNewsFragment))
            }
        }
    }

    /** The first page of the tree brings the post, whose HTML goes into the WebView. */
    override fun onLinkTreeLoaded(result: BBSLinkTreeResult<BBSLinkTreeObj>): Boolean {
        val link = result.result?.link
        if (!super.onLinkTreeLoaded(result)) {
            return false
        }
        if (link != null) {
            webView?.loadDataWithBaseURL(link.share_url, link.description ?: "", "text/html", "utf-8", null)
        }
        return true
    }

    fun getHostContext(): Context = mContext

    fun getWebView(): WebView? = webView

    fun executeJs(js: String) {
        webView?.evaluateJavascript(js, null)
    }

    /** The title bar's icon: the post's more menu (delete for the author, report for others). */
    fun onTitleBarIconClick() {
        onMoreClick()
    }

    /** Shares a page (title, text, address, picture) to the first platform of the share sheet; the outcome is shown. */
    fun showShare(title: String?, description: String?, url: String?, image: UMImage, showForward: Boolean) {
        val web = UMWeb(url)
        web.setTitle(title)
        web.setDescription(description)
        web.setThumb(image)
        ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).withText(title).setCallback(object : UMShareListener {
            override fun onStart(media: SHARE_MEDIA) {}
            override fun onResult(media: SHARE_MEDIA) = ToastUtils.show(R.string.share_success)
            override fun onError(media: SHARE_MEDIA, t: Throwable) = ToastUtils.show(R.string.share_fail)
            override fun onCancel(media: SHARE_MEDIA) {}
        }).share()
    }

    /** The WebView's height, from the page script's content height (in pixels). */
    fun setJsContentHeight(height: Int) {
        jsContentHeight = height
        webView?.layoutParams?.let {
            it.height = height
            webView!!.layoutParams = it
        }
    }

    fun setWebContentHeight(height: Int) {
        webContentHeight = height
    }

    fun setWebViewHeight(height: Int) {
        webViewHeight = height
    }

    /** The height of the post's content. */
    fun getTotalHeight(): Int = webContentHeight

    /** How far the content has been read: the part shown in the WebView. */
    fun getReadHeight(): Int = Math.min(webViewHeight, webContentHeight)

    fun setReadPercent(percent: Int) {
        readPercent = percent
    }
}
