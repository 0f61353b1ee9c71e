/*
 * Gives Gson the List<EventObj> type for eventList in contentType 52 items.
 */
package com.elneren.data.deserializer

import com.google.gson.reflect.TypeToken
import com.elneren.data.bean.feeds.EventObj

class EventListTypeToken : TypeToken<List<EventObj>>()
