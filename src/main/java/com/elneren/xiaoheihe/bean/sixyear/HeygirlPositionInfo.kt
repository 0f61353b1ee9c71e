/*
 * Holds one position entry, where is_found is false unless the constructor sets it.
 */
package com.elneren.xiaoheihe.bean.sixyear

import java.io.Serializable

data class HeygirlPositionInfo(var position: Int, var is_found: Boolean = false, var rand_key: String) : Serializable {
}
