/*
 * Predicate that matches a persist request only when its requestId equals the id fixed at
 * construction.
 */
package com.elneren.common.common.pagestate.actor

internal class PersistRequestMatcher(
    private val requestId: Long,
) : (PageSnapshotStateMachine.PersistRequest) -> Boolean {
    override fun invoke(request: PageSnapshotStateMachine.PersistRequest): Boolean {
        return request.requestId == requestId
    }
}
