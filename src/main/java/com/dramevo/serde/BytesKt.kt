package com.dramevo.serde

import java.util.Arrays

/**
 * Compares the contents of two byte arrays.
 */
fun Bytes.contentEquals(other: Bytes): Boolean {
    // Compares element by element, whereas the value class's own equality compares array
    // references.
    return Arrays.equals(this.content, other.content)
}

/**
 * Computes a hash from the contents of the byte array.
 */
fun Bytes.contentHashCode(): Int {
    // Consistent with contentEquals: equal contents give equal hashes.
    return Arrays.hashCode(this.content)
}
