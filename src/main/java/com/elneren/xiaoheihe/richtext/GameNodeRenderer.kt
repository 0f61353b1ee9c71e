/*
 * Renders a game link node as its name wrapped in two left-to-right marks. The leading mark
 * carries a link-colored text span from IconLoader and the trailing mark carries a game icon span.
 * The name between them gets a clickable span that sends the game id and request source to
 * ActionHandler. This renderer sets the click span whatever request.isClickable says.
 */
package com.elneren.xiaoheihe.richtext

import android.text.SpannableStringBuilder
import com.elneren.xiaoheihe.R
import javax.inject.Inject
import javax.inject.Singleton
import com.elneren.core.richtext.parser.RichTextRequest
import com.elneren.xiaoheihe.richtext.services.ActionHandler
import com.elneren.xiaoheihe.richtext.services.IconLoader
import com.elneren.core.richtext.parser.GameLinkNode
import com.elneren.xiaoheihe.richtext.nodes.NodeRenderer
import com.elneren.core.richtext.parser.RichTextNode

@Singleton
internal class GameNodeRenderer @Inject constructor(
        private val actionHandler: ActionHandler,
        private val iconLoader: IconLoader,
) : NodeRenderer {

    override fun canRender(node: RichTextNode): Boolean {
        return node is GameLinkNode
    }

    override fun render(request: RichTextRequest, node: RichTextNode, builder: SpannableStringBuilder): Boolean {
        val gameLinkNode = node as GameLinkNode
        val linkColor = request.context.getColor(R.color.color_action_link_day_night)
        // Left-to-right marks around the game name carry the leading and trailing icon spans
        val text = "\u200e" + gameLinkNode.text + "\u200e"
        val start = builder.length
        builder.append(text)
        // With builder length 5 and the name "Dota", the text length is 6. The leading span covers
        // index 5, the trailing span covers index 10, and the click range 6 until 10 is exactly
        // the name.
        builder.setSpan(iconLoader.createGameTextSpan(request.context, linkColor), start, start + 1, 33)
        builder.setSpan(iconLoader.createGameIconSpan(request.context), start + text.length - 1, start + text.length, 33)
        setClickableSpan(builder, start + 1, start + text.length - 1, linkColor) {
            actionHandler.handleGame(request.context, gameLinkNode.gameId, request.source)
        }
        return true
    }
}
