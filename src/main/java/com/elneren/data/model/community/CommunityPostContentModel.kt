/*
 * Immutable post body that fulfils IPostContentModel with a title and a typed content list, and
 * adds tags, an article collection, a news thumbnail and forward info; every field may be null.
 */
package com.elneren.data.model.community

import com.elneren.data.bean.community.ArticleCollectionObj
import com.elneren.data.bean.community.ForwardInfoDto
import com.elneren.data.bean.community.PostContentTagObj

data class CommunityPostContentModel(
    override val title: String? = null,
    override val contentModelList: List<TypedTextContentModel>? = null,
    val contentTags: List<PostContentTagObj?>? = null,
    val articleCollection: ArticleCollectionObj? = null,
    val newsThumb: String? = null,
    val forward: ForwardInfoDto? = null
) : IPostContentModel {
    /**
     * Delegates to the interface's default getter, so nothing is stored: the value is recomputed
     * on each access and is left out of equals and copy.
     */
    override val imageTextContentModels: List<TypedTextContentModel.ImageTextContent>?
        get() = super.imageTextContentModels
}
