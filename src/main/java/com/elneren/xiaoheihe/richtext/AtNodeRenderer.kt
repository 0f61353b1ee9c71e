/*
 * Renders a mention node as an "@name" token followed by a space. The display name comes from
 * MentionHelper and falls back to the node's own name. When the request is clickable, the token
 * gets a link-colored clickable span that passes the user id and request source to ActionHandler.
 */
package com.elneren.xiaoheihe.richtext

import android.text.SpannableStringBuilder
import com.elneren.xiaoheihe.R
import com.elneren.hbcommon.utils.MentionHelper
import javax.inject.Inject
import javax.inject.Singleton
import com.elneren.core.richtext.parser.RichTextRequest
import com.elneren.xiaoheihe.richtext.services.ActionHandler
import com.elneren.core.richtext.parser.MentionNode
import com.elneren.xiaoheihe.richtext.nodes.NodeRenderer
import com.elneren.core.richtext.parser.RichTextNode

@Singleton
internal class AtNodeRenderer @Inject constructor(
        private val actionHandler: ActionHandler,
) : NodeRenderer {

    override fun canRender(node: RichTextNode): Boolean {
        return node is MentionNode
    }

    override fun render(request: RichTextRequest, node: RichTextNode, builder: SpannableStringBuilder): Boolean {
        // The cast relies on canRender having accepted this node; any other node type throws
        // ClassCastException.
        val mentionNode = node as MentionNode
        val finalText =
                MentionHelper.lookupName(mentionNode.userId, mentionNode.name) ?: mentionNode.name
        // A resolved name "@bob" is kept as it is, while "bob" becomes "@bob", so the prefix is
        // never doubled.
        val text = if (finalText.startsWith("@")) {
            finalText
        } else {
            "@$finalText"
        }
        val start = builder.length
        builder.append(text).append(" ")
        // The end index leaves out the trailing space. For "@bob" appended at builder length 10,
        // the span covers 10 until 14, and the space at 14 stays unstyled.
        val end = start + text.length
        if (request.isClickable) {
            val linkColor = request.context.getColor(R.color.color_action_link_day_night)
            setClickableSpan(builder, start, end, linkColor) {
                actionHandler.handleMention(request.context, mentionNode.userId, request.source)
            }
        }
        return true
    }
}
