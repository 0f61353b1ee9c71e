/*
 * Holds award texts; award_desc and desc may be null, bottom_desc and title never.
 */
package com.elneren.xiaoheihe.bean.sixyear

import java.io.Serializable

data class HeygirlFoundAward(var award_desc: String?, var desc: String?, var bottom_desc: String, var title: String) : Serializable {
}
