/*
 * Suspends while collecting the view model's delete-click flow, routing every click to a
 * DeleteClickCollector.
 */
package com.elneren.hbexpression

object DeleteClickCollectionBlock {

    /** 收集 viewModel 的删除点击流。 */
    suspend fun run(fragment: RustCoreEmoticonKeyboardFragment) {
        fragment.viewModel.deleteClickFlow().collect( com.elneren.hbexpression.DeleteClickCollector(fragment))
    }
}
