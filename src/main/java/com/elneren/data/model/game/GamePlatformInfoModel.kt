/*
 * Describes how a game is packaged and distributed: package and bundle ids, bundle size and
 * version strings, and an Android download URL. Platform data comes both as separate string lists
 * of names, URLs and icons and as detailed GamePlatformInfoDetailModel entries.
 */
package com.elneren.data.model.game

import com.meituan.robust.ChangeQuickRedirect

data class GamePlatformInfoModel(
    val packageId: String? = null,
    val platforms: List<String>? = null,
    val platformsUrl: List<String>? = null,
    val platformsIcon: List<String>? = null,
    val bundleId: String? = null,
    val bundleSize: String? = null,
    val versionCode: String? = null,
    val versionNum: String? = null,
    val downloadUrlAndroid: String? = null,
    val appid: String? = null,
    val platformInfos: List<GamePlatformInfoDetailModel>? = null
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
