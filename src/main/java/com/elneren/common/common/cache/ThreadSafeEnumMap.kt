/*
 * Wraps an EnumMap for the given enum class behind a coroutine Mutex, so callers reach the map
 * only through suspend functions that hold the lock for one operation. get, put, putAll and remove
 * each make a single EnumMap call under the lock. withMap lets a caller run a whole block against
 * the map in one locked step. Every method first offers the call to Robust's PatchProxy and
 * returns its result when that result is supported.
 */
package com.elneren.common.common.cache

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.EnumMap

/**
 * 线程安全的 EnumMap，所有读写都在互斥锁内进行
 */
class ThreadSafeEnumMap<K : Enum<K>, V>(enumClass: Class<K>) {

    /**
     * kotlinx Mutex suspends waiting coroutines instead of blocking threads. It is not reentrant,
     * so code already holding it must not lock it again.
     */
    private val mutex = Mutex()
    /**
     * The map is read or written only inside mutex.withLock. EnumMap needs the enum class to lay
     * out storage for that enum's constants.
     */
    private val map = EnumMap<K, V>(enumClass)

    @Suppress("UNCHECKED_CAST")
    suspend operator fun get(key: K): V? {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(key), this, changeQuickRedirect, false, 1674,
            arrayOf<Class<*>>(Enum::class.java), Any::class.java
        )
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as V?)
        }
        // Returns null both when the key is absent and when it maps to a null V.
        return mutex.withLock { map[key] }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun put(key: K, value: V): V? {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(key, value), this, changeQuickRedirect, false, 1673,
            arrayOf<Class<*>>(Enum::class.java, Any::class.java), Any::class.java
        )
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as V?)
        }
        // Returns the value that key held before, or null if it had none.
        return mutex.withLock { map.put(key, value) }
    }

    suspend fun putAll(from: Map<out K, V>) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(from), this, changeQuickRedirect, false, 1677,
            arrayOf<Class<*>>(Map::class.java), Any::class.java
        )
        if (patchProxyResult.isSupported) {
            // putAll has no value to pass back, so a supported patch result simply ends the call.
            return
        }
        // The whole batch is copied under one lock hold, so no other method here sees it half
        // applied.
        mutex.withLock { map.putAll(from) }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun remove(key: K): V? {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(key), this, changeQuickRedirect, false, 1675,
            arrayOf<Class<*>>(Enum::class.java), Any::class.java
        )
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as V?)
        }
        return mutex.withLock { map.remove(key) }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> withMap(block: (Map<K, V>) -> T): T {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(block), this, changeQuickRedirect, false, 1676,
            arrayOf<Class<*>>(Function1::class.java), Any::class.java
        )
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as T)
        }
        // block is not a suspend function, so it cannot call the suspend methods here while the
        // lock is held. It gets the map typed as read-only, and other callers wait until it
        // returns.
        return mutex.withLock { block(map) }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
