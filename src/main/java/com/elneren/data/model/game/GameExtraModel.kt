/*
 * Holds optional extra game fields, all null by default; one nests another GameModel.
 */
package com.elneren.data.model.game

data class GameExtraModel(
    val reportId: String? = null,
    val customIndex: String? = null,
    val customSuggestedFrom: String? = null,
    val needToComment: String? = null,
    val customCommentRelatedGame: GameModel? = null
) {

}
