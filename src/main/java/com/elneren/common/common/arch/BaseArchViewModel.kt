package com.elneren.common.common.arch

import com.airbnb.mvrx.MavericksViewModel

/** Stores a page's states so that a later visit can show the last one at once. */
interface UiStateRepository {
    suspend fun <S : UiState> persistUiState(uiUniqueKey: String, uiState: S?)

    suspend fun <S : UiState> getPersistedUiState(uiUniqueKey: String, clazz: Class<S>): S?

    suspend fun clearAllUiStateMemCache()

    suspend fun clearUiStateMemCache(uiUniqueKey: String)

    suspend fun cleanExpiredUiStateCache()

    suspend fun clearAllForUser(userId: String?)
}

/** A page's view model whose states are kept in the page's [UiStateRepository]. */
abstract class BaseArchViewModel<S : UiState>(initialState: S) : MavericksViewModel<S>(initialState) {
    abstract fun getArchRepository(): UiStateRepository

    protected suspend fun saveUiState(uiUniqueKey: String, state: S) = getArchRepository().persistUiState(uiUniqueKey, state)

    protected suspend fun loadSavedUiState(uiUniqueKey: String, clazz: Class<S>): S? =
        getArchRepository().getPersistedUiState(uiUniqueKey, clazz)
}
