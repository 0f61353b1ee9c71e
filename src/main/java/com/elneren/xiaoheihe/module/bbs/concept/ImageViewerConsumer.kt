/*
 * Float consumer that makes the same choice as the single-tap handler. It either hides a visible
 * tag overlay and clears extra_tag_v2, or opens the image viewer over the renderer's images. When
 * the viewer opens, the received offset is handed to it and the transition animation is turned
 * off.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.util.Consumer
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter.ViewHolder
import com.elneren.xiaoheihe.bean.bbs.BBSTextObj
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.BasePostPageActivity
import com.elneren.xiaoheihe.utils.imageviewer.ImageViewerHelper

/**
 * 图片查看器消费者
 * 标签可见时隐藏标签，否则打开图片查看器
 */
class ImageViewerConsumer(
    private val vgTag: ViewGroup,
    private val data: BBSTextObj,
    private val renderer: ConceptLinkContentRenderV2,
    private val imageView: ImageView,
    private val holder: ViewHolder
) : Consumer<Float> {
    
    /**
     * accept only delegates, so showImages can also be called directly with an offset.
     */
    override fun accept(t: Float) {
        showImages(t)
    }
    
    /**
     * 打开图片查看器
     */
    fun showImages(offset: Float) {
        // In the tag branch the offset is not used at all.
        if (vgTag.visibility == View.VISIBLE) {
            vgTag.visibility = View.GONE
            data.extra_tag_v2 = null
        } else {
            val images = ArrayList<String>()
            for (image in ConceptLinkContentRenderV2.getImageList(renderer)) {
                images.add(image.getUrl())
            }
            
            val helper = ImageViewerHelper.newBuilder(renderer.getActivity())
            helper.setImages(ImageViewerHelper.createViewInfo(imageView, holder.getBindingAdapterPosition()), 
                    images.toTypedArray())
                .setCurrentPosition(holder.getBindingAdapterPosition())
                .setOffset(offset)
                .setTransitionEnabled(false)
                .show()
            
            if (renderer.getActivity() is BasePostPageActivity) {
                EventLogManager.logLaterEvent(EventLogManager.LaterEventObj.LINK)
            }
        }
    }
}
