/*
 * Serializable record of nullable key-description entries plus a url and title.
 */
package com.elneren.xiaoheihe.bean.game

import com.elneren.xiaoheihe.bean.KeyDescObj
import java.io.Serializable

data class GameTimeObj(
    var data: MutableList<KeyDescObj>?,
    var url: String?,
    var title: String?
) : Serializable
