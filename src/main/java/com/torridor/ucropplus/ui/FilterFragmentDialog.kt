/*
 * Builds the filter picker panel: a horizontal list of filter previews grouped by category, a
 * matching row of category tabs, and a seek bar for filter strength. The built-in filters sit in
 * filtersA. getFilterFromAsset, called from initViews, appends one more group for each folder
 * under the "lut" assets. loadData then flattens filterGroups into filterList and records each
 * group's start index and each item's group index. Selection and strength are read from and
 * written to editorActivity's currentCropFragment, so the list, tabs and seek bar all follow that
 * shared state; scrolling the list highlights a tab, and tapping a tab scrolls the list.
 */
package com.torridor.ucropplus.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torridor.ucropplus.ui.decoration.GroupItemDecoration
import com.elneren.hbcustomview.seekbar.FloatValueSeekBar
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.opencv.OpenCVHelper
import com.torridor.ucropplus.R
import com.torridor.ucropplus.databinding.FragmentFilterBinding
import com.torridor.ucropplus.model.ImageFilterInfo
import com.torridor.ucropplus.util.CommonRecyclerViewAdapter
import java.io.File
import java.io.IOException

class FilterFragmentDialog : BaseFragmentDialog() {
    lateinit var binding: FragmentFilterBinding

    lateinit var rvFilterGroup: RecyclerView
    lateinit var rvFilter: RecyclerView
    lateinit var filterGroupAdapter: GroupRecyclerViewAdapter
    lateinit var filterListAdapter: CommonRecyclerViewAdapter<ImageFilterInfo>
    /**
     * Number of items that fit on screen at once, as measured by initVisibleItemCount after the
     * first layout; it stays 1 until then.
     */
    var visibleCount = 1

    val groupNameList = arrayListOf("灰度")
    val filterList = arrayListOf<ImageFilterInfo>()
    /**
     * Group index of each entry in filterList, by the same position; for groups of sizes 2 and 3
     * it holds 0,0,1,1,1.
     */
    val filterGroupProp = arrayListOf<Int>()
    /**
     * Index in filterList where each group begins; for the same group sizes it holds 0 and 2.
     */
    val filterGroupStartPos = arrayListOf<Int>()

    /**
     * Built-in entries that use no LUT; their type is handed straight to OpenCVHelper.apply_filter
     * when the preview is drawn.
     */
    val filtersA = arrayListOf(
        ImageFilterInfo(
            name = "原生",
            type = -1,
            lutRes = 0,
        ),
        ImageFilterInfo(
            name = "灰度化",
            type = 0,
            lutRes = 0
        ),
    )

    // filterGroups[0] = filtersA
    val filterGroups = arrayListOf(filtersA)

    /**
     * 从assets文件夹获取filter
     */
    private fun getFilterFromAsset() {
        try {
            // LUT filters get types counted up from 13 across every category, so each one is
            // unique and all of them pass the filter >= 12 check in updateSeekBar.
            var filterType = 13
            //遍历所有filter类目
            val filterCategoryArray = parentActivity?.assets?.list("lut")
            filterCategoryArray?.let {
                for (filterCategory in filterCategoryArray) {
                    //分类路径
                    val resPath = "lut" + File.separator + filterCategory
                    //滤镜列表
                    val filters = ArrayList<ImageFilterInfo>()
                    //获取每种filter类目的资源列表
                    val imgArray = parentActivity?.assets?.list(resPath)
                    // A category whose listing is null is skipped entirely and adds neither a tab
                    // name nor a group.
                    imgArray?.let {
                        //获取每种filter类目的所有图片资源名
                        for (imgName in imgArray) {
                            val src = resPath + File.separator + imgName
                            // The display name is the file name up to its first dot, e.g.
                            // "warm.png" becomes "warm".
                            val name = imgName.removeRange(imgName.indexOf('.'), imgName.length)
                            val filter = ImageFilterInfo(
                                name = name,
                                type = filterType,
                                isLUT = true,
                                lutPath = src,
                            )
                            filterType += 1
                            filters.add(filter)
                        }
                        // The name and the group are appended together, so tab index i names group
                        // index i.
                        groupNameList.add(filterCategory)
                        filterGroups.add(filters)
                    }
                }
            }

        } catch (e: IOException) {
            // On an IOException the groups added so far are kept and the remaining categories are
            // dropped.
            e.printStackTrace()
        }
    }

    /**
     * 从assets中读取滤镜图片资源
     */
    private fun getImgFromAssets(assets: String): Bitmap? {
        // Returns null when the asset cannot be opened or decoded; use closes the stream either
        // way.
        var image: Bitmap? = null
        try {
            resources.assets.open(assets).use { inputStream ->
                image = BitmapFactory.decodeStream(inputStream)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return image
    }

    /**
     * 获取单屏全显item数量
     */
    private fun initVisibleItemCount() {
        val layoutManager =
            rvFilter.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // Stores the last visible position minus the first visible one; this must run after
        // layout, which is why loadData posts it.
        visibleCount = firstVisibleItemPosition - lastVisibleItemPosition
    }

    /**
     * 定位到指定位置
     * @param position 目标位置
     */
    private fun scrollToFilter(position: Int) {
        // position is a group index, mapped to its first item through filterGroupStartPos.
        val posStart = filterGroupStartPos[position]
        val layoutManager =
            rvFilter.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // When the list sits left of the group's start, scrolling to the item visibleCount-1 past
        // the start pulls the start toward the left edge; otherwise scrolling to the start itself
        // brings it in from the left. E.g. start 2, visibleCount 4 and first visible 0 give target
        // 5, clamped to filterList.size - 1 and to at least 0 for an empty list.
        val posEnd = if (firstVisibleItemPosition < posStart) {
            (posStart + visibleCount - 1).coerceAtMost(filterList.size - 1).coerceAtLeast(0)
        } else {
            posStart.coerceAtMost(filterList.size - 1).coerceAtLeast(0)
        }
        rvFilter.scrollToPosition(posEnd)
    }

    /**
     * 更新seekbar条和progress的位置
     */
    private fun updateSeekBar() {
        // With no current crop fragment the type falls back to -1, which hides the bar.
        val filter = editorActivity?.currentCropFragment?.filterType ?: -1
        // Only filter types of 12 and above, which include every LUT filter, show the strength
        // bar.
        if (filter >= 12) {
            binding.sbFv.visibility = View.VISIBLE
            binding.sbFv.invalidate()
            editorActivity?.currentCropFragment?.run {
                // The inverse of the mapping in afterChange: filterLevel 0.3..0.6 becomes progress
                // 0..100, e.g. 0.45 gives 50.
                val value = (filterLevel - 0.3f) / 0.3f * 100f
                binding.sbFv.setProgress(value.toInt())
            }
        } else {
            binding.sbFv.visibility = View.INVISIBLE
        }
    }

    override fun bindViews() {
        // The binding is also stored in viewBinding, and both lists are taken from it for the
        // later setup steps.
        binding = FragmentFilterBinding.inflate(mInflater)
        viewBinding = binding
        rvFilterGroup = binding.rvFilterGroup
        rvFilter = binding.rvFilter
    }

    override fun initViews() {
        // This must run before loadData, which flattens filterGroups; every category found here
        // becomes an extra tab and list section.
        getFilterFromAsset()
        //初始化seekBar
        binding.sbFv.post {
            updateSeekBar()
        }
        binding.sbFv.setProgressChangeListener(
            object : FloatValueSeekBar.ProgressChangeListener {
                // Progress during a drag is ignored; only afterChange stores a value.
                override fun onChange(progress: Int, isFinish: Boolean) {

                }

                override fun afterChange(progress: Int, isFinish: Boolean) {
                    if (isFinish) {
                        // Only the final value of a drag is stored, mapping progress 0..100 back
                        // to filterLevel 0.3..0.6.
                        editorActivity?.currentCropFragment?.filterLevel =
                            0.3f + progress / 100f * 0.3f
                    }
                }
            }
        )
        filterListAdapter =
            object : CommonRecyclerViewAdapter<ImageFilterInfo>(
                filterList,
                R.layout.item_image_filter
            ) {
                override fun bindViewHolder(
                    holder: CommonViewHolder,
                    data: ImageFilterInfo,
                    position: Int
                ) {
                    val ivPreview = holder.findViewById<ImageView>(R.id.iv_filter_preview)
                    val tvName = holder.findViewById<TextView>(R.id.tv_filter_name)
                    val itemView = holder.findViewById<View>(R.id.vg_filter_item)
                    // Each preview is drawn from the same sample drawable scaled to a 70 dp
                    // square, then filtered.
                    val size = ViewUtils.dp2px(context, 70f)
                    val previewIcon = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ucp_preview,
                        null
                    )
                    val bitmap = previewIcon?.toBitmap(size, size, Bitmap.Config.ARGB_8888)
                    bitmap?.let {
                        // LUT filters decode their lookup image from assets on every bind and
                        // apply it at full strength 1f; if decoding fails, the ImageView keeps the
                        // bitmap it showed before.
                        if (data.isLUT) {
                            val bitmapLut = getImgFromAssets(data.lutPath)
                            bitmapLut?.let {
                                ivPreview.setImageBitmap(
                                    OpenCVHelper.getInstanceLazy().apply_lut_image(
                                        bitmap, bitmapLut, 1f
                                    )
                                )
                            }
                        } else {
                            ivPreview.setImageBitmap(
                                OpenCVHelper.getInstanceLazy().apply_filter(bitmap, data.type)
                            )
                        }
                    }


                    // An item counts as selected when its type equals the current crop fragment's
                    // filterType; with no crop fragment nothing is selected.
                    val selected = editorActivity?.currentCropFragment?.let {
                        data.type == it.filterType
                    } ?: false
                    if (selected) {
                        // Binding the selected row also refreshes the seek bar so that it follows
                        // the selected filter.
                        updateSeekBar()
                        itemView.background =
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ucp_filter_border,
                                null
                            )
                    } else {
                        itemView.background =
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.bg_transpant,
                                null
                            )
                    }
                    tvName.text = data.name
                    holder.itemView.setOnClickListener {
                        val activity = this@FilterFragmentDialog
                        // The old selection is looked up by type before the new filter is stored,
                        // so that row can be redrawn without its border.
                        val oldFilterType =
                            editorActivity?.currentCropFragment?.filterType ?: -1
                        var oldPos = -1
                        // The first item with a matching type wins; oldPos stays -1 when none
                        // matches, and then no old row is notified.
                        for ((index, info) in filterList.withIndex()) {
                            if (info.type == oldFilterType) {
                                oldPos = index
                                break
                            }
                        }
                        // The chosen filter is stored on the crop fragment; the rebinds and
                        // updateSeekBar below read the selection back through its filterType.
                        editorActivity?.currentCropFragment?.filter = data
                        if (oldPos >= 0) {
                            activity.filterListAdapter.notifyItemChanged(oldPos)
                        }
                        activity.updateSeekBar()
                        activity.filterListAdapter.notifyItemChanged(position)
                        val layoutManager =
                            rvFilter.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
                        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                        // As in scrollToFilter, scrolling to the item visibleCount-1 past the
                        // tapped one moves the tapped item toward the left edge, clamped to the
                        // last item.
                        if (firstVisibleItemPosition != position) {
                            rvFilter.scrollToPosition(
                                (position + visibleCount - 1).coerceAtMost(filterList.size - 1)
                            )
                        }
                    }
                }
            }
        // Both lists scroll horizontally.
        rvFilter.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context).apply {
            this.orientation = androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
        }
        rvFilter.adapter = filterListAdapter
        val groupDecoration = GroupItemDecoration(
            object : GroupItemDecoration.Callback(true, false) {
                // One Paint is reused for every draw; only its colour is set on each call.
                val paint = Paint()

                override fun getGroup(position: Int): Int {
                    // Tells the decoration which group each adapter position belongs to, using
                    // filterGroupProp.
                    return filterGroupProp[position]
                }

                override fun draw(canvas: Canvas, parent: RecyclerView, position: Int) {
                    // Fills a bar in the gap left of the child, from its left edge minus
                    // getDividerPadding plus 6 dp to its left edge minus 6.5 dp. With 13 dp
                    // padding that is a 0.5 dp wide bar from 7 dp to 6.5 dp left of the child,
                    // starting 25 dp below the top padding and 20 dp tall.
                    val child = parent.getChildAt(position)
                    val left: Int =
                        child.left - getDividerPadding() + ViewUtils.dp2px(
                            context,
                            6f
                        )
                    val right: Int = child.left - ViewUtils.dp2px(context, 6.5f)

                    val top = parent.paddingTop + ViewUtils.dp2px(
                        context,
                        25f
                    )
                    val bottom: Int = top + ViewUtils.dp2px(context, 20f)
                    paint.color =
                        ResourcesCompat.getColor(resources, R.color.divider_color_alpha10, null)
                    canvas.drawRect(
                        left.toFloat(),
                        top.toFloat(),
                        right.toFloat(),
                        bottom.toFloat(),
                        paint
                    )
                }

                override fun getDividerPadding(): Int {
                    return ViewUtils.dp2px(context, 13f)
                }

                override fun getPadding(): Int {
                    return ViewUtils.dp2px(context, 6f)
                }

                override fun getTopExtraPadding(): Int {
                    return ViewUtils.dp2px(context, 8f)
                }
            }
        )
        rvFilter.addItemDecoration(groupDecoration)
        rvFilter.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager =
                        recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager?
                    layoutManager?.let { manager ->
                        val firstItem = manager.findFirstVisibleItemPosition()
                        // The group of the item after the first visible one picks the highlighted
                        // tab, through checkItem, which does nothing when that tab is already
                        // selected.
                        val group = filterGroupProp[firstItem + 1]
                        filterGroupAdapter.checkItem(group)
                    }
                }
            }
        )

        //初始化分组列表
        filterGroupAdapter = GroupRecyclerViewAdapter()
        rvFilterGroup.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context).apply {
            this.orientation = androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
        }
        rvFilterGroup.adapter = filterGroupAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun loadData() {
        // ind counts items across all groups and pos is the group index, so filterGroupStartPos
        // gets each group's first item index and filterGroupProp gets one pos per item.
        var ind = 0
        var pos = 0
        filterGroups.forEach {
            filterList.addAll(it)
            filterGroupStartPos.add(ind)
            for (i in 1..it.size) {
                ind += 1
                filterGroupProp.add(pos)
            }
            pos += 1
        }
        // This needs filterListAdapter from initViews; the whole list changes at once, hence
        // notifyDataSetChanged.
        filterListAdapter.notifyDataSetChanged()
        // Posted so the visible range is measured after the list has laid out with its data.
        rvFilter.post {
            initVisibleItemCount()
        }
    }


    inner class GroupRecyclerViewAdapter : CommonRecyclerViewAdapter<String>(
        groupNameList, R.layout.item_filter_group
    ) {

        /**
         * Index of the highlighted tab; it starts at 0, the built-in group.
         */
        var curPos = 0

        fun checkItem(position: Int) {
            // Ignores the current tab and out-of-range indexes; unlike a tap, it does not scroll
            // the filter list, so a call from the scroll listener causes no further scrolling.
            if (position != curPos && position >= 0 && position < groupNameList.size) {
                val oldPos = curPos
                curPos = position
                // Both the new and the old tab are redrawn so that only one shows white text.
                notifyItemChanged(curPos)
                notifyItemChanged(oldPos)
            }
        }

        override fun bindViewHolder(
            holder: CommonViewHolder,
            data: String,
            position: Int
        ) {
            val tvGroup = holder.findViewById<TextView>(R.id.tv_group)
            tvGroup.text = data
            if (position == curPos) {
                tvGroup.setTextColor(Color.WHITE)
            } else {
                tvGroup.setTextColor(
                    ResourcesCompat.getColor(
                        resources, R.color.white_alpha30, null
                    )
                )
            }
            // Tapping another tab highlights it and scrolls the filter list to that group's first
            // item.
            holder.itemView.setOnClickListener {
                val oldPos = curPos
                if (oldPos != position) {
                    curPos = position
                    notifyItemChanged(curPos)
                    notifyItemChanged(oldPos)
                    scrollToFilter(position)
                }
            }
        }
    }
}
