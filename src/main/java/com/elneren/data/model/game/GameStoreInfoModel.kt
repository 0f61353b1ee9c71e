/*
 * Holds one immutable record of game details, with nested lists of screenshot, key-description and
 * game models, and no behaviour beyond what a Kotlin data class generates.
 */
package com.elneren.data.model.game

import com.elneren.xiaoheihe.bean.KeyDescObj

/**
 * Every property has a default, so GameStoreInfoModel() builds with no arguments and callers can
 * name only the fields they have. Absent text and lists stay null rather than empty, so readers
 * must null-check them, while rank falls back to 0 and the three Booleans to false. Values such as
 * score and releaseTimestamp are kept as String, not parsed.
 */
data class GameStoreInfoModel(
    val screenshots: List<GameScreenshotModel>? = null,
    val score: String? = null,
    val rank: Int = 0,
    val scoreDesc: String? = null,
    val follows: String? = null,
    val couponId: String? = null,
    val tags: List<String>? = null,
    val hotTags: List<KeyDescObj>? = null,
    val shortDesc: String? = null,
    val newcomerTag: String? = null,
    val title: String? = null,
    val purchasedState: String? = null,
    val scoreComment: String? = null,
    val inWishList: String? = null,
    val specialTagsV2: List<KeyDescObj>? = null,
    val expectNum: String? = null,
    val commentScore: String? = null,
    val commentPlaytime: String? = null,
    val clearTime: String? = null,
    val showCreateAt: String? = null,
    val lastPlayTime: String? = null,
    val isFreeGet: Boolean = false,
    val isUseNewStyle: String? = null,
    val isExpired: String? = null,
    val autoDownload: Boolean = false,
    val notOwned: Boolean = false,
    val hsInventory: String? = null,
    val detailUrl: String? = null,
    val releaseTime: String? = null,
    val genresV2: List<KeyDescObj>? = null,
    val timeDesc: String? = null,
    val releaseTimestamp: String? = null,
    val lastReleaseTime: String? = null,
    val collectionId: String? = null,
    val gameList: List<GameModel>? = null,
    val index: String? = null,
)
