package com.elneren.xiaoheihe.module.bbs.adapter.viewholder.binder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.module.bbs.adapter.viewholder.LinkViewModel
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper
import com.elneren.xiaoheihe.utils.ImageLoader

/**
 * Binds a post row of a LinkListAdapter (the layouts of LinkHelper.getLinkLayoutID): title,
 * description, author and first thumbnail; a tap opens the post.
 */
class LinkViewBinder private constructor(private val model: LinkViewModel) {

    fun bindView(holder: BaseRecyclerAdapter.ViewHolder, item: BBSLinkObj) {
        holder.getView<TextView>(R.id.tv_title)?.text = item.title
        holder.getView<TextView>(R.id.tv_description)?.text = item.description
        holder.getView<TextView>(R.id.tv_name)?.text = item.user?.username
        holder.getView<ImageView>(R.id.iv_thumb)?.let { thumb ->
            val url = item.thumbs?.firstOrNull()
            thumb.visibility = if (url == null) View.GONE else View.VISIBLE
            if (url != null) ImageLoader.loadImage(url, thumb)
        }
        holder.itemView.setOnClickListener { BBSLinkHelper.openLink(model.context, item) }
    }

    companion object {
        @JvmStatic
        fun create(model: LinkViewModel): LinkViewBinder = LinkViewBinder(model)
    }
}
