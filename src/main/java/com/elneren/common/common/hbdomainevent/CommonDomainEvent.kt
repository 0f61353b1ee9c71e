package com.elneren.common.common.hbdomainevent

import com.google.gson.JsonObject

/** What a user did that may call for a real-time pop-up, and the account's log-out. */
sealed interface CommonDomainEvent : DomainEvent {
    data class FollowUserEvent(val userId: String?) : CommonDomainEvent

    object LinkPostEvent : CommonDomainEvent

    /** [toast] is shown when the server has no pop-up for the followed game. */
    data class FollowGameEvent(val appId: String?, val toast: String) : CommonDomainEvent

    object LinkCommentEvent : CommonDomainEvent

    object GameStatsViewEvent : CommonDomainEvent

    /** An event that names its own pop-up type. */
    interface DynamicEvent {
        fun dynamicValue(): String?
    }

    data class DynamicTypeEvent(val type: String?, val params: JsonObject?) : CommonDomainEvent, DynamicEvent {
        override fun dynamicValue(): String? = type
    }

    object LogoutEvent : CommonDomainEvent
}
