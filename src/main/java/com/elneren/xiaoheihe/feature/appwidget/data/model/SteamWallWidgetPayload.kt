/*
 * Holds the data for a Steam profile widget: profile fields, a list of friends and name/value
 * overview pairs.
 */
package com.elneren.xiaoheihe.feature.appwidget.data.model

/**
 * Every field has a default except is_bind_steam, which callers must pass; friends alone is a var,
 * so its list can be replaced after construction.
 */
data class SteamWallWidgetPayload(
    val avatar: String? = null,
    val avatar_frame: String? = null,
    val nickname: String? = null,
    val account_year: String? = null,
    val level: Int? = null,
    val level_icon: String? = null,
    val summary_url: List<String> = listOf(),
    var friends: List<FriendObj> = listOf(),
    val bg_img: String? = null,
    val is_bind_steam: Boolean,
    val game_overview: List<GameOverviewObj> = listOf(),
    val protocol: String? = null,
) {
    /**
     * Every field is mutable, and personastate is 0 unless set.
     */
    data class FriendObj(
        var avatar: String? = null,
        var steamid: String? = null,
        var gameid: String? = null,
        var personastate: Int = 0,
        var gameextrainfo: String? = null,
    )

    /**
     * Both parts are nullable, so an entry may lack a name or a value.
     */
    data class GameOverviewObj(
        val name: String? = null,
        val value: String? = null,
    )
}
