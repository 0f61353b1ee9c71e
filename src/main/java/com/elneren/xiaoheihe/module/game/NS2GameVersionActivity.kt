/*
 * Shows a refreshable list of game versions for the app id passed in the intent. installViews
 * builds the binding, the adapter and the refresh listener, then shows the loading state and calls
 * loadVersions. loadVersions fetches the list off the main thread and hands it to an observer on
 * the main thread, which fills gameList through updateVersionList and stops the refresh indicator.
 * gameList is shared by the adapter and updateVersionList, and keyPoint, replaced after each load,
 * is read by every row when it binds. reloadData repeats the loading-then-fetch sequence, and
 * getPageAdditional reports appId as page data.
 */
package com.elneren.xiaoheihe.module.game

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.elneren.common.view.utils.updateItemDivider
import com.elneren.hbcommon.analytics.PageTrack
import com.elneren.hbcommon.base.BaseActivity
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.bean.game.GameVersionListObj
import com.elneren.xiaoheihe.module.game.component.GameItemView
import com.elneren.xiaoheihe.network.ApiClient
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.xiaoheihe.databinding.NS2GameVersionBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sankuai.waimai.router.annotation.RouterUri

@RouterUri(path = ["/game/detail/versions"])
@PageTrack(path = "/game/detail/versions")
class NS2GameVersionActivity : BaseActivity() {
    private lateinit var binding: NS2GameVersionBinding
    private lateinit var mGameAdapter: BaseRecyclerAdapter<GameObj>
    /**
     * Read from the "app_id" extra in installViews before the first request; it stays null when
     * the extra is absent.
     */
    private var appId: String? = null
    /**
     * The same list object is handed to the adapter, so it is changed in place rather than
     * reassigned.
     */
    private val gameList = ArrayList<GameObj>()
    /**
     * Starts as "popular" and is overwritten by key_point after each response that has a list,
     * even when key_point is null.
     */
    private var keyPoint: String? = "popular"

    companion object {
        // Robust hot-patch redirect
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @SuppressLint("AutoDispose")
    private fun loadVersions() {
        // If PatchProxy reports the call as supported, the method returns at once and skips its
        // own body; every method here follows this pattern.
        val onComplete = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 44575, arrayOf(), Void.TYPE)
        if (onComplete.isSupported) {
            return
        }
        // The request runs on a new thread, and the callbacks run on the main thread, so they can
        // touch the binding and the adapter.
        addDisposable(ApiClient.getApi().getGameVersions(appId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<GameVersionListObj>>() {
                override fun onNext(result: Result<GameVersionListObj>) {
                    val onComplete = PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 44584, arrayOf(Result::class.java), Void.TYPE)
                    if (onComplete.isSupported) {
                        return
                    }
                    // When isActive() is false, each callback returns without effect, so a late
                    // response does not update the views.
                    if (!isActive()) {
                        return
                    }
                    super.onNext(result)
                    updateVersionList(result.result)
                }

                override fun onComplete() {
                    val onComplete = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 44583, arrayOf(), Void.TYPE)
                    if (onComplete.isSupported) {
                        return
                    }
                    if (!isActive()) {
                        return
                    }
                    super.onComplete()
                    // onError also stops the refresh indicator after showError, so it stops on
                    // both success and failure.
                    binding.refreshLayout.finishRefresh()
                }

                override fun onError(e: Throwable) {
                    val onComplete = PatchProxy.proxy(arrayOf(e), this, changeQuickRedirect, false, 44582, arrayOf(Throwable::class.java), Void.TYPE)
                    if (onComplete.isSupported) {
                        return
                    }
                    if (!isActive()) {
                        return
                    }
                    super.onError(e)
                    showError()
                    binding.refreshLayout.finishRefresh()
                }
            })
        )
    }

    private fun updateVersionList(list: GameVersionListObj?) {
        val onComplete = PatchProxy.proxy(arrayOf(list), this, changeQuickRedirect, false, 44576, arrayOf(GameVersionListObj::class.java), Void.TYPE)
        if (onComplete.isSupported) {
            return
        }
        showContentView()
        // showContentView has already run, so a response without a list hides the loading state
        // and keeps the previous rows.
        if (list?.list == null) {
            return
        } else {
            gameList.clear()
            list.list?.forEach {
                // The response-level is_use_new_style flag is copied onto each game before it is
                // added.
                it.setIs_use_new_style(list.is_use_new_style)
            }
            // The list is replaced, not appended: with 5 old rows and a response of 3 games, the
            // adapter shows 3.
            gameList.addAll(list.list!!)
            keyPoint = list.key_point
            mGameAdapter.notifyDataSetChanged()
        }
    }

    override fun getPageAdditional(): String? {
        PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 44578, arrayOf(), String::class.java).apply {
            if (isSupported) {
                return result as String?
            }
        }
        // Returns a JSON string holding only app_id, for example {"app_id":"123"}.
        return JsonObject().let {
            it.addProperty("app_id", appId)
            return@let it.toString()
        }
    }

    override fun installViews() {
        val onComplete = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 44574, arrayOf(), Void.TYPE)
        if (onComplete.isSupported) {
            return
        } else {
            super.installViews()
            binding = NS2GameVersionBinding.inflate(mInflater, null, false)
            setContentView(binding.root)
            appId = intent.getStringExtra("app_id")
            mTitleBar.setTitle("游戏版本")
            headerRightView.visibility = View.VISIBLE
            // Rows and their children may draw into the list's padding.
            binding.recyclerView.clipToPadding = false
            binding.recyclerView.clipChildren = false
            // Vertical, not reversed.
            binding.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            // The adapter reads gameList directly, so changes reach the screen only after
            // notifyDataSetChanged.
            mGameAdapter = object : BaseRecyclerAdapter<GameObj>(mContext, gameList, R.layout.component_game_game_list_normal) {
                override fun onBindViewHolder(helper: ViewHolder?, item: GameObj?) {
                    val onComplete = PatchProxy.proxy(arrayOf(helper, item), this, changeQuickRedirect, false, 44586, arrayOf(ViewHolder::class.java, GameObj::class.java), Void.TYPE)
                    if (onComplete.isSupported) {
                        return
                    } else {
                        val divider = helper?.getView<View>(R.id.bottom_divider)
                        val giv = helper?.getView(R.id.giv) as GameItemView?
                        divider?.let {
                            // Both divider flags are false for every row.
                            updateItemDivider(it, showMediumDivider = false, showFullDivider = false)
                        }
                        if (item != null) {
                            // keyPoint is read at bind time, so rows bound after a refresh use the
                            // new value.
                            giv?.bindData(item, keyPoint, null, true, null, helper)
                        }
                    }
                }
            }
            binding.recyclerView.adapter = mGameAdapter
            binding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(layout: RefreshLayout) {
                    val onComplete = PatchProxy.proxy(arrayOf(layout), this, changeQuickRedirect, false, 44588, arrayOf(RefreshLayout::class.java), Void.TYPE)
                    if (onComplete.isSupported) {
                        return
                    }
                    loadVersions()
                }
            })
            // Only pull-to-refresh is enabled, because the whole list arrives in one response.
            binding.refreshLayout.setEnableLoadMore(false)
            // The loading state stays up until updateVersionList calls showContentView, or until
            // onError calls showError.
            showLoading()
            loadVersions()
        }
    }

    override fun reloadData() {
        val onComplete = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 44577, arrayOf(), Void.TYPE)
        if (onComplete.isSupported) {
            return
        }
        // Uses the same sequence as the first load in installViews.
        showLoading()
        loadVersions()
    }
}
