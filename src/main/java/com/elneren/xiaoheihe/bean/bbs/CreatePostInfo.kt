package com.elneren.xiaoheihe.bean.bbs

import java.io.Serializable

/** How a post is written from an activity column's tab: the hashtag it goes under. */
class CreatePostInfo(var hashtag_name: String? = null) : Serializable
