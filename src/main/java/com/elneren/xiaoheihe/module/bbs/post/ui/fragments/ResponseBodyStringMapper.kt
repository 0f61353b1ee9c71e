package com.elneren.xiaoheihe.module.bbs.post.ui.fragments

import com.elneren.xiaoheihe.module.bbs.post.ui.fragments.functions.MapFunction
import okhttp3.ResponseBody

/**
 * 从 ResponseBody 读取字符串内容的映射器。
 */
object ResponseBodyStringMapper : MapFunction<ResponseBody, String> {
    fun readBody(responseBody: ResponseBody): String {
        // string() reads the whole body into memory and closes it, so a body can be read only
        // once.
        return responseBody.string()
    }

    override fun apply(t: ResponseBody): String {
        return readBody(t)
    }
}
