/*
 * TipsStateExampleModel is a singleton with no fields, so it reads and writes no data of its own.
 * serialize writes nothing, and deserialize consumes nothing and returns the same object. Because
 * of this, bincodeDeserialize accepts only input that the deserializer counts as fully read.
 */
package com.elneren.core.rustcore.generated

public data object TipsStateExampleModel {
    @Throws(com.dramevo.serde.DeserializationError::class)
    fun bincodeDeserialize(input: ByteArray?): TipsStateExampleModel {
        if (input == null) {
            throw com.dramevo.serde.DeserializationError("Cannot deserialize null array");
        }
        val deserializer = com.dramevo.bincode.BincodeDeserializer(input);
        val value = deserialize(deserializer);
        // deserialize reads no bytes, so any input byte stays unread and causes this error.
        if (deserializer.get_buffer_offset() < input.size) {
            throw com.dramevo.serde.DeserializationError("Some input bytes were not read");
        }
        return value;
    }

    fun bincodeSerialize(): ByteArray {
        val serializer = com.dramevo.bincode.BincodeSerializer();
        this.serialize(serializer);
        return serializer.get_bytes();
    }

    fun deserialize(deserializer: com.dramevo.serde.Deserializer): TipsStateExampleModel {
        return TipsStateExampleModel;
    }

    /**
     * Leaving this empty keeps it consistent with deserialize, which reads no bytes.
     */
    fun serialize(serializer: com.dramevo.serde.Serializer) {
    }

}
