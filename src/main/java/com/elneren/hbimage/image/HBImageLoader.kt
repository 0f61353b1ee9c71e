/*
 * Loads an image URL into an ImageView through Glide, driven by an ImageOptions value built from
 * an ImageBuilder. loadImage builds the options and hands them to performLoad. performLoad folds
 * each ImageOptions setting into one RequestOptions through a chain of apply helpers, then adds
 * cross-fade and fallback-URL behaviour to a drawable request. loadIntoView merges the two, picks
 * the final source string and starts the load into a UseToMentionUseCase target wrapping the view.
 * A separate helper reads the subtype of an image media type.
 */
package com.elneren.hbimage.image

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.elneren.hbimage.ImageUtilExt
import com.elneren.hbimage.R
import com.elneren.hbimage.image.ImageBuilder.ImageOptions
import com.elneren.hbimage.image.ImageBuilder.PlaceholderType
import com.elneren.hbimage.image.ImageBuilder.SizeSpec
import com.elneren.hbimage.isLocalUrl
import com.elneren.hbimage.requestManager
import com.elneren.hbimage.toImageUrl
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.common.common.provider.UiKitProvider
import kotlin.jvm.JvmStatic
import okhttp3.MediaType

/**
 * Image loading utility
 * 
 * Provides a simplified API for loading images using Glide
 * 
 * Basic usage:
 * ```
 * HBImageLoader.loadImage(imageView, url)
 * ```
 */
object HBImageLoader {

    /**
     * Prefix put into the verbose log line written when no request manager can be obtained.
     */
    const val DEBUG_TAG = "HBImageLoader-dbg"

    /**
     * Loads an image
     *
     * @param view Target view
     * @param url Image URL
     * @param config Optional configuration block
     */
    @JvmStatic
    fun loadImage(
        view: ImageView?,
        url: String?,
        config: ImageBuilder.() -> Unit = {}
    ) {
        // A null view or a null or empty url ends the call silently, with no builder created and
        // nothing logged.
        if (view == null || url.isNullOrEmpty()) return
        
        val imageBuilder = ImageBuilder(url, view)
        // The caller's block runs on the builder before build, so every setting it makes is
        // present in the ImageOptions passed on.
        imageBuilder.config()
        performLoad(imageBuilder.build())
    }

    /**
     * Executes the image loading operation
     */
    @JvmStatic
    fun performLoad(context: ImageOptions?) {
        // Null options are ignored, so a build result can be passed straight through.
        if (context == null) return

        val requestManager = requestManager(context.view)
        // Without a request manager no request can be built, so the load is dropped after a
        // verbose log entry.
        if (requestManager == null) {
            HBLog.v("[$DEBUG_TAG][loadImage] requestManager is null")
            return
        }
        
        // Configure RequestOptions
        var options = RequestOptions()
        
        // Apply configuration from ImageOptions
        options = applyDontTransform(options, context)
        // Each helper receives the result of the previous one and returns it unchanged when its
        // setting is unset.
        options = applyDiskCacheStrategy(options, context)
        options = applyPlaceholder(options, context)
        options = applyError(options, context)
        options = applySizeMultiplier(options, context)
        options = applyOnlyFromCache(options, context)
        options = applyTransforms(options, context)
        options = applyOverrideSize(options, context)
        
        // Load the image
        var imageRequest = requestManager.asDrawable()
        imageRequest = applyCrossFade(imageRequest, context)
        // The fallback is attached to the same drawable request that loadIntoView later merges
        // with the options.
        imageRequest = applyFallbackUrl(imageRequest, context, requestManager)

        loadIntoView(imageRequest, options, context.url, context.view)
    }

    // --- Internal helper methods ---
    
    private fun applyDontTransform(options: RequestOptions, context: ImageOptions): RequestOptions {
        var result = options
        if (context.dontTransform) {
            result = result.dontTransform()
        }
        return result
    }

    private fun applyDiskCacheStrategy(options: RequestOptions, context: ImageOptions): RequestOptions {
        var result = options
        // Primary routes spec.strategy through w0 and Secondary through x0; any other value leaves
        // the options untouched.
        when (val spec = context.diskCacheStrategy) {
            is SizeSpec.Primary -> result = result.w0(spec.strategy)
            is SizeSpec.Secondary -> result = result.x0(spec.strategy)
        }
        return result
    }

    private fun applyPlaceholder(options: RequestOptions, context: ImageOptions): RequestOptions {
        var result = options
        // -1 marks an unset resource; any other id, including 0, is passed to Glide as the
        // placeholder.
        if (context.placeholderRes != -1) {
            result = result.placeholder(context.placeholderRes)
        }
        return result
    }

    private fun applyError(options: RequestOptions, context: ImageOptions): RequestOptions {
        var result = options
        // Uses the same -1 sentinel as the placeholder; this sets the drawable shown when loading
        // fails.
        if (context.errorRes != -1) {
            result = result.error(context.errorRes)
        }
        return result
    }

    private fun applySizeMultiplier(options: RequestOptions, context: ImageOptions): RequestOptions {
        var result = options
        // Only values in [0, 1) are applied: 0.5 is passed on, while 1.0 or a negative value keeps
        // Glide's default size.
        if (context.sizeMultiplier >= 0f && context.sizeMultiplier < 1f) {
            result = result.sizeMultiplier(context.sizeMultiplier)
        }
        return result
    }

    private fun applyOnlyFromCache(options: RequestOptions, context: ImageOptions): RequestOptions {
        var result = options
        // When network use is disallowed, the request is limited to cached data, so an uncached
        // image goes to the error path.
        if (!context.allowNetwork) {
            result = result.onlyRetrieveFromCache(true)
        }
        return result
    }

    private fun applyOverrideSize(options: RequestOptions, context: ImageOptions): RequestOptions {
        var result = options
        // The override uses the width and height the other view has at the moment of this call,
        // not any later layout size.
        context.overrideView?.let { view ->
            result = result.override(view.width, view.height)
        }
        return result
    }

    private fun applyTransforms(options: RequestOptions, context: ImageOptions): RequestOptions {
        // The scale transformation is added first, so a circle or rounded-corner crop runs on the
        // already scaled bitmap.
        val transformations = mutableListOf<BitmapTransformation>()
        
        // Base transformation based on ScaleType
        createScaleTransformation(context.view)?.let { transformations.add(it) }
        
        // Additional bitmap transformations
        createBitmapTransformation(context)?.let { transformations.add(it) }
        
        // With neither transformation there is nothing to wrap, and the options pass through
        // unchanged.
        if (transformations.isEmpty()) return options

        return options.transform(MultiTransformation(transformations))
    }

    private fun applyCrossFade(
        imageRequest: RequestBuilder<Drawable>,
        context: ImageOptions
    ): RequestBuilder<Drawable> {
        var result = imageRequest
        if (context.crossFade) {
            // Crossfade is applied only together with the Primary disk cache variant; with any
            // other strategy the flag has no effect.
            if (context.diskCacheStrategy is SizeSpec.Primary) {
                result = result.transition(DrawableTransitionOptions().transition(R.anim.fade_in))
            }
        }
        return result
    }
    
    // Helper to create scale transformation
    private fun createScaleTransformation(view: ImageView): BitmapTransformation? {
        // FIT_START and FIT_END share FitCenter, FIT_XY gets CenterInside, and the remaining types
        // such as CENTER and MATRIX return null, so they add no base transform.
        return when (view.scaleType) {
            ImageView.ScaleType.CENTER_CROP -> CenterCrop()
            ImageView.ScaleType.CENTER_INSIDE -> CenterInside()
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_END -> FitCenter()
            ImageView.ScaleType.FIT_XY -> CenterInside()
            else -> null
        }
    }
    
    // Helper to create bitmap transformations (circle, rounded, etc.)
    private fun createBitmapTransformation(context: ImageOptions): BitmapTransformation? {
        // A Rounded type passes its radius and corner type to RoundedCornersTransformation, with 0
        // as the middle argument; any placeholderType other than Circle or Rounded adds no shape
        // transform.
        return when (val type = context.placeholderType) {
            is PlaceholderType.Circle -> CircleCrop()
            is PlaceholderType.Rounded -> RoundedCornersTransformation(type.radius, 0, type.cornerType)
            else -> null
        }
    }

    private fun applyFallbackUrl(
        imageRequest: RequestBuilder<Drawable>,
        context: ImageOptions,
        requestManager: RequestManager
    ): RequestBuilder<Drawable> {
        var result = imageRequest
        // A null or empty fallbackUrl is skipped. Otherwise a second request for it, built from
        // the same request manager, is registered to run if the primary load fails, and it is not
        // given the RequestOptions built in performLoad.
        context.fallbackUrl?.takeIf { it.isNotEmpty() }?.let { fallbackUrl ->
            result = result.error(requestManager.load(fallbackUrl))
        }
        return result
    }

    @SuppressLint("CheckResult")
    private fun loadIntoView(
        imageRequest: RequestBuilder<Drawable>,
        options: RequestOptions,
        url: String,
        imageView: ImageView
    ) {
        // The options are merged only here, after cross-fade and fallback were set on the request.
        val requestBuilder = imageRequest.apply(options)
        val schema = ImageUtilExt.parseImgUrlSchema(url)
        // The schema parsed from url and the built request go to loadSchemaImage, whose returned
        // string becomes the load source below.
        val img = ImageUtilExt.loadSchemaImage(schema, imageView, requestBuilder, options)

        // A non-empty string from the view factory takes priority over every other source; a
        // missing factory or an empty result falls through.
        val resolvedUrl = UiKitProvider.viewFactory()?.resolveUrl(img)

        when {
            !resolvedUrl.isNullOrEmpty() ->
                requestBuilder.load(resolvedUrl)
                    .into(UseToMentionUseCase(imageView))

            // Local strings are converted by toImageUrl before loading; any other string is loaded
            // as returned.
            img.isLocalUrl() ->
                requestBuilder.load(img.toImageUrl())
                    .into(UseToMentionUseCase(imageView))

            else ->
                requestBuilder.load(img)
                    .into(UseToMentionUseCase(imageView))
        }
    }

    /**
     * Returns the part after "image/" of the type's string form (e.g. "png" for "image/png")
     *
     * @param url The media type to read
     * @return The part after "image/", or null if the type is not an image type
     */
    fun getImageIdFromUrl(url: MediaType?): String? {
        // Example: "image/png" splits into ["image", "png"] and returns "png". "text/plain" fails
        // the first-segment check and returns null, as does a null type. A string with a further
        // slash returns only the text between the first and second slash.
        val pathSegments = url?.toString()?.split("/")
        return if (pathSegments != null && pathSegments.size > 1 && pathSegments[0] == "image") {
            pathSegments[1]
        } else {
            null
        }
    }
}
