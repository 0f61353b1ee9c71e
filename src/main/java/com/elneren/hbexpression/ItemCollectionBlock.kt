/*
 * Suspends while collecting the view model's item-click flow, handing each clicked item to an
 * ItemCollector.
 */
package com.elneren.hbexpression

object ItemCollectionBlock {

    /** 收集 viewModel 的表情点击流。 */
    suspend fun run(fragment: RustCoreEmoticonKeyboardFragment) {
        fragment.viewModel.itemClickFlow().collect( com.elneren.hbexpression.ItemCollector(fragment))
    }
}
