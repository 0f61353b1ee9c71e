/*
 * Links a confirm/cancel dialog to the adapter. Confirming sends a delete intent for the stored
 * comment id. Either choice then dismisses the dialog.
 */
package com.elneren.xiaoheihe.module.bbs.adapter

import android.app.Dialog
import com.elneren.xiaoheihe.view.DialogActionListener
import com.elneren.xiaoheihe.module.bbs.CommentIntent

/**
 * 楼中楼评论删除确认对话框回调。
 * Confirmation dialog callback for deleting a floor comment.
 */
internal class DeleteCommentDialogListener(
    private val adapter: CommentAdapterV2,
    private val floorCommentCommentId: String
) : DialogActionListener {
    override fun onConfirm(dialog: Dialog) {
        adapter.onUserIntent(CommentIntent.DeleteComment(commentId = floorCommentCommentId, false))
        // Dismissal comes after the intent, so the dialog closes only once the delete request has
        // been handed to the adapter.
        dialog.dismiss()
    }

    override fun onCancel(dialog: Dialog) {
        dialog.dismiss()
    }
}
