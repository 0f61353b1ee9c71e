/*
 * Pairs optional RollRoomPostContentModel content with an optional link content config as an
 * IPostContentSectionModel.
 */
package com.elneren.data.model.community

data class RollRoomPostContentSectionModel(
    override val content: RollRoomPostContentModel? = null,
    override val linkContentConfig: LinkContentConfigModel? = null
) : IPostContentSectionModel
