/*
 * Turns an outgoing request into a send plan. The URL is resolved first, either to a Ixrilin
 * target rebuilt on the base URL or to a third-party target left as is. The target kind then
 * decides whether the encrypt header counts. The body kind is chosen from the method, the
 * Content-Type and the encryption mode, and it in turn decides which headers are kept and whether
 * the body is parsed into form fields. The object holds no state, and an unresolvable URL stops
 * planning at once.
 */
package com.elneren.core.rustcore.runtime

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.util.Locale

/** Resolves an outgoing request into a plan: target URL, headers, body kind and encryption mode. */
public object RustCoreHttpRequestContract {
    public fun makePlan(
        request: RustCoreHttpRequest,
        ixrilinBaseUrl: String,
        isIxrilinHost: (String) -> Boolean
    ): RustCoreHttpRequestPlan {
        // When no target resolves, the plan carries only the invalid-URL marker and none of the
        // later steps run.
        val target = makeTarget(request.url, ixrilinBaseUrl, isIxrilinHost) 
            ?: return RustCoreHttpRequestPlan.invalidUrl(request.url)
        // Third-party targets never get an encryption mode, so their encrypt header is passed
        // through untouched.
        val encryptMode = if (target.kind == RustCoreHttpRequestTargetKind.IXRILIN) {
            encryptMode(request.headers)
        } else {
            null
        }
        val bodyKind = bodyKind(request, target.kind, encryptMode)
        // Encrypted JSON on a Ixrilin target is mapped to body kind NONE, so it is flagged here
        // instead of being sent as if it had no body.
        val contractError = if (
            target.kind == RustCoreHttpRequestTargetKind.IXRILIN &&
            bodyKind == RustCoreHttpBodyKind.NONE &&
            encryptMode != null &&
            isJsonContentType(request)
        ) {
            RustCoreHttpContractError.UNSUPPORTED_ENCRYPTED_JSON_POST
        } else {
            null
        }
        val headers = headersFor(request.headers, target.kind, bodyKind)
        // Only plain FORM bodies are parsed into fields; ENCRYPTED_FORM and all other kinds get an
        // empty map.
        val fields = if (bodyKind == RustCoreHttpBodyKind.FORM) {
            request.body.toFormFields()
        } else {
            emptyMap()
        }
        return RustCoreHttpRequestPlan(target.kind, target.url, headers, bodyKind, fields, encryptMode, contractError)
    }

    private fun makeTarget(
        url: String,
        ixrilinBaseUrl: String,
        isIxrilinHost: (String) -> Boolean
    ): ResolvedTarget? {
        url.toHttpUrlOrNull()?.let { parsed ->
            if (!isIxrilinHost.invoke(parsed.host)) {
                return ResolvedTarget(RustCoreHttpRequestTargetKind.THIRD_PARTY, parsed.toString())
            }
            // If the base URL does not parse, an absolute Ixrilin URL is treated as invalid.
            val base = ixrilinBaseUrl.toHttpUrlOrNull() ?: return null
            val replaced = parsed.newBuilder()
                .scheme(base.scheme)
                .host(base.host)
                .port(base.port)
                .build()
            return ResolvedTarget(RustCoreHttpRequestTargetKind.IXRILIN, replaced.toString())
        }
        // A relative URL must begin with "/"; any other unparseable string gives no target.
        if (!url.startsWith("/")) return null
        return ResolvedTarget(RustCoreHttpRequestTargetKind.IXRILIN, "${ixrilinBaseUrl.trimEnd('/')}/${url.trimStart('/')}")
    }

    private fun encryptMode(headers: List<RustCoreHttpHeader>): RustCoreHttpEncryptMode? {
        // The first matching header wins; a missing or blank value means no encryption.
        val value = headers.firstOrNull { it.name.equals(NEED_ENCRYPT_HEADER, ignoreCase = true) }
            ?.value?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // Unrecognised values fall back to AES, so any non-blank header value turns encryption on.
        return when (value.lowercase(Locale.ROOT)) {
            NEED_ENCRYPT_LEGACY_AES, NEED_ENCRYPT_AES -> RustCoreHttpEncryptMode.AES
            NEED_ENCRYPT_DES -> RustCoreHttpEncryptMode.DES
            else -> RustCoreHttpEncryptMode.AES
        }
    }

    private fun bodyKind(
        request: RustCoreHttpRequest,
        kind: RustCoreHttpRequestTargetKind,
        encryptMode: RustCoreHttpEncryptMode?
    ): RustCoreHttpBodyKind {
        // GET and HEAD never carry a body, whatever the target or headers.
        if (request.method.equals("GET", ignoreCase = true) ||
            request.method.equals("HEAD", ignoreCase = true)
        ) {
            return RustCoreHttpBodyKind.NONE
        }
        if (kind == RustCoreHttpRequestTargetKind.THIRD_PARTY) return RustCoreHttpBodyKind.RAW
        if (isJsonContentType(request)) {
            return if (encryptMode == null) RustCoreHttpBodyKind.JSON else RustCoreHttpBodyKind.NONE
        }
        // Ixrilin bodies that are not JSON are treated as forms, encrypted when a mode is set.
        return if (encryptMode == null) RustCoreHttpBodyKind.FORM else RustCoreHttpBodyKind.ENCRYPTED_FORM
    }

    private fun headersFor(
        headers: List<RustCoreHttpHeader>,
        kind: RustCoreHttpRequestTargetKind,
        bodyKind: RustCoreHttpBodyKind
    ): List<RustCoreHttpHeader> {
        if (kind == RustCoreHttpRequestTargetKind.THIRD_PARTY) return headers
        // Form bodies are rebuilt from fields, so the caller's Content-Type is dropped. The
        // encrypt header is always removed for Ixrilin targets.
        val keepContentType = bodyKind == RustCoreHttpBodyKind.NONE || bodyKind == RustCoreHttpBodyKind.JSON
        return headers.filter { header ->
            !header.name.equals(NEED_ENCRYPT_HEADER, ignoreCase = true) &&
                (keepContentType || !header.name.equals("Content-Type", ignoreCase = true))
        }
    }

    private fun isJsonContentType(request: RustCoreHttpRequest): Boolean {
        val contentType = request.headers.firstOrNull { it.name.equals("Content-Type", ignoreCase = true) }
            ?.value ?: return false
        val normalized = contentType.substringBefore(';').trim().lowercase(Locale.ROOT)
        // With no "/" the subtype is empty, so only the exact type check can match.
        val subtype = normalized.substringAfterLast('/', missingDelimiterValue = "")
        // "application/vnd.api+json; charset=utf-8" normalizes to "application/vnd.api+json",
        // whose subtype "vnd.api+json" matches.
        return normalized == "application/json" || subtype.endsWith("+json")
    }

    private fun ByteArray.toFormFields(): Map<String, String> {
        val text = toString(Charsets.UTF_8)
        if (text.isBlank()) return emptyMap()
        // A body that is not a JSON object, such as an array, a primitive or malformed text,
        // yields no fields instead of failing.
        val json = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return emptyMap()
        return linkedMapOf<String, String>().apply {
            // The linked map keeps the JSON object's key order for the form.
            json.entrySet().forEach { (name, value) -> put(name, value.toFormValue()) }
        }
    }

    private fun JsonElement.toFormValue(): String {
        // JSON null becomes "", primitives their plain text (1 gives "1", true gives "true"), and
        // arrays or objects their compact JSON text.
        return if (isJsonNull) "" else if (isJsonPrimitive) asJsonPrimitive.asString else toString()
    }

    private const val NEED_ENCRYPT_HEADER: String = "X-HB-Need-Encrypt"
    private const val NEED_ENCRYPT_AES: String = "aes"
    private const val NEED_ENCRYPT_DES: String = "des"
    private const val NEED_ENCRYPT_LEGACY_AES: String = "1"

    public data class ResolvedTarget(
        val kind: RustCoreHttpRequestTargetKind,
        val url: String
    )
}
