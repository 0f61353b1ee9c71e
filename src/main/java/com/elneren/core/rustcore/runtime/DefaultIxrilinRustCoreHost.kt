/*
 * Routes each call from the Rust core to one member of the injected capabilities set, adding no
 * logic of its own. When capabilities is omitted, the constructor builds
 * DefaultIxrilinRustCoreHostCapabilities with an HTTP capability made from httpClient,
 * fallbackHttpClient and hostName, and leaves every other capability at that class's defaults. If
 * capabilities is passed in, those three HTTP parameters are not used. HTTP, key-value, tips state
 * and file download calls suspend, while the others are plain functions.
 */
package com.elneren.core.rustcore.runtime

import com.elneren.core.rustcore.generated.ClosePageOp
import com.elneren.core.rustcore.generated.FileDownloadRequest
import com.elneren.core.rustcore.generated.ShowToastOp
import com.elneren.core.rustcore.generated.TrackAnalyticsPayload
import com.elneren.core.rustcore.generated.UserProfileEditorEffect
import okhttp3.OkHttpClient

/**
 * Ixrilin Rust Core Host 默认实现（平台能力注入版）。
 *
 * 该类是当前项目对 [IxrilinRustCoreHost] 的默认提供者：
 * - 由注入的 [IxrilinRustCoreHostCapabilities] 组合 HTTP / 文件下载 / Key-Value / 页面交互等平台能力
 *
 * @property capabilities Host 能力集合（可替换以注入定制实现）
 */
class DefaultIxrilinRustCoreHost(
    httpClient: OkHttpClient = OkHttpClient.Builder().build(),
    fallbackHttpClient: OkHttpClient? = null,
    hostName: String? = null,
    override val capabilities: IxrilinRustCoreHostCapabilities = DefaultIxrilinRustCoreHostCapabilities(
        http = DefaultRustCoreHttpCapability(httpClient, fallbackHttpClient, hostName),
    ),
) : IxrilinRustCoreHost, CapabilityBackedIxrilinRustCoreHost {
    /**
     * These checks need no host instance, and they defer to DefaultRustCoreHttpCapability, so no
     * routing rule is kept here.
     */
    companion object {
        /**
         * 判断该 URL 是否应使用 Ixrilin 的 HTTP 客户端。
         * */
        fun shouldUseIxrilinHttpClient(url: String): Boolean {
            return DefaultRustCoreHttpCapability.shouldUseIxrilinHttpClient(url)
        }

        /**
         * 判断该 URL 是否应使用 Ixrilin 的 HTTP 客户端，由 [isUsefulHost] 判断域名。
         * */
        internal fun shouldUseIxrilinHttpClient(url: String, isUsefulHost: (String) -> Boolean): Boolean {
            // This overload takes the domain check as a parameter, so callers inside the module
            // can supply their own host predicate.
            return DefaultRustCoreHttpCapability.shouldUseIxrilinHttpClient(url, isUsefulHost)
        }
    }

    /**
     * Any use of fallbackHttpClient happens inside the HTTP capability, not here.
     */
    override suspend fun executeHttp(request: RustCoreHttpRequest): RustCoreHttpResult {
        return capabilities.http.execute(request)
    }

    override suspend fun executeKeyValue(operation: RustCoreKeyValueOperation): RustCoreKeyValueResult {
        return capabilities.keyValue.execute(operation)
    }

    override suspend fun executeTipsState(): RustCoreTipsStateResult {
        return capabilities.tipsState.execute()
    }

    override suspend fun executeFileDownload(request: FileDownloadRequest): RustCoreFileDownloadResult {
        return capabilities.fileDownload.execute(request)
    }

    /**
     * This method is not suspend, so the auth capability must answer synchronously.
     */
    override fun isLoggedIn(): Boolean {
        return capabilities.auth.isLoggedIn()
    }

    override fun log(level: RustCoreLogLevel, message: String) {
        capabilities.log.log(level, message)
    }

    override fun showToast(operation: ShowToastOp) {
        capabilities.toast.showToast(operation)
    }

    override fun closePage(operation: ClosePageOp) {
        capabilities.closePage.closePage(operation)
    }

    /**
     * With the default capabilities set, editor effects reach
     * NoOpRustCoreUserProfileEditorCapability.
     */
    override fun handleUserProfileEditorEffect(effect: UserProfileEditorEffect) {
        capabilities.userProfileEditor.handle(effect)
    }

    override fun trackAnalytics(payload: TrackAnalyticsPayload) {
        capabilities.analytics.track(payload)
    }
}
