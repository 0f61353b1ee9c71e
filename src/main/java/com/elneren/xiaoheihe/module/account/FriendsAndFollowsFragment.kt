/*
 * Hosts a swipeable pager of relationship lists (friends, following and fans, plus mutual follows
 * when the experiment flag is off) with a segment tab bar that stays in step with it in both
 * directions. installViews reads the route arguments, builds the pager and tabs for the layout the
 * AB flag selects, and, for a valid user id, fetches the profile so each tab can show a count.
 * tabKey is the shared state that links the route key, the pager position and the tab check marks.
 * A local broadcast sets pendingRefresh; the profile is refetched at once if the page is resumed,
 * otherwise on the next onResume. Refresh and hide reporting are forwarded to whichever child page
 * is active.
 */
package com.elneren.xiaoheihe.module.account

import com.elneren.xiaoheihe.abtest.ABTestUtils as AbTestUtils
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.elneren.hbcommon.analytics.PagePath
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.account.UserProfileResultObj
import com.elneren.xiaoheihe.network.ApiClient as ApiManager
import com.elneren.xiaoheihe.module.account.utils.AccountUtils
import com.elneren.xiaoheihe.databinding.FragmentFriendsAndFollowsBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import com.elneren.xiaoheihe.module.account.pagerefresh.RefreshableChild

/**
 * 好友/关注/粉丝容器页。
 *
 * 根据 AB 实验切换两套逻辑：
 * - 老逻辑：好友、关注、粉丝。
 * - 新逻辑：好友、互相关注、关注、粉丝。
 *
 * 以 ViewPager2 承载子 tab，并与顶部 segment tab 联动。
 */
@PagePath(path = "/message_center/friend")
class FriendsAndFollowsFragment : BaseFragment(), RefreshableChild {
    /**
     * Assigned in installViews; methods that can run earlier (findActiveChildFragment,
     * syncPagerPosition, setTabKey) check isInitialized first.
     */
    private lateinit var binding: FragmentFriendsAndFollowsBinding
    private var userId: String? = null

    /**
     * One of "friend", "follow_each", "following" or "follower"; null or any other value resolves
     * to pager index 0.
     */
    private var tabKey: String? = null

    private var from: String? = null

    private var userProfile: UserProfileResultObj? = null
    private var pageMode: String? = null
    private var disableInnerPagerSwipe = false
    /**
     * Set by the broadcast and cleared only by a successful profile load or onDestroyView, so a
     * failed load leaves it set and the next onResume retries.
     */
    private var pendingRefresh = false

    /**
     * 监听用户关系快照刷新广播。
     *
     * 收到广播后标记待刷新，并在当前页可见时立即拉取最新个人资料。
     */
    private val refreshUserRelationSnapshotBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The receiver is registered only when the user id is valid, and the check here
            // matches that condition.
            if (intent?.action == "com.elneren.xiaoheihe.BROADCAST_REFRESH_USER_RELATION_SNAPSHOT" && isUserIdValid) {
                pendingRefresh = true
                // When the page is not resumed, the flag stays set and onResume performs the fetch
                // later.
                if (isResumed && isActive()) {
                    refreshIfNeeded()
                }
            }
        }
    }

    private fun updatePagerSwipe() {
        // Both settings come from the same flag, so the root's outer swipe handoff is enabled
        // exactly when the pager's own dragging is disabled.
        binding.viewPager.isUserInputEnabled = !disableInnerPagerSwipe
        binding.root.setEnableOuterSwipeHandoff(disableInnerPagerSwipe)
    }

    private fun findActiveChildFragment(): androidx.fragment.app.Fragment? {
        if (!::binding.isInitialized) return null
        // FragmentStateAdapter keeps off-screen pages below RESUMED, so the first resumed child is
        // the visible page.
        childFragmentManager.fragments.firstOrNull {
            it.isAdded &&
                it.view != null &&
                it.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)
        }?.let { return it }

        // Fallback when no child is resumed, for example while the container is paused: the child
        // is matched by pager position. In the four-tab layout, position 1 maps to type 3, so the
        // match is the child whose "type" argument is 3.
        val position = binding.viewPager.currentItem
        return childFragmentManager.fragments.firstOrNull { fragment ->
            when {
                position == 0 -> fragment is FriendsFragment
                fragment is FollowingAndFansFragment ->
                    fragment.arguments?.getInt(ARG_TYPE) == mapTabIndexToType(position)
                else -> false
            }
        }
    }

    /**
     * Mirrors the types passed in the createFragment methods. Position 0 never reaches this
     * because findActiveChildFragment handles it first.
     */
    private fun mapTabIndexToType(position: Int) = if (isNewRelationEnabled) {
        when (position) {
            1 -> 3
            2 -> 1
            3 -> 2
            else -> 1
        }
    } else {
        when (position) {
            1 -> 1
            2 -> 2
            else -> 1
        }
    }

    /**
     * 根据当前 tabKey 将外部语义映射为 ViewPager 下标。
     */
    private val tabIndex: Int
        get() {
            // Inverse of updateTabKey. For example, "follower" gives 3 in the four-tab layout and
            // 2 in the three-tab layout.
            return if (isNewRelationEnabled) {
                when (tabKey) {
                    "follow_each" -> 1
                    "following" -> 2
                    "follower" -> 3
                    else -> 0
                }
            } else {
                when (tabKey) {
                    "following" -> 1
                    "follower" -> 2
                    else -> 0
                }
            }
        }

    private val isNewRelationEnabled: Boolean
        get() {
            // The stored flag is a disable switch, so its default of false selects the four-tab
            // layout. It is re-read on every access, not cached.
            return !AbTestUtils.getBoolean("improve_ab_testdisable_new_friend_relation", false)
        }

    private fun setupFriendPager() {
        // Passing this fragment puts the pages in childFragmentManager, which is where
        // findActiveChildFragment searches.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): androidx.fragment.app.Fragment {
                return when (position) {
                    // Only the following page receives the from argument.
                    1 -> FollowingAndFansFragment.newInstanceWithFrom(userId, 1, from)
                    2 -> FollowingAndFansFragment.newInstance(userId, 2)
                    else -> FriendsFragment()
                }
            }

            // 老逻辑只有好友、关注、粉丝三页。
            override fun getItemCount(): Int = 3
        }

        // A swipe updates tabKey and checks the tab. A tab click calls setCurrentItem, which comes
        // back through this callback.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateTabKey(position)
                binding.segmentTabs.checkTab(position)
            }
        })
        // Moves to the initial tab from the arguments without animation.
        syncPagerPosition(false)
    }

    private fun setupFollowPager() {
        // In friend_only mode the tab bar's top margin is removed. Reassigning layoutParams makes
        // the change take effect.
        val isFriendOnly = "friend_only" == pageMode
        if (isFriendOnly) {
            (binding.segmentTabs.layoutParams as ViewGroup.MarginLayoutParams).run {
                topMargin = 0
                binding.segmentTabs.layoutParams = this
            }
        }

        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): androidx.fragment.app.Fragment {
                return when (position) {
                    // These positions must match mapTabIndexToType and the tab order in
                    // setupSegmentTabsWithInterFollow.
                    1 -> FollowingAndFansFragment.newInstance(userId, 3)
                    2 -> FollowingAndFansFragment.newInstanceWithFrom(userId, 1, from)
                    3 -> FollowingAndFansFragment.newInstance(userId, 2)
                    else -> FriendsFragment()
                }
            }

            // The count of 4 equals the number of tabs that setupSegmentTabsWithInterFollow
            // builds.
            override fun getItemCount(): Int = PAGE_COUNT
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateTabKey(position)
                binding.segmentTabs.checkTab(position)
            }
        })
        syncPagerPosition(false)
    }

    private fun refreshIfNeeded() {
        if (pendingRefresh && isUserIdValid && isActive()) {
            // The loading state is replaced by the content view on success or by the error view on
            // failure.
            showLoading()
            loadUserProfile()
        }
    }

    private val isUserIdValid: Boolean
        get() = AccountUtils.isValidUserId(userId)

    /**
     * ViewPager 切换后，根据下标更新语义化的 tab key。
     */
    private fun updateTabKey(position: Int) {
        tabKey = if (isNewRelationEnabled) {
            when (position) {
                1 -> "follow_each"
                2 -> "following"
                3 -> "follower"
                else -> "friend"
            }
        } else {
            when (position) {
                1 -> "following"
                2 -> "follower"
                else -> "friend"
            }
        }
    }

    /**
     * 根据外部 tabKey 与页面就绪状态决定是否需要同步当前页。
     */
    private fun syncPagerPosition(smoothScroll: Boolean) {
        if (!::binding.isInitialized) return
        val position = tabIndex
        if (binding.viewPager.currentItem != position) {
            binding.viewPager.setCurrentItem(position, smoothScroll)
        }
    }

    override fun refreshActiveChild() {
        // If the active child does not implement RefreshableChild, nothing happens.
        val childFragment = findActiveChildFragment() as? RefreshableChild
        childFragment?.refreshActiveChild()
    }

    /**
     * Before the views exist, only the field is stored. Afterwards the tabs are rebuilt so the
     * check marks follow the new key, and then the pager jumps without animation.
     */
    fun setTabKey(key: String?) {
        tabKey = key
        if (!::binding.isInitialized) {
            return
        }
        if (isNewRelationEnabled) {
            setupSegmentTabsWithInterFollow()
        } else {
            setupSegmentTabs()
        }
        syncPagerPosition(false)
    }

    /**
     * 拉取当前主页用户资料，用于刷新各 tab 的数量提示。
     */
    fun loadUserProfile() {
        Log.d("getUserProfile", "getUserProfile")
        // The request runs on a new thread and its result is delivered on the main thread.
        addDisposable(
            ApiManager.getApi().getUserProfile(userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<UserProfileResultObj>>() {
                    override fun onNext(result: Result<UserProfileResultObj>) {
                        // A response that arrives after the page is no longer active is ignored.
                        if (!isActive()) return
                        pendingRefresh = false
                        // A null result leaves every tab count null through the safe calls in the
                        // tab builders.
                        userProfile = result.result
                        // Rebuilding the tabs is what makes the new counts appear.
                        if (isNewRelationEnabled) {
                            setupSegmentTabsWithInterFollow()
                        } else {
                            setupSegmentTabs()
                        }
                        showContentView()
                    }

                    override fun onError(e: Throwable) {
                        if (!isActive()) return
                        showError()
                    }
                })
        )
    }

    override fun installViews(v: View?) {
        super.installViews(v)

        binding = FragmentFriendsAndFollowsBinding.inflate(mInflater)
        setContentView(binding)
        val args = arguments
        // 路由参数：userid/默认 tab/来源/页面模式。
        if (args != null) {
            // These keys match those written by newInstanceWithOptions.
            userId = args.getString("userid")
            tabKey = args.getString("key")
            from = args.getString("from")
            pageMode = args.getString("page_mode")
            disableInnerPagerSwipe = args.getBoolean(DISABLE_INNER_PAGER_SWIPE_KEY, false)
        }

        // 关系实验开关决定使用哪套 tab。
        if (isNewRelationEnabled) {
            setupFollowPager()
        } else {
            setupFriendPager()
        }
        // Applied after the adapter is set, using the value read from the arguments.
        updatePagerSwipe()

        // userId 有效时先拉取资料，否则直接展示 tab。
        if (AccountUtils.isValidUserId(userId)) {
            showLoading()
            loadUserProfile()
        } else {
            if (isNewRelationEnabled) {
                setupSegmentTabsWithInterFollow()
            } else {
                setupSegmentTabs()
            }
        }
        // Uses the same condition as the unregister call in onDestroyView, so registration and
        // removal stay paired.
        if (isUserIdValid) {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(
                refreshUserRelationSnapshotBroadcastReceiver,
                IntentFilter("com.elneren.xiaoheihe.BROADCAST_REFRESH_USER_RELATION_SNAPSHOT")
            )
        }
    }

    /**
     * 老逻辑：好友/关注/粉丝 tab。
     */
    fun setupSegmentTabs() {
        val tabs = ArrayList<KeyDescObj>()
        var obj = KeyDescObj()
        obj.desc = getString(R.string.friend)
        obj.key = "friend"
        obj.num = userProfile?.account_detail?.bbs_info?.friend_num
        // The friend tab is also checked when tabKey is null. An unknown key leaves every tab
        // unchecked.
        obj.isChecked = (tabKey == obj.key) || tabKey == null
        tabs.add(obj)

        obj = KeyDescObj()
        obj.desc = getString(R.string.follow)
        obj.key = "following"
        obj.num = userProfile?.account_detail?.bbs_info?.follow_num
        obj.isChecked = tabKey == obj.key
        tabs.add(obj)

        obj = KeyDescObj()
        obj.desc = getString(R.string.fans)
        obj.key = "follower"
        obj.num = userProfile?.account_detail?.bbs_info?.fan_num
        obj.isChecked = tabKey == obj.key
        tabs.add(obj)

        // The listener passes the tab position straight to the pager, so the tab order must match
        // the adapter positions.
        binding.segmentTabs.setData(tabs)
        // The listener is set again on every rebuild.
        binding.segmentTabs.setMOnTabCheckedListener { _, position ->
            binding.viewPager.setCurrentItem(position, true)
        }
        binding.segmentTabs.notifyTabsChanged()
    }

    /**
     * 新逻辑：好友/互相关注/关注/粉丝 tab。
     */
    fun setupSegmentTabsWithInterFollow() {
        val tabs = ArrayList<KeyDescObj>()
        var obj = KeyDescObj()
        obj.desc = getString(R.string.friend)
        obj.key = "friend"
        obj.num = userProfile?.account_detail?.bbs_info?.friend_num
        // As in setupSegmentTabs, a null key checks the friend tab.
        obj.isChecked = (tabKey == obj.key) || tabKey == null
        tabs.add(obj)
        obj = KeyDescObj()
        obj.desc = getString(R.string.follow_each)
        obj.key = "follow_each"
        // The mutual tab shows its own count field, while the other three tabs reuse the same
        // counts as in setupSegmentTabs.
        obj.num = userProfile?.account_detail?.bbs_info?.inter_follow_num
        obj.isChecked = tabKey == obj.key
        tabs.add(obj)

        obj = KeyDescObj()
        obj.desc = getString(R.string.follow)
        obj.key = "following"
        obj.num = userProfile?.account_detail?.bbs_info?.follow_num
        obj.isChecked = tabKey == obj.key
        tabs.add(obj)

        obj = KeyDescObj()
        obj.desc = getString(R.string.fans)
        obj.key = "follower"
        obj.num = userProfile?.account_detail?.bbs_info?.fan_num
        obj.isChecked = tabKey == obj.key
        tabs.add(obj)

        // This four-entry order lines up with positions 0 to 3 in setupFollowPager.
        binding.segmentTabs.setData(tabs)
        binding.segmentTabs.setMOnTabCheckedListener { _, position ->
            binding.viewPager.setCurrentItem(position, true)
        }
        binding.segmentTabs.notifyTabsChanged()
    }

    override fun onDestroyView() {
        // Mirrors the conditional registration in installViews.
        if (isUserIdValid) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshUserRelationSnapshotBroadcastReceiver)
        }
        // Clears any refresh that arrived before the view went away, so a later view does not
        // start with a stale pending fetch.
        pendingRefresh = false
        super.onDestroyView()
    }

    /** 刷新页面数据。 */
    override fun onRefresh() {
        // Refetches without checking pendingRefresh or isUserIdValid.
        super.onRefresh()
        showLoading()
        loadUserProfile()
    }

    override fun onResume() {
        super.onResume()
        // Runs the refresh that a broadcast queued while the page was not resumed.
        refreshIfNeeded()
    }

    companion object {
        private const val PAGE_COUNT = 4
        private const val ARG_TYPE = "type"
        private const val DISABLE_INNER_PAGER_SWIPE_KEY = "disable_inner_pager_swipe"

        /** 对外工厂方法，构造带参数的容器页。 */
        fun newInstance(
            userId: String?,
            defaultKey: String?,
            from: String?,
        ): FriendsAndFollowsFragment {
            // Uses no page mode and keeps inner swiping enabled.
            return newInstanceWithOptions(userId, defaultKey, from, null, false)
        }

        fun newInstanceWithPageMode(
            userId: String?,
            defaultKey: String?,
            from: String?,
            pageMode: String?,
        ): FriendsAndFollowsFragment {
            // Same as newInstance, but with a page mode; "friend_only" removes the tab bar's top
            // margin.
            return newInstanceWithOptions(userId, defaultKey, from, pageMode, false)
        }

        fun newInstanceWithOptions(
            userId: String?,
            defaultKey: String?,
            from: String?,
            pageMode: String?,
            disableInnerPagerSwipe: Boolean,
        ): FriendsAndFollowsFragment {
            val fragment = FriendsAndFollowsFragment()
            val bundle = Bundle()
            bundle.putString("userid", userId)
            bundle.putString("key", defaultKey)
            bundle.putString("from", from)
            bundle.putString("page_mode", pageMode)
            bundle.putBoolean(DISABLE_INNER_PAGER_SWIPE_KEY, disableInnerPagerSwipe)
            // Storing the values as arguments lets them survive fragment recreation, and
            // installViews reads them back.
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The hide report also goes to the active child when that child is a BaseFragment.
     */
    override fun reportHide() {
        super.reportHide()
        (findActiveChildFragment() as? BaseFragment)?.reportHide()
    }
}
