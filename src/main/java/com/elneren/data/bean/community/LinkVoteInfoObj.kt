package com.elneren.data.bean.community

import java.io.Serializable

/** Vote attached to a post's detail content. */
class LinkVoteInfoObj : Serializable
