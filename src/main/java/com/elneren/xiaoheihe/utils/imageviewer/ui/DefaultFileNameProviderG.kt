/*
 * A file-name provider that hands each name unchanged to FileUtils.toFileName and returns whatever
 * that gives back.
 */
package com.elneren.xiaoheihe.utils.imageviewer.ui

import com.elneren.hbimage.ImageFileNames
import com.elneren.hbutils.utils.FileUtils

object DefaultFileNameProviderG : ImageFileNames.FileNameProvider {
    override fun getFileName(fileName: String): String {
        return FileUtils.toFileName(fileName)
    }
}
