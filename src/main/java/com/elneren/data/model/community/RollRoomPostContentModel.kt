/*
 * Nullable post content holding a title, typed text blocks and a related-status JSON string kept
 * as raw text.
 */
package com.elneren.data.model.community

data class RollRoomPostContentModel(
    override val title: String? = null,
    override val contentModelList: List<TypedTextContentModel>? = null,
    val relatedStatusJsonStr: String? = null,
) : IPostContentModel {
    /**
     * Returns the IPostContentModel default implementation unchanged, so image entries follow that
     * interface's logic.
     */
    override val imageTextContentModels: List<TypedTextContentModel.ImageTextContent>?
        get() = super.imageTextContentModels
}
