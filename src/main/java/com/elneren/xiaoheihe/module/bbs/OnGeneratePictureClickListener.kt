package com.elneren.xiaoheihe.module.bbs

/** The page that turns a sentence into a picture: TextToPictureEditDialogFragment's 生成 hands it the text. */
interface OnGeneratePictureClickListener {
    fun onGenerateClick(text: String)
}
