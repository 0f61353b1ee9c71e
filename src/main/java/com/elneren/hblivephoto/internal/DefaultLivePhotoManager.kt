/*
 * Routes live-photo probing, parsing and saving through vendor-specific handlers before a generic
 * path. Each public function runs on the IO dispatcher, works with the application context and
 * resolves a vendor. A handler is consulted only when vendorHandlingEnabled is set; a non-null
 * handler result ends the call, and null lets it fall through. Probe falls back to
 * WidgetImageResult.probe, parse falls back to LivePhotoParser and then degrades to an image-only
 * Fallback or a Failure, and save first converts the cover through JpegConverter so that handlers
 * and the generic saver all get the normalized request.
 */
package com.elneren.hblivephoto.internal

import android.content.Context
import com.elneren.hblivephoto.HBLivePhotoVendor
import com.elneren.hblivephoto.internal.handler.HonorHandler
import com.elneren.hblivephoto.internal.handler.HuaweiHandler
import com.elneren.hblivephoto.internal.handler.OppoHandler
import com.elneren.hblivephoto.internal.handler.VivoHandler
import com.elneren.hblivephoto.internal.handler.XiaomiHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elneren.hblivephoto.internal.media.ImageBytesReader
import com.elneren.hblivephoto.internal.model.LivePhotoInput
import com.elneren.hblivephoto.internal.model.LivePhotoOptions
import com.elneren.hblivephoto.internal.model.ParseResult
import com.elneren.hblivephoto.internal.model.ProbeResult
import com.elneren.hblivephoto.internal.model.SaveRequest
import com.elneren.hblivephoto.internal.model.SaveResult

/**
 * Each operation tries the device vendor's handler first and the generic implementation otherwise,
 * all inside withContext(Dispatchers.IO).
 */
internal object DefaultLivePhotoManager {

    /**
     * Returns a ProbeResult from the first vendor handler that gives a non-null answer, otherwise
     * from the generic widget-image probe.
     */
    suspend fun probe(
        context: Context,
        input: LivePhotoInput,
        options: LivePhotoOptions
    ): ProbeResult = withContext(Dispatchers.IO) {
        // Handlers and fallbacks receive the application context rather than the caller's context.
        val appContext = context.applicationContext
        val vendor = FallbackRenderer.currentVendor()
        // The vendor is a single value and the vendor groups do not overlap, so at most one
        // handler branch can match. For example, ONEPLUS only passes isOppoFamily, so
        // OppoHandler.probe is called with ONEPLUS; if it returns null, control drops to the
        // generic probe.
        if (options.vendorHandlingEnabled&&vendor == HBLivePhotoVendor.HONOR) {
            HonorHandler.probe(appContext, input)?.let { return@withContext it }
        }
        if (options.vendorHandlingEnabled&&isXiaomi(vendor)) {
            XiaomiHandler.probe(appContext, input)?.let { return@withContext it }
        }
        if (options.vendorHandlingEnabled&&vendor == HBLivePhotoVendor.HUAWEI) {
            HuaweiHandler.probe(appContext, input)?.let { return@withContext it }
        }
        if (options.vendorHandlingEnabled&&isOppoFamily(vendor)) {
            OppoHandler.probe(appContext, input, vendor)?.let { return@withContext it }
        }
        if (options.vendorHandlingEnabled&& isVivoFamily(vendor)) {
            VivoHandler.probe(appContext, input, vendor)?.let { return@withContext it }
        }


        // Reached when vendor handling is off, the vendor matches no group, or the matching
        // handler returned null.
        WidgetImageResult.probe(appContext, input, vendor)
    }

    /**
     * Mirrors probe's handler order but passes options to each handler, and adds a two-stage
     * fallback after the generic build.
     */
    suspend fun parse(
        context: Context,
        input: LivePhotoInput,
        options: LivePhotoOptions
    ): ParseResult = withContext(Dispatchers.IO) {
        val appContext = context.applicationContext
        val vendor = FallbackRenderer.currentVendor()
        if (options.vendorHandlingEnabled&& vendor == HBLivePhotoVendor.HONOR) {
            HonorHandler.parse(appContext, input, options)?.let { return@withContext it }
        }
        if (options.vendorHandlingEnabled&& isXiaomi(vendor)) {
            XiaomiHandler.parse(appContext, input, options)?.let { return@withContext it }
        }
        if (options.vendorHandlingEnabled&& vendor == HBLivePhotoVendor.HUAWEI) {
            HuaweiHandler.parse(appContext, input, options)?.let { return@withContext it }
        }
        if (options.vendorHandlingEnabled&& isOppoFamily(vendor)) {
            OppoHandler.parse(appContext, input, options, vendor)?.let { return@withContext it }
        }
        if (options.vendorHandlingEnabled&& isVivoFamily(vendor)) {
            VivoHandler.parse(appContext, input, options, vendor)?.let { return@withContext it }
        }

        // WidgetImageResult.readInput is evaluated as an argument before LivePhotoParser.build
        // runs, so an exception from either one lands in the catch below.
        try {
            ParseResult.Success(
                LivePhotoParser.build(
                    context = appContext,
                    input = input,
                    options = options,
                    vendor = vendor,
                    imageResult = WidgetImageResult.readInput(appContext, input, vendor)
                )
            )
        } catch (t: Throwable) {
            // When parsing fails, fall back to an image-only result if the probe still finds a usable one.
            val imageOnlyProbe = runCatching {
                // runCatching keeps an exception thrown by this second probe from escaping; it
                // turns into null and leads to Failure.
                WidgetImageResult.probe(appContext, input, vendor)
            }.getOrNull()
            // A null or failed probe yields a Failure that carries the original parse throwable t,
            // not the probe's error.
            if (imageOnlyProbe != null && !imageOnlyProbe.isFailure) {
                ParseResult.Fallback(imageOnlyProbe)
            } else {
                // When the throwable has no message, a fixed default message is used.
                ParseResult.Failure(
                    t.message ?: "解析实况图失败",
                    t
                )
            }
        }
    }

    /**
     * Normalizes the request once, then tries handlers and finally the generic saver with that
     * normalized request.
     */
    suspend fun save(
        context: Context,
        request: SaveRequest,
        options: LivePhotoOptions
    ): SaveResult = withContext(Dispatchers.IO) {
        val appContext = context.applicationContext
        // A vendor set on the request overrides the detected device vendor, so a save can target a
        // vendor other than the current device.
        val vendor = request.vendor ?: FallbackRenderer.currentVendor()
        // A conversion failure returns immediately, before any handler is tried.
        val normalizedRequest = try {
            JpegConverter.convert(appContext, request, options)
        } catch (t: Throwable) {
            return@withContext SaveResult.Failure(t.message ?: "封面图转 JPEG 失败", t)
        }

        if (options.vendorHandlingEnabled&& vendor == HBLivePhotoVendor.HONOR) {
            HonorHandler.save(appContext, normalizedRequest, options)?.let { return@withContext it }
        }
        if (options.vendorHandlingEnabled&& isXiaomi(vendor)) {
            XiaomiHandler.save(appContext, normalizedRequest, options)?.let { return@withContext it }
        }
        if (options.vendorHandlingEnabled&& vendor == HBLivePhotoVendor.HUAWEI) {
            HuaweiHandler.save(appContext, normalizedRequest, options)?.let { return@withContext it }
        }
        if (options.vendorHandlingEnabled&& isOppoFamily(vendor)) {
            OppoHandler.save(appContext, normalizedRequest, options, vendor)?.let { return@withContext it }
        }
        if (options.vendorHandlingEnabled&& isVivoFamily(vendor)) {
            VivoHandler.save(appContext, normalizedRequest, options, vendor)?.let { return@withContext it }
        }

        try {
            // Both sources are read fully into byte arrays before saving; a read failure in either
            // one ends in the Failure below.
            val imageBytes = ImageBytesReader.readBytes(appContext, normalizedRequest.imageSource)
            val videoBytes = ImageBytesReader.readBytes(appContext, normalizedRequest.videoSource)
            when (vendor) {
                // VIVO and IQOO get here only when vendor handling is off or VivoHandler returned
                // null; they use saveVivo, and every other vendor uses the general save, which
                // also receives the vendor.
                HBLivePhotoVendor.VIVO, HBLivePhotoVendor.IQOO -> LivePhotoSaver.saveVivo(
                    appContext,
                    normalizedRequest,
                    imageBytes,
                    videoBytes
                )

                else -> LivePhotoSaver.save(
                    appContext,
                    normalizedRequest,
                    imageBytes,
                    videoBytes,
                    vendor
                )
            }
        } catch (t: Throwable) {
            SaveResult.Failure(t.message ?: "保存实况图失败", t)
        }
    }

    /**
     * OPPO and ONEPLUS share OppoHandler, which is passed the vendor to tell them apart.
     */
    private fun isOppoFamily(vendor: HBLivePhotoVendor): Boolean {
        return vendor == HBLivePhotoVendor.OPPO || vendor == HBLivePhotoVendor.ONEPLUS
    }

    /**
     * VIVO and IQOO share VivoHandler, which is likewise passed the vendor.
     */
    private fun isVivoFamily(vendor: HBLivePhotoVendor): Boolean {
        return vendor == HBLivePhotoVendor.VIVO || vendor == HBLivePhotoVendor.IQOO
    }
    private fun isXiaomi(vendor: HBLivePhotoVendor): Boolean {
        return vendor == HBLivePhotoVendor.XIAOMI
    }
}
