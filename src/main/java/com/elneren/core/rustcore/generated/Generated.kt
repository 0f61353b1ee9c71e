/*
 * Provides generic helpers that encode and decode lists and nullable values by passing each
 * element to a function supplied by the caller. A list is framed by a length written before its
 * elements, and an option by a boolean tag before an optional element, so each serialize helper
 * must pair with its deserialize counterpart. All four helpers check PatchProxy through the shared
 * top-level changeQuickRedirect.
 */
package com.elneren.core.rustcore.generated

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.SerializationError
import com.dramevo.serde.Serializer

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun <T> deserializeListOf(deserializer: Deserializer, deserializeElement: (Deserializer)->T): List<T> {
    val result = PatchProxy.proxy(arrayOf<Any?>(deserializer, deserializeElement), null, changeQuickRedirect, true, 5083, arrayOf<Class<*>>(Deserializer::class.java, Function1::class.java), List::class.java)
    if (result.isSupported) {
        return result.result as List<T>
    }
    // The stored length drives the loop: a length of 3 calls deserializeElement three times in
    // sequence, and a length of 0 yields an empty list.
    val default = deserializer.deserialize_len()
    val list = ArrayList<T>()
    for (i in 0 until default.toInt()) {
        list.add(deserializeElement(deserializer))
    }
    return list
}

@Throws(DeserializationError::class)
fun <T> deserializeOptionOf(deserializer: Deserializer, deserializeElement: (de: Deserializer)->T): T? {
    val result = PatchProxy.proxy(arrayOf<Any?>(deserializer, deserializeElement), null, changeQuickRedirect, true, 5085, arrayOf<Class<*>>(Deserializer::class.java, Function1::class.java), Any::class.java)
    if (result.isSupported) {
        return result.result as T?
    }
    val default = deserializer.deserialize_option_tag();
    // A false tag means nothing follows, so null is returned without reading further.
    if (default) {
        return deserializeElement(deserializer)
    } else {
        return null
    }
}

fun <T> List<T>.serialize(serializer: Serializer, serializeElement: (T)->Unit) {
    if (PatchProxy.proxy(arrayOf<Any?>(this, serializer, serializeElement), null, changeQuickRedirect, true, 5082, arrayOf<Class<*>>(List::class.java, Serializer::class.java, Function1::class.java), Void.TYPE).isSupported) {
        return
    }
    // The count is written before the elements so that deserializeListOf knows how many to read
    // back.
    serializer.serialize_len(size.toLong());
    for (item in this) {
        serializeElement(item)
    }
}

@Throws(SerializationError::class)
fun <T> serializeOptionOf(option: T?, serializer: Serializer, serializeElement: (T)->Unit) {
    if (PatchProxy.proxy(arrayOf<Any?>(option, serializer, serializeElement), null, changeQuickRedirect, true, 5084, arrayOf<Class<*>>(Any::class.java, Serializer::class.java, Function1::class.java), Void.TYPE).isSupported) {
        return
    }
    if (option != null) {
        serializer.serialize_option_tag(true);
        serializeElement(option)
    } else {
        serializer.serialize_option_tag(false);
    }
}
