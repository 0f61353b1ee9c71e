/*
 * A recycler adapter that binds one image for each post text item. It shows or hides the extra tag
 * row, loads the picture, and routes taps through one SimpleDoubleClickDetector, so single taps
 * and double taps reach different handlers. Two AB switches change how it behaves: one turns off
 * the thumbnail lookup for the first image, and the other stops the cancel handler from being set
 * on the scale layout. All the handlers share the render, the holder and the image view.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import com.elneren.xiaoheihe.abtest.ABTestUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter.ViewHolder
import com.elneren.hbimage.ImageFileNames
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSTextObj
import com.elneren.xiaoheihe.module.bbs.post.utils.PostUtils
import com.elneren.xiaoheihe.module.bbs.post.utils.SimpleDoubleClickDetector
import com.elneren.xiaoheihe.module.common.component.HBTouchToScaleLayout
import java.net.URL

class ImgListAdapter(
    list: List<BBSTextObj>,
    private val render: ConceptLinkContentRender,
    activity: AppCompatActivity,
    layoutId: Int
) : BaseRecyclerAdapter<BBSTextObj>(activity, list, layoutId) {

    override fun onBindViewHolder(holder: ViewHolder?, item: Any?) {
        // The holder is force-unwrapped and the item is cast without a null check, so a null
        // holder or a null item throws here.
        bindImage(holder!!, item as BBSTextObj)
    }

    fun bindImage(holder: ViewHolder, data: BBSTextObj) {
        holder.itemView.setTag(R.id.rb_0, data)
        val expandTagsLayout = holder.getView(R.id.vg_tag) as ViewGroup
        // Tags show only when extra_tag_v2 is non-null. The else branch sets GONE again because a
        // reused holder may still show tags from its last item.
        if (data.extra_tag_v2 != null) {
            expandTagsLayout.visibility = View.VISIBLE
            render.bindContentTags(render.activity(), expandTagsLayout, data.extra_tag_v2)
        } else {
            expandTagsLayout.visibility = View.GONE
        }

        val ivImage = holder.getView(R.id.iv_image) as ImageView
        val ivImageNotFull = holder.getView(R.id.iv_image_not_full) as ImageView

        val scaleLayout = holder.getView(R.id.vg_scale) as HBTouchToScaleLayout
        // When this switch is on, every image loads plainly and no thumbnail is looked up.
        if (ABTestUtils.getBoolean("improve_ab_testdisable_preload_post_picture", false)) {
            ImageFileNames.loadImage(data.url, ivImage)
        } else {
            try {
                // Only position 0 tries a thumbnail. It takes the first thumb URL whose path
                // equals the image's path, ignoring host and query, so two URLs on different hosts
                // with the same path match. A null list or no match gives a null thumbnail.
                if (holder.bindingAdapterPosition == 0) {
                    // 第一张图优先使用路径相同的缩略图
                    val path = URL(data.url).path
                    val thumbURL = render.getThumbUrls()?.firstOrNull {
                        URL(it).path == path
                    }
                    HBLog.info("ConceptLinkContentRender, onBindViewHolder ${holder.bindingAdapterPosition}, data.url = ${data.url}, thumbURL = $thumbURL")
                    ImageFileNames.loadImageWithThumb(data.url, ivImage, thumbURL)
                } else {
                    ImageFileNames.loadImage(data.url, ivImage)
                }
            } catch (e: Exception) {
                HBLog.error("ConceptLinkContentRender, error = $e")
                ImageFileNames.loadImage(data.url, ivImage)
            }
        }

        // The full image is made visible and the not-full variant hidden on every bind, which
        // resets whatever state a recycled holder carries.
        ivImageNotFull.visibility = View.GONE
        ivImage.visibility = View.VISIBLE

        ivImage.scaleType = ImageView.ScaleType.FIT_CENTER

        val sigleTapHandler = SingleTapHandler(render)
        val doubleTapUpvoteHandler =
            DoubleTapUpvoteHandler(expandTagsLayout, data, render, ivImage, holder)

        // A new detector is built on each bind, with the interval from PostUtils and the
        // activity's lifecycleScope, so its timing is tied to the activity lifecycle.
        val doubleClickDetector = SimpleDoubleClickDetector(
            doubleClickInterval = PostUtils.getDoubleClickInterval(),
            scope = render.activity().lifecycleScope,
            doubleClickListener = doubleTapUpvoteHandler,
            singleClickListener = sigleTapHandler
        )
        // The cancel handler is set only while this switch is off. Otherwise the layout keeps
        // whatever handler an earlier bind set on it.
        if (!ABTestUtils.getBoolean("improve_ab_testdisable_two_pointer_into_preview", false)) {
            scaleLayout.setCancelEvent(CancelEventHandler(expandTagsLayout, data, render, ivImage, holder))
        }

        // The item view and the image feed the same detector, so a tap on either one counts toward
        // a single double-click window.
        holder.itemView.setOnClickListener(
            DetectorClickListener(
                doubleClickDetector
            )
        )
        ivImage.setOnClickListener(
            ImageClickListener(
                doubleClickDetector
            )
        )
    }

}
