/*
 * Hosts an emoticon keyboard: a tab strip and a ViewPager2 with one page fragment per tab group,
 * backed by RustCoreEmoticonKeyboardViewModel. onCreate reads the keyboard option from arguments,
 * installViews inflates the binding, and onViewCreated builds the pager, pushes the option into
 * the view model and starts collecting its flows. Tab lists arriving from the view model replace
 * the shared tabs field, which the adapter, the tab mediator and createTabView all read. Height
 * changes are animated by one ValueAnimator that show runs forward and hide reverses. The colour
 * getters decide the backgrounds from darkMode and customColor.
 */
package com.elneren.hbexpression

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elneren.core.rustcore.generated.EmoticonKeyboardTabKind
import com.elneren.core.rustcore.generated.EmoticonKeyboardTabViewModel
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.base.adapter.updateWithDiff
import com.elneren.hbexpression.viewmodel.RustCoreEmoticonKeyboardViewModel
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.hbminiprogram.MiniProgramActivity
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.databinding.RustCoreEmoticonKeyboardFragmentBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class RustCoreEmoticonKeyboardFragment : BaseFragment(), EmoticonPanel {
    companion object {
        private const val LOG_TAG = "RustCoreEmoticonKeyboardFragment-dbg"
        private const val ANIMATION_DURATION = 300L

        private const val ARG_OPTION_SMALL = "arg_option_small"
        private const val ARG_OPTION_MEDIUM = "arg_option_medium"
        private const val ARG_OPTION_LARGE = "arg_option_large"
        private const val ARG_OPTION_DIY = "arg_option_diy"

        /**
         * Packs each option flag into the arguments bundle, so onCreate can rebuild the option
         * after the fragment is recreated.
         */
        fun newInstance(option: EmoticonKeyboardOption): RustCoreEmoticonKeyboardFragment {
            return RustCoreEmoticonKeyboardFragment().apply {
                arguments = bundleOf(
                    ARG_OPTION_SMALL to option.small,
                    ARG_OPTION_MEDIUM to option.medium,
                    ARG_OPTION_LARGE to option.large,
                    ARG_OPTION_DIY to option.diy
                )
            }
        }
    }

    /**
     * Null until installViews inflates it; every method that reads it returns early or does
     * nothing while it is null.
     */
    private var binding: RustCoreEmoticonKeyboardFragmentBinding? = null
    /**
     * Kept so setTabList can pass diffs to it; null until setupViewPager runs.
     */
    private var pagerAdapter: FragmentStateAdapter? = null

    /**
     * Replaced in onCreate from the arguments, then pushed to the view model in initViewData.
     */
    private var option: EmoticonKeyboardOption = EmoticonKeyboardOption.createDefault()

    private var expressionClickListener: EmoticonPanel.ExpressionClickListener? = null
    private var deleteClickListener: EmoticonPanel.ExpressionDeleteClickListener? = null

    private var contentCheckCallback: (() -> Boolean)? = null
    private var darkMode: Boolean = false
    private var customColor: String? = null

    // true while the keyboard panel is collapsed
    private var hidden: Boolean = true
    /**
     * Created lazily by show or hide and reused afterwards, so both directions share the same
     * 0-to-target range.
     */
    private var heightAnimator: ValueAnimator? = null
    /**
     * Computed once, on first use, as 45% of the screen height; a 2000 px screen gives 900 px, the
     * animator's end value.
     */
    private val targetKeyboardHeight: Float by lazy {
        ViewUtils.getScreenHeight(context) * 0.45f
    }

    /**
     * Scoped to this fragment, so it is only touched when isAdded is true.
     */
    private val viewModel by viewModels<RustCoreEmoticonKeyboardViewModel>()

    /**
     * Current tab list, read by the adapter, createTabView and the mediator; replaced only in
     * setTabList.
     */
    private var tabs: List<EmoticonKeyboardTabViewModel> = emptyList()

    override fun setCustomColor(color: String?) {
        customColor = color
        if (isAdded) {
            refreshBackgrounds()
        }
    }

    override fun hide() {
        // Repeated calls while collapsed do nothing, so reverse never runs twice in a row.
        if (hidden) return
        hidden = true
        if (heightAnimator == null) {
            heightAnimator = createHeightAnimator()
        }
        // Reversing runs the height from its current value back toward 0; a fresh animator
        // reverses from the full target height down to 0.
        heightAnimator?.reverse()
    }

    override fun show() {
        if (!hidden) return
        hidden = false
        // An existing animator is cancelled first, and start then replays it from 0 up to the
        // target height.
        heightAnimator?.let {
            it.cancel()
        } ?: run {
            heightAnimator = createHeightAnimator()
        }
        heightAnimator?.let {
            it.start()
        }
        // The callback's Boolean result is ignored; it is only invoked for its effect.
        invokeContentCheck()
    }

    override fun showAllPack() {
        // Jumps to the first page without a smooth scroll before the option narrows or widens the
        // tab set.
        binding?.viewPager?.setCurrentItem(0, false)
        if (isAdded) {
            // Guarded because the viewModels delegate can only be read while the fragment is
            // attached.
            viewModel.updateOption { it.toAllPack() }
        }
    }

    override fun installViews(view: View?) {
        // If the base fragment has no inflater or container, it logs and returns without a
        // binding, so the later view setup steps do nothing.
        val inflater = mInflater ?: run {
            HBLog.v("[$LOG_TAG][installViews] inflater is null")
            return
        }
        val container = mContainer ?: run {
            HBLog.v("[$LOG_TAG][installViews] container is null")
            return
        }
        binding = RustCoreEmoticonKeyboardFragmentBinding.inflate(inflater, container, false)
        setContentView(binding!!)
    }

    override fun showOnlySmallExpression() {
        binding?.viewPager?.setCurrentItem(0, false)
        if (isAdded) {
            viewModel.updateOption { it.toSmallExpressionPack() }
        }
    }

    override fun hideImgExpression() {
        binding?.viewPager?.setCurrentItem(0, false)
        if (isAdded) {
            viewModel.updateOption { it.stripImages() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there are no arguments every flag defaults to true; when arguments exist but a key
        // is missing, Bundle.getBoolean gives false.
        option = EmoticonKeyboardOption(
            arguments?.getBoolean(ARG_OPTION_SMALL) ?: true,
            arguments?.getBoolean(ARG_OPTION_MEDIUM) ?: true,
            arguments?.getBoolean(ARG_OPTION_LARGE) ?: true,
            arguments?.getBoolean(ARG_OPTION_DIY) ?: true
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setupViewPager needs the binding, and initViewData sets the option before
        // initViewModel starts collecting.
        setupViewPager()
        initViewData()
        initViewModel()
    }

    override fun setContentCheckCallback(onCheckIfHasContent: () -> Boolean) {
        contentCheckCallback = onCheckIfHasContent
    }

    override fun setDarkMode(darkMode: Boolean) {
        this.darkMode = darkMode
        if (isAdded) {
            refreshBackgrounds()
        }
    }

    override fun asFragment(): Fragment {
        return this
    }

    private fun refreshBackgrounds() {
        // Returns quietly before the view exists; setupViewPager and setTabList call this again
        // once views and tabs are ready.
        val currentBinding = binding ?: return
        val pagerBg = getPagerBackgroundColor()

        currentBinding.root.setBackgroundColor(getRootBackgroundColor())
        currentBinding.tabLayout.setBackgroundColor(getRootBackgroundColor())
        currentBinding.viewPager.setBackgroundColor(pagerBg)

        updateTabColors()
    }

    /**
     * The animator grows the height from 0 to targetKeyboardHeight over 300 ms, starting slowly
     * and speeding up.
     */
    private fun createHeightAnimator(): ValueAnimator = ValueAnimator.ofInt(0, targetKeyboardHeight.toInt()).apply {
        duration = ANIMATION_DURATION
        interpolator = AccelerateInterpolator()
        // Each update reads the current root through a weak reference. Updates do nothing while
        // binding is null.
        addUpdateListener { animation -> updateHeight(WeakReference(binding?.root), animation) }
    }

    private fun updateHeight(rootViewRef: WeakReference<LinearLayout?>, animation: ValueAnimator) {
        (animation.animatedValue as? Int)?.let {
            rootViewRef.get()?.let { view ->
                view.layoutParams = view.layoutParams?.apply { this.height = it }
            }
        }
    }

    private fun invokeContentCheck() {
        contentCheckCallback?.invoke()
    }

    private fun setupViewPager() {
        val currentBinding = binding ?: return

        pagerAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size

            // Ids come from groupCode hash codes; an out-of-range position yields 0 through
            // Kotlin's null-safe hashCode.
            override fun getItemId(position: Int): Long =
                tabs.getOrNull(position)?.groupCode.hashCode().toLong()

            // Must agree with getItemId so the adapter keeps fragments whose group is still listed
            // and drops the others after a tab change.
            override fun containsItem(itemId: Long): Boolean =
                tabs.any { it.groupCode.hashCode().toLong() == itemId }

            override fun createFragment(position: Int): Fragment {
                val tab = tabs.getOrNull(position)
                // Each page is created from its tab's groupCode alone; the page fragment loads its
                // own content.
                return RustCoreEmoticonPanelFragment.newInstance(tab?.groupCode)
            }
        }
        currentBinding.viewPager.adapter = pagerAdapter
        // State saving is off, so pages are rebuilt from the current tabs instead of being
        // restored.
        currentBinding.viewPager.isSaveEnabled = false
        val tabLayout = currentBinding.tabLayout
        // The default indicator is hidden; the selected tab is shown by its custom view's
        // background instead.
        tabLayout.setSelectedTabIndicator(ColorDrawable(Color.TRANSPARENT))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Uses the same colour rules as getSelectedTabColor, so the selected tab matches
                // the pager background.
                val selectedColor = if (darkMode) {
                    customColor?.takeIf { it.isNotBlank() }?.let { ResourceUtils.parseColor(it) }
                        ?: ContextCompat.getColor(
                            tabLayout.context,
                            R.color.divider_secondary_2_dark_not_change_color
                        )
                } else {
                    ContextCompat.getColor(tabLayout.context, R.color.color_bg_muted_day_night)
                }
                val radius = ViewUtils.dp2px(tabLayout.context, 5f).toFloat()
                // Only the first four corner radii are 5 dp and the rest are 0.
                tab?.customView?.background = ViewUtils.getCornerDrawable(
                    floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f),
                    selectedColor,
                    selectedColor
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val unselectedColor = if (darkMode) {
                    // With a non-blank custom colour in dark mode, unselected tabs become
                    // transparent instead of taking the parsed colour; this mirrors
                    // getUnselectedTabColor.
                    customColor?.takeIf { it.isNotBlank() }?.let { ContextCompat.getColor(tabLayout.context, R.color.transparent) }
                        ?: ContextCompat.getColor(
                            tabLayout.context,
                            R.color.background_layer_2_dark_not_change_color
                        )
                } else {
                    ContextCompat.getColor(tabLayout.context, R.color.color_bg_surface_day_night)
                }
                tab?.customView?.setBackgroundColor(unselectedColor)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // The two true flags turn on auto refresh and smooth scroll, so tabs are rebuilt through
        // createTabView whenever the adapter's data changes.
        TabLayoutMediator(
            currentBinding.tabLayout,
            currentBinding.viewPager,
            true,
            true
        ) { tab, position ->
            createTabView(requireContext(), position)?.let { tab.customView = it }
        }.attach()
        refreshBackgrounds()
        // The panel starts collapsed, so the first view setup always animates it open.
        if (hidden) show()
    }

    private fun initViewData() {
        viewModel.updateOption { option }

        // Lookup order is parent fragment, then activity, then the current fragment of a
        // MiniProgramActivity; the first match wins.
        expressionClickListener = if (parentFragment is EmoticonPanel.ExpressionClickListener) {
            parentFragment as EmoticonPanel.ExpressionClickListener
        } else if (activity is EmoticonPanel.ExpressionClickListener) {
            activity as EmoticonPanel.ExpressionClickListener
        } else if (activity is MiniProgramActivity) {
            (activity as MiniProgramActivity).getCurrentFragment() as? EmoticonPanel.ExpressionClickListener
        } else {
            null
        }

        // A missing listener is only logged and toasted; setup goes on with a null listener.
        if (expressionClickListener == null) {
            HBLog.v("[$LOG_TAG][initViewData] ExpressionClickListener设置异常")
            ToastUtils.show("ExpressionClickListener设置异常")
        }

        // Uses the same lookup order as the click listener.
        deleteClickListener = if (parentFragment is EmoticonPanel.ExpressionDeleteClickListener) {
            parentFragment as EmoticonPanel.ExpressionDeleteClickListener
        } else if (activity is EmoticonPanel.ExpressionDeleteClickListener) {
            activity as EmoticonPanel.ExpressionDeleteClickListener
        } else if (activity is MiniProgramActivity) {
            (activity as MiniProgramActivity).getCurrentFragment() as? EmoticonPanel.ExpressionDeleteClickListener
        } else {
            null
        }

        if (deleteClickListener == null) {
            HBLog.v("[$LOG_TAG][initViewData] ExpressionDeleteClickListener设置异常")
            ToastUtils.show("ExpressionDeleteClickListener设置异常")
        }
        invokeContentCheck()
    }

    private fun initViewModel() {
        // Each flow gets its own coroutine because each collection suspends until cancelled;
        // repeatOnLifecycle stops them below STARTED and restarts them on return.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.observeState()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every new tab list goes through setTabList, which diffs it against the old one.
                viewModel.tabs.collect { setTabList(it) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.observeItems()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.observeRefreshes()
            }
        }
    }

    private fun createTabView(context: Context, position: Int): View? {
        // A position with no tab returns null, so the mediator leaves that tab without a custom
        // view.
        val tab = tabs.getOrNull(position) ?: return null

        // Each tab is a 42 x 38 dp frame with a centred 22 dp icon.
        val imageParams = FrameLayout.LayoutParams(
            ViewUtils.dp2px(context, 22f),
            ViewUtils.dp2px(context, 22f),
            Gravity.CENTER
        )
        val tabParams = FrameLayout.LayoutParams(
            ViewUtils.dp2px(context, 42f),
            ViewUtils.dp2px(context, 38f)
        )

        val imageView = ImageView(context).apply {
            layoutParams = imageParams
            // Mixed and favorite tabs use tinted local icons, pack tabs load their icon from
            // iconUrl, and any other kind stays blank.
            when (tab.kind) {
                EmoticonKeyboardTabKind.MIXED -> {
                    setImageResource(R.drawable.bbs_emoji_filled_24x24)
                    setColorFilter(context.getColor(R.color.color_text_secondary_day_night))
                }
                EmoticonKeyboardTabKind.FAVORITE -> {
                    setImageResource(R.drawable.common_star_filled_24x24)
                    setColorFilter(context.getColor(R.color.color_text_secondary_day_night))
                }
                EmoticonKeyboardTabKind.PACK -> ImageLoader.loadImage(tab.iconUrl, this)
                else -> {}
            }
        }
        return FrameLayout(context).apply {
            layoutParams = tabParams
            addView(imageView)
        }
    }

    private fun updateTabColors() {
        val tabLayout = binding?.tabLayout ?: return
        // Tabs without a custom view are skipped; the others get the same colours the selection
        // listener would give them.
        for (index in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(index) ?: continue
            val view = tab.customView ?: continue
            if (tab.isSelected) {
                val radius = ViewUtils.dp2px(view.context, 5f).toFloat()
                view.background = ViewUtils.getCornerDrawable(
                    floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f),
                    getSelectedTabColor(),
                    getSelectedTabColor()
                )
            } else {
                view.setBackgroundColor(getUnselectedTabColor())
            }
        }
    }

    private fun setTabList(newTabs: List<EmoticonKeyboardTabViewModel>) {
        // The old list is copied before tabs is replaced, because the adapter reads tabs for its
        // count while the diff is applied.
        val oldList = ArrayList(tabs)
        tabs = newTabs
        pagerAdapter?.let {
            it.updateWithDiff(oldList, newTabs, TabDiffCallback)
        }
        // Runs after the diff because the mediator may have rebuilt the tab views, which then need
        // their colours again.
        refreshBackgrounds()
    }

    private fun getPagerBackgroundColor(): Int {
        // Returns 0 when detached; the same guard is used in all four colour getters.
        val ctx = context ?: return 0
        return if (darkMode) {
            // In dark mode a non-blank customColor wins over the resource colour; for example,
            // customColor "" is blank, so the resource colour is used.
            customColor?.takeIf { it.isNotBlank() }?.let { ResourceUtils.parseColor(it) }
                ?: ContextCompat.getColor(ctx, R.color.divider_secondary_2_dark_not_change_color)
        } else {
            ContextCompat.getColor(ctx, R.color.color_bg_muted_day_night)
        }
    }

    private fun getSelectedTabColor(): Int {
        val ctx = context ?: return 0
        return if (darkMode) {
            customColor?.takeIf { it.isNotBlank() }?.let { ResourceUtils.parseColor(it) }
                ?: ContextCompat.getColor(ctx, R.color.divider_secondary_2_dark_not_change_color)
        } else {
            ContextCompat.getColor(ctx, R.color.color_bg_muted_day_night)
        }
    }

    private fun getRootBackgroundColor(): Int {
        val ctx = context ?: return 0
        // Root and tab strip share this colour, which is also the unselected tab colour unless a
        // custom colour is set.
        return if (darkMode) {
            customColor?.takeIf { it.isNotBlank() }?.let { ResourceUtils.parseColor(it) }
                ?: ContextCompat.getColor(ctx, R.color.background_layer_2_dark_not_change_color)
        } else {
            ContextCompat.getColor(ctx, R.color.color_bg_surface_day_night)
        }
    }

    private fun getUnselectedTabColor(): Int {
        val ctx = context ?: return 0
        return if (darkMode) {
            customColor?.takeIf { it.isNotBlank() }?.let { ContextCompat.getColor(ctx, R.color.transparent) }
                ?: ContextCompat.getColor(ctx, R.color.background_layer_2_dark_not_change_color)
        } else {
            ContextCompat.getColor(ctx, R.color.color_bg_surface_day_night)
        }
    }

    /**
     * Groups are matched by groupCode; an item counts as unchanged only when its title, iconUrl
     * and kind are also equal.
     */
    object TabDiffCallback : DiffUtil.ItemCallback<EmoticonKeyboardTabViewModel>() {
        override fun areItemsTheSame(
            oldItem: EmoticonKeyboardTabViewModel,
            newItem: EmoticonKeyboardTabViewModel
        ): Boolean {
            return oldItem.groupCode == newItem.groupCode
        }

        override fun areContentsTheSame(
            oldItem: EmoticonKeyboardTabViewModel,
            newItem: EmoticonKeyboardTabViewModel
        ): Boolean {
            return oldItem.groupCode == newItem.groupCode &&
                oldItem.title == newItem.title &&
                oldItem.iconUrl == newItem.iconUrl &&
                oldItem.kind == newItem.kind
        }
    }
}
