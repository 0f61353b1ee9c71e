/*
 * Shows a player's per-map statistics in a ListView. Each row holds a horizontally scrollable
 * strip of metric cells, and a sort row of clickable column titles sits above the list.
 * newInstance packs the data into a nested argument bundle; initView finds the views, and
 * initParam unpacks the data and wires the adapter, header, scroll and refresh listeners. While
 * the list scrolls, the sort row moves between a list-header placeholder and a pinned container.
 * The header strip and every row strip register with one HorizontalScrollObservable, and newly
 * bound rows are scrolled to its stored offset. Clicking a title re-sorts mDataList in place and
 * refreshes the adapter.
 */
package com.elneren.xiaoheihe.module.game.r6

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AbsListView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseFragment
import com.elneren.xiaoheihe.base.adapter.CommonAdapter
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerMapDataObj
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.view.HorizontalScrollListView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class R6PlayerMapsFragment : BaseFragment(), View.OnClickListener {
    /**
     * Holds the eight column title views in registration order; initSortText walks this list to
     * restyle them after every sort.
     */
    private var mSortTextViewList: ArrayList<TextView> = ArrayList()
    /**
     * One observable is shared by the header strip and every row strip; convert reads its stored
     * scroll offset to position rows as they are bound.
     */
    private lateinit var mObservable: HorizontalScrollListView.HorizontalScrollObservable
    private lateinit var mAdapter: CommonAdapter<R6PlayerMapDataObj>
    private lateinit var mRefreshLayout: SmartRefreshLayout

    private lateinit var mListView: ListView

    /**
     * DataAdapter is built with this list reference, so sort() must reorder this same list in
     * place rather than assign a new one.
     */
    private var mDataList: ArrayList<R6PlayerMapDataObj> = ArrayList()
    private var mPlayerId: String? = null

    /**
     * True means ascending, because the comparator multiplies by 1; false multiplies by -1 and
     * reverses the order.
     */
    private var mSortType = true
    /**
     * Holds one of the SORT_ constants, which also serve as the title views' tags. No sort is
     * applied until the first title click, so the list first shows in the order it was received.
     */
    private var mSortField = SORT_ROUND_PLAYED

    private lateinit var mSortRowContainerView: RelativeLayout
    private lateinit var mSortRowView: ViewGroup
    private lateinit var hsvHeader: HorizontalScrollListView
    private lateinit var ivGradientHeader: ImageView
    private lateinit var tvSortWonPer: TextView
    private lateinit var tvSortKD: TextView
    private lateinit var tvSortRounds: TextView
    private lateinit var tvSortWonRounds: TextView
    private lateinit var tvSortTimePlayed: TextView
    private lateinit var tvSortKOSTPER: TextView
    private lateinit var tvSortRoundWithKillPer: TextView
    private lateinit var tvSortRoundWithDeathPer: TextView
    private lateinit var mCurrentFilterGridView: GridView
    private var mCurrentFilterWindow: PopupWindow? = null

    /**
     * Pinned container that takes the sort row once its placeholder in the list starts scrolling
     * off the top.
     */
    private lateinit var mStickyLayoutHeaderView: RelativeLayout

    /**
     * initParam runs last because initListHeader inflates against mListView, which must already be
     * assigned.
     */
    override fun initView(rootView: View?) {
        setCustomView(R.layout.fragment_r6_player_operator)

        mRefreshLayout = customView.findViewById(R.id.srl)
        mListView = customView.findViewById(R.id.lv)
        mStickyLayoutHeaderView = customView.findViewById(R.id.sticky_layout_header)

        initParam()
    }

    private fun initParam() {
        // If the nested bundle is missing, mPlayerId stays null and mDataList stays empty, which
        // leads to the empty view below.
        arguments?.getBundle(ARG_BUNDLE)?.let {
            mPlayerId = it.getString(ARG_PLAYER_ID)
            mDataList = it.getSerializable(ARG_MAP_DATA) as ArrayList<R6PlayerMapDataObj>
        }
        // This must come after mDataList is reassigned, because the adapter captures the list
        // reference when it is constructed; building it earlier would leave it bound to the old
        // empty list.
        mAdapter = DataAdapter()
        initListHeader()
        mSortRowContainerView = RelativeLayout(mContext)
        // The placeholder's height is fixed to the sort row's height from
        // DisplayUtils.getViewHeight. The header keeps its space when the sort row is moved out,
        // so list content doesn't shift.
        mSortRowContainerView.layoutParams = AbsListView.LayoutParams(-1, DisplayUtils.getViewHeight(mSortRowView))
        mSortRowContainerView.addView(mSortRowView)
        // The header is added as not selectable, so taps on the sort row area are not treated as
        // list item clicks.
        mListView.addHeaderView(mSortRowContainerView, null, false)
        mListView.adapter = mAdapter
        mListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
            }

            // A view can have only one parent, so each branch removes the sort row before adding
            // it elsewhere. The childCount checks stop the move from repeating on every scroll
            // callback once the row is already in place.
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (mSortRowContainerView.top < 0 && mSortRowContainerView.childCount > 0) { // header 消失
                    mSortRowContainerView.removeView(mSortRowView)
                    mStickyLayoutHeaderView.addView(mSortRowView)
                } else if (mSortRowContainerView.top >= 0 && mStickyLayoutHeaderView.childCount > 0) { // header 显示
                    mStickyLayoutHeaderView.removeView(mSortRowView)
                    mSortRowContainerView.addView(mSortRowView)
                }
            }

        })
        // Pull-to-refresh finishes immediately with no delay; nothing is reloaded because the data
        // comes only from the arguments.
        mRefreshLayout.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(it: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                mRefreshLayout.finishRefresh(0)
            }

        })
        mRefreshLayout.setEnableLoadMore(false)

        // Whatever loading state is shown here is replaced right away by either the empty view or
        // the content.
        if (needLoad) {
            showLoading()
        }
        if (StringUtils.isEmpty(mDataList)) {
            showEmptyView()
        } else {
            mAdapter.notifyDataSetChanged()
            showContent()
        }

    }

    private fun initListHeader() {
        // The row is inflated with mListView for its layout params but not attached, since it is
        // added to the placeholder or pinned container later.
        mSortRowView = layoutInflater.inflate(R.layout.item_r6_player_map_data_header, mListView, false) as ViewGroup

        hsvHeader = mSortRowView.findViewById(R.id.hsv_header)
        ivGradientHeader = mSortRowView.findViewById(R.id.iv_gradient_header)
        tvSortWonPer = mSortRowView.findViewById(R.id.tv_sort_won_per)
        tvSortKD = mSortRowView.findViewById(R.id.tv_sort_kd)
        tvSortRounds = mSortRowView.findViewById(R.id.tv_sort_rounds)
        tvSortWonRounds = mSortRowView.findViewById(R.id.tv_sort_round_won_count)
        tvSortTimePlayed = mSortRowView.findViewById(R.id.tv_sort_time_played)
        tvSortKOSTPER = mSortRowView.findViewById(R.id.tv_sort_kost_per)
        tvSortRoundWithKillPer = mSortRowView.findViewById(R.id.tv_sort_round_with_opening_kill)
        tvSortRoundWithDeathPer = mSortRowView.findViewById(R.id.tv_sort_round_with_opening_death)

        // Clearing first keeps the list from holding duplicate views if the header is built again.
        mSortTextViewList.clear()
        initHeaderText(tvSortWonPer, SORT_WON_PER)
        initHeaderText(tvSortKD, SORT_KD)
        initHeaderText(tvSortRounds, SORT_ROUND_PLAYED)
        initHeaderText(tvSortWonRounds, SORT_ROUND_WON_COUNT)
        initHeaderText(tvSortTimePlayed, SORT_TIME_PLAYED)
        initHeaderText(tvSortKOSTPER, SORT_KOST_PER)
        initHeaderText(tvSortRoundWithDeathPer, SORT_ROUND_WITH_OPENING_DEATH)
        initHeaderText(tvSortRoundWithKillPer, SORT_ROUND_WITH_OPENING_KILL)

        // The header strip joins the same observable as the rows, so header and rows share one
        // scroll offset.
        hsvHeader.setIv_gradient(ivGradientHeader)
        mObservable = HorizontalScrollListView.HorizontalScrollObservable()
        hsvHeader.setObservable(mObservable)
        mObservable.addObserver(hsvHeader)
    }

    /**
     * The tag stores the SORT_ constant. initSortText compares it with mSortField and also uses it
     * as the title's displayed text.
     */
    private fun initHeaderText(view: TextView, tag: String) {
        mSortTextViewList.add(view)
        view.tag = tag
        ViewUtils.setFont(view, 0)
        view.setOnClickListener(this)
    }

    /**
     * Builds one data cell 60dp wide at full row height (-1 is MATCH_PARENT), centered, in 12sp
     * text.
     */
    private fun generateTextView(text: String, @ColorRes colorRes: Int): TextView {
        val textView = TextView(mContext)
        textView.layoutParams = LinearLayout.LayoutParams(DisplayUtils.dp2px(mContext, 60f), -1)
        textView.gravity = Gravity.CENTER
        textView.text = text
        textView.textSize = 12f
        textView.setTextColor(mContext.resources.getColor(colorRes))
        return textView
    }

    /**
     * Only sets the pressed state on the given row view.
     */
    private fun onListItemClicked(itemView: View, data: R6PlayerMapDataObj) {
        itemView.isPressed = true
    }


    /**
     * As an inner class, it reads mDataList, mObservable and generateTextView from the fragment.
     */
    inner class DataAdapter : CommonAdapter<R6PlayerMapDataObj>(mContext, mDataList, R.layout.item_r6_player_map_data) {

        /**
         * Rebinds a possibly recycled row: image, win-rate bar and text, then the seven metric
         * cells, click listeners and the shared scroll offset.
         */
        override fun convert(helper: CommonAdapter.ViewHolder?, item: R6PlayerMapDataObj?) {
            if (item == null || helper == null) {
                return
            }
            val vgContainer = helper.getView(R.id.vg_container) as LinearLayout
            val llDataContainer = helper.getView(R.id.ll_data_container) as LinearLayout
            val pbWonPer = helper.getView(R.id.pb_won_per) as ProgressBar
            val tvName = helper.getView(R.id.tv_name) as TextView
            val tvWonPer = helper.getView(R.id.tv_won_per) as TextView
            val ivGradient = helper.getView(R.id.iv_gradient) as ImageView
            val hsvContainer = helper.getView(R.id.hsv) as HorizontalScrollListView
            val ivImg = helper.getView(R.id.iv_img) as ImageView

            ImageLoader.loadImage(item.mapImg, ivImg)
            // The progress value is the truncated win percentage. For example "57.3%" becomes
            // "57.3", then 57.3f, then 57. A null ratio becomes "0" and gives 0, and text that
            // can't be parsed, such as "N/A", also gives 0.
            pbWonPer.progress = ((item.wonRatio?.trimEnd('%') ?: "0").toFloatOrNull() ?: 0f).toInt()
            tvName.text = item.mapName
            tvWonPer.text = item.wonRatio

            // Recycled rows still hold the previous item's cells. Without this clear, cells would
            // pile up on every rebind.
            llDataContainer.removeAllViews()
            llDataContainer.addView(generateTextView(text = item.kd ?: "", colorRes = R.color.text_primary_color))
            llDataContainer.addView(generateTextView(text = item.roundsPlayed ?: "", colorRes = R.color.text_primary_color))
            llDataContainer.addView(generateTextView(text = item.roundsWon ?: "", colorRes = R.color.text_primary_color))
            // Missing time and opening-round values show "N/A"; the other missing fields show
            // empty text.
            llDataContainer.addView(generateTextView(text = item.timePlayed ?: "N/A", colorRes = R.color.text_primary_color))
            llDataContainer.addView(generateTextView(text = item.kostRatio ?: "", colorRes = R.color.text_primary_color))
            llDataContainer.addView(generateTextView(text = item.roundsWithOpeningDeath ?: "N/A", colorRes = R.color.text_primary_color))
            llDataContainer.addView(generateTextView(text = item.roundsWithOpeningKill ?: "N/A", colorRes = R.color.text_primary_color))

            hsvContainer.setIv_gradient(ivGradient)
            // Both the inner container and the row root route clicks to onListItemClicked with the
            // row's root view.
            vgContainer.setOnClickListener(ItemLayoutClickListener(helper, item))
            helper.convertView.setOnClickListener(ItemViewClickListener(helper, item))
            // 刷新历史位置
            if (hsvContainer.getObservable() == null) {
                // Each row view registers only once. Reused views already have an observable, so
                // this check keeps the same strip from being added as an observer twice.
                hsvContainer.setObservable(mObservable)
                mObservable.addObserver(hsvContainer)
            }
            // Posting defers scrollTo until after binding, so the row is attached and laid out
            // before it scrolls. At offset 0, no task is posted.
            if (mObservable.getScrollX() != 0) {
                hsvContainer.post(HeaderScrollTask(hsvContainer))
            }
        }

        /**
         * The offset is read when the task runs, not when it is posted, so it picks up the latest
         * shared position.
         */
        inner class HeaderScrollTask(private val view: HorizontalScrollListView) : Runnable {
            override fun run() {
                view.scrollTo(mObservable.getScrollX(), mObservable.getScrollY())
            }
        }

        inner class ItemViewClickListener(private val holder: CommonAdapter.ViewHolder, private val obj: R6PlayerMapDataObj) : View.OnClickListener {
            override fun onClick(v: View?) {
                onListItemClicked(holder.convertView, obj)
            }
        }

        inner class ItemLayoutClickListener(private val holder: CommonAdapter.ViewHolder, private val obj: R6PlayerMapDataObj) : View.OnClickListener {
            override fun onClick(v: View?) {
                onListItemClicked(holder.convertView, obj)
            }
        }
    }

    /**
     * Clicking the current field flips the direction, and a new field starts ascending. For
     * example, with rounds ascending, clicking rounds makes it descending; clicking K/D next gives
     * K/D ascending.
     */
    private fun adjustSortState(field: String) {
        if (field == mSortField) {
            mSortType = !mSortType
        } else {
            mSortField = field
            mSortType = true
        }
        sort()
    }

    /**
     * The titles are restyled first, then the list is sorted in place, which is stable, and the
     * adapter redraws.
     */
    private fun sort() {
        initSortText()
        mDataList.sortWith(OperatorComparator(mSortField, mSortType))
        mAdapter.notifyDataSetChanged()
    }

    /**
     * One of two glyph strings is appended to the active title depending on mSortType. The active
     * title gets the primary color, and every other title shows its plain tag in the secondary
     * color.
     */
    private fun initSortText() {
        val arrow = if (mSortType) {
            "\uf106"
        } else {
            "\uf107"
        }
        for (v in mSortTextViewList) {
            if (v.tag == mSortField) {
                v.setTextColor(mContext.resources.getColor(R.color.text_primary_color))
                v.text = "${v.tag}${arrow}"
            } else {
                v.setTextColor(mContext.resources.getColor(R.color.text_secondary_color))
                v.text = v.tag.toString()
            }
        }
    }

    /**
     * Does nothing unless the window is showing. The grid is hidden and the window dismissed only
     * when the slide-out animation ends, so the animation stays visible.
     */
    fun hideWindow() {
        if (mCurrentFilterWindow?.isShowing != true) {
            return
        }
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.filter_slide_out)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                mCurrentFilterGridView.visibility = View.GONE
                mCurrentFilterWindow?.dismiss()
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        mCurrentFilterGridView.startAnimation(animation)
    }

    /**
     * Compares two map entries by the chosen field after parsing each value with
     * NumberUtils.parseFloat, then multiplies by the direction sign. An unknown field returns 0
     * and leaves the order as it was.
     */
    class OperatorComparator
        (var sortField: String, var sortType: Boolean = true) : Comparator<R6PlayerMapDataObj?> {
        override fun compare(o1: R6PlayerMapDataObj?, o2: R6PlayerMapDataObj?): Int {
            val order = if (sortType) {
                1
            } else {
                -1
            }
            return when (sortField) {
                // The trailing '%' is stripped before parsing, so "57.9%" sorts after "57.3%".
                SORT_WON_PER -> order * (NumberUtils.parseFloat(o1?.wonRatio?.trim()?.trimEnd('%')).compareTo(NumberUtils.parseFloat(o2?.wonRatio?.trim()?.trimEnd('%'))))
                // K/D and the round counts are parsed as they are, without trimming.
                SORT_KD -> order * (NumberUtils.parseFloat(o1?.kd).compareTo(NumberUtils.parseFloat(o2?.kd)))
                SORT_ROUND_PLAYED -> order * (NumberUtils.parseFloat(o1?.roundsPlayed).compareTo(NumberUtils.parseFloat(o2?.roundsPlayed)))
                SORT_ROUND_WON_COUNT -> order * (NumberUtils.parseFloat(o1?.roundsWon).compareTo(NumberUtils.parseFloat(o2?.roundsWon)))
                // Only the text before the first 'h' is parsed: "12h 30m" gives 12. Minutes are
                // ignored, so "12h 30m" and "12h 5m" compare equal and keep their previous
                // relative order.
                SORT_TIME_PLAYED -> order * (NumberUtils.parseFloat(o1?.timePlayed?.trim()?.substringBefore('h')).compareTo(NumberUtils.parseFloat(o2?.timePlayed?.trim()?.substringBefore('h'))))
                // KOST is trimmed of spaces and a trailing '%' before parsing, in the same way as
                // the win rate.
                SORT_KOST_PER -> order * (NumberUtils.parseFloat(o1?.kostRatio?.trim()?.trimEnd('%')).compareTo(NumberUtils.parseFloat(o2?.kostRatio?.trim()?.trimEnd('%'))))
                SORT_ROUND_WITH_OPENING_KILL -> order * (NumberUtils.parseFloat(o1?.roundsWithOpeningKill).compareTo(NumberUtils.parseFloat(o2?.roundsWithOpeningKill)))
                SORT_ROUND_WITH_OPENING_DEATH -> order * (NumberUtils.parseFloat(o1?.roundsWithOpeningDeath).compareTo(NumberUtils.parseFloat(o2?.roundsWithOpeningDeath)))
                else -> 0
            }
        }
    }

    /**
     * Dispatch is by view id, not tag. The eight ids match the title views wired in
     * initListHeader, and any other id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_sort_time_played -> adjustSortState(SORT_TIME_PLAYED)
            R.id.tv_sort_kd -> adjustSortState(SORT_KD)
            R.id.tv_sort_rounds -> adjustSortState(SORT_ROUND_PLAYED)
            R.id.tv_sort_round_won_count -> adjustSortState(SORT_ROUND_WON_COUNT)
            R.id.tv_sort_won_per -> adjustSortState(SORT_WON_PER)
            R.id.tv_sort_kost_per -> adjustSortState(SORT_KOST_PER)
            R.id.tv_sort_round_with_opening_death -> adjustSortState(SORT_ROUND_WITH_OPENING_DEATH)
            R.id.tv_sort_round_with_opening_kill -> adjustSortState(SORT_ROUND_WITH_OPENING_KILL)
        }
    }

    companion object {
        /**
         * These keys must match between newInstance, which writes them, and initParam, which reads
         * them.
         */
        private const val ARG_BUNDLE = "argument_bundle"
        private const val ARG_MAP_DATA = "argument_map_data"
        private const val ARG_PLAYER_ID = "argument_player_id"

        /**
         * Each label serves both as a sort key and as the title's displayed text. Renaming one
         * changes the comparator match and the header text together.
         */
        private const val SORT_WON_PER = "胜率"
        private const val SORT_KD = "战损比"
        private const val SORT_ROUND_PLAYED = "场数"
        private const val SORT_KOST_PER = "回合行动率"
        private const val SORT_ROUND_WON_COUNT = "胜场数"
        private const val SORT_TIME_PLAYED = "游戏时长"
        private const val SORT_ROUND_WITH_OPENING_DEATH = "开局死亡场次"
        private const val SORT_ROUND_WITH_OPENING_KILL = "开局击杀场次"

        /**
         * Nests the data and player id in an inner bundle stored under ARG_BUNDLE; initParam
         * unpacks that same structure.
         */
        @JvmStatic
        fun newInstance(mapData: ArrayList<R6PlayerMapDataObj>, playerID: String): Fragment = R6PlayerMapsFragment().apply {
            arguments = Bundle().apply {
                putBundle(ARG_BUNDLE, Bundle().apply {
                    putSerializable(ARG_MAP_DATA, mapData)
                    putString(ARG_PLAYER_ID, playerID)
                })
            }
        }
    }
}
