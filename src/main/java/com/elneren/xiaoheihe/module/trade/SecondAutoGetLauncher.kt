/*
 * Callback that starts TradeAutoGetInfoActivity for a result with the second auto-get type and the
 * matching request code from the settings activity.
 */
package com.elneren.xiaoheihe.module.trade

internal class SecondAutoGetLauncher(private val owner: TradeAccountSettingActivity) : () -> Unit {
    override fun invoke() {
        launchAutoGet()
    }

    private fun launchAutoGet() {
        owner.mContext.startActivityForResult(
            TradeAutoGetInfoActivity.createIntent(owner.mContext, TradeAutoGetInfoActivity.secondAutoGetType()),
            TradeAccountSettingActivity.secondAutoGetRequestCode()
        )
    }
}
