/*
 * Lets a router request continue only when UserUtils reports a logged-in user; otherwise it ends
 * the request with code 301 and then starts RegisterOrLoginActivityV2 from the request's context.
 */
package com.elneren.xiaoheihe.module.account

import android.content.Intent
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.utils.UserUtils
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriInterceptor
import com.sankuai.waimai.router.core.UriRequest

class LoginInterceptor : UriInterceptor {
    override fun intercept(request: UriRequest, callback: UriCallback) {
        if (UserUtils.isLoggedIn()) {
            ToastUtils.show("已经登录！")
            callback.onNext() // 已经登录
        } else {
            ToastUtils.show("未登录，重定向至登陆页！")
            // The request is finished here, before the login screen is launched, so routing stops
            // and does not go on to the original target.
            callback.onComplete(301) // 未登录
            // 重定向至登陆页
            val loginIntent = Intent(request.context, RegisterOrLoginActivityV2::class.java)
            request.context.startActivity(loginIntent)
        }
    }
}
