/*
 * Gives Gson the List<FeedbackCateObj> type for feedback in contentType -1 items.
 */
package com.elneren.data.deserializer

import com.google.gson.reflect.TypeToken
import com.elneren.data.bean.feeds.FeedbackCateObj

class PublishedWorkFeedbackTypeToken : TypeToken<List<FeedbackCateObj>>()
