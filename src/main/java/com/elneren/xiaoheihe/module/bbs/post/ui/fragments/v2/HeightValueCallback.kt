/*
 * Takes the text a page script hands back and stores it as the fragment's web content height,
 * converted from dp to pixels with a 300dp margin added.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import android.webkit.ValueCallback
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbutils.utils.ViewUtils

class HeightValueCallback(
    private val fragment: PostWebNewsFragmentV2
) : ValueCallback<String> {
    override fun onReceiveValue(value: String) {
        if (!fragment.isActive) {
            return
        }
        // An empty result or the literal text null is dropped, leaving the earlier height in
        // place. For example, "500" gives px(300dp) plus px(500dp), each converted on its own.
        if (StringUtils.isEmpty(value) || "null" == value) {
            return
        }
        // Height reported by the page script, plus 300dp
        fragment.setWebContentHeight(
            ViewUtils.dp2px(fragment.getPageContext(), 300f) +
                ViewUtils.dp2px(fragment.getPageContext(), value.toFloat())
        )
    }
}
