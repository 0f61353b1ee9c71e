/*
 * Builds a horizontally scrolling row of game cards from a GameCardListObj in the recommendation
 * feed and reports which cards have been seen. bindData rebuilds the row's layout manager, adapter
 * and snap helper only when the bound object differs from the one kept in the RecyclerView's
 * R.id.rv tag. Exposure state is shared through view tags: onItemExposed stores the shown list,
 * bindData stores the data, and the scroll listener reads both. Each card loads its cover
 * asynchronously, then sets a blurred background and a bottom blur once the background view has a
 * measured size.
 */
package com.elneren.xiaoheihe.module.game.adapter.recommend.binder

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.module.game.adapter.recommend.binder.blur.BlurOption
import com.elneren.xiaoheihe.module.game.adapter.recommend.binder.blur.BlurUtils
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter
import com.elneren.hbcommon.bean.analytics.PathSrcNode
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbcustomview.SpaceItemDecoration
import com.elneren.hbimage.ImageLoader
import com.elneren.hbutils.core.BaseApplication
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.mediaselector.lib.utils.BitmapUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.game.recommend.GameCardListObj
import com.elneren.xiaoheihe.bean.game.recommend.GameCardObj
import com.elneren.xiaoheihe.bean.game.recommend.GameRecommendBaseObj
import com.elneren.xiaoheihe.module.game.GameCardUtils
import com.elneren.xiaoheihe.module.game.component.VerGameCardView
import com.elneren.xiaoheihe.module.webview.WebviewFragment
import com.elneren.xiaoheihe.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.elneren.xiaoheihe.module.game.adapter.recommend.binder.snap.StartSnapHelper

/**
 * 单分类竖版游戏卡片
 */
class VerGameCardScrollVHB(param: RecommendVHBParam) : BaseRecommendBinder() {
    /**
     * Read on each use, including inside adapters already created, so reassigning it changes the
     * context those adapters use from then on.
     */
    var param: RecommendVHBParam = param

    /**
     * Runs only refreshBlur's work, on the main thread, so launched blocks may touch views
     * directly.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onItemExposed(
        itemView: View, shownList: List<PathSrcNode>, data: GameRecommendBaseObj
    ) {
        // Only list data with a non-empty report_path is reported; any other type is ignored.
        if (!StringUtils.isEmpty(data.report_path) && data is GameCardListObj) {
            val rv = itemView.findViewById<RecyclerView>(R.id.rv)
            // Uses getVisibleRange's default form here, while the scroll listener passes 0.3f.
            val range = AppUtils.getVisibleRange(rv)
            // Keeping the shown list on the RecyclerView lets the scroll listener add later
            // scrolls to the same list.
            rv.setTag(shownListTagKey(), shownList)
            reportExposure(shownList, range, data)
        }
    }

    override fun bindData(vh: BaseRecyclerAdapter.ViewHolder, data: GameRecommendBaseObj) {
        val rv = vh.getView(R.id.rv) as RecyclerView
        if (data is GameCardListObj) {
            // Uses equals, so rebinding the same data skips the rebuild and keeps the adapter and
            // scroll position.
            if (data != rv.getTag(R.id.rv)) {
                rv.setTag(R.id.rv, data)
                rv.layoutManager =
                    LinearLayoutManager(param.context, LinearLayoutManager.HORIZONTAL, false)

                // The RecyclerView is reused across binds, so without this check each new data
                // would add another spacing decoration.
                if (rv.itemDecorationCount == 0) {
                    //设置itemDecoration
                    rv.addItemDecoration(
                        SpaceItemDecoration(
                            ViewUtils.dp2px(param.context, 8f),
                            ViewUtils.dp2px(param.context, 12f)
                        )
                    )
                }

                val scrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        val range = AppUtils.getVisibleRange(recyclerView, 0.3f)
                        // Both tags must be set, so scrolling before the first onItemExposed call
                        // reports nothing.
                        if (recyclerView.getTag(shownListTagKey()) != null && recyclerView.getTag(
                                dataTagKey()
                            ) != null
                        ) {
                            val shownList =
                                recyclerView.getTag(shownListTagKey()) as MutableList<PathSrcNode>
                            val gameCardListObj =
                                recyclerView.getTag(dataTagKey()) as GameCardListObj
                            reportExposure(shownList, range, gameCardListObj)
                        }
                    }
                }
                // A null data tag marks the first bind of this RecyclerView, so the listener is
                // added once. Later binds keep that listener, which reads the current data tag on
                // every scroll and so reports the newest data.
                if (rv.getTag(dataTagKey()) == null) {
                    rv.addOnScrollListener(scrollListener)
                }
                rv.setTag(dataTagKey(), data)

                // A new adapter is made for each new data object, with data.games as its items.
                rv.adapter = object : BaseRecyclerAdapter<GameCardObj?>(
                    param.context, data.games, R.layout.item_ver_game_card
                ) {
                    private fun setBlurredBitmap(ivBg: ImageView, bitmap: Bitmap?) {
                        bitmap?.let {
                            val blurOption = BlurOption()
                            // The blur target matches the source bitmap's size.
                            blurOption.width = it.width
                            blurOption.height = it.height
                            blurOption.sampling = 3
                            val blurBitmap = BlurUtils.blur(param.context, it, blurOption)
                            ivBg.setImageBitmap(blurBitmap)
                        }
                    }

                    // 等待背景图完成测量后再生成底部模糊
                    private fun refreshBlur(view: VerGameCardView, color: Int) {
                        scope.launch {
                            withContext(Dispatchers.Main) {
                                // An unmeasured iv_bg (width or height 0) cannot be captured as a
                                // bitmap, so the bottom blur waits for its layout.
                                if (view.iv_bg.measuredWidth > 0 && view.iv_bg.measuredHeight > 0) {
                                    view.setBottomBlur(color, WebviewFragment.getViewBitmap(view.iv_bg))
                                } else {
                                    // Re-checks on the next layout of iv_bg, as long as the card
                                    // still shows the same game.
                                    val owner = view.getTag(R.id.ver_game_card)
                                    view.iv_bg.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                        override fun onLayoutChange(
                                            v: View, l: Int, t: Int, r: Int, b: Int,
                                            ol: Int, ot: Int, or: Int, ob: Int
                                        ) {
                                            // The listener removes itself, so it fires once per
                                            // wait. The identity check drops the retry if the card
                                            // was rebound to another game meanwhile. Otherwise
                                            // refreshBlur runs again and, if iv_bg is still
                                            // unmeasured, registers a new listener.
                                            v.removeOnLayoutChangeListener(this)
                                            if (view.getTag(R.id.ver_game_card) === owner) {
                                                refreshBlur(view, color)
                                            }
                                        }
                                    })
                                }
                            }
                        }
                    }

                    override fun onBindViewHolder(holder: BaseRecyclerAdapter.ViewHolder?, obj: GameCardObj?) {
                        if (obj != null) {
                            val view =
                                holder?.getView(R.id.ver_game_card) as VerGameCardView?
                            val isVer = "1" == obj.img_vertical
                            if (view != null) {
                                view.setType(if (isVer) VerGameCardView.Type.VERTICAL else VerGameCardView.Type.HORIZONTAL)
                            }
                            if (view != null) {
                                view.setRadius(ViewUtils.getCornerRadius(param.context, view))
                                // Resetting to the placeholder keeps a reused card from showing
                                // the previous game's image while the new one loads.
                                view.iv_bg.setImageResource(R.drawable.default_game_avater_200x300)
                                // Marks which object this card now shows; the image and layout
                                // callbacks compare against it by identity.
                                view.setTag(R.id.ver_game_card, obj)
                                ImageLoader.loadImage(
                                    param.context,
                                    obj.img,
                                    object : ImageLoader.ImageLoadListener {
                                        fun applyCoverImage(drawable: Drawable?) {
                                            // A late callback from an earlier bind of this reused
                                            // view is discarded, so it cannot overwrite the
                                            // current game's image.
                                            if (view.getTag(R.id.ver_game_card) !== obj) return
                                            drawable?.let {
                                                val color = AppUtils.parseColor(obj.color)
                                                // A vertical cover fills iv_bg directly. A
                                                // horizontal cover goes into iv_middle, and a
                                                // blurred bitmap of it, built with the screen width,
                                                // fills iv_bg.
                                                if (isVer) {
                                                    view.iv_bg.setImageDrawable(it)
                                                } else {
                                                    view.iv_middle.setImageDrawable(it)
                                                    val bitmap = BitmapUtils.drawableToBitmap(
                                                        it, ViewUtils.getScreenWidth(
                                                            BaseApplication.a()
                                                        )
                                                    )
                                                    setBlurredBitmap(
                                                        view.iv_bg, bitmap
                                                    )
                                                }
                                                // Runs after iv_bg is set, so the bottom blur
                                                // captures the new background.
                                                refreshBlur(
                                                    view,
                                                    color
                                                )
                                            }
                                        }

                                        override fun onResourceReady(resource: Drawable?) {
                                            applyCoverImage(resource)
                                        }

                                        override fun onLoadFailed(errorDrawable: Drawable?) {
                                            // A failed load takes the same path with the error
                                            // drawable; if that is null, nothing changes and the
                                            // placeholder stays.
                                            applyCoverImage(errorDrawable)
                                        }
                                    }
                                )

                                view.setScore(obj.game?.score)
                                view.setGameName(obj.game?.game_name)
                                view.setRichTexts(obj.game?.hb_rich_texts)
                                view.setGamePrice(GameCardUtils.getGamePrice(obj.game))
                                view.setDeadlineDate(obj.game?.price)
                                // holder!! cannot throw here: view was taken from holder and is
                                // non-null.
                                bindAnalytics(
                                    view,
                                    data,
                                    obj.game?.appid,
                                    holder!!.bindingAdapterPosition,
                                    obj.game?.game_name
                                )

                                GameCardUtils.setGameInfo(view, obj.game, null)
                            }
                        }
                    }
                }
                val helper = StartSnapHelper()
                // Snapped items settle 7dp from the start edge.
                helper.setSnapOffset(ViewUtils.dp2px(param.context, 7f))
                // Clears the fling listener left by the helper from an earlier bind, so the new
                // helper can attach to the reused RecyclerView.
                rv.setOnFlingListener(null)
                helper.attachToRecyclerView(rv)
            }
        }
    }
}
