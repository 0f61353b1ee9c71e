/*
 * Shows a player's per-map statistics in three swipeable tabs: all maps, attacker side and
 * defender side. installViews reads the player id, builds an empty pager, shows the loading state
 * and starts the request. The result arrives on the main thread, where onGetCompleted fills
 * mFragmentList, refreshes the adapter, binds the title-bar tab strip and reveals the content.
 * mFragmentList is state shared with the adapter, which reads it on every count or item lookup, so
 * it must be filled before notifyDataSetChanged.
 */
package com.elneren.xiaoheihe.module.game.r6

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerMapDataObj
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerMapsObj
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ApiService
import com.elneren.xiaoheihe.network.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class R6PlayerMapsActivity : BaseActivity() {
    /**
     * Backing list for the pager adapter. It starts empty, so the pager shows no pages until a
     * response is handled, and it is cleared and rebuilt on each result.
     */
    private val mFragmentList: ArrayList<Fragment> = ArrayList<Fragment>()

    /**
     * Set in installViews from the intent extra. It is "" when the extra is absent or was passed
     * as null through getIntent.
     */
    private lateinit var mPlayerId: String
    private lateinit var mViewPager: ViewPager
    private lateinit var mSlidingTabLayout: SlidingTabLayout
    private lateinit var mPagerAdapter: PagerAdapter


    /**
     * Runs the request on the io scheduler and delivers the result on the main thread. The
     * subscription goes to addDisposable. Both callbacks return early when isActive is false, so a
     * late response neither reaches the base observer nor touches views.
     */
    private fun getR6PlayerMapsData() {
        val apiService: ApiService = ApiClient.getApi()
        addDisposable(
                apiService.getR6PlayerMaps(
                        mPlayerId
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : ResultObserver<Result<R6PlayerMapsObj>>() {
                            override fun onNext(result: Result<R6PlayerMapsObj>) {
                                if (!isActive) {
                                    return
                                }
                                super.onNext(result)
                                // getResult may be null. In that case onGetCompleted adds no
                                // pages.
                                onGetCompleted(result.getResult())
                            }

                            override fun onError(e: Throwable) {
                                if (!isActive) {
                                    return
                                }
                                super.onError(e)
                                showError()
                            }
                        })
        )
    }

    /**
     * Must run after setContentView, because it looks the pager up in the inflated layout. It must
     * also run before the request starts, because onGetCompleted uses mPagerAdapter and
     * mSlidingTabLayout.
     */
    private fun initViewPager() {
        mViewPager = findViewById(R.id.vp) as ViewPager
        mSlidingTabLayout = mTitleBar.getTitleTabLayout()

        // 1: only the current fragment is resumed
        mPagerAdapter = object : FragmentStatePagerAdapter(
                supportFragmentManager,
                1
        ) {
            override fun getCount(): Int = mFragmentList.size

            override fun getItem(position: Int): Fragment = mFragmentList.get(position)
        }

        // A limit of 2 keeps pages up to two positions away alive. With the three tabs built here,
        // pages 1 and 2 stay in memory while page 0 is shown, so swiping never recreates them.
        mViewPager.setOffscreenPageLimit(2)
        mViewPager.setAdapter(mPagerAdapter)
    }

    private fun onGetCompleted(obj: R6PlayerMapsObj?) {
        // The tab order matches the order the fragments are added below: all maps, attacker,
        // defender.
        val titles = arrayOf("全部地图", "进攻方", "防守方")
        mFragmentList.clear()
        obj?.let {
            mFragmentList.add(R6PlayerMapsFragment.newInstance(it.all as ArrayList<R6PlayerMapDataObj>, mPlayerId))
            mFragmentList.add(R6PlayerMapsFragment.newInstance(it.attacker as ArrayList<R6PlayerMapDataObj>, mPlayerId))
            mFragmentList.add(R6PlayerMapsFragment.newInstance(it.defender as ArrayList<R6PlayerMapDataObj>, mPlayerId))
        }

        // Notifies after the list is rebuilt, so the adapter reports the new page count before the
        // tab strip is bound to the pager.
        mPagerAdapter.notifyDataSetChanged()

        mSlidingTabLayout.setViewPager(mViewPager, titles)

        mSlidingTabLayout.setVisibility(View.VISIBLE)
        mTitleBar.showTitleTabLayout()
        mTitleBarDivider.setVisibility(
                View.VISIBLE
        )

        showContentView()
    }

    override fun installViews() {
        setContentView(R.layout.layout_sample_vp)
        mPlayerId = intent.getStringExtra(ARG_PLAYER_ID) ?: ""

        initViewPager()

        // The loading state stays until onGetCompleted calls showContentView or onError calls
        // showError.
        showLoading()
        getR6PlayerMapsData()
    }

    companion object {
        private const val ARG_PLAYER_ID: String = "player_id"

        @JvmStatic
        fun getIntent(context: Context?, playerId: String?): Intent {
            val intent = Intent(context, R6PlayerMapsActivity::class.java)
            intent.putExtra(ARG_PLAYER_ID, playerId)

            return intent
        }
    }
}
