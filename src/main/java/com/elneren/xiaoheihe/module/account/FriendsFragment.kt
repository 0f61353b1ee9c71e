package com.elneren.xiaoheihe.module.account

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.account.FriendRankResultObj
import com.elneren.xiaoheihe.bean.account.PlayerRankObj
import com.elneren.xiaoheihe.databinding.LayoutSampleRefreshRvBinding
import com.elneren.xiaoheihe.module.account.pagerefresh.RefreshableChild
import com.elneren.xiaoheihe.module.account.utils.AccountUtils
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The logged-in user's friends (getFriendRankList "online", 30 a page) in the friend rows. */
class FriendsFragment : BaseFragment(), RefreshableChild {
    private lateinit var binding: LayoutSampleRefreshRvBinding
    private val friends = ArrayList<PlayerRankObj>()
    private lateinit var adapter: BaseRecyclerAdapter<PlayerRankObj>
    private var offset = 0

    override fun installViews(rootView: View?) {
        binding = LayoutSampleRefreshRvBinding.inflate(mInflater)
        setContentView(binding)
        adapter = object : BaseRecyclerAdapter<PlayerRankObj>(mContext, friends, R.layout.item_friend_online) {
            override fun convert(h: ViewHolder, item: PlayerRankObj) {
                AccountViewUtils.bindFriendItem(h, item, false, h.adapterPosition == itemCount - 1)
            }
        }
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
        addDisposable(ApiClient.getApi().getFriendRankList("online", AccountUtils.getUserId(), offset, 30)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<FriendRankResultObj>>() {
                override fun onNext(result: Result<FriendRankResultObj>) {
                    if (!isActive()) return
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    if (offset == 0) friends.clear()
                    result.result?.friends?.let { friends.addAll(it) }
                    if (friends.isEmpty()) showEmpty(0, R.string.no_data) else showContentView()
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
}
