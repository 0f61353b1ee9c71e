/*
 * Gives Gson the List<ConfigStyleLinkFeedsFlowItemModel> type for linkList in contentType 47
 * items.
 */
package com.elneren.data.deserializer

import com.google.gson.reflect.TypeToken
import com.elneren.data.model.feeds.ConfigStyleLinkFeedsFlowItemModel

class ConfigStyleLinkListTypeToken : TypeToken<List<ConfigStyleLinkFeedsFlowItemModel>>()
