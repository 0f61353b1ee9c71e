/*
 * Builds the views for a picture-link content block: an inflated layout binding, a horizontal
 * image strip with density-scaled smooth scrolling, and helpers for tags, game cards and event
 * entries. Image lists go through the adapter from initImgList. Each bind renders that item's tags
 * through renderContentTags, loads the picture, and sends taps to the constructor callbacks
 * through a SimpleDoubleClickDetector. The fields preloadDisabled and preloadThumbs are read at
 * bind time and decide how the pictures load. bindExpandGames appends game cards after the first
 * three into binding.vgGamecardList.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.hbcommon.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.hbcommon.component.ExpandMoreButton
import com.elneren.hbcommon.utils.CommonUtils
import com.elneren.hbimage.ImageLoadUtils
import com.elneren.hbimage.image.HBImageLoader
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.bean.bbs.BBSTextObj
import com.elneren.xiaoheihe.bean.bbs.GamesInfoResultObj
import com.elneren.xiaoheihe.bean.bbs.PictureLinkContentTagObj
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.bbs.post.utils.PostUtils
import com.elneren.xiaoheihe.module.bbs.post.utils.SimpleDoubleClickDetector
import com.elneren.xiaoheihe.module.common.component.HBTouchToScaleLayout
import com.elneren.xiaoheihe.module.game.adapter.GameAdapterUtils
import com.elneren.xiaoheihe.utils.UserUtils
import com.elneren.xiaoheihe.abtest.ABTestUtils
import com.elneren.xiaoheihe.databinding.ItemPictureEventEntryBinding
import com.elneren.xiaoheihe.databinding.PictureLinkContentBinding
import com.elneren.xiaoheihe.module.bbs.concept.helper.ChildViewBinder
import java.net.URL

internal class ConceptLinkContentRenderV2(
    val activity: AppCompatActivity,
    private val extendsClickListener: () -> Unit,
    private val onImageDoubleClick: (ViewGroup, BBSTextObj, ImageView, BaseRecyclerAdapter.ViewHolder) -> Unit,
    private val onImagePreview: (ViewGroup, BBSTextObj, ImageView, BaseRecyclerAdapter.ViewHolder) -> Unit,
) {
    /**
     * Inflated once at construction from the activity's layoutInflater, with no parent view.
     */
    val binding = PictureLinkContentBinding.inflate(activity.layoutInflater)

    /**
     * When true, every picture loads through ImageLoadUtils.loadImage instead of HBImageLoader.
     */
    private var preloadDisabled = false

    /**
     * Candidate thumbnail URLs for the first picture, matched by URL path; null means no thumbnail
     * is used.
     */
    private var preloadThumbs: List<String>? = null

    // Horizontal layout manager whose smooth scrolling speed depends on the screen density
    val rvLayoutManager = object : LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false) {
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
            val scroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // Returns milliseconds per pixel, so the speed scales with density: 480 dpi
                    // gives 1500/480 = 3.125 ms and 160 dpi gives 9.375 ms. Either way, one inch
                    // of travel takes about 1500 ms.
                    return 1500f / displayMetrics.densityDpi
                }
            }
            // The target position must be set before startSmoothScroll, which hands the scroller
            // to the layout manager.
            scroller.targetPosition = position
            startSmoothScroll(scroller)
        }
    }

    fun initImgList(imageList: List<BBSTextObj>, layoutId: Int): BaseRecyclerAdapter<BBSTextObj> =
        object : BaseRecyclerAdapter<BBSTextObj>(activity, imageList, layoutId) {
            override fun onBindViewHolder(viewHolder: BaseRecyclerAdapter.ViewHolder, data: BBSTextObj) {
                // Stores the bound object on the item view under R.id.rb_0, so code holding only
                // the view can read it back.
                viewHolder.itemView.setTag(R.id.rb_0, data)
                val vgTag = viewHolder.getView(R.id.vg_tag) as ViewGroup
                // Holders are recycled, so the tag container is hidden explicitly when this item
                // has no extra_tag_v2; otherwise a previous item's tags would stay visible.
                if (data.extra_tag_v2 != null) {
                    vgTag.visibility = View.VISIBLE
                    val renderer = this@ConceptLinkContentRenderV2
                    renderer.renderContentTags(renderer.activity, vgTag, data.extra_tag_v2)
                } else {
                    vgTag.visibility = View.GONE
                }
                val ivImage = viewHolder.getView(R.id.iv_image) as ImageView
                val ivImageNotFull = viewHolder.getView(R.id.iv_image_not_full) as ImageView
                val vgScale = viewHolder.getView(R.id.vg_scale) as HBTouchToScaleLayout
                if (!preloadDisabled) {
                    runCatching {
                        // Only the picture at adapter position 0 tries a preloaded thumbnail; all
                        // other positions load directly.
                        if (viewHolder.bindingAdapterPosition == 0) {
                            // The first picture looks up a preloaded URL with the same path
                            val path = URL(data.url).path
                            val preloadUrl = preloadThumbs?.firstOrNull { path == URL(it).path }
                            HBImageLoader.loadWithThumbnail(ivImage, data.url) { preloadUrl }
                        } else {
                            HBImageLoader.load(ivImage, data.url)
                        }
                    }.exceptionOrNull()?.let {
                        // Any failure in the block above is logged, and the picture is reloaded
                        // through ImageLoadUtils as a fallback.
                        HBLog.warn("ConceptLinkContentRender", it)
                        ImageLoadUtils.loadImage(data.url, ivImage)
                    }
                } else {
                    ImageLoadUtils.loadImage(data.url, ivImage)
                }
                // Visibility and scale type are reset on every bind, because a recycled holder may
                // carry state from another item.
                ivImageNotFull.visibility = View.GONE
                ivImage.visibility = View.VISIBLE
                ivImage.scaleType = ImageView.ScaleType.FIT_CENTER
                // Combines onImageDoubleClick and extendsClickListener in a detector that uses
                // PostUtils' double-click interval and runs in the activity's lifecycleScope.
                val doubleClickUpvoteDetector = SimpleDoubleClickDetector(
                    PostUtils.getDoubleClickInterval(),
                    this@ConceptLinkContentRenderV2.activity.lifecycleScope,
                    { onImageDoubleClick(vgTag, data, ivImage, viewHolder) },
                    { extendsClickListener() },
                )
                // Preview on the scale layout's cancel event stays enabled unless the flag is
                // true; a missing flag counts as false.
                if (!ABTestUtils.getBoolean("improve_ab_testdisable_two_pointer_into_preview", false)) {
                    vgScale.setCancelEvent { onImagePreview(vgTag, data, ivImage, viewHolder) }
                }
                // Both the item view and the image feed the same detector, so taps on either count
                // toward one double click.
                viewHolder.itemView.setOnClickListener { doubleClickUpvoteDetector.onClick() }
                ivImage.setOnClickListener { doubleClickUpvoteDetector.onClick() }
            }
        }

    fun renderContentTags(activity: AppCompatActivity, vgTag: ViewGroup, tagObj: PictureLinkContentTagObj) {
        // Clears earlier tag views first; each call then adds one newly created RecyclerView.
        vgTag.removeAllViews()
        val rvTags = RecyclerView(activity)
        rvTags.layoutManager = object : FlexboxLayoutManager(activity, FlexDirection.ROW) {
            // Converts incoming params to Flexbox params while keeping their size and margins; any
            // other type falls back to the default.
            override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
                return when (lp) {
                    is RecyclerView.LayoutParams -> FlexboxLayoutManager.LayoutParams(lp)
                    is ViewGroup.MarginLayoutParams -> FlexboxLayoutManager.LayoutParams(lp)
                    else -> super.generateLayoutParams(lp)
                }
            }
        }
        vgTag.addView(rvTags)
    }

    fun addGameCard(game: GameObj, container: LinearLayout) {
        // Binds the game into the container; the lambda receives each child view with its
        // position.
        ChildViewBinder.bind(container, game) { position, child ->
            GameAdapterUtils.bindChild(child, position)
        }
    }

    fun updateGameList(gameNames: List<String>): String {
        // Uses the default ", " separator, so ["A", "B"] gives "A, B" and an empty list gives "".
        return gameNames.joinToString { it }
    }

    fun updateTextList(textList: List<String>): String {
        val text = textList.joinToString { it }
        return text
    }

    /**
     * On the first click the button hides itself and appends the games after the first three.
     */
    private fun bindExpandGames(btnExpand: ExpandMoreButton, gameCount: Int, result: Result<GamesInfoResultObj>) {
        btnExpand.setOnClickListener {
            btnExpand.visibility = View.GONE
            // Add the remaining games after the first three
            for (i in 3 until gameCount) {
                // getOrNull skips indices beyond base_infos, and a null result or list adds
                // nothing.
                result.result?.base_infos?.getOrNull(i)?.let {
                    addGameCard(it, binding.vgGamecardList)
                }
            }
        }
    }

    private fun bindUserClick(view: View, user: BBSUserInfoObj) {
        view.setOnClickListener {
            // Clicks for a user id that UserUtils rejects are ignored, so no navigation happens.
            if (!UserUtils.isValidUserId(user.userid)) {
                return@setOnClickListener
            }
            Router.userHomePage(activity, user.userid, user.steamid).start()
        }
    }

    private fun bindDetectorClick(view: View, detector: SimpleDoubleClickDetector) {
        // Sends every click on this view into the shared detector, so it can tell single taps from
        // double taps.
        view.setOnClickListener { detector.onClick() }
    }

    private fun createEventEntryAdapter(entries: List<KeyDescObj>): BaseRecyclerAdapter<KeyDescObj> =
        object : BaseRecyclerAdapter<KeyDescObj>(activity, entries, R.layout.item_picture_event_entry) {
            override fun onBindViewHolder(viewHolder: BaseRecyclerAdapter.ViewHolder?, data: KeyDescObj?) {
                // Binding is skipped when either the holder or the data is null.
                if (viewHolder != null) {
                    if (data != null) {
                        viewHolder.itemView.setTag(R.id.rb_0, data)
                        // Binds to the existing item view on each call instead of inflating a new
                        // one.
                        val itemBinding = ItemPictureEventEntryBinding.bind(viewHolder.itemView)
                        bindEventEntry(itemBinding, data)
                    }
                }
            }
        }

    private fun bindEventEntry(itemBinding: ItemPictureEventEntryBinding, entry: KeyDescObj) {
        val root = itemBinding.root
        root.setOnClickListener {
            // Opens the protocol only when it is non-empty; otherwise the click does nothing.
            if (!CommonUtils.isEmpty(entry.protocol)) {
                Router.openProtocol(root.context, entry.protocol)
            }
        }
    }
}
