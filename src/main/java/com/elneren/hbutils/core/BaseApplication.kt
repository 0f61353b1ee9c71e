package com.elneren.hbutils.core

import android.content.Context
import com.elneren.xiaoheihe.app.IxriLinApplication

/** The application context for the libraries that take it from here. */
object BaseApplication {
    @JvmStatic
    fun getContext(): Context = IxriLinApplication.getInstance()
}
