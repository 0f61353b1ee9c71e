package com.elneren.xiaoheihe.flutter

import com.google.gson.JsonObject
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Resolves the emoji config payload either from the Rust core or, when it is disabled,
 * from the legacy cached JSON object serialized to a string.
 */
class EmojiConfigPayloadRepository(
    private val isRustCoreEnabled: () -> Boolean,
    private val rustCoreRawConfigJson: () -> String?,
    private val legacyConfigCache: () -> Observable<JsonObject>,
) {
    fun loadPayload(): Maybe<String> =
        if (isRustCoreEnabled()) {
            // A null raw config completes the Maybe empty instead of signalling an error.
            Maybe.fromCallable { rustCoreRawConfigJson() }
        } else {
            // Only the first cached object is used; an empty cache yields an empty Maybe.
            legacyConfigCache()
                .map(JsonObject::toString)
                .firstElement()
        }
}
