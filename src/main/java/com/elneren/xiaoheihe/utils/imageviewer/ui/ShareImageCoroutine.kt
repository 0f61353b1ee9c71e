/*
 * Shares an optional image together with the customizer's share URL. It wraps both, with fixed
 * flags, into HBShareData and passes that to ShareUtils with the customizer's context.
 */
package com.elneren.xiaoheihe.utils.imageviewer.ui

import com.elneren.hbshare.ShareUtils
import com.elneren.hbshare.bean.HBShareData
import com.umeng.socialize.media.UMImage

suspend fun ShareImageCoroutine(customizer: BaseResUICustomizer, shareImage: UMImage?) {
    //分享
    ShareUtils.share(
        customizer.context,
        HBShareData(true, false, null, null, null, null, shareImage, customizer.shareUrl)
    )
}
