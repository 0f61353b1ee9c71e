package com.dramevo.serde

import kotlin.jvm.JvmInline

/**
 * This class represents unboxed byte arrays.
 */
@JvmInline
value class Bytes(val content: ByteArray) {

    /**
     * Prints the element values, e.g. "[1, 2]", instead of the array's identity.
     */
    override fun toString(): String {
        return content.contentToString()
    }

    companion object {
        /**
         * Create an empty byte array.
         */
        fun empty(): Bytes {
            return Bytes(byteArrayOf())
        }

        /**
         * Create a unboxed byte array from a standard Kotlin byte array.
         */
        fun valueOf(content: ByteArray): Bytes {
            // Wraps the array without copying, so later writes to it show through.
            return Bytes(content)
        }
    }
}
