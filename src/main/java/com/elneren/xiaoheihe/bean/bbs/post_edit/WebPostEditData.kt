/*
 * Holds the fields of a post being edited and flattens them into a request-parameter map through
 * parseDraftDataInto. The method works through the fields in a fixed order and writes each key
 * only when its field has a value, so keys written later replace earlier ones. The caller's map is
 * changed in place, and entries the method never touches are kept.
 */
package com.elneren.xiaoheihe.bean.bbs.post_edit

import com.google.gson.JsonArray
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkVoteObj
import com.elneren.xiaoheihe.bean.bbs.BBSTextObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.bean.bbs.LinkImageObj
import com.elneren.xiaoheihe.module.bbs.utils.AdInfoUseCase
import java.io.Serializable

data class WebPostEditData(
    val title: String? = null,
    val htmlContent: String? = null,
    val desc: String? = null,
    val imgs: List<BBSTextObj>? = null,
    val tags: String? = null,
    val wordsCount: String? = null,
    val checkedTopics: List<BBSTopicObj>? = null,
    val checkedHashTags: List<String>? = null,
    val linkTag: String? = null,
    val postType: String? = null,
    val articleImage: LinkImageObj? = null,
    val articleType: String? = null,
    val articleReprintTips: String? = null,
    val articleReference: String? = null,
    val articleAuth: String? = null,
    val linkId: String? = null,
    val postPlan: KeyDescObj? = null,
    val voteInfo: BBSLinkVoteObj? = null,
    val schedulePostTimeMs: Long = 0,
    val viewLimit: String? = null,
    val extraParams: Map<String, String>? = null,
    val chat_group_id: String? = null
) : Serializable {
    /**
     * Because the map's value type is `in String`, it also accepts maps with wider value types
     * such as Any; isTopicDeleted only affects the default link_tag.
     */
    fun parseDraftDataInto(
        paramsMap: MutableMap<String, in String>,
        isNeedFullText: Boolean,
        isTopicDeleted: Boolean
    ) {
        if (!htmlContent.isNullOrEmpty()) {
            parseJsonTextDataInto(this, paramsMap)
            if ("11" == linkTag) {
                // Runs only when htmlContent is non-empty and linkTag is "11"; a null or empty
                // count becomes "0".
                paramsMap["words_count"] = if (wordsCount.isNullOrEmpty()) "0" else wordsCount
            }

            // Whenever htmlContent is non-empty, desc is always written, as an empty string if it
            // is null.
            paramsMap["desc"] = desc ?: ""
            if (!title.isNullOrEmpty()) {
                paramsMap["title"] = title
            }
        }
        val finalHashtags = checkedHashTags

        if (!finalHashtags.isNullOrEmpty()) {
            val hashtagsArray = JsonArray()
            for (checkedHashTag in finalHashtags) {
                // Every '#' is removed, matching case, so "#a#b" becomes "ab".
                hashtagsArray.add(checkedHashTag.replace("#", "", false))
            }
            // Stored as JSON array text, for example ["a","b"].
            paramsMap["hashtags"] = hashtagsArray.toString()
        }

        if (!linkTag.isNullOrEmpty()) {
            paramsMap["link_tag"] = linkTag
        } else {
            // With no linkTag, no checked topics and no deleted topic, the value is "21"; in every
            // other case it is "1".
            if (checkedTopics.isNullOrEmpty() && !isTopicDeleted) {
                paramsMap["link_tag"] = "21"
            } else {
                paramsMap["link_tag"] = "1"
            }
        }

        if ("3" == postType) {
            paramsMap["post_type"] = "3"
            if (articleImage != null && articleImage.url != null) {
                paramsMap["thumb"] = articleImage.url
            }
            if (!articleType.isNullOrEmpty()) {
                paramsMap["original"] = articleType
            }
            if ("1" == articleType) {
                if (!articleReprintTips.isNullOrEmpty()) {
                    paramsMap["declaration"] = articleReprintTips
                }
            } else if ("0" == articleType) {
                if (!articleReference.isNullOrEmpty()) {
                    paramsMap["source"] = articleReference
                }
                if (!articleAuth.isNullOrEmpty()) {
                    paramsMap["declaration"] = articleAuth
                }
            }
        }
        // This tests the linkTag field, not the link_tag value written above, so a defaulted "21"
        // does not reach this branch.
        if ("21" == linkTag) {
            paramsMap["topic_ids"] = 58144.toString()
        } else {
            val topicIds = AdInfoUseCase.getTopicIds(checkedTopics)
            if (!topicIds.isNullOrEmpty()) {
                paramsMap["topic_ids"] = topicIds
            }
        }
        if (!tags.isNullOrEmpty()) {
            paramsMap["tags"] = tags
        }
        if (isNeedFullText && !linkId.isNullOrEmpty()) {
            paramsMap["edit"] = "1"
            paramsMap["link_id"] = linkId
        }
        postPlan?.apply {
            // Once a postPlan exists, post_plan is written, even if its key is null.
            paramsMap["post_plan"] = key ?: ""
        }
        voteInfo?.apply {
            parseDataInto(this,paramsMap)
        }
        if (schedulePostTimeMs > 0){
            // Milliseconds become whole seconds by integer division, so 90500 becomes "90".
            paramsMap["schedule_ts"] = (schedulePostTimeMs / 1000).toString()
        }
        if (!viewLimit.isNullOrEmpty()){
            paramsMap["view_limit"] = viewLimit
        }
        if (!extraParams.isNullOrEmpty()) {
            // Any key from extraParams replaces the value already written under that key.
            paramsMap.putAll(extraParams)
        }
        chat_group_id?.apply {
            // This runs after extraParams, so it overrides a chat_group_id supplied there.
            paramsMap["chat_group_id"] = this
        }
    }
}
