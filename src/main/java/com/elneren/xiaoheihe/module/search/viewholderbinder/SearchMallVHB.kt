/*
 * Binds a mall search result as a nested two-column staggered grid of products. The entry's JSON
 * is read as a list of JSON strings, and each string is parsed into a MallProductObj. A new layout
 * manager and a new MallProductAdapter over that list are set on every bind.
 */
package com.elneren.xiaoheihe.module.search.viewholderbinder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.GeneralSearchInfo
import com.elneren.xiaoheihe.bean.mall.MallProductObj
import com.elneren.xiaoheihe.module.mall.MallProductAdapter
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.JsonUtils
import java.util.ArrayList

class SearchMallVHB(param: SearchVHBParam) : SearchViewHolderBinder(param) {

    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: GeneralSearchInfo) {
        super.bindView(viewHolder, data)
        val rawList = JsonUtils.fromJson(data.info, ArrayList::class.java)
        val recyclerView = viewHolder.getView(R.id.rv_item) as RecyclerView
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.isNestedScrollingEnabled = false

        // Recycled view holders keep their decorations, so spacing is added only when none exists;
        // adding it on each bind would stack the offsets.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                var edgeSpacing = DisplayUtils.dp2px(mContext, 12.0f)
                var gutterSpacing = DisplayUtils.dp2px(mContext, 9.0f)

                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val itemPos = parent.getChildAdapterPosition(view)
                    val spanIndex = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
                    // The first two positions, one per column, get the 9dp gutter above them;
                    // every later item gets 0 top.
                    val sizeTop = if (itemPos < 2) gutterSpacing else 0

                    // NO_POSITION (-1) means the view has no adapter position, so it gets no
                    // offset.
                    if (itemPos < 0) {
                        outRect.set(0, 0, 0, 0)
                    } else {
                        // Each column gets 12dp on its outer edge and half the gutter (4dp when
                        // the gutter is 9px, through integer division) on its inner edge, so the
                        // two inner halves together make the gap.
                        if (spanIndex % 2 == 0) {
                            // left column
                            outRect.set(edgeSpacing, sizeTop, gutterSpacing / 2, gutterSpacing)
                        } else {
                            // right column
                            outRect.set(gutterSpacing / 2, sizeTop, edgeSpacing, gutterSpacing)
                        }
                    }
                }
            })
        }

        val list: ArrayList<MallProductObj> = ArrayList()
        rawList.forEach {
            // Every element must be a String; any other element type makes the cast throw.
            list.add(JsonUtils.fromJson(it as String, MallProductObj::class.java))
        }

        recyclerView.adapter = MallProductAdapter(mContext, list)
    }
}
