/*
 * Shows a player's weapon statistics as swipeable tabs whose titles come from the response, not
 * from fixed strings. installViews reads the player id, builds an empty pager, shows the loading
 * state and starts the request. On the main thread, onGetCompleted turns the filter entries into
 * tab titles and adds up to two pages: a detail page and a by-class page. It then refreshes the
 * adapter, binds the title-bar tab strip and reveals the content. mFragmentList is shared with the
 * adapter, which reads it on every count or item lookup.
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
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerAllWeaponsObj
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ApiService
import com.elneren.xiaoheihe.network.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class R6PlayerWeaponsActivity : BaseActivity() {
    /**
     * Adapter backing list. It holds no pages before a response and at most two after one, rebuilt
     * on each result.
     */
    private val mFragmentList: ArrayList<Fragment> = ArrayList<Fragment>()

    /**
     * Set in installViews from the intent extra. It is "" when the extra is missing or was given
     * as null.
     */
    private lateinit var mPlayerId: String
    private lateinit var mViewPager: ViewPager
    private lateinit var mSlidingTabLayout: SlidingTabLayout
    private lateinit var mPagerAdapter: PagerAdapter

    /**
     * Same flow as the maps screen: io scheduler for the request, main thread for delivery, and
     * early returns when isActive is false, so nothing runs after the screen is inactive.
     */
    private fun getR6PlayerWeaponsData() {
        val apiService: ApiService = ApiClient.getApi()
        addDisposable(
                apiService.getR6PlayerWeapons(
                        mPlayerId
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : ResultObserver<Result<R6PlayerAllWeaponsObj>>() {
                            override fun onNext(result: Result<R6PlayerAllWeaponsObj>) {
                                if (!isActive) {
                                    return
                                }
                                super.onNext(result)
                                // A null result leaves the title list and the page list empty.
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

        // Pages within two positions of the current one stay alive, so both of the at most two
        // pages are always kept.
        mViewPager.setOffscreenPageLimit(2)
        mViewPager.setAdapter(mPagerAdapter)
    }

    /**
     * Titles and pages are built independently. Titles follow the order of filter, and pages come
     * from whichever of infoDetail and infoByClass are non-null. So tab i gets the i-th non-null
     * filter text.
     */
    private fun onGetCompleted(allweapons: R6PlayerAllWeaponsObj?) {
        val titles: MutableList<String> = ArrayList()
        // Entries whose text is null are skipped. For example, filter texts [A, null, B] give the
        // titles [A, B].
        allweapons?.filter?.let {
            it.forEach { keyDesc ->
                keyDesc.text?.let { text ->
                    titles.add(text)
                }
            }
        }

        mFragmentList.clear()
        // The detail page is added first, so it is tab 0 when present. If infoDetail is null, the
        // by-class page moves to position 0.
        allweapons?.infoDetail?.let {
            mFragmentList.add(R6PlayerWeaponsFragment.newInstance(it, mPlayerId))
        }
        allweapons?.infoByClass?.let {
            mFragmentList.add(R6PlayerWeaponsCategoryFragment.newInstance(it, mPlayerId ?: ""))
        }


        // Notifies after rebuilding the list, so the adapter's new count is in place before the
        // tab strip binds to the pager.
        mPagerAdapter.notifyDataSetChanged()

        mSlidingTabLayout.setViewPager(mViewPager, titles.toTypedArray())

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

        showLoading()
        // The loading state stays until onGetCompleted shows the content or onError calls
        // showError.
        getR6PlayerWeaponsData()
    }

    companion object {
        private const val ARG_PLAYER_ID: String = "player_id"

        @JvmStatic
        fun getIntent(context: Context?, playerId: String?): Intent {
            val intent = Intent(context, R6PlayerWeaponsActivity::class.java)
            intent.putExtra(ARG_PLAYER_ID, playerId)

            return intent
        }
    }
}
