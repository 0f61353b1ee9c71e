package com.elneren.xiaoheihe.module.game.epic

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.bean.game.epic.EpicDetailInfo
import com.elneren.xiaoheihe.databinding.ActivityEpicFriendBinding
import com.elneren.xiaoheihe.module.game.epic.adapter.EpicGameWithTimeAndProgressAdapter
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.UserUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** A user's Epic games (all of them, 30 a page, with play time), opened from the Epic page's "all games". */
class NewLibraryEpicActivity : BaseActivity() {
    private lateinit var mBinding: ActivityEpicFriendBinding
    private val mGameList: MutableList<GameObj> = mutableListOf()
    private var mUserId = "-1"
    private var mOffset = 0

    override fun installViews() {
        super.installViews()
        mUserId = intent.getStringExtra(ARG_USER_ID) ?: "-1"
        mBinding = ActivityEpicFriendBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        val title = if (UserUtils.isCurrentUser(mUserId)) R.string.my_game_x else R.string.his_game
        mTitleBar.setTitle(title)
        mBinding.layoutContent.layoutTitle.tvTitle.setText(title)
        mBinding.layoutContent.recyclerView.layoutManager = LinearLayoutManager(mContext)
        mBinding.layoutContent.recyclerView.adapter = EpicGameWithTimeAndProgressAdapter(mContext, mGameList)
        mBinding.refreshLayout.setOnRefreshListener { _: RefreshLayout -> mOffset = 0; getGames() }
        mBinding.refreshLayout.setOnLoadMoreListener { _: RefreshLayout -> mOffset += 30; getGames() }
        showLoading()
        getGames()
    }

    private fun getGames() {
        addDisposable(ApiClient.getApi().getEpicGameInfo(mUserId, mOffset, 30)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<EpicDetailInfo>>() {
                override fun onNext(result: Result<EpicDetailInfo>) {
                    if (!isActive) {
                        return
                    }
                    if (mOffset == 0) {
                        mGameList.clear()
                    }
                    result.result?.games?.let { mGameList.addAll(it) }
                    mBinding.layoutContent.recyclerView.adapter?.notifyDataSetChanged()
                    if (mGameList.isEmpty()) showEmptyView() else showContentView()
                    mBinding.refreshLayout.finishRefresh()
                    mBinding.refreshLayout.finishLoadMore()
                }

                override fun onError(e: Throwable) {
                    if (!isActive) {
                        return
                    }
                    super.onError(e)
                    mBinding.refreshLayout.finishRefresh()
                    mBinding.refreshLayout.finishLoadMore()
                    if (mOffset > 0) mOffset -= 30
                    showError()
                }
            }))
    }

    companion object {
        private const val ARG_USER_ID = "user_id"

        @JvmStatic
        fun getIntent(context: Context, userId: String): Intent =
            Intent(context, NewLibraryEpicActivity::class.java).putExtra(ARG_USER_ID, userId)
    }
}
