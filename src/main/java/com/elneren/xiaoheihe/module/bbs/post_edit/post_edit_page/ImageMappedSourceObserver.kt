/*
 * Copies server-returned mapped source info onto the editor's image text objects by list position,
 * changing them in place, then publishes the list through imageMappedSourceState. Both callbacks
 * return silently when activeChecker reports false, so no error handling or update runs.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page

import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.ImageMappedSourceResultObj
import com.elneren.xiaoheihe.bean.bbs.BBSTextObj

class ImageMappedSourceObserver internal constructor(
    private val activeChecker: () -> Boolean,
    private val originalList: List<BBSTextObj>,
    private val model: PictureVideoEditPostFragmentViewModel,
) : ResultObserver<Result<ImageMappedSourceResultObj>>() {
    override fun onError(e: Throwable) {
        if (!activeChecker.invoke()) return
        super.onError(e)
    }

    override fun onNext(result: Result<ImageMappedSourceResultObj>) {
        if (!activeChecker.invoke()) return
        val mappedSourceInfoList = result.result?.source_info
        // A null or empty list stops here, so no object changes and no state is emitted.
        if (mappedSourceInfoList.isNullOrEmpty()) return
        if (mappedSourceInfoList.size != originalList.size) {
            HBLog.warn("[PictureVideoEditPostFragmentViewModel][triggerLoadImgMappedSource] source mapped failed\nmappedSourceInfoList size: ${mappedSourceInfoList.size}\noriginalImgTextObjList size: ${originalList.size}")
        }
        // A size mismatch only logs; with 3 originals and 2 mapped entries, the third original
        // gets a null mappedSourceObj.
        originalList.indices.forEach { index ->
            val originalImgTextObj = originalList.getOrNull(index)
            val mappedSourceInfo = mappedSourceInfoList.getOrNull(index)
            // A tool card is dropped for any object that already has a url.
            if (!originalImgTextObj?.url.isNullOrEmpty() && mappedSourceInfo?.mapped_tool_card != null) {
                HBLog.info(
                    "[PictureVideoEditPostFragmentViewModel][triggerLoadImgMappedSource] ignore mapped_tool_card when edit link or draft\noriginalImgTextObj: " +
                        originalImgTextObj + "\nmapped_tool_card: " + mappedSourceInfo.mapped_tool_card
                )
                mappedSourceInfo.mapped_tool_card = null
            }
            originalImgTextObj?.mappedSourceObj = mappedSourceInfo
        }
        model.imageMappedSourceState.value = originalList
    }
}
