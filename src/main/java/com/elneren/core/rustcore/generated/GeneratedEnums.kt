package com.elneren.core.rustcore.generated

import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

// Unit-variant enums of the core's types that the other generated files use. Each crosses as its
// u32 variant index, in the order declared here (the order in which the callers name them).

private inline fun <reified E : Enum<E>> deserializeVariant(deserializer: Deserializer): E {
    val index = deserializer.deserialize_variant_index()
    return enumValues<E>().getOrNull(index)
        ?: throw DeserializationError("Unknown variant index for ${E::class.java.simpleName}: $index")
}

private fun Enum<*>.bincodeBytes(): ByteArray {
    val serializer = BincodeSerializer()
    serializer.serialize_variant_index(ordinal)
    return serializer.get_bytes()
}

enum class LogLevel {
    ERROR, WARN, INFO, DEBUG, VERBOSE;

    fun serialize(serializer: Serializer) = serializer.serialize_variant_index(ordinal)

    companion object {
        fun deserialize(deserializer: Deserializer): LogLevel = deserializeVariant(deserializer)
    }
}

/** No caller names a kind; the toast capability shows every toast alike. */
enum class ToastKind {
    DEFAULT;

    fun serialize(serializer: Serializer) = serializer.serialize_variant_index(ordinal)

    companion object {
        fun deserialize(deserializer: Deserializer): ToastKind = deserializeVariant(deserializer)
    }
}

enum class TrackAnalyticsType {
    VISIT, STAY, EXPOSURE, CLICK, TOTALEXPOSURE;

    fun serialize(serializer: Serializer) = serializer.serialize_variant_index(ordinal)

    companion object {
        fun deserialize(deserializer: Deserializer): TrackAnalyticsType = deserializeVariant(deserializer)
    }
}

enum class EmoticonKeyboardTabKind {
    MIXED, FAVORITE, PACK;

    fun serialize(serializer: Serializer) = serializer.serialize_variant_index(ordinal)

    companion object {
        fun deserialize(deserializer: Deserializer): EmoticonKeyboardTabKind = deserializeVariant(deserializer)
    }
}

enum class EmoticonKeyboardPanelStyle {
    MIXED, FAVORITE, BIG;

    fun serialize(serializer: Serializer) = serializer.serialize_variant_index(ordinal)

    companion object {
        fun deserialize(deserializer: Deserializer): EmoticonKeyboardPanelStyle = deserializeVariant(deserializer)
    }
}

enum class EmoticonKeyboardSectionKind {
    RECENT, FAVORITE;

    fun serialize(serializer: Serializer) = serializer.serialize_variant_index(ordinal)

    companion object {
        fun deserialize(deserializer: Deserializer): EmoticonKeyboardSectionKind = deserializeVariant(deserializer)
    }
}

/** BIG items get the big layout; the others the small one. */
enum class EmoticonKeyboardItemStyle {
    SMALL, BIG;

    fun serialize(serializer: Serializer) = serializer.serialize_variant_index(ordinal)

    companion object {
        fun deserialize(deserializer: Deserializer): EmoticonKeyboardItemStyle = deserializeVariant(deserializer)
    }
}

/** A row's editor, after the driver event that changes it. */
enum class UserProfileEditorRowKind {
    TEXT, OPTION, BIRTHDAY, AVATAR;

    fun serialize(serializer: Serializer) = serializer.serialize_variant_index(ordinal)

    companion object {
        fun deserialize(deserializer: Deserializer): UserProfileEditorRowKind = deserializeVariant(deserializer)
    }
}

/** Shown when the keyboard has no tab; it carries no field that a caller reads. */
class EmoticonKeyboardEmptyState {
    fun serialize(serializer: Serializer) {
    }

    companion object {
        fun deserialize(deserializer: Deserializer): EmoticonKeyboardEmptyState = EmoticonKeyboardEmptyState()
    }
}

enum class CacheExampleEvent {
    RUN;

    fun bincodeSerialize(): ByteArray = bincodeBytes()
}

enum class HttpExampleEvent {
    RUN;

    fun bincodeSerialize(): ByteArray = bincodeBytes()
}

enum class TipsStateExampleEvent {
    RUN;

    fun bincodeSerialize(): ByteArray = bincodeBytes()
}

/** The effects a core call asks for: a list of [Request]. */
object Requests {
    @Throws(DeserializationError::class)
    fun bincodeDeserialize(bs: ByteArray?): List<Request> {
        if (bs == null) {
            throw DeserializationError("Cannot deserialize null array")
        }
        val deserializer = BincodeDeserializer(bs)
        val value = deserializeListOf(deserializer) { Request.deserialize(deserializer) }
        if (deserializer.get_buffer_offset() < bs.size) {
            throw DeserializationError("Some input bytes were not read")
        }
        return value
    }
}
