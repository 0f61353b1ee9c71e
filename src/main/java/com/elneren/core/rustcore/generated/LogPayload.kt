/*
 * Carries a log level and a message string, and converts them to and from bincode bytes. serialize
 * writes the level through LogLevel's own serializer and then the message, inside one
 * container-depth bracket. deserialize reads them back in that same order, so the two methods must
 * change together. bincodeDeserialize wraps deserialize with a null-input check and a
 * leftover-byte check. Each method first hands its call to PatchProxy and returns the proxied
 * result when the proxy reports support.
 */
package com.elneren.core.rustcore.generated

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.BinaryDeserializer
import com.dramevo.serde.BinarySerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.SerializationError
import com.dramevo.serde.Serializer

data class LogPayload(val level: LogLevel, val message: String) {
    @Throws(SerializationError::class)
    fun serialize(serializer: Serializer) {
        if (PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 5235,
                arrayOf<Class<*>>(Serializer::class.java), Void.TYPE).isSupported) {
            return
        }
        serializer.increase_container_depth()
        // The level is written before the message. Swapping these lines without also changing
        // deserialize would misread every payload.
        level.serialize(serializer)
        serializer.serialize_str(message)
        serializer.decrease_container_depth()
    }

    @Throws(SerializationError::class)
    fun bincodeSerialize(): ByteArray {
        // The argument array is empty because this method takes no parameters. A supported proxy
        // result replaces the whole encoding.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5236, arrayOf<Class<*>>(), ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray
        }
        val s: BinarySerializer = BincodeSerializer()
        this.serialize(s)
        return s.get_bytes()
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): LogPayload {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false,
                    5242, arrayOf<Class<*>>(Deserializer::class.java),
                    LogPayload::class.java)
            if (result.isSupported) {
                return result.result as LogPayload
            }
            deserializer.increase_container_depth()
            // LogLevel consumes its own bytes here, and the message string follows directly after
            // them.
            val level = LogLevel.deserialize(deserializer)
            val message = deserializer.deserialize_str()
            deserializer.decrease_container_depth()
            return LogPayload(level, message)
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: ByteArray?): LogPayload {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(input), this, changeQuickRedirect, false, 5243,
                    arrayOf<Class<*>>(ByteArray::class.java),
                    LogPayload::class.java)
            if (result.isSupported) {
                return result.result as LogPayload
            }
            // A null input is rejected immediately rather than being passed to the deserializer.
            if (input == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val d: BinaryDeserializer = BincodeDeserializer(input)
            val value = deserialize(d)
            // A buffer longer than one payload is rejected. For example, 4 bytes left unread after
            // a successful decode raises this error instead of returning the value.
            if (d.get_buffer_offset() < input.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }
    }
}
