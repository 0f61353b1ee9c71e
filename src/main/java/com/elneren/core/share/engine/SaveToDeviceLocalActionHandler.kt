/*
 * Saves the image at the share config's "filePath" parameter to shared storage. handle returns
 * silently unless the context is a FragmentActivity, shows the save-failure toast for a blank
 * path, and otherwise requests storage permission, calling startSave from the permission callback.
 * startSave shows a saving toast, loads the path as a bitmap with Glide on the handler's IO scope,
 * writes it through ImageLoader.saveBitmap into a SnapVault folder chosen by API level, then
 * returns to the main thread to scan the file and toast the result. A load failure or a missing
 * saved file ends in the save-failure toast.
 */
package com.elneren.core.share.engine

import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.hbpermission.PermissionManager
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.ixrilin.hblog.HBLog
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elneren.hbshare.ShareConfig
import com.elneren.core.share.model.ShareRequest
import com.elneren.core.share.model.ShareAction2

/**
 * 保存到本地 Handler
 */
@Singleton
class SaveToDeviceLocalActionHandler @Inject constructor() : ShareActionHandler {

    override fun canHandle(action: ShareAction2) = action is ShareAction2.SaveToDeviceAction

    /**
     * SupervisorJob keeps one failed save from cancelling this scope for later saves, and
     * Dispatchers.IO keeps the blocking Glide get and the file write off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun handle(context: Context, config: ShareConfig, shareRequest: ShareRequest) {
        if (context !is FragmentActivity) return

        // A missing key becomes an empty string, which the blank check below rejects.
        val filePath = config.params["filePath"] as String? ?: ""
        if (filePath.isBlank()) {
            ToastUtils.show(context.getString(R.string.save_fail))
            return
        }

        // The handler instance is passed because the companion functions have no other route to
        // its scope.
        PermissionManager.requestStoragePermission(context) {
            startSave(context, this, filePath)
        }
    }

    companion object {
        private fun startSave(
            context: Context,
            handler: SaveToDeviceLocalActionHandler,
            filePath: String,
        ) {
            ToastUtils.show(context.getString(R.string.saving))

            handler.scope.launch {
                // runCatching turns a load error or the 10-second timeout on the blocking get into
                // a failed Result instead of letting it escape the coroutine.
                val result = runCatching {
                    Glide.with(context as FragmentActivity)
                        .asBitmap()
                        .load(filePath)
                        .submit()
                        .get(10, TimeUnit.SECONDS)
                }

                // The toast needs the main thread, while the log is written back on the IO thread.
                result.exceptionOrNull()?.let { error ->
                    withContext(Dispatchers.Main) {
                        ToastUtils.show(context.getString(R.string.save_fail))
                    }
                    HBLog.warn("[SaveToDeviceLocalActionHandler]", error)
                }

                if (result.isSuccess) {
                    val bitmap = result.getOrThrow()
                    // A null return or a file that does not exist afterwards both count as failure
                    // below.
                    val savedFile = ImageLoader.saveBitmap(bitmap, getSavePath(handler))
                    withContext(Dispatchers.Main) {
                        if (savedFile != null && savedFile.exists()) {
                            ImageLoader.scanFile(context, savedFile.absolutePath)
                            ToastUtils.show(getSavedMessage(handler, context))
                        } else {
                            ToastUtils.show(context.getString(R.string.save_fail))
                        }
                    }
                }
            }
        }

        private fun getSavePath(handler: SaveToDeviceLocalActionHandler): String {
            // From API 30 on the target is Pictures/SnapVault/ and the folder is not created here;
            // below that it is SnapVault/ at the external storage root, created with mkdirs when
            // absent.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // API 30+ 使用公共目录
                val picturesDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                "${picturesDir.path}${File.separator}SnapVault${File.separator}"
            } else {
                // 使用传统路径（兼容旧版本）
                val externalDir = Environment.getExternalStorageDirectory()
                "${externalDir}${File.separator}SnapVault${File.separator}".also { path ->
                    val dir = File(path)
                    if (!dir.exists()) dir.mkdirs()
                }
            }
        }

        private fun getSavedMessage(
            handler: SaveToDeviceLocalActionHandler,
            context: Context,
        ): String {
            // The message follows the same API split as getSavePath, so it names the folder the
            // file was written to.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.getString(R.string.saved_in_pictures)
            } else {
                context.getString(R.string.saved_in, "SnapVault")
            }
        }
    }
}
