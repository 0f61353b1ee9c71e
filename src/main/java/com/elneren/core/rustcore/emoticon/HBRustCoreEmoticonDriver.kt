/*
 * Wraps an emoticon-pack logic runtime so callers can send events and read a synchronously
 * available model. Each public action builds an EmoticonPacksEvent, bincode-serializes it and
 * hands it to the runtime, while model and errors expose the runtime's flows directly. Lookup
 * helpers read the current model.value snapshot, parse bracketed keys and resolve images to either
 * a remote URL or a local png. Every instance registers with RustCoreLifecycleHub on construction,
 * so close() is needed to unregister it and close the runtime.
 */
package com.elneren.core.rustcore.emoticon

import com.elneren.core.rustcore.generated.DiyOutcomeKind
import com.elneren.core.rustcore.generated.Emoticon
import com.elneren.core.rustcore.generated.EmoticonAssetState
import com.elneren.core.rustcore.generated.EmoticonPacksEvent
import com.elneren.core.rustcore.generated.EmoticonPacksModel
import com.elneren.core.rustcore.runtime.AppKind
import com.elneren.core.rustcore.runtime.DefaultIxrilinRustCoreHost
import com.elneren.core.rustcore.runtime.DefaultRustCoreFileDownloadCapability
import com.elneren.core.rustcore.runtime.FfiHBRustCoreAppCore
import com.elneren.core.rustcore.runtime.HBRustCoreAppCore
import com.elneren.core.rustcore.runtime.HBRustCoreAwaitException
import com.elneren.core.rustcore.runtime.HBRustCoreLogicRuntime
import com.elneren.core.rustcore.runtime.IxrilinRustCoreHost
import com.elneren.core.rustcore.runtime.LifecycleEvent
import com.elneren.core.rustcore.runtime.RustCoreLifecycleHub
import com.elneren.core.rustcore.runtime.RustCoreLifecycleSubscriber
import com.elneren.core.rustcore.runtime.awaitStreamed
import java.io.File
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The primary constructor is private; a null baseDir makes localFile fall back to
 * DefaultRustCoreFileDownloadCapability.defaultBaseDir().
 */
class HBRustCoreEmoticonDriver private constructor(
    private val runtime: HBRustCoreLogicRuntime<EmoticonPacksModel>,
    private val baseDir: File?,
) : AutoCloseable, RustCoreLifecycleSubscriber {
    /**
     * 独立实例构造，注入 [host]。实例会注册到 lifecycle，用完应 close()。
     */
    constructor(host: IxrilinRustCoreHost = DefaultIxrilinRustCoreHost()) : this(
        HBRustCoreLogicRuntime(
            FfiHBRustCoreAppCore(AppKind.EMOTICON_PACKS),
            host,
            { EmoticonPacksModel.bincodeDeserialize(it) },
        ),
        null,
    )

    /**
     * Lets the caller supply the core and the download base directory, with the model decoded by
     * the same bincode deserializer as the default constructor.
     */
    constructor(host: IxrilinRustCoreHost, core: HBRustCoreAppCore, baseDir: File? = null) : this(
        HBRustCoreLogicRuntime(
            core,
            host,
            { EmoticonPacksModel.bincodeDeserialize(it) },
        ),
        baseDir,
    )

    /**
     * Runs for every constructor, so each instance is in the hub until close() is called.
     */
    init {
        RustCoreLifecycleHub.register(this)
    }

    val model: StateFlow<EmoticonPacksModel> = runtime.model

    val errors: SharedFlow<Throwable> = runtime.errors

    /**
     * Called by the hub; events are forwarded to the runtime unchanged.
     */
    override fun dispatchLifecycle(event: LifecycleEvent) {
        runtime.dispatchLifecycle(event)
    }

    /**
     * Unregistering first means the hub stops forwarding lifecycle events before the runtime is
     * closed.
     */
    override fun close() {
        RustCoreLifecycleHub.unregister(this)
        runtime.close()
    }

    /**
     * Like the other non-suspending actions, this goes through send(), which calls runtime.send
     * rather than the suspending sendNow.
     */
    fun initialize() {
        send(EmoticonPacksEvent.Initialize)
    }

    fun bootstrap(configJson: String?, packIds: List<String>?) {
        send(EmoticonPacksEvent.Bootstrap(configJson, packIds))
    }

    fun refreshConfig() {
        send(EmoticonPacksEvent.RefreshConfig)
    }

    fun refreshDiy() {
        send(EmoticonPacksEvent.RefreshDiy)
    }

    fun addDiy(path: String, name: String) {
        addDiy(path, name, null, null)
    }

    fun addDiy(path: String, name: String, source: String?, commentId: String?) {
        send(EmoticonPacksEvent.AddDiy(path, name, source, commentId))
    }

    /**
     * 添加 DIY 表情并等待结果。
     *
     * - 结果校验：根据 [EmoticonPacksModel.lastDiyOutcome] 的 [DiyOutcomeKind] 判定。
     * - 结果匹配：仅当 `lastDiyOutcome.path` 与本次 `path` 相同才接受。
     * - 超时：抛出 [IllegalStateException]（cause 为 [HBRustCoreAwaitException.Timeout]）。
     */
    suspend fun addDiyAndAwait(
        path: String,
        name: String,
        source: String?,
        commentId: String?,
    ): Unit {
        try {
            // The first lambda reads lastDiyOutcome.seq and the second accepts only an outcome
            // whose path equals this path; the AddDiy event is sent from inside the trailing
            // block.
            runtime.awaitStreamed(
                { model -> model.lastDiyOutcome?.seq },
                { model -> addDiyResult(model, path) },
            ) {
                runtime.sendNow(EmoticonPacksEvent.AddDiy(path, name, source, commentId).bincodeSerialize())
            }
        } catch (timeout: HBRustCoreAwaitException.Timeout) {
            throw IllegalStateException("添加表情超时，请稍后重试", timeout)
        }
    }

    fun deleteDiy(path: String) {
        send(EmoticonPacksEvent.DeleteDiy(path))
    }

    /**
     * Suspends until runtime.sendNow returns, unlike the private send used by the other actions.
     */
    suspend fun sendNow(event: EmoticonPacksEvent): Unit {
        runtime.sendNow(event.bincodeSerialize())
    }

    fun recordRecent(emoticonKey: String) {
        send(EmoticonPacksEvent.RecordRecent(emoticonKey))
    }

    /** 表情配置的原始 JSON。 */
    fun rawConfigJson(): String? = model.value.rawConfigJson

    /**
     * For groupCode "a" and code "smile" the key is "[a_smile]"; if two packs yield the same key,
     * toMap keeps the later image.
     */
    fun emoticonMap(): Map<String, String> =
        model.value.packs.flatMap { pack ->
            pack.emoticons.map { emoticon -> keyOf(pack.groupCode, emoticon.code) to emoticon.img }
        }.toMap()

    /**
     * Always the remote img, whatever the asset state.
     */
    fun imageUrl(key: String): String? = findMatch(key)?.emoticon?.img

    fun resolveImage(key: String): String? {
        val match = findMatch(key) ?: return null
        // Only the first assetStatus entry matching both groupCode and sourceUrl counts; with no
        // entry, ready is false and the remote URL is returned.
        val ready = model.value.assetStatus.firstOrNull {
            it.groupCode == match.groupCode && it.sourceUrl == match.sourceUrl
        }?.state is EmoticonAssetState.Ready
        // The local path is returned without checking that the file exists.
        return if (ready) localFile(match.groupCode, match.emoticon.code).path else match.emoticon.img
    }

    private fun send(event: EmoticonPacksEvent) {
        runtime.send(event.bincodeSerialize())
    }

    private fun findMatch(key: String): EmoticonMatch? {
        val (groupCode, code) = parseKey(key) ?: return null
        return model.value.packs.firstNotNullOfOrNull { pack ->
            if (pack.groupCode != groupCode) return@firstNotNullOfOrNull null
            pack.emoticons.firstOrNull { it.code == code }?.let { emoticon ->
                EmoticonMatch(groupCode = pack.groupCode, sourceUrl = pack.sourceUrl, emoticon = emoticon)
            }
        }
    }

    /**
     * Yields baseDir/emojis/<groupCode>/<code>.png.
     */
    private fun localFile(groupCode: String, code: String): File =
        File(File(baseDir ?: DefaultRustCoreFileDownloadCapability.defaultBaseDir(), "emojis/$groupCode"), "$code.png")

    private fun keyOf(groupCode: String, code: String): String = "[${groupCode}_$code]"

    private fun parseKey(key: String): Pair<String, String>? {
        if (!key.startsWith("[") || !key.endsWith("]")) return null
        val content = key.drop(1).dropLast(1)
        // With limit 2 the split happens at the first underscore, so "[a_b_c]" gives "a" and
        // "b_c", and "[abc]" gives one part and null.
        val parts = content.split("_", limit = 2)
        return if (parts.size == 2) parts[0] to parts[1] else null
    }

    /**
     * sourceUrl is carried so resolveImage can match the asset status entry.
     */
    data class EmoticonMatch(val groupCode: String, val sourceUrl: String, val emoticon: Emoticon)

    /**
     * 把 [EmoticonPacksModel.lastDiyOutcome] 映射到 [Result]：
     * - `AddSucceeded(path == image)` → `Result.success(Unit)`；
     * - `AddFailed(path == image)` → `Result.failure(Remote(message))`，message 为空白时用默认文案；
     * - 其他情况（非本次 AddDiy 的 outcome）→ `null`（不接受，继续等）。
     */
    private fun addDiyResult(model: EmoticonPacksModel, image: String): Result<Unit>? {
        /**
         * A null lastDiyOutcome gives a null kind, which falls to the else branch and returns
         * null.
         */
        return when (val kind = model.lastDiyOutcome?.kind) {
            is DiyOutcomeKind.AddSucceeded -> if (kind.path == image) Result.success(Unit) else null
            is DiyOutcomeKind.AddFailed -> if (kind.path == image) {
                Result.failure(
                    HBRustCoreAwaitException.Remote(
                        kind.message.ifBlank { "添加表情失败" },
                    ),
                )
            } else {
                null
            }
            else -> null
        }
    }

    companion object {
        /**
         * Created on first access with the default host, which also registers it with the
         * lifecycle hub at that moment.
         */
        val shared: HBRustCoreEmoticonDriver by lazy {
            HBRustCoreEmoticonDriver()
        }
    }
}
