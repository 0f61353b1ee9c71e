/*
 * Turns a CommentListState into a flat Epoxy model list for the comment section. Each thread
 * becomes its main comment row, then its sub-comment rows, then an optional "more" row. Toggle
 * states become a meaningless-comment toggle row, and a no-more footer closes the list once paging
 * has ended. Thread rows receive the host listener, the list's threadKey and the thread's floorId.
 * After each build an interceptor records where each main comment landed, so
 * findAdapterPositionForFloor reflects only the latest build, and installTo attaches the adapter
 * to a RecyclerView.
 */
package com.elneren.feature.community.view

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.TypedEpoxyController
import com.elneren.feature.community.view.itemview.CommentItemViewModel_
import com.elneren.feature.community.view.itemview.CommentNoMoreFooterItemViewModel_
import com.elneren.feature.community.view.itemview.MeaninglessCommentToggleItemViewModel_
import com.elneren.feature.community.view.itemview.SubCommentItemViewModel_
import com.elneren.feature.community.view.itemview.SubCommentMoreItemViewModel_
import com.elneren.feature.community.view.uistate.CommentListState
import com.elneren.feature.community.view.uistate.CommentThreadState
import com.elneren.feature.community.view.uistate.MeaninglessCommentToggleState
import com.elneren.feature.community.view.comment.CommentActionListener
import com.elneren.feature.community.view.CommentItemDecoration

/**
 * @description: 评论区 EpoxyController
 */
class CommentSectionController(private val host: CommentActionListener) : TypedEpoxyController<CommentListState>() {

    /** 楼层唯一 key -> 对应的 main comment 在 EpoxyAdapter 中的位置，由 interceptor 维护 */
    private val floorPositionMap = HashMap<String, Int>()

    init {
        // Drops models whose id repeats one already added in the same build.
        setFilterDuplicates(true)
        addInterceptor { models ->
            floorPositionMap.clear()
            models.forEachIndexed { index, model ->
                if (model is CommentItemViewModel_) {
                    model.floorKey()?.let { floorPositionMap[it] = index }
                }
            }
        }
    }

    /**
     * A null items list adds no rows, but the footer check below still runs, so an empty list can
     * show only the footer.
     */
    override fun buildModels(data: CommentListState?) {
        data?.items?.forEach { item ->
            when (item) {
                is CommentThreadState -> {
                    // Zero sub-comments plus a non-null moreState still counts as having replies,
                    // so noSubComments becomes false.
                    val hasReplies = item.subComments.isNotEmpty() || item.moreState != null
                    val headerModel = CommentItemViewModel_()
                    headerModel.id(item.comment.id)
                    headerModel.comment(item.comment)
                    headerModel.threadKey(data.threadKey)
                    // Only the thread at position 0 is styled as the first floor.
                    headerModel.firstFloor(item.position == 0)
                    headerModel.noSubComments(!hasReplies)
                    headerModel.host(host)
                    headerModel.floorId(item.floorId)
                    add(headerModel)

                    item.subComments.forEachIndexed { index, sub ->
                        val isLast = index == item.subComments.lastIndex
                        val subModel = SubCommentItemViewModel_()
                        subModel.id(sub.id)
                        subModel.comment(sub)
                        subModel.threadKey(data.threadKey)
                        subModel.firstReply(index == 0)
                        // Only the last reply draws the divider, and only when no "more" row
                        // follows, because that row then draws it; e.g. three replies and no
                        // moreState put it on index 2.
                        subModel.showDivider(isLast && item.moreState == null)
                        subModel.floorId(item.floorId)
                        subModel.host(host)
                        add(subModel)
                    }

                    item.moreState?.let { more ->
                        val moreModel = SubCommentMoreItemViewModel_()
                        moreModel.id(more.id)
                        moreModel.moreState(more)
                        moreModel.threadKey(data.threadKey)
                        // With no sub-comments, the "more" row sits directly under the main
                        // comment and takes the first-reply styling.
                        moreModel.firstReply(item.subComments.isEmpty())
                        moreModel.showDivider(true)
                        moreModel.floorId(item.floorId)
                        moreModel.host(host)
                        add(moreModel)
                    }
                }

                is MeaninglessCommentToggleState -> {
                    // The toggle row gets no threadKey or floorId, only its expanded state and the
                    // host.
                    val toggleModel = MeaninglessCommentToggleItemViewModel_()
                    toggleModel.id(item.id)
                    toggleModel.expanded(item.expanded)
                    toggleModel.host(host)
                    add(toggleModel)
                }
            }
        }

        // Null data builds no models at all, and the footer is added only when hasMore is false.
        if (data?.hasMore == false) {
            val footerModel = CommentNoMoreFooterItemViewModel_()
            // A fixed id, so each build has at most one footer and Epoxy can diff it across
            // builds.
            footerModel.id(PAGINATION_FOOTER_ID)
            footerModel.text(data.footer)
            add(footerModel)
        }
    }

    /** 根据楼层 key 反查主评论基础层里的 Epoxy adapter position */
    fun findAdapterPositionForFloor(floorKey: String?): Int? =
        floorKey?.let { floorPositionMap[it] }

    /** 把评论列表接入 RecyclerView */
    fun installTo(recyclerView: RecyclerView) {
        recyclerView.adapter = adapter
        // Stops repeated installTo calls from stacking decorations; if the RecyclerView already
        // has any decoration, CommentItemDecoration is not added.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(CommentItemDecoration(recyclerView.context))
        }
    }

    private companion object {
        const val PAGINATION_FOOTER_ID = "comment_no_more_footer"
    }
}
