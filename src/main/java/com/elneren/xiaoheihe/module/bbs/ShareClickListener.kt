/*
 * Opens a share dialog for an activity column object, filling the title, description, link and
 * thumbnail from its share info. Results go to the activity's shareListener, and the platforms
 * come from MainActivity.sharePlatform.
 */
package com.elneren.xiaoheihe.module.bbs

import android.view.View
import com.elneren.xiaoheihe.MainActivity
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.ActColumnObj
import com.elneren.xiaoheihe.utils.ShareUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.umeng.socialize.media.UMImage

class ShareClickListener(
    private val obj: ActColumnObj,
    private val activity: ActColumnActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // When share_info is null the click does nothing.
        obj.share_info?.let {
            ShareUtils.buildShareDialog(
                activity.mContext,
                activity.rootView,
                false,
                true,
                it.title,
                it.desc,
                it.url,
                if (!StringUtils.isEmpty(it.thumb)) {
                    // A non-empty thumb is used as the image source; otherwise the bundled
                    // share_thumbnail drawable is used.
                    UMImage(activity.mContext, it.thumb)
                } else {
                    UMImage(activity.mContext, R.drawable.share_thumbnail)
                },
                null,
                activity.shareListener,
                MainActivity.sharePlatform
            )
        }
    }
}
