/*
 * Shows an account popup on the current foreground activity and reports whether it was shown.
 * showPopup picks a path by config subtype: protocol configs open a protocol page through the
 * router, newcomer configs await their pending JSON and show a newcomer popup, and local toasts
 * show a toast. The two activity-based paths look up the top activity on the main dispatcher
 * through findTopActivity. Null or unrecognised configs return false.
 */
package com.elneren.xiaoheihe.utils

import android.app.Activity
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import com.elneren.common.common.accountpopup.PopupPresenter
import com.elneren.data.model.AccountPopupConfig
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.utils.JsonUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.app.IxriLinApplication
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.bean.mall.NewcomerNotifyObj
import com.elneren.xiaoheihe.module.mall.newcomer.NewcomerManager
import com.elneren.xiaoheihe.utils.viewprioritymanager.ViewPriority
import com.elneren.xiaoheihe.utils.viewprioritymanager.ViewPriorityManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountPopupPresenter @Inject constructor() : PopupPresenter<AccountPopupConfig> {

    companion object {
        /**
         * Prefix for verbose log lines, written as [tag][method].
         */
        const val logTag = "AccountPopupPresenter-dbg"
    }

    /**
     * 协议弹窗
     */
    private suspend fun showProtocolPopup(
        popupConfig: AccountPopupConfig.ProtocolPopupConfig,
    ) = withContext(Dispatchers.Main) {
        // Runs on Main because of the surrounding withContext.
        val topActivity = findTopActivity()
        if (topActivity != null) {
            Router.openProtocol(topActivity, popupConfig.protocol)
        } else {
            HBLog.v("[$logTag][showProtocolPopup] topActivity is null")
        }

        // True whenever an activity was found and the router was called.
        topActivity != null
    }

    private suspend fun showNewComerPopup(
        popupConfig: AccountPopupConfig.NewComerPopupConfig,
    ): Boolean {
        val newComerNotifyJsonDeferred = popupConfig.newComerNotifyJsonDeferred
        // The await happens before switching to Main, so suspension stays on the caller's context;
        // a null deferred leaves the JSON null.
        val newComerNotifyJson = newComerNotifyJsonDeferred?.await()

        return withContext(Dispatchers.Main) {
            // 安全防护
            val topActivity = findTopActivity() as? AppCompatActivity
            val newComerNotify = JsonUtils.fromJson(
                newComerNotifyJson?.toString(),
                NewcomerNotifyObj::class.java,
            )

            // Parsed notify text must be non-empty before any priority check or display.
            if (!StringUtils.isEmpty(newComerNotify.notify)) {
                // The popup proceeds only if the priority manager allows a LOW-priority view at
                // this moment.
                val vpmToken = ViewPriorityManager.canShow(ViewPriority.LOW.value)
                if (vpmToken) {
                    if (topActivity != null) {
                        NewcomerManager.showNewcomerPopup(
                            topActivity,
                            newComerNotify,
                        )

                        true
                    } else {
                        HBLog.v("[$logTag][showNewComerPopup] invalid param, topActivity: $topActivity, newcomerNotify: $newComerNotify")
                        false
                    }
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    @MainThread
    override suspend fun showPopup(popupConfig: AccountPopupConfig?): Boolean {
        // A null config returns false and nothing is logged.
        return if (popupConfig == null) {
            false
        } else {
            when (popupConfig) {
                is AccountPopupConfig.ProtocolPopupConfig -> {
                    showProtocolPopup(popupConfig)
                }

                is AccountPopupConfig.NewComerPopupConfig -> {
                    showNewComerPopup(popupConfig)
                }

                is AccountPopupConfig.LocalToast -> {
                    // Needs no activity lookup, so this branch always reports success.
                    ToastUtils.show(popupConfig.toast)
                    true
                }

                else -> {
                    HBLog.v("[$logTag][showPopup] unsupported popupConfig: $popupConfig")
                    false
                }
            }
        }
    }

    private fun findTopActivity(): Activity? {
        val topActivity = IxriLinApplication.getInstance().getTopActivity()
        // Returns null when there is no top activity or it is finishing or destroyed, so popups
        // never target a closing screen.
        return if (topActivity != null && (!topActivity.isFinishing && !topActivity.isDestroyed)) {
            topActivity
        } else null
    }
}
