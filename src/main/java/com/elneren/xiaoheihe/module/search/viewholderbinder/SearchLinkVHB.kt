/*
 * Binds a link search result through the shared link binder, then undoes layout that does not suit
 * the search list. The JSON becomes a BBSLinkObj whose user level is turned into a whole number
 * before binding. Afterwards the row's side and bottom margins are zeroed and the divider follows
 * the search entry's flag. Any video view is also made non-focusable.
 */
package com.elneren.xiaoheihe.module.search.viewholderbinder

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.GeneralSearchInfo
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.module.bbs.adapter.viewholder.LinkViewBinder
import com.elneren.xiaoheihe.module.bbs.adapter.viewholder.LinkViewModel
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.JsonUtils
import com.elneren.xiaoheihe.videoplayer.HVideoView

class SearchLinkVHB(param: SearchVHBParam) : SearchViewHolderBinder(param) {

    private fun adjustLevelInfo(obj: BBSLinkObj) {
        // 等级转为整数
        val level = obj.user?.level_info?.level ?: return
        // For example "5.0" becomes "5"; a string that is not numeric makes toFloat throw
        // NumberFormatException.
        obj.user.level_info.level = level.toFloat().toInt().toString()
    }

    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: GeneralSearchInfo) {
        super.bindView(viewHolder, data)

        val obj = JsonUtils.fromJson(data.info, BBSLinkObj::class.java)
        obj.report_id = data.report_id
        adjustLevelInfo(obj)

        // The same fixed view-model flags are used for every search row.
        val linkParam = LinkViewModel(mContext, adapter, "default_post", null, null, null, null, false, true, true)
        val binder = LinkViewBinder.getViewHolderBinder(linkParam)
        binder?.bindView(viewHolder, obj)

        val itemView = viewHolder.itemView
        val margin = DisplayUtils.dp2px(mContext, 12.0f)

        // Only LinearLayout roots are adjusted, and their layout params are cast to
        // RecyclerView.LayoutParams.
        if (itemView is LinearLayout) {
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            // 有margin 就需要处理下
            if (layoutParams.leftMargin != 0) {
                layoutParams.leftMargin = 0
                layoutParams.rightMargin = 0
                layoutParams.bottomMargin = 0
                itemView.layoutParams = layoutParams
            }
        }

        // The divider may be absent from the inflated layout, so it is null-checked.
        val divider: View? = viewHolder.getView(R.id.divider)
        if (divider != null) {
            if (data.showDivider) {
                divider.visibility = View.VISIBLE
            } else {
                divider.visibility = View.GONE
            }
        }

        // Turning off both focus flags and clearing focus keeps the video view from holding focus
        // inside the list row.
        val videoView = viewHolder.getView(R.id.video_view) as HVideoView?
        if (videoView != null) {
            videoView.isFocusable = false
            videoView.isFocusableInTouchMode = false
            videoView.clearFocus()
        }
    }
}
