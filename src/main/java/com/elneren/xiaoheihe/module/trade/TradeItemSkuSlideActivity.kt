package com.elneren.xiaoheihe.module.trade

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.utils.NumberUtils

/** Items of a list side by side: each sku's page (TradeSkuInfoFragment), swiped, from the one at index. */
class TradeItemSkuSlideActivity : BaseActivity() {
    companion object {
        const val ARG_SKU_IDS = "sku_ids"
        const val ARG_INDEX = "index"

        @JvmStatic
        fun getIntent(context: Context, skuIds: ArrayList<String>, index: String?, offset: String?, data: String?, from: Int): Intent {
            return Intent(context, TradeItemSkuSlideActivity::class.java)
                .putStringArrayListExtra(ARG_SKU_IDS, skuIds)
                .putExtra(ARG_INDEX, NumberUtils.parseInt(index))
        }
    }

    override fun installViews() {
        setContentView(R.layout.layout_sample_vp)
        val skuIds = intent.getStringArrayListExtra(ARG_SKU_IDS) ?: arrayListOf()
        val viewPager = findViewById<ViewPager>(R.id.vp)!!
        viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment =
                TradeSkuInfoFragment.newInstance(skuIds[position])

            override fun getCount(): Int = skuIds.size
        }
        viewPager.currentItem = intent.getIntExtra(ARG_INDEX, 0)
    }
}
