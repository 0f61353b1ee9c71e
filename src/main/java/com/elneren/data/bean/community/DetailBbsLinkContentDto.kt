package com.elneren.data.bean.community

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.elneren.data.bean.creator.PostDeclarationV2Obj
import com.elneren.data.bean.feeds.FeedbackCateObj

/**
 * @description 细节页文章的数据
 */
data class DetailBbsLinkContentDto(

        @SerializedName("content_tags")
        val contentTags: List<PostContentTagObj>? = null,

        /**
         * 合集信息
         */
        @SerializedName("article_collection")
        val articleCollection: ArticleCollectionObj? = null,

        /**
         * 转发信息
         */
        @SerializedName("forward_info")
        val forward: ForwardInfoDto? = null,
        val feedback: List<FeedbackCateObj>? = null,
        @SerializedName("post_declaration_v2")
        val postDeclarationV2: PostDeclarationV2Obj? = null,
        @SerializedName("news_thumb")
        val newsThumb: String? = null,
        /**
         * 投票信息
         */
        @SerializedName("vote_info")
        val voteInfo: LinkVoteInfoObj? = null,
        @SerializedName("relate_award_info")
        val relateAwardInfo: JsonObject? = null,
)
