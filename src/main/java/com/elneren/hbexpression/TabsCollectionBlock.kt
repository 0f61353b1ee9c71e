package com.elneren.hbexpression

object TabsCollectionBlock {

    /** 收集 viewModel 的 tab 列表流。 */
    suspend fun run(fragment: RustCoreEmoticonKeyboardFragment) {
        // Suspends until the tabs flow completes or this coroutine is cancelled.
        fragment.viewModel.tabsFlow().collect( com.elneren.hbexpression.TabsCollector(fragment))
    }
}
