/*
 * Exposes the host's services as separate capability objects, one property per area from auth
 * through toast, which asCapabilities builds from a host.
 */
package com.elneren.core.rustcore.runtime

interface IxrilinRustCoreHostCapabilities {
    val auth: RustCoreAuthCapability
    val http: RustCoreHttpCapability
    val fileDownload: RustCoreFileDownloadCapability
    val keyValue: RustCoreKeyValueCapability
    val tipsState: RustCoreTipsStateCapability
    val userProfileEditor: RustCoreUserProfileEditorCapability
    val log: RustCoreLogCapability
    val analytics: RustCoreAnalyticsCapability
    val closePage: RustCoreClosePageCapability
    val toast: RustCoreToastCapability
}
