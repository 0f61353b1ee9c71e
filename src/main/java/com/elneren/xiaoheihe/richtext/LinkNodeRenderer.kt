/*
 * Renders a text link node as a placeholder character followed by the link text. The placeholder
 * carries an image span built from the node's image URL, height and width, the request style, the
 * screen density and the link color. The text carries a clickable span that sends the node's url
 * and request source to ActionHandler.handleLink.
 */
package com.elneren.xiaoheihe.richtext

import android.text.SpannableStringBuilder
import com.elneren.hbutils.core.BaseApplication
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.R
import javax.inject.Inject
import javax.inject.Singleton
import com.elneren.core.richtext.parser.RichTextRequest
import com.elneren.xiaoheihe.richtext.services.ActionHandler
import com.elneren.xiaoheihe.richtext.services.IconLoader
import com.elneren.xiaoheihe.richtext.nodes.NodeRenderer
import com.elneren.core.richtext.parser.RichTextNode
import com.elneren.core.richtext.parser.TextLinkNode

@Singleton
internal class LinkNodeRenderer @Inject constructor(
        private val actionHandler: ActionHandler,
        private val iconLoader: IconLoader,
) : NodeRenderer {

    override fun canRender(node: RichTextNode): Boolean {
        return node is TextLinkNode
    }

    override fun render(request: RichTextRequest, node: RichTextNode, builder: SpannableStringBuilder): Boolean {
        val linkNode = node as TextLinkNode
        val linkColor = request.context.getColor(R.color.color_action_link_day_night)
        // The leading placeholder character is replaced by the link image span
        val text = "图" + linkNode.text
        val start = builder.length
        builder.append(text)
        // Density is read from the application instance through DisplayUtils, not from
        // request.context. Height is passed before width.
        builder.setSpan(iconLoader.createLinkImageSpan(request.context, request.style, linkNode.imageUrl, linkNode.imageHeight, linkNode.imageWidth, DisplayUtils.density(BaseApplication.getInstance()), linkColor), start, start + 1, 33)
        // For "图Docs" appended at start 0, the clickable span covers 1 until 5, so index 0 holds
        // only the image span.
        setClickableSpan(builder, start + 1, start + text.length, linkColor) {
            actionHandler.handleLink(request.context, linkNode.url, request.source)
        }
        return true
    }
}
