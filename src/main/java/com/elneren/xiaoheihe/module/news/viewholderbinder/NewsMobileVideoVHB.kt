/*
 * Binds a feed row for a game item whose header plays the game's first screenshot video.
 * contentBinding casts the item, fills the video header, name and description through
 * refreshMobileHeaderNews, binds a download button when a controller is present, then runs the
 * shared bindCommon. The header sizes the screenshot container from the screen width, mutes the
 * player, tints a gradient scrim and the description band with the item's overlay colour, and
 * points the video view at the first screenshot's url. A state listener reshows the cover when
 * playback completes. On retry it releases lastVideoView, which is shared state on the base
 * binder, when that view belongs to another row, then records this view and starts playback.
 */
package com.elneren.xiaoheihe.module.news.viewholderbinder

import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.news.FeedsContentBaseObj
import com.elneren.xiaoheihe.bean.news.FeedsContentGameObj
import com.elneren.xiaoheihe.module.news.adapter.NewsFeedsAdapter
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.videoplayer.HVideoView
import com.elneren.xiaoheihe.videoplayer.config.PlayerState
import com.elneren.xiaoheihe.videoplayer.interfaces.CustomStateListener

/**
 * 移动端上的视频的viewholder
 */
class NewsMobileVideoVHB(param: NewsVHBParam) : NewsViewHolderBinder(param) {

    override fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: FeedsContentBaseObj) {
        // The cast throws ClassCastException if any other feed type reaches this binder.
        val obj = data as FeedsContentGameObj

        refreshMobileHeaderNews(viewHolder, obj)
        // Skipped entirely when there is no download controller; the game is passed so the button
        // reflects that game.
        appDownloadController?.apply {
            this.bindDownloadButton(viewHolder, obj.game, false)
        }
        bindCommon(viewHolder, data)
    }


    private fun refreshMobileHeaderNews(viewHolder: RVCommonAdapter.RVCommonViewHolder, obj: FeedsContentGameObj) {
        val vgScreenshots = viewHolder.getView<View>(R.id.vg_screenshots)
        val videoView = viewHolder.getView<HVideoView>(R.id.video_view)
        val ivVideoScrim = viewHolder.getView<ImageView>(R.id.iv_video_scrim)
        val vgGameDesc = viewHolder.getView<View>(R.id.vg_game_desc)
        val tvName = viewHolder.getView<TextView>(R.id.tv_name)
        val tvDesc = viewHolder.getView<TextView>(R.id.tv_desc)
        // Everything up to the closing brace depends on the first screenshot, so it runs only when
        // the screenshot list is not empty as StringUtils.isEmpty judges it.
        if (!StringUtils.isEmpty(obj.game.screenshots)) {
            val screenshotObj = obj.game.screenshots[0]
            val lp = vgScreenshots.layoutParams

            // The card spans the screen minus 24dp of margins, and the height keeps a 351:155
            // ratio, rounded by adding 0.5. For example, 1008 px wide gives 1008 × 155 / 351 =
            // 445.13, then 445.63, so 445 px.
            val finalWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 24f)
            val height = ((finalWidth * 155f) / 351f + 0.5f).toInt()
            // Layout params are reassigned only when the height differs, so a row that is already
            // sized does not request a new layout.
            if (lp.height != height) {
                lp.height = height
                vgScreenshots.layoutParams = lp
            }
            videoView.visibility = View.VISIBLE
            val player = videoView.mediaPlayer
            val videoUI = videoView.coverLayer
            if (player != null) {
                player.isMuted = true
                // Only a finished, idle or failed player gets the cover and scrim back. A playing
                // or paused player keeps whatever visibility it already had.
                if (player.playerState == PlayerState.COMPLETED
                        || player.playerState == PlayerState.IDLE
                        || player.playerState == PlayerState.ERROR) {
                    videoUI.visibility = View.VISIBLE
                    ivVideoScrim.visibility = View.VISIBLE
                    vgScreenshots.isClickable = false
                }
            } else {
                // Without a player, the cover and scrim are hidden. The empty listener makes the
                // container clickable, so taps are consumed there and go no further.
                videoUI.visibility = View.GONE
                ivVideoScrim.visibility = View.GONE
                //拦截点击，不做处理
                vgScreenshots.setOnClickListener { }
            }
            ImageLoader.loadImage(screenshotObj.thumbnail, videoView.cover)
            val scrimWidth = finalWidth
            val scrimHeight = DisplayUtils.getViewHeight(ivVideoScrim)
            // The gradient runs from the overlay colour at the bottom to transparent at the top.
            // It is sized to the card width and the scrim's current height.
            ivVideoScrim.setBackgroundDrawable(DisplayUtils.createGradientDrawable(scrimWidth, scrimHeight,
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    ResourceUtils.parseColor(obj.overlay_color),
                    context.resources.getColor(R.color.transparent)))
            // The description band uses the same overlay colour, so the gradient's opaque end
            // meets it.
            vgGameDesc.setBackgroundColor(ResourceUtils.parseColor(obj.overlay_color))
            videoView.tag = obj
            val vi = videoView.videoUI
            // The listener is set again on each bind, so its closures capture this row's views and
            // screenshot rather than those of a recycled row.
            videoView.setCustomStateListener(object : CustomStateListener {
                override fun onCompleted() {
                    videoUI.visibility = View.VISIBLE
                    ivVideoScrim.visibility = View.VISIBLE
                    vgScreenshots.isClickable = false
                }

                override fun onTargetState(state: PlayerState) {}

                override fun onClickCover() {}

                override fun onRetry() {
                    //重播时释放上一个Videoview
                    ivVideoScrim.visibility = View.GONE
                    var willNotify = false
                    // Another row's player is released before this one starts.
                    // notifyDataSetChanged then rebinds the visible rows, so the released row can
                    // show its cover again.
                    if (lastVideoView != null && videoView !== lastVideoView) {
                        willNotify = true
                        lastVideoView?.release()
                    }
                    if (willNotify) {
                        adapter?.notifyDataSetChanged()
                    }

                    // Recorded so the next retry on a different row can release this view.
                    lastVideoView = videoView

                    videoView.setDataResource(Uri.parse(screenshotObj.url), null, false)
                    videoView.start()
                }

                override fun onMuteStateChanged(ismuted: Boolean) {
                    // Writes a flag on the adapter's companion, so the mute choice is shared
                    // across all rows.
                    NewsFeedsAdapter.autoPlayFlag = ismuted
                }
            })
        }
        if (!StringUtils.isEmpty(obj.game.screenshots)) {
            // In this file, start() is called only from onRetry.
            videoView.setDataResource(Uri.parse(obj.game.screenshots[0].url), null, false)
        }
        tvName.text = obj.game.name
        tvDesc.text = obj.game.short_desc

    }



    override fun refreshADView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: BBSLinkObj) {
        TODO("Not yet implemented")
    }
}
