/*
 * Executes HTTP requests from the Rust core and returns every outcome, including thrown
 * exceptions, as a RustCoreHttpResult. execute asks RustCoreHttpRequestContract for a plan. A
 * contract error ends the call there. Otherwise the plan's target picks one of two paths. The
 * Ixrilin path goes through a lazily built Retrofit IxrilinApi and rebuilds the response envelope
 * as a JSON body. The third-party path sends a plain OkHttp call on httpClient. Both paths follow
 * the plan's body kind and map throwables through toRustCoreHttpError.
 */
package com.elneren.core.rustcore.runtime

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.elneren.xiaoheihe.network.ApiException
import com.elneren.hbcommon.network.ClientOptions
import com.elneren.hbcommon.network.IxrilinApi
import com.elneren.hbcommon.network.IxrilinNetwork
import com.elneren.hbcommon.utils.PostEncryptUtils
import com.elneren.xiaoheihe.bean.Result
import io.reactivex.Observable
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.elneren.core.rustcore.runtime.UsefulHosts
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal class DefaultRustCoreHttpCapability(
    private val httpClient: OkHttpClient = OkHttpClient.Builder().build(),
    private val ixrilinHttpClientOverride: OkHttpClient? = null,
    private val ixrilinBaseUrlOverride: String? = null,
) : RustCoreHttpCapability {
    /**
     * lazy means IxrilinNetwork is only touched once a Ixrilin request is actually sent.
     */
    private val ixrilinHttpClient: OkHttpClient by lazy {
        // The override, when given, wins, so IxrilinNetwork is never asked for a client.
        ixrilinHttpClientOverride ?: IxrilinNetwork.getInstance().getHttpClient(ClientOptions.DEFAULT, true)
    }

    private val ixrilinApi: IxrilinApi by lazy {
        // The base URL uses the same override-or-IxrilinNetwork choice that execute passes to
        // makePlan, so plans and Retrofit resolve against one base. Retrofit rejects a base URL
        // without a trailing slash, hence ensureTrailingSlash.
        Retrofit.Builder()
            .client(ixrilinHttpClient)
            .baseUrl((ixrilinBaseUrlOverride ?: IxrilinNetwork.getBaseUrl()).ensureTrailingSlash())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(IxrilinApi::class.java)
    }

    /**
     * Runs on Dispatchers.IO because planning and encryption happen synchronously before any call
     * is enqueued.
     */
    override suspend fun execute(request: RustCoreHttpRequest): RustCoreHttpResult = withContext(Dispatchers.IO) {
        try {
            val plan = RustCoreHttpRequestContract.makePlan(
                request,
                ixrilinBaseUrlOverride ?: IxrilinNetwork.getBaseUrl(),
                UsefulHosts::isUsefulHost,
            )
            // A contract error is checked before the target, so an invalid plan never reaches
            // either network path.
            val contractError = plan.error
            if (contractError != null) {
                return@withContext contractError.toRustCoreHttpResult(plan.url)
            }
            if (plan.target == RustCoreHttpRequestTargetKind.IXRILIN) {
                return@withContext executeIxrilinRequest(request, plan)
            }
            executeThirdPartyRequest(request, plan)
        } catch (t: Throwable) {
            RustCoreHttpResult.Failed(t.toRustCoreHttpError())
        }
    }

    /**
     * Sends the request through the Ixrilin API and re-serializes the envelope
     * (status, msg, result) as a JSON body.
     */
    private suspend fun executeIxrilinRequest(
        request: RustCoreHttpRequest,
        plan: RustCoreHttpRequestPlan,
    ): RustCoreHttpResult {
        return try {
            val response = toIxrilinObservable(request, plan).awaitFirst()
            val msg = response.msg
            // A null or any status other than "ok" counts as failure, and the server's msg becomes
            // the error text.
            if (response.status != IXRILIN_STATUS_OK) {
                RustCoreHttpResult.Failed(RustCoreHttpError.Io(msg ?: "request failed"))
            } else {
                // All three keys are always written, with JSON null for missing values. For
                // example, status "ok", msg null and result {"a":1} give
                // {"status":"ok","msg":null,"result":{"a":1}}.
                val body = JsonObject().apply {
                    add("status", response.status?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
                    add("msg", msg?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
                    add("result", response.result ?: JsonNull.INSTANCE)
                }
                // The code is fixed at 200 and the header list is empty, because only the decoded
                // envelope is kept.
                RustCoreHttpResult.Ok(
                    200,
                    emptyList(),
                    body.toString().toByteArray(),
                )
            }
        } catch (t: Throwable) {
            // This also catches errors from building the call, such as a body that is not a JSON
            // object or an unsupported method.
            RustCoreHttpResult.Failed(t.toIxrilinHttpError())
        }
    }

    private suspend fun executeThirdPartyRequest(
        request: RustCoreHttpRequest,
        plan: RustCoreHttpRequestPlan,
    ): RustCoreHttpResult = try {
        // The isActive checks matter because resuming a continuation twice throws. After
        // cancellation, call.cancel() makes OkHttp report onFailure, and that late callback must
        // be ignored.
        suspendCancellableCoroutine { continuation ->
            val call = httpClient.newCall(request.toOkHttpRequest(plan))
            continuation.invokeOnCancellation {
                call.cancel()
            }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (continuation.isActive) {
                        continuation.resume(RustCoreHttpResult.Failed(e.toRustCoreHttpError()))
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response on every exit, including the early return after a
                    // failed body read.
                    response.use { resp ->
                        val headers = resp.headers.map { (name, value) -> RustCoreHttpHeader(name, value) }
                        val responseBody = try {
                            resp.body?.bytes() ?: ByteArray(0)
                        } catch (e: IOException) {
                            if (continuation.isActive) {
                                continuation.resume(RustCoreHttpResult.Failed(e.toRustCoreHttpError()))
                            }
                            return
                        }
                        if (continuation.isActive) {
                            continuation.resume(
                                RustCoreHttpResult.Ok(
                                    resp.code,
                                    headers,
                                    responseBody,
                                )
                            )
                        }
                    }
                }
            })
        }
    } catch (t: Throwable) {
        // Catches synchronous throws from toOkHttpRequest. OkHttp's Request.Builder throws
        // IllegalArgumentException for a malformed URL, for a GET or HEAD with a body, or for a
        // POST without one, and these map to RustCoreHttpError.Url.
        RustCoreHttpResult.Failed(t.toRustCoreHttpError())
    }

    private fun RustCoreHttpRequest.toOkHttpRequest(plan: RustCoreHttpRequestPlan): Request {
        val builder = Request.Builder().url(plan.url)
        val requestBodyValue = makeRequestBody(plan)
        plan.headers.forEach { header ->
            builder.addHeader(header.name, header.value)
        }
        // Uppercasing lets callers pass "post" or "get".
        builder.method(method.uppercase(), requestBodyValue)
        return builder.build()
    }

    private fun RustCoreHttpRequest.makeRequestBody(plan: RustCoreHttpRequestPlan): RequestBody? {
        return when (plan.bodyKind) {
            RustCoreHttpBodyKind.JSON,
            RustCoreHttpBodyKind.RAW -> {
                // The media type comes from the first Content-Type header. If that header is
                // absent or unparsable, the body carries no media type, though the header itself
                // is still added in toOkHttpRequest.
                body.toRequestBody(contentTypeOrNull(plan.headers))
            }
            RustCoreHttpBodyKind.FORM -> {
                val builder = FormBody.Builder()
                // FormBody URL-encodes each name and value.
                plan.formFields.forEach { (name, value) -> builder.add(name, value) }
                builder.build()
            }
            // Field names and the AES flag must stay in step with makeEncryptedFormFields, which
            // builds the same fields for the Ixrilin path.
            RustCoreHttpBodyKind.ENCRYPTED_FORM -> {
                val encrypted = PostEncryptUtils.encryptParams(
                    body.decodeToString(),
                    plan.encryptMode == RustCoreHttpEncryptMode.AES,
                )
                FormBody.Builder()
                    .add("data", encrypted.data)
                    .add("key", encrypted.key)
                    .add("sid", encrypted.sid)
                    .add("time_", encrypted.time)
                    .build()
            }
            RustCoreHttpBodyKind.NONE -> null
        }
    }

    private fun contentTypeOrNull(headers: List<RustCoreHttpHeader>): MediaType? {
        return headers
            .firstOrNull { it.name.equals("Content-Type", ignoreCase = true) }
            ?.value
            ?.toMediaTypeOrNull()
    }

    private fun toIxrilinObservable(
        request: RustCoreHttpRequest,
        plan: RustCoreHttpRequestPlan,
    ): Observable<Result<JsonElement>> {
        // associate keeps only the last value for a repeated header name, while the OkHttp path
        // sends every header via addHeader.
        val headerMap = plan.headers.toAnyMap()
        return when (request.method.uppercase()) {
            "GET",
            "HEAD" -> ixrilinApi.dynamicUrlGet(plan.url, emptyMap(), headerMap)
            "POST" -> when (plan.bodyKind) {
                // RAW is treated like JSON here, so its body must parse as a JSON object.
                RustCoreHttpBodyKind.JSON,
                RustCoreHttpBodyKind.RAW -> ixrilinApi.dynamicUrlPostJson(
                    plan.url,
                    emptyMap(),
                    request.body.toJsonBodyMap(),
                    headerMap,
                )
                RustCoreHttpBodyKind.FORM -> ixrilinApi.dynamicUrlPostForm(
                    plan.url,
                    emptyMap(),
                    plan.formFields.toAnyMap(),
                    headerMap,
                )
                RustCoreHttpBodyKind.ENCRYPTED_FORM -> ixrilinApi.dynamicUrlPostForm(
                    plan.url,
                    emptyMap(),
                    request.makeEncryptedFormFields(plan).toAnyMap(),
                    headerMap,
                )
                // POST with no body sends an empty form.
                RustCoreHttpBodyKind.NONE -> ixrilinApi.dynamicUrlPostForm(plan.url, emptyMap(), emptyMap(), headerMap)
            }
            else -> throw IllegalArgumentException("unsupported method: ${request.method}")
        }
    }

    private fun RustCoreHttpRequest.makeEncryptedFormFields(plan: RustCoreHttpRequestPlan): Map<String, String> {
        val encrypted = PostEncryptUtils.encryptParams(
            body.decodeToString(),
            plan.encryptMode == RustCoreHttpEncryptMode.AES,
        )
        return mapOf(
            "data" to encrypted.data,
            "key" to encrypted.key,
            "sid" to encrypted.sid,
            "time_" to encrypted.time,
        )
    }

    private fun ByteArray.toJsonBodyMap(): Map<String, Any?> {
        // An empty body yields an empty map. A non-empty body that is not a JSON object makes Gson
        // throw, and that ends up as an Io failure.
        if (isEmpty()) return emptyMap()
        return JsonParser.parseString(decodeToString()).asJsonObject.entrySet()
            .associate { (key, value) -> key to value.toRequestValue() }
    }

    /** JSON null becomes an empty string; primitives are unwrapped, anything else is passed through. */
    private fun JsonElement.toRequestValue(): Any? {
        if (isJsonNull) return ""
        if (isJsonPrimitive) {
            val primitive = asJsonPrimitive
            return when {
                primitive.isBoolean -> primitive.asBoolean
                primitive.isNumber -> primitive.asNumber
                else -> primitive.asString
            }
        }
        return this
    }

    private fun List<RustCoreHttpHeader>.toAnyMap(): Map<String, Any?> = associate { it.name to it.value }

    private fun Map<String, String>.toAnyMap(): Map<String, Any?> = entries.associate { it.key to it.value }

    /**
     * Resumes with the first emitted value or the error. Later emissions are ignored because the
     * continuation is no longer active. Cancelling the coroutine disposes the subscription.
     */
    private suspend fun <T : Any> Observable<T>.awaitFirst(): T = suspendCancellableCoroutine { continuation ->
        val disposable = subscribe(
            { value ->
                if (continuation.isActive) {
                    continuation.resume(value)
                }
            },
            { throwable ->
                if (continuation.isActive) {
                    continuation.resumeWithException(throwable)
                }
            },
        )
        continuation.invokeOnCancellation { disposable.dispose() }
    }

    private fun Throwable.toIxrilinHttpError(): RustCoreHttpError {
        return when (this) {
            is ApiException -> RustCoreHttpError.Io(message ?: errorMessage() ?: javaClass.simpleName)
            else -> toRustCoreHttpError()
        }
    }

    private fun String.ensureTrailingSlash(): String = trimEnd('/') + "/"

    private fun Throwable.toRustCoreHttpError(): RustCoreHttpError {
        return when (this) {
            is SocketTimeoutException -> RustCoreHttpError.Timeout
            is IllegalArgumentException -> RustCoreHttpError.Url(message ?: javaClass.simpleName)
            else -> RustCoreHttpError.Io(message ?: javaClass.simpleName)
        }
    }

    private fun RustCoreHttpContractError.toRustCoreHttpResult(url: String): RustCoreHttpResult.Failed {
        // As an expression over the enum, this when must cover every constant, so adding a
        // contract error fails compilation until it is mapped here.
        val error = when (this) {
            RustCoreHttpContractError.INVALID_URL -> RustCoreHttpError.Url(url)
            RustCoreHttpContractError.UNSUPPORTED_ENCRYPTED_JSON_POST -> RustCoreHttpError.Io(message)
        }
        return RustCoreHttpResult.Failed(error)
    }

    companion object {
        private const val IXRILIN_STATUS_OK = "ok"

        /**
         * Binds the production host check, UsefulHosts.isUsefulHost, to the testable overload
         * below.
         */
        fun shouldUseIxrilinHttpClient(url: String): Boolean =
            shouldUseIxrilinHttpClient(url) { host -> UsefulHosts.isUsefulHost(host) }

        /**
         * Relative URLs always go through the Ixrilin client; absolute ones only when
         * they use https and point at a host accepted by [isUsefulHost].
         */
        internal fun shouldUseIxrilinHttpClient(
            url: String,
            isUsefulHost: (String) -> Boolean,
        ): Boolean {
            // The prefix test ignores case. Anything without an http or https prefix counts as
            // relative.
            val isManagedRequest = url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)
            if (!isManagedRequest) {
                return true
            }
            val host = url.toHttpUrlOrNull() ?: return false
            return host.scheme == "https" && isUsefulHost(host.host)
        }
    }
}
