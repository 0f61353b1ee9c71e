/*
 * Shows interest groups as checkable cards and animates each card between its unchecked and
 * checked look. The group list and the header profile come from an InterestInitVM scoped to the
 * activity, so other fragments of that activity share the same selections. Binding a row sets its
 * icon, name and colours. A click flips the group's flag in the view model and on the row's data,
 * then runs three 300 ms animations together. Rebinding a checked row jumps straight to the
 * animation's end values, so recycled rows still match their data.
 */
package com.elneren.xiaoheihe.module.account

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcustomview.CubicBezierInterpolators
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.DrawableUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.account.InterestProfileGroupObj
import com.elneren.xiaoheihe.bean.account.InterestProfileObj
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.torridor.ucropplus.util.CommonRecyclerViewAdapter
import com.elneren.xiaoheihe.databinding.FragmentInterestTypeBinding
import com.elneren.xiaoheihe.databinding.ItemInterestGroupV5Binding

class InterestTypeFragment : BaseFragment() {

    /**
     * Assigned in installViews. initViews and updateHeader both read it, so they can only run
     * after that point.
     */
    private lateinit var binding: FragmentInterestTypeBinding
    private lateinit var groupAdapter: CommonRecyclerViewAdapter<InterestProfileGroupObj>

    /**
     * activityViewModels returns the instance owned by the host activity, so it outlives this
     * fragment.
     */
    private val viewModel: InterestInitVM by activityViewModels()
    /**
     * One timestamp for all rows. A click on any row blocks clicks on every row for 300 ms, the
     * same length as the animations.
     */
    private var lastClickTime = 0L

    companion object {
        /**
         * The bundle is empty, and this class reads no arguments.
         */
        fun newInstance(): InterestTypeFragment {
            val args = Bundle()
            val fragment = InterestTypeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Order matters: initViews needs the binding, and observeViewModel must come after it because
     * updateHeader writes into binding views.
     */
    override fun installViews(view: View?) {
        binding = FragmentInterestTypeBinding.inflate(mInflater)
        setContentView(binding)
        initViews()
        observeViewModel()
    }

    private fun initViews() {
        // Requires groupStateFlow to hold a TypeUiState already, or the cast throws. The list is
        // read once here; later emissions are not collected.
        val initList = (viewModel.groupStateFlow.value as InterestInitVM.TypeUiState).items

        groupAdapter = object : CommonRecyclerViewAdapter<InterestProfileGroupObj>(initList, R.layout.item_interest_group_v5) {
            override fun bindViewHolder(
                holder: CommonRecyclerViewAdapter.CommonViewHolder,
                data: InterestProfileGroupObj,
                i: Int
            ) {
                val itemBinding = ItemInterestGroupV5Binding.bind(holder.itemView)
                ImageLoader.loadImage(data.icon, itemBinding.ivGroupIcon)
                itemBinding.root.radius = ViewUtils.dp2px(this@InterestTypeFragment.context, 8f).toFloat()
                itemBinding.tvGroupName.text = data.group_name
                itemBinding.viewBg.setBackgroundColor(ResourceUtils.parseColor(data.bg_color))
                // A corner value of 5 matches the start value of the corner animation for an
                // unchecked row.
                itemBinding.ivGroupIconBg.background = DrawableUtils.getRoundRectDrawableWithColor(
                    this@InterestTypeFragment.context,
                    ResourceUtils.parseColor(data.bg_color),
                    5f
                )
                if (data.custom_checked) {
                    // Rebinding a checked row sets the end state of the check animation directly.
                    val ctx = this@InterestTypeFragment.context
                    // Example with a 1080 px wide screen at density 3: (1080 − 180) / 69 + 1 ≈
                    // 14.04, so the 23 dp background grows to about the screen width minus 60 dp.
                    val destScale: Float = (ViewUtils.getScreenWidth(ctx) - ViewUtils.dp2px(ctx, 60f)).toFloat() / ViewUtils.dp2px(ctx, 23f) + 1
                    itemBinding.ivGroupIconBg.background = DrawableUtils.getRoundRectDrawableWithColor(ctx, ResourceUtils.parseColor(data.bg_color), 125f)
                    itemBinding.ivGroupIconBg.scaleX = destScale
                    itemBinding.ivGroupIconBg.scaleY = destScale
                    itemBinding.tvGroupName.setTextColor(ResourceUtils.getColor(R.color.general_color_bg_4_day_night))
                } else {
                    // Reset explicitly because a recycled holder may still carry the scale and
                    // colour of a checked row.
                    itemBinding.ivGroupIconBg.scaleX = 1f
                    itemBinding.ivGroupIconBg.scaleY = 1f
                    itemBinding.tvGroupName.setTextColor(ResourceUtils.getColor(R.color.general_color_text_1_day_night))
                }
                itemBinding.root.setOnClickListener {
                    // ignore clicks while the previous animation is still running
                    if (System.currentTimeMillis() - lastClickTime < 300) {
                        return@setOnClickListener
                    }
                    lastClickTime = System.currentTimeMillis()
                    // i is the position captured at bind time. The local flag is flipped next, so
                    // the animation below gets the new state.
                    viewModel.toggleGroup(i)
                    data.custom_checked = !data.custom_checked
                    animateCheck(
                        itemBinding.ivGroupIconBg,
                        itemBinding.tvGroupName,
                        data.custom_checked,
                        ResourceUtils.parseColor(data.bg_color)
                    )
                }
            }
        }

        binding.rvGroups.layoutManager = LinearLayoutManager(context)
        binding.rvGroups.adapter = groupAdapter
        // With no item animator, RecyclerView adds no default change animation of its own.
        binding.rvGroups.itemAnimator = null
    }

    private fun animateCheck(view: View, name: TextView, check: Boolean, bgColor: Int) {
        // Animates the corner value between the same 5 and 125 that bindViewHolder uses for the
        // two states.
        val animator: ValueAnimator = if (check) {
            ValueAnimator.ofFloat(5F, 125F)
        } else {
            ValueAnimator.ofFloat(125F, 5F)
        }
        animator.duration = 300
        animator.interpolator = CubicBezierInterpolators.create(CubicBezierInterpolators.Type.EASE)
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            // Builds a new drawable on every frame rather than changing one in place.
            view.background = DrawableUtils.getRoundRectDrawableWithColor(context, bgColor, value)
        }
        animator.start()
        // scale at which the icon background spans the item width
        val destScale: Float = (ViewUtils.getScreenWidth(context) - ViewUtils.dp2px(context, 60f)).toFloat() / ViewUtils.dp2px(context, 23f) + 1

        val scaleAnimator: ValueAnimator = if (check) {
            ValueAnimator.ofFloat(1f, destScale)
        } else {
            ValueAnimator.ofFloat(destScale, 1f)
        }
        scaleAnimator.duration = 300
        scaleAnimator.interpolator = CubicBezierInterpolators.create(CubicBezierInterpolators.Type.EASE)
        scaleAnimator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            view.scaleX = value
            view.scaleY = value
        }
        scaleAnimator.start()

        val colorAnimator = ValueAnimator.ofFloat(0f, 1f)
        colorAnimator.duration = 300
        colorAnimator.interpolator = CubicBezierInterpolators.create(CubicBezierInterpolators.Type.EASE)
        val evaluator = ArgbEvaluator()
        colorAnimator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            // Unchecking fades the text from the checked colour back to the normal text colour;
            // checking goes the other way.
            val color: Int = if (!check) {
                evaluator.evaluate(value, resources.getColor(R.color.general_color_bg_4_day_night), resources.getColor(R.color.general_color_text_1_day_night)) as Int
            } else {
                evaluator.evaluate(value, resources.getColor(R.color.general_color_text_1_day_night), resources.getColor(R.color.general_color_bg_4_day_night)) as Int
            }
            name.setTextColor(color)
        }
        colorAnimator.start()
        // All three animators have already started; they are then passed to the base class.
        addValueAnimator(animator)
        addValueAnimator(scaleAnimator)
        addValueAnimator(colorAnimator)
    }

    private fun observeViewModel() {
        // Observed with the fragment as lifecycle owner, so updates arrive only while it is
        // active.
        viewModel.profile.observe(this) { profile ->
            updateHeader(profile)
        }
    }

    private fun updateHeader(profile: InterestProfileObj?) {
        // A null profile sets both texts to null, which blanks the header.
        binding.tvTitle.text = profile?.title
        binding.tvDesc.text = profile?.description
    }
}
