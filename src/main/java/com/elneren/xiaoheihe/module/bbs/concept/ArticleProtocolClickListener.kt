/*
 * Opens an article collection's protocol when its layout is tapped, passing the layout's context
 * and the article's protocol to Router.openProtocol.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elneren.data.bean.community.ArticleCollectionObj
import com.elneren.xiaoheihe.base.router.Router

/**
 * 处理articleCollection的协议跳转
 * */
class ArticleProtocolClickListener(private val layout: ConstraintLayout, private val article: ArticleCollectionObj) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The context comes from the stored layout, so the clicked view v is never used and may be
        // null.
        Router.openProtocol(layout.context, article.protocol)
    }
}
