package com.elneren.xiaoheihe.module.bbs.post

import android.content.Context
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.ResultVerifyInfoObj
import com.elneren.xiaoheihe.bean.bbs.BBSTextObj
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.JsonUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Forwards a post to the user's moments: a new post (bbs/app/api/link/post, link tag 21) that
 * carries forward_id and the user's words. The same request as ShareUtils.postForwardRequest,
 * whose ShareUtils is not built yet.
 */
object PostForwardRequest {
    @JvmStatic
    fun post(context: Context, token: String?, imei: String?, forwardId: String?, desc: StringBuilder, hashtags: List<String>?, progress: Any?): Disposable {
        val text = BBSTextObj()
        text.setType("html")
        text.setText("<p>$desc</p>")
        val params = hashMapOf(
            "topic_ids" to "58144", "link_tag" to "21", "text" to JsonUtils.toJson(listOf(text)),
            "desc" to desc.toString(), "hashtags" to JsonUtils.toJson(hashtags), "forward_id" to (forwardId ?: "")
        )
        val headers = HashMap<String, String>()
        if (!token.isNullOrEmpty() && !imei.isNullOrEmpty()) {
            headers["Cookie"] = imei
        }
        return ApiClient.getApi().postLink(headers, token, null, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<ResultVerifyInfoObj>>() {
                override fun onNext(result: Result<ResultVerifyInfoObj>) {
                    ToastUtils.show(context.getString(R.string.forward_success))
                }
            })
    }
}
