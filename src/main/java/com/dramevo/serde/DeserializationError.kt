package com.dramevo.serde

/**
 * This is the exception type thrown when deserialization fails.
 */
class DeserializationError(message: String) : Exception(message)
