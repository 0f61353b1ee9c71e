/*
 * Stores a RustBuffer's capacity, len and data in referenced memory at fixed offsets 0, 8 and 16,
 * and rebuilds a ByValue from them.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.ptr.ByReference

class RustBufferByReference : ByReference(16) {
    fun getValue(): RustBuffer.ByValue {
        val pointer = getPointer()
        return RustBuffer.ByValue().also { value ->
            value.writeField("capacity", pointer.getLong(0))
            value.writeField("len", pointer.getLong(8))
            value.writeField("data", pointer.getPointer(16))
        }
    }

    fun setValue(value: RustBuffer.ByValue) {
        val pointer = getPointer()
        pointer.setLong(0, value.capacity)
        pointer.setLong(8, value.len)
        pointer.setPointer(16, value.data)
    }
}
