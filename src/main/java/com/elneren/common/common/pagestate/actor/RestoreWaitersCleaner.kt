/*
 * Entry predicate that removes every waiter carrying the given requestId from the entry's list,
 * then reports whether that list is now empty.
 */
package com.elneren.common.common.pagestate.actor

internal class RestoreWaitersCleaner(
    private val requestId: Long,
) : (MutableMap.MutableEntry<Long, MutableList<PageSnapshotStateMachine.RestoreWaiter>>) -> Boolean {
    override fun invoke(entry: MutableMap.MutableEntry<Long, MutableList<PageSnapshotStateMachine.RestoreWaiter>>): Boolean {
        val waiters = entry.value
        waiters.removeAll { waiter -> waiter.requestId == requestId }
        return waiters.isEmpty()
    }
}
