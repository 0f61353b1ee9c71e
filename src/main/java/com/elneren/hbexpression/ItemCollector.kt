/*
 * Handles each clicked keyboard item in three ordered steps. It first notifies the fragment's
 * click listener with the converted expression. It then records non-big items, by key, as recent
 * in the shared emoticon driver. Finally it runs the fragment's content check.
 */
package com.elneren.hbexpression

internal class ItemCollector(private val fragment: RustCoreEmoticonKeyboardFragment) : kotlinx.coroutines.flow.FlowCollector<com.elneren.core.rustcore.generated.EmoticonKeyboardItemViewModel> {

    override suspend fun emit(value: com.elneren.core.rustcore.generated.EmoticonKeyboardItemViewModel) {
        handleItem(value)
    }

    private suspend fun handleItem(it: com.elneren.core.rustcore.generated.EmoticonKeyboardItemViewModel) {
        (fragment.expressionClickListener)?.expressionClick((toExpression(it)))
        // 大表情不记录到驱动中
        if (it.style != com.elneren.core.rustcore.generated.EmoticonKeyboardItemStyle.BIG) {
            com.elneren.core.rustcore.emoticon.HBRustCoreEmoticonDriver.instance.addRecent((it.key))
        }
        fragment.runContentCheck()
    }
}
