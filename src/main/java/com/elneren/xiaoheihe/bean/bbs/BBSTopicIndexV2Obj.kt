/*
 * Gson-mapped topic index that adds v2 topic and hashtag lists to BBSTopicIndexObj.
 */
package com.elneren.xiaoheihe.bean.bbs

import com.google.gson.annotations.SerializedName

data class BBSTopicIndexV2Obj(
        @SerializedName("topic_list_v2")
        var topicData: TopicListV2Obj?,
        @SerializedName("hashtag_list_v2")
        var hashtagData: List<HashtagObj>?) : BBSTopicIndexObj() {
}
