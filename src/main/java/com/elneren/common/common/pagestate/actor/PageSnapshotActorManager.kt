/*
 * Keeps one PageSnapshotStateMachine per CacheKey in memory and routes restore and save calls to
 * it, building a new machine when none is stored or the stored one has stopped. A per-account
 * timestamp is read when a machine is built and is bumped each time that account's memory is
 * cleared, so machines made after a clear carry a higher value than the ones shut down. All map
 * access goes through one lock. Shutdown, pressure notification and eviction run on a copied list
 * outside that lock. A machine is then removed only if the map still holds that same instance.
 */
package com.elneren.common.common.pagestate.actor

import com.elneren.common.common.di.coroutine.ApplicationScope
import com.elneren.common.common.pagestate.CacheKey
import com.elneren.common.common.pagestate.DebugTracer
import com.elneren.common.common.pagestate.PageRestoreResult
import com.elneren.common.common.pagestate.PageSpec
import com.elneren.common.common.pagestate.PageStateSnapshotRepository
import com.elneren.common.common.pagestate.Snapshot
import com.elneren.common.common.repository.PageRepository
import com.elneren.core.model.account.UserNamespace
import com.elneren.ixrilin.hblog.HBLog
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Singleton
class PageSnapshotActorManager @Inject constructor(
    private val repository: PageRepository,
    @ApplicationScope private val appScopeCoroutineScope: CoroutineScope
) {

    private val lock = Any()
    private val machines = mutableMapOf<CacheKey, PageSnapshotStateMachine>()
    /**
     * Starts at the wall-clock millis of first use, never below legacyValue, and only grows by one
     * per clear. For example, 1000 becomes 1001 after one clear and 1002 after a second.
     */
    private val accountTimestamps = mutableMapOf<UserNamespace, Long>()

    private companion object {
        const val legacyValue: Long = 1L
    }

    private fun getOrCreateMachine(key: CacheKey, spec: PageSpec<out Snapshot>): PageSnapshotStateMachine {
        return synchronized(lock) {
            // A stopped machine is dropped and replaced in the same locked block, so callers never
            // get a stopped instance back.
            machines[key]?.let { existed ->
                if (!existed.isStopped()) return existed
                machines.remove(key)
            }
            machines.getOrPut(key) {
                PageSnapshotStateMachine(
                    key,
                    repository,
                    appScopeCoroutineScope,
                    getOrInitTimestamp(key.namespace()),
                    spec
                )
            }
        }
    }

    private fun removeMachine(key: CacheKey, machine: PageSnapshotStateMachine) = synchronized(lock) {
        // The identity check keeps a machine created by getOrCreateMachine while this one was
        // shutting down outside the lock from being removed by mistake.
        if (machines[key] === machine) {
            machines.remove(key)
        }
    }

    /**
     * Every shown caller holds lock, which guards this plain map. A new caller must hold it too.
     */
    private fun getOrInitTimestamp(account: UserNamespace) =
        accountTimestamps.getOrPut(account) { System.currentTimeMillis().coerceAtLeast(legacyValue) }

    private fun incrementTimestamp(account: UserNamespace) {
        accountTimestamps[account] = getOrInitTimestamp(account) + 1
    }

    /**
     * 清理当前内存中所有的快照状态机，并递增所有账号的时间戳。
     *
     * @param reason 清理原因。
     */
    suspend fun clearAllMemory(reason: String) {
        val snapshot = synchronized(lock) {
            // Every account gets a new timestamp here, including accounts with a machine in
            // memory.
            val activeAccounts = machines.keys.map { it.namespace() }
            // Set plus list gives a set, so an account with several machines is still incremented
            // only once.
            val toRemove = accountTimestamps.keys + activeAccounts
            toRemove.forEach { account ->
                incrementTimestamp(account)
            }
            // The copy lets the suspending shutdowns run after the lock is released, since a
            // synchronized block cannot suspend.
            machines.toList()
        }
        for ((key, machine) in snapshot) {
            machine.shutdown(reason)
            removeMachine(key, machine)
        }
    }

    /**
     * 清理特定用户的内存状态。
     *
     * @param userNamespace 用户命名空间。
     * @param reason 清理原因。
     */

    suspend fun clearMemoryForUser(userNamespace: UserNamespace, reason: String) {
        val targets = synchronized(lock) {
            incrementTimestamp(userNamespace)
            machines.filterKeys { it.namespace() == userNamespace }.toList()
        }
        for ((key, machine) in targets) {
            machine.shutdown(reason)
            removeMachine(key, machine)
        }
    }

    /**
     * 响应系统的内存压力。异步通知所有状态机，并请求驱逐，驱逐成功的状态机从内存中移除。
     *
     * @param kind 内存压力的级别。
     */
    fun onMemoryPressure(kind: MemoryPressureKind) {
        // Returns at once. The work runs later on the application scope, so machines created after
        // the copy is taken are not notified.
        appScopeCoroutineScope.launch {
            val snapshot = synchronized(lock) {
                machines.toList()
            }
            // All machines see the pressure level before any eviction is requested, so each can
            // react before it is asked to leave.
            for ((_, machine) in snapshot) {
                machine.onMemoryPressure(kind)
            }
            for ((key, machine) in snapshot) {
                // A failure on one machine is logged and the loop moves on to the rest.
                runCatching {
                    machine.requestEviction()
                }.onSuccess { evicted ->
                    if (evicted) {
                        removeMachine(key, machine)
                    }
                }.onFailure { error ->
                    if (error is CancellationException) throw error
                    HBLog.warn("[PageSnapshotActorManager][evict] failed: ${error.message}", error)
                }
            }
        }
    }

    /**
     * 恢复指定状态机的快照状态。
     *
     * @param key 快照状态机的标识键。
     * @param spec 快照的描述规范。
     * @return 恢复操作的结果。
     */
    suspend fun <S : Snapshot> restore(
        key: CacheKey,
        spec: PageSpec<S>,
        debugTracer: DebugTracer = DebugTracer.empty()
    ): PageRestoreResult<S> {
        PageStateSnapshotRepository.trace(
            debugTracer,
            "actorManagerRestore",
            "snapshotKey" to key.snapshotKey(),
            "snapshotType" to spec.type().simpleName
        )
        // Creates the machine on first use, so a restore for an unseen key works with whatever the
        // new machine loads.
        return getOrCreateMachine(key, spec).restore(spec, debugTracer)
    }

    /**
     * 通知指定状态机不保存快照。
     *
     * @param key 快照状态机的标识键。
     * @param spec 快照的描述规范。
     * @param reason 不保存快照的原因，用于日志追踪。
     */
    fun <S : Snapshot> saveWithoutSnapshot(
        key: CacheKey,
        spec: PageSpec<S>,
        reason: String,
        debugTracer: DebugTracer = DebugTracer.empty()
    ) {
        PageStateSnapshotRepository.trace(
            debugTracer,
            "actorManagerSaveNoSnapshot",
            "snapshotKey" to key.snapshotKey(),
            "snapshotType" to spec.type().simpleName,
            "reason" to reason
        )
        // Not suspending: it calls the machine directly and does not wait for a result.
        getOrCreateMachine(key, spec).saveNoSnapshot(spec, reason, debugTracer)
    }

    /**
     * 主动保存一个快照到指定的状态机。
     *
     * @param key 快照状态机的标识键。
     * @param spec 快照的描述规范。
     * @param snapshot 要保存的快照对象。
     */
    fun <S : Snapshot> saveSnapshot(
        key: CacheKey,
        spec: PageSpec<S>,
        snapshot: S,
        debugTracer: DebugTracer = DebugTracer.empty()
    ) {
        PageStateSnapshotRepository.trace(
            debugTracer,
            "actorManagerSaveSnapshot",
            "snapshotKey" to key.snapshotKey(),
            "snapshotType" to spec.type().simpleName
        )
        // Same lookup-or-create path as restore, so saving to a stopped key starts a fresh machine
        // with the account's current timestamp.
        getOrCreateMachine(key, spec).saveSnapshot(spec, snapshot, debugTracer)
    }
}
