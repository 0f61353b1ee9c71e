package com.elneren.xiaoheihe.util

import com.elneren.xiaoheihe.utils.UserUtils

/** The signed-in account, as UserUtils stores it. */
class AccountManager private constructor() {
    fun isLoggedIn(): Boolean = UserUtils.isLoggedIn()

    companion object {
        private val instance = AccountManager()

        @JvmStatic
        fun getInstance(): AccountManager = instance
    }
}
