/*
 * Saves an image from a share action into device storage as a local channel. `handle` only
 * proceeds when given a FragmentActivity: it asks for storage permission, and once that is granted
 * `handleSaveAction` acts only on a SaveToDeviceAction. On the app-scoped IO dispatcher, Glide
 * loads the action's file path as a bitmap, and `ImageLoader` writes it into `getSaveDirectory`.
 * The success or failure toast, the media scan and the `RichTextProvider` callback all run on the
 * main thread.
 */
package com.elneren.common.common.share.local

import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.elneren.common.common.R
import com.elneren.common.common.di.coroutine.ApplicationScope
import com.elneren.common.common.share.ShareTracker
import com.elneren.data.model.share.IAction
import com.elneren.data.model.share.IForwardModel
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.hbpermission.PermissionManager
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.ixrilin.hblog.HBLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elneren.common.common.provider.RichTextProvider
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 保存到本地
 */
@Singleton
class SaveToDeviceHandler @Inject constructor(
    @ApplicationScope private val appScope: CoroutineScope
) : LocalChannelHandler {

    /**
     * Channel key this handler answers to; `supports` defers to the interface's default check
     * against it.
     */
    override val target: String = "SaveToDevice"

    override fun supports(target: String): Boolean = super.supports(target)

    /**
     * Any context that is not a FragmentActivity is ignored silently, with no toast or log.
     */
    override fun handle(context: Context, model: IForwardModel, action: IAction) {
        (context as? FragmentActivity)?.let { activity ->
            PermissionManager.instance.requestStoragePermission(activity) {
                // The handler instance is passed in so the companion function can reach
                // `appScope`, `getSaveDirectory` and `buildSavedMessage`.
                handleSaveAction(action, context, this)
            }
        }
    }

    /**
     * 已保存提示文案
     */
    private fun buildSavedMessage(context: Context): String {
        // Follows the same API split as `getSaveDirectory`, so the message names the folder the
        // file actually went to.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.getString(R.string.saved_in_pictures)
        } else {
            String.format(context.getString(R.string.saved_in), "PixelNest")
        }
    }

    /**
     * 保存目录
     */
    fun getSaveDirectory(): String {
        // Always ends with a separator. On R and above the PixelNest folder under public Pictures
        // is not created here; below R it is created under the storage root.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path}${File.separator}PixelNest${File.separator}"
        } else {
            val path = "${Environment.getExternalStorageDirectory()}${File.separator}PixelNest${File.separator}"
            val file = File(path)
            if (!file.exists()) {
                file.mkdirs()
            }
            path
        }
    }

    private companion object {
        private fun handleSaveAction(action: IAction, context: Context, handler: SaveToDeviceHandler) {
            if (action is IAction.SaveToDeviceAction) {
                ToastUtils.show(context.getString(R.string.saving))
                handler.appScope.launch(Dispatchers.IO) {
                    // 埋点
                    ShareTracker.log("1", "SaveToDevice", action.src, action.addition)
                    // This cast holds because `handle` only reaches this point with a
                    // FragmentActivity.
                    val future = Glide.with(context as FragmentActivity).asBitmap().load(action.filePath).submit()
                    runCatching {
                        // Blocks the IO thread for up to 10 seconds; a timeout or load error
                        // throws and lands in `onFailure`.
                        future.get(10, TimeUnit.SECONDS)
                    }.onSuccess { bitmap ->
                        ImageLoader.saveBitmap(bitmap, handler.getSaveDirectory()).let { file ->
                            withContext(Dispatchers.Main) {
                                // A null result or a file missing from disk is reported as a
                                // failed save.
                                if (file != null && file.exists()) {
                                    ImageLoader.scanFile(context, file.absolutePath)
                                    ToastUtils.show(handler.buildSavedMessage(context))
                                    RichTextProvider.getCallback()?.onSaved(file, null, action.src, null)
                                } else {
                                    ToastUtils.show(context.getString(R.string.save_fail))
                                }
                            }
                        }
                    }.onFailure {
                        // Toasts need the main thread because this coroutine runs on IO.
                        withContext(Dispatchers.Main) {
                            ToastUtils.show(context.getString(R.string.save_fail))
                        }
                        HBLog.warn("[SaveToDeviceHandler]", it)
                    }
                }
            }
        }
    }
}
