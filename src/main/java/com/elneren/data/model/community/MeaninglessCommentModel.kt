/*
 * A comment list entry that adds an expanded flag to BBSCommentsObj.
 */
package com.elneren.data.model.community

import com.elneren.xiaoheihe.bean.bbs.BBSCommentsObj

data class MeaninglessCommentModel(
    val isExpanded: Boolean
) : BBSCommentsObj()
