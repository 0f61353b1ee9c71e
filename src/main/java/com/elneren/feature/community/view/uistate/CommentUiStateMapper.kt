/*
 * Turns loaded comment floors into list UI state. map walks the blocks in order, emitting a toggle
 * item for each meaningless-comment block and a floor for each other block, then wraps the list in
 * a FallbackRenderer together with the paging flags. buildFloor derives the floor id, the
 * sub-comment list, the focus target and the load-more state. buildComment maps each root or
 * sub-comment to a CommentUiState, and buildKey gives every comment a list key. The object keeps
 * no state, so each result depends only on the arguments.
 */
package com.elneren.feature.community.view.uistate

import com.elneren.basebbs.bean.BBSCommentObj
import com.elneren.xiaoheihe.bean.bbs.BBSCommentsObj
import com.elneren.basebbs.domain.UserAttitudeTowardsComment
import com.elneren.data.model.community.MeaninglessCommentModel
import com.elneren.hbcommon.utils.isTrue
import com.elneren.xiaoheihe.utils.NumberUtils

internal object CommentUiStateMapper {
    /**
     * Output order follows commentFloors exactly. buildRecommendTag defaults to no tag, and
     * isPureMode only affects replyToUserId on root comments.
     */
    fun map(
        commentFloors: List<BBSCommentsObj>,
        isLoadMore: Boolean,
        fallbackCommentId: String? = null,
        isBigForum: Boolean,
        buildRecommendTag: (BBSCommentObj) -> RecommendTagUiState? = { null },
        isPureMode: Boolean = false
    ): FallbackRenderer {
        // Counts only floors that are actually emitted, so floorPosition has no gaps: for [floor
        // A, meaningless block, floor B], A gets 0 and B gets 1.
        var floorIndex = 0
        val blockItems = buildList {
            // blockIndex is the raw list position and is used only in the toggle key. That key
            // also embeds the expanded state, so flipping the toggle produces a new key.
            commentFloors.forEachIndexed { blockIndex, block ->
                when (block) {
                    is MeaninglessCommentModel -> {
                        // 无意义评论的折叠开关单独成项，不占用楼层序号。
                        add(
                            HbLogger(
                                key = "meaningless_toggle_${if (block.isExpanded) "expanded" else "collapsed"}_$blockIndex",
                                isExpanded = block.isExpanded
                            )
                        )
                    }
                    else -> {
                        // Passes floorIndex rather than blockIndex. A null result, from a block
                        // with no comments, is skipped without consuming a position.
                        buildFloor(
                            block = block,
                            blockIndex = floorIndex,
                            buildRecommendTag = buildRecommendTag,
                            isPureMode = isPureMode
                        )?.let {
                            add(it)
                            floorIndex++
                        }
                    }
                }
            }
        }
        return FallbackRenderer(
            items = blockItems,
            isLoadMore = isLoadMore,
            fallbackCommentId = fallbackCommentId,
            isBigForum = isBigForum
        )
    }

    /**
     * The block's first comment is the root, and every later comment is one of its visible
     * sub-comments.
     */
    private fun buildFloor(
        block: BBSCommentsObj,
        blockIndex: Int,
        buildRecommendTag: (BBSCommentObj) -> RecommendTagUiState?,
        isPureMode: Boolean
    ): FloorUiState? {
        // A null or empty comment list yields no floor.
        val rootComment = block.comment.orEmpty().firstOrNull() ?: return null
        // A blank or missing root id falls back to a position-based id. That id then flows into
        // every sub-comment's floorId and key.
        val floorId = rootComment.commentid?.takeIf { it.isNotBlank() } ?: "legacy_floor_$blockIndex"
        // Sub-comment indices start at 1, so index 0 stays reserved for the root in buildKey's
        // fallback hash.
        val loadedVisibleSubComments = block.comment
            .orEmpty()
            .drop(1)
            .mapIndexed { subIndex, comment ->
                buildComment(
                    comment = comment,
                    rootCommentId = floorId,
                    isRootComment = false,
                    index = subIndex + 1,
                    buildRecommendTag = buildRecommendTag,
                    isPureMode = isPureMode
                )
            }
        // Either the block flag or the root comment's own flag can mark more sub-comments as
        // pending.
        val hasMoreSubComments = block.isHasMoreSubComments || rootComment.hasMoreComment().isTrue()
        // Any loaded page of sub-comments counts as unfolded.
        val isUnfolded = block.subCommentLoadPageCnt > 0
        // The button appears only once the floor is unfolded and more sub-comments are visible
        // than the original count, with a negative original count treated as 0. For example,
        // original 2 with 5 visible after one page gives 5 > 2, so true. Before any page loads,
        // the page count of 0 keeps it false.
        val showLoadMoreButton = isUnfolded && loadedVisibleSubComments.size > block.originalSubCommentCnt.coerceAtLeast(0)
        // child_num is parsed from the root comment, not counted from the loaded list. The focus
        // search below also scans the root, so a floor whose later comments are all local focuses
        // the root.
        val displayChildNum = NumberUtils.parseInt(rootComment.child_num)
        // 从末尾找最后一条非本地评论作为聚焦目标
        val targetCommentId = block.comment.orEmpty()
            .asReversed()
            .firstOrNull { comment -> !comment.isIs_local }
            ?.commentid
            ?.takeIf { it.isNotBlank() }
            ?: floorId
        // 没有可展示的展开/加载状态时不生成子评论入口。
        return FloorUiState(
            key = "floor_$floorId",
            floorPosition = blockIndex,
            floorId = floorId,
            rootComment = buildComment(
                comment = rootComment,
                rootCommentId = floorId,
                isRootComment = true,
                index = 0,
                buildRecommendTag = buildRecommendTag,
                isPureMode = isPureMode
            ),
            subComments = loadedVisibleSubComments,
            subCommentItem = SubCommentItemState(
                key = "toggle_$floorId",
                floorId = floorId,
                focusCommentId = targetCommentId,
                displayChildNum = displayChildNum,
                isUnfolded = isUnfolded,
                hasMoreSubComments = hasMoreSubComments,
                isLoadingSubComments = block.isLoadingSubComments,
                showLoadMoreButton = showLoadMoreButton,
                showInlineLoading = hasMoreSubComments && showLoadMoreButton
            ).takeIf { item ->
                item.hasToggleState || item.showLoadMoreButton || item.showInlineLoading
            }
        )
    }

    /**
     * Serves both root and sub-comments, with isRootComment deciding which optional fields are
     * filled.
     */
    private fun buildComment(
        comment: BBSCommentObj,
        rootCommentId: String,
        isRootComment: Boolean,
        index: Int,
        buildRecommendTag: (BBSCommentObj) -> RecommendTagUiState?,
        isPureMode: Boolean
    ): CommentUiState {
        // is_support is compared with each attitude's flag, and any other value maps to NONE.
        val attitude = when (comment.is_support) {
            UserAttitudeTowardsComment.LIKE.flag -> UserAttitudeTowardsComment.LIKE
            UserAttitudeTowardsComment.DISLIKE.flag -> UserAttitudeTowardsComment.DISLIKE
            else -> UserAttitudeTowardsComment.NONE
        }
        // avatarUrl prefers avatar and falls back to avartar. buildRecommendTag runs for every
        // comment, but its result is kept only for roots. The three reply fields are set only on
        // sub-comments whose replyid differs from the floor id. replyToUserId is set only for a
        // root in pure mode with a non-blank user id.
        return CommentUiState(
            key = buildKey(
                rootCommentId = rootCommentId,
                commentId = comment.commentid,
                isRootComment = isRootComment,
                index = index,
                userId = comment.user?.userid,
                text = comment.text,
                createAt = comment.create_at,
                replyId = comment.replyid
            ),
            floorId = rootCommentId,
            commentId = comment.commentid.orEmpty(),
            userId = comment.user?.userid,
            userName = comment.user?.getUsername(false),
            showName = comment.user?.getUsername(true),
            avatarUrl = comment.user?.avatar ?: comment.user?.avartar,
            avatarDecoration = comment.user?.avatar_decoration,
            levelInfo = comment.user?.level_info,
            medal = comment.user?.medal,
            medals = comment.user?.medals,
            isLinkOwner = comment.is_link_owner.isTrue(),
            isTop = comment.top_comment.isTrue(),
            disableInteraction = comment.disable_interaction.isTrue(),
            text = comment.text,
            isCy = comment.is_cy.isTrue(),
            expanded = comment.isExpanded,
            up = NumberUtils.parseInt(comment.up),
            clientTime = comment.desc_extra,
            createAt = comment.create_at,
            ip = comment.ip_location,
            imgs = comment.imgs.orEmpty(),
            isAuthorAward = comment.is_author_award.isTrue(),
            isMeaningless = comment.is_meaningless.isTrue(),
            recommendTag = buildRecommendTag(comment).takeIf { isRootComment },
            replyToUserId = comment.user?.userid.takeIf { isRootComment && isPureMode && !it.isNullOrBlank() },
            replyToUserName = comment.replyuser?.username.takeIf { !isRootComment && comment.replyid != rootCommentId },
            replyCommentId = comment.replyuser?.userid.takeIf { !isRootComment && comment.replyid != rootCommentId },
            replyToPid = comment.replyid.takeIf { !isRootComment && comment.replyid != rootCommentId },
            adReportItem = comment.ad_report,
            userAttitudeTowardsComment = attitude
        )
    }

    // 有 commentid 时直接用作 key，否则以楼层 id、主/子评论和内容哈希拼出 key。
    private fun buildKey(
        rootCommentId: String,
        commentId: String?,
        isRootComment: Boolean,
        index: Int,
        userId: String?,
        text: String?,
        createAt: String?,
        replyId: String?
    ): String {
        // A non-blank commentid wins, so the same comment keeps its key regardless of its floor or
        // position.
        val identity = commentId
            ?.takeIf { it.isNotBlank() }
            ?.let { "comment_$it" }
        if (identity != null) return identity
        // The fallback hashes the joined fields, with nulls joined as "null". The index separates
        // otherwise identical siblings within one floor. Converting to unsigned keeps the hex free
        // of a minus sign, so a hash of -1 becomes "ffffffff".
        val semantic = listOf(userId, text, createAt, replyId, index)
            .joinToString("|")
            .hashCode()
            .toUInt()
            .toString(radix = 16)
        // The main/sub part separates a root from a sub-comment with the same hash. For example,
        // floor "legacy_floor_0" with that hash gives "comment_legacy_floor_0_sub_ffffffff".
        return "comment_${rootCommentId}_${if (isRootComment) "main" else "sub"}_$semantic"
    }
}
