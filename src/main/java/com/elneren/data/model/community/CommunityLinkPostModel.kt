package com.elneren.data.model.community

/**
 * A post's detail as a feed item may carry it preloaded, so that opening the post needs no wait.
 * The feeds keep it only as a reference; the post pages read its content.
 */
class CommunityLinkPostModel
