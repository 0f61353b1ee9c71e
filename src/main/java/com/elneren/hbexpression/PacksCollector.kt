/*
 * Collects emoticon pack models and forwards each one unchanged to the fragment's view model. The
 * flow delivers emissions one at a time, so each updatePacks call returns before the next pack
 * arrives.
 */
package com.elneren.hbexpression

/**
 * Packs 收集：把收到的表情包数据交给 viewModel。
 */
internal class PacksCollector(private val fragment: RustCoreEmoticonKeyboardFragment) : kotlinx.coroutines.flow.FlowCollector<com.elneren.core.rustcore.generated.EmoticonPacksModel> {

    override suspend fun emit(value: com.elneren.core.rustcore.generated.EmoticonPacksModel) {
        handlePacks(value)
    }

    private suspend fun handlePacks(it: com.elneren.core.rustcore.generated.EmoticonPacksModel) {
        fragment.viewModel.updatePacks((it))
    }
}
