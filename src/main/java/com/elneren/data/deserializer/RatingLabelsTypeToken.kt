/*
 * Gives Gson the List<String> type for ratingLabels in contentType 55 items.
 */
package com.elneren.data.deserializer

import com.google.gson.reflect.TypeToken

class RatingLabelsTypeToken : TypeToken<List<String>>()
