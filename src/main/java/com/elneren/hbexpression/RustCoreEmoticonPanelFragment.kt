/*
 * Shows one emoticon group as a grid inside a parent keyboard fragment, taking its panel from a
 * view model shared through the parent and matched by the group code passed to newInstance.
 * installViews inflates the view, and onViewCreated wires the adapter and starts collecting state
 * only when the group code is not blank. Each state emission may restyle the grid, then submits
 * the rows; the scroll anchor is read before the submit and restored once the diff commits. A long
 * press opens one of three bubble tips, and the add-photo cell sends picked images to an upload
 * tied to the view's lifetime.
 */
package com.elneren.hbexpression

import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.elneren.core.rustcore.generated.EmoticonKeyboardItemStyle
import com.elneren.core.rustcore.generated.EmoticonKeyboardItemViewModel
import com.elneren.core.rustcore.generated.EmoticonKeyboardPanelStyle
import com.elneren.core.rustcore.generated.EmoticonKeyboardSectionKind
import com.elneren.xiaoheihe.aspect.EventLogManager
import com.elneren.hbcommon.analytics.PagePath
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.component.bubble.BubbleArrowDrawable
import com.elneren.hbcommon.component.bubble.BubbleTipPopup
import com.elneren.hbcustomview.loadingdialog.LoadingDialog
import com.elneren.hbexpression.adapter.PanelRow
import com.elneren.hbexpression.adapter.RustCorePanelAdapter
import com.elneren.hbexpression.adapter.recentItemLimit
import com.elneren.hbexpression.bean.ExpressionObj
import com.elneren.hbexpression.viewmodel.RustCoreEmoticonKeyboardViewModel
import com.elneren.hbutils.utils.ThemeUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.mediaselector.MediaSelectorHelper
import com.elneren.mediaselector.lib.entity.LocalMedia
import com.elneren.xiaoheihe.databinding.BigNameTipBinding
import com.elneren.xiaoheihe.databinding.EmoticonPanelBinding
import com.elneren.xiaoheihe.databinding.FallbackRenderer
import com.elneren.xiaoheihe.databinding.NameTipBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import com.elneren.hbexpression.picker.OnMediaResultListener

@PagePath(path = "/bbs/link/expression_keyboard")
class RustCoreEmoticonPanelFragment : BaseFragment() {

    /**
     * 滚动锚点：记录首个可见行，列表刷新后据此恢复滚动位置。
     * 存 PanelRow（而非 position）因为 position 随列表增删而变化。
     */
    data class PanelScrollAnchor(
        val row: PanelRow,
        /** 锚点行顶部距 RecyclerView 内容区顶部（扣除 paddingTop）的偏移 */
        val offset: Int,
    )

    /**
     * Stays null if installViews bails out early, and initView then returns without building the
     * adapter.
     */
    private var binding: EmoticonPanelBinding? = null
    /**
     * Read once in onCreate and compared with each panel's groupCode; a null or blank value leaves
     * the panel empty.
     */
    private var groupCode: String? = null
    /**
     * Filled from the matching panel on each state emission; before the first one,
     * getPageAdditional reports it as null.
     */
    private var packName: String? = null
    private var adapter: RustCorePanelAdapter? = null
    private var tipPopup: BubbleTipPopup? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Starts as MIXED, so the adapter and grid are first built for MIXED and restyled only when a
     * panel reports a different style.
     */
    private var panelStyle = EmoticonKeyboardPanelStyle.MIXED
    /**
     * True only while the favorite tip is open, so onUpListener knows to leave that tip visible
     * after the finger lifts.
     */
    private var favoriteTipShown = false
    /**
     * Tracks the two-step delete in the favorite tip; it is reset each time the tip opens and when
     * it closes.
     */
    private var deleteConfirming = false
    /**
     * Holds upload subscriptions so onDestroyView can cancel those still running.
     */
    private val uploadDisposables = CompositeDisposable()

    /**
     * Scoped to the parent fragment so sibling panels share one state; requireParentFragment
     * throws if this fragment is not nested in another.
     */
    private val viewModel: RustCoreEmoticonKeyboardViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    // ── LifeCycle ──

    override fun installViews(rootView: View?) {
        // mInflater and mContainer come from BaseFragment; if either is missing, nothing is
        // inflated and binding stays null.
        val inflater = mInflater
        if (inflater == null) {
            HBLog.v("[$DEBUG_TAG][installViews] inflater is null")
            return
        }
        val container = mContainer
        if (container == null) {
            HBLog.v("[$DEBUG_TAG][installViews] container is null")
            return
        }
        val panelBinding = EmoticonPanelBinding.inflate(inflater, container, false)
        binding = panelBinding
        setContentView(panelBinding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives null, which onViewCreated treats like a blank code.
        groupCode = arguments?.getString(ARG_GROUP_CODE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a usable group code no adapter is built and no state is collected, so the view
        // stays empty.
        if (groupCode.isNullOrBlank()) {
            HBLog.v("[$DEBUG_TAG][onViewCreated] invalid group code")
            return
        }
        initView()
        initViewModel()
    }

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the container usable, because the fragment can
        // outlive its view and get a new one.
        uploadDisposables.clear()
        hideLoadingDialog()
        super.onDestroyView()
    }

    override fun getPageAdditional(): String {
        return JsonObject().also { json ->
            json.addProperty("pack_name", packName)
        }.toString()
    }

    // ── Private ──

    private fun initView() {
        val b = binding ?: return

        // The adapter receives the initial panelStyle only; later style changes reach the grid
        // through applyPanelStyle.
        adapter = RustCorePanelAdapter(
            panelStyle = panelStyle,
            onItemClick = { item -> viewModel.selectItem(item) },
            onItemLongClick = { item, sectionKind, view -> dispatchItemLongClick(item, sectionKind, view) },
            onItemUpListener = ::onUpListener,
            onAddPhotoClick = { openMediaPicker() },
        )

        // The column count comes from recentItemLimit for the style, and each row can take several
        // columns through the lookup below.
        val gridLayoutManager = GridLayoutManager(context, recentItemLimit(panelStyle)).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Reads the adapter field at call time, falling back to one column if the
                    // adapter is not set yet.
                    return adapter?.getSpanSize(position) ?: 1
                }
            }
        }

        b.recyclerView.apply {
            this.adapter = this@RustCoreEmoticonPanelFragment.adapter
            layoutManager = gridLayoutManager
            // With no item animator, rows change in place on each submit, so the restored scroll
            // offset is not disturbed by animations.
            itemAnimator = null
        }
        applyHorizontalPadding(b.recyclerView, panelStyle)

        b.favoriteBar.apply {
            background = ThemeUtils.createRoundedDrawable(
                context,
                R.color.color_bg_surface_day_night,
                5f,
            )
            // Tapping the favorite bar only asks the shared view model to refresh; the new rows
            // arrive through the state collector.
            setOnClickListener { viewModel.requestRefresh() }
        }
    }

    private fun initViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts from the current state on return, so
            // rows stay in step after the fragment comes back.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    val panel = state.panels.firstOrNull { it.groupCode == groupCode } ?: return@collect
                    packName = panel.packName
                    // Restyle only on a real change; padding and span count must be updated before
                    // the new rows are laid out.
                    if (panel.style != panelStyle) {
                        panelStyle = panel.style
                        applyPanelStyle(panel.style)
                    }
                    // Read before submitList, while positions still match the old list; once the
                    // diff lands, the same row may sit at another index.
                    val anchor = scrollAnchor
                    // The commit callback runs after the diff is applied, so indexOfRow already
                    // sees the new list.
                    adapter?.submitList(panel.rows) {
                        restoreScrollAnchor(anchor)
                    }
                }
            }
        }
    }

    /**
     * 决定长按 item 时展示哪种 tip：
     * - 收藏板块：显示带删除按钮的 tip（showFavoriteTip）
     * - BIG 样式：显示大预览 tip（showBigNameTip）
     * - 其他：显示名称 tip（showNameTip）
     */
    private fun dispatchItemLongClick(
        item: EmoticonKeyboardItemViewModel,
        sectionKind: EmoticonKeyboardSectionKind,
        anchorView: View,
    ): Boolean {
        // The item is converted once, and every tip variant works on the converted object.
        val expressionObj = item.toExpressionObj()
        return when {
            // The favorite section wins over item style, so a BIG item in favorites still gets the
            // delete tip.
            sectionKind == EmoticonKeyboardSectionKind.FAVORITE ->
                showFavoriteTip(expressionObj, anchorView)

            item.style == EmoticonKeyboardItemStyle.BIG ->
                showBigNameTip(expressionObj, anchorView)

            else -> showNameTip(expressionObj, anchorView)
        }
    }

    /** 手指抬起时关闭 tip。 */
    private fun onUpListener() {
        // 收藏 tip 需保持显示，以便用户点击删除。
        if (!favoriteTipShown) {
            // Name and preview tips close as the finger lifts, so they show only while the item is
            // held.
            tipPopup?.dismiss()
        }
    }

    private fun showLoadingDialog() {
        val c = context ?: return
        // The dialog is created on first use and reused for later uploads.
        val dialog = loadingDialog ?: LoadingDialog(c, "表情上传中").also { loadingDialog = it }
        dialog.show()
    }

    private fun hideLoadingDialog() {
        // Only dismisses a dialog that is showing, so calling this repeatedly from success, error
        // and onDestroyView does no harm.
        loadingDialog?.takeIf { it.isShowing() }?.dismiss()
    }

    private fun openMediaPicker() {
        val act = activity ?: return
        MediaSelectorHelper.openImagePicker(
            act,
            9,
            object : OnMediaResultListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null result becomes an empty list and null entries are dropped; an empty
                    // selection starts no upload.
                    val images = result?.filterNotNull() ?: emptyList()
                    if (images.isNotEmpty()) {
                        addToFavorite(images)
                    }
                }

                override fun onCancel() {}
            },
            true,
            true,
            false,
            true,
            true,
            false,
            false,
        )
    }

    private fun addToFavorite(images: List<LocalMedia>) {
        val c = context ?: return
        // Media without an image path are skipped; if none remain, no loading dialog appears.
        val imagePaths = images.mapNotNull { it.imagePath }
        if (imagePaths.isEmpty()) {
            HBLog.v("[$DEBUG_TAG][addToFavorite] no valid image paths")
            return
        }

        showLoadingDialog()

        // The upload runs on a fresh thread and its result is handled on the main thread, where
        // the dialog and toast are touched.
        val disposable = DIYEmoticonService.defaultService
            .addEmoticons(c, imagePaths, AddEmoticonSource.EXPRESSION_KEYBOARD)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success only hides the dialog; new favorites are expected to reach the grid
                // through the view model state.
                hideLoadingDialog()
            }, { error ->
                HBLog.v("[$DEBUG_TAG][addToFavorite] add failed: ${error.message}")
                hideLoadingDialog()
                // Falls back to a fixed text when the error has no message.
                ToastUtils.show("添加表情失败: ${error.message ?: "上传失败"}")
            })
        uploadDisposables.add(disposable)
    }

    // 展示名称 Tip
    private fun showNameTip(item: ExpressionObj, anchor: View): Boolean {
        val c = context ?: return false
        val tipBinding = NameTipBinding.inflate(layoutInflater)
        bindExpressionImage(item, tipBinding.expressionIv)
        tipBinding.bottomArrow.applyBubbleStyle()
        // 13 is the default size; it shrinks only when the name is wider than 52dp.
        var textSize = 13f
        val expectSize = ViewUtils.dp2px(c, 52f)
        val textWidth = tipBinding.nameText.paint?.measureText(item.name)?.takeIf { it > 0 }
        if (expectSize > 0 && textWidth != null && expectSize < textWidth) {
            // Example: if 52dp is 156px and the name measures 200px, the size becomes 13 × 156 /
            // 200 ≈ 10.1.
            textSize *= expectSize / textWidth
        }
        tipBinding.nameText.textSize = textSize
        // Each call replaces tipPopup, so onUpListener and the delete flow always act on the
        // latest tip.
        tipPopup = BubbleTipPopup.Builder(c).setAnchor(anchor)
            .setContentView(tipBinding.root, R.id.expression_name)
            .setGravity(Gravity.TOP)
            .setText(item.name)
            .setTextSize(textSize)
            .setHorizontalOffset(0f)
            .setVerticalOffset(0f)
            .setShowArrow(false)
            .setCancelable(false)
            .setFocusable(false)
            .setAutoDismiss(false)
            .build()
        tipPopup?.show()
        return true
    }

    /**
     * 保存滚动位置锚点。
     * 策略：保存第一个可见 item 的 PanelRow + 它相对 RecyclerView content top 的偏移。
     * 这样列表更新后，锚点行仍能复位到原位置。
     */
    private val scrollAnchor: PanelScrollAnchor?
        get() {
            // Any missing piece gives null, and restoreScrollAnchor then leaves the scroll
            // position alone.
            val b = binding ?: return null
            val rv = b.recyclerView
            val f = adapter ?: return null
            val lm = rv.layoutManager as? GridLayoutManager ?: return null
            val firstPos = lm.findFirstVisibleItemPosition()
            if (firstPos == RecyclerView.NO_POSITION) {
                return null
            }
            val row = f.getRow(firstPos) ?: return null
            val view = lm.findViewByPosition(firstPos) ?: return null
            // The offset excludes paddingTop, so scrollToPositionWithOffset can put the row back
            // at the same visible spot.
            return PanelScrollAnchor(row, view.top - rv.paddingTop)
        }

    // BIG 样式的预览 Tip
    private fun showBigNameTip(item: ExpressionObj, anchor: View): Boolean {
        val c = context ?: return false
        // Clears a leftover favorite flag so that lifting the finger closes this preview.
        favoriteTipShown = false
        val tipBinding = BigNameTipBinding.inflate(layoutInflater)
        bindExpressionImage(item, tipBinding.expressionIv)
        tipBinding.bottomArrow.applyBubbleStyle()
        var textSize = 13f
        // Same shrink rule as the name tip, with a 128dp width limit for the larger preview.
        val expectSize = ViewUtils.dp2px(c, 128f)
        tipBinding.nameText.paint?.apply {
            val textWidth = measureText(item.name).takeIf { it > 0 }
            if (expectSize > 0 && textWidth != null && expectSize < textWidth) {
                textSize *= expectSize / textWidth
            }
        }
        tipBinding.nameText.textSize = textSize
        tipPopup = BubbleTipPopup.Builder(c).setAnchor(anchor)
            .setContentView(tipBinding.root, R.id.expression_name)
            .setGravity(Gravity.TOP)
            .setText(item.name)
            .setTextSize(textSize)
            .setHorizontalOffset(0f)
            .setVerticalOffset(0f)
            .setShowArrow(false)
            .setCancelable(false)
            .setFocusable(false)
            .setAutoDismiss(false)
            .build()
        tipPopup?.show()
        return true
    }

    // 恢复滚动锚点
    private fun restoreScrollAnchor(anchor: PanelScrollAnchor?) {
        if (anchor == null) {
            return
        }
        val b = binding ?: return
        val rv = b.recyclerView
        val f = adapter ?: return
        val lm = rv.layoutManager as? GridLayoutManager ?: return
        // A row that is gone after the update gives a negative index, and the list is not
        // scrolled.
        val pos = f.indexOfRow(anchor.row)
        if (pos < 0) {
            return
        }
        lm.scrollToPositionWithOffset(pos, anchor.offset)
    }

    // 面板样式变化时更新横向 padding 与列数
    private fun applyPanelStyle(style: EmoticonKeyboardPanelStyle) {
        val rv = binding?.recyclerView ?: return
        // Uses the same helper as initView, so MIXED gets side padding and other styles get none.
        applyHorizontalPadding(rv, style)
        (rv.layoutManager as? GridLayoutManager)?.spanCount = recentItemLimit(style)
    }

    private fun applyHorizontalPadding(view: View, style: EmoticonKeyboardPanelStyle?) {
        val padding = ViewUtils.dp2px(view.context, getPaddingDp(style))
        view.setPadding(padding, view.paddingTop, padding, view.paddingBottom)
    }

    // 收藏表情的删除 Tip
    private fun showFavoriteTip(item: ExpressionObj, anchor: View): Boolean {
        val c = context ?: return false
        // Every favorite tip starts at the first delete step, whatever the previous tip did.
        deleteConfirming = false
        favoriteTipShown = true
        val fallbackBinding = FallbackRenderer.inflate(layoutInflater)
        // Unlike the other tips, the image view is sized to the image before loading.
        loadExpressionImage(item, fallbackBinding.expressionIv)
        fallbackBinding.bottomArrow.applyBubbleStyle()

        // 首次点击"删除" → 进入确认状态（文字与颜色变化）
        // 再次点击"确认删除" → 执行删除并关闭 tip
        fallbackBinding.deleteText.setOnClickListener {
            // On the second tap the delete request is sent only for a non-empty url, and the tip
            // closes either way.
            if (deleteConfirming) {
                EventLogManager.logEvent("4", "/bbs/link/expression_delete/confirm", null, null)
                // The delete result is not awaited; errors are only logged, and the tip closes at
                // once.
                item.url?.takeIf { it.isNotEmpty() }?.also { url ->
                    DIYEmoticonService.defaultService.deleteEmoticon(url).subscribe({ }, { error ->
                        HBLog.v("[$DEBUG_TAG][showFavoriteTip] delete failed: ${error.message}")
                    })
                }
                favoriteTipShown = false
                tipPopup?.dismiss()
            } else {
                EventLogManager.logEvent("4", "/bbs/link/expression_delete/click", null, null)
                // The first tap only arms the delete and turns the label and arrow to the danger
                // color, so one tap alone never deletes.
                deleteConfirming = true
                fallbackBinding.deleteText.text = "确认删除"
                fallbackBinding.deleteText.gravity = Gravity.CENTER
                fallbackBinding.deleteText.setTextColor(Color.WHITE)
                fallbackBinding.deleteText.setBackgroundColor(
                    c.getColor(R.color.color_status_danger_day_night),
                )
                fallbackBinding.bottomArrow.background = BubbleArrowDrawable(
                    c.getColor(R.color.color_status_danger_day_night),
                    3,
                )
            }
        }

        tipPopup = BubbleTipPopup.Builder(c).setAnchor(anchor)
            .setContentView(fallbackBinding.root, R.id.tv_delete)
            .setText("删除")
            .setTextGravity(Gravity.CENTER)
            .setGravity(Gravity.TOP)
            .setHorizontalOffset(0f)
            .setVerticalOffset(0f)
            .setShowArrow(false)
            .setCancelable(false)
            .setFocusable(true)
            .setAutoDismiss(false)
            .setOutsideTouchable(true)
            .setOnDismissListener(object : BubbleTipPopup.OnDismissListener {
                override fun onDismiss(popup: BubbleTipPopup?) {
                    // Resets both flags however the tip closes, so a later finger-up or long press
                    // starts clean.
                    favoriteTipShown = false
                    deleteConfirming = false
                }
            })
            .build()
        tipPopup?.show()
        return true
    }

    private fun bindExpressionImage(expression: ExpressionObj, iv: ImageView) {
        displayExpressionImage(expression, iv)
    }

    // tip 底部箭头：气泡背景 + 自定义轮廓
    private fun View.applyBubbleStyle() {
        // The arrow is drawn in the surface color, matching the bubble until the delete step turns
        // it red.
        background = BubbleArrowDrawable(
            ContextCompat.getColor(context, R.color.color_bg_surface_day_night),
            3,
        )
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The outline covers the view's full bounds rather than the arrow shape.
                outline.setRect(0, 0, view.width, view.height)
            }
        }
    }

    // 按图片尺寸调整 ImageView 大小后再加载图片
    private fun loadExpressionImage(expression: ExpressionObj, iv: ImageView) {
        val url = expression.url
        // With no url the image skips sizing and is bound directly at its default layout size.
        if (url.isNullOrEmpty()) {
            bindExpressionImage(expression, iv)
            return
        }
        // 优先从缓存取 intrinsic size
        val cached = adapter?.getCachedSize(url)
        // On a cache hit the size is applied at once, before the image is bound.
        if (cached != null) {
            val (w, h, scaleType) = computeImageSize(cached.first, cached.second)
            iv.layoutParams.width = ViewUtils.dp2px(iv.context, w)
            iv.layoutParams.height = ViewUtils.dp2px(iv.context, h)
            iv.scaleType = scaleType
            bindExpressionImage(expression, iv)
            return
        }
        // 缓存未命中，异步加载以获取 intrinsic size，再设置 LayoutParams
        Glide.with(iv.context)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    val (w, h, scaleType) = computeImageSize(resource.intrinsicWidth, resource.intrinsicHeight)
                    // post 到 ImageView 后再设置 LayoutParams
                    iv.post {
                        iv.layoutParams.width = ViewUtils.dp2px(iv.context, w)
                        iv.layoutParams.height = ViewUtils.dp2px(iv.context, h)
                        iv.scaleType = scaleType
                    }
                    // Returning false in both callbacks lets Glide continue its normal handling,
                    // so the drawable still goes into the image view.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean = false
            })
            .into(iv)
    }

    /**
     * 根据图片原始尺寸计算展示尺寸。
     * 策略：
     * - 尺寸无效 → 128×128 居中适配
     * - 宽高比 ≤ 0.5（极窄）→ 72×128 居中裁剪
     * - 宽高比 ≥ 2.0（极宽）→ 128×72 居中裁剪
     * - 其他 → 最大边 128dp，等比缩放（另一边限制在 72~128）
     *
     * @return Triple(宽dp, 高dp, ScaleType)
     */
    private fun computeImageSize(intrinsicWidth: Int, intrinsicHeight: Int): Triple<Float, Float, ImageView.ScaleType> {
        // Zero or negative sizes, such as an unknown intrinsic size, fall back to a 128dp square.
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            return Triple(128f, 128f, ImageView.ScaleType.FIT_CENTER)
        }
        val ratio = intrinsicWidth.toFloat() / intrinsicHeight.toFloat()
        return when {
            // Example: 100×400 gives ratio 0.25, so the view is 72×128dp and the image is cropped
            // to fill it.
            ratio <= 0.5f -> Triple(72f, 128f, ImageView.ScaleType.CENTER_CROP)
            ratio >= 2.0f -> Triple(128f, 72f, ImageView.ScaleType.CENTER_CROP)
            else -> {
                // 等比缩放，最大边 128
                if (intrinsicWidth >= intrinsicHeight) {
                    val w = 128f
                    // Example: 300×200 gives ratio 1.5, so the width is 128 and the height is 128
                    // × 200 / 300 ≈ 85.3dp.
                    val h = (w * intrinsicHeight.toFloat() / intrinsicWidth.toFloat()).coerceIn(72f, 128f)
                    Triple(w, h, ImageView.ScaleType.FIT_CENTER)
                } else {
                    val h = 128f
                    val w = (h * intrinsicWidth.toFloat() / intrinsicHeight.toFloat()).coerceIn(72f, 128f)
                    Triple(w, h, ImageView.ScaleType.FIT_CENTER)
                }
            }
        }
    }

    private fun getPaddingDp(style: EmoticonKeyboardPanelStyle?): Float {
        // Only MIXED gets side padding; other styles and null get 0.
        return if (style == EmoticonKeyboardPanelStyle.MIXED) {
            MIXED_HORIZONTAL_PADDING_DP
        } else {
            0f
        }
    }

    // ── Companion ──

    companion object {
        private const val DEBUG_TAG = "RustCoreEmoticonPanelFragment-dbg"
        private const val ARG_GROUP_CODE = "arg_group_code"
        private const val MIXED_HORIZONTAL_PADDING_DP = 8f

        fun newInstance(groupCode: String?): RustCoreEmoticonPanelFragment {
            return RustCoreEmoticonPanelFragment().also {
                // A null code is still stored, and the fragment then shows nothing because
                // onViewCreated stops.
                it.arguments = bundleOf(ARG_GROUP_CODE to groupCode)
            }
        }
    }
}
