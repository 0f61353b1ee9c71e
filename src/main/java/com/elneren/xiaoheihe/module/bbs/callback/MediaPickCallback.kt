package com.elneren.xiaoheihe.module.bbs.callback

import android.content.Context
import com.luck.picture.lib.entity.LocalMedia

/** The media the user picked (none when the picker was left), with the loading shown meanwhile, if any. */
interface MediaPickCallback {
    fun onResult(context: Context?, result: ArrayList<LocalMedia>, loadingController: LoadingController?)
}
