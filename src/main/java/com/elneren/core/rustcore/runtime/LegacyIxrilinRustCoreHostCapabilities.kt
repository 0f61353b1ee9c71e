package com.elneren.core.rustcore.runtime

/** The capabilities of a host that implements [IxrilinRustCoreHost] directly: each forwards to it. */
class LegacyIxrilinRustCoreHostCapabilities(private val host: IxrilinRustCoreHost) : IxrilinRustCoreHostCapabilities {
    override val auth = object : RustCoreAuthCapability {
        override fun isLoggedIn() = host.isLoggedIn()
    }
    override val http = object : RustCoreHttpCapability {
        override suspend fun execute(request: RustCoreHttpRequest) = host.executeHttp(request)
    }
    override val fileDownload = object : RustCoreFileDownloadCapability {
        override suspend fun execute(request: com.elneren.core.rustcore.generated.FileDownloadRequest) =
            host.executeFileDownload(request)
    }
    override val keyValue = object : RustCoreKeyValueCapability {
        override suspend fun execute(operation: RustCoreKeyValueOperation) = host.executeKeyValue(operation)
    }
    override val tipsState = object : RustCoreTipsStateCapability {
        override suspend fun execute() = host.executeTipsState()
    }
    override val userProfileEditor = RustCoreUserProfileEditorCapability(host::handleUserProfileEditorEffect)
    override val log = RustCoreLogCapability(host::log)
    override val analytics = object : RustCoreAnalyticsCapability {
        override fun track(payload: com.elneren.core.rustcore.generated.TrackAnalyticsPayload) = host.trackAnalytics(payload)
    }
    override val closePage = object : RustCoreClosePageCapability {
        override fun closePage(op: com.elneren.core.rustcore.generated.ClosePageOp) = host.closePage(op)
    }
    override val toast = RustCoreToastCapability(host::showToast)
}
