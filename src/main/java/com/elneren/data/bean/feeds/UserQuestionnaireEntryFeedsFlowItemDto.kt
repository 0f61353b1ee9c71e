/*
 * Feed item for a survey entry: theme id and title, a head icon, rating labels with high and low
 * texts, and an integer display type.
 */
package com.elneren.data.bean.feeds

class UserQuestionnaireEntryFeedsFlowItemDto(override val content_type: Int = 55) : IFeedsFlowItemDto {
    var survey_theme_id: String? = null
    var survey_theme_title: String? = null
    var head_icon: String? = null
    var rating_labels: List<String>? = null
    var rating_high_label_text: String? = null
    var rating_low_label_text: String? = null
    var rating_show_type: Int? = null
}
