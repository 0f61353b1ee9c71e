/*
 * Builds and drives a vertical side bar of like, comment, favourite and share buttons, each
 * inflated from a view binding. addActionButtons creates the four buttons once, attaches the
 * listeners and flags stored in the properties, then applies the mask colour and the per-button
 * colours from getIconColor. Setters called before the buttons exist only store their value; the
 * listener and mask-colour setters are applied again when the buttons are built. The like button
 * has three check-state modes, chosen by sp_like_key, then likeLottieV2Key, then neither: skins
 * loaded with Glide plus a floating Lottie overlay, an overlay alone, or a plain ShineButton. A
 * java.util.Timer drives combo animation tasks between startTimerAnimation and stopTimerAnimation,
 * and a bubble popup hints at long-pressing like.
 */
package com.elneren.xiaoheihe.module.bbs.component

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.elneren.accelworld.DimenUtils
import com.elneren.hbcache.DownloadCache
import com.elneren.hbcommon.component.bubble.BubbleTipPopup
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbcommon.utils.LogUtils
import com.elneren.hbcustomview.shinebuttonlib.ShineButton
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.accelworld.setDrawableFilterColor
import com.elneren.xiaoheihe.module.bbs.LikeAnimResourceManager
import com.elneren.xiaoheihe.module.bbs.post.ui.FloatingLikeLottieAnimation

import java.lang.ref.WeakReference
import java.util.Timer

import com.elneren.xiaoheihe.utils.TextStyleUtils

import com.elneren.xiaoheihe.databinding.LottieLikeButtonBinding
import com.elneren.xiaoheihe.databinding.ShineButtonBinding

/**
 * BaseSideInteractBar
 *
 * 侧边栏交互组件：承载点赞、评论、收藏、分享按钮，
 * 提供动画、样式与回调统一管理。
 *
 * 主要能力：
 * - 点赞：ShineButton + Lottie 浮层动画、连点动画、长按连点气泡提示
 * - 收藏：ShineButton，选中态带进度条渐变
 * - 分享/评论：普通按钮
 * - 遮罩色：点赞与收藏的 ShineButton 统一设置 MaskColor
 */
abstract class BaseSideInteractBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /** 连点浮层 Lottie 的尺寸与偏移 */
        private const val lottieOffsetX = 369
        private const val lottieOffsetY = 220
        private const val iconMarginX = 8
        private const val iconMarginY = 5
        private const val lottieWidth = 500
        private const val lottieHeight = 276
    }

    /** 点赞（Lottie 版按钮，底部带 TextView） */
    private var likeBinding: LottieLikeButtonBinding? = null

    /** 长按连点提示气泡 */
    var comTibBubble: BubbleTipPopup? = null

    /** 连点动画计时器，需要手动停止 */
    private var animTimer: Timer? = null

    /** 收藏按钮，使用 ShineButton，选中态需绘制进度条 */
    private var favourBinding: ShineButtonBinding? = null

    /** 分享按钮 */
    private var shareBinding: ShineButtonBinding? = null

    /** 评论按钮 */
    private var commentBinding: ShineButtonBinding? = null

    /**
     * 运行时使用态变量：
     * - enableXXX：对应按钮是否可见，需同步到 binding.root.visibility
     * - enableCombo：点赞与收藏按钮是否使用 ShineButton 动画
     */
    var enableLike = false
        set(value) {
            // Stores the flag and, if the like binding already exists, shows or hides its root.
            // Before addActionButtons runs only the flag is kept, because addActionButtons does
            // not read it. The three setters below follow the same pattern.
            field = value
            this.likeBinding?.root?.visibility = if (value) View.VISIBLE else View.GONE
        }
    var enableCollect = false
        set(value) {
            field = value
            this.favourBinding?.root?.visibility = if (value) View.VISIBLE else View.GONE
        }
    var enableShare = false
        set(value) {
            field = value
            this.shareBinding?.root?.visibility = if (value) View.VISIBLE else View.GONE
        }
    var enableComment = false
        set(value) {
            field = value
            this.commentBinding?.root?.visibility = if (value) View.VISIBLE else View.GONE
        }
    /**
     * Read by addActionButtons as enableAnim for the like and favourite buttons, and by
     * enableBtnProcess. init sets it to true, so it must be changed before addActionButtons for
     * those buttons to show the static image instead of the ShineButton.
     */
    var enableCombo = false

    /** 外部可控的点击回调，实际写入 binding.root */
    var likeTouchListener: View.OnTouchListener? = null
        /**
         * Attached at once if the button exists, and kept in the field so addActionButtons can
         * attach it when it creates the button, so this works before or after the buttons are
         * built; null removes the listener. The three click-listener setters below work the same
         * way.
         */
        @SuppressLint("ClickableViewAccessibility")
        set(value) {
            this.likeBinding?.root?.setOnTouchListener(value)
            field = value
        }
    var collectOnClickListener: OnClickListener? = null
        set(value) {
            this.favourBinding?.root?.setOnClickListener(value)
            field = value
        }
    var shareOnClickListener: OnClickListener? = null
        set(value) {
            this.shareBinding?.root?.setOnClickListener(value)
            field = value
        }
    var commentOnClickListener: OnClickListener? = null
        set(value) {
            this.commentBinding?.root?.setOnClickListener(value)
            field = value
        }

    /**
     * 点赞动画资源 key，设置后加载对应的按钮图形
     * */
    var sp_like_key: String? = null
        set(value) {
            // A null key keeps the current shape. Otherwise Glide loads the drawable that
            // LikeAnimResourceManager maps to the key, and when it arrives the drawable becomes
            // both background and shape with transparent colours. The load is asynchronous, so the
            // shape changes after this setter returns.
            field = value
            if (value == null) return
            Glide.with(context).load(LikeAnimResourceManager.getDrawableResource(value)).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    LogUtils.d("zzzzsetLikeBtnCheckStat", "set shape")
                    likeBinding?.shineButton?.setBackgroundDrawable(resource)
                    likeBinding?.shineButton?.setShape(resource)
                    likeBinding?.shineButton?.setProgressHeight(1f)
                    likeBinding?.shineButton?.setBtnColor(Color.TRANSPARENT)
                    likeBinding?.shineButton?.setBtnFillColor(Color.TRANSPARENT)
                }
            })
        }
    /**
     * Passed to the floating Lottie builder. When sp_like_key is empty, a non-empty value selects
     * the overlay-only mode in setLikeBtnCheckState.
     */
    var likeLottieV2Key: String? = null
    /**
     * The overlay animation needs an Activity and is skipped once this reference is null or
     * cleared; the weak reference does not keep the Activity from being collected.
     */
    var lottieAnimContextRef: WeakReference<Activity>? = null
    /**
     * 图标统一遮罩色。
     * 赋值后会立刻同步到点赞与收藏的 ShineButton。
     */
    var maskColor: Int = Color.WHITE
        set(value) {
            // Only reaches buttons that already exist, but addActionButtons applies the stored
            // value again after it builds them, so setting it early still takes effect.
            field = value
            applyMaskColor(value)
        }

    // region 内部工具方法
    private fun applyMaskColor(color: Int) {
        // 先应用点赞/收藏等已创建的 ShineButton，后续新建的按钮会在 addActionButtons 中复用
        favourBinding?.shineButton?.setMaskColor(color)
        likeBinding?.shineButton?.setMaskColor(color)
    }

    private fun postToMainHandler(runnable: Runnable?) {
        runnable?.run { Handler(Looper.getMainLooper()).post(this) }
    }

    private fun playFloatingLikeAnim(@RawRes res: Int) {
        val shineButton = this.likeBinding?.shineButton
        if (shineButton != null) {
            (context as? Activity)?.let { context ->
                val lottieWidthPx = DimenUtils.dpToPx(lottieWidth, this.context)
                val lottieHeightPx = DimenUtils.dpToPx(lottieHeight, this.context)
                val offsetXPx = DimenUtils.dpToPx(lottieOffsetX, this.context)
                val offsetYPx = DimenUtils.dpToPx(lottieOffsetY, this.context)
                val offsetX = DimenUtils.dpToPx(iconMarginX, this.context)
                val offsetY = DimenUtils.dpToPx(iconMarginY, this.context)
                val rect = Rect().also { shineButton.getGlobalVisibleRect(it) }
                val locationX = rect.left - offsetXPx + offsetX + lottieWidthPx / 2f
                val locationY = rect.top - offsetYPx + offsetY + lottieHeightPx / 2f
                FloatingLikeLottieAnimation.Builder(context)
                    .setPosition(locationX, locationY)
                    .setRawRes(res)
                    .setSize(lottieWidth, lottieHeight)
                    .build()
                    .start()
            }

        }
    }

    /**
     * Plays the floating like overlay over the like ShineButton and stores its controller in
     * lottieAnimation. Any earlier overlay is cancelled first. With no live Activity in
     * lottieAnimContextRef nothing happens, not even the check-state change.
     */
    private fun tryShowSpLikeV2LottieAnim(bg: Drawable? = null) {
        val shineButton = likeBinding?.shineButton
        shineButton?.apply {
            val activity = lottieAnimContextRef?.get() ?: return@apply
            lottieAnimation?.cancel()
            // A bitmap skin from Glide is cropped and floated as an image. Any other or null
            // drawable makes the overlay animate the button view itself.
            if (bg is BitmapDrawable) {
                // Clears the button's own state before the overlay takes over. The button is
                // hidden while the overlay plays and is set checked, without its own animation,
                // only when the overlay ends or is cancelled.
                this.setCancel()
                this.resetState()
                val bitmap = cropBitmapToButton(bg.bitmap, this)
                // If cropping fails, no overlay starts and the button keeps the reset state from
                // the lines above.
                if (bitmap != null) {
                    lottieAnimation = FloatingLikeLottieAnimation.Builder(activity)
                        .setAnchorView(this)
                        .setImageBitmap(bitmap)
                        .setLottieKey(likeLottieV2Key)
                        .setOnStartListener { this.visibility = View.INVISIBLE }
                        .setOnEndListener {
                            this.visibility = View.VISIBLE
                            this.setChecked(true, false)
                        }
                        .setOnCancelListener {
                            this.visibility = View.VISIBLE
                            this.setChecked(true, false)
                        }
                        .build()
                        .start()
                }

            } else {
                // In the icon path the button is checked immediately, before the overlay starts.
                this.setChecked(true, false)
                lottieAnimation = FloatingLikeLottieAnimation.Builder(activity)
                    .setAnchorView(this)
                    .setIconView(this)
                    .setLottieKey(likeLottieV2Key)
                    .setOnStartListener { this.visibility = View.INVISIBLE }
                    .setOnEndListener {
                        this.visibility = View.VISIBLE
                        // Clearing the controller lets the next isRunning check in
                        // setLikeBtnCheckState see no overlay, so a new one can start.
                        this@BaseSideInteractBar.lottieAnimation = null
                    }
                    .setOnCancelListener {
                        this.visibility = View.VISIBLE
                        this@BaseSideInteractBar.lottieAnimation = null
                    }
                    .build()
                    .start()
            }
        }
    }

    /**
     * Controller of the current floating like overlay. setLikeBtnCheckState asks isRunning before
     * starting another one and cancels it when the like is undone.
     */
    private var lottieAnimation: FloatingLikeLottieAnimation.Controller? = null

    /**
     * Builds the 72x72 bitmap for the overlay from the skin bitmap. The source is centred on a
     * canvas whose size is the source size scaled by 24dp over the button size, and the result is
     * scaled to 72x72. A null source gives null, and any Throwable (for example from a zero or
     * oversized bitmap size) also returns null.
     */
    private fun cropBitmapToButton(source: Bitmap?, shineButton: ShineButton): Bitmap? {
        return try {
            if(source == null) return null
            val width = ViewUtils.dp2px(context, 24f)
            // Example at density 3: width is 72px. A 120x120 source on a 120x120 px button gives
            // scaleWidth = scaleHeight = 120/120*72 = 72. Both dimensions use the same 24dp width
            // value.
            val scaleWidth = source.width / shineButton.width.toFloat() * width
            val scaleHeight = source.height / shineButton.height.toFloat() * width
            val newBitmap = Bitmap.createBitmap(scaleWidth.toInt(), scaleHeight.toInt(), Bitmap.Config.ARGB_8888)
            newBitmap.eraseColor(Color.TRANSPARENT)
            val canvas = Canvas(newBitmap)
            // Continuing the example, left = top = (72-120)/2 = -24. The 120px source is shifted
            // up and left by 24px, so only its centred 72x72 part lands on the canvas.
            val left = (scaleWidth - source.width) / 2
            val top = (scaleHeight - source.height) / 2
            canvas.translate(left, top)
            canvas.drawBitmap(source, 0f, 0f, null)
            // The fourth argument is filter = false, so scaling uses nearest-neighbour sampling.
            return Bitmap.createScaledBitmap(newBitmap, 72, 72, false)
        } catch (ignore: Throwable) {
            null
        }
    }

    /**
     * Uses getIconColor(true) as the fill colour and getIconColor(false) as the outline colour,
     * the same pair as the ShineButtonBinding overload. A null binding is ignored, so setBarStyle
     * can call this before a button exists.
     */
    private fun setButtonStyle(binding: LottieLikeButtonBinding?) {
        binding?.apply {
            shineButton.setBtnFillColor(getIconColor(true))
            shineButton.setBtnColor(getIconColor(false))
            shineButton.invalidate()
            text.setTextColor(context.getColor(R.color.white_alpha80))
            img.setDrawableFilterColor(getIconColor(false))
        }
    }

    /** 设置按钮颜色与文字颜色 */
    private fun setButtonStyle(binding: ShineButtonBinding?) {
        binding?.apply {
            shineButton.setBtnColor(getIconColor(false))
            shineButton.setBtnFillColor(getIconColor(true))
            shineButton.invalidate()
            text.setTextColor(context.getColor(R.color.white_alpha80))
            img.setDrawableFilterColor(getIconColor(false))
        }
    }

    /** 安全写入收藏按钮文案 */
    private fun setCollectBtnText(str: String?) {
        // A no-op before the favourite button is built.
        this.favourBinding?.text?.text = str
    }

    // endregion

    // region 构造与外部 API

    /**
     * 长按连点提示气泡是否正在显示。
     */
    fun isComboTipShowing(): Boolean = this.comTibBubble?.isShowing() == true

    /**
     * Runs before any subclass initializer. Because it sets enableCombo to true, the like and
     * favourite buttons use the ShineButton view unless the flag is cleared before
     * addActionButtons.
     */
    init {
        initLayout()
        enableCombo = true
    }

    private fun applyTextStyle(textView: TextView) {
        TextStyleUtils.setStyle(textView, 5)
    }

    /** 纵向排列、水平居中。 */
    private fun initLayout() {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Each of these queries returns false while the matching button has not been built.
     */
    fun isLikeBtnChecked(): Boolean = this.likeBinding?.shineButton?.isChecked() == true

    fun isLikeBtnVisible(): Boolean = this.likeBinding?.root?.visibility == View.VISIBLE

    fun isCollectBtnChecked(): Boolean = this.favourBinding?.shineButton?.isChecked() == true

    fun isCollectBtnVisible(): Boolean = this.favourBinding?.root?.visibility == View.VISIBLE

    fun isShareBtnVisible(): Boolean = this.shareBinding?.root?.visibility == View.VISIBLE

    /**
     * Changes only the view. enableLike is not updated, so the two can disagree. The other
     * setXxxBtnVisible methods behave the same way.
     */
    fun setLikeBtnVisible(show: Boolean) {
        this.likeBinding?.root?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setCommentBtnVisible(show: Boolean) {
        this.commentBinding?.root?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setCollectBtnVisible(show: Boolean) {
        this.favourBinding?.root?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setShareBtnVisible(show: Boolean) {
        this.shareBinding?.root?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setLikeBtnText(str: String?) {
        // A null string shows empty text.
        this.likeBinding?.text?.text = str.orEmpty()
    }

    fun setCommentBtnText(str: String?) {
        // A null string shows "0".
        this.commentBinding?.text?.text = str ?: "0"
    }

    fun setCollectBtnCount(likeCount: Int) {
        // Positive counts show the number, for example 12 shows "12". Zero or any negative count
        // shows the R.string.favour label instead.
        if (likeCount > 0) {
            setCollectBtnText(likeCount.toString())
        } else {
            setCollectBtnText(context.getString(R.string.favour))
        }
    }

    fun setShareBtnText(str: String) {
        this.shareBinding?.text?.text = str
    }

    fun setShareBtnIcon(resId: Int) {
        this.shareBinding?.img?.setImageResource(resId)
    }

    fun setCollectBtnCheckState(isChecked: Boolean, animation: Boolean) {
        this.favourBinding?.shineButton?.setChecked(isChecked, animation)
        // A progress height of 0 starts the gradient fill of the checked state, and 1 clears it.
        // The text turns fully white while checked.
        if (isChecked) {
            this.favourBinding?.shineButton?.setProgressHeight(0f) //开启渐变
        } else {
            this.favourBinding?.shineButton?.setProgressHeight(1f)
    }
        this.favourBinding?.text?.setTextColor(
            context.getColor(if (isChecked) R.color.white else R.color.white_alpha80)
        )
        this.favourBinding?.root?.invalidate()
    }

    /**
     * Both branches end by cancelling the like gradient on the next line. The favourite gradient
     * is cancelled only while that button is unchecked, so a checked favourite keeps its fill.
     */
    fun updateShineState(isLike: Boolean) {
        if (isLike) {
            this.likeBinding?.shineButton?.cancelGradientAnim()
        } else {
            this.likeBinding?.shineButton?.resetGradient()
        }
        this.likeBinding?.shineButton?.cancelGradientAnim()
        if (this.favourBinding?.shineButton?.isChecked() != true) {
            this.favourBinding?.shineButton?.cancelGradientAnim()
        }
    }

    /** 启动点赞与收藏按钮的渐变动画 */
    fun prepareLikeButton() {
        // With an sp_like_key skin, the progress height is reset to 1 when the gradient ends or is
        // cancelled, so the skin is not left part-filled.
        if (!StringUtils.isEmpty(sp_like_key)) {
            this.likeBinding?.shineButton?.let {
                it.startGradientAnimWithListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        likeBinding?.shineButton?.setProgressHeight(1f)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        likeBinding?.shineButton?.setProgressHeight(1f)
                    }
                })
            }
        } else {
            this.likeBinding?.shineButton?.startGradientAnim()
        }
        // A checked favourite button is skipped so its checked fill is not restarted.
        if (this.favourBinding?.shineButton?.isChecked() != true) {
            this.favourBinding?.shineButton?.startGradientAnim()
    }
    }

    /**
     * 设置点赞按钮选中状态；按钮不可见时不执行动画
     */
    fun setLikeBtnCheckState(isChecked: Boolean, animation: Boolean) {
        // The animation runs only when requested and the like root is VISIBLE. Restoring state for
        // a hidden or GONE button is therefore never animated. The return@run exits below skip
        // only the skin logic, so the text colour and invalidate at the end still run.
        var handle = animation && this.isLikeBtnVisible()
        run {
            if (!StringUtils.isEmpty(sp_like_key)) {
                // Uses the lottieView's progress and visibility as the record of a finished
                // transition. Checked with progress 1 while visible, or unchecked with progress 0
                // while invisible, means the skin work is already done and is skipped.
                val isAnimationEnd = isChecked && (likeBinding?.lottieView?.progress == 1f) && (likeBinding?.lottieView?.visibility == View.VISIBLE)
                val isCancelEnd = !isChecked && likeBinding?.lottieView?.progress == 0f && likeBinding?.lottieView?.visibility == View.INVISIBLE
                if (isAnimationEnd) return@run // 如果动画已经结束
                if (isCancelEnd) return@run // 如果动画已经反向执行了，则跳过
                // Animated like in skin mode: Glide loads the checked button skin. Once it
                // arrives, the overlay starts with that drawable, unless an overlay is already
                // running.
                if (isChecked && handle) {
                    Glide.with(context).load(LikeAnimResourceManager.getDrawableResourceButton(sp_like_key)).into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            likeBinding?.shineButton?.setBackgroundDrawable(resource)
                            likeBinding?.shineButton?.setShape(resource)
                            likeBinding?.shineButton?.setProgressHeight(1f)
                            likeBinding?.shineButton?.setBtnColor(Color.TRANSPARENT)
                            likeBinding?.shineButton?.setBtnFillColor(Color.TRANSPARENT)
                            val isIngLottieV2 = lottieAnimation?.isRunning() == true
                            if (!isIngLottieV2) {
                                tryShowSpLikeV2LottieAnim(resource)
                            }
                        }
                    })
                } else if (isChecked) {
                    //恢复点赞状态时不执行动画
                    Glide.with(context).load(LikeAnimResourceManager.getDrawableResourceButton(sp_like_key)).into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            likeBinding?.shineButton?.setBackgroundDrawable(resource)
                            likeBinding?.shineButton?.setShape(resource)
                            likeBinding?.shineButton?.setProgressHeight(1f)
                            likeBinding?.shineButton?.setBtnColor(Color.TRANSPARENT)
                            likeBinding?.shineButton?.setBtnFillColor(Color.TRANSPARENT)
                            // Restoring a checked state without animation: the checked skin is
                            // applied and the button is checked silently.
                            likeBinding?.shineButton?.setChecked(true, false)
                        }
                    })
                } else {
                    // Unliking loads the default skin and unchecks the button, animated only if
                    // handle is true. The running overlay is cancelled right away, before the skin
                    // arrives.
                    Glide.with(context).load(LikeAnimResourceManager.getDrawableResourceDefault(sp_like_key)).into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            likeBinding?.shineButton?.setBackgroundDrawable(resource)
                            likeBinding?.shineButton?.setShape(resource)
                            likeBinding?.shineButton?.setProgressHeight(1f)
                            likeBinding?.shineButton?.setBtnColor(Color.TRANSPARENT)
                            likeBinding?.shineButton?.setBtnFillColor(Color.TRANSPARENT)
                            likeBinding?.shineButton?.setChecked(false, handle)
                        }
                    })
                    lottieAnimation?.cancel()
                }
            } else if(!StringUtils.isEmpty(likeLottieV2Key)) {
                //恢复点赞状态时不执行动画
                if (isChecked && handle) {
                    // Overlay-only mode. A running overlay is not restarted, so repeated like
                    // events during playback start nothing new.
                    val isIngLottieV2 = lottieAnimation?.isRunning() == true
                    if (!isIngLottieV2) {
                        tryShowSpLikeV2LottieAnim(null)
                    }
                } else if (isChecked) {
                    likeBinding?.shineButton?.setChecked(true, false)
                } else {
                    // Cancelling runs the overlay's cancel listener, which makes the button
                    // visible again before it is unchecked.
                    lottieAnimation?.cancel()
                    likeBinding?.shineButton?.setChecked(false, handle)
                }
                // Here the gradient progress is set at once for the target state, even while the
                // overlay is still starting.
                if (isChecked) {
                    likeBinding?.shineButton?.setProgressHeight(0f)
                } else {
                    likeBinding?.shineButton?.setProgressHeight(1f)
                }
            } else {
                // Plain mode: the ShineButton runs its own animation when handle is true, and the
                // progress height switches the checked fill on or off.
                likeBinding?.shineButton?.setChecked(isChecked, handle)
                if (isChecked) {
                    likeBinding?.shineButton?.setProgressHeight(0f) //开启渐变
                } else {
                    likeBinding?.shineButton?.setProgressHeight(1f)
                }
            }
        }
        // Runs in every mode, so the text colour follows isChecked even when the skin work
        // returned early.
        this.likeBinding?.text?.setTextColor(
            context.getColor(if (isChecked) R.color.white else R.color.white_alpha80)
        )
        likeBinding?.root?.invalidate()
    }


    // endregion

    // region 按钮构建与初始化

    fun startTimerAnimation() {
        // A cancelled java.util.Timer cannot take new tasks, so each start cancels the old timer
        // and creates a new one.
        this.animTimer?.cancel()
        val timer = Timer()
        this.animTimer = timer
        this.timerPaused = false
        //三个任务错开 150ms，周期 450ms
        timer.schedule(LikeComboTimer1(this), 0, 450)
        // The three tasks share a 450ms period and start 150ms apart. The first fires at 0, 450,
        // 900ms, the second at 150, 600ms, and the third at 300, 750ms. They run on the timer's
        // background thread, not the main thread.
        timer.schedule(LikeComboTimer2(this), 150, 450)
        timer.schedule(LikeComboTimer3(this), 300, 450)
    }

    /**
     * Sets timerPaused before cancelling. Cancelling an absent timer does nothing, and a stopped
     * timer is only rebuilt by startTimerAnimation.
     */
    fun stopTimerAnimation() {
        this.timerPaused = true
        this.animTimer?.cancel()
    }

    /**
     * Stops the combo tasks so they do not keep running for a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        stopTimerAnimation()
        super.onDetachedFromWindow()
    }

    //计时器是否已停止
    private var timerPaused = false;

    /**
     * 点赞按钮，带 Lottie 视图。
     */
    @SuppressLint("ClickableViewAccessibility")
    fun inflateLottieButtonVB(@DrawableRes icon: Int, @DrawableRes drawableRes: Int, description: String, enableAnim: Boolean = false): LottieLikeButtonBinding {
        // Builds the like button. Its root is 58x72dp with a 38x38dp icon and 13sp text, 16dp high
        // with a 4dp top margin. The root is inflated without a parent, so its layout params are
        // set here. enableAnim picks the ShineButton or the static image, and the lottieView
        // starts GONE in both cases.
        val buttonBinding = LottieLikeButtonBinding.inflate(LayoutInflater.from(context))
        val img = buttonBinding.img
        val shineButton = buttonBinding.shineButton
        val text = buttonBinding.text
        val desiredWidth = ViewUtils.dp2px(context, 58f)
        val desiredHeight = ViewUtils.dp2px(context, 72f)
        val param = ViewGroup.LayoutParams(
            desiredWidth,
            desiredHeight
        )
        buttonBinding.root.layoutParams = param
        if (enableAnim) {
            img.setVisibility(View.GONE)
            shineButton.setVisibility(View.VISIBLE)
            val lp = shineButton.layoutParams
            lp.width = ViewUtils.dp2px(context,38f)
            lp.height = ViewUtils.dp2px(context,38f)
            shineButton.layoutParams = lp
            buttonBinding.lottieView.setVisibility(View.GONE)
            shineButton.setBackgroundResource(drawableRes)
            shineButton.setShapeResource(icon)
        } else {
            img.setVisibility(View.VISIBLE)
            val lp = img.layoutParams
            lp.width = ViewUtils.dp2px(context,38f)
            lp.height = ViewUtils.dp2px(context,38f)
            img.layoutParams = lp
            shineButton.setVisibility(View.GONE)
            buttonBinding.lottieView.setVisibility(View.GONE)
            img.setBackgroundResource(drawableRes)
            img.setImageResource(icon)
        }
        // If the label's params are not margin params, new ones are made with WRAP_CONTENT (-2)
        // width. The height and margin are then set either way.
        val textLp = text.layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(-2, ViewUtils.dp2px(context,16f))
        textLp.height = ViewUtils.dp2px(context,16f)
        textLp.topMargin = ViewUtils.dp2px(context,4f)
        text.layoutParams = textLp
        text.text = description
        text.textSize = 13f
        return buttonBinding
    }

    /**
     * 一般文本按钮。
     */
    @SuppressLint("ClickableViewAccessibility")
    fun inflateButtonVB(@DrawableRes icon: Int, @DrawableRes drawableRes: Int, description: String, enableAnim: Boolean = false): ShineButtonBinding {
        // Same layout as inflateLottieButtonVB for a binding without a lottieView. enableAnim
        // again chooses between the ShineButton (shape and background from the resources) and a
        // static image.
        val buttonBinding = ShineButtonBinding.inflate(LayoutInflater.from(context))
        val img = buttonBinding.img
        val shineButton = buttonBinding.shineButton
        val text = buttonBinding.text
        val desiredWidth = ViewUtils.dp2px(context, 58f)
        val desiredHeight = ViewUtils.dp2px(context, 72f)
        val param = ViewGroup.LayoutParams(
            desiredWidth,
            desiredHeight
        )
        buttonBinding.root.layoutParams = param
        if (enableAnim) {
            img.setVisibility(View.GONE)
            shineButton.setVisibility(View.VISIBLE)
            val lp = shineButton.layoutParams
            lp.width = ViewUtils.dp2px(context,38f)
            lp.height = ViewUtils.dp2px(context,38f)
            shineButton.layoutParams = lp
            shineButton.setBackgroundResource(drawableRes)
            shineButton.setShapeResource(icon)
        } else {
            img.setVisibility(View.VISIBLE)
            val lp = img.layoutParams
            lp.width = ViewUtils.dp2px(context,38f)
            lp.height = ViewUtils.dp2px(context,38f)
            img.layoutParams = lp
            shineButton.setVisibility(View.GONE)
            img.setBackgroundResource(drawableRes)
            img.setImageResource(icon)
        }
        val lp = text.layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(-2, ViewUtils.dp2px(context,16f))
        lp.height = ViewUtils.dp2px(context,16f)
        lp.topMargin = ViewUtils.dp2px(context,4f)
        text.layoutParams = lp
        text.text = description
        text.textSize = 13f
        return buttonBinding
    }

    /**
     * Selected maps to white and unselected to a 60% alpha background colour. Subclasses can
     * override this, and setBarStyle reads it for every button.
     */
    open fun getIconColor(selected: Boolean): Int {
        return if (selected) {
            context.getColor(R.color.white)
        } else {
            context.getColor(R.color.general_color_bg_4_alpha60_day)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun addActionButtons() {
        // 创建并添加各个按钮
        if (this.likeBinding == null) {
            // The buttons are added to this vertical layout in the order like, comment, favourite,
            // share. Each is built only while its binding is null, so calling this again adds no
            // duplicates. The mask colour and bar style are still applied again on every call.
            // Only like and favourite follow enableCombo.
            likeBinding = inflateLottieButtonVB(
                icon = R.drawable.bbs_thumbs_up_filled_38x38,
                drawableRes = R.drawable.bbs_thumbs_up_filled_shadow_background_38x38,
                description = context.getString(R.string.thumbs_up),
                enableAnim = enableCombo
            )
            // Attaches whatever listener was stored before the button existed. A null listener
            // leaves the button without one.
            likeBinding?.root?.setOnTouchListener(likeTouchListener)
            likeBinding?.let { binding ->
                addView(binding.root)
                applyTextStyle(binding.text)
            }
        }
        if (commentBinding == null) {
            commentBinding = inflateButtonVB(
                icon = R.drawable.bbs_comment_filled_38x38,
                drawableRes = R.drawable.bbs_comment_filled_shadow_background_38x38,
                description = context.getString(R.string.comment),
                enableAnim = false
            )
            commentBinding?.root?.setOnClickListener(commentOnClickListener)
            commentBinding?.let { binding ->
                addView(binding.root)
                applyTextStyle(binding.text)
            }
        }

        if (favourBinding == null) {
            favourBinding = inflateButtonVB(
                icon = R.drawable.common_star_filled_38x38,
                drawableRes = R.drawable.common_star_filled_shadow_background_38x38,
                description = context.getString(R.string.favour),
                enableAnim = enableCombo
            )
            favourBinding?.root?.setOnClickListener(collectOnClickListener)
            favourBinding?.let { binding ->
                addView(binding.root)
                applyTextStyle(binding.text)
            }
        }

        if (shareBinding == null) {
            shareBinding = inflateButtonVB(
                icon = R.drawable.common_share_filled_38x38,
                drawableRes = R.drawable.common_share_filled_shadow_background_38x38,
                description = context.getString(R.string.share),
                enableAnim = false
            )
            shareBinding?.root?.setOnClickListener(shareOnClickListener)
            shareBinding?.let { binding ->
                addView(binding.root)
                applyTextStyle(binding.text)
            }
        }

        // 应用遮罩色
        applyMaskColor(maskColor)

        // 设置统一样式
        setBarStyle()
    }

    /**
     * Does nothing when enableCombo is false. Otherwise it turns on process mode for the like and
     * favourite ShineButtons.
     */
    fun enableBtnProcess() {
        if (!this.enableCombo) {
            return
        }
        this.likeBinding?.shineButton?.setAllowProcess(true)
        this.favourBinding?.shineButton?.setAllowProcess(true)
    }

    /**
     * Open so subclasses can restyle the bar. Missing buttons are skipped, because each
     * setButtonStyle call ignores a null binding.
     */
    open fun setBarStyle() {
        setButtonStyle(likeBinding)
        setButtonStyle(favourBinding)
        setButtonStyle(shareBinding)
        setButtonStyle(commentBinding)
        invalidate()
    }

    fun setComboTipVisible(show: Boolean) {
        if (show) { //气泡
            // The bubble is built once and reused for later shows. It anchors to the like root, or
            // to the bar itself if the like button is not built yet.
            if (this.comTibBubble == null) {
                val drawable = resources.getDrawable(R.drawable.expression_heygirl_qiaokaixin)
                // A compound drawable is drawn at its bounds, so an 18x18dp size is set before the
                // drawable is attached.
                drawable.setBounds(0, 0, ViewUtils.dp2px(context, 18f), ViewUtils.dp2px(context, 18f))
                val tip = TextView(context).apply {
                    setCompoundDrawables(drawable, null, null, null)
                    text = "长按点赞，为作者一键二连吧~"
                    // -0x1 is 0xFFFFFFFF, opaque white.
                    setTextColor(-0x1)
                    setBackgroundResource(R.drawable.text_primary_alpha90_2dp)
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                }
                this.comTibBubble = BubbleTipPopup.Builder(context)
                    .setContentView(tip)
                    .setTipText("长按点赞，为作者一键二连吧~")
                    .setAnchorView(this.likeBinding?.root ?: this)
                    .setTextGravity(Gravity.CENTER)
                    .setPosition(Gravity.TOP)
                    .setOutsideTouchable(true)
                    .setFocusable(false)
                    .setArrowWidth(ViewUtils.dp2px(context, 14f))
                    .setArrowHeight(ViewUtils.dp2px(context, 14f))
                    .setShowShadow(false)
                    .setOffsetY(-ViewUtils.dp2px(context, 12f).toFloat())
                    .setCornerRadius(ViewUtils.dp2px(context, 2f))
                    .setAutoDismiss(true)
                    .setAutoDismissDelay(5000)
                    .build()
            }
            // Each show writes the combo_tip_shown flag to DownloadCache. The bubble dismisses
            // itself after 5000ms or on an outside touch.
            this.comTibBubble?.show()
            // 记录提示已展示
            DownloadCache.put("combo_tip_shown", "1")
        } else {
            this.comTibBubble?.dismiss()
        }
    }

    /**
     * Empty text until the like button is built.
     */
    val likeText: CharSequence
        get() = likeBinding?.text?.text ?: ""
// endregion
}
