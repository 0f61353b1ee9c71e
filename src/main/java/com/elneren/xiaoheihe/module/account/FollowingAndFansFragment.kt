package com.elneren.xiaoheihe.module.account

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.BBSFollowingResult
import com.elneren.xiaoheihe.databinding.LayoutSampleRefreshRvBinding
import com.elneren.xiaoheihe.module.account.pagerefresh.RefreshableChild
import com.elneren.xiaoheihe.module.bbs.adapter.FollowAdapter
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A user's follow list by type (1 following, 2 fans, 3 mutual follows), 30 a page, in the follow
 * rows whose button follows or unfollows.
 */
class FollowingAndFansFragment : BaseFragment(), RefreshableChild, FollowAdapter.FollowActionListener {
    private lateinit var binding: LayoutSampleRefreshRvBinding
    private val users = ArrayList<BBSUserInfoObj>()
    private lateinit var adapter: FollowAdapter
    private var offset = 0

    override fun installViews(rootView: View?) {
        binding = LayoutSampleRefreshRvBinding.inflate(mInflater)
        setContentView(binding)
        adapter = FollowAdapter(mContext, this, users)
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { refreshActiveChild() }
        binding.refreshLayout.setOnLoadMoreListener {
            offset += 30
            load()
        }
        showLoading()
        load()
    }

    override fun onRefresh() {
        showLoading()
        refreshActiveChild()
    }

    override fun refreshActiveChild() {
        offset = 0
        load()
    }

    private fun load() {
        val userId = arguments?.getString(ARG_USER_ID)
        val api = ApiClient.getApi()
        val request = when (arguments?.getInt(ARG_TYPE)) {
            2 -> api.getFollowerList(userId, offset, 30)
            3 -> api.getFollowEachList(userId, offset, 30)
            else -> api.getBbsFollowingList(userId, offset, 30)
        }
        addDisposable(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<BBSFollowingResult>() {
                override fun onNext(result: BBSFollowingResult) {
                    if (!isActive()) return
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    if (offset == 0) users.clear()
                    result.follow_list?.let { users.addAll(it) }
                    if (users.isEmpty()) showEmpty(0, R.string.no_data) else showContentView()
                    adapter.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                    if (!isActive()) return
                    super.onError(e)
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    showError()
                }
            }))
    }

    override fun onFollow(user: BBSUserInfoObj) = setFollow(user, true)

    override fun onUnfollow(user: BBSUserInfoObj) = setFollow(user, false)

    /** Follow: "0" → "1", "2" → "3"; unfollow the other way ("3" → "2", else "0"). */
    private fun setFollow(user: BBSUserInfoObj, follow: Boolean) {
        val state = user.is_follow
        val api = ApiClient.getApi()
        addDisposable((if (follow) api.followUser(user.userid, null) else api.cancelFollowUser(user.userid))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<*>>() {
                override fun onNext(result: Result<*>) {
                    if (!isActive()) return
                    ToastUtils.show(if (StringUtils.isEmpty(result.msg)) getString(R.string.success) else result.msg)
                    user.is_follow = if (follow) (if ("2" == state) "3" else "1") else (if ("3" == state) "2" else "0")
                    adapter.notifyDataSetChanged()
                }
            }))
    }

    companion object {
        private const val ARG_USER_ID = "userid"
        private const val ARG_TYPE = "type"
        private const val ARG_FROM = "from"

        fun newInstance(userId: String?, type: Int): FollowingAndFansFragment = newInstanceWithFrom(userId, type, null)

        /** from: the page the list was opened from, kept in the arguments. */
        fun newInstanceWithFrom(userId: String?, type: Int, from: String?): FollowingAndFansFragment =
            FollowingAndFansFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_USER_ID, userId)
                    putInt(ARG_TYPE, type)
                    putString(ARG_FROM, from)
                }
            }
    }
}
