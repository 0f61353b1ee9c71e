package com.elneren.hbcommon.view

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** The app's dialogs: [AlertDialogBuilder] builds a plain alert (message, buttons). */
object HBDialog {
    class AlertDialogBuilder(context: Context) : AlertDialog.Builder(context)
}
