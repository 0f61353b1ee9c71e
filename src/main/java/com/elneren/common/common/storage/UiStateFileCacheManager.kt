/*
 * Stores serialized UI state as files under the app's private files directory, with one subfolder
 * per user and optional gzip compression and encryption through DataStoreProcessor. Each save
 * returns a path relative to the cache root and the stored byte size. Callers must pass that path
 * and the matching compression flag back to the load methods, because the loaders do not check the
 * file extension. Every load returns null when the file is missing or any step throws.
 */
package com.elneren.common.common.storage

import android.content.Context
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class UiStateFileCacheManager @Inject constructor(
    private val context: Context,
    private val dataStoreProcessor: DataStoreProcessor,
) {
    private val baseDir: File by lazy {
        File(context.filesDir, cacheDirName).apply { if (!exists()) mkdirs() }
    }

    /**
     * A null or empty user id falls back to the shared "guest" folder, which is created on demand
     * so saves never hit a missing parent.
     */
    private fun getUserDir(userId: String?): File {
        val id = userId.orEmpty().ifEmpty { "guest" }
        return File(baseDir, id).apply { if (!exists()) mkdirs() }
    }

    private fun sanitizeName(name: String): String {
        // For example, "home/tab 1" becomes "home_tab_1", so a key cannot add path segments, but
        // different keys can map to one name and overwrite each other.
        return name.replace(Regex("[^a-zA-Z0-9_-]"), "_")
    }

    suspend fun saveUiState(
        userId: String?,
        uiUniqueKey: String,
        jsonData: String,
        useCompression: Boolean = true,
    ): Pair<String, Long> = withContext(Dispatchers.IO) {
        val userDir = getUserDir(userId)
        // Plain and compressed saves of the same key use different extensions, so both files can
        // exist side by side.
        val fileName = sanitizeName(uiUniqueKey) + if (useCompression) ".json.gz" else ".json"
        val file = File(userDir, fileName)
        if (useCompression) {
            // The nested use closes the gzip stream first, which writes its trailer before
            // length() is read below.
            FileOutputStream(file).use { fos -> GZIPOutputStream(fos).use { gos -> gos.write(jsonData.toByteArray()) } }
        } else {
            file.writeText(jsonData, Charsets.UTF_8)
        }
        // This gives a path such as "guest/home.json.gz", which the loaders resolve against the
        // cache root, not a user folder.
        val relativePath = file.relativeTo(baseDir).path
        val size = file.length()
        relativePath to size
    }

    suspend fun loadUiState(
        filePath: String,
        isCompressed: Boolean,
    ): String? = withContext(Dispatchers.IO) {
        try {
            val file = File(baseDir, filePath)
            if (!file.exists()) return@withContext null
            if (isCompressed) {
                FileInputStream(file).use { fis ->
                    GZIPInputStream(fis).use { gis -> gis.readBytes().toString(Charsets.UTF_8) }
                }
            } else {
                file.readText(Charsets.UTF_8)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 加密保存：先可选压缩，再使用 DataStoreProcessor 加密写入文件
     */
    suspend fun saveUiStateEncrypted(
        userId: String?,
        uiUniqueKey: String,
        jsonData: String,
        useCompression: Boolean = true,
    ): Pair<String, Long> = withContext(Dispatchers.IO) {
        val userDir = getUserDir(userId)
        val ext = if (useCompression) ".enc.gz" else ".enc"
        val fileName = sanitizeName(uiUniqueKey) + ext
        val file = File(userDir, fileName)
        // The data is compressed before it is encrypted, and the buffer is read only after use has
        // closed the gzip stream, so the trailer is included.
        val toEncrypt: ByteArray = if (useCompression) {
            ByteArrayOutputStream().also { baos ->
                GZIPOutputStream(baos).use { gos -> gos.write(jsonData.toByteArray()) }
            }.toByteArray()
        } else jsonData.toByteArray()

        // The "ui_state" argument must match the one passed to decrypt in loadUiStateEncrypted.
        val encrypted = dataStoreProcessor.encrypt(toEncrypt, "ui_state")
        file.writeBytes(encrypted)
        val relativePath = file.relativeTo(baseDir).path
        relativePath to file.length()
    }

    /**
     * 加密读取：读取加密内容并解密，如压缩则解压
     */
    suspend fun loadUiStateEncrypted(
        filePath: String,
        isCompressed: Boolean,
    ): String? = withContext(Dispatchers.IO) {
        try {
            val file = File(baseDir, filePath)
            if (!file.exists()) return@withContext null
            val encrypted = file.readBytes()
            // A null from decrypt is handled the same way as a missing file.
            val decrypted = dataStoreProcessor.decrypt(encrypted, "ui_state") ?: return@withContext null
            if (isCompressed) {
                ByteArrayInputStream(decrypted).use { bais ->
                    GZIPInputStream(bais).use { gis -> String(gis.readBytes()) }
                }
            } else {
                String(decrypted)
            }
        } catch (e: Exception) {
            null
        }
    }

    suspend fun deleteAllForUser(
        userId: String?,
    ): Boolean = withContext(Dispatchers.IO) {
        // Returns false if deleteRecursively reports failure or throws.
        runCatching { getUserDir(userId).deleteRecursively() }.getOrDefault(false)
    }

    suspend fun cleanExpiredFiles(
        expirationTimeMillis: Long,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // For example, an expiration of 86400000 deletes every file not modified in the last
            // day, while directories are left in place.
            val threshold = System.currentTimeMillis() - expirationTimeMillis
            val base = baseDir
            base.walkBottomUp().forEach { f ->
                if (f.isFile && f.lastModified() < threshold) f.delete()
            }
        }
    }

    suspend fun getCacheSize(): Long = withContext(Dispatchers.IO) {
        val base = baseDir
        // The total counts the files of all users together.
        base.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
    }

    companion object {
        private const val cacheDirName = "ui_state_cache"
    }
}
