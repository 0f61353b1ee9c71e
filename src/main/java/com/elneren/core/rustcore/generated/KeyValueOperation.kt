/*
 * Models a key-value operation as one of two variants, Get or Set, and converts it to and from
 * bincode bytes. Writing starts at bincodeSerialize, which runs the variant's serialize into a new
 * BincodeSerializer. Reading starts at bincodeDeserialize, where the companion deserialize reads a
 * variant index and hands the rest to Get or Set. Each variant writes and reads its fields in one
 * fixed order, so a change to one side must be matched on the other. Every method with a body
 * first asks PatchProxy, passing a changeQuickRedirect field, whether to return a supplied result
 * instead of running that body.
 */
package com.elneren.core.rustcore.generated

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.SerializationError

/**
 * Being sealed, Get and Set are its only implementations, so a when over a KeyValueOperation can
 * name both without an else branch.
 */
sealed interface KeyValueOperation {
    /**
     * Each variant writes its variant index before its fields, so the bytes can be read back
     * through KeyValueOperation.deserialize.
     */
    @Throws(SerializationError::class)
    fun serialize(serializer: com.dramevo.serde.Serializer)

    @Throws(SerializationError::class)
    fun bincodeSerialize(): ByteArray {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body below; the same check opens every method in this file.
        val result = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 5178, arrayOf(KeyValueOperation::class.java), ByteArray::class.java)
        if (result.isSupported) {
            return result.result as ByteArray
        }
        val serializer = com.dramevo.bincode.BincodeSerializer()
        serialize(serializer)
        // The serializer is created fresh on each call, so get_bytes returns the bytes of this one
        // value only.
        return serializer.get_bytes()
    }

    companion object {
        @Throws(DeserializationError::class)
        fun deserialize(deserializer: com.dramevo.serde.Deserializer): KeyValueOperation {
            val result = PatchProxy.proxy(arrayOf(deserializer), this, changeQuickRedirect, false, 5176, arrayOf(com.dramevo.serde.Deserializer::class.java), KeyValueOperation::class.java)
            if (result.isSupported) {
                return result.result as KeyValueOperation
            }
            // The index is the one written by serialize_variant_index, 0 for Get and 1 for Set. It
            // is consumed here, so the variant's own deserialize starts reading at its first
            // field.
            when(val index = deserializer.deserialize_variant_index()) {
                0 -> return Get.deserialize(deserializer)
                1 -> return Set.deserialize(deserializer)
                else -> throw com.dramevo.serde.DeserializationError("Unknown variant index for KeyValueOperation: " + index)
            }
        }

        @Throws(DeserializationError::class)
        fun bincodeDeserialize(input: ByteArray?): KeyValueOperation {
            val result = PatchProxy.proxy(arrayOf(input), this, changeQuickRedirect, false, 5177, arrayOf(ByteArray::class.java), KeyValueOperation::class.java)
            if (result.isSupported) {
                return result.result as KeyValueOperation
            }
            // A null array fails with a DeserializationError before any deserializer is built.
            if (input == null) {
                throw com.dramevo.serde.DeserializationError("Cannot deserialize null array")
            }
            val deserializer = com.dramevo.bincode.BincodeDeserializer(input);
            val value = deserialize(deserializer)
            // Rejects trailing bytes: if the value ends at offset 8 of a 10-byte array, decoding
            // fails here even though the value itself was read.
            if (deserializer.get_buffer_offset() < input.size) {
                throw com.dramevo.serde.DeserializationError("Some input bytes were not read")
            }
            return value
        }

        /**
         * Read by the interface's bincodeSerialize and by these companion methods. Get and Set
         * each keep a separate field of the same name in their own companions.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * key and isUserRelated are required; mmapId is optional and is written as an option value.
     */
    data class Get (
        val key: kotlin.String,
        val mmapId: kotlin.String? = null,
        val isUserRelated: kotlin.Boolean,
    ) : KeyValueOperation {

        @Throws(SerializationError::class)
        override fun serialize(serializer: com.dramevo.serde.Serializer) {
            if (PatchProxy.proxy(arrayOf(serializer), this, changeQuickRedirect, false, 5179, arrayOf(com.dramevo.serde.Serializer::class.java), Void.TYPE).isSupported) {
                return
            }
            serializer.increase_container_depth()
            // Index 0 marks Get and must stay in step with the 0 branch of
            // KeyValueOperation.deserialize.
            serializer.serialize_variant_index(0)
            serializer.serialize_str(key)
            // serializeOptionOf gets the mmapId, null or not, and a lambda that writes a present
            // value as a string.
            serializeOptionOf(mmapId, serializer) { serializer.serialize_str(it) }
            serializer.serialize_bool(isUserRelated)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: com.dramevo.serde.Deserializer): Get {
                val result = PatchProxy.proxy(arrayOf(deserializer), this, changeQuickRedirect, false, 5186, arrayOf(com.dramevo.serde.Deserializer::class.java), Get::class.java)
                if (result.isSupported) {
                    return result.result as Get
                }
                // Reads the fields in the order serialize wrote them after the index: key, the
                // optional mmapId, then isUserRelated.
                deserializer.increase_container_depth()
                val key = deserializer.deserialize_str()
                val mmapId = deserializeOptionOf(deserializer) { deserializer.deserialize_str() }
                val isUserRelated = deserializer.deserialize_bool()
                deserializer.decrease_container_depth()
                return Get(
                    key = key,
                    mmapId = mmapId,
                    isUserRelated = isUserRelated,
                )
            }

            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @Throws(SerializationError::class)
        override fun bincodeSerialize(): ByteArray {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5180, arrayOf(), ByteArray::class.java)
            if (result.isSupported) {
                return result.result as ByteArray
            }
            // Adds a PatchProxy check against Get's own redirect field, then runs the shared
            // interface body, which calls Get's serialize.
            return super<KeyValueOperation>.bincodeSerialize()
        }

        override fun toString(): kotlin.String {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5183, arrayOf(), kotlin.String::class.java)
            if (result.isSupported) {
                return result.result as kotlin.String
            }
            // A null mmapId appears as the text null.
            return "Get(" + "key=" + key + ", " + "mmapId=" + mmapId + ", " + "isUserRelated=" + isUserRelated + ")"
        }

        override fun equals(other: kotlin.Any?): kotlin.Boolean {
            val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 5185, arrayOf(kotlin.Any::class.java), kotlin.Boolean::class.java)
            if (result.isSupported) {
                return result.result as kotlin.Boolean
            }
            if (this === other) return true
            if (other !is Get) return false
            if (this.key != other.key) return false
            // Two null mmapIds compare equal. equals and hashCode use the same three fields, so
            // equal values hash alike.
            if (this.mmapId != other.mmapId) return false
            if (this.isUserRelated != other.isUserRelated) return false
            return true
        }

        override fun hashCode(): Int {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5184, arrayOf(), Integer.TYPE)
            if (result.isSupported) {
                return result.result as Int
            }
            var value = 0
            value = 31 * value + key.hashCode()
            // A null mmapId adds 0. For key "a" (hash 97), no mmapId and true, the steps are 97,
            // then 31*97+0 = 3007, then 31*3007+1231 = 94448.
            value = 31 * value + mmapId.hashCode()
            value = 31 * value + isUserRelated.hashCode()
            return value
        }
    }

    data class Set (
        val key: kotlin.String,
        val value: kotlin.String,
        val mmapId: kotlin.String? = null,
        val isUserRelated: kotlin.Boolean,
    ) : KeyValueOperation {

        @Throws(SerializationError::class)
        override fun serialize(serializer: com.dramevo.serde.Serializer) {
            if (PatchProxy.proxy(arrayOf(serializer), this, changeQuickRedirect, false, 5191, arrayOf(com.dramevo.serde.Serializer::class.java), Void.TYPE).isSupported) {
                return
            }
            serializer.increase_container_depth()
            // Index 1 marks Set and must match the 1 branch of KeyValueOperation.deserialize. The
            // value field is written right after key.
            serializer.serialize_variant_index(1)
            serializer.serialize_str(key)
            serializer.serialize_str(value)
            serializeOptionOf(mmapId, serializer) { serializer.serialize_str(it) }
            serializer.serialize_bool(isUserRelated)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: com.dramevo.serde.Deserializer): Set {
                val result = PatchProxy.proxy(arrayOf(deserializer), this, changeQuickRedirect, false, 5198, arrayOf(com.dramevo.serde.Deserializer::class.java), Set::class.java)
                if (result.isSupported) {
                    return result.result as Set
                }
                deserializer.increase_container_depth()
                val key = deserializer.deserialize_str()
                // value is read second, as serialize wrote it. Both fields are strings, so
                // swapping these two reads would not fail and would instead exchange key and
                // value.
                val value = deserializer.deserialize_str()
                val mmapId = deserializeOptionOf(deserializer) { deserializer.deserialize_str() }
                val isUserRelated = deserializer.deserialize_bool()
                deserializer.decrease_container_depth()
                return Set(
                    key = key,
                    value = value,
                    mmapId = mmapId,
                    isUserRelated = isUserRelated,
                )
            }

            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @Throws(SerializationError::class)
        override fun bincodeSerialize(): ByteArray {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5192, arrayOf(), ByteArray::class.java)
            if (result.isSupported) {
                return result.result as ByteArray
            }
            // Checks Set's own redirect field, then uses the shared interface body.
            return super<KeyValueOperation>.bincodeSerialize()
        }

        override fun toString(): kotlin.String {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5195, arrayOf(), kotlin.String::class.java)
            if (result.isSupported) {
                return result.result as kotlin.String
            }
            return "Set(" + "key=" + key + ", " + "value=" + value + ", " + "mmapId=" + mmapId + ", " + "isUserRelated=" + isUserRelated + ")"
        }

        override fun equals(other: kotlin.Any?): kotlin.Boolean {
            val result = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 5197, arrayOf(kotlin.Any::class.java), kotlin.Boolean::class.java)
            if (result.isSupported) {
                return result.result as kotlin.Boolean
            }
            if (this === other) return true
            if (other !is Set) return false
            if (this.key != other.key) return false
            if (this.value != other.value) return false
            // Two null mmapIds compare equal, the same rule used by Get.
            if (this.mmapId != other.mmapId) return false
            if (this.isUserRelated != other.isUserRelated) return false
            return true
        }

        override fun hashCode(): Int {
            val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5196, arrayOf(), Integer.TYPE)
            if (result.isSupported) {
                return result.result as Int
            }
            var value = 0
            value = 31 * value + key.hashCode()
            // this.value is needed because the local var value shadows the property inside this
            // method.
            value = 31 * value + this.value.hashCode()
            value = 31 * value + mmapId.hashCode()
            value = 31 * value + isUserRelated.hashCode()
            return value
        }
    }

}
