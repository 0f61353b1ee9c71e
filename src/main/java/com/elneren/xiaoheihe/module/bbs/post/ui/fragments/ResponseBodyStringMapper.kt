/*
 * An RxJava Function that maps an OkHttp ResponseBody to its full text through string(), which
 * reads the body to the end and closes it, so each body can be mapped once.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments

import io.reactivex.functions.Function
import okhttp3.ResponseBody

/**
 * 从 ResponseBody 读取字符串内容的映射器。
 */
object ResponseBodyStringMapper : Function<ResponseBody, String> {
    fun readBody(responseBody: ResponseBody): String {
        return responseBody.string()
    }

    override fun apply(t: ResponseBody): String {
        return readBody(t)
    }
}
