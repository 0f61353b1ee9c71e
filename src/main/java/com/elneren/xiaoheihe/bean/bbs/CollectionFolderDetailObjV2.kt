/*
 * Groups a nullable folder, its favoured links and has_next, which is held as a string.
 */
package com.elneren.xiaoheihe.bean.bbs

import com.elneren.xiaoheihe.bean.favour.FavouredLinkObj

data class CollectionFolderDetailObjV2(
        var folder: CollectionFolder?,
        var links: List<FavouredLinkObj>?,
        var has_next: String?,
)
