package com.elneren.xiaoheihe.module.bbs.post.ui.fragments

class PostWebNewsFragmentScrollUpdater(
    private val fragment: PostWebNewsFragment
) : Runnable {
    override fun run() {
        val v = fragment.getWebView()
        // The height is multiplied by the full scale and then cut to an Int; no WebView gives 0.
        val webViewHeight: Int = ((v?.contentHeight ?: 0) * (v?.scale ?: 1f)).toInt()

        fragment.setWebContentHeight(webViewHeight)
        fragment.setWebViewHeight(v?.height ?: 0)
        // Skipped when the total is 0; reading 450 of 1800 gives 25.
        if (fragment.getTotalHeight() != 0) {
            fragment.setReadPercent((1.0f * fragment.getReadHeight() / fragment.getTotalHeight() * 100).toInt())
        }
    }

}
