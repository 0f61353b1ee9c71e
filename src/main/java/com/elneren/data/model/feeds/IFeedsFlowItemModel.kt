/*
 * Contract each feed item model implements: a type code and a string key.
 */
package com.elneren.data.model.feeds

interface IFeedsFlowItemModel {
    /**
     * 信息流不同类型元素的标识符
     */
    val contentType: Int

    /**
     * 每个ItemModel对象可以设置一个字符串作为unique的key
     */
    val uniqueItemModelId: String
}
