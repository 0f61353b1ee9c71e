/*
 * Holds an article collection entry as nullable strings; being Serializable, instances can be
 * serialized as a whole.
 */
package com.elneren.data.bean.community

import java.io.Serializable

data class ArticleCollectionObj(
    var title: String?,
    var count: String?,
    var priority: String?,
    var protocol: String?,
    var obj_id: String?
) : Serializable
