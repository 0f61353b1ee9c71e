/*
 * Clears user-scoped in-memory caches whenever an account login or logout event arrives, in the
 * main process only. init records the current user namespace, then collects the domain event flow
 * on the IO dispatcher inside the application scope. On each such event, the caches of the
 * namespace seen last are cleared, then those of the namespace now current if it differs. Clearing
 * goes through every injected ScopedCacheStore, and an error in the flow is logged, after which
 * collection stops.
 */
package com.elneren.common.common.storage

import android.content.Context
import com.elneren.common.common.ProcessUtils
import com.elneren.common.common.di.coroutine.ApplicationScope
import com.elneren.common.common.hbdomainevent.AccountEvent
import com.elneren.core.model.account.UserNamespace
import com.elneren.core.model.account.UserNamespaceProvider
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.common.common.hbdomainevent.DomainEventMonitor
import com.elneren.common.common.storage.initializer.AppInitializer
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Singleton
class UserScopedCacheSessionCleaner @Inject constructor(
    @ApplicationScope private val appScopeCoroutineScope: CoroutineScope,
    private val userNamespaceProvider: UserNamespaceProvider,
    private val userScopedMemoryCacheCleaners: Set<@JvmSuppressWildcards ScopedCacheStore>,
) : AppInitializer {
    /**
     * Namespace seen at init or at the last login or logout event; it stays null if init returned
     * early.
     */
    private var currentNamespace: UserNamespace? = null

    override fun init(domainEventMonitor: DomainEventMonitor, context: Context) {
        // Other processes never subscribe, so their caches are not cleared here.
        if (!ProcessUtils.isMainProcess(context)) return
        currentNamespace = userNamespaceProvider.current()
        appScopeCoroutineScope.launch(Dispatchers.IO) {
            domainEventMonitor.domainEventFlow
                .onEach { event ->
                    if (event is AccountEvent.Login || event is AccountEvent.Logout) {
                        clearSessionMemory()
                    }
                }
                .catch { e -> HBLog.warn("[UserScopedCacheSessionCleaner] failed: ${e.message}", e) }
                .collect()
        }
    }

    // Clears the previous user's memory caches, and the new user's too when the namespace changed.
    private suspend fun clearSessionMemory() {
        val previousNamespace = currentNamespace
        val current = userNamespaceProvider.current()
        currentNamespace = current
        if (previousNamespace != null) {
            clearMemoryForUser(previousNamespace)
        }
        // Example: previous A, current A clears A once; previous A, current B clears A then B;
        // previous null, current B clears only B.
        if (previousNamespace == current) return
        clearMemoryForUser(current)
    }

    private suspend fun clearMemoryForUser(userNamespace: UserNamespace?) {
        userScopedMemoryCacheCleaners.forEach { cleaner ->
            cleaner.clearMemory(userNamespace)
        }
    }

    companion object {
        const val CLEANER_NAME = "user_scoped_cache_session_cleaner"
    }
}
