/*
 * Opens a cassette SKU detail page in a WebviewFragment, with a share action in the title bar.
 * installViews sets the layout and title, wires up the share icon, adds the fragment only when the
 * container is empty, and then requests share info. The share icon does nothing until that request
 * stores mShareInfo. Share results return through onActivityResult to UMShareAPI and are reported
 * with toasts by umShareListener.
 */
package com.elneren.xiaoheihe.module.recycle.ui

import android.content.Context
import android.content.Intent
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.ShareInfoObj
import com.elneren.xiaoheihe.constant.UrlConstants
import com.elneren.xiaoheihe.module.webview.WebviewFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.ShareUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CassetteSkuInfoActivity : BaseActivity() {
    companion object {
        /**
         * These are the extra keys that getIntent writes and installViews reads back.
         */
        const val ARG_ID = "arg_id"
        const val ARG_SHOW_MASK = "arg_show_mask"

        @JvmOverloads
        fun getIntent(context: Context, sku_id: String, show_mask: String = "0"): Intent {
            return Intent(context, CassetteSkuInfoActivity::class.java)
                .putExtra(ARG_ID, sku_id)
                .putExtra(ARG_SHOW_MASK, show_mask)
        }
    }

    /**
     * This stays null until the getShareInfo request delivers a result. While it is null, tapping
     * share is a no-op.
     */
    private var mShareInfo: ShareInfoObj? = null

    /**
     * The request runs on the io scheduler and its result arrives on the main thread. The
     * subscription is registered through addDisposable.
     */
    fun getShareInfo(sku_id: String) {
        addDisposable(
            ApiClient.getApi().getSkuShareInfo(sku_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<ShareInfoObj>>() {
                    override fun onNext(result: Result<ShareInfoObj>) {
                        // A result that arrives after the activity is no longer active is dropped,
                        // so it never updates a screen that is going away.
                        if (!isActive) return
                        mShareInfo = result.result
                    }
                })
        )
    }

    /**
     * Only success and error give user feedback, as toasts. Start and cancel are silent.
     */
    private val umShareListener = object : UMShareListener {
        override fun onStart(media: SHARE_MEDIA?) {
        }

        override fun onResult(media: SHARE_MEDIA?) {
            ToastUtils.show(getString(R.string.share_success))
        }

        override fun onCancel(media: SHARE_MEDIA?) {
        }

        override fun onError(media: SHARE_MEDIA?, t: Throwable) {
            ToastUtils.show(getString(R.string.share_fail))
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded so the share SDK can finish flows that come back through an
        // activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun installViews() {
        setContentView(R.layout.layout_sample_fragment_container)
        // A missing id becomes an empty string. A missing mask stays null and is passed to
        // String.format as null.
        val skuId = intent.getStringExtra(ARG_ID) ?: ""
        val showMask: String? = intent.getStringExtra(ARG_SHOW_MASK)
        mTitleBar.setTitle("详情")
        mTitleBar.setActionIcon(R.drawable.common_share)
        mTitleBar.setActionIconOnClickListener {
            val obj = mShareInfo
            if (obj != null) {
                ShareUtils.showShareDialog(
                    mContext,
                    mTitleBar,
                    true,
                    obj.share_title,
                    obj.share_desc,
                    obj.share_url,
                    if (!StringUtils.isEmpty(obj.share_img)) UMImage(mContext, obj.share_img) else null,
                    null,
                    umShareListener
                )
            }
        }
        supportFragmentManager.run {
            // When the activity is recreated, the fragment manager restores the existing fragment,
            // so this check prevents a second web view from being added.
            if (findFragmentById(R.id.fragment_container) == null) {
                val fragment = WebviewFragment.newInstance(
                    String.format(UrlConstants.MALL_CASSETTE_DETAIL, skuId, showMask)
                )
                beginTransaction().replace(R.id.fragment_container, fragment).commit()
            }
        }
        // The share request starts only after setup, so a tap on the share icon before the request
        // finishes has no effect.
        getShareInfo(skuId)
    }
}
