/*
 * Immutable questionnaire holder: header image, title, survey ids and a nullable problem group.
 */
package com.elneren.xiaoheihe.bean.news

data class UserQuestionnaireObj(
    val head_img: String?,
    val title: String?,
    val survey_theme_id: String?,
    val survey_id: String?,
    val problem: QuestionGroupObj?
)
