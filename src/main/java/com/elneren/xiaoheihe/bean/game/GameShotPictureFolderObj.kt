package com.elneren.xiaoheihe.bean.game

import java.io.Serializable

/**
 * 游戏截图文件夹信息
 */
data class GameShotPictureFolderObj(
    var valid_count: String?,
    var update_time: String?,
    var icon: String?,
    var thumb: String?,
    var name: String?,
    var appid: String?
) : Serializable {

    // Compares only name and appid; a null argument counts as a folder with no name and no appid.
    override fun equals(other: Any?): Boolean {
        if (other !is GameShotPictureFolderObj?) return false
        // Valid count, update time, icon and thumb are ignored, so folders differing only there
        // compare equal.
        return name == other?.name && appid == other?.appid
    }

    override fun hashCode(): Int = 31 * (name?.hashCode() ?: 0) + (appid?.hashCode() ?: 0)
}
