/*
 * Shows mixed search results, picking each row's layout through SearchHelper and handing its
 * binding to a binder chosen by the item's type from SearchItemBinderFactory. A null item gets the
 * empty layout and nothing is bound to it. On each bind, the adapter's current fields (download
 * controller, image-loading flag, listener, banner, last video view) are packed into a new
 * SearchVHBParam, with the adapter itself as parent. Setters change these fields, and the values
 * are read again on every later bind.
 */
package com.elneren.xiaoheihe.module.search

import android.content.Context
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.RVMultiTypeCommonAdapter
import com.elneren.xiaoheihe.bean.GeneralSearchInfo
import com.elneren.xiaoheihe.module.common.component.Banner
import com.elneren.xiaoheihe.module.game.SearchFragment
import com.elneren.xiaoheihe.module.game.SimpleDownloadController
import com.elneren.xiaoheihe.module.search.viewholderbinder.SearchItemBinderFactory
import com.elneren.xiaoheihe.module.search.viewholderbinder.SearchVHBParam
import com.elneren.xiaoheihe.videoplayer.HVideoView

class MultiTypeAdapter(
    private val context: Context,
    dataList: ArrayList<GeneralSearchInfo>,
    private var mSearchListener: SearchFragment.SearchListener,
    private var mBanner: Banner?
) : RVMultiTypeCommonAdapter<GeneralSearchInfo>(context, dataList) {
    /**
     * Created once in init and shared by every bound row; clear() relies on init having set it,
     * since `!!` would throw otherwise.
     */
    private var mAppDownloadController: SimpleDownloadController? = null
    /**
     * Starts muted; only read and written through getSVideoMute and setSVideoMute.
     */
    private var sVideoMute = true
    private var mLastVideoView: HVideoView? = null
    /**
     * Copied into each SearchVHBParam at bind time, so a change takes effect on the rows bound
     * after it.
     */
    private var mAllowImageToLoad = true
    /**
     * Always true; passed to binders as isBroadcastGame.
     */
    private val showRecommend = true

    init {
        mAppDownloadController = SimpleDownloadController()
    }

    fun setMSearchListener(mSearchListener: SearchFragment.SearchListener) {
        this.mSearchListener = mSearchListener
    }

    fun setAllowImageToLoad(allowImageToLoad: Boolean) {
        mAllowImageToLoad = allowImageToLoad
    }

    fun clear() {
        mAppDownloadController!!.clear()
    }

    override fun getLayoutId(position: Int, data: GeneralSearchInfo?): Int {
        // A null item still needs a layout to inflate, so it falls back to empty_layout.
        return if (data == null) {
            R.layout.empty_layout
        } else SearchHelper.getInstance().getItemLayoutId(data)
    }

    fun getMBanner(): Banner? {
        return mBanner
    }

    fun getMSearchListener(): SearchFragment.SearchListener {
        return mSearchListener
    }

    /**
     * Null data binds nothing, which matches the empty layout chosen in getLayoutId.
     */
    override fun onBindViewHolder(viewHolder: RVCommonAdapter.RVCommonViewHolder?, data: GeneralSearchInfo?) {
        if (data != null) {
            val param = SearchVHBParam(
                context = context,
                parent = this,
                bbsDownloadController = null,
                appDownloadController = mAppDownloadController,
                isAllowImageToLoad = mAllowImageToLoad,
                isBroadcastGame = showRecommend,
                mLastVideoView = mLastVideoView,
                onClickSearchListener = getMSearchListener(),
                mBanner = getMBanner(),
                mNewsPlayIcon = null
            )
            // May return null for a type with no binder; that row then keeps its inflated layout
            // unbound.
            val binder = SearchItemBinderFactory.createBinder(param, data.type)
            if (binder != null) {
                // Throws if the base adapter passes a null holder.
                binder.bindView(viewHolder!!, data)
            }
        }
    }

    fun isAllowImageToLoad(): Boolean {
        return mAllowImageToLoad
    }

    fun getSVideoMute(): Boolean {
        return sVideoMute
    }

    fun setSVideoMute(SVideoMute: Boolean) {
        sVideoMute = SVideoMute
    }

    fun setMBanner(mBanner: Banner?) {
        this.mBanner = mBanner
    }
}
