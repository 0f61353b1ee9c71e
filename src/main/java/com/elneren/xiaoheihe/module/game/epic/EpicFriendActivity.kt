package com.elneren.xiaoheihe.module.game.epic

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.epic.EpicDetailInfo
import com.elneren.xiaoheihe.bean.game.epic.EpicFriendInfo
import com.elneren.xiaoheihe.databinding.ActivityEpicFriendBinding
import com.elneren.xiaoheihe.module.game.epic.adapter.EpicFriendAdapter
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.UserUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import io.reactivex.schedulers.Schedulers

/**
 * Shows a paged list of friends for the user id passed in the intent, with pull-to-refresh and
 * load-more both feeding the one list that the adapter displays.
 */
class EpicFriendActivity : BaseActivity() {

    companion object {
        const val ARG_USER_ID = "user_id"

        /**
         * Builds the launch intent; installViews reads the id back under ARG_USER_ID.
         */
        @JvmStatic
        fun getIntent(context: Context, userId: String) =
            Intent(context, EpicFriendActivity::class.java).apply {
                putExtra(ARG_USER_ID, userId)
            }
    }

    private lateinit var mBinding: ActivityEpicFriendBinding
    private var mFriendAdapter: EpicFriendAdapter? = null
    /**
     * Paging offset sent to the API; it moves in steps of 30 to match the page size requested, and
     * 0 means the first page.
     */
    private var mOffset = 0
    /**
     * Stays "-1" when the intent carries no id or an empty one.
     */
    private var mIxrilinId = "-1"
    /**
     * Passed to the adapter by reference, so responses fill this list in place and only
     * notifyDataSetChanged is needed afterwards.
     */
    private var mFriendList: MutableList<EpicFriendInfo> = mutableListOf()
    private var isMe: Boolean = true

    /**
     * Restarts from the first page, so the next response clears the list before adding to it.
     */
    override fun reloadData() {
        super.reloadData()
        mOffset = 0
        showLoading()
        getEpicFriends()
    }

    private fun getEpicFriends() {
        addDisposable(ApiClient.getApi().getEpicFriendsInfo(mIxrilinId, mOffset, 30).subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<EpicDetailInfo>>() {
                override fun onNext(result: Result<EpicDetailInfo>) {
                    // Returns early once the activity is no longer active, so views are not
                    // touched after it goes away.
                    if (!isActive) {
                        return
                    }
                    super.onNext(result)
                    if (result.result != null) {
                        // Only a first-page response replaces the list; later pages append, e.g.
                        // offset 30 adds items 31 to 60 after the first 30.
                        if (mOffset == 0) {
                            mFriendList.clear()
                        }
                        if (!StringUtils.isEmptyList(result.result!!.friends?.list)) {
                            result.result!!.friends?.list?.let { mFriendList.addAll(it) }
                            mFriendAdapter?.apply { notifyDataSetChanged() }
                            showContentView()
                        } else {
                            // An empty later page keeps the rows already shown; only an empty
                            // first page switches to the empty view.
                            if (mOffset == 0) {
                                showEmptyView()
                            }
                        }
                    }
                    // Both indicators are finished whatever the outcome, since either a refresh or
                    // a load-more may have started this request.
                    mBinding.refreshLayout.finishLoadMore()
                    mBinding.refreshLayout.finishRefresh()
                }

                override fun onError(e: Throwable) {
                    if (!isActive) {
                        return
                    }
                    super.onError(e)
                    mBinding.refreshLayout.finishLoadMore()
                    mBinding.refreshLayout.finishRefresh()
                    showError()
                }
            })
        )
    }

    private fun initView() {
        if (isMe) {
            mTitleBar.setTitle(R.string.my_friend)
            mBinding.layoutContent.layoutTitle.tvTitle.setText(R.string.my_friend)
        } else {
            mTitleBar.setTitle(R.string.his_friend)
            mBinding.layoutContent.layoutTitle.tvTitle.setText(R.string.his_friend)
        }
        val recyclerView = mBinding.layoutContent.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mFriendAdapter = EpicFriendAdapter(mContext, mFriendList)
        mBinding.layoutContent.recyclerView.adapter = mFriendAdapter
        // The shared layout's header and footer are hidden; this screen uses only its title and
        // list.
        mBinding.layoutContent.layoutHeader.vgHeader.visibility = View.GONE
        mBinding.layoutContent.vgFooter.visibility = View.GONE
        mBinding.refreshLayout.setBackgroundColor(resources.getColor(R.color.white))
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh goes back to the first page so the response replaces the current
                // rows.
                mOffset = 0
                getEpicFriends()
            }
        })
        mBinding.refreshLayout.setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Moves to the next 30-item page before fetching, and the response appends to the
                // list.
                mOffset += 30
                getEpicFriends()
            }
        })
    }

    override fun installViews() {
        super.installViews()
        // A missing extra becomes an empty string, which the next check turns into "-1".
        mIxrilinId = intent.getStringExtra(ARG_USER_ID) ?: ""
        if(StringUtils.isEmpty(mIxrilinId)){
            mIxrilinId = "-1"
        }
        mBinding = ActivityEpicFriendBinding.inflate(layoutInflater)
        // Must run before initView, which reads isMe to pick between the two title strings.
        isMe = UserUtils.isCurrentUser(mIxrilinId)
        setContentView(mBinding.root)
        initView()
        // The first load uses offset 0, so its result fills an empty list or shows the empty view.
        showLoading()
        getEpicFriends()
    }
}
