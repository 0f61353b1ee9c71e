/*
 * Exposes the recent-emoticon operations as a singleton, forwarding each call to one lazily built
 * repository. That repository holds both a legacy store and a Rust core store, and the feature
 * switch picks between them on each call.
 */
package com.elneren.hbexpression

import com.elneren.core.rustcore.emoticon.HBRustCoreEmoticonDriver
import com.elneren.hbexpression.bean.ExpressionObj
import com.elneren.hbexpression.config.FeatureConfig
import kotlinx.coroutines.flow.Flow

object RecentEmoticonGateway {
    /**
     * Built on first access. The switch is passed as a lambda rather than a value, so a change to
     * it takes effect on the next call.
     */
    private val repository: RecentEmoticonRepository by lazy {
        RecentEmoticonRepository(
            // The Rust core store is used unless the switch disables it
            isRustCoreEnabled = {
                !FeatureConfig.getBoolean("improve_ab_testdisable_rustcore_emoticon", false)
            },
            legacyStore = LegacyRecentEmoticonStore,
            rustCoreStore = HBRustCoreRecentStore(HBRustCoreEmoticonDriver.getInstance()),
        )
    }

    @JvmStatic
    fun joinRecentKeys(): String {
        return repository.getRecentKeysString()
    }

    /**
     * This does nothing while the Rust core store is active, because the repository only clears
     * the legacy store.
     */
    @JvmStatic
    fun clearRecentEmoticons() {
        repository.clearLegacy()
    }

    @JvmStatic
    fun recordEmoticonUsage(expressionObj: ExpressionObj?) {
        repository.recordEmoticon(expressionObj)
    }

    @JvmStatic
    fun saveEmoticonKey(key: String?) {
        repository.storeEmoticonKey(key)
    }

    fun getRecentExpressions(limit: Int): List<ExpressionObj> {
        return repository.getRecentExpressions(limit)
    }

    fun getRecentExpressionsFlow(limit: Int): Flow<List<ExpressionObj>> {
        return repository.getRecentExpressionsFlow(limit)
    }
}
