package com.elneren.common.common.feat

import android.content.Context
import com.google.gson.JsonObject
import com.elneren.data.model.community.TopicModel
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * What the feeds pages share: why the next automatic refresh happens (back pressed to refresh,
 * the tab tapped again), and opening a channel or the questionnaire.
 */
@Singleton
class FeedsCommonHelper @Inject constructor() {
    private var backRefreshPending = false
    private var recommendTabClicked = false
    private var recommendSubTabClicked = false

    fun isBackRefreshPending() = backRefreshPending

    fun setBackRefreshPending(pending: Boolean) {
        backRefreshPending = pending
    }

    fun isRecommendTabClicked() = recommendTabClicked

    fun setRecommendTabClicked(clicked: Boolean) {
        recommendTabClicked = clicked
    }

    fun isRecommendSubTabClicked() = recommendSubTabClicked

    fun setRecommendSubTabClicked(clicked: Boolean) {
        recommendSubTabClicked = clicked
    }

    /** The addition of a feed item's show/disappear event: its id, where it came from, the time. */
    fun buildEventJson(itemId: String, source: String?, time: String): JsonObject = JsonObject().apply {
        addProperty("link_id", itemId)
        addProperty("h_src", source)
        addProperty("time", time)
    }

    /** [fromRecommend]: opened from the recommended feed's channel row. */
    fun openTopic(context: Context, topic: TopicModel, fromRecommend: Boolean) {
        context.startActivity(ChannelsDetailActivity.newIntent(context, topic.hSrc, topic.topicId, null, null, null, null, null, null, "link"))
    }

    /** The questionnaire is a web page of the server; its entry label and theme are passed on. */
    fun showUserQuestionnaire(context: Context, entryLabel: String, themeId: String) {
        com.elneren.xiaoheihe.base.router.LinkRouter.route(context, "/bbs/questionnaire?theme_id=$themeId")
    }
}
