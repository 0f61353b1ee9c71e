package com.elneren.xiaoheihe.module.account.async.authenticator

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2
import com.elneren.xiaoheihe.utils.UserUtils

/**
 * The app's entry in the system's accounts: adding an account opens the login screen; another
 * app asking for a token gets the logged-in user's, or the login screen when nobody is logged in.
 */
class UserAccountAuthenticator(private val context: Context) : AbstractAccountAuthenticator(context) {

    private fun loginIntent(response: AccountAuthenticatorResponse?): Bundle = Bundle().apply {
        putParcelable(AccountManager.KEY_INTENT, Intent(context, RegisterOrLoginActivityV2::class.java)
            .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response))
    }

    override fun addAccount(response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?,
                            requiredFeatures: Array<out String>?, options: Bundle?): Bundle = loginIntent(response)

    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account, authTokenType: String?,
                              options: Bundle?): Bundle {
        if (!UserUtils.isLoggedIn()) return loginIntent(response)
        return Bundle().apply {
            putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
            putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
            putString(AccountManager.KEY_AUTHTOKEN, UserUtils.getUserToken())
        }
    }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null

    override fun getAuthTokenLabel(authTokenType: String?): String? = null

    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?,
                                   options: Bundle?): Bundle? = null

    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle =
        Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false) }
}
