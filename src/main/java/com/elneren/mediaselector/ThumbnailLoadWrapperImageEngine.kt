/*
 * Wraps another ImageEngine so album covers and grid cells show MediaStore thumbnails, falling
 * back to the wrapped engine when a URL has no numeric id or no thumbnail can be made. Each load
 * becomes a TaskInfo keyed by the media id and stored in taskMap, then advanced by
 * runTaskStateMachine on an IO scope. That machine checks the task state first and then its
 * progress: it loads the bitmap, binds it on the main thread, and finishes. pauseRequests sets a
 * shared flag that running tasks obey at their next step, and resumeRequests replays the stored
 * tasks.
 */
package com.elneren.mediaselector

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import android.widget.ImageView
import androidx.annotation.RequiresApi
import com.elneren.mediaselector.callback.BitmapCallback
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.mediaselector.lib.engine.ImageEngine
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 对默认图库的图片加载进行封装。
 * 基于 MediaProvider 的 Thumbnail ，在 Android 10 及以上使用系统方法，Android 10 以下使用 MediaStore.Images.Thumbnails。
 *
 */
class ThumbnailLoadWrapperImageEngine private constructor(private val baseEngine: ImageEngine) :
    ImageEngine {
    companion object {
        private const val TAG = "ThumbnailLoadWrapperImageEngine"
        /**
         * 50 * 1024 * 1024 = 52,428,800, passed as the capacity of the shared bitmap cache.
         */
        private const val CACHE_SIZE = 50 * 1024 * 1024

        private val SMALL_SIZE = Size(180, 180)
        private val LARGE_SIZE = Size(400, 400)

        /**
         * Lives in the companion, so cached thumbnails are shared by the single instance and keyed
         * by media id.
         */
        private val bitmapCache = SimpleBitmapLruCache(CACHE_SIZE)

        @Volatile
        private var instance: ThumbnailLoadWrapperImageEngine? = null

        @JvmStatic
        fun getInstance(baseImageEngine: ImageEngine): ThumbnailLoadWrapperImageEngine {
            // Double-checked locking: only the first caller's baseImageEngine is kept, and later
            // arguments are ignored.
            return this.instance
                ?: synchronized(this) {
                    this.instance
                        ?: ThumbnailLoadWrapperImageEngine(baseImageEngine).also { this.instance = it }
                }
        }
    }

    @Volatile
    private var paused = false

    private val scope = CoroutineScope(Dispatchers.IO)

    private val taskMap = ConcurrentHashMap<Long, TaskInfo>()

    /**
     * Recurses once per step until it reaches FINISHED or a pause. Between suspend and resume, the
     * taskMap entry only changes when the task suspends or resumes.
     */
    private suspend fun runTaskStateMachine(task: TaskInfo, context: Context) {
        // 先检查状态
        when (task.state) {
            TaskState.TASK_RUNNING -> {
                // The pause is seen only here, between steps. For example, startTime 1000, cost 0
                // and a pause seen at 1300 store cost 300.
                if (paused) {
                    taskMap[task.id] = task.copy(
                        // 累计计算耗时
                        cost = task.cost + (System.currentTimeMillis() - task.startTime),
                        state = TaskState.TASK_SUSPEND
                    )
                    return
                }
            }

            TaskState.TASK_SUSPEND -> {
                // Restarts the clock so a later cost reading adds only the new running time. A
                // resume at 5000 and a log at 5100 give 300 + 100 = 400.
                task.copy(
                    startTime = System.currentTimeMillis(),
                    state = TaskState.TASK_RUNNING
                ).let {
                    taskMap[task.id] = it
                    runTaskStateMachine(it, context)
                }
                return
            }

            TaskState.TASK_RETRY -> {
                // 尝试使用默认引擎重加载图片
                task.imageView.get()?.let {
                    // The task keeps a WeakReference to the view, so the fallback is skipped if
                    // the view has been collected.
                    retryLoadByBaseEngine(it, task.contentUri.toString(), context)
                }
                runTaskStateMachine(
                    task.copy(
                        state = TaskState.TASK_FINISHED
                    ), context
                )
                return
            }

            TaskState.TASK_FINISHED -> {
                // Removing the entry here is what keeps resumeRequests from replaying the task.
                taskMap.remove(task.id)
                return
            }

            else -> {

            }
        }
        // 再检查进度状态
        when (task.progress) {
            TaskProgress.STARTED -> {
                runTaskStateMachine(performLoadThumbnail(task, context).also {
                    it.logTaskInfo()
                }, context)
            }

            TaskProgress.BITMAP_LOADED -> {
                runTaskStateMachine(bindImageView(task).also {
                    it.logTaskInfo()
                }, context)
            }

            TaskProgress.VIEW_BOUND -> {
                runTaskStateMachine(task.copy(progress = TaskProgress.SUCCESS).also {
                    it.logTaskInfo()
                }, context)
            }

            TaskProgress.SUCCESS -> {
                runTaskStateMachine(task.copy(state = TaskState.TASK_FINISHED).also {
                    it.logTaskInfo()
                }, context)
            }

            else -> {

            }
        }
    }

    private suspend fun startTask(
        context: Context,
        contentUri: Uri,
        imageView: ImageView,
        thumbnailSize: Size
    ) {
        // Uses the last path segment as a number, for example .../images/media/42 gives 42. A
        // non-numeric segment throws, and the caller's runCatching catches it.
        val taskId = ContentUris.parseId(contentUri)
        // Recycled views get a new tag, which lets bindImageView drop results meant for an older
        // item.
        imageView.tag = taskId
        TaskInfo(
            id = taskId,
            contentUri = contentUri,
            size = thumbnailSize,
            imageView = WeakReference(imageView),
            startTime = System.currentTimeMillis(),
            state = TaskState.TASK_RUNNING,
            progress = TaskProgress.STARTED
        ).run {
            taskMap[taskId] = this
            runTaskStateMachine(this, context)
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun loadSystemThumbnail(task: TaskInfo, context: Context) = runCatching {
        // 获取系统封面方法
        context.contentResolver.loadThumbnail(
            task.contentUri,
            task.size,
            null
        )
    }.getOrElse {
        null
    }

    @Suppress("DEPRECATION")
    private fun loadLegacyThumbnail(task: TaskInfo, context: Context) = runCatching {
        val contentResolver = context.contentResolver
        val imageId = task.id
        // Only SMALL_SIZE and LARGE_SIZE are passed by this class. Any other size would ask for
        // the full-screen kind.
        when (task.size) {
            SMALL_SIZE -> MediaStore.Images.Thumbnails.MICRO_KIND
            LARGE_SIZE -> MediaStore.Images.Thumbnails.MINI_KIND
            else -> MediaStore.Images.Thumbnails.FULL_SCREEN_KIND
        }.run {
            MediaStore.Images.Thumbnails.getThumbnail(
                contentResolver, imageId, this, null
            )
        }
    }.getOrElse { null }

    private suspend fun performLoadThumbnail(task: TaskInfo, context: Context): TaskInfo =
        (bitmapCache.get(task.id)
            ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                loadSystemThumbnail(task, context)
            } else {
                loadLegacyThumbnail(task, context)
            }).let { bitmap ->
                if (bitmap == null) {
                    // A missing bitmap leaves progress unchanged and hands the load to the wrapped
                    // engine.
                    task.copy(state = TaskState.TASK_RETRY)
                } else {
                    bitmapCache.put(task.id, bitmap)
                    task.copy(bitmap = bitmap, progress = TaskProgress.BITMAP_LOADED)
                }
            }

    private suspend fun bindImageView(task: TaskInfo): TaskInfo {
        // Views may only be touched on the main thread, so the whole bind, including the tag
        // check, runs there.
        return withContext(Dispatchers.Main) {
            if (task.bitmap == null) {
                return@withContext task.copy(state = TaskState.TASK_FINISHED)
            }
            task.imageView.get()?.run {
                // The tag holds a boxed Long, so it matches only when the view still shows this
                // media id.
                if (this.tag != task.id) {
                    // 校验绑定的 imageView 是否是同一个，不同时终止任务
                    return@run null
                }
                this.scaleType = ImageView.ScaleType.CENTER_CROP
                this.setImageBitmap(task.bitmap)
                task.copy(progress = TaskProgress.VIEW_BOUND)
            } ?: task.copy(state = TaskState.TASK_FINISHED)
        }
    }

    private fun TaskInfo.logTaskInfo() {
        HBLog.debug(
            "[ThumbnailLoadWrapperImageEngine]" +
                "\nid: ${this.id}" +
                "\nimageview tag id: ${this.imageView.get()?.tag}" +
                "\ncost: ${this.cost + (System.currentTimeMillis() - this.startTime)}" +
                "\nstate: ${this.state}" +
                "\nprogress: ${this.progress}"
        )
    }

    /**
     * 恢复图片加载时, 重新检测各个任务的状态并根据其状态重新运行
     */
    override fun resumeRequests(context: Context?) {
        // The flag is cleared even when context is null, so tasks already running keep going.
        paused = false
        context ?: run {
            HBLog.error("[resumeRequests] resume fail, context must not be null!")
            return
        }
        this.scope.launch {
            // ConcurrentHashMap iteration tolerates entries being removed by finishing tasks while
            // the loop runs.
            taskMap.forEach {
                runTaskStateMachine(it.value, context)
            }
        }
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        runCatching {
            Uri.parse(url).let {
                it to ContentUris.parseId(it)
            }
        }.onSuccess {
            val (uri, id) = it
            // onSuccess and let are inline, so this return exits loadAlbumCover on a cache hit and
            // skips the placeholder.
            bitmapCache.getSync(id)?.let { bitmap ->
                imageView.setImageBitmap(bitmap)
                return
            }
            // The placeholder covers any stale image on a recycled view until the task binds.
            imageView.setImageResource(R.drawable.ps_image_placeholder)
            this.scope.launch {
                startTask(
                    context,
                    uri,
                    imageView,
                    SMALL_SIZE
                )
            }
        }.onFailure {
            // Only failures to parse the URL or its id land here, so the wrapped engine is asked
            // with the raw string.
            this.scope.launch(Dispatchers.Main) {
                retryLoadByBaseEngine(imageView, url, context)
            }
        }
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        runCatching {
            Uri.parse(url).let {
                it to ContentUris.parseId(it)
            }
        }.onSuccess {
            val (uri, id) = it
            bitmapCache.getSync(id)?.let { bitmap ->
                imageView.setImageBitmap(bitmap)
                return
            }
            imageView.setImageResource(R.drawable.ps_image_placeholder)
            this.scope.launch {
                startTask(
                    context,
                    uri,
                    imageView,
                    LARGE_SIZE
                )
            }
        }.onFailure {
            this.scope.launch(Dispatchers.Main) {
                retryLoadByBaseEngine(imageView, url, context)
            }
        }
    }

    private suspend fun retryLoadByBaseEngine(imageView: ImageView, url: String, context: Context) {
        withContext(Dispatchers.Main) {
            // Both album covers and grid cells fall back through the wrapped engine's
            // loadGridImage.
            baseEngine.loadGridImage(context, url, imageView)
        }
    }

    /**
     * 获取 Bitmap 时直接调用默认图片引擎的加载。
     */
    override fun loadBitmap(
        context: Context,
        url: String,
        width: Int,
        height: Int,
        callback: BitmapCallback<Bitmap>?
    ) {
        // Sized bitmap requests with callbacks skip the thumbnail path entirely.
        baseEngine.loadBitmap(context, url, width, height, callback)
    }

    /**
     * 暂停图片加载
     */
    override fun pauseRequests(context: Context?) {
        // Only sets the flag; each running task suspends itself at its next state check.
        this.paused = true
    }

    /**
     * 直接交给默认引擎处理。
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        // Full images come from the wrapped engine and are not cached here.
        baseEngine.loadImage(context, url, imageView)
    }

}
