/*
 * Builds one feed list item as a vertical stack of three swappable sections (top, content,
 * bottom), followed by a fixed 14dp spacer and a divider, and binds a feed model into whichever
 * layout each section's style setter picks. Every style setter goes through bindTopView,
 * bindContentView or bindBottomView. These find the section's binding by type and layout tag,
 * first in the attached binding, then in a per-section SparseArray cache keyed by layout id, and
 * inflate only when both miss. The chosen root is swapped into its container, filled by the
 * style's binder, and then recorded as the section's current binding. Click callbacks are kept in
 * fields and read when a tap happens, so they take effect whether Epoxy delivers them before or
 * after the style props.
 */
package com.elneren.feature.feeds.view.itemview

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.elneren.common.view.DynamicViewFrameLayout
import com.elneren.common.view.PreInflateManager
import com.elneren.common.view.community.BBSLinkCoverGroupView
import com.elneren.common.view.community.ExpressionTextViewV2
import com.elneren.common.view.utils.bindBbsUserInfo
import com.elneren.common.view.utils.setTagText
import com.elneren.data.model.community.LinkCoverGroupModel
import com.elneren.data.model.community.LinkCoverModel
import com.elneren.data.model.feeds.ConfigStyleLinkFeedsFlowItemModel
import com.elneren.feature.feeds.R
import com.elneren.hbuikit.component.BaseUiKitView
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.databinding.LayoutFeedsConfigBottomView1V2Binding
import com.elneren.xiaoheihe.databinding.LayoutFeedsConfigBottomView2V2Binding
import com.elneren.xiaoheihe.databinding.LayoutFeedsConfigBottomView3V2Binding
import com.elneren.xiaoheihe.databinding.LayoutFeedsConfigBottomView4V2Binding
import com.elneren.xiaoheihe.databinding.LayoutFeedsConfigContentView1V2Binding
import com.elneren.xiaoheihe.databinding.LayoutFeedsConfigContentView2V2Binding
import com.elneren.xiaoheihe.databinding.LayoutFeedsConfigContentView3V2Binding
import com.elneren.xiaoheihe.databinding.LayoutFeedsConfigContentView4V2Binding
import com.elneren.xiaoheihe.databinding.LayoutFeedsConfigContentView5V2Binding
import com.elneren.xiaoheihe.databinding.LayoutFeedsConfigContentView6Binding
import com.elneren.xiaoheihe.databinding.LayoutFeedsConfigContentView7V2Binding
import com.elneren.xiaoheihe.databinding.LayoutFeedsConfigTopView1V2Binding
import com.elneren.xiaoheihe.databinding.LayoutFeedsConfigTopView4V2Binding
import com.elneren.xiaoheihe.databinding.LayoutFeedsConfigTopView5V2Binding
import com.elneren.xiaoheihe.databinding.LayoutFeedsConfigTopView6V2Binding
import com.elneren.common.view.community.font.FontStyles
import com.elneren.common.common.provider.UiKitProvider
import androidx.appcompat.content.res.AppCompatResources

/**
 * Epoxy view with a manual size, so the constructor sets its own MATCH_PARENT by WRAP_CONTENT
 * params. Epoxy treats setters that share a group name as alternatives, so each item binds one
 * top, one content and one bottom style.
 */
@Deprecated("通过Group替换原有的运行时inflate布局操作")
@ModelView(autoLayout = ModelView.Size.MANUAL)
class ConfigStyleLinkFeedsFlowItemView : LinearLayout {

    /**
     * Bindings currently attached in each section. Each bind helper reads its field first to reuse
     * the attached view when the next item uses the same layout, and overwrites it only after the
     * binder has run.
     */
    private var topBinding: ViewBinding? = null
    private var contentBinding: ViewBinding? = null
    private var bottomBinding: ViewBinding? = null

    /**
     * Section hosts created in initChildViews. The inflate lambdas pass them as layout parents, so
     * they have to exist before any inflate happens.
     */
    private lateinit var topContainer: DynamicViewFrameLayout
    private lateinit var contentContainer: DynamicViewFrameLayout
    private lateinit var bottomContainer: DynamicViewFrameLayout
    private lateinit var divider: View
    /**
     * These are kept in fields rather than set on child views. The anonymous listeners built
     * inside the binders read them when tapped, so a listener delivered by a later callback prop
     * still reaches views bound earlier.
     */
    private var userClickListener: View.OnClickListener? = null
    private var feedbackLongClickListener: View.OnLongClickListener? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Each section has one cache, keyed by layout resource id, holding every binding inflated for
     * that section by this view. Switching an item between styles therefore inflates each layout
     * at most once per view. Entries are only added or replaced, never removed.
     */
    private val topViewCache: SparseArray<ViewBinding> = SparseArray()
    private val contentViewCache: SparseArray<ViewBinding> = SparseArray()
    private val bottomViewCache: SparseArray<ViewBinding> = SparseArray()

    /**
     * initChildViews must run before inflateInitialViews. The inflate lambdas read the lateinit
     * containers, and reading one before it is assigned would throw.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        id = R.id.ll_container
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        background = AppCompatResources.getDrawable(context, R.drawable.list_item_bg)
        orientation = VERTICAL
        initChildViews()
        inflateInitialViews()
    }

    /**
     * Child order is fixed as top, content, bottom, 14dp spacer, divider. The divider lookup below
     * relies on it being added last.
     */
    private fun initChildViews() {
        topContainer = DynamicViewFrameLayout(context).also {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        contentContainer = DynamicViewFrameLayout(context).also {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        bottomContainer = DynamicViewFrameLayout(context).also {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        // 底部间距View
        Space(context).also {
            val h = ViewUtils.dp2px(context, 14f)
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, h))
        }
        // inflate with a root returns the root itself, so take the appended child
        View.inflate(context, R.layout.search_divider_4dp_v2, this)
        divider = getChildAt(childCount - 1)
    }

    /**
     * Moves the title column's START_OF rule onto the given view. Nothing happens when the column
     * is not laid out by a RelativeLayout. The old rule is removed first so only one anchor
     * remains, and reassigning layoutParams makes the change take effect.
     */
    private fun anchorStartOf(tvTitle: LinearLayout, ivLinkCover: View) {
        val lp = tvTitle.layoutParams as? RelativeLayout.LayoutParams ?: return
        lp.removeRule(RelativeLayout.START_OF)
        lp.addRule(RelativeLayout.START_OF, ivLinkCover.id)
        tvTitle.layoutParams = lp
    }

    // inflate 布局
    private inline fun <reified T : ViewBinding> bindBottomView(
        @LayoutRes layoutId: Int,
        inflater: () -> T,
        binder: (T) -> Unit
    ) {
        // Lookup chain: reuse the attached binding when it is a T whose root carries this layout's
        // tag; otherwise take the cached one under the same checks; otherwise inflate, tag the
        // root and cache it. For example, bottom styles 3 and 4 both ask for bottom_view_3_v2, so
        // switching between them reuses the attached binding without inflating.
        val current = (bottomBinding as? T)
            ?.takeIf { matchesLayoutTag(it.root, layoutId) }
            ?: (bottomViewCache.get(layoutId) as? T)
                ?.takeIf { matchesLayoutTag(it.root, layoutId) }
            ?: inflater().apply {
                root.setTag(R.id.layout_res_tag, layoutId)
                bottomViewCache.put(layoutId, this)
            }
        // The previous root is detached rather than removed, and the chosen root is attached at
        // index 0 with its own layout params. When the chosen binding is already the attached one,
        // the same root is detached and reattached.
        bottomContainer.detachViewFromParent(bottomBinding?.root)
        bottomContainer.attachViewToParent(current.root, 0, current.root.layoutParams)
        // attachViewToParent makes no redraw or relayout request of its own, so the new root asks
        // for a layout explicitly.
        current.root.requestLayout()
        // The binder runs before bottomBinding is updated, so inside the binder the field still
        // holds the previously attached binding.
        binder(current)
        bottomBinding = current
    }

    private inline fun <reified T : ViewBinding> bindContentView(
        @LayoutRes layoutId: Int,
        inflater: () -> T,
        binder: (T) -> Unit
    ) {
        // Same reuse chain as the bottom helper, checked against contentBinding and
        // contentViewCache.
        val current = (contentBinding as? T)
            ?.takeIf { matchesLayoutTag(it.root, layoutId) }
            ?: (contentViewCache.get(layoutId) as? T)
                ?.takeIf { matchesLayoutTag(it.root, layoutId) }
            ?: inflater().apply {
                root.setTag(R.id.layout_res_tag, layoutId)
                contentViewCache.put(layoutId, this)
            }
        contentContainer.detachViewFromParent(contentBinding?.root)
        contentContainer.attachViewToParent(current.root, 0, current.root.layoutParams)
        current.root.requestLayout()
        binder(current)
        contentBinding = current
    }

    private inline fun <reified T : ViewBinding> bindTopView(
        @LayoutRes layoutId: Int,
        inflater: () -> T,
        binder: (T) -> Unit
    ) {
        // Same reuse chain, checked against topBinding and topViewCache.
        val current = (topBinding as? T)
            ?.takeIf { matchesLayoutTag(it.root, layoutId) }
            ?: (topViewCache.get(layoutId) as? T)
                ?.takeIf { matchesLayoutTag(it.root, layoutId) }
            ?: inflater().apply {
                root.setTag(R.id.layout_res_tag, layoutId)
                topViewCache.put(layoutId, this)
            }
        topContainer.detachViewFromParent(topBinding?.root)
        topContainer.attachViewToParent(current.root, 0, current.root.layoutParams)
        current.root.requestLayout()
        binder(current)
        topBinding = current
    }

    // Whether the view was inflated from the given layout
    private fun matchesLayoutTag(view: View?, @LayoutRes layoutId: Int): Boolean {
        // Compares the Int stored under layout_res_tag. A null view, a missing tag or a non-Int
        // tag gives false, and the caller falls through to the next source.
        return view?.getTag(R.id.layout_res_tag) as? Int == layoutId
    }

    /**
     * Fills the caches with top style 4, the default content style and bottom style 3 (the bottom
     * layout also used by styles 4 and 6) before any bind. Nothing is attached here, so the three
     * binding fields stay null until a style setter runs.
     */
    private fun inflateInitialViews() {
        getOrCreateCachedView(
            R.layout.layout_feeds_config_top_view_4_v2,
            topViewCache,
        ) {
            // Prefer a pre-inflated view when one is available
            PreInflateManager.getPreInflatedView(R.layout.layout_feeds_config_top_view_4_v2)
                ?.let { LayoutFeedsConfigTopView4V2Binding.bind(it) }
                ?: LayoutFeedsConfigTopView4V2Binding.inflate(inflater, topContainer, false)
        }
        getOrCreateCachedView(
            R.layout.layout_feeds_config_content_view_1_v2,
            contentViewCache,
        ) {
            PreInflateManager.getPreInflatedView(R.layout.layout_feeds_config_content_view_1_v2)
                ?.let { LayoutFeedsConfigContentView1V2Binding.bind(it) }
                ?: LayoutFeedsConfigContentView1V2Binding.inflate(inflater, contentContainer, false)
        }
        getOrCreateCachedView(
            R.layout.layout_feeds_config_bottom_view_3_v2,
            bottomViewCache,
        ) {
            PreInflateManager.getPreInflatedView(R.layout.layout_feeds_config_bottom_view_3_v2)
                ?.let { LayoutFeedsConfigBottomView3V2Binding.bind(it) }
                ?: LayoutFeedsConfigBottomView3V2Binding.inflate(inflater, bottomContainer, false)
        }
    }

    /**
     * Cache-only form of the bind helpers' lookup. It returns the cached binding when type and tag
     * match, and otherwise inflates, tags and stores a new one, replacing any mismatched entry. It
     * never attaches anything, and inflateInitialViews ignores the returned value.
     */
    private inline fun <reified T : ViewBinding> getOrCreateCachedView(
        @LayoutRes layoutId: Int,
        cache: SparseArray<ViewBinding>,
        inflater: () -> T
    ): T {
        val v1 = (cache.get(layoutId) as? T)?.takeIf { matchesLayoutTag(it.root, layoutId) }
        if (v1 != null) {
            return v1
        }
        val inflatedView = inflater()
        inflatedView.root.setTag(R.id.layout_res_tag, layoutId)
        cache.put(layoutId, inflatedView)
        return inflatedView
    }

    /**
     * Builds one LinkCoverModel per rectangle in positionObj.imgs. Each model gets the thumb at
     * the same index, or null past the end of thumbs, plus the shared video info. For example,
     * three rectangles and two thumbs give three models, the third with no thumb. A missing imgs
     * list yields an empty list, and the total count is taken from img_cnt, not from the list
     * length.
     */
    private fun bindCoverGroup(view: BBSLinkCoverGroupView, model: ConfigStyleLinkFeedsFlowItemModel, itemImgWidth: Int) {
        val imgList = model.linkContent.positionObj?.imgs
        val linkCoverModels = imgList?.mapIndexed { index, rectObj ->
            LinkCoverModel(
                thumb = model.linkContent.thumbs?.getOrNull(index),
                videoInfoOutObj = model.linkContent.videoInfo,
                positionObject = rectObj
            )
        }
        view.setCoverGroup(
            LinkCoverGroupModel(
                linkCoverModels = linkCoverModels ?: emptyList(),
                coverSum = NumberUtils.parseInt(model.linkContent.positionObj?.img_cnt)
            ),
            itemImgWidth = itemImgWidth
        )
    }

    private fun applyTitleContentSizes(tvTitle: ExpressionTextViewV2, tvDesc: ExpressionTextViewV2) {
        // Screen width is converted to dp before comparing. A 1080px screen at density 3 is 360dp,
        // which takes the smaller branch.
        val smallH = ViewUtils.px2dp(context, ViewUtils.getScreenWidth(context)) < 390
        if (smallH) {
            // Only the title changes between branches: 16dp text on a 25dp line below 390dp wide,
            // 17dp on 26dp otherwise. The description is 14dp on 22dp in both branches.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            tvTitle.setCustomLineHeight(ViewUtils.dp2px(context, 25f))
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            tvDesc.setCustomLineHeight(ViewUtils.dp2px(context, 22f))
        } else {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
            tvTitle.setCustomLineHeight(ViewUtils.dp2px(context, 26f))
            tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            tvDesc.setCustomLineHeight(ViewUtils.dp2px(context, 22f))
        }
    }

    /**
     * Retired top styles 2 and 3 both render exactly as the default top style.
     */
    @Deprecated("后台已废弃")
    @ModelProp(group = "top_style")
    fun setTopStyle2(itemModel: ConfigStyleLinkFeedsFlowItemModel) {
        setTopStyleDefault(itemModel)
    }

    @Deprecated("后台已废弃")
    @ModelProp(group = "top_style")
    fun setTopStyle3(itemModel: ConfigStyleLinkFeedsFlowItemModel) {
        setTopStyleDefault(itemModel)
    }

    @ModelProp(group = "top_style")
    fun setTopStyle4(itemModel: ConfigStyleLinkFeedsFlowItemModel) {
        // Binds the user row and the more button into top layout 4, the layout already placed in
        // the cache at construction.
        bindTopView(
            layoutId = R.layout.layout_feeds_config_top_view_4_v2,
            inflater = {
                LayoutFeedsConfigTopView4V2Binding.inflate(inflater, topContainer, false)
            },
        ) { binding ->
            // 用户信息部分
            binding.vgUser.bindBbsUserInfo(
                user = itemModel.user,
                tagRight = itemModel.linkContent.userRightUidsl,
                onClickListenerUserSection = object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Read from the field at tap time; with no listener set the tap does
                        // nothing.
                        userClickListener?.onClick(view)
                    }
                }
            )

            binding.ivLinkMore.run {
                // The more button is shown only when feedback entries exist. Its tap calls the
                // long-click feedback listener, the same one the whole item gets for a long press,
                // and that listener's boolean result is dropped.
                visibility = if (itemModel.feedback.isNullOrEmpty()) View.GONE else View.VISIBLE
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        feedbackLongClickListener?.onLongClick(v)
                    }
                })
            }
        }
    }


    @ModelProp(group = "top_style")
    fun setTopStyle5(itemModel: ConfigStyleLinkFeedsFlowItemModel) {
        // Same binding as top style 4 but on the top_view_5 layout. The parent passed to inflate
        // only supplies layout params, because the view is not attached to it at inflate time.
        bindTopView(
            layoutId = R.layout.layout_feeds_config_top_view_5_v2,
            inflater = {
                LayoutFeedsConfigTopView5V2Binding.inflate(inflater, contentContainer, false)
            },
        ) { binding ->
            // 用户信息部分
            binding.vgUser.bindBbsUserInfo(
                user = itemModel.user,
                tagRight = itemModel.linkContent.userRightUidsl,
                onClickListenerUserSection = object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        userClickListener?.onClick(view)
                    }
                }
            )

            binding.ivLinkMore.run {
                visibility = if (itemModel.feedback.isNullOrEmpty()) View.GONE else View.VISIBLE
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        feedbackLongClickListener?.onLongClick(v)
                    }
                })
            }
        }
    }

    @ModelProp(group = "top_style")
    fun setTopStyle6(itemModel: ConfigStyleLinkFeedsFlowItemModel) {
        bindTopView(
            layoutId = R.layout.layout_feeds_config_top_view_6_v2,
            inflater = {
                LayoutFeedsConfigTopView6V2Binding.inflate(inflater, contentContainer, false).also {
                    // The UiKit view is created inside the inflate lambda, so it is added only
                    // when the layout is first inflated. A reused or cached binding already
                    // contains it, and the binder finds it by id on every bind.
                    val tv = UiKitProvider.getUiKitViewFactory().createUiKitView(context).apply {
                        id = R.id.v_top_uikit
                        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    }
                    it.root.addView(tv)
                }
            },
        ) { binding ->
            val uikitView = binding.root.findViewById<BaseUiKitView>(R.id.v_top_uikit)
            // The UiKit view is shown only when topUidsl exists. Otherwise it is hidden, so a
            // reused binding does not display the previous item's content.
            if (itemModel.linkContent.topUidsl != null) {
                uikitView.setDataToCreate(itemModel.linkContent.topUidsl)
                uikitView.isVisible = true
            } else {
                uikitView.isVisible = false
            }
        }
    }

    @ModelProp(group = "top_style")
    fun setTopStyleDefault(itemModel: ConfigStyleLinkFeedsFlowItemModel?) {
        // With a null model nothing is bound, and whatever top section was attached before stays
        // in place.
        if (itemModel == null) return
        bindTopView(
            layoutId = R.layout.layout_feeds_config_top_view_1_v2,
            inflater = {
                LayoutFeedsConfigTopView1V2Binding.inflate(inflater, topContainer, false)
            },
        ) { binding ->
            binding.vgUser.bindBbsUserInfo(
                user = itemModel.user,
                tagRight = itemModel.linkContent.userRightUidsl,
                false,
                onClickListenerUserSection = object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        userClickListener?.onClick(view)
                    }
                }
            )
        }
    }

    /**
     * Title comes from getFeedTitle, and the first thumb goes through the horizontal cover
     * renderer, while content styles 3 to 5 call the Ver variant.
     */
    @Deprecated("后台已废弃")
    @ModelProp(group = "content_style")
    fun setContentStyle2(itemModel: ConfigStyleLinkFeedsFlowItemModel) {
        // 连接部分
        bindContentView(
            layoutId = R.layout.layout_feeds_config_content_view_2_v2,
            inflater = {
                LayoutFeedsConfigContentView2V2Binding.inflate(inflater, contentContainer, false)
            },
        ) { binding ->
            val tvTitle = binding.tvTitle
            val tvDesc = binding.tvContent
            applyTitleContentSizes(tvTitle, tvDesc)
            setTagText(context, tvTitle, getFeedTitle(itemModel))
            binding.tvContent.bindDescription(itemModel)
            binding.ivImg.refreshFeedsFlowItemCover(itemModel.linkContent.thumbs?.firstOrNull())
        }
    }

    @Deprecated("后台已废弃")
    @ModelProp(group = "content_style")
    fun setContentStyle3(itemModel: ConfigStyleLinkFeedsFlowItemModel) {
        bindContentView(
            layoutId = R.layout.layout_feeds_config_content_view_3_v2,
            inflater = {
                LayoutFeedsConfigContentView3V2Binding.inflate(inflater, contentContainer, false)
            },
        ) { binding ->
            val tvTitle = binding.tvTitle
            val tvDesc = binding.tvContent
            applyTitleContentSizes(tvTitle, tvDesc)
            // Unlike style 2, the title here is the raw linkContent.title.
            setTagText(context, tvTitle, itemModel.linkContent.title)
            tvDesc.bindDescription(itemModel)
            binding.ivImg.refreshFeedsFlowItemCoverVer(itemModel.linkContent.thumbs?.firstOrNull())
        }
    }

    @ModelProp(group = "content_style")
    fun setContentStyle4(itemModel: ConfigStyleLinkFeedsFlowItemModel) {
        bindContentView(
            layoutId = R.layout.layout_feeds_config_content_view_4_v2,
            inflater = {
                LayoutFeedsConfigContentView4V2Binding.inflate(inflater, contentContainer, false)
            },
        ) { binding ->
            val tvTitle = binding.tvTitle
            val tvDesc = binding.tvContent
            applyTitleContentSizes(tvTitle, tvDesc)
            setTagText(context, tvTitle, itemModel.linkContent.title)
            tvDesc.bindDescription(itemModel)
            // Cover is set before the sizing below, which replaces the image's width and height on
            // the same params object.
            binding.ivImg.refreshFeedsFlowItemCoverVer(itemModel.linkContent.thumbs?.firstOrNull())
            // Calculate maxLines dynamically
            val screenW = ViewUtils.getScreenWidth(context)
            // Image width is a third of the screen minus 30dp, capped at a third of 400dp once the
            // screen reaches 430dp; screens of 414dp to 430dp fall back to the uncapped formula.
            // At density 3, a 1080px screen gives (1080 - 90) / 3 = 330px, and a 1290px screen
            // gives 1200 / 3 = 400px.
            val imgW = if (screenW >= ViewUtils.dp2px(context, 414f)) {
                if (screenW >= ViewUtils.dp2px(context, 430f)) {
                    (ViewUtils.dp2px(context, 400f)) / 3
                } else {
                    (screenW - ViewUtils.dp2px(context, 30f)) / 3
                }
            } else {
                (screenW - ViewUtils.dp2px(context, 30f)) / 3
            }
            // Title and description share a line budget of 5 on screens 414dp or wider, and 4 on
            // narrower ones.
            val maxLines = if (screenW >= ViewUtils.dp2px(context, 414f)) 5 else 4

            // Update imageView layout params
            val layoutParams = binding.ivImg.layoutParams
            layoutParams.width = imgW
            // Height keeps a 113:100 width-to-height ratio, truncated toward zero: a 330px width
            // gives 330 * 100 / 113 = 292px.
            layoutParams.height = (imgW * 100f / 113f).toInt()
            binding.ivImg.layoutParams = layoutParams

            // Calculate and set maxLines for tvDesc
            val maxWidth = screenW - ViewUtils.dp2px(context, 32f) - imgW
            // The title's line count is measured at that width. When no line counter is available
            // it counts as 0, so the description gets the whole budget.
            val realLine = UiKitProvider.getTextLineCounter()?.getLineCount(binding.tvTitle, maxWidth) ?: 0
            // The title uses at most 2 lines of the budget. On a narrow screen, a 3-line title
            // leaves 4 - 2 = 2 description lines, and a 1-line title leaves 3.
            binding.tvContent.maxLines = maxLines - realLine.coerceAtMost(2)
        }
    }

    @Deprecated("后台已废弃")
    @ModelProp(group = "content_style")
    fun setContentStyle5(itemModel: ConfigStyleLinkFeedsFlowItemModel) {
        bindContentView(
            layoutId = R.layout.layout_feeds_config_content_view_5_v2,
            inflater = {
                LayoutFeedsConfigContentView5V2Binding.inflate(inflater, contentContainer, false)
            },
        ) { binding ->
            binding.tvContent.typeface = FontStyles.getTypeface(FontStyles.contentStyle)
            binding.tvTitle.typeface = FontStyles.getTypeface(FontStyles.titleStyle)
            setTagText(context, binding.tvTitle, itemModel.linkContent.title)
            binding.tvContent.bindDescription(itemModel)
            binding.ivImg.refreshFeedsFlowItemCoverVer(itemModel.linkContent.thumbs?.firstOrNull())
        }
    }

    @ModelProp(group = "content_style")
    fun setContentStyle6(itemModel: ConfigStyleLinkFeedsFlowItemModel) {
        bindContentView(
            layoutId = R.layout.layout_feeds_config_content_view_6,
            inflater = {
                LayoutFeedsConfigContentView6Binding.inflate(inflater, contentContainer, false)
            },
        ) { binding ->
            binding.tvDescription.text = itemModel.linkContent.description
        }
    }

    @ModelProp(group = "content_style")
    fun setContentStyle7(itemModel: ConfigStyleLinkFeedsFlowItemModel) {
        bindContentView(
            layoutId = R.layout.layout_feeds_config_content_view_7_v2,
            inflater = {
                LayoutFeedsConfigContentView7V2Binding.inflate(inflater, contentContainer, false)
            },
        ) { binding ->
            binding.ivImg.bindSize(itemModel.linkContent.contentViewStyleSetting?.imgSize)
            binding.linkCoverGroupView.bindSize(itemModel.linkContent.contentViewStyleSetting?.imgSize)

            // Title and description split three lines: a 1-line title leaves 2 for the
            // description, and any other title limit leaves 1.
            val titleMaxLines = itemModel.linkContent.contentViewStyleSetting?.titleMaxLines ?: 1
            binding.tvTitle.setMaxLines(titleMaxLines)
            binding.tvContent.setMaxLines(if (titleMaxLines == 1) 2 else 1)

            // setupTvTitle
            setTagText(context, binding.tvTitle, getFeedTitle(itemModel))
            binding.tvContent.bindDescription(itemModel)

            // Video items show the cover group and non-video items show the single image. The
            // hidden one is set to GONE, so it takes no space.
            if (itemModel.hasVideo()) {
                binding.ivImg.isVisible = false
                binding.linkCoverGroupView.isVisible = true
                // The title column is re-anchored on every bind because one cached binding serves
                // both video and non-video items, and START_OF must point at whichever view is
                // visible.
                anchorStartOf(binding.llContent, binding.linkCoverGroupView)
                bindCoverGroup(binding.linkCoverGroupView, itemModel, ViewUtils.dp2px(context, 5f))
                // This runs after bindSize, so for video items the fixed 126 by 76dp size replaces
                // the configured imgSize.
                binding.linkCoverGroupView.layoutParams = binding.linkCoverGroupView.layoutParams.apply {
                    width = ViewUtils.dp2px(context, 126f)
                    height = ViewUtils.dp2px(context, 76f)
                }
            } else {
                binding.linkCoverGroupView.isVisible = false
                binding.ivImg.isVisible = true
                anchorStartOf(binding.llContent, binding.ivImg)
                binding.ivImg.refreshFeedsFlowItemCoverVer(itemModel.linkContent.thumbs?.firstOrNull())
            }
        }
    }

    @ModelProp(group = "content_style")
    fun setContentStyleDefault(itemModel: ConfigStyleLinkFeedsFlowItemModel?) {
        if (itemModel == null) return
        bindContentView(
            layoutId = R.layout.layout_feeds_config_content_view_1_v2,
            inflater = {
                LayoutFeedsConfigContentView1V2Binding.inflate(inflater, contentContainer, false)
            },
        ) { binding ->
            val tvTitle = binding.tvTitle
            val tvDesc = binding.tvContent
            applyTitleContentSizes(tvTitle, tvDesc)
            setTagText(context, binding.tvTitle, getFeedTitle(itemModel))
            // 描述
            tvDesc.bindDescription(itemModel)
            // The cover group gets -1 as its item image width, where content style 7 passes 5dp.
            bindCoverGroup(binding.linkCoverGroupView, itemModel, -1)
        }
    }

    @Deprecated("后台已废弃")
    @ModelProp(group = "bottom_style")
    fun setBottomStyle2(itemModel: ConfigStyleLinkFeedsFlowItemModel) {
        bindBottomView(
            layoutId = R.layout.layout_feeds_config_bottom_view_2_v2,
            inflater = {
                LayoutFeedsConfigBottomView2V2Binding.inflate(inflater, bottomContainer, false)
            },
        ) { binding ->
            binding.vgUser.bindBbsUserInfo(
                user = itemModel.user,
                tagRight = itemModel.linkContent.userRightUidsl,
                false,
                onClickListenerUserSection = object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        userClickListener?.onClick(view)
                    }
                })
            // The interact bar is bound first and its uidsl is then set to null, in that order,
            // both here and in the default bottom style.
            binding.vgBottomBar.bindInteractBottomBarVerII(itemModel)
            binding.vgBottomBar.setBottomBarUidsl(null)
        }

    }

    @Deprecated("重构后替换为6")
    @ModelProp(group = "bottom_style")
    fun setBottomStyle3(itemModel: ConfigStyleLinkFeedsFlowItemModel) {
        bindBottomView(
            layoutId = R.layout.layout_feeds_config_bottom_view_3_v2,
            inflater = {
                LayoutFeedsConfigBottomView3V2Binding.inflate(inflater, bottomContainer, false)
            },
        ) { binding ->
            binding.vgBottomBar.isVisible = true
            // The bar and its interact data view are always turned back on, since bottom style 4
            // may have hidden them on this shared binding.
            binding.vgBottomBar.setShowInteractDataView(true)
            binding.vgBottomBar.bindLinkBottomBarVer(itemModel)
        }
    }

    @Deprecated("重构后替换为5")
    @ModelProp(group = "bottom_style")
    fun setBottomStyle4(itemModel: ConfigStyleLinkFeedsFlowItemModel) {
        // This shares its layout and cached binding with setBottomStyle3 and setBottomStyle6. The
        // hidden bar or interact setting applied here is reset by the other styles when they reuse
        // those views.
        bindBottomView(
            layoutId = R.layout.layout_feeds_config_bottom_view_3_v2,
            inflater = {
                LayoutFeedsConfigBottomView3V2Binding.inflate(inflater, bottomContainer, false)
            },
        ) { binding ->
            if (itemModel.linkContent.bottomUidsl == null) {
                binding.vgBottomBar.isVisible = false
            } else {
                binding.vgBottomBar.isVisible = true
                binding.vgBottomBar.bindLinkBottomBarVer(itemModel)
                binding.vgBottomBar.setShowInteractDataView(false)
            }
        }
    }

    @ModelProp(group = "bottom_style")
    fun setBottomStyle5(itemModel: ConfigStyleLinkFeedsFlowItemModel) {
        // Uses its own bottom_view_4 layout, so it never shares a cached binding with styles 3, 4
        // or 6.
        bindBottomView(
            layoutId = R.layout.layout_feeds_config_bottom_view_4_v2,
            inflater = {
                LayoutFeedsConfigBottomView4V2Binding.inflate(inflater, bottomContainer, false)
            },
        ) { binding ->
            if (itemModel.linkContent.bottomUidsl == null) {
                // The UiKit bottom view is hidden when bottomUidsl is missing, and otherwise is
                // shown and created from it.
                binding.vBottomUikit.isVisible = false
            } else {
                binding.vBottomUikit.isVisible = true
                binding.vBottomUikit.setDataToCreate(itemModel.linkContent.bottomUidsl)
            }
        }
    }

    @ModelProp(group = "bottom_style")
    fun setBottomStyle6(itemModel: ConfigStyleLinkFeedsFlowItemModel) {
        // Style 6 delegates wholly to style 3, so both produce the same bottom_view_3 binding and
        // state.
        setBottomStyle3(itemModel)
    }

    @Deprecated("后台已废弃")
    @ModelProp(group = "bottom_style")
    fun setBottomStyleDefault(itemModel: ConfigStyleLinkFeedsFlowItemModel?) {
        // With a null model the bottom section is left as it was.
        if (itemModel == null) return
        bindBottomView(
            layoutId = R.layout.layout_feeds_config_bottom_view_1_v2,
            inflater = {
                LayoutFeedsConfigBottomView1V2Binding.inflate(inflater, bottomContainer, false)
            },
        ) { binding ->
            binding.vgBottomBar.bindInteractBottomBarVerII(itemModel)
            binding.vgBottomBar.setBottomBarUidsl(null)
            binding.ivLinkMore.run {
                // Same more-button rule as the top styles: shown only when feedback exists, and a
                // tap forwards to the long-click feedback listener.
                visibility = if (itemModel.feedback.isNullOrEmpty()) View.GONE else View.VISIBLE
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        feedbackLongClickListener?.onLongClick(v)
                    }
                })
            }
        }
    }

    @ModelProp
    fun setDividerVisible(itemIsLast: Boolean) {
        // The divider is visible only when itemIsLast is true and gone otherwise. It sits below
        // the 14dp spacer as the last child.
        divider.visibility = if (itemIsLast) {
            VISIBLE
        } else {
            GONE
        }
    }

    @CallbackProp
    fun setFeedbackIntentListener(dataIntentListener: View.OnLongClickListener?) {
        // The listener is stored for the more buttons and also set as the whole item's long-click
        // listener, so passing null clears both.
        feedbackLongClickListener = dataIntentListener
        setOnLongClickListener(dataIntentListener)
    }

    @CallbackProp
    fun setUserProfilePageRouteListener(listener: View.OnClickListener?) {
        // Only stored here; the user-row listeners created by the top and bottom binders read it
        // when tapped.
        userClickListener = listener
    }

    @CallbackProp
    fun setLinkDetailPageRouteListener(listener: View.OnClickListener?) {
        // Set on this view itself, so it receives taps that no clickable child consumes.
        setOnClickListener(listener)
    }
}
