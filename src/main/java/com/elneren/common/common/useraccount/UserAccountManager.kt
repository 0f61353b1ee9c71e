package com.elneren.common.common.useraccount

import com.elneren.xiaoheihe.utils.UserUtils
import javax.inject.Inject
import javax.inject.Singleton

/** The signed-in account, as the app's stores key their data by it. */
@Singleton
class UserAccountManager @Inject constructor() {
    /** Null when nobody is logged in. */
    fun getUserId(): String? = UserUtils.getUserId()
}
