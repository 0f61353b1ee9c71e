/*
 * Shows a three-column grid of topics that the user can check or uncheck, plus a title and
 * description, all driven by a view model shared with the host activity. Title and description
 * come from the topicResult LiveData, and the grid's items come from listStateFlow. Tapping a cell
 * asks the view model to toggle that position. The view model then emits a new state naming the
 * changed index, and the fragment rebinds only that cell. The adapter is built in initViews, which
 * has to run before the flow collector starts.
 */
package com.elneren.xiaoheihe.module.account

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.hbutils.utils.DrawableUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.torridor.ucropplus.util.CommonRecyclerViewAdapter
import com.elneren.xiaoheihe.databinding.InterestListBinding
import com.elneren.xiaoheihe.databinding.ItemInterestListBinding
import kotlinx.coroutines.launch

class InterestListFragment : BaseFragment() {

    companion object Factory {
        fun newInstance(): InterestListFragment {
            val args = Bundle()
            val fragment = InterestListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * activityViewModels gives this fragment the same view model instance as its host activity and
     * any sibling fragments.
     */
    private val viewModel: InterestInitVM by activityViewModels()
    private lateinit var binding: InterestListBinding
    private lateinit var groupAdapter: CommonRecyclerViewAdapter<BBSTopicObj>

    override fun installViews(rootView: View?) {
        binding = InterestListBinding.inflate(mInflater)
        setContentView(binding)
        binding.run {
            initViews()
        }
        // Runs after initViews because the collector writes to groupAdapter, a lateinit field that
        // initViews assigns.
        registerViewModelEvent()

    }

    private fun registerViewModelEvent() {
        viewModel.topicResult.observe(viewLifecycleOwner) {
            binding.titleText.text = it?.title
            binding.descText.text = it?.desc
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.listStateFlow.collect {
                    // Loading states are skipped, so the grid keeps showing the previous items
                    // until a finished state arrives.
                    if (!it.isLoading) {
                        groupAdapter.dataList = it.items
                        // -1 means the whole list changed
                        if (it.lastChange == -1) {
                            groupAdapter.notifyDataSetChanged()
                        } else {
                            // For example, lastChange 4 rebinds only the fifth cell.
                            groupAdapter.notifyItemChanged(it.lastChange)
                        }
                    }
                }
            }
        }
    }

    fun initViews() {
        // The adapter starts with the flow's current items, so the grid is filled before the
        // collector delivers its first state.
        groupAdapter = object : CommonRecyclerViewAdapter<BBSTopicObj>(viewModel.listStateFlow.value.items, R.layout.item_interest_list) {
            override fun bindViewHolder(holder: CommonViewHolder, data: BBSTopicObj, position: Int) {
                data.run {
                    val itemBinding = ItemInterestListBinding.bind(holder.itemView)
                    itemBinding.image.setCornerRadius(
                        ViewUtils.getCornerRadius(context, itemBinding.image)
                    )
                    val drawableDefault: Drawable =
                        DrawableUtils.createBackground(context, itemBinding.image, ViewUtils.dp2px(context, 46f))
                    ImageLoader.loadImage(
                        small_pic_url,
                        itemBinding.image,
                        drawableDefault
                    )
                    itemBinding.name.text = name
                    itemBinding.checkBox.isChecked = isChecked
                    // The checkbox does not take taps, so they reach the root's listener, and its
                    // checked state comes only from the data.
                    itemBinding.checkBox.isClickable = false
                    itemBinding.root.setOnClickListener {
                        // The position is captured when the cell is bound.
                        viewModel.toggleItem(position)
                    }
                }
            }

        }
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.adapter = groupAdapter
        // With no animator, notifyItemChanged swaps the cell without the default change
        // cross-fade.
        binding.recyclerView.itemAnimator = null
    }
}
