/*
 * Gives Gson a List<Any> type for items in contentType 10, leaving elements untyped.
 */
package com.elneren.data.deserializer

import com.google.gson.reflect.TypeToken

class MenuItemListTypeToken : TypeToken<List<Any>>()
