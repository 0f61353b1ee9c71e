/*
 * Stores small key-value strings as user data on one device account, whose type comes from a
 * string resource, through the platform AccountManager. Callers get a single shared instance from
 * obtainInstance. The account is found or created lazily on the first read, write or removal.
 * Those methods turn any thrown error into the default value or false.
 */
package com.elneren.common.common

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context

class UnifiedAccountManagementUtils private constructor(context: Context, private val accountName: String) {
    companion object {
        const val newlyRegisteredUserMockKey = "newly_registered_user_mock"
        const val umengChannelKey = "umeng_channel"
        const val deviceUuidKey = "device_uuid"

        private const val TAG = "AccountHelper"

        @Volatile
        private var instance: UnifiedAccountManagementUtils? = null

        /**
         * 始终返回 null
         */
        @Suppress("unused")
        @JvmStatic
        fun readUserData(context: Context, key: String): String? {
            return null
        }

        /**
         * 获取这个类的单例对象
         */
        @JvmStatic
        fun obtainInstance(context: Context, accountName: String): UnifiedAccountManagementUtils {
            // Only the first call's context and accountName are used. Every later call returns
            // that same object, whatever it passes.
            return instance ?: synchronized(this) {
                instance ?: UnifiedAccountManagementUtils(context, accountName).also { instance = it }
            }
        }
    }

    private val appContext = context.applicationContext
    private val accountManagerLazy = lazy {
        AccountManager.get(appContext)
    }
    private val accountType = context.getString(R.string.user_account_sync_type)
    private val accountLazy = lazy {
        getOrCreateAccount()
    }
    private val account get() = accountLazy.value
    private val accountManager get() = accountManagerLazy.value

    /**
     * 创建账户
     */
    private fun getOrCreateAccount(): Account {
        // If accounts of this type already exist, the first one is reused even when its name
        // differs from accountName.
        val accounts = accountManager.getAccountsByType(accountType)
        return if (accounts.isNotEmpty()) {
            accounts[0]
        } else {
            val newAccount = Account(accountName, accountType)
            if (accountManager.addAccountExplicitly(newAccount, null, null)) {
                newAccount
            } else {
                // Each accessor catches this exception, so the caller gets the default value or
                // false.
                throw IllegalStateException("Failed to create account. Ensure AuthenticatorService is declared in AndroidManifest.xml")
            }
        }
    }

    /**
     * 获取数据，如果没写入过值会返回 @defaultValue 的值
     */
    fun getUserDataOrDefault(key: String, defaultValue: String? = null): String? {
        return try {
            // A key that was never written, or was cleared by removeUserData, gives null here and
            // so falls back to the default.
            accountManager.getUserData(account, key) ?: defaultValue
        } catch (e: Throwable) {
            defaultValue
        }
    }

    /**
     * 写入数据
     */
    fun setUserData2(key: String, value: String): Boolean {
        return try {
            accountManager.setUserData(account, key, value)
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 删除 key 的数据
     */
    fun removeUserData(key: String): Boolean {
        return try {
            accountManager.setUserData(account, key, null)
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 删除在AccountManager端存储的账号
     */
    fun removeAccount(): Boolean {
        return try {
            accountManager.removeAccountExplicitly(account)
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 查询key是否存储过
     */
    fun hasUserData(key: String): Boolean {
        // A null default is passed, so any stored value, even an empty string, counts as present.
        return getUserDataOrDefault(key) != null
    }

    /**
     * check account是否也存储过
     */
    fun hasAccounts(): Boolean {
        // This queries the AccountManager directly rather than through account, so it never
        // creates an account, and errors from the query reach the caller.
        return accountManager.getAccountsByType(accountType).isNotEmpty()
    }
}
