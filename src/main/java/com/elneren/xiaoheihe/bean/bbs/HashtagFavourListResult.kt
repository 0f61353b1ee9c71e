package com.elneren.xiaoheihe.bean.bbs

import java.io.Serializable
import java.util.ArrayList

/**
 * 获取收藏话题列表 对应的bean
 */
data class HashtagFavourListResult(
    //话题列表
    var hashtag_list: ArrayList<HashtagObj>?,
    //已收藏话题总数
    var fav_hashtag_num: String?,

    ) : Serializable
