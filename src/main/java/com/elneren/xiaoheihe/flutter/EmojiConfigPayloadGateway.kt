/*
 * Serves the emoji config as a Maybe of a JSON string. It delegates to a repository, which picks
 * the Rust core's raw config or the legacy cache entry by checking the Rust core flag again on
 * each call.
 */
package com.elneren.xiaoheihe.flutter

import com.google.gson.JsonObject
import com.elneren.core.rustcore.emoticon.HBRustCoreEmoticonDriver
import com.elneren.hbcache.HBCacheManager
import com.elneren.xiaoheihe.emoji.RustCoreEmojiFlags
import io.reactivex.Maybe

object EmojiConfigPayloadGateway {
    private const val EMOJI_CONFIG_CACHE_KEY = "emoji_config_cache"

    /**
     * Created on the first loadPayload call; the lambdas defer every lookup until a load runs.
     */
    private val repository: EmojiConfigPayloadRepository by lazy {
        EmojiConfigPayloadRepository(
            isRustCoreEnabled = { RustCoreEmojiFlags.isEnabled() },
            rustCoreRawConfigJson = {
                HBRustCoreEmoticonDriver.getInstance().rawConfigJson()
            },
            legacyConfigCache = {
                HBCacheManager.getCache(EMOJI_CONFIG_CACHE_KEY, JsonObject::class.java)
            },
        )
    }

    /**
     * With the Rust core on, a null raw config completes the Maybe empty.
     */
    fun loadPayload(): Maybe<String> = repository.loadPayload()
}
