/*
 * Binds a feed card showing a rounded image, a close button and a write button. Each bind resizes
 * the row from screen width, then wires the two clicks. Closing removes the card from the
 * adapter's list, and writing opens the post editor. Both clicks report an operation code for the
 * card type through record.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.module.bbs.WritePostActivity
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.news.FeedsContentArtRecObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class NewsArtRecVHB(param: NewsVHBParam) : NewsViewHolderBinder(param) {

    override fun refreshADView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj) {
    }

    override fun contentBinding(
        viewHolder: RVCommonAdapter.RVCommonViewHolder,
        data: FeedsContentBaseObj
    ) {
        // Reuses the holder's existing layout params when present; the 90 dp fallback height never
        // lasts, because apply overwrites it at once.
        viewHolder.convertView.layoutParams = (viewHolder.convertView.layoutParams
            ?: RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp(param.context, 90f)
            ))
            .apply {
                // Keeps a 9:35 ratio to the width minus a 24 dp margin: with width 1080 and margin
                // 72, (1080 - 72) * 9 / 35 = 259 after integer division.
                height =
                    (DisplayUtils.getScreenWidth(param.context) - DisplayUtils.dp(param.context, 24f)) * 9 / 35
            }
        viewHolder.convertView.requestLayout()
        // Throws ClassCastException for any other item type; after it, data is smart-cast for the
        // rest of the method.
        data as FeedsContentArtRecObj
        val ivImg = viewHolder.getView<ImageView>(R.id.iv_img)
        val tvRecWhat = viewHolder.getView<TextView>(R.id.tv_rec_write)
        val ivClose = viewHolder.getView<ImageView>(R.id.iv_close)

        ImageLoader.loadRoundedImage(data.card_img, ivImg, DisplayUtils.dp(param.context, 2f))
        ivClose.setOnClickListener {
            // Removes from the list and notifies the adapter at the same position, so the data and
            // the displayed rows stay in step.
            param.adapter.dataList.removeAt(viewHolder.adapterPosition)
            param.adapter.notifyItemRemoved(viewHolder.adapterPosition)
            record(data, "2")
        }
        tvRecWhat.setOnClickListener {
            record(data, "4")
            param.context.startActivity(WritePostActivity.getWriteIntent(param.context, WritePostActivity.TYPE_NORMAL_POST, null, null, null))
        }
    }

    /**
     * Sends the request on an IO thread and delivers the result on the main thread; opeType is the
     * code passed in by each click handler.
     */
    private fun record(data: FeedsContentArtRecObj, opeType: String): Disposable {
        return ApiClient.getApi()
            .recordOperation(data.card_type, opeType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(ResultObserver())
    }
}
