/*
 * Holds a game review post's title and typed text blocks for IPostContentModel. It adds game info,
 * the user's support state and three optional string fields, each defaulting to null.
 */
package com.elneren.data.model.community

import com.elneren.data.bean.game.UserSupportStateObj

data class GameReviewPostContentModel(
    override val title: String? = null,
    override val contentModelList: List<TypedTextContentModel>? = null,
    val gameInfo: String? = null,
    val userSupportState: UserSupportStateObj? = null,
    val happy: String? = null,
    val up: String? = null,
    val down: String? = null
):IPostContentModel {

    /**
     * Reuses IPostContentModel's default getter unchanged.
     */
    override val imageTextContentModels: List<TypedTextContentModel.ImageTextContent>?
        get() = super<IPostContentModel>.imageTextContentModels
}
