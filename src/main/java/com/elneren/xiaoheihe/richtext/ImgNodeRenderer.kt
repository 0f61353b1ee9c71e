/*
 * Renders a URL list node as a one-character placeholder followed by the node's label. IconLoader
 * supplies an image span that covers the placeholder. The label gets a link-colored clickable span
 * whose callback passes its argument and the node's url to ActionHandler.showImage.
 */
package com.elneren.xiaoheihe.richtext

import android.text.SpannableStringBuilder
import com.elneren.xiaoheihe.R
import javax.inject.Inject
import javax.inject.Singleton
import com.elneren.core.richtext.parser.RichTextRequest
import com.elneren.xiaoheihe.richtext.services.ActionHandler
import com.elneren.xiaoheihe.richtext.services.IconLoader
import com.elneren.xiaoheihe.richtext.nodes.NodeRenderer
import com.elneren.core.richtext.parser.RichTextNode
import com.elneren.core.richtext.parser.UrlListNode

@Singleton
internal class ImgNodeRenderer @Inject constructor(
        private val actionHandler: ActionHandler,
        private val iconLoader: IconLoader,
) : NodeRenderer {

    override fun canRender(node: RichTextNode): Boolean {
        return node is UrlListNode
    }

    override fun render(request: RichTextRequest, node: RichTextNode, builder: SpannableStringBuilder): Boolean {
        // The cast relies on canRender having matched a UrlListNode first.
        val urlListNode = node as UrlListNode
        val linkColor = request.context.getColor(R.color.color_action_link_day_night)
        // The leading placeholder character is replaced by the image icon span
        val text = "图" + urlListNode.label
        val start = builder.length
        builder.append(text)
        builder.setSpan(iconLoader.createImageSpan(request.context, linkColor), start, start + 1, 33)
        // The click range starts after the placeholder. An empty label gives the empty range start
        // + 1 until start + 1, so the icon is the only content appended.
        setClickableSpan(builder, start + 1, start + text.length, linkColor) {
            actionHandler.showImage(request.context, it, urlListNode.url)
        }
        return true
    }
}
