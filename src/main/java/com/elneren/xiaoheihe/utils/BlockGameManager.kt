/*
 * Keeps a process-wide in-memory set of blocked game app ids, loads it from the API and changes it
 * through add/remove requests. getBlockGames reads the current app id and reloads the set through
 * getBlockGameList only when that id changes. updateBlockGameList sends changes to the server and,
 * on success, applyAppIdChanges mirrors them locally and notifies listeners through two
 * broadcasts. The set and the last-loaded id are shared mutable state, touched both from app-scope
 * coroutines and from direct callers.
 */
package com.elneren.xiaoheihe.utils

import com.elneren.xiaoheihe.abtest.ABTestUtils
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elneren.common.common.coroutine.ApplicationCoroutineScope
import com.elneren.hbcommon.network.NetworkErrorHandler
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.network.CoroutineServiceGenerator
import kotlinx.coroutines.launch

object BlockGameManager {
    const val UPDATE_APPID_KEY = "broadcast_update_appid"
    const val ADD_APPID_KEY = "broadcast_add_appid"
    const val DEL_APPID_KEY = "broadcast_del_appid"
    /**
     * getBlockedAppIds hands out this live set, so callers can mutate it. setBlockedAppIds swaps
     * the reference, after which earlier handed-out sets no longer track changes.
     */
    private var blockedAppIds: HashSet<String> = HashSet()
    /**
     * Set before the request is made, so a failed load is not retried while the app id stays the
     * same.
     */
    private var currentAppId: String? = null

    fun containsAppId(appId: String?): Boolean {
        return blockedAppIds.contains(appId)
    }

    suspend fun getBlockGameList() {
        val jsonObject = runCatching {
            CoroutineServiceGenerator.getApiService().getBlockGameList().result
        }.getOrNull()
        // A failed request or a missing "appids" key leaves appIds null, so the set ends up empty.
        val appIds = jsonObject?.getAsJsonArray("appids")?.map { it.asString }
        // The list is cleared even when the request failed
        blockedAppIds.clear()
        appIds?.let { blockedAppIds.addAll(it) }
    }

    fun getBlockGames() {
        ApplicationCoroutineScope.getAppScope().launch {
            val newAppId = ClickGuardUtils.getCurrentAppId()
            // Only reload when a valid id differs from the one already loaded
            if (!StringUtils.isEmpty(newAppId) && newAppId != "-1" && currentAppId != newAppId) {
                currentAppId = newAppId
                getBlockGameList()
            }
        }
    }

    fun getBlockedAppIds(): HashSet<String> {
        return blockedAppIds
    }

    fun isBlockGameEnabled(): Boolean {
        // A true flag turns blocking off; the default of false keeps it on.
        return !ABTestUtils.getBoolean("improve_ab_testdisable_block_game", false)
    }

    fun setBlockedAppIds(hashSet: HashSet<String>) {
        blockedAppIds = hashSet
    }

    fun applyAppIdChanges(
        newId: List<String>,
        deleteId: List<String>,
        context: Context,
    ) {
        blockedAppIds.addAll(newId)
        // Adds run before removes, so an id in both lists ends up unblocked: newId ["1"] and
        // deleteId ["1"] leave "1" out of the set.
        blockedAppIds.removeAll(deleteId.toSet())

        Intent().apply {
            action = "com.elneren.xiaoheihe.BROADCAST_UPDATE_BLOCK_GAME"
            // This broadcast merges added and removed ids under one key. The local broadcast below
            // keeps them apart.
            putStringArrayListExtra(UPDATE_APPID_KEY, (newId + deleteId).toCollection(ArrayList()))
            context.sendBroadcast(this)
        }

        Intent().apply {
            action = "com.elneren.xiaoheihe.BROADCAST_UPDATE_FLUTTER_BLOCK_GAME"
            putStringArrayListExtra(ADD_APPID_KEY, newId.toCollection(ArrayList()))
            putStringArrayListExtra(DEL_APPID_KEY, deleteId.toCollection(ArrayList()))
            LocalBroadcastManager.getInstance(context).sendBroadcast(this)
        }
    }

    fun updateBlockGameList(
        newId: List<String>,
        deleteId: List<String>,
        context: Context,
        callback: (() -> Unit)?,
    ) {
        ApplicationCoroutineScope.getAppScope().launch {
            runCatching {
                val apiService = CoroutineServiceGenerator.getApiService()
                val addIds = newId.joinToString(",")
                val removeIds = deleteId.joinToString(",")
                apiService.updateBlockGameList(addIds, removeIds)
            }.onSuccess {
                // Runs before applyAppIdChanges, so the callback still sees the set without these
                // changes.
                callback?.invoke()
                applyAppIdChanges(newId, deleteId, context)
            }.onFailure {
                // On failure the local set is not changed and no broadcasts are sent.
                NetworkErrorHandler.handle(it, true)
            }
        }
    }
}
