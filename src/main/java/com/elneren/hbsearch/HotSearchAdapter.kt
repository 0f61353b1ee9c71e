/*
 * Binds hot-search rows: each row shows either a UI-kit view built from the item's DSL or a text
 * label with an optional icon. Binding stamps the item with the list's type and reports an
 * exposure to the fragment. A tap searches by keyword or opens the item's proto and saves it to
 * history, then reports a click.
 */
package com.elneren.hbsearch

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.hbimage.ImageFileNames
import com.elneren.hbsearch.bean.HotSearchItemObj
import com.elneren.hbsearch.bean.HotSearchObj
import com.elneren.hbuikit.component.BaseUiKitView
import java.util.ArrayList
import com.elneren.common.common.provider.UiKitProvider

class HotSearchAdapter(
    private val hotSearch: HotSearchObj?,
    private val searchFragment: SearchNewFragment,
    activity: Activity,
    list: ArrayList<HotSearchItemObj>,
    resId: Int
) : BaseRecyclerAdapter<HotSearchItemObj>(activity, list, resId) {
    override fun onBindViewHolder(viewHolder: BaseRecyclerAdapter.ViewHolder?, item: HotSearchItemObj?) {
        viewHolder ?: return
        val hotSearch = this.hotSearch
        val searchFragment = this.searchFragment
        item ?: return
        // Copies the list type onto the item so tracking and search see it; this is null when
        // hotSearch is null.
        item.type = hotSearch?.type
        val rootLayout = viewHolder.getView(R.id.root) as RelativeLayout
        val tvDesc = viewHolder.getView(R.id.tv_desc) as TextView
        val ivIcon = viewHolder.getView(R.id.iv_icon) as ImageView
        val uiKitView = viewHolder.getView(R.id.search_discover_uikit) as BaseUiKitView
        // A non-null uidsl takes over the row, hiding the plain label and icon.
        if (item.uidsl != null) {
            uiKitView.visibility = View.VISIBLE
            uiKitView.setDataToCreate(item.uidsl)
            tvDesc.visibility = View.GONE
            ivIcon.visibility = View.GONE
        } else {
            uiKitView.visibility = View.GONE
            tvDesc.visibility = View.VISIBLE
            ivIcon.visibility = View.VISIBLE
            tvDesc.text = item.name
            // The icon is hidden for a null or empty URL instead of loading nothing.
            if (item.icon_url.isNullOrEmpty()) {
                ivIcon.visibility = View.GONE
            } else {
                ivIcon.visibility = View.VISIBLE
                ImageFileNames.loadImage(item.icon_url, ivIcon)
            }
        }
        // false marks an exposure; the click handler passes true for the same item.
        searchFragment.trackHotSearchItem(hotSearch?.type, item, false)
        rootLayout.setOnClickListener { v ->
            val proto = item.proto
            // Items without a proto fall back to a keyword search tagged search_found.
            if (proto.isNullOrEmpty()) {
                searchFragment.startSearch(KeyDescObj(item.name, item.proto, item.icon_url), "search_found")
            } else {
                UiKitProvider
                    .getRouter()
                    .openProto(searchFragment.mContext, item.proto!!)
                searchFragment.saveProtoHistory(item.name, item.proto, item.icon_url)
            }
            searchFragment.trackHotSearchItem(hotSearch?.type, item, true)
        }
    }
}
