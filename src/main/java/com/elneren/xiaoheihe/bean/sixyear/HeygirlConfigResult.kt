/*
 * Holds a nullable list of HeygirlPositionInfo entries, so null differs from empty.
 */
package com.elneren.xiaoheihe.bean.sixyear

import java.io.Serializable
import java.util.ArrayList

data class HeygirlConfigResult(var heygirl_list: ArrayList<HeygirlPositionInfo>?) : Serializable {
}
