/*
 * Validates a custom-scheme mini program debugging URL and loads a shell HTML page into a WebView
 * for it. Validation requires the URL's mini_url, and its optional runtime_url, to point at
 * loopback, private or link-local http hosts. The HTML comes either from the runtime_url, fetched
 * directly, or from a remote detail page whose body is cached in MMKV, served at once and
 * refreshed in the background. openShell loads the page through background threads and View.post,
 * while interceptRequest answers a navigation to the sandbox scheme synchronously. Every entry
 * point passes through validateUri, and the throwing variants turn a ValidationError into an
 * IllegalArgumentException carrying its description.
 */
package com.elneren.xiaoheihe.module.webview

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.elneren.hbmmkv.MMKVManager
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.bean.WebProtocolObj
import java.io.ByteArrayInputStream
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.OkHttpClient
import okhttp3.Request

object MiniProgramDevShell {
    const val DEV_SCHEME = "ixrilin-mini-dev"

    private const val TAG = "MiniProgramDevShell"
    private const val SANDBOX_HOST = "sandbox"
    private const val MINI_URL_PARAM = "mini_url"
    private const val RUNTIME_URL_PARAM = "runtime_url"
    private const val DETAIL_URL = "https://www.miniprogram-host.example/tools/user_miniprogram/detail"
    private const val LOCAL_DETAIL_URL = "http://127.0.0.1/tools/user_miniprogram/detail"
    private const val DETAIL_HTML_KEY = "mini_program_dev_shell_detail_html"
    /**
     * Keeps at most one background refresh running: it is claimed by compareAndSet in
     * refreshDetailShellAsync and released in that thread's finally block.
     */
    private val refreshing = AtomicBoolean(false)
    /**
     * Built on first use with 15-second connect and read timeouts; fetchHtml blocks its calling
     * thread for up to these limits.
     */
    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Null counts as false in isDebugEnabled, so any runtime_url is rejected until this is set to
     * true.
     */
    var debugOverride: Boolean? = null

    @Suppress("unused")
    enum class ValidationError(val description: String) {
        UNSUPPORTED_URL("不支持的小程序调试入口"),
        MINI_PROGRAM_REQUIRED("小程序调试入口只能在 mini_program openWindow 中使用"),
        MISSING_MINI_URL("缺少 mini_url 参数"),
        INVALID_MINI_URL("mini_url 必须是绝对 URL"),
        UNSUPPORTED_MINI_URL("mini_url 只允许本机或局域网 http 调试地址"),
        INVALID_RUNTIME_URL("runtime_url 必须是绝对 URL"),
        UNSUPPORTED_RUNTIME_URL("runtime_url 只允许本机或局域网 http 调试地址"),
        RUNTIME_URL_DEBUG_ONLY("runtime_url 仅支持调试包"),
        INVALID_DETAIL_RESPONSE("小程序调试壳加载失败"),
    }

    @JvmStatic
    fun isDevShellUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) {
            return false
        }
        // A parse exception yields false rather than propagating.
        return runCatching { isDevShellUri(Uri.parse(url)) }
            .getOrDefault(false)
    }

    @JvmStatic
    fun isDevShellUri(uri: Uri?): Boolean {
        // Scheme and host must match exactly, and a null uri yields false because its scheme is
        // null.
        return uri?.scheme == DEV_SCHEME && uri.host == SANDBOX_HOST
    }

    @JvmStatic
    fun validate(webProtocolObj: WebProtocolObj?, url: String?): ValidationError? {
        // Ordinary URLs return null, the same result as a valid shell URL, so callers must check
        // isDevShellUrl to tell the two apart.
        if (!isDevShellUrl(url)) {
            return null
        }
        // A null webProtocolObj counts as not being a mini program.
        val isMiniProgram = webProtocolObj?.isMiniProgram() == true
        if (!isMiniProgram) {
            return ValidationError.MINI_PROGRAM_REQUIRED
        }
        return validateShellUrl(url)
    }

    @JvmStatic
    fun validateShellUrl(shellUrl: String?): ValidationError? {
        if (shellUrl.isNullOrBlank()) {
            return ValidationError.UNSUPPORTED_URL
        }
        // Any exception while parsing or validating is reported as UNSUPPORTED_URL.
        return runCatching { validateUri(Uri.parse(shellUrl)) }
            .getOrElse { ValidationError.UNSUPPORTED_URL }
    }

    private fun validateUri(uri: Uri): ValidationError? {
        if (!isDevShellUri(uri)) {
            return ValidationError.UNSUPPORTED_URL
        }
        val miniUrl = parseMiniUrl(uri) ?: return ValidationError.MISSING_MINI_URL
        val scheme = miniUrl.scheme
        val host = miniUrl.host
        if (scheme.isNullOrBlank() || host.isNullOrBlank()) {
            return ValidationError.INVALID_MINI_URL
        }
        if (!isLocalHttpHost(miniUrl)) {
            return ValidationError.UNSUPPORTED_MINI_URL
        }
        // A missing or blank runtime_url ends validation successfully.
        val runtimeUrl = parseRuntimeUrl(uri) ?: return null
        // The debug gate comes before the format checks, so outside debug mode even a malformed
        // runtime_url reports RUNTIME_URL_DEBUG_ONLY.
        if (!isDebugEnabled()) {
            return ValidationError.RUNTIME_URL_DEBUG_ONLY
        }
        val runtimeScheme = runtimeUrl.scheme
        val runtimeHost = runtimeUrl.host
        if (runtimeScheme.isNullOrBlank() || runtimeHost.isNullOrBlank()) {
            return ValidationError.INVALID_RUNTIME_URL
        }
        if (!isLocalHttpHost(runtimeUrl)) {
            return ValidationError.UNSUPPORTED_RUNTIME_URL
        }
        return null
    }

    @JvmStatic
    fun getMiniUrl(shellUrl: String): Uri {
        val uri = Uri.parse(shellUrl)
        validateUri(uri)?.let { throw IllegalArgumentException(it.description) }
        // Validation has already rejected a missing mini_url, so requireNotNull cannot fail here.
        return requireNotNull(parseMiniUrl(uri))
    }

    private fun parseMiniUrl(uri: Uri): Uri? {
        val miniUrl = uri.getQueryParameter(MINI_URL_PARAM)
        if (miniUrl.isNullOrBlank()) {
            return null
        }
        return runCatching { Uri.parse(miniUrl) }.getOrNull()
    }

    @JvmStatic
    fun getRuntimeUrl(shellUrl: String): Uri? {
        val uri = Uri.parse(shellUrl)
        validateUri(uri)?.let { throw IllegalArgumentException(it.description) }
        // Returns null when the shell URL has no runtime_url.
        return parseRuntimeUrl(uri)
    }

    private fun parseRuntimeUrl(uri: Uri): Uri? {
        val runtimeUrl = uri.getQueryParameter(RUNTIME_URL_PARAM)
        if (runtimeUrl.isNullOrBlank()) {
            return null
        }
        return runCatching { Uri.parse(runtimeUrl) }.getOrNull()
    }

    @JvmStatic
    fun isLocalRuntimeUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) {
            return false
        }
        return runCatching { isLocalRuntimeUri(Uri.parse(url)) }.getOrDefault(false)
    }

    fun isLocalRuntimeUri(uri: Uri?): Boolean {
        if (uri?.scheme == "http" && uri.host == "127.0.0.1" && uri.path == "/tools/user_miniprogram/detail") {
            // Rebuild the sandbox url from the local detail url's query and validate it
            val devShellUri = Uri.Builder()
                .scheme(DEV_SCHEME)
                .authority(SANDBOX_HOST)
                .encodedQuery(uri.encodedQuery)
                .build()
            // True only for URLs whose query would validate as a sandbox URL, which includes the
            // canonical URLs that openShell uses as base URLs.
            return validateUri(devShellUri) == null
        }
        return false
    }

    @JvmStatic
    fun toDevShellUrl(shellUrl: String): String {
        val uri = Uri.parse(shellUrl)
        validateUri(uri)?.let { throw IllegalArgumentException(it.description) }
        // Puts mini_url first, then runtime_url, then every other parameter. queryParameterNames
        // is a set and getQueryParameter returns the first value, so a repeated parameter keeps
        // only its first value.
        val builder = Uri.Builder()
            .scheme(DEV_SCHEME)
            .authority(SANDBOX_HOST)
            .appendQueryParameter(MINI_URL_PARAM, requireNotNull(parseMiniUrl(uri)).toString())
        parseRuntimeUrl(uri)?.let {
            builder.appendQueryParameter(RUNTIME_URL_PARAM, it.toString())
        }
        val query = uri.queryParameterNames
            .filter { it != MINI_URL_PARAM && it != RUNTIME_URL_PARAM }
        query.forEach { name ->
            val value = uri.getQueryParameter(name) ?: return@forEach
            builder.appendQueryParameter(name, value)
        }
        return builder.build().toString()
    }

    @JvmStatic
    fun openShell(webView: WebView?, shellUrl: String?): Boolean {
        // Returns false only when nothing was handled; once the URL is a dev shell URL and a view
        // is present, the result is true even if an error page is shown.
        if (webView == null || !isDevShellUrl(shellUrl)) {
            return false
        }
        requireNotNull(shellUrl)
        val canonicalResult = runCatching { toDevShellUrl(shellUrl) }
        // On a validation failure, the error page is loaded under the raw shellUrl as its base
        // URL.
        val devShellUrl = canonicalResult.getOrElse { throwable ->
            HBLog.warn("$TAG canonical shell url failed: ${throwable.message}", throwable)
            val message = throwable.message ?: ValidationError.UNSUPPORTED_URL.description
            loadHtml(webView, shellUrl, wrapShellHtml(message))
            return true
        }
        val canonicalUrl = canonicalShellUrl(devShellUrl)
        val devShellUri = Uri.parse(devShellUrl)
        val runtimeUrl = parseRuntimeUrl(devShellUri)
        // runtime_url content bypasses the detail cache, neither reading it nor writing it.
        if (runtimeUrl != null) {
            loadShellAsync(webView, canonicalUrl, runtimeUrl.toString(), cacheDetail = false)
            return true
        }
        val cachedHtml = loadCachedDetailHtml()
        // Cached HTML is shown at once. The refresh only updates the cache for the next open and
        // does not reload this view.
        if (!cachedHtml.isNullOrBlank()) {
            loadHtml(webView, canonicalUrl, cachedHtml)
            refreshDetailShellAsync()
            return true
        }
        // On the first open, with an empty cache, the detail page is fetched and stored before it
        // is shown.
        loadShellAsync(webView, canonicalUrl, DETAIL_URL, cacheDetail = true)
        return true
    }

    @JvmStatic
    fun interceptRequest(request: WebResourceRequest?): WebResourceResponse? {
        request ?: return null
        val uri = request.url ?: return null
        if (!isDevShellUri(uri)) {
            return null
        }
        // If isForMainFrame throws, the request is treated as a main frame. Subresource requests
        // return null so the WebView handles them itself.
        val isMainFrame = runCatching { request.isForMainFrame }.getOrDefault(true)
        if (!isMainFrame) {
            return null
        }
        // A non-GET main-frame request gets an error page rather than null.
        if (!request.method.equals("GET", ignoreCase = true)) {
            return errorResponse(ValidationError.UNSUPPORTED_URL.description)
        }
        return buildResponse(uri)
    }

    private fun buildResponse(uri: Uri): WebResourceResponse {
        validateUri(uri)?.let {
            return errorResponse(it.description)
        }
        val runtimeUrl = parseRuntimeUrl(uri)
        if (runtimeUrl != null) {
            // fetchHtml runs synchronously on the thread that called interceptRequest.
            return runCatching { htmlResponse(fetchHtml(runtimeUrl.toString())) }
                .getOrElse { throwable ->
                    HBLog.warn("MiniProgramDevShell load custom runtime failed: ${throwable.message}", throwable)
                    errorResponse(ValidationError.INVALID_DETAIL_RESPONSE.description)
                }
        }
        val cachedHtml = loadCachedDetailHtml()
        if (!cachedHtml.isNullOrBlank()) {
            refreshDetailShellAsync()
            return htmlResponse(cachedHtml)
        }
        return runCatching { htmlResponse(fetchAndCacheDetail()) }
            .getOrElse { throwable ->
                HBLog.warn("MiniProgramDevShell load detail shell failed: ${throwable.message}", throwable)
                errorResponse(ValidationError.INVALID_DETAIL_RESPONSE.description)
            }
    }

    private fun loadHtml(webView: WebView, shellUrl: String, html: String) {
        // Goes through View.post, so the HTML loads on a later pass of the view's message queue.
        postHtmlToView(WeakReference(webView), shellUrl, html)
    }

    private fun loadShellAsync(webView: WebView, shellUrl: String, runtimeUrl: String, cacheDetail: Boolean) {
        val webViewRef = WeakReference(webView)
        // Starts a new, uncancelled thread on each call; if the view is gone when the fetch ends,
        // the result is dropped.
        Thread {
            val html = runCatching {
                // Only a successful, non-blank body is cached; on failure the view gets an error
                // page and the cache is left as it was.
                fetchHtml(runtimeUrl).also { html ->
                    if (cacheDetail) {
                        storeDetailHtml(html)
                    }
                }
            }.getOrElse { throwable ->
                HBLog.warn("$TAG load shell html failed: ${throwable.message}", throwable)
                wrapShellHtml(ValidationError.INVALID_DETAIL_RESPONSE.description)
            }
            postHtmlToView(webViewRef, shellUrl, html)
        }.apply {
            name = "$TAG-load"
        }.start()
    }

    private fun refreshDetailShellAsync() {
        // Returns at once when another refresh thread is already running.
        if (!refreshing.compareAndSet(false, true)) {
            return
        }
        Thread {
            try {
                fetchAndCacheDetail()
            } catch (throwable: Throwable) {
                HBLog.warn("$TAG refresh detail shell failed: ${throwable.message}", throwable)
            } finally {
                // Released even after a failure, so later calls can start a new refresh.
                refreshing.set(false)
            }
        }.apply {
            name = "$TAG-refresh"
        }.start()
    }

    private fun fetchAndCacheDetail(): String {
        val html = fetchHtml(DETAIL_URL)
        storeDetailHtml(html)
        return html
    }

    private fun fetchHtml(url: String): String {
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        // use closes the response. A non-2xx status or a null or blank body throws, and callers
        // turn that into an error page.
        return httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("HTTP ${response.code}")
            }
            response.body?.string().takeUnless { it.isNullOrBlank() }
                ?: throw IllegalStateException("empty html")
        }
    }

    private fun postHtmlToView(webViewRef: WeakReference<WebView>, baseUrl: String, html: String) {
        // Nothing is posted if the view was already collected. The runnable checks again and skips
        // views that are no longer attached to a window.
        webViewRef.get()?.post {
            val webView = webViewRef.get() ?: return@post
            if (!webView.isAttachedToWindow) {
                return@post
            }
            // baseUrl sets the document's origin and the base for resolving its relative links.
            webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
        }
    }

    private fun storeDetailHtml(html: String) {
        // A single entry under DETAIL_HTML_KEY in the "default" store, overwritten by each
        // successful detail fetch.
        MMKVManager.putString("default", DETAIL_HTML_KEY, html, false)
    }

    private fun loadCachedDetailHtml(): String? {
        return MMKVManager.getString("default", DETAIL_HTML_KEY, null, false)
    }

    fun canonicalShellUrl(devShellUrl: String): String {
        val uri = Uri.parse(devShellUrl)
        validateUri(uri)?.let { throw IllegalArgumentException(it.description) }
        return Uri.parse(LOCAL_DETAIL_URL)
            .buildUpon()
            .appendQueryParameter(MINI_URL_PARAM, requireNotNull(parseMiniUrl(uri)).toString())
            .apply {
                parseRuntimeUrl(uri)?.let {
                    appendQueryParameter(RUNTIME_URL_PARAM, it.toString())
                }
            }
            .apply {
                val query = uri.queryParameterNames
                    .filter { it != MINI_URL_PARAM && it != RUNTIME_URL_PARAM }
                query.forEach { name ->
                    val value = uri.getQueryParameter(name) ?: return@forEach
                    appendQueryParameter(name, value)
                }
            }
            .build()
            .toString()
    }

    private fun errorResponse(message: String): WebResourceResponse {
        return htmlResponse(wrapShellHtml(message))
    }

    private fun wrapShellHtml(message: String): String {
        // Builds a minimal page whose body is only the message text.
        return "<!doctype html><html><body>$message</body></html>"
    }

    private fun htmlResponse(html: String): WebResourceResponse {
        // The bytes are encoded as UTF-8 to match the declared charset.
        return WebResourceResponse(
            "text/html",
            "UTF-8",
            ByteArrayInputStream(html.toByteArray(Charsets.UTF_8))
        )
    }

    private fun isDebugEnabled(): Boolean {
        return debugOverride ?: false
    }

    private fun isLocalHttpHost(uri: Uri): Boolean {
        if (uri.scheme != "http") {
            return false
        }
        // Brackets are stripped and the host is lowercased, so [::1] becomes ::1.
        val host = uri.host?.trim('[', ']')?.lowercase() ?: return false
        if (host == "localhost" || host == "127.0.0.1" || host == "::1") {
            return true
        }
        // A dotted-quad host is decided by the private-range check alone; a four-part host that is
        // not numeric has no colon, so it then fails in parseHexPart.
        parseIpv4(host)?.let { ipv4 ->
            return ipv4.isPrivateIpv4()
        }
        // IPv6 link-local range fe80::/10
        val ipv6Prefix = parseHexPart(host) ?: return false
        // Accepts first groups 0xfe80 through 0xfebf. For example, fe80::1 passes and fec0::1
        // fails.
        return ipv6Prefix in 0xfe80 until 0xfec0
    }

    private fun parseIpv4(host: String): List<Int>? {
        val parts = host.split(".")
        if (parts.size != 4) {
            return null
        }
        return parts.map { part ->
            if (part.isBlank() || !part.all(Char::isDigit)) {
                return null
            }
            part.toIntOrNull()?.takeIf { it in 0..255 } ?: return null
        }
    }

    private fun List<Int>.isPrivateIpv4(): Boolean {
        return this == listOf(127, 0, 0, 1) ||
            this[0] == 10 ||
            (this[0] == 172 && this[1] in 16..31) ||
            (this[0] == 192 && this[1] == 168) ||
            (this[0] == 169 && this[1] == 254)
    }

    private fun parseHexPart(host: String): Int? {
        if (!host.contains(":")) {
            return null
        }
        // Takes the first group, so fe80::abcd gives fe80. A host starting with a colon, such as
        // ::2, gives a blank group and is rejected, and groups over four digits are also rejected.
        val normalized = host.substringBefore(":")
        if (normalized.isBlank() || normalized.length > 4) {
            return null
        }
        return normalized.toIntOrNull(16)
    }
}
