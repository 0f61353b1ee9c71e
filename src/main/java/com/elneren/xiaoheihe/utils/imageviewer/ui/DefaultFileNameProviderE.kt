/*
 * A file-name provider that hands every name straight to FileUtils.toFileName and adds no logic of
 * its own.
 */
package com.elneren.xiaoheihe.utils.imageviewer.ui

import com.elneren.hbimage.ImageFileNames
import com.elneren.hbutils.utils.FileUtils

object DefaultFileNameProviderE : ImageFileNames.FileNameProvider {
    override fun getFileName(fileName: String): String {
        return FileUtils.toFileName(fileName)
    }
}
