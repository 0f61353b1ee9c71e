/*
 * Encodes and decodes a fixed set of outcomes for add, delete and refresh operations as binary
 * data through the serde Serializer and Deserializer interfaces. Each variant writes its own
 * numeric tag (0 to 5) followed by its string fields. Decoding reads that tag once in the
 * interface's companion and hands off to the matching variant's deserialize, which reads only the
 * fields. bincodeSerialize and bincodeDeserialize wrap this with a bincode buffer, and decoding
 * also demands that every input byte is consumed. The tag numbers and the field order form the
 * byte layout, so renumbering or reordering either breaks decoding of bytes written before the
 * change.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.SerializationError
import com.dramevo.serde.Serializer

sealed interface DiyOutcomeKind {
    @Throws(SerializationError::class)
    fun serialize(serializer: Serializer)

    @Throws(SerializationError::class)
    fun bincodeSerialize(): ByteArray {
        // A new serializer is built on every call, and the interface call on the next line reaches
        // the concrete variant, which writes its own tag.
        val serializer = BincodeSerializer()
        serialize(serializer)
        return serializer.get_bytes()
    }

    companion object {
        @Throws(DeserializationError::class)
        fun bincodeDeserialize(bs: ByteArray?): DiyOutcomeKind {
            // A null input becomes a DeserializationError, so callers catch one error type for
            // every decoding failure.
            if (bs == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer = BincodeDeserializer(bs)
            val value = deserialize(deserializer)
            // Guards against trailing data. For example, a 10-byte array whose value ends after 8
            // bytes leaves the offset at 8, and since 8 < 10 this throws even though a value was
            // decoded.
            if (deserializer.get_buffer_offset() < bs.count()) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }

        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): DiyOutcomeKind {
            // The tag is consumed here, so each variant's deserialize starts at its first field
            // and must only be called after the tag has been read.
            val index = deserializer.deserialize_variant_index()
            return when (index) {
                0 -> AddSucceeded.deserialize(deserializer)
                1 -> AddFailed.deserialize(deserializer)
                2 -> DeleteSucceeded.deserialize(deserializer)
                3 -> DeleteFailed.deserialize(deserializer)
                4 -> RefreshSucceeded.deserialize(deserializer)
                5 -> RefreshFailed.deserialize(deserializer)
                else -> throw DeserializationError("Unknown variant index for DiyOutcomeKind: " + index)
            }
        }
    }

    data class AddSucceeded(val path: String) : DiyOutcomeKind {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            // Depth is raised before the tag is written and lowered after the last field. Every
            // increase in this interface is paired with a decrease, including on the decoding
            // side.
            serializer.increase_container_depth()
            // Must stay equal to the branch number for this variant in the companion's
            // deserialize.
            serializer.serialize_variant_index(0)
            serializer.serialize_str(path)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): AddSucceeded {
                return AddSucceeded(
                    path = run {
                        // Depth is raised here only after the parent has already read the tag,
                        // then lowered once the field is read.
                        deserializer.increase_container_depth()
                        val value = deserializer.deserialize_str()
                        deserializer.decrease_container_depth()
                        value
                    },
                )
            }
        }
    }

    data class AddFailed(val path: String, val message: String) : DiyOutcomeKind {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            // The tag comes first, then path, then message, which is the same order the companion
            // below reads them back.
            serializer.serialize_variant_index(1)
            serializer.serialize_str(path)
            serializer.serialize_str(message)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): AddFailed {
                // Fields are read in the order serialize wrote them, so swapping these two lines
                // would silently swap path and message.
                deserializer.increase_container_depth()
                val path = deserializer.deserialize_str()
                val message = deserializer.deserialize_str()
                deserializer.decrease_container_depth()
                return AddFailed(
                    path = path,
                    message = message,
                )
            }
        }
    }

    data class DeleteSucceeded(val path: String) : DiyOutcomeKind {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            // Tag 2 is matched by the DeleteSucceeded branch in the companion's deserialize.
            serializer.serialize_variant_index(2)
            serializer.serialize_str(path)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): DeleteSucceeded {
                return DeleteSucceeded(
                    path = run {
                        deserializer.increase_container_depth()
                        val value = deserializer.deserialize_str()
                        deserializer.decrease_container_depth()
                        value
                    },
                )
            }
        }
    }

    data class DeleteFailed(val path: String, val message: String) : DiyOutcomeKind {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            serializer.serialize_variant_index(3)
            // Path precedes message, matching the reads in this variant's companion deserialize.
            serializer.serialize_str(path)
            serializer.serialize_str(message)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): DeleteFailed {
                deserializer.increase_container_depth()
                val path = deserializer.deserialize_str()
                val message = deserializer.deserialize_str()
                deserializer.decrease_container_depth()
                return DeleteFailed(
                    path = path,
                    message = message,
                )
            }
        }
    }

    data object RefreshSucceeded : DiyOutcomeKind {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            // This variant has no fields, so its encoding is just the tag inside a depth bracket.
            serializer.serialize_variant_index(4)
            serializer.decrease_container_depth()
        }

        /**
         * This reads no bytes, so the offset stays just after the tag and the length check in
         * bincodeDeserialize still passes. It is declared on the singleton itself rather than in a
         * companion, so the same RefreshSucceeded.deserialize call form works.
         */
        fun deserialize(deserializer: Deserializer): RefreshSucceeded {
            return RefreshSucceeded
        }
    }

    data class RefreshFailed(val message: String) : DiyOutcomeKind {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            // Tag 5 is followed by the single message string.
            serializer.serialize_variant_index(5)
            serializer.serialize_str(message)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): RefreshFailed {
                return RefreshFailed(
                    message = run {
                        deserializer.increase_container_depth()
                        val value =
                            deserializer.deserialize_str()
                        deserializer.decrease_container_depth()
                        value
                    },
                )
            }
        }
    }
}
