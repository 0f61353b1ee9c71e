/*
 * Wraps a lambda with no arguments as a click listener and runs it on each click, whatever the
 * view.
 */
package com.elneren.xiaoheihe.module.account

import android.view.View

/**
 * 回调点击监听器
 */
internal class InvokeClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        action.invoke()
    }
}
