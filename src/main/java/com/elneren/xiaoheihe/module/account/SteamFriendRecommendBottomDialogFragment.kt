/*
 * Shows a bottom sheet of recommended friends taken from the fragment arguments, lets the user
 * pick some, and sends them one batch friend request. createInstance stores the list as a
 * Serializable argument. onViewCreated sizes the sheet, copies the list into friendItems, and
 * wires up the RecyclerView adapter and the bottom bar, which share friendItems and isSubmitting.
 * When the selection changes in the adapter, it calls refreshBottomBarState, which keeps the
 * select-all checkbox and the confirm button in step. Confirm sends a comma-joined id string;
 * success shows a toast and dismisses, while an error re-enables the button.
 */
package com.elneren.xiaoheihe.module.account

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.databinding.SteamFriendRecommendDialogBinding
import com.elneren.data.bean.chat.AddFriendSource
import com.elneren.data.bean.chat.RecommendSteamFriendListObj
import com.elneren.xiaoheihe.aspect.EventLogManager
import com.elneren.hbcommon.base.swipeback.SwipeBackBottomSheetDialogFragment
import com.elneren.xiaoheihe.module.common.component.bottombutton.BottomButtonLeftItemView
import com.elneren.xiaoheihe.bean.Result
import com.elneren.hbutils.utils.DrawableUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class SteamFriendRecommendBottomDialogFragment : SwipeBackBottomSheetDialogFragment() {
    /**
     * Backing field for the view binding. It is cleared in onDestroyView so the fragment does not
     * keep the destroyed view hierarchy.
     */
    private var _binding: SteamFriendRecommendDialogBinding? = null
    private lateinit var adapter: FriendRecommendAdapter
    /**
     * The adapter gets this same list, and submitBatchAddFriend later reads isSelected from these
     * entries to build the request.
     */
    private val friendItems = ArrayList<SelectableFriend>()
    /**
     * Blocks a second submission, and keeps the confirm button disabled while a request is in
     * flight.
     */
    private var isSubmitting = false

    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView.
     */
    private val binding: SteamFriendRecommendDialogBinding
        get() = _binding ?: error("Required value was null.")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SteamFriendRecommendDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adjustDialogHeight()
        initBackground()

        binding.tvTitle.text = getString(R.string.steam_friend_recommend_title)
        binding.tvSubtitle.text = getString(R.string.steam_friend_recommend_subtitle)

        // Order matters here. initData fills friendItems before the adapter receives the list.
        // initRecyclerView creates the lateinit adapter before initBottomButton calls
        // refreshBottomBarState, which reads it and would otherwise throw
        // UninitializedPropertyAccessException.
        initData()
        initRecyclerView()
        initBottomButton()
        initCloseButton()
        FriendRecommendListHolder.recyclerView = binding.rvFriends
        logPageView()
    }

    private fun initBackground() {
        val topColor = ContextCompat.getColor(requireContext(), R.color.color_bg_surface_day_night)
        // The gradient runs top to bottom from color 0, which is fully transparent, to the surface
        // color, with zero corner radii.
        binding.vBottomMask.background = DrawableUtils.createGradientDrawable(
            requireContext(),
            0,
            topColor,
            GradientDrawable.Orientation.TOP_BOTTOM,
            floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        )
    }

    private fun initData() {
        // A missing argument, or one of the wrong type, becomes null and leaves the list empty.
        // Clearing first stops duplicates if the view is created again.
        val recommendData = arguments?.getSerializable(ARG_DATA) as? RecommendSteamFriendListObj
        friendItems.clear()
        recommendData?.recommend_list?.forEach {
            friendItems.add(SelectableFriend(it, true))
        }
    }

    private fun initCloseButton() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    private fun adjustDialogHeight() {
        // For example, a 2000px screen gives a 1700px content height.
        val dialogHeight = (ViewUtils.getScreenHeight(requireContext()) * 0.85f).toInt()
        binding.vgContent.updateLayoutParams<FrameLayout.LayoutParams> {
            height = dialogHeight
        }
    }

    private fun initRecyclerView() {
        if (context == null) {
            return
        }
        binding.rvFriends.layoutManager = LinearLayoutManager(context)
        binding.rvFriends.itemAnimator = null
        binding.rvFriends.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateScrollShadow()
                }
            }
        )
        // The guard stops a second divider from being stacked on the same RecyclerView.
        if (binding.rvFriends.itemDecorationCount == 0) {
            binding.rvFriends.addItemDecoration(DividerItemDecoration())
        }
        adapter = FriendRecommendAdapter(requireContext(), friendItems) {
            refreshBottomBarState()
        }
        binding.rvFriends.adapter = adapter
        // Posting defers the check until after the first layout, when canScrollVertically reflects
        // the real content height.
        binding.rvFriends.post {
            updateScrollShadow()
        }
    }

    /**
     * This is an inner class so it can read the enclosing fragment's resources.
     */
    inner class DividerItemDecoration : RecyclerView.ItemDecoration() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = resources.getColor(R.color.color_border_default_day_night)
        }
        private val dividerHeight = resources.getDimensionPixelSize(R.dimen.divider_height)

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val itemCount = parent.adapter?.itemCount ?: 0
            // With zero or one item there is nothing to separate.
            if (itemCount <= 1) {
                return
            }
            // Draw a divider under every item except the last one
            for (index in 0 until parent.childCount) {
                val child = parent.getChildAt(index)
                val position = parent.getChildAdapterPosition(child)
                // With itemCount 5, positions 0–3 get a divider and 4 is skipped. Children without
                // an adapter position, such as views being removed, are skipped too.
                if (position == RecyclerView.NO_POSITION || position >= itemCount - 1) {
                    continue
                }
                val left = child.left + child.paddingLeft
                val right = child.right - child.paddingRight
                // The divider is drawn inside the child's bounds, covering its bottom
                // dividerHeight pixels, so no extra spacing is needed.
                canvas.drawRect(
                    left.toFloat(),
                    (child.bottom - dividerHeight).toFloat(),
                    right.toFloat(),
                    child.bottom.toFloat(),
                    paint
                )
            }
        }
    }

    private fun initBottomButton() {
        binding.bottomBar.setShowLeftButton(false)
        binding.bottomBar.setShowCheckbox(true)
        binding.bottomBar.setCheckboxText(getString(R.string.steam_friend_recommend_select_all))
        binding.bottomBar.setRightText(getString(R.string.steam_friend_recommend_confirm))
        binding.bottomBar.setCheckboxListener(object : BottomButtonLeftItemView.OnCheckboxListener {
            override fun onCheckedChange(isChecked: Boolean) {
                adapter.setAllSelected(isChecked)
            }
        })
        binding.bottomBar.setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                submitBatchAddFriend()
            }
        })
        refreshBottomBarState()
    }

    private fun refreshBottomBarState() {
        val isAllSelected = adapter.isAllSelected()
        // Comparing first avoids calling setChecked when the checkbox already shows the right
        // state.
        if (binding.bottomBar.isChecked() != isAllSelected) {
            binding.bottomBar.setChecked(isAllSelected, false)
        }
        // The button is enabled only when at least one friend is selected and no request is
        // pending.
        binding.bottomBar.setRightButtonEnabled(adapter.selectedCount() > 0 && !isSubmitting)
    }

    private fun logPageView() {
        EventLogManager.logEvent(
            "3",
            "/bbs/app/follow/steam_follow_recommend",
            null,
            null
        )
    }

    @SuppressLint("AutoDispose")
    private fun submitBatchAddFriend() {
        // Example: selected entries with user_id "a", null and "b" give "a,b". Entries with a null
        // or empty id are dropped.
        val selectedFriends = friendItems
            .filter { it.isSelected }
            .filter { !it.friend.user_id.isNullOrEmpty() }
        val selectedIds = selectedFriends.joinToString(",") { it.friend.user_id ?: "" }
        // Returns when nothing valid is selected or a request is already running.
        if (selectedIds.isEmpty() || isSubmitting) {
            return
        }
        EventLogManager.logEvent(
            "4",
            "/bbs/app/follow/steam_follow_recommend/add_click",
            null,
            null
        )
        // The flag is set and the bar refreshed before the request starts, so the confirm button
        // is disabled right away.
        isSubmitting = true
        refreshBottomBarState()
        // The request runs on the io scheduler and delivers its result on the Android main thread.
        addDisposable(
            com.elneren.xiaoheihe.network.ApiClient.getApi()
                .batchAddFriends(selectedIds, AddFriendSource.FRIEND_LIST_ADD_STEAM_FRIEND.sourceCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(
                object : com.elneren.xiaoheihe.network.ResultObserver<Result<Any?>>() {
                    override fun onNext(result: Result<Any?>) {
                        if (!isActive) {
                            return
                        }
                        // isSubmitting is not reset on success because the sheet is dismissed.
                        ToastUtils.show(R.string.has_sent_friend_request)
                        dismiss()
                    }

                    override fun onError(e: Throwable) {
                        // On failure, the flag is cleared and the button re-enabled so the user
                        // can retry. super.onError then passes the error on to the base observer.
                        if (isActive) {
                            isSubmitting = false
                            refreshBottomBarState()
                        }
                        super.onError(e)
                    }
                }
            )
        )
    }

    // The bottom mask is shown only while the list can still scroll down
    private fun updateScrollShadow() {
        // Direction 1 means downward. The result is false once the last item is fully in view.
        val canScrollDown = binding.rvFriends.canScrollVertically(1)
        binding.vBottomMask.isVisible = canScrollDown
    }

    companion object {
        const val TAG = "SteamFriendRecommendBottomDialogFragmentV2"
        private const val ARG_DATA = "arg_data"

        @JvmStatic
        fun createInstance(
            data: RecommendSteamFriendListObj
        ): SteamFriendRecommendBottomDialogFragment {
            // The data travels in the arguments Bundle, which initData reads back under ARG_DATA.
            return SteamFriendRecommendBottomDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_DATA, data)
                }
            }
        }
    }
}
