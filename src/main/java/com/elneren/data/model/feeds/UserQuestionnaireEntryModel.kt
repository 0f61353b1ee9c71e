package com.elneren.data.model.feeds

/** The feed's questionnaire entry: a survey theme with its rating scale. */
data class UserQuestionnaireEntryModel(
    val surveyThemeId: String?,
    val surveyThemeTitle: String?,
    val ratingShowType: Int?,
    val ratingLabels: List<String>?,
    val ratingLowLabelText: String?,
    val ratingHighLabelText: String?,
    val headIcon: String?,
) : IFeedsFlowItemModel {
    override val contentType: Int = 55

    override val uniqueItemModelId: String get() = "$contentType-$surveyThemeId"
}
