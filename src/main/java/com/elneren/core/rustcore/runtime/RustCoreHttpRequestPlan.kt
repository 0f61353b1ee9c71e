/*
 * Holds one planned HTTP request: its target kind, URL, headers and body kind, plus optional form
 * fields, an optional encrypt mode and an optional contract error.
 */
package com.elneren.core.rustcore.runtime

data class RustCoreHttpRequestPlan(
    val target: RustCoreHttpRequestTargetKind,
    val url: String,
    val headers: List<RustCoreHttpHeader>,
    val bodyKind: RustCoreHttpBodyKind,
    val formFields: Map<String, String> = emptyMap(),
    val encryptMode: RustCoreHttpEncryptMode? = null,
    val error: RustCoreHttpContractError? = null,
) {
    companion object {
        /**
         * Keeps the rejected URL unchanged and sets INVALID_URL. The target is THIRD_PARTY, with
         * no headers and a NONE body, and the defaults apply to the rest.
         */
        fun invalidUrl(url: String): RustCoreHttpRequestPlan =
            RustCoreHttpRequestPlan(
                target = RustCoreHttpRequestTargetKind.THIRD_PARTY,
                url = url,
                headers = emptyList(),
                bodyKind = RustCoreHttpBodyKind.NONE,
                error = RustCoreHttpContractError.INVALID_URL,
            )
    }
}
