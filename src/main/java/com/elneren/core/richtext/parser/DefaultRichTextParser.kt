/*
 * Turns a rich-text string into positioned nodes using three passes over the same text. The first
 * pass matches tags and, depending on the request flags and the attributes parsed by
 * parseAttributes, builds mention, URL-list, game-link or text-link nodes. The second pass adds
 * bracketed emoji found in EmojiRegistry, unless they overlap a tag node that was accepted. The
 * third pass adds every literal hidden input tag. The ranges taken by tags are the only state the
 * passes share, and the final list is sorted by start and then by end.
 */
package com.elneren.core.richtext.parser

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.LinkedHashMap
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton
import com.elneren.core.richtext.parser.RichTextPatterns
import com.elneren.core.richtext.parser.EmojiRegistry
import com.elneren.core.richtext.parser.RichTextRequest
import com.elneren.core.richtext.parser.EmojiNode
import com.elneren.core.richtext.parser.GameLinkNode
import com.elneren.core.richtext.parser.HiddenInputNode
import com.elneren.core.richtext.parser.MentionNode
import com.elneren.core.richtext.parser.RichTextNode
import com.elneren.core.richtext.parser.TextLinkNode
import com.elneren.core.richtext.parser.UrlListNode

/**
 * 默认富文本解析器，将文本切分为有序的节点列表。
 */
@Singleton
class DefaultRichTextParser @Inject constructor() : RichTextParser {

    /**
     * In parse, group 1 of this pattern is read as the attribute text and group 2 as the inner
     * text.
     */
    private val tagPattern = RichTextPatterns.TAG_PATTERN
    /**
     * Matches one bracket pair with no nested brackets, so "[[a]]" yields only "[a]".
     */
    private val bracketPattern = Pattern.compile("\\[[^\\[\\]]+]")
    /**
     * Matched literally, so any difference in spacing, case or attribute order is not found.
     */
    private val hiddenInputTag = "<input type=\"hidden\" name=\"cy\">"
    /**
     * Only double-quoted name="value" pairs match; the lazy value stops at the first closing
     * quote.
     */
    private val attributePattern = Pattern.compile("([\\w-]+)=\"(.*?)\"")

    /**
     * 解析标签属性字符串为有序映射，用于后续属性匹配。
     */
    private fun parseAttributes(raw: String): Map<String, String> {
        val result = PatchProxy.proxy(
            arrayOf<Any>(
                raw
            ),
            this,
            changeQuickRedirect,
            false,
            4448,
            arrayOf<Class<*>>(String::class.java),
            Map::class.java
        )
        if (result.isSupported) {
            return result.result as Map<String, String>
        }
        if (raw.isBlank()) return emptyMap()
        val map = LinkedHashMap<String, String>()
        val matcher = attributePattern.matcher(raw)
        while (matcher.find()) {
            // With duplicate names the later value wins, while the key keeps its first position in
            // insertion order.
            map[matcher.group(1) ?: ""] = matcher.group(2) ?: ""
        }
        return map
    }

    /**
     * 将原始文本按语义切分为节点列表。
     */
    override fun parse(request: RichTextRequest): List<RichTextNode> {
        val result = PatchProxy.proxy(
            arrayOf<Any>(
                request
            ),
            this,
            changeQuickRedirect,
            false,
            4447,
            arrayOf<Class<*>>(RichTextRequest::class.java),
            List::class.java
        )
        if (result.isSupported) {
            return result.result as List<RichTextNode>
        }
        val text = request.text.toString()
        if (text.isEmpty()) return emptyList()

        val nodes = mutableListOf<RichTextNode>()
        // 记录已被其他节点占用的区间，防止重复解析。
        val occupiedRanges = mutableListOf<IntRange>()

        // 第一轮：解析标签相关节点（mention / urls / gameLink / text）
        val tagMatcher = tagPattern.matcher(text)
        while (tagMatcher.find()) {
            val start = tagMatcher.start()
            val end = tagMatcher.end()
            val attrPart = tagMatcher.group(1) ?: ""
            val innerText = tagMatcher.group(2) ?: ""
            val attrs = parseAttributes(attrPart)
            // The first true branch wins, so a tag that has both data-user-id and data-urls
            // becomes a mention when mentions are enabled.
            val node = when {
                request.isMentionEnabled && !attrs["data-user-id"].isNullOrBlank() -> {
                    MentionNode(
                        start = start,
                        end = end,
                        userId = attrs["data-user-id"] ?: "",
                        username = innerText,
                    )
                }

                request.isUrlListEnabled && !attrs["data-urls"].isNullOrBlank() -> {
                    UrlListNode(
                        start = start,
                        end = end,
                        urls = (attrs["data-urls"] ?: "").split(',').filter { it.isNotBlank() },
                        label = innerText,
                    )
                }

                // href must be present even though only the game id is stored in the node.
                request.isLinkEnabled && attrs["data-link-type"] == "game" && !attrs["data-game-id"].isNullOrBlank() && !attrs["href"].isNullOrBlank() -> {
                    GameLinkNode(
                        start = start,
                        end = end,
                        appId = attrs["data-game-id"] ?: "",
                        text = innerText,
                    )
                }

                request.isLinkEnabled && attrs["data-link-type"] == "text" && !attrs["href"].isNullOrBlank() -> {
                    TextLinkNode(
                        start = start,
                        end = end,
                        url = attrs["href"] ?: "",
                        text = innerText,
                        iconUrl = attrs["icon-url"],
                        iconDarkUrl = attrs["icon-dark-url"],
                        iconDarkColor = attrs["icon-dark-color"],
                    )
                }

                else -> null
            }
            // Tags that produce no node are not marked as occupied, so emoji inside them can still
            // be parsed.
            if (node != null) {
                // 覆盖整个标签区间
                occupiedRanges.add(start until end)
                nodes.add(node)
            }
        }

        // 第二轮：解析 emoji 节点
        val emojiMatcher = bracketPattern.matcher(text)
        while (emojiMatcher.find()) {
            val start = emojiMatcher.start()
            val end = emojiMatcher.end()
            val bracketText = emojiMatcher.group()
            // Bracket text that is not registered is skipped and adds no node.
            EmojiRegistry.findEmoji(bracketText) ?: continue

            // 当前 emoji 区间不得与已存在节点区间重叠，避免把标签中的文本误识别为 emoji。
            val inOccupied = occupiedRanges.any { range ->
                start < (range.last + 1) && end > range.first
            }

            // The ranges are compared as half-open: a tag with start 0 and end 10 covers 0..9, so
            // an emoji at 10..13 does not overlap it, because 10 < 10 is false.
            if (inOccupied) continue
            nodes.add(
                EmojiNode(
                    start = start,
                    end = end,
                    rawText = bracketText,
                )
            )
        }

        // 第三轮：解析隐藏输入节点，并作为独立节点处理。
        var hiddenIdx = text.indexOf(hiddenInputTag, 0)
        // Hidden inputs are not checked against occupied ranges, so they can overlap tag or emoji
        // nodes.
        while (hiddenIdx >= 0) {
            nodes.add(
                HiddenInputNode(
                    start = hiddenIdx,
                    end = hiddenIdx + hiddenInputTag.length,
                )
            )
            // The search resumes after the whole tag, so occurrences never overlap one another.
            hiddenIdx = text.indexOf(hiddenInputTag, hiddenIdx + hiddenInputTag.length)
        }

        // 按区间起点、终点排序。
        return nodes.sortedWith(compareBy({ it.start }, { it.end }))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
