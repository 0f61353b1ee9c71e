/*
 * Maps an OkHttp response body to its full text by reading it whole.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import okhttp3.ResponseBody
import io.reactivex.functions.Function

object BodyStringMapper : Function<ResponseBody, String> {
    override fun apply(t: ResponseBody): String = t.string()
}
