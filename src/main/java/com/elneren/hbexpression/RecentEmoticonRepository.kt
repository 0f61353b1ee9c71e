/*
 * Routes recent-emoticon reads and writes to either the legacy store or the Rust core store,
 * checking isRustCoreEnabled on each operation. Keys are stored as strings and rebuilt into
 * ExpressionObj values by resolving each key's path in the active store.
 */
package com.elneren.hbexpression

import com.elneren.hbexpression.bean.ExpressionObj
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class RecentEmoticonRepository(
    private val isRustCoreEnabled: () -> Boolean,
    private val legacyStore: LegacyEmoticonStore,
    private val rustCoreStore: RecentEmoticonStore,
) {
    fun getRecentKeysString(): String {
        return if (isRustCoreEnabled()) {
            // Joins keys with commas, so ["a", "b"] becomes "a,b".
            rustCoreStore.getRecentKeys().joinToString(",")
        } else {
            legacyStore.getRecentKeysString()
        }
    }

    fun clearLegacy() {
        // Only the legacy store is ever cleared.
        if (!isRustCoreEnabled()) {
            legacyStore.clear()
        }
    }

    fun getRecentExpressions(limit: Int): List<ExpressionObj> {
        return listRecentKeys()
            .take(limit)
            .map(::buildExpression)
    }

    fun getRecentExpressionsFlow(limit: Int): Flow<List<ExpressionObj>> {
        return if (isRustCoreEnabled()) {
            rustCoreStore.recentKeysFlow().map { keys ->
                keys.take(limit).map(::buildExpression)
            }
        } else {
            // The legacy path emits one snapshot and then completes, so later changes are not
            // reported.
            flowOf(getRecentExpressions(limit))
        }
    }

    fun recordEmoticon(expressionObj: ExpressionObj?) {
        storeEmoticonKey(expressionObj?.emoji_key)
    }

    fun storeEmoticonKey(key: String?) {
        // A null key is dropped, including one from a null ExpressionObj or a null emoji_key.
        if (key == null) return
        if (isRustCoreEnabled()) {
            rustCoreStore.record(key)
        } else {
            legacyStore.storeKey(key)
        }
    }

    private fun listRecentKeys(): List<String> {
        return if (isRustCoreEnabled()) {
            rustCoreStore.getRecentKeys()
        } else {
            legacyStore.getRecentKeys()
        }
    }

    private fun buildExpression(emojiKey: String): ExpressionObj {
        val emojiPath = if (isRustCoreEnabled()) {
            rustCoreStore.resolvePath(emojiKey)
        } else {
            legacyStore.resolvePath(emojiKey)
        }
        // The -1 and type 1 are fixed for every rebuilt entry, whichever store supplied the key.
        return ExpressionObj(emojiKey, -1, emojiPath).apply { type = 1 }
    }
}
