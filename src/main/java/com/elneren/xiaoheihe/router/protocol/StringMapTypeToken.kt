package com.elneren.xiaoheihe.router.protocol

import com.google.gson.reflect.TypeToken

/**
 * 用于转换成Map<String, String>
 */
class StringMapTypeToken : TypeToken<Map<String, String>>()
