/*
 * Shows the hot-ranking screen for two router paths by hosting a HotRankNewsFragment in the
 * fragment container. createIntent stores the path extra that installViews later reads.
 * installViews adds a new fragment only when the container does not already hold a ranking page,
 * so a restored page is kept.
 */
package com.elneren.xiaoheihe.module.bbs

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.elneren.hbcommon.base.BaseActivity
import com.elneren.feature.feeds.HotRankNewsFragment
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.router.interceptors.RouterInterceptor
import com.elneren.xiaoheihe.databinding.ActivityHotNewsBinding
import kotlin.jvm.JvmStatic
import com.sankuai.waimai.router.annotation.RouterUri

@RouterUri(interceptors = [RouterInterceptor::class], path = ["/home/rank_single", "/home/news/rank"])
class HotNewsActivity : BaseActivity() {

    companion object {

        /**
         * Extra key written by createIntent and read back in installViews.
         */
        const val ROUTER_PATH_KEY = "router_path"

        @JvmStatic
        fun createIntent(context: Context?, path: String?): Intent {

            val intent: Intent = Intent(context, HotNewsActivity::class.java)
            // A null path is stored as-is and later resolves to the single-rank path.
            intent.putExtra(ROUTER_PATH_KEY, path)
            return intent
        }
    }

    override fun installViews() {
        val binding = ActivityHotNewsBinding.inflate(mInflater)
        setContentView(binding.root)

        mTitleBar.setTitle("黑盒热榜")

        // Reuse an existing ranking page, otherwise add the one matching the router path.
        val foundFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // A fragment of any other type counts as absent, so a ranking page is still added.
        var fragment: Fragment? = if (foundFragment is HotRankNewsFragment) foundFragment else null
        // A missing extra falls back to the single-rank path.
        val path = intent.getStringExtra(ROUTER_PATH_KEY) ?: "/home/rank_single"
        if (fragment == null) {
            if ("/home/rank_single" == path) {
                fragment = HotRankNewsFragment.newInstance()
            } else if ("/home/news/rank" == path) {
                fragment = HotRankNewsFragment.newInstance()
            }
            // Any other path, such as "/x", leaves fragment null, so nothing is added and the
            // container stays empty.
            fragment?.let {
                // Set before the commit, so the page is marked visible when attached.
                it.userVisibleHint = true
            }
            fragment?.let {
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_container, it)
                    .commit()
            }

        }
    }
}
