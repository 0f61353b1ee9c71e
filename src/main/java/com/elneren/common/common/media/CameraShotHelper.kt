/*
 * Adapts camera permission requests and a one-shot camera capture to coroutines. The callback
 * version adds a CameraShotHelperFragment, with no container, that holds the config and a wrapped
 * callback. When the shot finishes, the wrapper stops the foreground service, removes the
 * fragment, and then calls the caller. The suspend version wraps that callback in a Result.
 */
package com.elneren.common.common.media

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.elneren.hbpermission.PermissionManager
import com.elneren.hbpermission.PermissionResultListener
import com.elneren.mediaselector.lib.config.PictureSelectionConfig
import com.elneren.mediaselector.lib.service.ForegroundService
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * CameraShot 权限检查
 *
 * @return 授权成功为 true
 * */
suspend fun FragmentActivity.requestCameraPermission(): Boolean = suspendCancellableCoroutine { cont ->
    PermissionManager.requestCameraPermission(this@requestCameraPermission, object : PermissionResultListener {
        override fun onResult(b: Boolean) {
            cont.resume(b)
        }
    })
}

/**
 * 直接打开相机拍照, return uri（拍摄未成功时为 null）
 * */
suspend fun FragmentActivity.startCameraShotStraightly(cameraShotConfig: PictureSelectionConfig): Result<Uri?> = suspendCancellableCoroutine { cont ->
    runCatching {
        // An unsuccessful shot resumes with success(null) rather than failure, so a null Uri means
        // nothing was captured.
        this.startCameraShotStraightly(cameraShotConfig) { uri, isSuccess ->
            if (isSuccess) {
                cont.resume(Result.success(uri))
            } else {
                cont.resume(Result.success(null))
            }
        }
    }.onFailure {
        // Only exceptions thrown synchronously while the fragment is being started reach this
        // branch.
        cont.resume(Result.failure(it))
    }
}

fun FragmentActivity.startCameraShotStraightly(cameraShotConfig: PictureSelectionConfig, callback: (uri: Uri?, isSuccess: Boolean) -> Unit) {
    val cameraShotHelperFragment = CameraShotHelperFragment()
    val wrappedCallback = { uri: Uri?, isSuccess: Boolean ->
        ForegroundService.stopService(this@startCameraShotStraightly)
        supportFragmentManager.beginTransaction().remove(cameraShotHelperFragment).commit()
        callback.invoke(uri, isSuccess)
    }
    // Callback and config are set before the add transaction is committed.
    cameraShotHelperFragment.setCallback(wrappedCallback)
    cameraShotHelperFragment.setConfig(cameraShotConfig)
    supportFragmentManager.beginTransaction()
        .add(cameraShotHelperFragment, "CameraShotHelperFragment")
        .commit()
}
