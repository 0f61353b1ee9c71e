/*
 * Collects tab lists from the view model's tabs flow, which TabsCollectionBlock starts. It passes
 * each received list whole to the fragment's updateTabs, one emission after another.
 */
package com.elneren.hbexpression

/**
 * Tabs 收集：把收到的 tab 列表交给 fragment 的 `updateTabs`。
 */
internal class TabsCollector(private val fragment: RustCoreEmoticonKeyboardFragment) : kotlinx.coroutines.flow.FlowCollector<List<com.elneren.core.rustcore.generated.EmoticonKeyboardTabViewModel>> {

    override suspend fun emit(value: List<com.elneren.core.rustcore.generated.EmoticonKeyboardTabViewModel>) {
        handleTabs(value)
    }

    private suspend fun handleTabs(it: List<com.elneren.core.rustcore.generated.EmoticonKeyboardTabViewModel>) {
        fragment.updateTabs((it))
    }
}
