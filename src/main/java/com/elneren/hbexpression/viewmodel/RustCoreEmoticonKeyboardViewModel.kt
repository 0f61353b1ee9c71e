/*
 * Holds the keyboard option state and lazily creates a single keyboard app from a packs snapshot,
 * then exposes that app's tabs filtered by the current option. UI actions call update, selectItem
 * and requestRefresh, and the last two emit one-shot events. applyPacks pushes a new snapshot into
 * the same app, creating it first if tabs has not done so. onCleared closes the app.
 */
package com.elneren.hbexpression.viewmodel

import androidx.lifecycle.viewModelScope
import com.elneren.core.rustcore.emoticon.HBRustCoreEmoticonDriver
import com.elneren.core.rustcore.emoticon.HBRustCoreEmoticonKeyboardApp
import com.elneren.core.rustcore.generated.EmoticonKeyboardItemViewModel
import com.elneren.core.rustcore.generated.EmoticonKeyboardTabViewModel
import com.elneren.core.rustcore.generated.EmoticonPacksModel
import com.elneren.hbcommon.base.BaseViewModel
import com.elneren.hbexpression.EmoticonDispatchers
import com.elneren.hbexpression.EmoticonKeyboardOption
import com.elneren.hbexpression.filterTabs
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

internal class RustCoreEmoticonKeyboardViewModel : BaseViewModel() {
    private val mutableState = MutableStateFlow(EmoticonKeyboardOption.initial())
    val state = mutableState.asStateFlow()
    private var keyboardApp: HBRustCoreEmoticonKeyboardApp? = null

    // Tabs of the keyboard app, filtered by the current option state.
    val tabs: StateFlow<List<EmoticonKeyboardTabViewModel>> by lazy {
        // The packs value read here only matters if no app exists yet; otherwise the existing app
        // keeps its own snapshot.
        val app = getOrCreateKeyboardApp(HBRustCoreEmoticonDriver.getInstance().packsModel.value)
        combine(app.viewModel, mutableState) { keyboard, option ->
            keyboard.tabs.filterTabs(option, EmoticonDispatchers.current())
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    }
    /**
     * Because the buffer holds one extra slot and drops the oldest on overflow, tryEmit never
     * suspends. If two items arrive before collection, only the second stays. With no collector,
     * emissions are lost because there is no replay.
     */
    private val itemEvents = MutableSharedFlow<EmoticonKeyboardItemViewModel>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val items = itemEvents.asSharedFlow()
    private val refreshEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val refreshes = refreshEvents.asSharedFlow()

    fun update(transform: (EmoticonKeyboardOption) -> EmoticonKeyboardOption) {
        mutableState.update(transform)
    }

    fun selectItem(item: EmoticonKeyboardItemViewModel) {
        itemEvents.tryEmit(item)
    }

    fun requestRefresh() {
        refreshEvents.tryEmit(Unit)
    }

    fun applyPacks(
        packs: EmoticonPacksModel = HBRustCoreEmoticonDriver.getInstance().packsModel.value,
    ) {
        // On a first call this creates the app from packs and then applies the same packs again.
        getOrCreateKeyboardApp(packs).updateSnapshot(packs)
    }

    override fun onCleared() {
        keyboardApp?.close()
        // Clearing the reference means any later getOrCreateKeyboardApp call builds a new app
        // instead of reusing the closed one.
        keyboardApp = null
        super.onCleared()
    }

    private fun getOrCreateKeyboardApp(packs: EmoticonPacksModel): HBRustCoreEmoticonKeyboardApp = keyboardApp ?: HBRustCoreEmoticonKeyboardApp(initialSnapshot = packs).also {
        keyboardApp = it
    }
}
