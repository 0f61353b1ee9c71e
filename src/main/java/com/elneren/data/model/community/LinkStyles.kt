package com.elneren.data.model.community

/** How a link post is shown; getLinkStyleByLinkTag picks one from the server's link tag. */
enum class LinkStyle {
    WEB_ARTICLE_LINK,
    VIDEO_LINK,
    GAME_COMMENT_LINK,
    WEB_URL_PAGE_LINK,
    ROLL_ROOM_LINK,
    PIC_TEXT_LINK,
}
