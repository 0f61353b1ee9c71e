/*
 * Shows the download-started string resource as a toast through ToastUtils, with no condition
 * checked.
 */
package com.elneren.common.common.feat.download.protocol

import android.content.Context
import com.elneren.common.common.R
import com.elneren.xiaoheihe.utils.ToastUtils

private fun maybeShowDownloadStartedToast(context: Context) {
    ToastUtils.show(context.getString(R.string.protocol_download_toast_started))
}
