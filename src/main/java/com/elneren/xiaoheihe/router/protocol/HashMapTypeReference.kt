/*
 * Fastjson type token that keeps the generic HashMap<String, Any> type for deserialization.
 */
package com.elneren.xiaoheihe.router.protocol

import com.alibaba.fastjson.TypeReference
import java.util.HashMap

class HashMapTypeReference : TypeReference<HashMap<String, Any>>()
