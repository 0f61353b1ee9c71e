package com.elneren.xiaoheihe.module.recycle.ui

import android.content.Context
import android.content.Intent
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity

/** The trade-in centre's screen: 卡带回收, its orders (订单), and the centre (CassetteRecycleDiscoveryFragment). */
class CassetteRecycleDiscoveryActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, CassetteRecycleDiscoveryActivity::class.java)
    }

    override fun installViews() {
        setContentView(R.layout.layout_sample_fragment_container)
        mTitleBar.setTitle("卡带回收")
        mTitleBar.setAction("订单")
        mTitleBar.setActionOnClickListener { startActivity(CassetteOrderListActivity.getIntent(mContext, 4)) }
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, CassetteRecycleDiscoveryFragment()).commit()
        }
    }
}
