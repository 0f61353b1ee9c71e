package com.elneren.xiaoheihe.module.game.xbox

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.xbox.XboxFriendInfo
import com.elneren.xiaoheihe.bean.game.xbox.XboxFriendInfoWrapper
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.UserUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** An Xbox player's friends (30 a page), opened from the Xbox page's friends "more". */
open class XBoxFriendListNewActivity : BaseActivity() {
    protected var mXUID = ""
    protected var mUserID = ""
    private var mOffset = 0
    private val mDataList = ArrayList<XboxFriendInfo>()
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView

    /** The page of the list that this screen shows. */
    protected open fun request(offset: Int): Observable<Result<XboxFriendInfoWrapper>> =
        ApiClient.getApi().getXboxFriendList(mXUID, offset, 30)

    protected open fun titleRes(): Int = if (UserUtils.getUserId() == mUserID) R.string.my_friend else R.string.his_friend

    override fun installViews() {
        super.installViews()
        mXUID = intent.getStringExtra(ARG_XUID) ?: ""
        mUserID = intent.getStringExtra(ARG_USERID) ?: ""
        setContentView(R.layout.layout_sample_refresh_rv)
        mTitleBar.setTitle(titleRes())
        mRefreshLayout = findViewById(R.id.srl)
        mRecyclerView = findViewById(R.id.rv)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = XboxFriendAdapter(mContext, mDataList)
        mRefreshLayout.setOnRefreshListener { _: RefreshLayout -> mOffset = 0; getData() }
        mRefreshLayout.setOnLoadMoreListener { _: RefreshLayout -> mOffset += 30; getData() }
        showLoading()
        getData()
    }

    private fun getData() {
        addDisposable(request(mOffset).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<XboxFriendInfoWrapper>>() {
                override fun onNext(result: Result<XboxFriendInfoWrapper>) {
                    if (!isActive) {
                        return
                    }
                    if (mOffset == 0) {
                        mDataList.clear()
                    }
                    result.result?.list?.let { mDataList.addAll(it) }
                    mRecyclerView.adapter?.notifyDataSetChanged()
                    if (mDataList.isEmpty()) showEmptyView() else showContentView()
                    mRefreshLayout.finishRefresh()
                    mRefreshLayout.finishLoadMore()
                }

                override fun onError(e: Throwable) {
                    if (!isActive) {
                        return
                    }
                    super.onError(e)
                    if (mOffset > 0) {
                        mOffset -= 30
                    }
                    mRefreshLayout.finishRefresh()
                    mRefreshLayout.finishLoadMore()
                    showError()
                }
            }))
    }

    companion object {
        const val ARG_XUID = "xuid"
        const val ARG_USERID = "userid"

        @JvmStatic
        fun start(context: Context, userId: String?, xuid: String?, nickname: String?, avatar: String?) {
            context.startActivity(Intent(context, XBoxFriendListNewActivity::class.java)
                .putExtra(ARG_USERID, userId).putExtra(ARG_XUID, xuid))
        }
    }
}
