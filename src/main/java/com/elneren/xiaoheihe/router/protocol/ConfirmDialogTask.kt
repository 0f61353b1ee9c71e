/*
 * Builds and shows, as a Runnable, a confirm dialog described by a web protocol object. It reads
 * the title, desc, an optional span_list, the confirm and cancel labels and the show_input flag,
 * and wires ConfirmClickListener and ConfirmCancelListener to the buttons. One EditText is shared
 * with the confirm listener so it can read the typed text. When priority_on_conflict is set, the
 * dialog takes part in ViewPriorityManager: it is skipped if canShow refuses the priority,
 * registered with addShowing before it is shown, and released by DialogDismissListener when it
 * closes.
 */
package com.elneren.xiaoheihe.router.protocol

import com.elneren.xiaoheihe.abtest.ABTestUtils
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.RelativeLayout
import com.elneren.hbcommon.base.BaseActivity
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbcommon.view.CommonAlertDialog
import com.elneren.hbuikit.bean.param.UiKitSpanObj
import com.elneren.hbutils.utils.PriorityParser
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.module.webview.WebActionHelper
import com.elneren.xiaoheihe.utils.viewprioritymanager.ViewPriorityManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public class ConfirmDialogTask(
    private val obj: WebProtocolObj,
    private val context: Context,
    private val handler: IxrilinWebProtocolHandler,
    private val callback: WebActionHelper,
    private val view: WebView
) : Runnable {
    override fun run() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 58649, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        val priorityOnConflictStr: String? = obj.valueOf("priority_on_conflict")
        // The parsed value is also handed to DialogDismissListener when the string is empty, so
        // removeShowing runs on dismiss in both cases.
        val priority: Int = PriorityParser.parseInt(priorityOnConflictStr)
        // Without a priority string the dialog always proceeds. With one, it proceeds only if
        // canShow accepts the parsed priority; otherwise run returns and nothing is shown.
        if (StringUtils.isEmpty(priorityOnConflictStr)
            || ViewPriorityManager.canShow(priority)
        ) {

            // The context is cast to BaseActivity here and again before show, so this task needs
            // an activity context. The priority is registered only while the activity is not
            // finishing, which matches the check made before show.
            if (!StringUtils.isEmpty(priorityOnConflictStr) && !(context as BaseActivity).isFinishing) {
                ViewPriorityManager.addShowing(priority)
            }

            val desc = obj.valueOf("desc")
            val builder: CommonAlertDialog.Builder =
                CommonAlertDialog.Builder(context).setTitle(obj.valueOf("title"))
            val text: EditText = EditText(context)
            var spannable: SpannableStringBuilder? = null
            // Span descriptions are built only while this AB flag is off. When the flag is on or
            // span_list is absent, spannable stays null and the plain desc is used.
            if (!ABTestUtils.getBoolean("improve_ab_testdisable_cancel_follow_check")) {
                obj.listOf("span_list", UiKitSpanObj::class.java)?.let {
                    spannable = IxrilinWebProtocolHandler.buildSpanDesc(handler, context, desc, it)
                }
            }

            if (spannable != null) {
                builder.setSpanMessage(spannable)
            } else {
                builder.setMessage(desc)
            }

            // Each button is added only when its label is non-empty, so a protocol with neither
            // confirm nor cancel gives a dialog without buttons.
            if (!StringUtils.isEmpty(obj.valueOf("confirm"))) {
                builder.setPositiveButton(obj.valueOf("confirm"), ConfirmClickListener(obj, callback, text, context, handler, view))
            }
            if (!StringUtils.isEmpty(obj.valueOf("cancel"))) {
                builder.setNegativeButton(obj.valueOf("cancel"), ConfirmCancelListener(obj, handler, context, view, callback))
            }
            // The EditText is created for every dialog but attached only when show_input is
            // exactly "true".
            if ("true" == obj.valueOf("show_input")) {
                // The height is then fixed to 40dp below.
                val layoutParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.leftMargin = ViewUtils.dp2px(context, 14.0f)
                layoutParams.rightMargin = ViewUtils.dp2px(context, 14.0f)
                layoutParams.topMargin = ViewUtils.dp2px(context, 20.0f)
                layoutParams.bottomMargin = ViewUtils.dp2px(context, 23.0f)
                layoutParams.height = ViewUtils.dp2px(context, 40.0f)
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                text.setGravity(Gravity.CENTER)
                text.setLayoutParams(layoutParams)
                text.setTextSize(14.0f)
                text.setSingleLine()
                text.setHint(obj.valueOf("placeholder"))
                text.setBackgroundResource(R.color.general_color_bg_4_day_night)
                builder.setView(text)
            }
            // The dismiss listener is set before show, so every dialog that is shown releases its
            // priority when it closes.
            builder.setOnDismissListener(DialogDismissListener(priority))
            if (!(context as BaseActivity).isFinishing) {
                builder.show()
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
