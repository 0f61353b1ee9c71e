@file:JvmName("PostInteractStatsModelKt")

package com.elneren.data.model.community

/**
 * <p> 点赞数量的字符串形式，为null时返回"0" </p>
 */
val PostInteractStatsModel?.linkCntStr: String
    get() = this?.likeCnt?.toString() ?: "0"
