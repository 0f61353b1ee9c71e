package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity

/**
 * A page of one list of the market (TradeItemListFragment): its title, the list's kind and filter come with the
 * intent (tradeListIntent).
 */
open class TradeListActivity : BaseActivity() {
    override fun installViews() {
        setContentView(R.layout.layout_sample_fragment_container)
        mTitleBar.setTitle(intent.getStringExtra("title"))
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val fragment = TradeItemListFragment.newInstance(intent.getStringExtra("kind") ?: "", intent.getStringExtra("filter"))
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }
}

fun tradeListIntent(context: Context, page: Class<out TradeListActivity>, title: String, kind: String, filter: String?): Intent =
    Intent(context, page).putExtra("title", title).putExtra("kind", kind).putExtra("filter", filter)
