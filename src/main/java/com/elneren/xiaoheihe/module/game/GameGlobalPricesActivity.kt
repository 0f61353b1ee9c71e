/*
 * Hosts the global price comparison screen: getIntent packs a Steam app ID and platform into
 * extras, and installViews reads them back to create GameGlobalPricesFragment in the container
 * only when none is attached yet. The close view goes through the normal back handling.
 */
package com.elneren.xiaoheihe.module.game

import android.content.Context
import android.content.Intent
import android.view.View
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.moduleview.common.swipebacklayout.BaseTranspantSwipeBackActivity

/**
 * 全境比价Activity
 */
class GameGlobalPricesActivity : BaseTranspantSwipeBackActivity() {

    companion object {
        /**
         * Extra keys shared by getIntent and installViews, so both sides must use the same
         * strings.
         */
        private const val ARG_STEAM_APP_ID = "steam_appid"
        private const val ARG_PLATFORM = "platform"

        /**
         * 创建Intent
         * @param context 上下文
         * @param steamAppId Steam AppID
         * @param platform 平台标识
         * @return Intent
         */
        @JvmStatic
        fun getIntent(context: Context, steamAppId: String?, platform: String?): Intent {
            val intent = Intent(context, GameGlobalPricesActivity::class.java)
            intent.putExtra(ARG_STEAM_APP_ID, steamAppId)
            intent.putExtra(ARG_PLATFORM, platform)
            return intent
        }
    }

    override fun installViews() {
        setContentView(R.layout.activity_transpant_swipe_back)
        super.installViews()

        val steamAppId = intent.getStringExtra(ARG_STEAM_APP_ID)
        val platform = intent.getStringExtra(ARG_PLATFORM)

        // After the activity is recreated, the fragment manager restores the existing fragment, so
        // this check keeps a second copy from being added; null extras are passed on unchanged.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) as GameGlobalPricesFragment? == null) {
            val fragment = GameGlobalPricesFragment.newInstance(steamAppId, platform)
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
        }

        // Close按钮逻辑
        findViewById<View>(R.id.vg_close)?.setOnClickListener {
            onBackPressed()
        }
    }
}
