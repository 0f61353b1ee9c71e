/*
 * Opens the image viewer when a comment image is tapped, starting at this image's position. The
 * viewer receives views built from the tapped image and index, plus URLs split from a
 * semicolon-joined string. When the hosting activity is a post page, a deferred LINK event is also
 * logged with a comment id.
 */
package com.elneren.xiaoheihe.module.bbs.adapter

import android.view.View
import android.widget.LinearLayout
import com.google.gson.JsonObject
import com.elneren.basebbs.bean.BBSCommentObj
import com.elneren.xiaoheihe.bean.bbs.BBSCommentsObj
import com.elneren.hbcustomview.QMUIRadiusImageView
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.BasePostPageActivity
import com.elneren.xiaoheihe.utils.imageviewer.ImageViewerHelper
import com.elneren.xiaoheihe.utils.imageviewer.findActivity

/**
 * 打开图片查看器；在 BasePostPageActivity 中另记录带评论 id 的 LINK 事件。
 * Opens the image viewer; inside BasePostPageActivity also logs a LINK event with the comment id.
 */
internal class ImageClickListener(
    private val layout: LinearLayout,
    private val imageView: QMUIRadiusImageView,
    private val index: Int,
    private val imageUrls: String,
    private val comments: BBSCommentsObj
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Splitting "a;b;" gives a, b and a trailing empty string; dropLastWhile removes trailing
        // empties, so the viewer gets exactly two URLs.
        ImageViewerHelper
            .from(layout.context)
            .setImages(
                ImageViewerHelper.buildViews(imageView, index),
                *imageUrls.split(";".toRegex()).dropLastWhile { s -> s.isEmpty() }.toTypedArray()
            ).setIndex(index)
            .show()
        if (layout.findActivity() is BasePostPageActivity) {
            val eventObj = EventLogManager.LaterEventObj.LINK
            // The logged id comes from the first entry of the comment list, which is not
            // necessarily the comment whose image was tapped.
            var current = (comments.getComment()[0] as BBSCommentObj).getCommentid()
            val contentJSON = JsonObject()
            contentJSON.addProperty("comment_id", current)
            EventLogManager.logLaterEvent(eventObj, contentJSON)
        }
    }
}
