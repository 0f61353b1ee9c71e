/*
 * A fragment that lists per-weapon statistics handed to it at creation, with one horizontally
 * scrollable row per weapon, a sort row whose eight column labels toggle the sort order, and a
 * popup grid that filters by weapon type. newInstance packs the data into arguments; initParam
 * reads them back, builds the filter options and fills mDataList, which the adapter renders. Sort
 * clicks go through adjustSortState, sort and OperatorComparator, reordering mDataList in place; a
 * filter choice goes through onFilterSelected and updateDataList, rebuilding mDataList from the
 * full source. The header and every row share one scroll observable, and the sort row moves
 * between the list header and a sticky container as the list scrolls.
 */
package com.elneren.xiaoheihe.module.game.r6

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AbsListView
import android.widget.CompoundButton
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
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerWeaponDataObj
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerWeaponsObj
import com.elneren.xiaoheihe.module.game.adapter.FilterAdapter
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.view.HorizontalScrollListView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.Collections

class R6PlayerWeaponsFragment : BaseFragment(), View.OnClickListener, FilterAdapter.FilterSelectListener {
    //region 前端控件

    private lateinit var mRefreshLayout: SmartRefreshLayout
    /**
     * The sort row itself; it is re-parented between mSortRowContainerView and
     * mStickyLayoutHeaderView, so it has exactly one parent at any time.
     */
    private lateinit var mSortRowView: ViewGroup
    private lateinit var mListView: ListView
    /**
     * A placeholder list header sized to the sort row's height, so the list keeps that space while
     * the sort row is moved out.
     */
    private lateinit var mSortRowContainerView: RelativeLayout
    private lateinit var mFilterView: TextView // 类型筛选

    private lateinit var hsvHeader: HorizontalScrollListView
    private lateinit var ivGradientHeader: ImageView

    private lateinit var tvSortHeadShotPer: TextView  //爆头率
    private lateinit var tvSortHeadShotCount: TextView //爆头数
    private lateinit var tvSortKillCount: TextView //击杀数
    private lateinit var tvSortRoundUsedCount: TextView //回合使用数
    private lateinit var tvSortRoundWonCount:TextView   // 回合胜利数
    private lateinit var tvSortRoundWonPer:TextView // 回合胜率
    private lateinit var tvSortRoundWithKillPer: TextView  //至少一次击杀回合比例
    private lateinit var tvSortRoundWithMultiKillPer : TextView //多杀回合比例
    private lateinit var mCurrentFilterGridView: GridView
    /**
     * A new window is made on each showFilterList call; the previous one is dismissed first.
     */
    private var mCurrentFilterWindow: PopupWindow? = null //当前筛选弹窗
    /**
     * The container outside the list that holds the sort row while the list header is scrolled
     * partly off screen.
     */
    private lateinit var mStickyLayoutHeaderView: RelativeLayout

    private lateinit var mAdapter: CommonAdapter<R6PlayerWeaponDataObj>
    
    /**
     * The one observable shared by the header scroll view and every row's scroll view; rows read
     * its scrollX to match the header.
     */
    private lateinit var mObservable: HorizontalScrollListView.HorizontalScrollObservable

    private lateinit var mWeaponsData: R6PlayerWeaponsObj  //武器数据

    private var mPlayerId: String? = null

    /**
     * Starts as "all", which means no type filter; any other value is a type id that is matched
     * against each item's typeId.
     */
    private var mType: String? = "all"  //类型筛选 key

    /**
     * The adapter keeps this same list instance, so it is only changed in place (cleared, added
     * to, sorted) and then followed by notifyDataSetChanged.
     */
    private val mDataList : ArrayList<R6PlayerWeaponDataObj> = arrayListOf()  //数据列表

    /**
     * True gives ascending order, because OperatorComparator multiplies each comparison by 1, and
     * false gives descending order by multiplying by -1.
     */
    private var mSortType = true //排序方式
    private var mSortField = SORT_ROUND_USED_COUNT //排序字段 默认使用回合数
    /**
     * Holds the eight header TextViews; initSortText walks it to highlight the column whose tag
     * equals mSortField.
     */
    private var mSortTextViewList = arrayListOf<TextView>()  //排序控件列表

    /**
     * Maps type id to display name; updateFilter uses it for the filter label and showFilterList
     * uses it for the preselected entry.
     */
    private var mFilterMap: HashMap<String, String> = HashMap() //类型筛选map

    /**
     * The options shown in the filter grid, with the "all" entry first and then one entry per
     * usable type.
     */
    private var mFilterKeyDescList = arrayListOf<KeyDescObj>()

    companion object {
        @JvmStatic
        private val ARG_BUNDLE = "argument_bundle" //传递数据bundle
        @JvmStatic
        private val ARG_WEAPON_DATA = "argument_weapon_data"
        @JvmStatic
        private val ARG_PLAYER_ID = "argument_player_id"

        // Each SORT_ value serves three roles: it is the tag of its header TextView, the visible
        // header text written by initSortText, and the key that OperatorComparator switches on.
        private val SORT_HEAD_SHOT_PER = "爆头率" //暴头比例
        private val SORT_HEAD_SHOT_COUNT = "爆头数"
        private val SORT_KILL_COUNT = "击杀数"
        private val SORT_ROUND_USED_COUNT = "使用回合数"
        private val SORT_ROUND_WON_COUNT = "回合胜利数"
        private val SORT_ROUND_WON_PER = "回合胜率"
        private val SORT_ROUND_WITH_KILL_PER = "至少一次击杀回合比例"
        private val SORT_ROUND_WITH_MULTI_KILL_PER ="多杀回合比例"

        // Use this factory so that the nested argument bundle exists; initParam reads mWeaponsData
        // from it and initParam needs that value afterwards.
        @JvmStatic
        fun newInstance(
            weaponData : R6PlayerWeaponsObj,  playerID:String): Fragment {
            return R6PlayerWeaponsFragment().apply {
                arguments = Bundle().apply {
                    putBundle(ARG_BUNDLE, Bundle().apply {
                        putSerializable(ARG_WEAPON_DATA, weaponData)
                        putString(ARG_PLAYER_ID, playerID)
                    })
                }
            }
        }
    }

    /**
     * setCustomView must run before the customView lookups, and initParam runs last because it
     * uses the views found here.
     */
    override fun initView(rootView: View?) {
        setCustomView(R.layout.fragment_r6_player_weapons)
        mRefreshLayout = customView.findViewById(R.id.srl)
        mListView = customView.findViewById(R.id.lv)
        mStickyLayoutHeaderView = customView.findViewById(R.id.sticky_layout_header)
        mFilterView = customView.findViewById(R.id.tv_filter)
        initParam()
    }



    private fun initParam() {
        arguments?.getBundle(ARG_BUNDLE)?.let {
            mPlayerId = it.getString(ARG_PLAYER_ID)
            mWeaponsData = it.getSerializable(ARG_WEAPON_DATA) as R6PlayerWeaponsObj
        }

        // The adapter is given mDataList itself, so later sorting and filtering of that list show
        // up after notifyDataSetChanged.
        mAdapter = object : CommonAdapter<R6PlayerWeaponDataObj>(
            mContext,
            mDataList,
            R.layout.item_r6_player_weapon_data
        ){
            // Row views are recycled, so every field is set on every call, including the
            // dynamically built stat cells.
            override fun convert(holder: CommonAdapter.ViewHolder?, obj: R6PlayerWeaponDataObj?) {
                if (obj != null && holder != null) {
                    val linear = holder.getView(R.id.vg_container) as LinearLayout
                    val llContainer = holder.getView(R.id.ll_data_container) as LinearLayout
                    val pbHeadShotPer = holder.getView(R.id.pb_head_shot_percentage) as ProgressBar
                    val tvName = holder.getView(R.id.tv_name) as TextView
                    val tvHeadShotPer = holder.getView(R.id.tv_head_shot_percentage) as TextView
                    val ivGradient = holder.getView(R.id.iv_gradient) as ImageView
                    val hsv = holder.getView(R.id.hsv) as HorizontalScrollListView   //横向滚动

                    ImageLoader.loadImage(obj.icon,
                        holder.getView(R.id.iv_img) as ImageView)

                    // The '%' is stripped and the rest truncated, so "45.6%" shows progress 45;
                    // null or text that is not a number after stripping shows 0.
                    pbHeadShotPer.progress = ((obj.headshotRatio?.trimEnd('%') ?: "0").toFloatOrNull() ?: 0f).toInt()
                    tvName.text = obj.name
                    tvHeadShotPer.text = obj.headshotRatio
                    // Old cells are removed first; without this, each time a recycled row is
                    // rebound it would gain seven more cells.
                    llContainer.removeAllViews()
                    // Seven cells are added in a fixed order: headshot count, kills, rounds
                    // played, rounds won, then the three ratios. Missing counts show an empty
                    // string, and missing ratios show "N/A".
                    llContainer.addView(
                        generateTextView(
                            obj.headshotCount ?: "",
                            R.color.text_primary_color
                        )
                    )
                    llContainer.addView(
                        generateTextView(
                            obj.kills ?: "",
                            R.color.text_primary_color
                        )
                    )
                    llContainer.addView(
                        generateTextView(
                            obj.roundsPlayed ?: "",
                            R.color.text_primary_color
                        )
                    )
                    llContainer.addView(
                        generateTextView(
                            obj.roundsWon ?: "",
                            R.color.text_primary_color
                        )
                    )
                    llContainer.addView(generateTextView(obj.roundsWonRatio ?: "N/A", R.color.text_primary_color))
                    llContainer.addView(
                        generateTextView(
                            obj.roundsWithAKillRatio ?: "N/A",
                            R.color.text_primary_color
                        )
                    )
                    llContainer.addView(
                        generateTextView(
                            obj.roundsWithMultiKillRatio ?: "N/A",
                            R.color.text_primary_color
                        )
                    )
                    hsv.setIv_gradient(ivGradient)

                    linear.setOnClickListener { onListItemClicked(holder.getConvertView(), obj) }
                    holder.getConvertView().setOnClickListener { onListItemClicked(holder.getConvertView(), obj) }

                    // A recycled row keeps its observable, so each row scroll view registers with
                    // mObservable only once.
                    if (hsv.observable == null) {
                        hsv.observable = mObservable
                        mObservable.addObserver(hsv)
                    }
                    // A new or rebound row takes the shared scroll offset, capped at its own
                    // maximum. For example, a scrollX of 500 with a maxScrollOffset of 300 scrolls
                    // the row to 300. The call is posted so it runs after the current layout pass.
                    if (mObservable.scrollX != 0) {
                        hsv.post {
                            hsv.scrollTo(
                                if (mObservable.scrollX < hsv.maxScrollOffset) mObservable.scrollX else hsv.maxScrollOffset,
                                0
                            )
                        }
                    }
                }
            }
        }

        mFilterView.setOnClickListener { showFilterList() }
        mFilterView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            mContext.resources.getDimensionPixelSize(R.dimen.text_size_11).toFloat()
        )
        ViewUtils.setTouchFeedback(mFilterView,0)


        initListHeader()


        // The container is given a fixed height, measured from the sort row, so the list header
        // does not collapse when the sort row is moved into the sticky container.
        mSortRowContainerView = RelativeLayout(mContext)
        val headerHeight = DisplayUtils.getViewHeight(mSortRowView)
        mSortRowContainerView.setLayoutParams(AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight))
        mSortRowContainerView.addView(mSortRowView)
        // The header is added with isSelectable false, so taps on it are not list item clicks;
        // only the sort TextViews react to taps.
        mListView.addHeaderView(mSortRowContainerView, null, false)

        mListView.adapter = mAdapter

        mListView.setOnScrollListener(object : AbsListView.OnScrollListener{
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {

            }


            // When the placeholder's top goes above 0, the sort row moves into the sticky
            // container, and it moves back once the top is at 0 or below. The childCount checks
            // make each move happen once, because a view that already has a parent cannot be added
            // again.
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (mSortRowContainerView.top < 0) {
                    if (mSortRowContainerView.childCount > 0) {
                        mSortRowContainerView.removeView(mSortRowView)
                        mStickyLayoutHeaderView.addView(mSortRowView)
                        return
                    }
                }
                if (mSortRowContainerView.top >= 0) {
                    if (mStickyLayoutHeaderView.childCount > 0) {
                        mStickyLayoutHeaderView.removeView(mSortRowView)
                        mSortRowContainerView.addView(mSortRowView)
                    }
                }
            }

        })

        // The data comes only from the arguments, so a pull-to-refresh does not load anything and
        // just finishes at once.
        mRefreshLayout.setOnRefreshListener {
            mRefreshLayout.finishRefresh(0)
        }
        mRefreshLayout.setEnableLoadMore(false)


        if (needLoad) {
            showLoading()
        }

        // Without weapon data the empty view is shown and the filter list is never built.
        if (!StringUtils.isEmpty(mWeaponsData.data)) {

            //类型筛选
            updateFilter()
            // The "all" entry goes first. After it, types missing an id or a name_cn are skipped.
            // A duplicate id adds two grid entries, and the map keeps the later name.
            mWeaponsData.typeFilter?.let {
                val allObj  = KeyDescObj()
                allObj.key = "all"
                allObj.value = "全部分类"
                mFilterKeyDescList.add(allObj)
                for (data in it) {
                    val id = data.id
                    val name_cn = data.name_cn

                    if (id != null && name_cn != null) {
                        mFilterMap[id] = name_cn
                        val obj = KeyDescObj()
                        obj.key = id
                        obj.value = name_cn
                        mFilterKeyDescList.add(obj)
                    }
                }
            }
            //初始化数据列表
            mWeaponsData.data?.let {
                // The list starts in source order; it is reordered only after a sort column is
                // clicked.
                mDataList.addAll(it)
            }
            mAdapter.notifyDataSetChanged()
            showContent()

        } else {
            showEmptyView()
        }

    }

    /**
     * Each header label is tagged with its sort field, which initSortText uses to find the active
     * column.
     */
    private fun initHeaderText(view: TextView, tag: String) {
        mSortTextViewList.add(view)
        view.tag = tag
        ViewUtils.setTouchFeedback(view,0)
        view.setOnClickListener(this)
    }

    private fun initListHeader() {
        // The view is inflated with mListView as the parent only for layout params; attachToRoot
        // is false, so the view is later added to the placeholder container.
        mSortRowView = layoutInflater.inflate(R.layout.item_r6_player_weapon_data_header, mListView, false) as ViewGroup
        hsvHeader = mSortRowView.findViewById(R.id.hsv_header)
        ivGradientHeader = mSortRowView.findViewById(R.id.iv_gradient_header)
        tvSortHeadShotPer = mSortRowView.findViewById(R.id.tv_sort_head_shot_percentage) //爆头率
        tvSortHeadShotCount = mSortRowView.findViewById(R.id.tv_sort_head_shot_count)
        tvSortKillCount = mSortRowView.findViewById(R.id.tv_sort_kills_count)
        tvSortRoundUsedCount = mSortRowView.findViewById(R.id.tv_sort_round_used_count)
        tvSortRoundWonCount = mSortRowView.findViewById(R.id.tv_sort_round_won_count)
        tvSortRoundWonPer = mSortRowView.findViewById(R.id.tv_sort_round_won_percentage)
        tvSortRoundWithKillPer = mSortRowView.findViewById(R.id.tv_sort_round_with_kill_percentage)
        tvSortRoundWithMultiKillPer  = mSortRowView.findViewById(R.id.tv_sort_round_with_multi_kill_percentage)

        // The list is cleared first so that a repeated call does not register the labels twice.
        mSortTextViewList.clear()

        initHeaderText(tvSortHeadShotPer, SORT_HEAD_SHOT_PER)
        initHeaderText(tvSortHeadShotCount, SORT_HEAD_SHOT_COUNT)
        initHeaderText(tvSortKillCount, SORT_KILL_COUNT)
        initHeaderText(tvSortRoundUsedCount, SORT_ROUND_USED_COUNT)
        initHeaderText(tvSortRoundWonCount, SORT_ROUND_WON_COUNT)
        initHeaderText(tvSortRoundWonPer, SORT_ROUND_WON_PER)
        initHeaderText(tvSortRoundWithKillPer, SORT_ROUND_WITH_KILL_PER)
        initHeaderText(tvSortRoundWithMultiKillPer, SORT_ROUND_WITH_MULTI_KILL_PER)

        hsvHeader.setIv_gradient(ivGradientHeader)

        // The header scroll view is the first observer; rows join the same observable as convert
        // binds them.
        mObservable = HorizontalScrollListView.HorizontalScrollObservable()
        hsvHeader.observable = mObservable
        mObservable.addObserver(hsvHeader)
    }




    /**
     * Builds one stat cell, 60dp wide, filling the row's height, with centered 12sp text in the
     * given color.
     */
    private fun generateTextView(text: String, @ColorRes colorRes: Int): TextView {
        val tvStat = TextView(mContext)
        tvStat.layoutParams =
            LinearLayout.LayoutParams(
                DisplayUtils.dp2px(
                    mContext,
                    60f
                ), ViewGroup.LayoutParams.MATCH_PARENT
            )
        tvStat.gravity = Gravity.CENTER
        tvStat.text = text
        tvStat.textSize = 12f
        tvStat.setTextColor(mContext.resources.getColor(colorRes))
        return tvStat
    }


    /**
     * 展示数据类型弹窗
     */
    private fun showFilterList() {
        val layoutInflater = LayoutInflater.from(mContext)
        val view = layoutInflater.inflate(R.layout.layout_filter, null)
        val diverTop = view.findViewById<View>(R.id.divider_top)
        mCurrentFilterGridView = view.findViewById<View>(R.id.gv_filter) as GridView
        diverTop.visibility = View.VISIBLE
        // The entry for the current mType is passed to FilterAdapter so that the grid can mark the
        // selected option; for "all" the map has no value, so value stays null.
        val defaultKeyDescObj = KeyDescObj()
        defaultKeyDescObj.value = mFilterMap[mType]
        defaultKeyDescObj.key = mType

        mCurrentFilterGridView.adapter = FilterAdapter(mContext, mFilterKeyDescList, defaultKeyDescObj, this, 1)

        mCurrentFilterWindow?.dismiss()
        mCurrentFilterWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)

        // The root fills the whole window, so a tap outside the grid reaches this listener and
        // closes the popup with an animation.
        view.setOnClickListener { hideWindow() }
        mCurrentFilterWindow?.isTouchable = true
        mCurrentFilterWindow?.setBackgroundDrawable(BitmapDrawable())
        mCurrentFilterWindow?.animationStyle = 0

        mCurrentFilterWindow?.setOnDismissListener { }
        // The window was just created, so it is not yet showing; the drop-down and slide-in always
        // run here.
        if (mCurrentFilterWindow?.isShowing != true) {
            DisplayUtils.showAsDropDown(mCurrentFilterWindow, mFilterView)
            val slideInAnim = AnimationUtils.loadAnimation(mContext, R.anim.filter_slide_in)
            //加载Menu 动画
            slideInAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // The grid is made visible when the slide-in starts, because hideWindow leaves
                    // it GONE after a slide-out.
                    mCurrentFilterGridView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {

                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            mCurrentFilterGridView.startAnimation(slideInAnim)
        }
    }

    /**
     * Dismissal waits for the slide-out animation to end, so the popup stays on screen while the
     * grid animates away.
     */
    fun hideWindow() {
        if (mCurrentFilterWindow != null && mCurrentFilterWindow?.isShowing == true) { //说明popupwindow已显示
            val slideOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.filter_slide_out)
            //加载Menu 动画
            slideOutAnim.setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationEnd(animation: Animation) {
                        mCurrentFilterGridView.visibility = View.GONE
                        mCurrentFilterWindow?.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                }

            })
            mCurrentFilterGridView.startAnimation(slideOutAnim)
        }
    }

    /**
     * A null key leaves mType as it was. The label and the list are then refreshed from that value
     * in any case.
     */
    override fun onFilterSelected(buttonView: CompoundButton?, data: KeyDescObj?) {
        data?.key?.let {
            mType = it
        }
        hideWindow()
        updateFilter()
        updateDataList()
    }


    private fun updateFilter() {
        // "all" always shows the fixed label. An id that is not in mFilterMap leaves the current
        // label unchanged.
        if ("all" == mType) {
            mFilterView.text = "${"全部分类"} \uf0d7"
        } else {
            if (mFilterMap.containsKey(mType)) {
                mFilterView.text = "${mFilterMap[mType]} \uf0d7"
            }
        }
    }


    /**
     * The sort field is chosen from the view id here rather than from the tag, so ids and SORT_
     * constants must stay paired.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_sort_head_shot_percentage -> adjustSortState(SORT_HEAD_SHOT_PER) //爆头率
            R.id.tv_sort_head_shot_count -> adjustSortState(SORT_HEAD_SHOT_COUNT) // 爆头数
            R.id.tv_sort_round_used_count -> adjustSortState(SORT_ROUND_USED_COUNT)  //使用回合数
            R.id.tv_sort_round_won_count -> adjustSortState(SORT_ROUND_WON_COUNT) //回合胜利数
            R.id.tv_sort_round_won_percentage -> adjustSortState(SORT_ROUND_WON_PER) //回合胜率
            R.id.tv_sort_kills_count -> adjustSortState(SORT_KILL_COUNT) //击杀数
            R.id.tv_sort_round_with_kill_percentage -> adjustSortState(SORT_ROUND_WITH_KILL_PER) //至少一次击杀回合比例
            R.id.tv_sort_round_with_multi_kill_percentage -> adjustSortState(SORT_ROUND_WITH_MULTI_KILL_PER) //多杀回合比例
        }
    }






    /**
     * 更新排序状态
     */
    private fun adjustSortState(field: String) {
        // Clicking the active column again flips the direction. A new column always starts
        // ascending. For example, from the default round-used column, one click on kills sorts
        // kills ascending, and a second click sorts kills descending.
        if (field == this.mSortField) {
            mSortType = !mSortType // 切换排序方式
        } else{ // 不同字段 重置默认排序方式
            this.mSortField = field
            mSortType = true
        }
        sort()
    }

    /**
     * 排序数据列表
     */
    private fun sort() {
        // The labels are updated before sorting so that the arrow matches the new mSortField and
        // mSortType.
        initSortText()
        // Collections.sort is stable, so weapons with equal values keep their current relative
        // order.
        Collections.sort(mDataList, OperatorComparator(mSortField, mSortType))
        mAdapter.notifyDataSetChanged()
    }


    /**
     * 调整排序状态 选中效果
     */
    private fun initSortText() {
        // The active column shows its tag followed by one of two glyph characters, chosen by
        // mSortType; every other column shows only its tag, in the secondary color.
        val sortChar = if (mSortType) "\uF106" else "\uF107"
        for (textView in mSortTextViewList) {
            if (textView.tag == mSortField) {
                textView.setTextColor(mContext.resources.getColor(R.color.text_primary_color))
                textView.text =  "${textView.tag}$sortChar"
            }else{
                textView.setTextColor(mContext.resources.getColor(R.color.text_secondary_color))
                textView.text =  textView.tag.toString()
            }
        }
    }


    private fun updateDataList() {
        // The list is rebuilt from the full source every time, so switching filters never loses
        // items removed by an earlier filter. Items come in source order, and no sort is applied
        // here.
        if (!StringUtils.isEmpty(mWeaponsData.data)) {
            mWeaponsData.data?.let {
                mDataList.clear()
                for (item in it) {
                    if (item.typeId == mType || "all" == mType) {
                        mDataList.add(item)
                    }

                }
            }
            mAdapter.notifyDataSetChanged()
            showContent()
        }
    }


    /**
     * Compares two weapons on the field named by sortField, parsing the strings with
     * NumberUtils.parseFloat. For example, with kills of "10" and "3", lhs.compareTo(rhs) is
     * positive, so ascending order places "3" first and descending order places "10" first.
     */
    internal class OperatorComparator(var sortField: String, var sortType: Boolean = true) : Comparator<R6PlayerWeaponDataObj> {
        override fun compare(lhs: R6PlayerWeaponDataObj?, rhs: R6PlayerWeaponDataObj?): Int {
            // Multiplying by -1 reverses the comparison for descending order without needing a
            // second comparator.
            val compareType = if (this.sortType) 1 else -1

            return when (sortField) {
                SORT_HEAD_SHOT_PER -> {
                    // The trailing '%' is stripped before parsing, so "45.9%" sorts after "45.1%"
                    // in ascending order.
                    val lhsHeadShotPer = NumberUtils.parseFloat(lhs?.headshotRatio?.trim()?.trimEnd('%'))
                    val rhsHeadShotPer = NumberUtils.parseFloat(rhs?.headshotRatio?.trim()?.trimEnd('%'))
                    compareType * lhsHeadShotPer.compareTo(rhsHeadShotPer)
                }
                SORT_HEAD_SHOT_COUNT -> {
                    // Count fields are parsed as they are; only the ratio fields have a trailing
                    // '%' removed.
                    val lhsHeadShotCount = NumberUtils.parseFloat(lhs?.headshotCount)
                    val rhsHeadShotCount = NumberUtils.parseFloat(rhs?.headshotCount)
                    compareType * lhsHeadShotCount.compareTo(rhsHeadShotCount)
                }
                SORT_KILL_COUNT -> {
                    val lhsKillsCount = NumberUtils.parseFloat(lhs?.kills)
                    val rhsKillsCount = NumberUtils.parseFloat(rhs?.kills)
                    compareType * lhsKillsCount.compareTo(rhsKillsCount)
                }
                SORT_ROUND_USED_COUNT -> {
                    val lhsRoundUsedCount = NumberUtils.parseFloat(lhs?.roundsPlayed)
                    val rhsRoundUsedCount = NumberUtils.parseFloat(rhs?.roundsPlayed)
                    compareType * lhsRoundUsedCount.compareTo(rhsRoundUsedCount)
                }
                SORT_ROUND_WON_COUNT -> {
                    val lhsRoundWonCount = NumberUtils.parseFloat(lhs?.roundsWon)
                    val rhsRoundWonCount = NumberUtils.parseFloat(rhs?.roundsWon)
                    compareType * lhsRoundWonCount.compareTo(rhsRoundWonCount)
                }
                SORT_ROUND_WON_PER -> {
                    // Ratios are trimmed of whitespace first so that the '%' is the last character
                    // when trimEnd removes it.
                    val lhsRoundWonPer = NumberUtils.parseFloat(lhs?.roundsWonRatio?.trim()?.trimEnd('%'))
                    val rhsRoundWonPer = NumberUtils.parseFloat(rhs?.roundsWonRatio?.trim()?.trimEnd('%'))
                    compareType  * lhsRoundWonPer.compareTo(rhsRoundWonPer)
                }
                SORT_ROUND_WITH_KILL_PER -> {
                    val lhsRoundsWithAKillPer = NumberUtils.parseFloat(lhs?.roundsWithAKillRatio?.trim()?.trimEnd('%'))
                    val rhsRoundsWithKillPer = NumberUtils.parseFloat(rhs?.roundsWithAKillRatio?.trim()?.trimEnd('%'))
                    compareType  * lhsRoundsWithAKillPer.compareTo(rhsRoundsWithKillPer)
                }
                SORT_ROUND_WITH_MULTI_KILL_PER -> {
                    val lhsRoundsWithMultiKillPer = NumberUtils.parseFloat(lhs?.roundsWithMultiKillRatio?.trim()?.trimEnd('%'))
                    val rhsRoundsWithMultiKillPer = NumberUtils.parseFloat(rhs?.roundsWithMultiKillRatio?.trim()?.trimEnd('%'))
                    compareType  * lhsRoundsWithMultiKillPer.compareTo(rhsRoundsWithMultiKillPer)
                }
                else -> 0
            }

        }
    }






    /**
     * A tap on a row only shows the pressed state on its item view.
     */
    private fun onListItemClicked(itemView: View, data: R6PlayerWeaponDataObj) {
        itemView.isPressed = true
    }

}
