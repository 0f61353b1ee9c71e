/*
 * Shows the recommend-board fragment as a routed screen. installViews sets an empty FrameLayout as
 * the content, sets the title bar, then creates the fragment and commits it.
 */
package com.elneren.xiaoheihe.bean.recommend

import com.elneren.hbcommon.base.BaseActivity
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.module.mall.recommendboard.RecommendBoardFragment
import com.sankuai.waimai.router.annotation.RouterUri

/**
 * 安利墙
 */
@RouterUri(path = ["/game/comment_recommend_ind"])
class RecommendBoardActivity : BaseActivity() {

    private var mFragment: RecommendBoardFragment? = null

    override fun installViews() {
        setContentView(android.widget.FrameLayout(this))
        mTitleBar.setTitle("安利墙")
        mFragment = RecommendBoardFragment()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The fragment goes into the view with id multi_status_view_container, not into the
        // FrameLayout from above, which gets no id here.
        fragmentTransaction.add(R.id.multi_status_view_container, mFragment!!).commit()
    }
}
