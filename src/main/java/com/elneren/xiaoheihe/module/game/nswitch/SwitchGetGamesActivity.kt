package com.elneren.xiaoheihe.module.game.nswitch

import com.elneren.xiaoheihe.base.BaseActivity

/**
 * Stand-in for the Switch games import: the real page signs in to the console maker's account site
 * and reports the account's purchases, a sign-in service that is not rebuilt here. It closes at
 * once, so that the Switch page goes on as after an import (it asks the server for the upload state).
 */
class SwitchGetGamesActivity : BaseActivity() {
    override fun installViews() {
        super.installViews()
        finish()
    }
}
