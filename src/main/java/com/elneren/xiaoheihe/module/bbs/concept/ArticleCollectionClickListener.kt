/*
 * Click handler that opens an article collection's protocol string through Router.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import android.view.View
import com.elneren.data.bean.community.ArticleCollectionObj
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.databinding.ArticleCollectionBinding

/**
 * 文章合集点击监听器
 * 处理文章合集的点击跳转
 */
class ArticleCollectionClickListener(
    private val binding: ArticleCollectionBinding, 
    private val article: ArticleCollectionObj
) : View.OnClickListener {
    
    override fun onClick(v: View) {
        // The context comes from the bound llArticleCollection view, and the clicked view v is
        // ignored.
        val context = binding.llArticleCollection.context
        Router.openProtocolFromContext(context, article.protocol)
    }
}
