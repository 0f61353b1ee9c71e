/*
 * Shows one paged Xbox list, either screenshots or games, inside a single fragment container, with
 * the kind chosen by the type extra. installViews reads the intent extras, finds or creates the
 * matching fragment, sets the title and then requests the first page. The Refreshable callbacks
 * all lead into getData, which picks the screenshot or game request from mType. Both request paths
 * share mOffset: a refresh resets it to 0, each non-null result raises it by the page size of 30,
 * and the items go to the fragment through setData or addData.
 */
package com.elneren.xiaoheihe.module.game.xbox

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.xbox.XboxGameInfoWrapper
import com.elneren.xiaoheihe.bean.game.xbox.XboxScreenShotInfoWrapper
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class XboxInfoListActivity : BaseActivity(), Refreshable {
    /**
     * Account id sent with both list requests and given to the game fragment; null when the intent
     * lacks the extra.
     */
    private var mXUID: String? = null
    /**
     * Only "screenshot" selects the screenshot list; any other value, null included, selects the
     * game list, its fragment and its title.
     */
    private var mType: String? = null
    /**
     * Holds whichever list fragment initFragment found or created; every cast below assumes it
     * matches mType.
     */
    private var mFragment: Fragment? = null
    /**
     * Offset of the next page to request, e.g. 0, then 30, then 60 as pages arrive.
     */
    private var mOffset = 0
    /**
     * 列表所属用户id
     */
    private var mUserID: String? = null

    override fun reloadData() {
        getData(true)
    }

    /**
     * The id is not used; mOffset is kept, so the next 30 items are requested.
     */
    override fun loadMoreData(id: Int) {
        getData(false)
    }

    override fun refreshData(id: Int) {
        getData(true)
    }

    /**
     * 请求数据
     */
    private fun getData(isRefresh: Boolean) {
        if ("screenshot" == mType) { // 截图
            getScreenshotData(isRefresh)
        } else { // game
            getGameData(isRefresh)
        }
    }

    /**
     * 获取游戏列表
     */
    private fun getGameData(isRefresh: Boolean) {
        if (isRefresh) {
            mOffset = 0
        }
        // The request runs on the IO scheduler, its callbacks run on the main thread, and the
        // subscription is handed to addDisposable.
        addDisposable(
            ApiClient.getApi().getXboxGameList(mXUID, mOffset, 30)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<XboxGameInfoWrapper>>() {
                    override fun onNext(result: Result<XboxGameInfoWrapper>) {
                        // Responses that arrive after the activity is no longer active are dropped
                        // without touching the fragment.
                        if (isActive) {
                            showContentView()
                            // With a null result the method returns here, leaving the offset and
                            // the fragment's animations as they are.
                            result.result ?: return
                            // The offset moves by the requested page size whatever the returned
                            // list length, e.g. from 0 to 30 after the first page.
                            mOffset += 30
                            // A refresh replaces the fragment's data, while a load-more appends to
                            // it.
                            if (isRefresh) {
                                result.result!!.list?.let {
                                    (mFragment as XboxGameListFragment).setData(it)
                                }
                            } else {
                                result.result!!.list?.let {
                                    (mFragment as XboxGameListFragment).addData(it)
                                }
                            }
                            // After each handled response, refresh and load-more are enabled again
                            // and both animations stop.
                            enableRefreshLayout()
                            (mFragment as XboxGameListFragment).stopRefreshAnimation()
                            (mFragment as XboxGameListFragment).stopLoadMoreAnimation()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The base observer handles the error first; the error view and stopped
                        // animations follow only while the activity is active.
                        super.onError(e)
                        if (isActive) {
                            showError()
                            (mFragment as XboxGameListFragment).stopRefreshAnimation()
                            (mFragment as XboxGameListFragment).stopLoadMoreAnimation()
                        }
                    }
                }))
    }

    /**
     * 获取截图列表
     */
    private fun getScreenshotData(isRefresh: Boolean) {
        if (isRefresh) {
            mOffset = 0
        }
        // Uses the same page size of 30 and the same shared offset as the game request.
        addDisposable(
            ApiClient.getApi().getXboxScreenshotList(mXUID, mOffset, 30)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<XboxScreenShotInfoWrapper>>() {
                    override fun onNext(result: Result<XboxScreenShotInfoWrapper>) {
                        if (isActive) {
                            showContentView()
                            result.result ?: return
                            mOffset += 30
                            // A null list skips both setData and addData, though the offset has
                            // already moved by 30.
                            result.result!!.list?.let {
                                if (isRefresh) {
                                    (mFragment as XboxScreenshotListFragment).setData(it)
                                } else {
                                    (mFragment as XboxScreenshotListFragment).addData(it)
                                }
                            }
                            enableRefreshLayout()
                            (mFragment as XboxScreenshotListFragment).stopRefreshAnimation()
                            (mFragment as XboxScreenshotListFragment).stopLoadMoreAnimation()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (isActive) {
                            showError()
                            (mFragment as XboxScreenshotListFragment).stopRefreshAnimation()
                            (mFragment as XboxScreenshotListFragment).stopLoadMoreAnimation()
                        }
                    }
                }))
    }

    /**
     * Each branch casts to the fragment class that initFragment chose for the same mType.
     */
    private fun enableRefreshLayout() {
        if ("screenshot" == mType) {
            (mFragment as XboxScreenshotListFragment).enableLoadMore()
            (mFragment as XboxScreenshotListFragment).enableRefresh()
        } else {
            (mFragment as XboxGameListFragment).enableRefresh()
            (mFragment as XboxGameListFragment).enableLoadMore()
        }
    }

    private fun initFragment() {
        // Reusing a fragment that is already in the container, as after the activity is recreated,
        // avoids adding a second one.
        mFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (mFragment == null) {
            if ("screenshot" == mType) {
                // The screenshot fragment gets the fixed argument "large"; the game fragment gets
                // the XUID, or an empty string when none was passed.
                mFragment = XboxScreenshotListFragment.newInstance("large")
            } else {
                mFragment = XboxGameListFragment.newInstance(mXUID ?: "")
            }
            mFragment?.let {
                it.setUserVisibleHint(true)
                it.setHasOptionsMenu(true)
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, it)
                    .commit()
            }
        }
    }

    override fun installViews() {
        setContentView(R.layout.layout_sample_fragment_container)
        // Extras must be read before the fragment and title are chosen from mType, and the
        // fragment must exist before getData casts it.
        getIntentInfo()
        initFragment()
        initTitleBar()
        getData(true)
    }


    private fun getIntentInfo() {
        intent?.let {
            mType = it.getStringExtra(ARG_TYPE)
            mXUID = it.getStringExtra(ARG_XUID)
            mUserID = it.getStringExtra(ARG_USERID)
        }
    }

    private fun initTitleBar() {
        if ("screenshot" == mType) {
            // When the logged-in user id differs from mUserID the third-person title is used;
            // otherwise the "my" string resource is used.
            if (UserUtils.getUserId() != mUserID) {
                mTitleBar.setTitle("他的截图")
            } else {
                mTitleBar.setTitle(R.string.my_screenshot)
            }
        } else {
            if (UserUtils.getUserId() != mUserID) {
                mTitleBar.setTitle("他的游戏")
            } else {
                mTitleBar.setTitle(R.string.my_game_x)
            }
        }
        mTitleBarDivider.visibility = View.VISIBLE
        mTitleBarDivider.setBackgroundColor(context.resources.getColor(R.color.topic_index_bg))
        // The divider height is 4dp converted to pixels.
        mTitleBarDivider.layoutParams.height = DisplayUtils.dp2px(context, 4.0f)
    }

    companion object {
        const val ARG_XUID = "xuid"
        const val ARG_TYPE = "type"
        const val ARG_USERID = "userid"

        @JvmStatic
        fun newIntent(context: Context, xuid: String, type: String, userID: String): Intent {
            val intent = Intent(context, XboxInfoListActivity::class.java)
            intent.putExtra(ARG_XUID, xuid)
            intent.putExtra(ARG_TYPE, type)
            intent.putExtra(ARG_USERID, userID)
            return intent
        }
    }
}
