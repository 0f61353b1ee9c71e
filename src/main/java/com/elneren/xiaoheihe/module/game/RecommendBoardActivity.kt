/*
 * Hosts a RecommendBoardFragment under a titled bar. installViews sets the title, creates the
 * fragment and adds it to multi_status_view_container in a single committed transaction.
 */
package com.elneren.xiaoheihe.module.game

import com.elneren.hbcommon.base.BaseActivity
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.module.mall.recommendboard.RecommendBoardFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.hbcommon.analytics.PageRoute

@PageRoute(path = "/game/comment_recommend_ind")
class RecommendBoardActivity : BaseActivity() {

    private var fragment: RecommendBoardFragment? = null

    companion object {
        // Robust hot-patch redirect
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun installViews() {
        val onComplete = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 44643, arrayOf(), Void.TYPE)
        if (onComplete.isSupported) {
            return
        } else {
            mTitleBar.setTitle("安利墙")
            fragment = RecommendBoardFragment()
            // The fragment is added rather than replaced, so each call to installViews puts one
            // more instance into the container.
            supportFragmentManager.beginTransaction().add(R.id.multi_status_view_container, fragment!!)
                .commit()
        }
    }
}
