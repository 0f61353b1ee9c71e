/*
 * Callback that starts TradeAutoGetInfoActivity for a result with the with-key type, tagged with
 * the request code the settings activity keeps for this flow.
 */
package com.elneren.xiaoheihe.module.trade

internal class AutoGetWithKeyLauncher(private val owner: TradeAccountSettingActivity) :
    () -> Unit {
    override fun invoke() {
        launchAutoGet()
    }

    private fun launchAutoGet() {
        owner.mContext.startActivityForResult(
            TradeAutoGetInfoActivity.createIntent(owner.mContext, TradeAutoGetInfoActivity.autoGetWithKeyType()),
            TradeAccountSettingActivity.autoGetWithKeyRequestCode()
        )
    }
}
