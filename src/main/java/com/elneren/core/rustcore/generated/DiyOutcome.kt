/*
 * Holds a u64 sequence number paired with a DiyOutcomeKind and converts the pair to and from
 * bincode bytes. bincodeSerialize and bincodeDeserialize wrap the streaming serialize and
 * deserialize methods. Those write and read seq first and kind second, so both directions must
 * keep that field order. Each method defined here first asks PatchProxy for a replacement result
 * through the shared changeQuickRedirect field, and runs its own body only when no replacement is
 * supported.
 */
package com.elneren.core.rustcore.generated

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dramevo.bincode.BincodeDeserializer
import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.DeserializationError
import com.dramevo.serde.Deserializer
import com.dramevo.serde.Serializer

data class DiyOutcome(
    val seq: ULong, 
    val kind: DiyOutcomeKind
) {
    companion object {
        /**
         * Static hook read by every PatchProxy.proxy call in this class, and the only state that
         * all instances and the companion share.
         */
        @JvmField
         var changeQuickRedirect: ChangeQuickRedirect? = null

        @Throws(DeserializationError::class)
         fun bincodeDeserialize(bs: ByteArray?): DiyOutcome {
            val patchProxy = PatchProxy.proxy(arrayOf<Any?>(bs), this, changeQuickRedirect, false, 4553, arrayOf<Class<*>>(ByteArray::class.java), DiyOutcome::class.java)
            // When a patch is supported, its result replaces the whole decoding below.
            val patchProxyResult = if (patchProxy.isSupported) patchProxy.result as DiyOutcome else null
            
            if (patchProxyResult == null) {
                // Null input is rejected here, before it reaches BincodeDeserializer.
                if (bs == null) {
                    throw DeserializationError("Cannot deserialize null array")
                }
                val deserializer = BincodeDeserializer(bs)
                val value = deserialize(deserializer)
                // Rejects trailing data. For example, one valid DiyOutcome followed by one extra
                // byte leaves the offset one short of bs.size, so this throws. The input must be
                // exactly one encoded value.
                if (deserializer.get_buffer_offset() < bs.size) {
                    throw DeserializationError("Some input bytes were not read")
                }
                return value
            }
            return patchProxyResult
        }

         fun deserialize(deserializer: Deserializer): DiyOutcome {
            val patchProxy = PatchProxy.proxy(arrayOf<Any?>(deserializer), this, changeQuickRedirect, false, 4552, arrayOf<Class<*>>(Deserializer::class.java), DiyOutcome::class.java)
            val patchProxyResult = if (patchProxy.isSupported) patchProxy.result as DiyOutcome else null
            
            if (patchProxyResult == null) {
                // Depth is raised before the nested fields and lowered after them, which keeps the
                // deserializer's depth count balanced.
                deserializer.increase_container_depth()
                // Reads seq before kind, mirroring serialize. Bincode carries no field names, so
                // swapping these two reads would misread every stored value.
                val seq = deserializer.deserialize_u64()
                val kind = DiyOutcomeKind.deserialize(deserializer)
                deserializer.decrease_container_depth()
                return DiyOutcome(seq = seq, kind = kind)
            }
            return patchProxyResult
        }
    }

     fun bincodeSerialize(): ByteArray {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4546, arrayOf<Class<*>>(), ByteArray::class.java)
        val patchProxyResult = if (patchProxy.isSupported) patchProxy.result as ByteArray else null
        
        if (patchProxyResult == null) {
            val serializer = BincodeSerializer()
            serialize(serializer)
            return serializer.get_bytes()
        }
        return patchProxyResult
    }

     fun serialize(serializer: Serializer) {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(serializer), this, changeQuickRedirect, false, 4545, arrayOf<Class<*>>(Serializer::class.java), Void.TYPE)
        
        if (patchProxy.isSupported) {
            return
        }
        
        serializer.increase_container_depth()
        // The field order here must match deserialize: seq first, then kind.
        serializer.serialize_u64(seq)
        kind.serialize(serializer)
        serializer.decrease_container_depth()
    }

    override fun equals(other: Any?): Boolean {
        var patchProxy = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 4551, arrayOf<Class<*>>(Any::class.java), Boolean::class.java)
        var patchProxyResult = if (patchProxy.isSupported) patchProxy.result as Boolean else null
        
        if (patchProxyResult != null) {
            return patchProxyResult
        }
        
        if (this === other) return true
        // Two values are equal only when both seq and kind match, which is consistent with
        // hashCode, so equal values hash alike.
        if (other !is DiyOutcome) return false
        
        return this.seq == other.seq && this.kind == other.kind
    }

    override fun hashCode(): Int {
        var patchProxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4550, arrayOf<Class<*>>(), Int::class.java)
        var patchProxyResult = if (patchProxy.isSupported) patchProxy.result as Int else null
        
        if (patchProxyResult != null) {
            return patchProxyResult
        }
        
        // Example: seq = 1 hashes to 1, giving 31 + kind.hashCode(). The Int arithmetic wraps on
        // overflow rather than failing.
        return seq.hashCode() * 31 + kind.hashCode()
    }

    override fun toString(): String {
        var patchProxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4549, arrayOf<Class<*>>(), String::class.java)
        var patchProxyResult = if (patchProxy.isSupported) patchProxy.result as String else null
        
        if (patchProxyResult != null) {
            return patchProxyResult
        }
        
        return "DiyOutcome(seq=" + this.seq + ", kind=" + this.kind + ")"
    }
}
