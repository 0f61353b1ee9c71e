/*
 * Single-tap handler for an image in a link post. A visible tag overlay is dismissed first. Only
 * when no tag is showing does a tap open the image viewer over every image URL in the renderer's
 * image list.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter.ViewHolder
import com.elneren.xiaoheihe.bean.bbs.BBSTextObj
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.BasePostPageActivity
import com.elneren.xiaoheihe.utils.imageviewer.ImageViewerHelper

/**
 * 双击点赞检测器的第一个回调
 * 标签可见时隐藏标签，否则打开图片查看器
 */
class DoubleClickUpvoteSingleTap(
    private val vgTag: ViewGroup,
    private val data: BBSTextObj,
    private val renderer: ConceptLinkContentRenderV2,
    private val imageView: ImageView,
    private val holder: ViewHolder
) : () -> Unit {
    
    override fun invoke() {
        if (vgTag.visibility == View.VISIBLE) {
            vgTag.visibility = View.GONE
            // The tag is cleared from the data object as well as hidden on screen, so extra_tag_v2
            // no longer holds it.
            data.extra_tag_v2 = null
        } else {
            // URLs keep the renderer's list order. The viewer opens at the holder's binding
            // adapter position, which is read as an index into this array; for example, position 2
            // opens the third URL.
            val images = ArrayList<String>()
            for (image in ConceptLinkContentRenderV2.getImageList(renderer)) {
                images.add(image.getUrl())
            }
            
            ImageViewerHelper.newBuilder(renderer.getActivity())
                .setImages(ImageViewerHelper.createViewInfo(imageView, holder.getBindingAdapterPosition()), 
                        images.toTypedArray())
                .setCurrentPosition(holder.getBindingAdapterPosition())
                .show()
            
            if (renderer.getActivity() is BasePostPageActivity) {
                EventLogManager.logLaterEvent(EventLogManager.LaterEventObj.LINK)
            }
        }
    }
}
