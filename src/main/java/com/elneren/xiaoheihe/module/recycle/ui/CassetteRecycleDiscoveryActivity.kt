package com.elneren.xiaoheihe.module.recycle.ui

import android.content.Context
import android.content.Intent
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity

/**
 * The trade-in centre's screen: 卡带回收, the centre (CassetteRecycleDiscoveryFragment), its orders (订单, the
 * 待发货 tab), its help page and its menu.
 */
class CassetteRecycleDiscoveryActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, CassetteRecycleDiscoveryActivity::class.java)
    }

    override fun installViews() {
        setContentView(R.layout.layout_sample_fragment_container)
        mTitleBar.setTitle("卡带回收")
        var fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as CassetteRecycleDiscoveryFragment?
        if (fragment == null) {
            fragment = CassetteRecycleDiscoveryFragment()
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
        mTitleBar.setAction("订单")
        mTitleBar.setActionOnClickListener(OrderListClickListener(fragment))
        mTitleBar.setActionIcon(R.drawable.ic_appbar_customer_service)
        mTitleBar.setActionIconOnClickListener(HelpClickListener(fragment))
        fragment.initTitle(mTitleBar)
    }
}
