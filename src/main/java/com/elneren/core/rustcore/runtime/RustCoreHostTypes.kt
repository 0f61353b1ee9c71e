package com.elneren.core.rustcore.runtime

// The host-side types that the runtime and the capabilities of this package pass around.

enum class RustCoreLogLevel { ERROR, WARN, INFO, DEBUG, VERBOSE }

sealed interface RustCoreKeyValueOperation {
    data class Get(val key: String, val mmapId: String?, val isUserRelated: Boolean) : RustCoreKeyValueOperation

    data class Set(val key: String, val value: String, val mmapId: String?, val isUserRelated: Boolean) :
        RustCoreKeyValueOperation
}

sealed interface RustCoreKeyValueResult {
    data class Get(val value: String?) : RustCoreKeyValueResult

    data object Set : RustCoreKeyValueResult

    data class Failed(val message: String) : RustCoreKeyValueResult
}

/** Whether a request goes to the app's own server or elsewhere. */
enum class RustCoreHttpRequestTargetKind { IXRILIN, THIRD_PARTY }

enum class RustCoreHttpBodyKind { NONE, JSON, RAW, FORM, ENCRYPTED_FORM }

enum class RustCoreHttpEncryptMode { AES, DES }

enum class RustCoreHttpContractError(val message: String) {
    INVALID_URL("invalid url"),
    UNSUPPORTED_ENCRYPTED_JSON_POST("encrypted JSON posts are not supported"),
}
