/*
 * Gives Gson the List<AdsBannerObj> type for banners in contentType 23 items.
 */
package com.elneren.data.deserializer

import com.google.gson.reflect.TypeToken
import com.elneren.hbcommon.bean.AdsBannerObj

class BannerListTypeToken : TypeToken<List<AdsBannerObj>>()
