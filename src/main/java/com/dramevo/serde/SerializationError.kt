package com.dramevo.serde

/**
 * This is the exception type thrown when serialization fails.
 */
class SerializationError(message: String) : Exception(message)
