/*
 * Holds the inputs each news binder receives from the factory: the context, the owning adapter, an
 * optional notify listener and download controller, flags for image loading and recommendations,
 * and the last video view. Every field is a var, so a holder can change them after binders are
 * built.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.content.Context
import com.elneren.xiaoheihe.base.adapter.RVMultiTypeCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.VHBParam
import com.elneren.xiaoheihe.module.game.SimpleDownloadController
import com.elneren.xiaoheihe.module.news.adapter.ConceptFeedsAdapter
import com.elneren.xiaoheihe.videoplayer.HVideoView

class NewsVHBParam(
    var context: Context,
    var adapter: RVMultiTypeCommonAdapter<*>,
    var listener: ConceptFeedsAdapter.OnNofityListener?,
    var appDownloadController: SimpleDownloadController?,
    var allowImageToLoad: Boolean,
    var showRecommend: Boolean,
    var lastVideoView: HVideoView?
) : VHBParam
