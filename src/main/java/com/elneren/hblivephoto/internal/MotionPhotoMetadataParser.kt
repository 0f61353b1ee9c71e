/*
 * Pulls motion-photo video details out of an XMP string with regular expressions instead of an XML
 * parser. parse asks the private finders for a video length, a presentation timestamp and a MIME
 * type, and names the strategy that produced them. Length and MIME type come from rdf:li or Item
 * blocks that mention MotionPhoto; the other values come from the first match anywhere in the
 * text.
 */
package com.elneren.hblivephoto.internal

internal object MotionPhotoMetadataParser {
    fun parse(xmpContent: String?): MotionPhotoResult {
        // Null or blank input gives a result with only the description set.
        if (xmpContent.isNullOrBlank()) {
            return MotionPhotoResult(parseStrategyDescription = "MP4 扫描兜底")
        }

        val videoLength = findMotionVideoLength(xmpContent)
        // When no length is found, the MicroVideoOffset value is returned as videoLength instead.
        val videoOffset = videoLength ?: findNumericAttribute(xmpContent, "MicroVideoOffset")
        val videoPts =
            findNumericAttribute(xmpContent, "MotionPhotoPresentationTimestampUs")
                ?: findNumericAttribute(xmpContent, "MicroVideoPresentationTimestampUs")
        val mimeType = findMimeType(xmpContent)

        // The description records whether XMP supplied a length or offset.
        val description =
            if (videoOffset != null) "XMP" else "XMP + MP4 扫描兜底"
        return MotionPhotoResult(
            videoLength = videoOffset,
            videoPresentationTimestampUs = videoPts,
            videoMimeType = mimeType,
            parseStrategyDescription = description,
        )
    }

    private fun findMotionVideoLength(xmpContent: String): Long? {
        val itemBlocks = findMotionPhotoItemBlocks(xmpContent)
        // Blocks are checked in document order, so the first MotionPhoto block with a parsable
        // length wins; Item:Semantic="MotionPhoto" Item:Length="1234" gives 1234.
        itemBlocks.forEach { block ->
            if (block.contains("MotionPhoto", ignoreCase = true)) {
                parseLengthAttribute(block)?.let { return it }
            }
        }

        // No MotionPhoto item carries a length: take the last positive Length attribute anywhere
        val fallbackLengths =
            Regex("""(?:[A-Za-z0-9]+:)?Length\s*=\s*["'](\d+)["']""")
                .findAll(xmpContent)
                .mapNotNull { it.groupValues.getOrNull(1)?.toLongOrNull() }

        // Non-positive values are skipped, so Length="5000" followed by Length="0" yields 5000.
        return fallbackLengths.lastOrNull { it > 0L }
    }

    private fun parseLengthAttribute(block: String): Long? {
        Regex("""(?:[A-Za-z0-9]+:)?Length\s*=\s*["'](\d+)["']""")
            .find(block)
            ?.groupValues
            ?.getOrNull(1)
            ?.toLongOrNull()
            ?.let { return it }

        // Falls back to the element form, such as <Camera:Length>1234</Camera:Length>.
        return Regex("""<(?:[A-Za-z0-9]+:)?Length>(\d+)</(?:[A-Za-z0-9]+:)?Length>""")
            .find(block)
            ?.groupValues
            ?.getOrNull(1)
            ?.toLongOrNull()
    }

    private fun findNumericAttribute(xmpContent: String, name: String): Long? {
        val regex =
            Regex(
                """(?:[A-Za-z0-9]+:)?${Regex.escape(name)}\s*=\s*["'](-?\d+)["']""",
            )
        // A leading minus is accepted, and digits that overflow Long give null through
        // toLongOrNull.
        return regex.find(xmpContent)?.groupValues?.getOrNull(1)?.toLongOrNull()
    }

    private fun findMimeType(xmpContent: String): String? {
        val itemBlocks = findMotionPhotoItemBlocks(xmpContent)
        // Only the first block mentioning MotionPhoto is examined, because the return inside
        // forEach exits the whole function.
        itemBlocks.forEach { block ->
            if (!block.contains("MotionPhoto", ignoreCase = true)) {
                return@forEach
            }

            Regex("""(?:[A-Za-z0-9]+:)?Mime\s*=\s*["']([^"']+)["']""")
                .find(block)
                ?.groupValues
                ?.getOrNull(1)
                ?.let { return it }

            return Regex("""<(?:[A-Za-z0-9]+:)?Mime>([^<]+)</(?:[A-Za-z0-9]+:)?Mime>""")
                .find(block)
                ?.groupValues
                ?.getOrNull(1)
        }
        return null
    }

    private fun findMotionPhotoItemBlocks(xmpContent: String): Sequence<String> {
        val itemBlockRegex =
            Regex(
                listOf(
                    """<rdf:li\b[\s\S]*?</rdf:li>""",
                    """<rdf:li\b[^>]*/>""",
                    """<(?:[A-Za-z0-9]+:)?Item\b[\s\S]*?</(?:[A-Za-z0-9]+:)?Item>""",
                    """<(?:[A-Za-z0-9]+:)?Item\b[^>]*/>""",
                ).joinToString("|"),
                setOf(RegexOption.IGNORE_CASE),
            )
        // Lazy quantifiers end each block at its nearest closing tag, and IGNORE_CASE applies to
        // tag names as well.
        return itemBlockRegex.findAll(xmpContent).map { it.value }
    }
}
