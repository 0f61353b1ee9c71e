/*
 * Converts the twelve kinds of Effect to and from a compact binary form, using the bincode
 * serializer from the serde library. To encode, bincodeSerialize makes a new BincodeSerializer and
 * the chosen variant writes its numeric variant index followed by its wrapped payload. To decode,
 * bincodeDeserialize reads that index first and passes the rest of the stream to the matching
 * variant's companion, which reads only the payload. The index each variant writes must equal the
 * branch that reads it back, or bytes will decode as the wrong variant.
 */
package com.elneren.core.rustcore.generated

import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.BinaryDeserializer
import com.dramevo.serde.BinarySerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.SerializationError
import com.dramevo.serde.Serializer

/**
 * Because the interface is sealed, the variants below are the only implementations, so a when over
 * an Effect can list them all without an else branch.
 */
sealed interface Effect {
    @Throws(SerializationError::class)
    fun bincodeSerialize(): ByteArray {
        // A new serializer is made on every call, so separate encodings share no buffer or depth
        // state.
        val serializer: BinarySerializer = BincodeSerializer()
        this.serialize(serializer)
        // The returned bytes hold only what serialize wrote: the variant index first, then the
        // payload's own encoding.
        return serializer.get_bytes()
    }

    @Throws(SerializationError::class)
    fun serialize(serializer: Serializer)

    companion object {
        @Throws(DeserializationError::class)
        fun bincodeDeserialize(bs: ByteArray?): Effect {
            // A null array is rejected with a DeserializationError, so callers only need to handle
            // that one exception type.
            if (bs == null) {
                throw DeserializationError("Cannot deserialize null array")
            }
            val deserializer: BinaryDeserializer = BincodeDeserializer(bs)
            val value = deserialize(deserializer)
            // Rejects input with bytes left over. For example, if a 10-byte array decodes as a
            // complete Effect after 8 bytes, the offset 8 is less than 10 and the whole decode
            // fails instead of returning a partial result.
            if (deserializer.get_buffer_offset() < bs.size) {
                throw DeserializationError("Some input bytes were not read")
            }
            return value
        }

        @Throws(DeserializationError::class)
        fun deserialize(deserializer: Deserializer): Effect {
            // The variant index is always read before anything else. It decides which companion
            // reads the remaining bytes.
            val index = deserializer.deserialize_variant_index()
            // Indexes 0 to 11 each map to one variant. Any other value, for example 12, reaches
            // the else branch and throws, naming the index in the message.
            return when (index) {
                0 -> Render.deserialize(deserializer)
                1 -> ModelChanged.deserialize(deserializer)
                2 -> Http.deserialize(deserializer)
                3 -> FileDownload.deserialize(deserializer)
                4 -> IsLoggedIn.deserialize(deserializer)
                5 -> TipsState.deserialize(deserializer)
                6 -> KeyValue.deserialize(deserializer)
                7 -> Log.deserialize(deserializer)
                8 -> TrackAnalytics.deserialize(deserializer)
                9 -> ShowToast.deserialize(deserializer)
                10 -> ClosePage.deserialize(deserializer)
                11 -> UserProfileEditor.deserialize(deserializer)
                else -> throw DeserializationError("Unknown variant index for Effect: $index")
            }
        }
    }

    /**
     * Every variant follows the same pattern: a data class with one payload field, a serialize
     * that writes its own index, and a companion deserialize that reads only the payload.
     */
    data class Render(val value: RenderOperation) : Effect {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            // Depth is increased before the index is written and decreased after the payload, so
            // the counter is back where it started when serialize returns.
            serializer.increase_container_depth()
            // Index 0 must stay in step with the 0 branch in Effect.deserialize.
            serializer.serialize_variant_index(0)
            this.value.serialize(serializer)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): Render {
                // The index was already read by Effect.deserialize, so this reads only the
                // payload. Calling it directly on bytes that still begin with an index would read
                // that index as part of the payload.
                deserializer.increase_container_depth()
                // Which bytes are read, and how many, is decided by RenderOperation's own
                // deserialize. The depth is raised around that call only.
                val value = RenderOperation.deserialize(deserializer)
                deserializer.decrease_container_depth()
                return Render(value)
            }
        }
    }

    data class ModelChanged(val value: ModelChangedOp) : Effect {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            // Index 1 pairs with the 1 branch, which calls ModelChanged.deserialize.
            serializer.serialize_variant_index(1)
            this.value.serialize(serializer)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): ModelChanged {
                deserializer.increase_container_depth()
                val value = ModelChangedOp.deserialize(deserializer)
                deserializer.decrease_container_depth()
                return ModelChanged(value)
            }
        }
    }

    data class Http(val value: HttpRequest) : Effect {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            // Index 2 pairs with the 2 branch. The HttpRequest payload is written right after this
            // index.
            serializer.serialize_variant_index(2)
            this.value.serialize(serializer)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): Http {
                deserializer.increase_container_depth()
                val value = HttpRequest.deserialize(deserializer)
                deserializer.decrease_container_depth()
                return Http(value)
            }
        }
    }

    data class FileDownload(val value: FileDownloadRequest) : Effect {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            // Index 3 pairs with the 3 branch for FileDownload.
            serializer.serialize_variant_index(3)
            this.value.serialize(serializer)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): FileDownload {
                deserializer.increase_container_depth()
                val value = FileDownloadRequest.deserialize(deserializer)
                deserializer.decrease_container_depth()
                return FileDownload(value)
            }
        }
    }

    data class IsLoggedIn(val value: IsLoggedInRequest) : Effect {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            // Index 4 pairs with the 4 branch for IsLoggedIn.
            serializer.serialize_variant_index(4)
            this.value.serialize(serializer)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): IsLoggedIn {
                deserializer.increase_container_depth()
                // An error thrown while reading the payload comes out of here before
                // decrease_container_depth is called.
                val value = IsLoggedInRequest.deserialize(deserializer)
                deserializer.decrease_container_depth()
                return IsLoggedIn(value)
            }
        }
    }

    data class TipsState(val value: TipsStateRequest) : Effect {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            // Index 5 pairs with the 5 branch for TipsState.
            serializer.serialize_variant_index(5)
            this.value.serialize(serializer)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): TipsState {
                deserializer.increase_container_depth()
                val value = TipsStateRequest.deserialize(deserializer)
                deserializer.decrease_container_depth()
                return TipsState(value)
            }
        }
    }

    data class KeyValue(val value: KeyValueOperation) : Effect {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            // Index 6 pairs with the 6 branch for KeyValue.
            serializer.serialize_variant_index(6)
            this.value.serialize(serializer)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): KeyValue {
                deserializer.increase_container_depth()
                val value = KeyValueOperation.deserialize(deserializer)
                deserializer.decrease_container_depth()
                return KeyValue(value)
            }
        }
    }

    data class Log(val value: LogPayload) : Effect {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            // Index 7 pairs with the 7 branch for Log.
            serializer.serialize_variant_index(7)
            this.value.serialize(serializer)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): Log {
                deserializer.increase_container_depth()
                val value = LogPayload.deserialize(deserializer)
                deserializer.decrease_container_depth()
                return Log(value)
            }
        }
    }

    data class TrackAnalytics(val value: TrackAnalyticsPayload) : Effect {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            // Index 8 pairs with the 8 branch for TrackAnalytics.
            serializer.serialize_variant_index(8)
            this.value.serialize(serializer)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): TrackAnalytics {
                deserializer.increase_container_depth()
                val value = TrackAnalyticsPayload.deserialize(deserializer)
                deserializer.decrease_container_depth()
                return TrackAnalytics(value)
            }
        }
    }

    data class ShowToast(val value: ShowToastOp) : Effect {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            // Index 9 pairs with the 9 branch for ShowToast.
            serializer.serialize_variant_index(9)
            this.value.serialize(serializer)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): ShowToast {
                deserializer.increase_container_depth()
                val value = ShowToastOp.deserialize(deserializer)
                deserializer.decrease_container_depth()
                return ShowToast(value)
            }
        }
    }

    data class ClosePage(val value: ClosePageOp) : Effect {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            // Index 10 pairs with the 10 branch for ClosePage.
            serializer.serialize_variant_index(10)
            this.value.serialize(serializer)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): ClosePage {
                deserializer.increase_container_depth()
                val value = ClosePageOp.deserialize(deserializer)
                deserializer.decrease_container_depth()
                return ClosePage(value)
            }
        }
    }

    /**
     * This is the last variant, at index 11. A new variant would need the next unused index both
     * in its serialize and as a new branch in Effect.deserialize.
     */
    data class UserProfileEditor(val value: UserProfileEditorEffect) : Effect {
        @Throws(SerializationError::class)
        override fun serialize(serializer: Serializer) {
            serializer.increase_container_depth()
            // Index 11 is the highest index that Effect.deserialize accepts.
            serializer.serialize_variant_index(11)
            this.value.serialize(serializer)
            serializer.decrease_container_depth()
        }

        companion object {
            @Throws(DeserializationError::class)
            fun deserialize(deserializer: Deserializer): UserProfileEditor {
                deserializer.increase_container_depth()
                // UserProfileEditorEffect's deserialize reads its own nested encoding here. That
                // can include more nesting, which is counted inside this depth pair.
                val value = UserProfileEditorEffect.deserialize(deserializer)
                deserializer.decrease_container_depth()
                return UserProfileEditor(value)
            }
        }
    }
}
