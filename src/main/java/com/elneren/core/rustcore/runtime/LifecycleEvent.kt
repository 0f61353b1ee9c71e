/*
 * Models app lifecycle and session transitions as a closed hierarchy, where only LoggedIn carries
 * data.
 */
package com.elneren.core.rustcore.runtime

sealed class LifecycleEvent {
    data class LoggedIn(val uid: String) : LifecycleEvent() {
        companion object
    }
    object LoggedOut : LifecycleEvent()
    object AppStartupWithNetworkConnected : LifecycleEvent()
    object AppResumed : LifecycleEvent()
    object AppPaused : LifecycleEvent()
    object NetworkRecovery : LifecycleEvent()
    object BackToHomeScreen : LifecycleEvent()

    /**
     * An empty companion object lets other code attach extension functions to LifecycleEvent
     * itself.
     */
    companion object
}
