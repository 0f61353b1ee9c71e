/*
 * Shows a story post's comment list, optionally preceded by the post's link content, inside one
 * consecutive scroller. Arguments set the mode before the base view is installed, and the
 * link-info header and its renderer exist only in link-content mode. UI state from the view model
 * drives binding, measuring and the bottom bar. Scroll changes switch the story's swipe on or off
 * and update which sections count as shown. Initial data comes from the story's preload cache when
 * it holds the post, otherwise from a link-tree request.
 */
package com.elneren.xiaoheihe.module.story.comment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.elneren.xiaoheihe.module.story.comment.annotations.PageEntry
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.elneren.data.model.community.getAuthorIdStr
import com.elneren.feature.community.viewmodel.LinkPostDetailUiState
import com.elneren.feature.community.viewmodel.LinkPostDetailVM
import com.elneren.feature.community.viewmodel.getNetId
import com.elneren.hbstory.IStoryContext
import com.elneren.hbstory.StoryContext
import com.elneren.hbstory.StoryInteractor
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.module.bbs.concept.ConceptLinkContentRender
import com.elneren.xiaoheihe.module.bbs.concept.ConceptLinkContentRenderV2
import com.elneren.xiaoheihe.module.story.comment.config.AbConfig
import com.elneren.xiaoheihe.databinding.LayoutLinkInfoBinding
import kotlinx.coroutines.launch

/**
 * story 评论 Fragment
 */
@PageEntry
class StoryPostCommentFragmentV2 : StoryCommentFragment(), IStoryCommentView {

    private val linkPostDetailVM: LinkPostDetailVM by viewModels<LinkPostDetailVM>()

    private var position: Int = 0
    private var showLinkContent: Boolean = false
    private var linkId: String? = null

    private lateinit var linkInfoBinding: LayoutLinkInfoBinding
    /**
     * Non-null only in link-content mode, from setupLinkInfoView until onDestroyView releases it,
     * so every use goes through a safe call.
     */
    private var linkContentRenderer: ConceptLinkContentRenderV2? = null

    /**
     * Assigned in onAttach, which must run before any action click reaches this fragment.
     */
    private lateinit var fakeEditorInteract: IFakeEditorInteract

    /**
     * Holds the last scroll state reported by the scroller listener rather than an offset; -1
     * means no state has been seen yet.
     */
    private var scrollY: Int = -1
    private var preloadRequested: Boolean = false

    override fun installViews(view: View?) {
        // Runs first so that showLinkContent and linkId are set before the style, divider and
        // link-info setup below read them.
        readArguments()
        super.installViews(view)
        setPageStyle(
            if (showLinkContent) "page_style_video_content" else "page_style_video_comments",
        )
        binding.vDivTop.root.visibility =
            if (showLinkContent) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.refreshLayout.setEnableRefresh(false)
        setupLinkInfoView()
    }

    override fun onActionClicked(action: String?) {
        if ("comment".equals(action, true)) {
            // Unless the AB flag turns caching off, a non-blank draft is copied into the bottom
            // bar before the fake editor opens with the same draft.
            if (!AbConfig.getBoolean("improve_ab_testdisable_video_bottombar_cache", false)) {
                if (!getCommentDraft().isNullOrBlank()) {
                    getBottomBar().setCachedText(getCommentDraft())
                }
            }
            fakeEditorInteract.showFakeEditor(getCommentDraft())
        } else if ("share".equals(action, true)) {
            super.onActionClicked(action)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the host context; if neither implements the
        // interface, attaching fails at once.
        this.fakeEditorInteract = if (parentFragment is IFakeEditorInteract) {
            parentFragment as IFakeEditorInteract
        } else if (context is IFakeEditorInteract) {
            context
        } else {
            throw RuntimeException("StoryPostCommentFragmentV2's parent $parentFragment or $context must implement IFakeEditorInteract")
        }
    }

    override fun onDestroy() {
        if (showLinkContent) {
            onLinkContentDestroy()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The renderer belongs to the view, so it is released here and setupLinkInfoView builds a
        // new one when the view is recreated.
        linkContentRenderer?.release()
        linkContentRenderer = null
        super.onDestroyView()
    }

    override fun onDelete(commentId: String?, isSubCommentDelete: Boolean) {
        super.onDelete(commentId, isSubCommentDelete)
        val preloadViewModel = getStoryContext()?.obtainViewModel(StoryCommentPreloadViewModel::class.java)
        // Keeps the preload cache in step with the list; the last argument is true only when a
        // top-level comment was deleted.
        preloadViewModel?.deleteComment(linkId, commentId, !isSubCommentDelete)
    }

    override fun onFragmentHide() {
        super.onFragmentHide()
        if (showLinkContent) {
            onLinkContentHide()
        } else {
            onCommentsHide()
        }
    }

    override fun onFragmentShow() {
        super.onFragmentShow()
        if (showLinkContent) {
            pauseLinkContent()
        } else {
            onCommentsShow()
        }
    }

    override fun getViewModel(): LinkPostDetailVM {
        return linkPostDetailVM
    }

    override fun pauseLinkContent() {
        linkContentRenderer?.resumeVideo()
        linkContentRenderer?.checkVideoVisibility()
        super.pauseLinkContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeUiState()
        binding.refreshLayout.setEnableRefresh(false)
        binding.consecutiveScroller.setOnVerticalScrollChangeListener { v, y, oldY, state ->
            handleScrollChange(v, y, oldY, state, this.scrollY)
            this.scrollY = state
            // Swipe is turned off when the state equals 1 away from the top and back on whenever
            // the offset returns to 0. Because the check for 0 runs second, it wins when both
            // hold.
            if (state == 1 && y != 0) {
                getStoryContext()?.getInteractor()?.setSwipeEnabled(false)
            }
            if (y == 0) {
                getStoryContext()?.getInteractor()?.setSwipeEnabled(true)
            }
            refreshVisibility()
            reportExposure()
            linkContentRenderer?.checkVideoVisibility()
        }
        requestInitialLinkTree()
    }

    override fun onUiStateUpdated(
        state: LinkPostDetailUiState,
        isAdapterLoaded: Boolean,
    ) {
        super.onUiStateUpdated(state, isAdapterLoaded)
        // The base class still sees error states, but nothing below runs for them.
        if (state.error != null) {
            return
        }
        // The net id goes to the editor host only when it is present and not blank.
        state.getNetId()?.takeIf { it.isNotBlank() }?.let {
            fakeEditorInteract.updateNetId(it)
        }
        refreshContent()
        measureLinkInfo()
        getStoryHost()?.onDataLoaded()
    }

    override fun requestComments(
        loadLinkInfo: String?,
        pageNum: String?,
        sortType: String?,
        subCommentId: String?,
        subCommentPageNum: String?,
        hSrc: String?,
    ) {
        getViewModel().requestLinkTree(
            loadLinkInfo,
            pageNum,
            sortType,
            subCommentId,
            subCommentPageNum,
            hSrc = hSrc,
        )
    }

    override fun onAuthorStatusChanged(status: String?) {
        linkContentRenderer?.updateFollowStatus(status)
        super.onAuthorStatusChanged(status)
        // Nothing is sent to the story interactor unless the link model has an author id. Status
        // "1" or "3" becomes true in FollowStatus, and any other value becomes false.
        getViewModel().getLinkModel()?.getAuthorIdStr()?.let {
            getStoryContext()?.getInteractor()?.onFollowStatusChanged(
                StoryInteractor.FollowStatus(status == "1" || status == "3", it),
            )
        }
    }

    companion object {
        private const val ZERO_STR = "0"

        fun newInstance(
            position: Int,
            showLinkContent: Boolean,
            hSrc: String?,
            linkId: String?,
        ): StoryPostCommentFragmentV2 {
            // The argument keys must match the ones readArguments reads back.
            return StoryPostCommentFragmentV2().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                    putBoolean("show_link_content", showLinkContent)
                    putString("h_src", hSrc)
                    putString("link_id", linkId)
                }
            }
        }
    }

    private fun readArguments() {
        // Without arguments, the defaults stay in place: position 0, comments-only mode and a null
        // linkId.
        arguments?.apply {
            position = getInt("position")
            showLinkContent = getBoolean("show_link_content")
            linkId = getString("link_id")
        }
    }

    private fun setupLinkInfoView() {
        if (!showLinkContent) {
            return
        }
        // The header is inflated unattached and then added at index 0, so it scrolls ahead of the
        // comments. The cast below requires the fragment's context to be an AppCompatActivity.
        linkInfoBinding = LayoutLinkInfoBinding.inflate(mInflater, binding.consecutiveScroller, false)
        setLinkInfoView(linkInfoBinding.root)
        binding.consecutiveScroller.addView(
            linkInfoBinding.root, 0, ConsecutiveScrollerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        )
        binding.refreshLayout.setEnableRefresh(false)
        linkContentRenderer = ConceptLinkContentRenderV2(compositeDisposable, mContext as AppCompatActivity, linkInfoBinding.root)
    }

    private fun isLinkInfoVisible(): Boolean {
        // The binding exists only in link-content mode, so the initialization check must come
        // first.
        return ::linkInfoBinding.isInitialized && ViewUtils.isViewVisible(linkInfoBinding.root)
    }

    private fun observeUiState() {
        // Tied to the view lifecycle, so the observer is removed with the view. It always passes
        // false for isAdapterLoaded.
        getViewModel().getUiStateLiveData().observe(viewLifecycleOwner) { state ->
            onUiStateUpdated(state, false)
        }
    }

    private fun refreshContent() {
        // Binds the model first so that the actions, page style and bottom bar are updated against
        // the current link data.
        bindLinkModel()
        updateActionsVisibility()
        updatePageStyle()
        updateBottomBar()
    }

    private fun bindLinkModel() {
        // With no link model loaded yet, neither the callback nor the data is bound. Of the
        // callbacks, only the comment click does anything: it scrolls to the comments.
        val model = getViewModel().getLinkModel() ?: return
        linkContentRenderer?.setCallback(object : ConceptLinkContentRender.Callback {
            override fun onExpandClick() {
                // No-op.
            }

            override fun onShareClick() {
                // No-op.
            }

            override fun onFavorClick() {
                // No-op.
            }

            override fun onCommentClick() {
                scrollToComments()
            }
        })
        linkContentRenderer?.bindData(model)
    }

    private fun getStoryContext(): StoryContext? {
        // Looks at the parent fragment first, then the context, and returns null when neither
        // provides a story context, so callers chain safe calls.
        return if (parentFragment is IStoryContext) {
            (parentFragment as IStoryContext).getStoryContext()
        } else if (context is IStoryContext) {
            (context as IStoryContext).getStoryContext()
        } else {
            null
        }
    }

    private fun measureLinkInfo() {
        if (!showLinkContent) {
            return
        }
        if (!::linkInfoBinding.isInitialized) {
            return
        }
        // Posted so that it runs after layout, when the first child's measured height is known.
        // For example, a current height of 300 and a total of 1200 give progress 25. A total of 0
        // skips the progress update.
        linkInfoBinding.linkContentContainer.post {
            val child = linkInfoBinding.linkContentContainer.getChildAt(0) ?: return@post
            applyHeight(child.measuredHeight)
            scrollCommentsTo(linkInfoBinding.linkContentContainer.height)
            if (getTotalHeight() != 0) {
                val progress = (getCurrentHeight().toFloat() / getTotalHeight() * 100).toInt()
                setReadProgress(progress)
            }
        }
    }

    private fun refreshVisibility() {
        if (!showLinkContent || !::linkInfoBinding.isInitialized) {
            return
        }
        // Each section is marked hidden or shown according to its on-screen visibility, and its
        // matching hook is called on every scroll change, not only when that visibility flips.
        if (isLinkInfoVisible()) {
            setLinkContentHidden(false)
            pauseLinkContent()
        } else {
            setLinkContentHidden(true)
            onLinkContentHide()
        }
        if (isCommentsVisible()) {
            setCommentsHidden(false)
            onCommentsShow()
        } else {
            setCommentsHidden(true)
            onCommentsHide()
        }
    }

    private fun requestInitialLinkTree() {
        // Runs once per fragment instance; a recreated view does not request again unless the
        // earlier attempt was cancelled or failed, which resets the flag.
        if (preloadRequested) {
            return
        }
        preloadRequested = true
        // With no story context, the preload view model is null, the lookup below yields null, and
        // the data is requested from the network.
        val preloadViewModel = getStoryContext()?.obtainViewModel(StoryCommentPreloadViewModel::class.java)
        viewLifecycleOwner.lifecycleScope.launch {
            val preloaded = preloadViewModel?.getPreloadedPost(linkId)
            // A cached post is handed to the view model directly and no request is made.
            if (preloaded != null) {
                getViewModel().setPreloadedLink(preloaded, getHSrc())
            } else {
                // Requests the current page and sort type with no link-info flag and "0" for the
                // sub-comment id and page.
                requestComments(null, getCurrentPage().toString(), getSortType(), ZERO_STR, ZERO_STR, getHSrc())
            }
        }.invokeOnCompletion { cause ->
            if (cause != null) {
                preloadRequested = false
            }
        }
    }

}
