package com.elneren.common.common.accountpopup

/** The business kinds of a real-time pop-up; [value] is the type the server is asked for. */
enum class PopupBizType(val value: String) {
    FOLLOW_USER("follow_user"),
    LINK_POST("link_post"),
    FOLLOW_GAME("follow_game"),
    LINK_COMMENT("link_comment"),
    GAME_STATS_VIEW("game_stats_view"),

    /** The value comes from the event ([com.elneren.common.common.hbdomainevent.CommonDomainEvent.DynamicEvent]). */
    DYNAMIC_TYPE("dynamic_type"),
}
