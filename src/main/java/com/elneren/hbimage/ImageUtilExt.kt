/*
 * Turns views into bitmaps and prepares image URLs for loading. Each capture config goes through
 * shouldReLayout in a lifecycle coroutine. The view is then either measured and drawn offscreen at
 * a scaled size with rounded corners, drawn as it is, or copied from the window with PixelCopy,
 * whose callback resumes the suspended coroutine. For URLs, toImgUrlSchema parses a string into an
 * ImgUrlSchema, and loadSchemaImage applies that schema to a Glide request (a backup retry
 * listener or a color filter) and returns the URL to load.
 */
package com.elneren.hbimage

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.Window
import android.webkit.MimeTypeMap
import android.widget.ImageView

import androidx.annotation.RequiresApi
import androidx.core.graphics.createBitmap
import androidx.core.view.drawToBitmap
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.elneren.hbimage.bean.ViewBitmapGenerateConfig
import com.elneren.hbimage.image.HBImageLoader
import com.elneren.ixrilin.hblog.HBLog

import com.elneren.common.common.provider.UiKitProvider

import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONObject

import java.io.File
import java.lang.ref.WeakReference

import kotlin.coroutines.resume

object ImageUtilExt {
    const val DEFAULT_RADIUS = 0

    /**
     * The view is measured and drawn again at the scaled size if the scale differs from this value
     * or the clip radius is > 0.
     */
    const val DEFAULT_SCALE = 1.0f

    @JvmStatic
    fun configOf(view: View, width: Int, height: Int): ViewBitmapGenerateConfig {
        return ViewBitmapGenerateConfig(view, width, height)
    }

    /**
     * Copying from a Window needs API 26 (O). The view must also be attached with a live tree
     * observer, and a window must be given; otherwise callers fall back to drawToBitmap.
     */
    private fun canPixelCopy(view: View?, window: Window?): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        return view != null && view.isAttachedToWindow && view.viewTreeObserver?.isAlive == true && window != null
    }

    /**
     * Returns true when the view must be laid out and drawn offscreen. A detached view or a dead
     * tree observer rules out copying on-screen pixels, and a scale other than exactly 1.0f, a
     * positive radius or the flag each need a fresh layout.
     */
    private fun shouldReLayout(view: View?, scaleSize: Float, clipRoundRadiusPx: Int, needReLayout: Boolean): Boolean {
        // no need pixel copy in following case.
        return if (view == null || !view.isAttachedToWindow || !view.viewTreeObserver.isAlive) {
            true
        } else scaleSize != DEFAULT_SCALE || clipRoundRadiusPx > 0 || needReLayout
    }

    /**
     * Creates bitmaps from the given [configs] in the lifecycle scope of [lifecycleOwner] and passes the
     * non-null ones to [onPixelCopyListener]. An empty list is passed if [lifecycleOwner] is null.
     *
     * @param attachedWindow [Window] used to copy the pixels of attached views.
     * @param onPixelCopyListener listener to call after all bitmaps finished being created.
     */
    @JvmStatic
    fun createBitmapFromViews(lifecycleOwner: LifecycleOwner?, configs: List<ViewBitmapGenerateConfig>,
                              attachedWindow: Window?, onPixelCopyListener: OnBitmapsFinishedListener? = null) {
        val lifecycleScope = lifecycleOwner?.lifecycleScope
        if (lifecycleScope != null) {
            createBitmapFromViews(lifecycleScope, configs, attachedWindow, onPixelCopyListener)
        } else {
            onPixelCopyListener?.onFinish(emptyList())
            HBLog.info("[createBitmapFromViews] LifecycleOwner is null")
        }
    }

    private fun createBitmapFromViews(
        scope: LifecycleCoroutineScope, configs: List<ViewBitmapGenerateConfig>,
        attachedWindow: Window?, onPixelCopyListener: OnBitmapsFinishedListener? = null
    ) {
        // Configs are handled one at a time in list order, each awaiting its copy before the next
        // starts. Failed configs are dropped, so result positions need not match config positions.
        // If the scope is cancelled while a copy is pending, the listener is not called.
        scope.launch {
            val result = ArrayList<Bitmap>()
            configs.forEach { config ->
                val bitmap = createBitmapFromView(config, attachedWindow)
                if (bitmap != null) {
                    result.add(bitmap)
                }
            }
            onPixelCopyListener?.onFinish(result)
        }
    }

    @SuppressLint("NewApi")
    private suspend fun createBitmapFromView(config: ViewBitmapGenerateConfig, window: Window?): Bitmap? {
        val view = config.view
        val scaleSize = config.scaleSize

        val clipRoundRadiusPx = config.clipRoundRadiusPx

        val needDrawInLayout = shouldReLayout(view, scaleSize, clipRoundRadiusPx, config.needReLayout)

        return if (needDrawInLayout) {
            try {
                // Example: width 200, height 100 and scaleSize 0.5 give a 100 x 50 bitmap, and
                // toInt truncates fractions. Any throw, such as from a zero size, yields null
                // instead of failing the batch.
                createRoundBitmapFromView(view, (config.width * scaleSize).toInt(),
                    (config.height * scaleSize).toInt(), clipRoundRadiusPx)
            } catch (e: Throwable) {
                null
            }
        } else {
            if (!canPixelCopy(view, window)) {
                // This covers no PixelCopy below API 26 and no window. drawToBitmap throws for a
                // view that is not laid out, hence null on failure.
                return try {
                    view.drawToBitmap()
                } catch (e: Throwable) {
                    null
                }
            }

            // canPixelCopy returned true, which includes window != null, so the assertion holds.
            drawAttachedViewToBitmap(view, window!!)
        }
    }

    /**
     * Returns a round-cornered bitmap of the view laid out at the given size.
     */
    private fun createRoundBitmapFromView(view: View, width: Int, height: Int, radius: Int): Bitmap {
        // EXACTLY specs force the requested size whatever the view's layout params, and layout at
        // (0, 0) puts it at the bitmap origin.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        var hbFullBitmap: Bitmap? = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(hbFullBitmap!!)
        val saveCount = canvas.save()
        try {
            // Clearing leaves undrawn areas transparent. Save and restore keep the view's canvas
            // transforms out of the second pass, which reuses this canvas.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            view.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }

        val hbRoundBitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The first bitmap becomes a clamped shader, so drawRoundRect paints its pixels only
        // inside the rounded rectangle and the corners stay transparent. Radius 0 gives a plain
        // copy.
        val mShader = BitmapShader(hbFullBitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.shader = mShader

        val rect = RectF(0f, 0f, hbFullBitmap!!.width.toFloat(), hbFullBitmap!!.height.toFloat())
        canvas.setBitmap(hbRoundBitmap)
        val round = canvas.save()
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), mPaint)
        } finally {
            canvas.restoreToCount(round)
        }

        // The canvas is detached before the full bitmap is recycled; only the rounded copy is
        // returned.
        canvas.setBitmap(null)
        (if (hbFullBitmap == null || hbFullBitmap!!.isRecycled) null else hbFullBitmap)?.run {
            recycle()
            hbFullBitmap = null
        }
        return hbRoundBitmap
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private suspend fun drawAttachedViewToBitmap(view: View, window: Window): Bitmap? {
        val srcLocation = IntArray(2)
        view.getLocationInWindow(srcLocation)
        // Example: a 100 x 50 view at window position (10, 40) copies Rect(10, 40, 110, 90), which
        // is in the window coordinates PixelCopy expects.
        val srcRect = Rect(
            srcLocation[0],
            srcLocation[1],
            srcLocation[0] + view.width,
            srcLocation[1] + view.height
        )
        // A zero width or height makes creation throw, which returns null without suspending.
        val destBitmap = try {
            createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        } catch (e: Throwable) {
            HBLog.warn("[ImageUtilsEx-dbg][drawAttachedViewToBitmap] create bitmap fail", e)
            return null
        }
        // The coroutine stays suspended until PixelCopyCallback resumes it on the main looper. If
        // request itself throws, it resumes with null here so the caller does not hang.
        return suspendCancellableCoroutine { cont ->
            try {
                PixelCopy.request(window, srcRect, destBitmap,
                    PixelCopyCallback(cont, destBitmap),
                    Handler(Looper.getMainLooper())
                )
            } catch (e: Throwable) {
                HBLog.warn("[ImageUtilsEx-dbg][drawAttachedViewToBitmap] copy pixel fail", e)
                cont.resume(null)
            }
        }
    }

    /**
     * get attach File suffix
     *
     * @return default .jpg
     */
    @JvmStatic
    fun File.getFileExtension(): String {
        var mimeType: String? = try {
            ImageFileNames.getMimeType(this)
        } catch (throwable: Throwable) {
            null
        }
        // With the config flag set, only gif is told apart and everything else is ".jpg".
        // Otherwise MimeTypeMap maps the type, e.g. "image/png" gives ".png", and ".jpg" is used
        // when no extension is found.
        return if (UiKitProvider.getConfig()?.getBoolean("disable_save_img_extension_resolve_opt", false) == true) {
            if (mimeType != null && mimeType.contains("gif")) ".gif" else ".jpg"
        } else {
            "." + (MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: "jpg")
        }
    }

    /**
     * 加载Url解析出来可能的加载方式
     */
    fun getImageUrl(imageUrl: String?): String? {
        // Null or empty input gives null.
        return if (imageUrl != null) {
            val schema = toImgUrlSchema(imageUrl)
            schema?.normalUrlSchema ?: null
        } else null
    }

    @JvmStatic
    @JvmOverloads
    fun loadRoundImage(
        imageUrl: String?, imageView: ImageView?, roundingRadius: Int,
        placeholderResId: Int = -1, thumbUrl: String? = null,
        cornerType: Int = 0
    ) {
        HBImageLoader.loadImage(imageView, imageUrl) {
            setRoundingRadius(roundingRadius, cornerType)
            setThumbUrl(thumbUrl)
            setPlaceholder(placeholderResId)
        }
    }

    /**
     * Applies the schema to the request (backup url on load failure, color filter) and returns the url to load.
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun loadSchemaImage(
        imgUrlSchema: ImgUrlSchema?,
        imageView: ImageView,
        requestBuilder: RequestBuilder<Drawable>,
        requestListener: RequestListener<Drawable>?
    ): String? {
        // This only adds to requestBuilder or tints imageView and starts no load. The caller must
        // load the returned URL with the same builder for the backup listener to run. Resolved and
        // Raw schemas need no setup.
        imgUrlSchema ?: return null
        val loadUrl = imgUrlSchema.normalUrlSchema
        when (imgUrlSchema) {
            is ImgUrlSchema.Backup -> {
                val backupUrl = imgUrlSchema.backupUrlSchema
                // The weak reference keeps the listener from holding the view alive; if the view
                // is collected, the retry is skipped.
                val imageViewWrf = WeakReference(imageView)
                requestBuilder.addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false keeps Glide's normal failure handling. The retry is
                        // posted to the view's queue, so it runs after this callback returns.
                        if (backupUrl.isNullOrEmpty()) return false
                        val postImageView = imageViewWrf.get()
                        postImageView?.post {
                            reloadInto(imageViewWrf, requestBuilder, requestListener, backupUrl)
                        }
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    private fun reloadInto(
                        imageViewWrf: WeakReference<ImageView>,
                        requestBuilder: RequestBuilder<Drawable>,
                        requestListener: RequestListener<Drawable>?,
                        backupUrl: String?
                    ) {
                        // WEAK Reference.
                        val imageView = imageViewWrf.get()
                        if (imageView != null) {
                            ImageFileNames.reloadWithUrl(requestBuilder, requestListener, backupUrl, imageView)
                        }
                    }
                })
            }
            is ImgUrlSchema.Colored -> {
                imageView.setColorFilter(imgUrlSchema.color)
            }
        }
        return loadUrl
    }

    /**
     * 将包装好的ImgUrl转换成Url Schema进行加载
     */
    @JvmStatic
    fun toImgUrlSchema(url: String?): ImgUrlSchema? {
        // Plain URLs skip JSON parsing. JSON objects are checked in a fixed priority:
        // auto-resolve, then auto-backup, then tint. An object with none of these stays Raw with
        // the whole string.
        if (url.isNullOrEmpty()) return null
        if (ImageFileNames.isRawUrl(url)) return ImgUrlSchema.Raw(url)
        return try {
            val json = JSONObject(url)
            with(ImgUrlSchema.Companion) {
                when {
                    json.hasAutoResolveAttribute() -> ImgUrlSchema.Resolved(UiKitProvider.getUiKit().resolveImageUrl(url))
                    json.hasAutoBackupAttribute() -> {
                        val normalUrl = ImageFileNames.parseBackimageObj(url)
                        ImgUrlSchema.Backup(normalUrl.normal, normalUrl.backup)
                    }
                    json.hasTintAttribute() -> {
                        ImgUrlSchema.Colored(
                            imgUrl = json.optString("url"),
                            color = UiKitProvider.getUiKit().parseColor(json.optString("color"))
                        )
                    }
                    else -> ImgUrlSchema.Raw(url)
                }
            }
        } catch (e: Throwable) {
            // Any throw, including a JSONException for text that is neither raw nor JSON, keeps
            // the input as Raw. Callers get null only for null or empty input.
            HBLog.warn("[ImageUtilExt-dbg][toImgUrlSchema] convert url($url) into ImgUrlSchema failed", e)
            ImgUrlSchema.Raw(url)
        }
    }
}
