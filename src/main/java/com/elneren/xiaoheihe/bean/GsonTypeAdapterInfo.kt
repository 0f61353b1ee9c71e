package com.elneren.xiaoheihe.bean

import java.lang.reflect.Type

/**
 * One Gson type adapter (TypeAdapter, serializer or deserializer) and the type it is registered for.
 */
data class GsonTypeAdapterInfo(val type: Type, val typeAdapter: Any)
