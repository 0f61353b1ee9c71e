/*
 * Post content contract with an optional title and a list of typed content entries.
 */
package com.elneren.data.model.community

interface IPostContentModel {

    val title: String?
    val contentModelList: List<TypedTextContentModel>?
    val imageTextContentModels: List<TypedTextContentModel.ImageTextContent>? get() =
        contentModelList?.filterIsInstance<TypedTextContentModel.ImageTextContent>()

}
