/*
 * ReportModel extension for publishing: imgPath defaults to null and allowPublish to true, while
 * implementers must supply isPreview.
 */
package com.elneren.data.model.share

import com.meituan.robust.ChangeQuickRedirect

interface PublishModel : ReportModel {
    val imgPath: String? get() = null

    val isPreview: Boolean
    val allowPublish: Boolean get() = true

    /**
     * PatchProxy redirect hook
     */
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
