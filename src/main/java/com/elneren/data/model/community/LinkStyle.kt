/*
 * Maps a numeric link tag to a LinkStyle, and video presence overrides the tag.
 */
package com.elneren.data.model.community

fun getLinkStyleByLinkTag(linkTag: Int, haveVideo: Boolean): LinkStyle {

    // Tag 27 with haveVideo true still gives VIDEO_LINK.
    if (haveVideo) return LinkStyle.VIDEO_LINK

    when (linkTag) {
        1, 21, 13, 11 -> {
            return LinkStyle.WEB_ARTICLE_LINK
        }
        3, 14, 24 -> {
            return LinkStyle.GAME_COMMENT_LINK
        }
        // Tag 23 and every unlisted tag both yield WEB_URL_PAGE_LINK.
        23 -> {
            return LinkStyle.WEB_URL_PAGE_LINK
        }
        18 -> {
            return LinkStyle.ROLL_ROOM_LINK
        }
        27, 28 -> {
            return LinkStyle.PIC_TEXT_LINK
        }
        else -> return LinkStyle.WEB_URL_PAGE_LINK
    }
}
