/*
 * Handles each delete-click emission in order. It first notifies the fragment's delete listener
 * with a null argument, then runs the fragment's content check, which still runs when no listener
 * is set.
 */
package com.elneren.hbexpression

internal class DeleteClickCollector(private val fragment: RustCoreEmoticonKeyboardFragment) : kotlinx.coroutines.flow.FlowCollector<kotlin.Unit> {

    override suspend fun emit(value: kotlin.Unit) {
        handleDeleteClick(value)
    }

    private suspend fun handleDeleteClick(it: kotlin.Unit) {
        (fragment.deleteClickListener)?.expressionDeleteClick(null)
        fragment.runContentCheck()
    }
}
