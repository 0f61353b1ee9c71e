/*
 * Adds live-photo playback to an image viewer: a video view, a tag label and a sound button are
 * layered over each photo or subsampling item and kept aligned with the rectangle the image is
 * drawn in. The viewer's callbacks (init, bind, decorate, select, recycle, attach and detach) all
 * feed one path: find or create the overlay views, compute the image's display rect, lay out the
 * video to match, then position and show or hide the tag and sound button. onDecorateItem must add
 * the tag and sound containers before bind or select can find them by id; the video view is
 * created lazily and inserted beneath them. Play and mute choices are kept per URL in this
 * instance's sets, or in the global LivePhotoSettings when useGlobalMute is set, and nearby live
 * URLs are preloaded around the selected position.
 */
package com.elneren.xiaoheihe.utils.imageviewer.ui

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.media.AudioManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import com.ixrilin.imageviewer.core.Components
import com.ixrilin.imageviewer.core.ViewerCustomizer
import com.ixrilin.imageviewer.core.ViewerItem
import com.ixrilin.imageviewer.utils.ViewerBuilder
import com.ixrilin.imageviewer.viewholders.PhotoViewHolder
import com.ixrilin.imageviewer.viewholders.SubsamplingViewHolder
import com.elneren.hbcustomview.livephoto.LivePhotoHelper
import com.elneren.hbcustomview.livephoto.LivePhotoPreloader
import com.elneren.hbcustomview.livephoto.LivePhotoVideoView
import com.elneren.hbutils.utils.StatusBarHelper
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.mediaselector.lib.livephoto.LivePhotoStyler
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.accelworld.setRoundBackground
import com.elneren.xiaoheihe.utils.imageviewer.MediaData
import com.elneren.xiaoheihe.utils.imageviewer.setSingleClickListener
import com.elneren.xiaoheihe.utils.imageviewer.ui.livephoto.LivePhotoSettings
import com.elneren.xiaoheihe.utils.imageviewer.ui.livephoto.LivePhotoStore

/**
 * activePosition of -1 means no item is treated as the active one. singleLiveMode switches which
 * rule applies to that item: isLiveSuppressed in single-live mode, isActiveItem otherwise.
 */
class LivePhotoUICustomizer @JvmOverloads constructor(
    onSelected: ((Int) -> Unit)? = null,
    private val autoPlay: Boolean = true,
    private val liveStateListener: ((Int, Boolean) -> Unit)? = null,
    private val activePosition: Int = -1,
    private val liveEnabled: Boolean = false,
    private val useGlobalMute: Boolean = false,
    private val muteListener: ((Boolean) -> Unit)? = null,
    private val singleLiveMode: Boolean = false,
    private val liveKey: String? = null,
) : HighResUICustomizer(onSelected),
    ViewerCustomizer {

    /**
     * Sizes ending in DP or SP are converted to pixels at use through ViewUtils.dp2px or passed to
     * the tag styler; MIN_SIZE keeps computed widths and heights from reaching zero.
     */
    private companion object {
        private const val MIN_SIZE = 1
        private const val PADDING_DP = 4f
        private const val TAG_PADDING_DP = 10f
        private const val TAG_TEXT_SIZE_SP = 14f
        private const val SUB_TEXT_SIZE_SP = 12f
        private const val SOUND_SIZE_DP = 42f
        private const val SOUND_ICON_SIZE_DP = 22f
        private const val SOUND_PADDING_DP = 4f
        /**
         * Slack above the minimum scale before an image counts as zoomed, so tiny float drift
         * after a zoom-out does not hide the overlays.
         */
        private const val SCALE_TOLERANCE = 0.01f
    }

    /**
     * Created only in onInit and dropped by release; while it is null, preloadAround does nothing.
     */
    private var preloader: LivePhotoPreloader? = null
    /**
     * Set by the first onItemSelected and never cleared here; once true, isActiveItem is false for
     * every item.
     */
    private var bound = false
    /**
     * Only ever set to true, by markPositionChanged, which ends isLiveSuppressed for the active
     * item.
     */
    private var positionChanged = false
    private val playbackManager = LivePhotoHelper()
    /**
     * URLs whose live playback the user switched off, used by shouldPlayLive in per-URL mode.
     */
    private val manualStateKeys = mutableSetOf<String>()
    /**
     * Explicit per-URL mute choices; toggleMute keeps a URL in at most one of mutedKeys and
     * unmutedKeys, and either one overrides the system volume check in isMuted.
     */
    private val mutedKeys = mutableSetOf<String>()
    private val unmutedKeys = mutableSetOf<String>()

    /**
     * Whether the preloader exists depends on the live-photo setting at init time only.
     */
    override fun onInit(context: Context, builder: ViewerBuilder) {
        super.onInit(context, builder)
        if (LivePhotoSettings.isLivePhotoEnabled()) {
            preloader = LivePhotoPreloader(context)
        }
    }

    override fun onBindItem(
        position: Int,
        item: ViewerItem,
        viewHolder: RecyclerView.ViewHolder,
    ) {
        // The base binding runs first so the image views are set up before their display rects are
        // read below.
        super.onBindItem(position, item, viewHolder)
        val mediaData = item as? MediaData ?: return
        val url = mediaData.liveUrl
        val shouldShowLive = LivePhotoSettings.isLivePhotoEnabled() && !url.isNullOrEmpty()
        // With live disabled or no URL, an existing video view is stopped but stays in the
        // hierarchy, hidden by the reset below.
        val videoView = if (shouldShowLive) {
            viewHolder.ensureVideoView()
        } else {
            viewHolder.itemView.findViewById<LivePhotoVideoView>(R.id.live_photo_viewer_video)?.also {
                recycleVideo(it)
            }
        }
        val tagView = viewHolder.itemView.findViewById<FrameLayout>(R.id.live_photo_viewer_tag)
        val tagText = tagView?.getChildAt(0) as? TextView
        val soundView = viewHolder.itemView.findViewById<FrameLayout>(R.id.live_photo_viewer_sound)
        val soundIcon = soundView?.getChildAt(0) as? ImageView
        // Play is enabled only when live is shown and shouldPlayLive agrees, for example when the
        // URL is not in manualStateKeys.
        val playEnabled = shouldShowLive && shouldPlayLive(mediaData, url)
        viewHolder.setRestoreAnimation(shouldShowLive)
        // Clears translation and zoom left over from a previous item so the first display rect
        // matches the new photo.
        if (shouldShowLive && viewHolder is PhotoViewHolder) {
            viewHolder.resetPhotoScale(mediaData)
        }
        // A reused video view starts hidden and ignores touches, so taps reach the image
        // underneath and go through the single-click listener set below.
        videoView?.apply {
            reset()
            visibility = View.GONE
            isClickable = false
            isLongClickable = false
            setTouchEventEnabled(false)
            setOnClickListener(null)
            setOnLongClickListener(null)
        }
        viewHolder.bindOverlays(videoView, tagView, tagText, soundView, soundIcon, url, playEnabled)
        // Toggles live play for this URL: if it currently plays, enabled becomes false,
        // setUserMute adds the URL to manualStateKeys and the video stops; tapping again removes
        // it and restarts playback.
        tagView?.setOnClickListener {
            if (!shouldShowLive || url.isNullOrEmpty()) return@setOnClickListener
            val enabled = !shouldPlayLive(mediaData, url)
            setUserMute(mediaData, url, enabled)
            saveMuteEnabled(enabled)
            if (enabled) {
                videoView?.let { viewHolder.playLive(it, url) }
            } else {
                recycleVideo(videoView)
            }
            viewHolder.bindOverlays(videoView, tagView, tagText, soundView, soundIcon, url, enabled)
        }
        // Flips mute, stores the new sound state under liveKey, applies 0 or 1 volume to the
        // running video, then redraws the icon.
        soundView?.setOnClickListener {
            if (url.isNullOrEmpty()) return@setOnClickListener
            toggleMute(it.context, url)
            clearMuteEnabled(isUnmuted(it.context, url))
            videoView?.applyVolume(url)
            viewHolder.bindOverlays(
                videoView,
                tagView,
                tagText,
                soundView,
                soundIcon,
                url,
                shouldShowLive && shouldPlayLive(mediaData, url),
            )
        }
        if (viewHolder is PhotoViewHolder) {
            val photoView = viewHolder.binding.photoView
            // Setting these listeners again on rebind replaces the ones holding the previous
            // item's data.
            photoView.setSingleClickListener {
                viewHolder.updateLiveVideo(mediaData, url, videoView)
            }
            // Each pan or zoom of the photo re-lays the video and moves the overlays; bindOverlays
            // hides them while the image is zoomed.
            photoView.setOnMatrixChangeListener {
                viewHolder.bindOverlays(
                    videoView,
                    tagView,
                    tagText,
                    soundView,
                    soundIcon,
                    url,
                    shouldShowLive && shouldPlayLive(mediaData, url),
                )
            }
        } else if (viewHolder is SubsamplingViewHolder) {
            val subsamplingLayer = viewHolder.binding.subsamplingView
            subsamplingLayer.setSingleClickListener {
                viewHolder.updateLiveVideo(mediaData, url, videoView)
            }
            subsamplingLayer.setExternalStateChangedListener {
                viewHolder.bindOverlays(
                    videoView,
                    tagView,
                    tagText,
                    soundView,
                    soundIcon,
                    url,
                    shouldShowLive && shouldPlayLive(mediaData, url),
                )
            }
            // The subsampling view may only know its scale and source size after layout, so
            // overlays are placed again just before the first draw.
            viewHolder.itemView.doOnPreDraw {
                viewHolder.bindOverlays(
                    videoView,
                    tagView,
                    tagText,
                    soundView,
                    soundIcon,
                    url,
                    shouldShowLive && shouldPlayLive(mediaData, url),
                )
            }
            viewHolder.itemView.invalidate()
        }
    }

    override fun onDecorateItem(
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
    ) {
        super.onDecorateItem(position, viewHolder)
        // only the first two item kinds host live photo overlays
        if (position != 1 && position != 2) return
        // The id check makes this idempotent, so decorating the same item view again does not
        // stack extra overlays.
        val parent = viewHolder.itemView as? ViewGroup ?: return
        if (parent.findViewById<android.view.View>(R.id.live_photo_viewer_tag) != null) return
        // Both containers are appended after the existing children so they draw on top of the
        // image, and they stay hidden until bindOverlays places them.
        val tagContainer = FrameLayout(parent.context).apply {
            id = R.id.live_photo_viewer_tag
            visibility = View.GONE
            isClickable = true
            val padding = parent.context.dpToPx(TAG_PADDING_DP)
            setPadding(padding, padding, padding, padding)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            )
        }
        val textView = TextView(parent.context).apply {
            isClickable = false
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER,
            )
        }
        tagContainer.addView(textView)
        parent.addView(tagContainer)
        val soundContainer = FrameLayout(parent.context).apply {
            id = R.id.live_photo_viewer_sound
            visibility = View.GONE
            isClickable = true
            layoutParams = FrameLayout.LayoutParams(
                parent.context.dpToPx(SOUND_SIZE_DP),
                parent.context.dpToPx(SOUND_SIZE_DP),
            )
        }
        val soundIcon = ImageView(parent.context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            val padding = parent.context.dpToPx(SOUND_PADDING_DP)
            setPadding(padding, padding, padding, padding)
            setColorFilter(Color.WHITE)
            setImageResource(R.drawable.voice_filled_24x24)
            // Gives the icon a rounded translucent backdrop so it stays readable on light images.
            setRoundBackground(this, R.color.color_bg_overlay_day_night, 3f)
            layoutParams = FrameLayout.LayoutParams(
                parent.context.dpToPx(SOUND_ICON_SIZE_DP),
                parent.context.dpToPx(SOUND_ICON_SIZE_DP),
                android.view.Gravity.CENTER,
            )
        }
        soundContainer.addView(soundIcon)
        parent.addView(soundContainer)
    }

    override fun onItemSelected(
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
    ) {
        // From here on isActiveItem returns false, so the active item's overlays and autoplay are
        // no longer held back.
        bound = true
        preloadAround(position)
        val mediaData = viewHolder.getMediaData() ?: return
        // Only the item at activePosition gets layout and autoplay here; with the default -1 this
        // method just marks bound and preloads.
        if (mediaData.position.toInt() != activePosition) return
        val url = mediaData.liveUrl ?: return
        if (!LivePhotoSettings.isLivePhotoEnabled()) return
        val videoView = viewHolder.ensureVideoView() ?: return
        val tagView = viewHolder.itemView.findViewById<FrameLayout>(R.id.live_photo_viewer_tag)
        val tagText = tagView?.getChildAt(0) as? TextView
        val soundView = viewHolder.itemView.findViewById<FrameLayout>(R.id.live_photo_viewer_sound)
        val soundIcon = soundView?.getChildAt(0) as? ImageView
        val shouldPlayLive = shouldPlayLive(mediaData, url)
        viewHolder.bindOverlays(videoView, tagView, tagText, soundView, soundIcon, url, shouldPlayLive, mediaData)
        // Playback is started on the next pre-draw so the video is sized to the final display
        // rect.
        if (!LivePhotoSettings.isAutoPlayEnabled() || !shouldPlayLive) return
        if (mediaData.isLiveSuppressed()) return
        viewHolder.bindLayoutListener(videoView, url)
    }

    override fun onItemRecycled(
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
    ) {
        preloadAround(position)
        val videoView = viewHolder.itemView.findViewById<LivePhotoVideoView>(R.id.live_photo_viewer_video)
        // Stops all playback unless this item's view is the one the helper is currently playing.
        if (playbackManager.currentVideoView() != videoView) {
            releaseVideo()
        }
        super.onItemRecycled(position, viewHolder)
        val mediaData = viewHolder.getMediaData() ?: return
        // In single-live mode, recycling any item other than the active one lifts the suppression
        // on the active item.
        mediaData.markPositionChanged()
        val tagView = viewHolder.itemView.findViewById<FrameLayout>(R.id.live_photo_viewer_tag)
        val tagText = tagView?.getChildAt(0) as? TextView
        val soundView = viewHolder.itemView.findViewById<FrameLayout>(R.id.live_photo_viewer_sound)
        val soundIcon = soundView?.getChildAt(0) as? ImageView
        val url = mediaData.liveUrl
        // No live content here: stop playback and hide the tag and sound button.
        if (!LivePhotoSettings.isLivePhotoEnabled() || url.isNullOrEmpty()) {
            releaseVideo()
            hideOverlays(tagView, soundView)
            return
        }
        val liveVideoView = viewHolder.ensureVideoView()
        val playEnabled = shouldPlayLive(mediaData, url)
        viewHolder.bindOverlays(liveVideoView, tagView, tagText, soundView, soundIcon, url, playEnabled)
        if (!LivePhotoSettings.isAutoPlayEnabled()) return
        if (!playEnabled) return
        if (mediaData.isLiveSuppressed()) return
        // The active item before the first selection is left to onItemSelected, which also handles
        // its autoplay.
        if (mediaData.isActiveItem()) return
        // Starts playback with useCache false, so a view already playing is only re-laid out and
        // given new volume instead of restarting.
        liveVideoView?.let { viewHolder.playLive(it, url, false) }
    }

    override fun onViewAttached(
        viewHolder: RecyclerView.ViewHolder,
        view: View,
        fraction: Float,
    ) {
        super.onViewAttached(viewHolder, view, fraction)
        // Attach and detach transitions can move the item, so the video and overlays are re-laid
        // out without changing their visibility.
        viewHolder.bindOverlaysSafe()
    }

    override fun onViewDetaching(
        viewHolder: RecyclerView.ViewHolder,
        view: View,
        fraction: Float,
    ) {
        super.onViewDetaching(viewHolder, view, fraction)
        viewHolder.bindOverlaysSafe()
    }

    override fun onViewRecycled(
        viewHolder: RecyclerView.ViewHolder,
        view: View,
    ) {
        // Stops this item's video, then drops the shared preloader for the whole customizer.
        recycleVideo(viewHolder.itemView.findViewById<LivePhotoVideoView>(R.id.live_photo_viewer_video))
        release()
        super.onViewRecycled(viewHolder, view)
    }

    override fun release() {
        preloader?.release()
        preloader = null
    }

    /**
     * Returns the existing video view when present, otherwise creates one that fills the item and
     * is hidden; null only when the item view is not a ViewGroup.
     */
    private fun RecyclerView.ViewHolder.ensureVideoView(): LivePhotoVideoView? {
        val parent = itemView as? ViewGroup ?: return null
        parent.findViewById<LivePhotoVideoView>(R.id.live_photo_viewer_video)?.let { return it }
        val videoView = LivePhotoVideoView(parent.context).apply {
            id = R.id.live_photo_viewer_video
            visibility = View.GONE
            isClickable = false
            isLongClickable = false
            setTouchEventEnabled(false)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
        }
        // Inserting at the tag's index places the video just below the tag and sound overlays so
        // they stay visible over it; with no tag, the video goes on top at the end.
        val tagIndex = parent.indexOfChild(parent.findViewById(R.id.live_photo_viewer_tag))
        val insertIndex = if (tagIndex >= 0) tagIndex else parent.childCount
        parent.addView(videoView, insertIndex)
        return videoView
    }

    /**
     * The item's data is read from a view tag on the image view, so holders of other types yield
     * null.
     */
    private fun RecyclerView.ViewHolder.getMediaData(): MediaData? {
        return when (this) {
            is PhotoViewHolder -> binding.photoView.getTag(R.id.viewer_adapter_item_data) as? MediaData
            is SubsamplingViewHolder -> binding.subsamplingView.getTag(R.id.viewer_adapter_item_data) as? MediaData
            else -> null
        }
    }

    /**
     * Returns the image's drawn bounds in the item view's coordinates; when that rect is missing
     * or empty it falls back to the whole parent, and to null only if the parent has no size yet.
     */
    private fun RecyclerView.ViewHolder.computeDisplayRect(parent: ViewGroup): RectF? {
        val displayRect = when (this) {
            is PhotoViewHolder -> getPhotoViewRect()
            is SubsamplingViewHolder -> runCatching {
                val view = binding.subsamplingView
                // Maps the source image's corners to view coordinates; runCatching turns any
                // exception from the subsampling view into null.
                val topLeft = view.sourceToViewCoord(0f, 0f) ?: return null
                val bottomRight =
                    view.sourceToViewCoord(view.sWidth.toFloat(), view.sHeight.toFloat()) ?: return null
                mapToParent(view, RectF(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y))
            }.getOrNull()
            else -> null
        }
        if (displayRect == null || displayRect.width() <= 0f || displayRect.height() <= 0f) {
            val fallbackRect = RectF(0f, 0f, parent.width.toFloat(), parent.height.toFloat())
            return if (parent.width > 0 && parent.height > 0) fallbackRect else null
        }
        return displayRect
    }

    /**
     * displayRect is in the photo view's own coordinates, so it is mapped through that view's
     * transforms into the parent.
     */
    private fun PhotoViewHolder.getPhotoViewRect(): RectF? {
        val view = binding.photoView
        val rect = view.displayRect ?: return null
        return mapToParent(view, rect)
    }

    private fun PhotoViewHolder.isZoomed(): Boolean {
        val view = binding.photoView
        // Also counts view-level scaleX or scaleY above 1.01, as set by resetPhotoScale through
        // initialScale, as zoomed.
        return view.scale > view.minimumScale + SCALE_TOLERANCE || view.scaleX > 1.01f || view.scaleY > 1.01f
    }

    private fun SubsamplingViewHolder.isZoomed(): Boolean {
        val view = binding.subsamplingView
        return view.scale > view.minimumScale() + SCALE_TOLERANCE
    }

    private fun RecyclerView.ViewHolder.isZoomed(): Boolean {
        return when (this) {
            is PhotoViewHolder -> isZoomed()
            is SubsamplingViewHolder -> isZoomed()
            else -> false
        }
    }

    /**
     * Lays out the video for the current rect before and after playback starts, since the image
     * may still be settling.
     */
    private fun RecyclerView.ViewHolder.playLive(
        videoView: LivePhotoVideoView,
        url: String,
        useCache: Boolean = false,
    ) {
        videoView.bindLayout(this)
        // Without this early return, a running video would be restarted by every rebind; only the
        // volume and layout are refreshed.
        if (!useCache && playbackManager.isPlaying(videoView)) {
            videoView.applyVolume(url)
            videoView.post {
                videoView.bindLayout(this)
            }
            return
        }
        // Volume is 0 when isMuted says so for this URL, otherwise full.
        playbackManager.play(videoView, url, useCache, if (isMuted(videoView.context, url)) 0f else 1f)
        videoView.post {
            videoView.bindLayout(this)
        }
        // The posted call and the pre-draw call both run after the next layout, so the video
        // follows the image once its final rect is known.
        itemView.doOnPreDraw {
            videoView.bindLayout(this)
        }
        itemView.invalidate()
    }

    private fun recycleVideo(videoView: LivePhotoVideoView?) {
        playbackManager.stop(videoView)
    }

    private fun releaseVideo() {
        playbackManager.stopAll()
    }

    /**
     * Applies the view's translation and its scale about the pivot to a local rect; rotation is
     * not used. Example: left 0, pivotX 500, scaleX 2 maps rect.left 250 to 500 + (250 - 500) × 2
     * = 0.
     */
    private fun mapToParent(
        view: android.view.View,
        rect: RectF,
    ): RectF {
        val scaleX = view.scaleX
        val scaleY = view.scaleY
        val left = view.left + view.translationX + view.pivotX + (rect.left - view.pivotX) * scaleX
        val top = view.top + view.translationY + view.pivotY + (rect.top - view.pivotY) * scaleY
        val right = view.left + view.translationX + view.pivotX + (rect.right - view.pivotX) * scaleX
        val bottom = view.top + view.translationY + view.pivotY + (rect.bottom - view.pivotY) * scaleY
        return RectF(left, top, right, bottom)
    }

    private fun Context.dpToPx(dp: Float): Int {
        return ViewUtils.dp2px(this, dp)
    }

    /**
     * Defers playback to the next pre-draw; the invalidate makes sure a draw pass is scheduled.
     */
    private fun RecyclerView.ViewHolder.bindLayoutListener(
        videoView: LivePhotoVideoView,
        url: String,
    ) {
        itemView.doOnPreDraw {
            playLive(videoView, url)
        }
        itemView.invalidate()
    }

    /**
     * Sizes the video to the display rect, at least 1 px each way, and places it with top-start
     * margins; when no rect can be computed, the existing layout is kept.
     */
    private fun LivePhotoVideoView.bindLayout(viewHolder: RecyclerView.ViewHolder) {
        val parent = viewHolder.itemView as? ViewGroup ?: return
        val rect = viewHolder.computeDisplayRect(parent) ?: return
        val params = layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(1, 1)
        params.width = rect.width().toInt().coerceAtLeast(MIN_SIZE)
        params.height = rect.height().toInt().coerceAtLeast(MIN_SIZE)
        params.leftMargin = rect.left.toInt()
        params.topMargin = rect.top.toInt()
        params.gravity = Gravity.TOP or Gravity.START
        layoutParams = params
    }

    /**
     * Repositions the tag and sound button from current geometry without touching their
     * visibility, and only for items with a live URL while live photos are enabled.
     */
    private fun RecyclerView.ViewHolder.bindOverlaysSafe() {
        if (!isLiveSupported()) return
        itemView.findViewById<LivePhotoVideoView>(R.id.live_photo_viewer_video)?.bindLayout(this)
        updateOverlaysOf(
            itemView.findViewById(R.id.live_photo_viewer_tag),
            itemView.findViewById(R.id.live_photo_viewer_sound),
        )
    }

    /**
     * The mirrorInRtl flag is passed through as the play-enabled state: it styles the tag and,
     * together with autoPlay, decides whether the sound button shows.
     */
    private fun RecyclerView.ViewHolder.bindOverlays(
        videoView: LivePhotoVideoView?,
        tagView: FrameLayout?,
        tagText: TextView?,
        soundView: FrameLayout?,
        soundIcon: ImageView?,
        url: String?,
        mirrorInRtl: Boolean,
        activeData: MediaData? = getMediaData(),
    ) {
        videoView?.bindLayout(this)
        // While zoomed, or with no URL, the overlays are hidden but the video is still re-laid out
        // above.
        if (url.isNullOrEmpty() || isZoomed()) {
            hideOverlays(tagView, soundView)
            return
        }
        if (activeData != null && activeData.isActiveItem()) {
            hideOverlays(tagView, soundView)
            return
        }
        updateTagText(tagView, tagText, mirrorInRtl)
        updateSoundIcon(soundView, soundIcon, url)
        // The tag shows whenever overlays are placed; the sound button shows only when autoPlay is
        // on and play is enabled.
        updateOverlayVisibility(tagView, soundView, autoPlay && mirrorInRtl && !url.isNullOrEmpty())
    }

    private fun RecyclerView.ViewHolder.updateOverlayVisibility(
        tagView: FrameLayout?,
        soundView: FrameLayout?,
        visible: Boolean,
    ) {
        val parent = itemView as? ViewGroup ?: return
        // Views already on screen are moved and updated at once; otherwise they are hidden and
        // placed on the next pre-draw, when the parent and image have real sizes.
        val isAnyVisible = tagView?.visibility == View.VISIBLE || soundView?.visibility == View.VISIBLE
        if (isAnyVisible && updateOverlaysOf(tagView, soundView)) {
            tagView?.visibility = View.VISIBLE
            soundView?.visibility = if (visible) View.VISIBLE else View.GONE
            return
        }
        hideOverlays(tagView, soundView)
        parent.doOnPreDraw {
            // If placement still fails on that pre-draw, for example because the parent has zero
            // size, the overlays stay hidden until a later bind.
            if (updateOverlaysOf(tagView, soundView)) {
                tagView?.visibility = View.VISIBLE
                soundView?.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
        parent.invalidate()
    }

    private fun RecyclerView.ViewHolder.updateTagText(
        tagView: FrameLayout?,
        tagText: TextView?,
        mirrorInRtl: Boolean,
    ) {
        tagView ?: return
        tagText ?: return
        LivePhotoStyler.applyLiveTag(tagText, mirrorInRtl, TAG_TEXT_SIZE_SP, SUB_TEXT_SIZE_SP)
    }

    /**
     * Picks the mute or voice icon from isMuted and re-applies the white tint after the image
     * change.
     */
    private fun RecyclerView.ViewHolder.updateSoundIcon(
        soundView: FrameLayout?,
        soundIcon: ImageView?,
        url: String?,
    ) {
        soundView ?: return
        soundIcon ?: return
        if (url.isNullOrEmpty()) return
        soundIcon.setImageResource(
            if (isMuted(soundIcon.context, url)) R.drawable.mute_filled_24x24 else R.drawable.voice_filled_24x24,
        )
        soundIcon.setColorFilter(Color.WHITE)
    }

    // Tapping the image replays the live video when it can play, otherwise hands the tap to the viewer.
    private fun RecyclerView.ViewHolder.updateLiveVideo(
        mediaData: MediaData,
        url: String?,
        videoView: LivePhotoVideoView?,
    ) {
        if (liveEnabled && url != null && videoView != null && shouldPlayLive(mediaData, url)) {
            playLive(videoView, url, true)
        } else {
            getViewer()?.dismiss()
        }
    }

    /**
     * Sets both overlays to GONE; null views are skipped.
     */
    private fun hideOverlays(
        tagView: FrameLayout?,
        soundView: FrameLayout?,
    ) {
        tagView?.visibility = View.GONE
        soundView?.visibility = View.GONE
    }

    /**
     * Places the tag at the image's top-left and the sound button at its bottom-right, each inset
     * by PADDING_DP; returns false without moving anything when the parent or image rect has no
     * size.
     */
    private fun RecyclerView.ViewHolder.updateOverlaysOf(
        tagView: FrameLayout?,
        soundView: FrameLayout?,
    ): Boolean {
        val parent = itemView as? ViewGroup ?: return false
        if (parent.width <= 0 || parent.height <= 0) return false
        val rect = computeDisplayRect(parent) ?: return false
        if (rect.width() <= 0f || rect.height() <= 0f) return false
        val padding = parent.context.dpToPx(PADDING_DP).toFloat()
        val soundSize = parent.context.dpToPx(SOUND_SIZE_DP)
        tagView?.let {
            val tagSize = it.measureSize()
            val left = rect.left + padding
            val top = rect.top + padding
            val statusBarHeight = StatusBarHelper.getStatusBarHeight(parent.context)
            // Keeps the tag below the status bar even when the image reaches the top of the
            // screen.
            val topClamped = maxOf(top, statusBarHeight + padding)
            it.placeWrapContent(
                left = clampPosition(left, parent.width, tagSize.first),
                top = clampPosition(topClamped, parent.height, tagSize.second),
            )
        }
        soundView?.let {
            // Example at 3x density: padding 12 px and sound size 126 px with rect right 1080 and
            // bottom 1500 give left 942 and top 1362 before clamping.
            val right = rect.right - padding
            val bottom = rect.bottom - padding
            it.placeLayout(
                left = clampPosition(right - soundSize, parent.width, soundSize),
                top = clampPosition(bottom - soundSize, parent.height, soundSize),
                width = soundSize,
                height = soundSize,
            )
        }
        return true
    }

    /**
     * Measures with UNSPECIFIED so the container reports its wrap-content size, never below 1 px.
     */
    private fun FrameLayout.measureSize(): Pair<Int, Int> {
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        measure(spec, spec)
        return measuredWidth.coerceAtLeast(MIN_SIZE) to measuredHeight.coerceAtLeast(MIN_SIZE)
    }

    /**
     * Keeps a child fully inside its parent: parent 1080 and child 126 allow 0 to 954, so 1000
     * becomes 954; a child larger than the parent is pinned at 0.
     */
    private fun clampPosition(
        value: Float,
        parentSize: Int,
        childSize: Int,
    ): Float {
        val maxValue = (parentSize - childSize).coerceAtLeast(0)
        return value.coerceIn(0f, maxValue.toFloat())
    }

    /**
     * Margins with top-start gravity give absolute placement inside the FrameLayout, and the size
     * stays wrap-content.
     */
    private fun FrameLayout.placeWrapContent(
        left: Float,
        top: Float,
    ) {
        val params = layoutParams as? FrameLayout.LayoutParams
            ?: FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            )
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT
        params.leftMargin = left.toInt()
        params.topMargin = top.toInt()
        params.gravity = Gravity.TOP or Gravity.START
        layoutParams = params
    }

    private fun FrameLayout.placeLayout(
        left: Float,
        top: Float,
        width: Int,
        height: Int,
    ) {
        val params = layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(width, height)
        params.width = width
        params.height = height
        params.leftMargin = left.toInt()
        params.topMargin = top.toInt()
        params.gravity = Gravity.TOP or Gravity.START
        layoutParams = params
    }

    /**
     * Requires MediaData on the holder, live photos enabled and a non-empty live URL.
     */
    private fun RecyclerView.ViewHolder.isLiveSupported(): Boolean {
        val mediaData = getMediaData() ?: return false
        if (!LivePhotoSettings.isLivePhotoEnabled()) return false
        return !mediaData.liveUrl.isNullOrEmpty()
    }

    /**
     * In global mode playback follows the autoplay setting alone; per URL it needs live content on
     * the item and no manual switch-off for the URL.
     */
    private fun shouldPlayLive(
        mediaData: MediaData,
        url: String?,
    ): Boolean {
        url ?: return false
        return if (useGlobalMute) LivePhotoSettings.isAutoPlayEnabled() else mediaData.hasLive() && url !in manualStateKeys
    }

    /**
     * setScale runs now and again after the next layout pass, because PhotoView may reset its
     * matrix once it is measured; runCatching turns any failure of setScale into a no-op.
     */
    private fun PhotoViewHolder.resetPhotoScale(mediaData: MediaData) {
        val photoView = binding.photoView
        photoView.animate().cancel()
        photoView.translationX = 0f
        photoView.translationY = 0f
        runCatching { photoView.setScale(1f, false) }
        photoView.scaleX = mediaData.initialScale
        photoView.scaleY = mediaData.initialScale
        photoView.post {
            runCatching { photoView.setScale(1f, false) }
        }
    }

    private fun RecyclerView.ViewHolder.setRestoreAnimation(enabled: Boolean) {
        when (this) {
            is PhotoViewHolder -> binding.photoView.setRestoreAnimationUpdateEnabled(enabled)
            is SubsamplingViewHolder -> binding.subsamplingView.setRestoreAnimationUpdateEnabled(enabled)
        }
    }

    private fun LivePhotoVideoView.applyVolume(url: String) {
        setVolume(if (isMuted(context, url)) 0f else 1f)
    }

    /**
     * Precedence: the global sound setting in global mode, then an explicit per-URL choice, and
     * only then the system volume. Example: a URL with no choice and music volume 0 counts as
     * muted.
     */
    private fun isMuted(context: Context?, url: String): Boolean {
        return when {
            useGlobalMute -> !LivePhotoSettings.isSoundEnabled()
            url in mutedKeys -> true
            url in unmutedKeys -> false
            else -> isSystemMuted(context)
        }
    }

    private fun isUnmuted(context: Context?, url: String): Boolean {
        return !isMuted(context, url)
    }

    /**
     * In global mode this flips the shared sound setting and reports the new value; per URL it
     * records the opposite of the current state, which then overrides the system volume.
     */
    private fun toggleMute(context: Context?, url: String) {
        if (useGlobalMute) {
            val nextValue = !LivePhotoSettings.isSoundEnabled()
            LivePhotoSettings.setSoundEnabled(nextValue)
            muteListener?.invoke(nextValue)
            return
        }
        if (isMuted(context, url)) {
            mutedKeys.remove(url)
            unmutedKeys.add(url)
        } else {
            unmutedKeys.remove(url)
            mutedKeys.add(url)
        }
    }

    /**
     * In global mode the flag becomes the global autoplay setting; per URL, true removes the URL
     * from manualStateKeys and false adds it, so shouldPlayLive follows the flag. The listener
     * receives the item position and the flag.
     */
    private fun setUserMute(
        mediaData: MediaData,
        url: String,
        isMuted: Boolean,
    ) {
        mediaData.setMuted(isMuted)
        if (useGlobalMute) {
            LivePhotoSettings.setAutoPlayEnabled(isMuted)
        } else {
            if (isMuted) {
                manualStateKeys.remove(url)
            } else {
                manualStateKeys.add(url)
            }
        }
        liveStateListener?.invoke(mediaData.position.toInt(), isMuted)
    }

    /**
     * With no context or no AudioManager this reports not muted; otherwise muted means a music
     * stream volume of 0.
     */
    private fun isSystemMuted(context: Context?): Boolean {
        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        return audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)?.let { it <= 0 } == true
    }

    /**
     * Nothing is stored when no liveKey was given.
     */
    private fun saveMuteEnabled(isMuted: Boolean) {
        liveKey?.let { key ->
            LivePhotoStore.saveLiveState(isMuted, key)
        }
    }

    /**
     * Stores the sound state under liveKey; the sound button passes true when the URL is now
     * unmuted.
     */
    private fun clearMuteEnabled(isMuted: Boolean) {
        liveKey?.let { key ->
            LivePhotoStore.saveSoundState(isMuted, key)
        }
    }

    /**
     * Preloads the live URLs of the selected item and its two neighbours. Example: center 0 checks
     * indices -1, 0 and 1, and index -1 yields nothing through getOrNull.
     */
    private fun preloadAround(centerPosition: Int) {
        if (!LivePhotoSettings.isLivePhotoEnabled()) {
            preloader?.release()
            return
        }
        val items = Components.dataProvider().items()
        // A position outside the current item list skips preloading entirely.
        if (centerPosition !in items.indices) return
        val urls = buildList {
            ((centerPosition - 1)..(centerPosition + 1)).forEach { index ->
                val url = (items.getOrNull(index) as? MediaData)?.liveUrl
                if (url != null) {
                    add(url)
                }
            }
        }
        preloader?.preload(urls)
    }

    /**
     * Only in single-live mode with an active position, and only for items other than the active
     * one.
     */
    private fun MediaData.markPositionChanged() {
        if (singleLiveMode && activePosition != -1 && position.toInt() != activePosition) {
            positionChanged = true
        }
    }

    /**
     * True only outside single-live mode, before any selection, for the item at activePosition;
     * such an item gets no overlays and no autoplay.
     */
    private fun MediaData.isActiveItem(): Boolean {
        return !singleLiveMode && !bound && activePosition != -1 && position.toInt() == activePosition
    }

    /**
     * In single-live mode the active item stays silent until another item has been recycled.
     */
    private fun MediaData.isLiveSuppressed(): Boolean {
        if (!singleLiveMode || activePosition == -1) return false
        return position.toInt() == activePosition && !positionChanged
    }
}
