/*
 * JNA structure that describes foreign bytes as a length and a pointer to the data.
 */
package com.elneren.core.rustcore.runtime

import com.sun.jna.Pointer
import com.sun.jna.Structure

@Structure.FieldOrder("len", "data")
open class ForeignBytes : Structure() {
    @JvmField
    var len: Int = 0

    @JvmField
    var data: Pointer? = null

    @Suppress("ClassName")
    class ByValue : ForeignBytes(), Structure.ByValue
}
