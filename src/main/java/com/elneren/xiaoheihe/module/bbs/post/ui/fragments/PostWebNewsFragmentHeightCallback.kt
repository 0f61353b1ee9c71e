/*
 * Receives the page height returned by a script and stores it on the fragment in pixels.
 * onReceiveValue just forwards to setHeightFromScript.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments

import android.webkit.ValueCallback
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbutils.utils.ViewUtils

/**
 * 接收脚本返回的网页高度的回调
 */
class PostWebNewsFragmentHeightCallback(
    private val fragment: PostWebNewsFragment,
) : ValueCallback<String> {

    fun setHeightFromScript(result: String) {
        if (!fragment.isActive) {
            return
        }
        // An empty or literal "null" result leaves the height unchanged; "500" gives dp2px(300) +
        // dp2px(500), about 800 dp in pixels.
        if (!StringUtils.isEmpty(result) && "null" != result) {
            fragment.setJsContentHeight(
                ViewUtils.dp2px(fragment.getHostContext(), 300f) +
                        ViewUtils.dp2px(fragment.getHostContext(), result.toFloat())
            )
        }
    }

    override fun onReceiveValue(value: String) {
        setHeightFromScript(value)
    }
}
