package com.elneren.xiaoheihe.module.bbs.adapter

import android.app.Activity
import android.content.Context
import com.elneren.mediaselector.LoadingManager
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.utils.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.torridor.ucropplus.model.puzzle.ImageModuleObj

/**
 * Stand-in for the picture template editor: the puzzle editor of ucropplus that lays the picked
 * pictures into a template is in no file, so the pictures are not edited; the user is told so and
 * the loading ends.
 */
object ImageModuleUtils {
    @JvmStatic
    fun startPuzzleEdit(context: Context, activity: Activity, medias: ArrayList<LocalMedia>, module: ImageModuleObj?) {
        LoadingManager.dismiss()
        ToastUtils.show(context.getString(R.string.puzzle_editor_unavailable))
    }
}
