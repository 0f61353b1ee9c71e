/*
 * Shows a recommended feed screen: a horizontal topic banner above a feed list with
 * pull-to-refresh, both driven by RecommendFeedsFlowViewModel state. State subscriptions are
 * registered in onCreate, but the adapters they write to exist only from onViewCreated until
 * onDestroyView. Each callback therefore reaches its adapter through a nullable reference and does
 * nothing while the view is absent. User actions from both adapters go back into the view model's
 * processActionIntent.
 */
package com.elneren.feature.feeds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.elneren.common.common.feat.TopicBannerHorizonAdapter
import com.elneren.data.model.community.TopicModel
import com.elneren.feature.feeds.databinding.FragmentFeedsFlowRecommendBinding
import com.elneren.feature.feeds.uistate.RecommendFeedsFlowUiState
import com.elneren.feature.feeds.viewmodel.RecommendFeedsFlowViewModel

class RecommendFeedsFlowFragment : Fragment(), MavericksView {

    private val viewModel: RecommendFeedsFlowViewModel by fragmentViewModel()

    /**
     * Non-null only between onCreateView and onDestroyView; the state callbacks and setup methods
     * read it through this window.
     */
    private var viewBinding: FragmentFeedsFlowRecommendBinding? = null

    private var topicBannerAdapter: TopicBannerHorizonAdapter? = null

    private var feedsFlowAdapter: FeedsFlowAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onEach(RecommendFeedsFlowUiState::uiStateType) { uiStateType ->
            feedsFlowAdapter?.updateUiStateType(uiStateType)
        }

        viewModel.onEach(RecommendFeedsFlowUiState::sideEffects) { sideEffects ->
            feedsFlowAdapter?.handleSideEffects(sideEffects)
        }

        viewModel.onEach(RecommendFeedsFlowUiState::feedsFlowList) { feedsFlowList ->
            feedsFlowAdapter?.setData(feedsFlowList)
        }

        // Banner items and banner visibility are handled together; when hasHideBannerOnEnter is
        // true the list is hidden but still receives the new items.
        viewModel.onEach(
            RecommendFeedsFlowUiState::feedsBannerModel,
            RecommendFeedsFlowUiState::hasHideBannerOnEnter
        ) { feedsBannerModel, hasHideBannerOnEnter ->
            viewBinding?.headTopicList?.isVisible = !hasHideBannerOnEnter
            topicBannerAdapter?.submitList(
                feedsBannerModel,
                object : DiffUtil.ItemCallback<TopicModel>() {
                    // Rows are matched by topicId, so a topic whose other fields change counts as
                    // the same row with changed contents, and contents are compared with equals.
                    override fun areItemsTheSame(oldItem: TopicModel, newItem: TopicModel): Boolean =
                        oldItem.topicId == newItem.topicId

                    override fun areContentsTheSame(oldItem: TopicModel, newItem: TopicModel): Boolean =
                        oldItem == newItem
                }
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentFeedsFlowRecommendBinding.inflate(inflater, container, false)
        viewBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding is assigned in onCreateView just before this runs; returning here skips adapter
        // setup if it is missing.
        val binding = viewBinding ?: return
        initBannerView(binding)
        initFeedsFlowRv(binding)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        topicBannerAdapter = null
        feedsFlowAdapter = null
        // Clearing these drops the references to the destroyed view and its adapters, so a state
        // update arriving before the next onCreateView finds null and is skipped.
        viewBinding = null
    }

    private fun initBannerView(binding: FragmentFeedsFlowRecommendBinding) {
        topicBannerAdapter = TopicBannerHorizonAdapter(::onTopicBannerIntentEvent).also {
            binding.headTopicList.adapter = it
        }
    }

    private fun initFeedsFlowRv(binding: FragmentFeedsFlowRecommendBinding) {
        // Feed rows report their actions directly to the view model, which answers through the
        // state fields observed in onCreate.
        feedsFlowAdapter = FeedsFlowAdapter(viewModel::processActionIntent).also {
            binding.rvFeeds.adapter = it
        }
        val swipeRefreshLayout = binding.swipeRefreshLayout
        // Runs once, after the next layout pass of the list.
        binding.rvFeeds.doOnNextLayout {
            swipeRefreshLayout.setPrimaryColorsId(R.color.general_color_stroke_3_day_night)
        }
    }

    private fun onTopicBannerIntentEvent(intentEvent: TopicBannerHorizonAdapter.IntentEvent) {
        viewModel.processActionIntent(intentEvent)
    }

    // State is rendered through the onEach subscriptions registered in onCreate.
    override fun invalidate() = Unit
}
