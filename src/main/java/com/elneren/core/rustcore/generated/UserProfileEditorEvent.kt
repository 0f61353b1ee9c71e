/*
 * Converts user profile editor events to and from Bincode bytes. Each of the nine variants writes
 * its own variant index, from 0 to 8, followed by its payload if it has one. The companion reads
 * that index back and hands the rest of the input to the matching variant's deserialize.
 * bincodeSerialize and bincodeDeserialize wrap this exchange with a concrete Bincode serializer or
 * deserializer. On input, they reject a null array and any bytes left unread after the event.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.BinaryDeserializer
import com.dramevo.serde.BinarySerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

/**
 * A variant's wire index is set in two places, its own serialize and the companion's when. Adding
 * or reordering variants means updating both, or bytes encoded earlier will decode as a different
 * event.
 */
sealed interface UserProfileEditorEvent {
    data class Bootstrap(val value: UserProfileEditorBootstrap) : UserProfileEditorEvent {
        override fun serialize(serializer: Serializer) {
            // Depth is raised before the index is written and lowered after the payload, so the
            // payload's own nested containers count one level deeper.
            serializer.increase_container_depth()
            // For example, Bootstrap(x) encodes as index 0 followed by x's own encoding, and the
            // companion maps 0 back here.
            serializer.serialize_variant_index(0)
            value.serialize(serializer)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): Bootstrap {
                // The variant index has already been consumed by the companion, so this reads only
                // the payload, inside the same depth bracket that serialize used.
                deserializer.increase_container_depth()
                val value = UserProfileEditorBootstrap.deserialize(deserializer)
                deserializer.decrease_container_depth()

                return Bootstrap(value)
            }
        }
    }

    data class SetText(val value: UserProfileEditorTextChange) : UserProfileEditorEvent {
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            // Index 1 must stay paired with the "1 ->" branch in the companion's deserialize.
            serializer.serialize_variant_index(1)
            value.serialize(serializer)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): SetText {
                deserializer.increase_container_depth()
                val value = UserProfileEditorTextChange.deserialize(deserializer)
                deserializer.decrease_container_depth()

                return SetText(value)
            }
        }
    }

    data class SelectOption(val value: UserProfileEditorOptionSelection) : UserProfileEditorEvent {
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            serializer.serialize_variant_index(2)
            value.serialize(serializer)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): SelectOption {
                deserializer.increase_container_depth()
                val value = UserProfileEditorOptionSelection.deserialize(deserializer)
                deserializer.decrease_container_depth()

                return SelectOption(value)
            }
        }
    }

    /**
     * The Long is written as a raw i64 with no unit or range check, so any value round-trips
     * unchanged.
     */
    data class SelectBirthday(val value: Long) : UserProfileEditorEvent {
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            serializer.serialize_variant_index(3)
            serializer.serialize_i64(value)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): SelectBirthday {
                deserializer.increase_container_depth()
                val value = deserializer.deserialize_i64()
                deserializer.decrease_container_depth()

                return SelectBirthday(value)
            }
        }
    }

    /**
     * The string is stored as is; nothing here checks its format.
     */
    data class SetOfficialAvatarUrl(val value: String) : UserProfileEditorEvent {
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            serializer.serialize_variant_index(4)
            serializer.serialize_str(value)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): SetOfficialAvatarUrl {
                deserializer.increase_container_depth()
                val value = deserializer.deserialize_str()
                deserializer.decrease_container_depth()

                return SetOfficialAvatarUrl(value)
            }
        }
    }

    /**
     * There is no payload, so serialize writes only index 5 between the depth calls.
     */
    data object SetLocalAvatarPicked : UserProfileEditorEvent {
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            serializer.serialize_variant_index(5)
            serializer.decrease_container_depth()
        }

        /**
         * Reads no bytes and leaves the depth unchanged, because the index was already read and no
         * payload follows. It always returns the single object instance.
         */
        fun deserialize(deserializer: Deserializer): SetLocalAvatarPicked {
            return SetLocalAvatarPicked
        }
    }

    data object SaveTapped : UserProfileEditorEvent {
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            serializer.serialize_variant_index(6)
            serializer.decrease_container_depth()
        }

        /**
         * Like SetLocalAvatarPicked, this consumes nothing beyond the index the companion has
         * already read.
         */
        fun deserialize(deserializer: Deserializer): SaveTapped {
            return SaveTapped
        }
    }

    data class LocalAvatarUploaded(val value: String) : UserProfileEditorEvent {
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            serializer.serialize_variant_index(7)
            serializer.serialize_str(value)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): LocalAvatarUploaded {
                deserializer.increase_container_depth()
                val value = deserializer.deserialize_str()
                deserializer.decrease_container_depth()

                return LocalAvatarUploaded(value)
            }
        }
    }

    /**
     * Carries a message string with the same encoding as LocalAvatarUploaded; only the index, 8
     * rather than 7, tells them apart.
     */
    data class LocalAvatarUploadFailed(val value: String) : UserProfileEditorEvent {
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            serializer.serialize_variant_index(8)
            serializer.serialize_str(value)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): LocalAvatarUploadFailed {
                deserializer.increase_container_depth()
                val value = deserializer.deserialize_str()
                deserializer.decrease_container_depth()

                return LocalAvatarUploadFailed(value)
            }
        }
    }

    /**
     * Serialize the value into a byte array using the Bincode encoding.
     */
    fun bincodeSerialize(): ByteArray {
        // A fresh serializer per call means the returned bytes hold exactly this one event.
        val serializer: BinarySerializer = BincodeSerializer()
        serialize(serializer)
        return serializer.get_bytes()
    }


    /**
     * Implementations write their variant index first and then their payload, so the companion
     * deserialize can dispatch on that index.
     */
    fun serialize(serializer: Serializer)

    companion object {
        /**
         * Deserialize a byte array using the Bincode encoding into a value.
         */
        @Throws(DeserializationError::class)
        fun bincodeDeserialize(bs: kotlin.ByteArray?): UserProfileEditorEvent {
            // Null is rejected here with a DeserializationError before any deserializer is built.
            if (bs == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer: BinaryDeserializer = BincodeDeserializer(bs)
            val value = deserialize(deserializer)
            // An offset short of the array size means trailing data. For example, an array holding
            // two encoded events decodes the first and then throws here instead of silently
            // dropping the second.
            if (deserializer.get_buffer_offset() < bs.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }

        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): UserProfileEditorEvent {
            // The index decides which variant reads the rest of the input. An unknown value such
            // as 9 reaches the else branch and throws rather than guessing.
            val index = deserializer.deserialize_variant_index()
            return when (index) {
                0 -> UserProfileEditorEvent.Bootstrap.deserialize(deserializer)
                1 -> UserProfileEditorEvent.SetText.deserialize(deserializer)
                2 -> UserProfileEditorEvent.SelectOption.deserialize(deserializer)
                3 -> UserProfileEditorEvent.SelectBirthday.deserialize(deserializer)
                4 -> UserProfileEditorEvent.SetOfficialAvatarUrl.deserialize(deserializer)
                5 -> UserProfileEditorEvent.SetLocalAvatarPicked.deserialize(deserializer)
                6 -> UserProfileEditorEvent.SaveTapped.deserialize(deserializer)
                7 -> UserProfileEditorEvent.LocalAvatarUploaded.deserialize(deserializer)
                8 -> UserProfileEditorEvent.LocalAvatarUploadFailed.deserialize(deserializer)
                else -> throw DeserializationError("Unknown variant index for UserProfileEditorEvent: $index")
            }
        }
    }
}
