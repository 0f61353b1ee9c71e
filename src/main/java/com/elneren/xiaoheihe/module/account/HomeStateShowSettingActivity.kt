/*
 * Hosts the account settings screen. createIntent builds the intent that opens this activity.
 * installViews overrides a base class hook: it inflates a single fragment container, sets the
 * title, shows the inherited title bar divider and adds one AccountSettingsFragment. Both methods
 * first let an installed Robust patch replace their body.
 */
package com.elneren.xiaoheihe.module.account

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.fragment.app.Fragment
import com.elneren.hbcommon.base.BaseActivity
import com.elneren.xiaoheihe.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class HomeStateShowSettingActivity : BaseActivity() {
    companion object {
        /**
         * The nullable context goes straight to the Intent constructor; a patched result replaces
         * the returned intent entirely.
         */
        fun createIntent(context: Context?): Intent {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(context), this, changeQuickRedirect, false, 29781,
                arrayOf<Class<*>?>(Context::class.java), Intent::class.java
            )
            if (result.isSupported) {
                return result.result as Intent
            }
            return Intent(context, HomeStateShowSettingActivity::class.java)
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun installViews() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 29780, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        this.setContentView(R.layout.layout_sample_fragment_container)
        mTitleBar.setTitle(R.string.home_state_show_settings)
        mTitleBarDivider.visibility = View.VISIBLE
        // Gives the container an opaque white background.
        findViewById<View>(R.id.fragment_container).background = ColorDrawable(getColor(R.color.white))
        // After recreation, for example on rotation, the fragment manager restores the earlier
        // fragment into the container. Checking first avoids stacking a second
        // AccountSettingsFragment on top of it.
        val current = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (current is AccountSettingsFragment) {
            // Do nothing
        } else {
            val fragment: Fragment = AccountSettingsFragment.create()
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment).commit()
        }
    }
}
