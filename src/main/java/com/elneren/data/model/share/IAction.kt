package com.elneren.data.model.share

import android.content.Context
import com.google.gson.JsonObject

/**
 * What an entry of the share sheet does: share to a channel ([ShareAction]) or act inside the app
 * ([LocalAction], handled by the local channel whose target is its [actionTag]).
 */
sealed interface IAction {
    val actionTag: String

    /** The apps a post, page or image can be shared to. */
    enum class ShareAction : IAction {
        WEIXIN, QQ, WEIXIN_CIRCLE, QZONE, BYTEDANCE;

        override val actionTag: String get() = name
    }

    sealed class LocalAction(override val actionTag: String) : IAction

    /** A moderator action; [key] names it to the server. */
    data class PermsAction(val key: String) : LocalAction(key)

    /** An action the host page handles itself, by name. */
    data class CustomAction(val name: String) : LocalAction(name)

    data class CopyAction(val content: String, val source: String?, val extra: JsonObject?) : LocalAction("Copy")

    data class SaveToDeviceAction(val filePath: String?, val src: String?, val addition: JsonObject?) : LocalAction("SaveToDevice")

    data class DeleteAction(val linkId: String?) : LocalAction("Delete")

    class AddExpressionAction : LocalAction("AddExpression")

    data class PublishAction(val activity: Context, val source: String?) : LocalAction("Publish")

    data class PrivaterAction(val activity: Context, val content: String?, val contentType: String?, val extra: String?, val obj: String? = null) :
        LocalAction("Privater")

    object ForwardAction : LocalAction("Forward")
    object ReportAction : LocalAction("Report")
    object ChangeTopAction : LocalAction("ChangeTop")
    object EditAction : LocalAction("Edit")
    object PermissionSettingAction : LocalAction("PermissionSetting")
    object ClearScreenAction : LocalAction("ClearScreen")
    object NegativeFeedbackAction : LocalAction("NegativeFeedback")
    object Feedback : LocalAction("Feedback")
    object BlockAction : LocalAction("Block")
    object ProtocolAction : LocalAction("Protocol")
}
