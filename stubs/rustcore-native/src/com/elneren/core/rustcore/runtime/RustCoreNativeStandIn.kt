// Stand-in for the native Rust core library that UniffiLib loads (not in this tree): what `UniffiLib.INSTANCE`
// binds when JNA does not find the library. It keeps RustBuffers in JNA memory. A USER_PROFILE_EDITOR
// core is a small working profile editor (ProfileEditorCore below): Bootstrap shows the cached
// profile's rows and asks the host's HTTP for the option rows (account/profile/editor/settings), the
// edit events change the profile, SaveTapped posts it to account/update_profile/ and answers with
// UpdateProfile, or shows the server's refusal as a toast. Every other kind is a core that has
// nothing to do: its view and model are the kind's empty model, and it emits no effects.
package com.elneren.core.rustcore.runtime

import com.dramevo.bincode.BincodeSerializer
import com.dramevo.serde.Bytes
import com.elneren.core.rustcore.generated.CacheExampleModel
import com.elneren.core.rustcore.generated.DiyPack
import com.elneren.core.rustcore.generated.Effect
import com.elneren.core.rustcore.generated.EmoticonKeyboardViewModel
import com.elneren.core.rustcore.generated.EmoticonPacksModel
import com.elneren.core.rustcore.generated.FileDownloadExampleModel
import com.elneren.core.rustcore.generated.HttpError
import com.elneren.core.rustcore.generated.HttpExampleModel
import com.elneren.core.rustcore.generated.HttpRequest
import com.elneren.core.rustcore.generated.HttpResult
import com.elneren.core.rustcore.generated.RenderOperation
import com.elneren.core.rustcore.generated.Request
import com.elneren.core.rustcore.generated.ShowToastOp
import com.elneren.core.rustcore.generated.TipsStateExampleModel
import com.elneren.core.rustcore.generated.ToastKind
import com.elneren.core.rustcore.generated.UserProfileEditorEffect
import com.elneren.core.rustcore.generated.UserProfileEditorEvent
import com.elneren.core.rustcore.generated.UserProfileEditorPickerOption
import com.elneren.core.rustcore.generated.UserProfileEditorProfile
import com.elneren.core.rustcore.generated.UserProfileEditorProfileUpdatePayload
import com.elneren.core.rustcore.generated.UserProfileEditorRowKind
import com.elneren.core.rustcore.generated.UserProfileEditorRowViewModel
import com.elneren.core.rustcore.generated.UserProfileEditorSectionViewModel
import com.elneren.core.rustcore.generated.UserProfileEditorViewModel
import com.elneren.core.rustcore.generated.serialize
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.jna.Memory
import com.sun.jna.Pointer
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

internal object RustCoreNativeStandIn {
    /** Live buffers by address, so their memory stays allocated until the caller frees them. */
    private val buffers = ConcurrentHashMap<Long, Memory>()
    private val cores = ConcurrentHashMap<Long, AppKind>()
    private val editors = ConcurrentHashMap<Long, ProfileEditorCore>()
    private val nextCore = AtomicLong(1)

    fun create(): UniffiLib =
        Proxy.newProxyInstance(UniffiLib::class.java.classLoader, arrayOf(UniffiLib::class.java)) { _, method, args ->
            call(method, args ?: emptyArray())
        } as UniffiLib

    private fun call(method: Method, args: Array<Any?>): Any? {
        val name = method.name.removePrefix("uniffi_heyboxrustcore_fn_").removePrefix("ffi_heyboxrustcore_")
        return when (name) {
            "rustbuffer_alloc" -> alloc(args[0] as Long)
            "rustbuffer_from_bytes" -> (args[0] as ForeignBytes).let { bytes(it.data!!.getByteArray(0, it.len)) }
            "rustbuffer_free" -> free(args[0] as RustBuffer)
            "rustbuffer_reserve" -> reserve(args[0] as RustBuffer.ByValue, args[1] as Long)
            "constructor_appcoreffi_new" -> {
                val kind = FfiConverterTypeAppKind.lift(args[0] as RustBuffer.ByValue)
                val id = nextCore.getAndIncrement()
                cores[id] = kind
                if (kind == AppKind.USER_PROFILE_EDITOR) editors[id] = ProfileEditorCore()
                Pointer(id)
            }
            "clone_appcoreffi" -> args[0]
            "free_appcoreffi" -> Pointer.nativeValue(args[0] as Pointer).let { cores.remove(it); editors.remove(it); Unit }
            "method_appcoreffi_view", "method_appcoreffi_model" ->
                lowered(editorOf(args[0])?.view()?.bincodeSerialize() ?: emptyModel(kindOf(args[0])))
            // The editor's requests; other kinds emit none (an empty request list).
            "method_appcoreffi_update" ->
                lowered(editorOf(args[0])?.update(FfiConverterByteArray.lift(args[1] as RustBuffer.ByValue)) ?: ByteArray(0))
            "method_appcoreffi_resolve" -> lowered(
                editorOf(args[0])?.resolve((args[1] as Int).toUInt(), FfiConverterByteArray.lift(args[2] as RustBuffer.ByValue))
                    ?: ByteArray(0)
            )
            "method_appcoreffi_dispatch_lifecycle" -> lowered(ByteArray(0))
            else -> throw UnsatisfiedLinkError("Rust core stand-in has no ${method.name}")
        }
    }

    private fun kindOf(pointer: Any?): AppKind =
        cores[Pointer.nativeValue(pointer as Pointer)] ?: throw IllegalStateException("core already freed")

    private fun editorOf(pointer: Any?): ProfileEditorCore? = editors[Pointer.nativeValue(pointer as Pointer)]

    private fun emptyModel(kind: AppKind): ByteArray = when (kind) {
        AppKind.EMOTICON_PACKS -> EmoticonPacksModel(false, null, null, emptyList(), emptyList(), emptyList(), emptyList(), DiyPack(emptyList()), null, null, false).bincodeSerialize()
        AppKind.EMOTICON_KEYBOARD -> EmoticonKeyboardViewModel(emptyList(), null).bincodeSerialize()
        AppKind.USER_PROFILE_EDITOR -> UserProfileEditorViewModel(emptyList(), false, false, false, false).bincodeSerialize()
        AppKind.HTTP_EXAMPLE -> HttpExampleModel.bincodeSerialize()
        AppKind.CACHE_EXAMPLE -> CacheExampleModel.bincodeSerialize()
        AppKind.FILE_DOWNLOAD_EXAMPLE -> FileDownloadExampleModel(false, null, null).bincodeSerialize()
        AppKind.TIPS_STATE_EXAMPLE -> TipsStateExampleModel.bincodeSerialize()
    }

    /** A byte array as the core returns one: its length, then the bytes. */
    private fun lowered(value: ByteArray): RustBuffer.ByValue =
        bytes(ByteBuffer.allocate(4 + value.size).putInt(value.size).put(value).array())

    private fun alloc(size: Long): RustBuffer.ByValue {
        val memory = Memory(maxOf(size, 1L)).also { it.clear() }
        buffers[Pointer.nativeValue(memory)] = memory
        return RustBuffer.create(size.toULong(), 0UL, memory)
    }

    private fun bytes(value: ByteArray): RustBuffer.ByValue =
        alloc(value.size.toLong()).also { buf ->
            buf.data!!.write(0, value, 0, value.size)
            buf.len = value.size.toLong()
        }

    private fun reserve(buf: RustBuffer.ByValue, additional: Long): RustBuffer.ByValue {
        val grown = alloc(buf.capacity + additional)
        buf.data?.let { grown.data!!.write(0, it.getByteArray(0, buf.len.toInt()), 0, buf.len.toInt()) }
        grown.len = buf.len
        free(buf)
        return grown
    }

    private fun free(buf: RustBuffer) {
        buf.data?.let { buffers.remove(Pointer.nativeValue(it)) }
    }
}

/**
 * The profile editor core: the profile as bootstrapped or last saved, the profile being edited and
 * the option rows of the server's settings (`{"rows":[{"id","title","options":[{"id","title"}]}]}`,
 * the row id being the profile field that an option sets). Each call answers the requests it emits.
 */
private class ProfileEditorCore {
    private var saved = UserProfileEditorProfile("", "")
    private var profile = saved
    private var optionRows = emptyList<JsonObject>()
    private var loading = false
    private var saving = false
    private var nextId = 1u
    private val pending = HashMap<UInt, String>()

    @Synchronized
    fun update(data: ByteArray): ByteArray = when (val event = UserProfileEditorEvent.bincodeDeserialize(data)) {
        is UserProfileEditorEvent.Bootstrap -> {
            saved = event.value.cachedProfile ?: UserProfileEditorProfile("", "")
            profile = saved
            loading = true
            requests(listOfNotNull(
                render(),
                http("GET", SETTINGS, ""),
                if (event.value.requestFocusSignature) Effect.UserProfileEditor(UserProfileEditorEffect.FocusSignature) else null,
            ))
        }
        is UserProfileEditorEvent.SetText -> edit(when (event.value.rowId) {
            "nickname" -> profile.copy(nickname = event.value.value)
            "signature" -> profile.copy(signature = event.value.value)
            else -> profile
        })
        is UserProfileEditorEvent.SelectOption -> edit(when (event.value.rowId) {
            "gender" -> profile.copy(gender = event.value.optionId.toIntOrNull())
            "education" -> profile.copy(education = event.value.optionId)
            "career" -> profile.copy(career = event.value.optionId)
            else -> profile
        })
        is UserProfileEditorEvent.SelectBirthday -> edit(profile.copy(birthday = event.value))
        is UserProfileEditorEvent.SetOfficialAvatarUrl -> edit(profile.copy(avatar = event.value))
        UserProfileEditorEvent.SaveTapped -> if (saving || profile == saved) ByteArray(0) else {
            saving = true
            requests(listOf(render(), http("POST", UPDATE, fields().toString())))
        }
        // Local avatars (pick, upload) are not in this stand-in.
        else -> ByteArray(0)
    }

    /** The host's answer to a request: the settings fill the option rows; the save's answer updates the profile. */
    @Synchronized
    fun resolve(id: UInt, data: ByteArray): ByteArray {
        val result = HttpResult.bincodeDeserialize(data)
        val answer = (result as? HttpResult.Ok)?.let { JsonParser.parseString(String(it.value.body.content)) }
            ?.asJsonObject?.get("result")?.takeIf { it.isJsonObject }?.asJsonObject
        return when (pending.remove(id)) {
            SETTINGS -> {
                loading = false
                optionRows = answer?.getAsJsonArray("rows")?.map { it.asJsonObject } ?: emptyList()
                requests(listOf(render()))
            }
            UPDATE -> {
                saving = false
                if (answer == null) return requests(listOf(render(), Effect.ShowToast(ShowToastOp(message(result), ToastKind.DEFAULT))))
                saved = profile
                val profileJson = answer.get("profile")?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
                val payload = UserProfileEditorProfileUpdatePayload(
                    (answer.get("account_detail") ?: answer).toString(),
                    profileJson ?: fields().toString(),
                )
                requests(listOf(render(), Effect.UserProfileEditor(UserProfileEditorEffect.UpdateProfile(payload))))
            }
            else -> ByteArray(0)
        }
    }

    @Synchronized
    fun view(): UserProfileEditorViewModel {
        val first = listOf(
            row("avatar", "头像", UserProfileEditorRowKind.AVATAR, profile.avatar.orEmpty(),
                if (profile.avatar.isNullOrEmpty()) null else "", avatarUrl = profile.avatar),
            text("nickname", "昵称", profile.nickname),
            text("signature", "签名", profile.signature),
        )
        val options = optionRows.map { settings ->
            val id = settings.get("id").asString
            val pickerOptions = settings.getAsJsonArray("options")?.map {
                UserProfileEditorPickerOption(it.asJsonObject.get("id").asString, it.asJsonObject.get("title").asString)
            }.orEmpty()
            val selected = when (id) {
                "gender" -> profile.gender?.toString()
                "education" -> profile.education
                "career" -> profile.career
                else -> null
            }
            row(id, settings.get("title").asString, UserProfileEditorRowKind.OPTION, selected.orEmpty(),
                pickerOptions.firstOrNull { it.id == selected }?.title, pickerOptions, selected)
        }
        val birthday = profile.birthday?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(it * 1000)) }
        val birthdayRow = row("birthday", "生日", UserProfileEditorRowKind.BIRTHDAY, birthday.orEmpty(), birthday,
            timestamp = profile.birthday)
        return UserProfileEditorViewModel(
            listOf(UserProfileEditorSectionViewModel(first), UserProfileEditorSectionViewModel(options + birthdayRow)),
            loading, saving, !saving && profile != saved, false,
        )
    }

    private fun text(id: String, title: String, value: String) =
        row(id, title, UserProfileEditorRowKind.TEXT, value, value.ifEmpty { null })

    /** A row; a missing display text shows the placeholder 未设置. */
    private fun row(
        id: String, title: String, kind: UserProfileEditorRowKind, text: String, display: String?,
        pickerOptions: List<UserProfileEditorPickerOption> = emptyList(), selected: String? = null,
        avatarUrl: String? = null, timestamp: Long? = null,
    ) = UserProfileEditorRowViewModel(id, title, kind, text, display ?: "未设置", display == null, avatarUrl,
        pickerOptions, selected, timestamp)

    private fun edit(next: UserProfileEditorProfile): ByteArray {
        profile = next
        return requests(listOf(render()))
    }

    /** The update form: each field of the profile that is set, under the profile's names. */
    private fun fields() = JsonObject().apply {
        addProperty("nickname", profile.nickname)
        addProperty("signature", profile.signature)
        profile.gender?.let { addProperty("gender", it) }
        profile.birthday?.let { addProperty("birthday", it) }
        profile.email?.let { addProperty("email", it) }
        profile.education?.let { addProperty("education", it) }
        profile.career?.let { addProperty("career", it) }
        profile.avatar?.let { addProperty("avatar", it) }
    }

    private fun message(result: HttpResult): String = when (val error = (result as? HttpResult.Err)?.value) {
        is HttpError.Io -> error.value
        is HttpError.Url -> error.value
        HttpError.Timeout -> "请求超时"
        null -> "保存失败"
    }

    private fun render() = Effect.Render(RenderOperation)

    private fun http(method: String, path: String, body: String): Effect.Http {
        val serializer = BincodeSerializer()
        serializer.serialize_str(method)
        serializer.serialize_str(path)
        serializer.serialize_len(0)
        serializer.serialize_bytes(Bytes.valueOf(body.toByteArray()))
        return Effect.Http(HttpRequest.bincodeDeserialize(serializer.get_bytes()))
    }

    /** The effects as the core returns them: a list of requests; an HTTP request's id remembers what it asked. */
    private fun requests(effects: List<Effect>): ByteArray {
        val serializer = BincodeSerializer()
        effects.map { effect ->
            Request(nextId++, effect).also { if (effect is Effect.Http) pending[it.id] = effect.value.url }
        }.serialize(serializer) { it.serialize(serializer) }
        return serializer.get_bytes()
    }

    private companion object {
        const val SETTINGS = "/account/profile/editor/settings"
        const val UPDATE = "/account/update_profile/"
    }
}
