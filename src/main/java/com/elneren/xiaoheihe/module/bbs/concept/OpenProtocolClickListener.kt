/*
 * Click handler that opens a comment post link card's protocol through Router. It uses the
 * activity given at construction, not the clicked view.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.bean.bbs.CommentPostLinkCardObj

/**
 * 打开协议点击监听器
 * 点击时打开链接卡片的 protocol
 */
class OpenProtocolClickListener(
    private val activity: AppCompatActivity, 
    private val obj: CommentPostLinkCardObj
) : View.OnClickListener {
    
    override fun onClick(v: View) {
        Router.openProtocol(activity, obj.protocol)
    }
}
