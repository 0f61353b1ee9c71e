/*
 * Downloads a zip archive from the request URL and unpacks it into a subdirectory of a base
 * directory, returning Success with the destination path or Failed with a message. execute checks
 * the URL, resolves and validates the destination under the base dir, downloads into a temp file
 * in the base dir, unzips into a sibling temp dir, then merges that dir into the destination.
 * Every exception along this path becomes a Failed result. The base dir defaults to the
 * application's files dir.
 */
package com.elneren.core.rustcore.runtime

import com.elneren.core.rustcore.generated.FileDownloadRequest
import com.elneren.hbutils.core.BaseApplication
import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class DefaultRustCoreFileDownloadCapability(
    private val baseDir: File? = null,
    private val httpClient: OkHttpClient = OkHttpClient.Builder().build(),
) : RustCoreFileDownloadCapability {

    /**
     * A blank URL fails before any file is touched; each later exception is caught by runCatching
     * and reported by its message, or by the exception's simple class name when the message is
     * null.
     */
    override suspend fun execute(request: FileDownloadRequest): RustCoreFileDownloadResult = withContext(Dispatchers.IO) {
        if (request.url.isBlank()) {
            return@withContext RustCoreFileDownloadResult.Failed("download url is empty")
        }

        runCatching {
            val destDir = resolveDestDir(request.destSubpath)
            val tempZip = File.createTempFile("hbrustcore-", ".zip", ensureBaseDir())
            // The unzip dir sits beside the destination, e.g. dest a/model gives
            // a/model.tmp-<nanoTime>, so mergeDirectory can usually move it with a single rename
            // inside the same parent.
            val tmpUnzipDir = File(destDir.parentFile, destDir.name + ".tmp-${System.nanoTime()}")

            try {
                downloadTo(request.url, tempZip)
                unzipTo(tempZip, tmpUnzipDir)
                mergeDirectory(tmpUnzipDir, destDir)
                RustCoreFileDownloadResult.Success(ensureTrailingSeparator(destDir.absolutePath))
            } finally {
                tempZip.delete()
                if (tmpUnzipDir.exists()) {
                    tmpUnzipDir.deleteRecursively()
                }
            }
        }.getOrElse { throwable ->
            RustCoreFileDownloadResult.Failed(throwable.message ?: throwable.javaClass.simpleName)
        }
    }

    private fun ensureBaseDir(): File {
        val dir = baseDir ?: defaultBaseDir()
        if (!dir.exists() && !dir.mkdirs()) {
            throw IllegalStateException("failed to create file download base dir: ${dir.absolutePath}")
        }
        if (!dir.isDirectory) {
            throw IllegalStateException("file download base path is not a directory: ${dir.absolutePath}")
        }
        return dir
    }

    private fun resolveDestDir(destSubpath: String): File {
        if (destSubpath.isBlank()) {
            throw IllegalStateException("destSubpath is empty")
        }

        val subpath = File(destSubpath)
        if (subpath.isAbsolute || destSubpath.contains('\\')) {
            throw IllegalStateException("destSubpath must be a safe relative path")
        }

        // Empty segments reject leading, trailing or doubled slashes, e.g. /a, a/ or a//b, and dot
        // segments reject inputs such as a/../b.
        val segments = destSubpath.split('/')
        if (segments.any { it.isEmpty() || it == "." || it == ".." }) {
            throw IllegalStateException("destSubpath must be a safe relative path")
        }

        val baseDir = ensureBaseDir().canonicalFile
        // Canonicalising resolves symlinks as well as names, so a destination that leaves the base
        // dir through a link still fails the containment check below.
        val destDir = File(baseDir, destSubpath).canonicalFile
        if (!destDir.isInside(baseDir)) {
            throw IllegalStateException("destSubpath escapes file download base dir")
        }

        // Only the parent is created here; the destination itself is created or replaced by
        // mergeDirectory.
        destDir.parentFile?.mkdirs()
        return destDir
    }

    /**
     * Blocks on the calling thread, which execute keeps on the IO dispatcher; any non-2xx status
     * throws before the file is written.
     */
    private fun downloadTo(url: String, file: File) {
        val request = Request.Builder().url(url).get().build()
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("download failed with HTTP ${response.code}")
            }
            val body = response.body ?: throw IllegalStateException("download response body is empty")
            file.outputStream().use { output ->
                body.byteStream().use { input ->
                    input.copyTo(output)
                }
            }
        }
    }

    private fun unzipTo(zipFile: File, outputDir: File) {
        if (outputDir.exists()) {
            outputDir.deleteRecursively()
        }
        if (!outputDir.mkdirs()) {
            throw IllegalStateException("failed to create unzip target dir: ${outputDir.absolutePath}")
        }

        val canonicalOutputDir = outputDir.canonicalFile
        ZipInputStream(zipFile.inputStream().buffered()).use { zipInput ->
            while (true) {
                val entry = zipInput.nextEntry ?: break
                val target = File(outputDir, entry.name).canonicalFile
                // Reject entries that would be written outside the target dir
                if (!target.isInside(canonicalOutputDir)) {
                    throw IllegalStateException("zip entry escapes target dir: ${entry.name}")
                }

                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    target.outputStream().use { output ->
                        zipInput.copyTo(output)
                    }
                }
                zipInput.closeEntry()
            }
        }
    }

    private fun mergeDirectory(sourceDir: File, destDir: File) {
        destDir.parentFile?.mkdirs()
        // A plain rename is enough when nothing is there yet
        if (!destDir.exists() && sourceDir.renameTo(destDir)) {
            return
        }
        // When the destination already exists or the rename fails, contents are copied over with
        // overwrite, so files already in the destination that are not in the archive remain.
        if (!destDir.exists() && !destDir.mkdirs()) {
            throw IllegalStateException("failed to create destination dir: ${destDir.absolutePath}")
        }
        sourceDir.copyRecursively(destDir, overwrite = true)
        sourceDir.deleteRecursively()
    }

    /**
     * Appending the separator keeps a sibling such as /data/files2 from counting as inside
     * /data/files.
     */
    private fun File.isInside(dir: File): Boolean {
        val filePath = canonicalPath
        val dirPath = dir.canonicalPath
        return filePath == dirPath || filePath.startsWith(dirPath + File.separator)
    }

    /**
     * Both /data/files/a and /data/files/a/ become /data/files/a/.
     */
    private fun ensureTrailingSeparator(path: String): String {
        return path.trimEnd(File.separatorChar) + File.separator
    }

    companion object {
        internal fun defaultBaseDir(): File {
            return BaseApplication.getContext().filesDir
        }
    }
}
