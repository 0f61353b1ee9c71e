package com.elneren.xiaoheihe.router.protocol

import com.google.gson.reflect.TypeToken
import com.elneren.xiaoheihe.bean.KeyDescObj

/**
 * 用于转换成 List<KeyDescObj>
 */
class KeyDescListTypeToken : TypeToken<List<KeyDescObj>>()
