package com.elneren.core.rustcore.runtime

/** Ixrilin 默认的能力注入. */
data class DefaultIxrilinRustCoreHostCapabilities(
    override val http: RustCoreHttpCapability = DefaultRustCoreHttpCapability(),
    override val keyValue: RustCoreKeyValueCapability = MmkVRustCoreKeyValueCapability(),
    override val tipsState: RustCoreTipsStateCapability = MmkVRustCoreTipsStateCapability(),
    override val fileDownload: RustCoreFileDownloadCapability = DefaultRustCoreFileDownloadCapability(),
    override val auth: RustCoreAuthCapability = DefaultRustCoreAuthCapability(),
    override val log: RustCoreLogCapability = HBRustCoreLogCapability(),
    override val toast: RustCoreToastCapability = AndroidRustCoreToastCapability(),
    override val closePage: RustCoreClosePageCapability = AndroidRustCoreClosePageCapability(),
    override val userProfileEditor: RustCoreUserProfileEditorCapability = NoOpRustCoreUserProfileEditorCapability,
    override val analytics: RustCoreAnalyticsCapability = AndroidRustCoreAnalyticsCapability(),
) : IxrilinRustCoreHostCapabilities
