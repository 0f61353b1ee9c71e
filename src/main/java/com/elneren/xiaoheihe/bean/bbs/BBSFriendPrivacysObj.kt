/*
 * Serializable group pairing a nullable title with a list of KeyDescObj settings.
 */
package com.elneren.xiaoheihe.bean.bbs

import com.elneren.xiaoheihe.bean.KeyDescObj
import java.io.Serializable

data class BBSFriendPrivacysObj(var title: String?, var settings: List<KeyDescObj>?) : Serializable
