/*
 * Drives the detail screen of one link post. Constructor arguments restored from SavedStateHandle
 * fix the post id and sources, and a preloaded model may be taken from a binder. The post is kept
 * in two places: the mutable linkPostModel field, which the update helpers and the network
 * callbacks rewrite, and the PostDetailUiState LiveData, which is replaced only by
 * fetchLinkPostDetail, setCommentsRefresh and comboLinkPost. Network actions run in viewModelScope
 * and check the caller's activeChecker before touching state or UI. They then call viewStateSyncer
 * or onSuccess so the screen can redraw from the field. One-shot events such as errors, toasts and
 * forwarding go out through a buffered channel.
 */
package com.elneren.feature.community.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.elneren.basebbs.bean.BBSLinkRecObj
import com.elneren.common.common.share.ShareActionUtils
import com.elneren.common.common.usecase.ReportPostShareUseCase
import com.elneren.data.bean.community.LinkBatteryObj
import com.elneren.data.bean.community.UserFollowState
import com.elneren.data.bean.share.ActionObj
import com.elneren.data.model.community.CommentConfigModel
import com.elneren.data.model.community.CommunityLinkPostModel
import com.elneren.data.model.community.CommunityPostContentSectionModel
import com.elneren.data.model.community.LinkContentConfigModel
import com.elneren.data.model.community.PostCommentSectionModel
import com.elneren.data.model.community.PostInteractStatsModel
import com.elneren.data.model.community.PostVisibilitySettings
import com.elneren.data.model.community.getAuthorIdStr
import com.elneren.data.model.community.getLinkIdStr
import com.elneren.data.model.share.IAction
import com.elneren.feature.community.R
import com.elneren.feature.community.repository.LinkPostRepository
import com.elneren.feature.community.usecase.DeletePostUseCase
import com.elneren.feature.community.usecase.FetchLinkPostDetailUseCase
import com.elneren.feature.community.usecase.UpdatePostViewLimitUseCase
import com.elneren.hbcommon.analytics.ActionAnalytics
import com.elneren.xiaoheihe.aspect.EventLogManager
import com.elneren.hbcommon.base.BaseViewModel
import com.elneren.xiaoheihe.network.ApiException
import com.elneren.hbcommon.network.NetworkErrorHandler
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbcommon.utils.StringResUtils
import com.elneren.hbutils.bean.InProgressLargeObjHoldBinder
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.ixrilin.hblog.HBLog
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import com.elneren.feature.feeds.sideeffect.FeedsSideEffect
import com.elneren.feature.feeds.sideeffect.FeedsSideEffects
import com.elneren.feature.community.viewmodel.PostForwardEdit
import com.elneren.common.common.useraccount.UserAccountManager
import javax.inject.Inject

@HiltViewModel
class LinkPostDetailVM @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val userAccountManager: UserAccountManager,
    private val linkPostRepository: LinkPostRepository,
    private val deletePost: DeletePostUseCase,
    private val fetchPostDetail: FetchLinkPostDetailUseCase,
    private val updatePostViewLimit: UpdatePostViewLimitUseCase,
    private val reportPostShare: ReportPostShareUseCase,
) : BaseViewModel() {
    /**
     * Keys shared with whoever fills the SavedStateHandle; init reads each of them once. The
     * preload keys "link_post_model" and "link_post_model_from_preload" are written as literals in
     * init instead.
     */
    companion object {
        const val KEY_LINK_ID = "link_id"
        const val KEY_H_SRC = "h_src"
        const val KEY_COMMENT_ID = "comment_id"
        const val KEY_ROOT_COMMENT_ID = "root_comment_id"
        const val KEY_PARENT_SRC = "parent_src"
        const val KEY_REC_OBJ = "rec_obj"
    }
    /**
     * Starts as the restored argument and is replaced by updateLinkId or by a deeplink id passed
     * to fetchLinkPostDetail. Share reporting, combo and analytics use this value, while save,
     * like and tracking use the model's own id.
     */
    var linkId: String?
        private set
    val hSrc: String?
    val parentSrc: String?
    val rootCommentId: String?
    val commentId: String?
    private val recObj: BBSLinkRecObj?
    private val linkPostModelFromPreload: Boolean?

    var linkPostModel: CommunityLinkPostModel? = null
        private set

    /**
     * The next three flags are set only after a successful fetch, each true when the matching
     * deeplink argument was non-empty, and are read back through the getShow getters.
     */
    private var isDetailShown = false
    private var isBottomSheetShown = false
    private var isInteractShown = false
    /**
     * Set only through setLinkPostViewFlag. It is kept apart from interactStats.isSaved, which the
     * save and remove calls update.
     */
    private var isLinkPostSaved = false
    private var isCommentsFetched = false
    /**
     * True only until the first successful fetch, so only the first detail request asks the use
     * case to sync.
     */
    private var shouldSync = true
    /**
     * Holds the running like request so changePostLikeState can drop taps while one is still in
     * flight.
     */
    private var changeLikeJob: Job? = null

    private val _uiState: MutableLiveData<PostDetailUiState> = MutableLiveData()
    val uiState: LiveData<PostDetailUiState> = _uiState

    /**
     * BUFFERED lets send return at once until the buffer fills. receiveAsFlow hands each event to
     * a single collector, so an event is consumed once and is not replayed.
     */
    private val _effects = Channel<FeedsSideEffect>(Channel.BUFFERED)
    private val effects: Flow<FeedsSideEffect> = _effects.receiveAsFlow()

    init {
        linkId = savedStateHandle[KEY_LINK_ID]
        hSrc = savedStateHandle[KEY_H_SRC]
        parentSrc = savedStateHandle[KEY_PARENT_SRC]
        rootCommentId = savedStateHandle[KEY_ROOT_COMMENT_ID]
        commentId = savedStateHandle[KEY_COMMENT_ID]
        recObj = savedStateHandle[KEY_REC_OBJ]
        linkPostModelFromPreload = savedStateHandle["link_post_model_from_preload"]
        // The preloaded model is handed over through a binder that may already be dead
        linkPostModel = runCatching {
            val binder = savedStateHandle.get<InProgressLargeObjHoldBinder>("link_post_model")
            // A missing or dead binder yields null. A holdObj of another type makes the cast
            // throw; runCatching catches that, the failure is logged and the model stays null.
            if (binder == null || !binder.isBinderAlive) null else binder.holdObj as CommunityLinkPostModel
        }.onFailure {
            HBLog.warn("[AccelWorld-dbg][fastGetObjFromHoldBinder]\nthis: $savedStateHandle, key: link_post_model", it)
        }.getOrNull()
    }

    /**
     * Reads from uiState, not the field, so it is false before the first fetch or whenever any
     * link in the chain is null.
     */
    fun canShowInteractList(): Boolean {
        return uiState.value?.linkPostModel?.commentSection?.commentConfig?.showInteractList == true
    }

    /**
     * Hides by default when there is no state or author yet. The full variant also honours the
     * state's follow-hidden setting, which the lite variant skips.
     */
    fun shouldHideFollowButton(): Boolean = uiState.value?.authorInfo()?.let {
        when {
            userAccountManager.isCurrentUser(it.userid) -> true
            uiState.value.isFollowHidden() -> true
            UserFollowState.isInFollowing(it.follow_status) -> true
            else -> false
        }
    } ?: true

    fun shouldHideFollowButtonLite(): Boolean = uiState.value?.authorInfo()?.let {
        when {
            userAccountManager.isCurrentUser(it.userid) -> true
            UserFollowState.isInFollowing(it.follow_status) -> true
            else -> false
        }
    } ?: true

    /**
     * Duration is added only when positive, so 0 or a negative value leaves only link_id and
     * h_src, and each of those only when non-null.
     */
    fun buildEventParams(duration: Long) = JsonObject().apply {
        linkId?.let { addProperty("link_id", it) }
        hSrc?.let { addProperty("h_src", it) }
        if (duration > 0) {
            addProperty("duration", duration)
        }
    }

    /**
     * Picks the source tag from the content config. For example, followTipAfterInteraction true
     * with fromTip true gives "news_comment", and a missing config with fromTip false gives
     * "link".
     */
    fun getFollowTipSource(fromTip: Boolean): String {
        val showFollowTipAfterInteraction = linkPostModel?.postContentSection
            ?.linkContentConfig?.followTipAfterInteraction ?: false
        return if (showFollowTipAfterInteraction) {
            if (fromTip) "news_comment" else "news"
        } else {
            if (fromTip) "link_comment" else "link"
        }
    }

    fun getEffectsFlow(): Flow<FeedsSideEffect> = effects

    /**
     * Sums from the field. A model with 3 likes and 2 saves gives 5, and no model gives 0.
     */
    fun getLikeAndSaveCount(): Int {
        val stats = linkPostModel?.interactStats ?: return 0
        return stats.likeCnt + stats.saveCnt
    }

    val linkPostModelFromPreloadValue: Boolean?
        get() = linkPostModelFromPreload

    fun getShowDetail(): Boolean {
        return isDetailShown
    }

    fun getShowBottom(): Boolean {
        return isBottomSheetShown
    }

    fun getShowInteract(): Boolean {
        return isInteractShown
    }

    /**
     * fromTip true sets shouldRefresh false and vice versa. The first positional argument of the
     * state copy is forced to false. Nothing happens before state holds a model.
     */
    fun setCommentsRefresh(fromTip: Boolean) {
        val currentUiState = uiState.value ?: return
        val currentPostModel = currentUiState.linkPostModel ?: return
        val newCommentConfig = currentPostModel.commentSection?.commentConfig?.copy(
            shouldRefresh = !fromTip,
        )
        _uiState.value = currentUiState.copy(
            false,
            currentPostModel.copy(
                commentSection = currentPostModel.commentSection?.copy(
                    commentConfig = newCommentConfig,
                )
            ),
        )
    }

    /**
     * The id comes from the model, so a missing model only re-syncs the view and sends no request.
     */
    fun removeSavedPost(
        params: Map<String, String>,
        activeChecker: () -> Boolean,
        viewStateSyncer: () -> Unit,
        onSuccess: (saveCount: Int) -> Unit,
    ) {
        val linkId = linkPostModel?.getLinkIdStr()
        if (linkId == null) {
            HBLog.info("[LinkPostDetailVM][removeSavedPost] skip, because linkId is null")
            viewStateSyncer.invoke()
            return
        }
        viewModelScope.launch {
            runCatching {
                linkPostRepository.removeSavedLinkPost(linkId, hSrc, params)
            }.onFailure {
                // Callbacks are skipped when the caller is no longer active, but the result of the
                // request itself is not undone.
                if (!activeChecker.invoke()) return@launch
                NetworkErrorHandler.handle(it, true)
                viewStateSyncer.invoke()
            }.onSuccess {
                if (!activeChecker.invoke()) return@launch
                // The field is updated before the sync and callback so both see the new count, for
                // example saveCnt 4 becomes 3 and onSuccess receives 3.
                updateInteractStats { copy(isSaved = false, saveCnt = saveCnt - 1) }
                viewStateSyncer.invoke()
                onSuccess(linkPostModel?.interactStats?.saveCnt ?: 0)
                ToastUtils.show(StringResUtils.getString(R.string.cancel_collect_success))
            }
        }
    }

    /**
     * Uses the model's id. When no model exists the property is added with a null value.
     */
    fun trackCommentTab() {
        EventLogManager.reportEvent(
            "4",
            "/bbs/link/comment_tab",
            null,
            JsonObject().apply {
                addProperty("link_id", linkPostModel?.getLinkIdStr())
            }
        )
    }

    /**
     * Fire-and-forget. It uses the linkId field rather than the model's id.
     */
    fun reportLinkPostShare(recParams: Map<String, String>) {
        viewModelScope.launch {
            reportPostShare.reportPostShare(hSrc, linkId, recParams)
        }
    }

    /**
     * Reads the model from uiState and logs nothing before a fetch. It is also called from
     * comboLinkPost.
     */
    fun logCollectionAddedNotice(duration: Long?) {
        val model = uiState.value?.linkPostModel ?: return
        EventLogManager.reportEvent(
            "4",
            "/bbs/link/collection/added_notice",
            null,
            JsonObject().apply {
                addProperty("link_id", model.getLinkIdStr())
                addProperty("duration", duration)
            }
        )
    }

    fun logAwardSuccess(duration: Long?) {
        val model = uiState.value?.linkPostModel ?: return
        EventLogManager.reportEvent(
            "4",
            "/bbs/link/award/success",
            null,
            JsonObject().apply {
                addProperty("link_id", model.getLinkIdStr())
                addProperty("duration", duration)
            }
        )
    }

    /**
     * Mirrors removeSavedPost. folderId null is passed on as is. params is a mutable map because
     * h_src is written into it after success, so onSuccess receives it together with the new
     * count.
     */
    fun savePostIntoCollectionFolder(
        folderId: String? = null,
        params: MutableMap<String, String>,
        activeChecker: () -> Boolean,
        viewStateSyncer: () -> Unit,
        onSuccess: (saveCount: Int, linkId: String, params: Map<String, String>) -> Unit,
    ) {
        val linkId = linkPostModel?.getLinkIdStr()
        if (linkId == null) {
            HBLog.info("[LinkPostDetailVM][savePostIntoCollectionFolder] skip, because linkId is null")
            viewStateSyncer.invoke()
            return
        }
        viewModelScope.launch {
            runCatching {
                linkPostRepository.savePostIntoFolder(linkId, folderId, hSrc, params)
            }.onFailure {
                if (!activeChecker.invoke()) return@launch
                NetworkErrorHandler.handle(it, true)
                viewStateSyncer.invoke()
            }.onSuccess {
                if (!activeChecker.invoke()) return@launch
                // Example: saveCnt 7 becomes 8 and isSaved true before the view sync.
                updateInteractStats { copy(isSaved = true, saveCnt = saveCnt + 1) }
                viewStateSyncer.invoke()
                val saveCount = linkPostModel?.interactStats?.saveCnt ?: 0
                hSrc?.let { params["h_src"] = it }
                onSuccess(saveCount, linkId, params)
            }
        }
    }

    fun setLinkPostViewFlag(show: Boolean) {
        isLinkPostSaved = show
    }

    /**
     * The reducers below rewrite only the field and leave uiState alone. A missing section or
     * config starts from a default instance, but when the model itself is null the copy yields
     * null and the change is lost.
     */
    fun updateCommentConfig(reduceState: CommentConfigModel.() -> CommentConfigModel) {
        val oldCommentSection = linkPostModel?.commentSection ?: PostCommentSectionModel()
        val newCommentConfig = (oldCommentSection.commentConfig ?: CommentConfigModel())
            .reduceState()
        linkPostModel = linkPostModel?.copy(
            commentSection = oldCommentSection.copy(
                commentConfig = newCommentConfig,
            )
        )
    }

    fun updateContentConfig(reduceState: LinkContentConfigModel.() -> LinkContentConfigModel) {
        val oldContentSection = linkPostModel?.postContentSection
            ?: CommunityPostContentSectionModel()
        val newContentConfig = (oldContentSection.linkContentConfig
            ?: LinkContentConfigModel()).reduceState()
        linkPostModel = linkPostModel?.copy(
            postContentSection = oldContentSection.copy(
                linkContentConfig = newContentConfig,
            )
        )
    }

    /**
     * Changes the id in the field, in the model's metaInfo (the parsed number passes as the first
     * copy argument) and in SavedStateHandle. Writing it back lets a recreated ViewModel read the
     * new id in init.
     */
    fun updateLinkId(newLinkId: String) {
        this.linkId = newLinkId
        linkPostModel = linkPostModel?.let {
            it.copy(
                metaInfo = it.metaInfo.copy(NumberUtils.parseLong(newLinkId)),
            )
        }
        savedStateHandle[KEY_LINK_ID] = newLinkId
    }

    /**
     * Used by every network callback here to apply optimistic counts. It is a no-op when
     * linkPostModel is null.
     */
    fun updateInteractStats(reduceState: PostInteractStatsModel.() -> PostInteractStatsModel) {
        val newInteractStats = (linkPostModel?.interactStats ?: PostInteractStatsModel())
            .reduceState()
        linkPostModel = linkPostModel?.copy(
            interactStats = newInteractStats,
        )
    }

    /**
     * Passes the current model, which may be null, straight to the use case along with the
     * caller's activeChecker.
     */
    fun updateLinkPostViewLimit(
        targetPostViewLimit: PostVisibilitySettings,
        activeChecker: () -> Boolean,
    ) {
        viewModelScope.launch {
            updatePostViewLimit.updateViewLimit(
                linkPostModel,
                targetPostViewLimit,
                activeChecker,
            )
        }
    }

    /**
     * The model snapshot taken at launch is what the use case deletes. The success callback is
     * handed through untouched.
     */
    fun deleteLinkPost(
        activeChecker: () -> Boolean,
        onDeleteSuccess: () -> Unit,
    ) {
        viewModelScope.launch {
            deletePost.deletePost(linkPostModel, activeChecker, onDeleteSuccess)
        }
    }

    /**
     * Returns silently without a context or a logged-in user. The model is read inside the
     * coroutine and forwarding is dropped if it is still null.
     */
    fun forwardLinkPost(context: Context?) {
        if (context == null) return
        if (!userAccountManager.checkLogin(context)) return
        viewModelScope.launch {
            val model = linkPostModel
            if (model == null) {
                HBLog.info("[LinkPostDetailVM] skip forward post edit, because linkPostModel is null")
                return@launch
            }
            _effects.send(FeedsSideEffects.ForwardPost(PostForwardEdit(model)))
        }
    }

    /**
     * The analytics event (action "0") is sent before the request, so it is logged even when
     * unfollowing then fails.
     */
    fun cancelFollowUser(
        targetFollowStatus: String?,
        activeChecker: () -> Boolean,
        viewStateSyncer: () -> Unit,
        duration: Long?,
    ) {
        ActionAnalytics.report(
            "/bbs/app/follow", JsonObject().apply {
                addProperty("action", "0")
                addProperty("page", "link")
                addProperty("uid", linkPostModel?.getAuthorIdStr())
                addProperty("link_id", linkPostModel?.getLinkIdStr())
                addProperty("duration", duration)
            }
        )

        viewModelScope.launch {
            runCatching {
                linkPostRepository.cancelFollowPostAuthor(
                    linkPostModel?.getAuthorIdStr(),
                    hSrc,
                )
            }.onFailure {
                if (!activeChecker.invoke()) return@launch
                NetworkErrorHandler.handle(it, true)
                viewStateSyncer.invoke()
            }.onSuccess {
                if (!activeChecker.invoke()) return@launch
                // The server message is shown when present, otherwise a fixed fallback text.
                if (!StringUtils.isEmpty(it)) {
                    ToastUtils.show(it)
                } else {
                    ToastUtils.show("成功")
                }
                updateInteractStats { copy(followStatus = targetFollowStatus) }
                viewStateSyncer.invoke()
            }
        }
    }

    /**
     * Drops the call while an earlier like request is still running.
     */
    fun changePostLikeState(
        likeState: String?,
        params: Map<String, String>,
        activeChecker: () -> Boolean,
        viewStateSyncer: () -> Unit,
        onSuccess: (likeCount: Int) -> Unit,
    ) {
        if (changeLikeJob?.isActive == true) {
            return
        }
        val linkId = linkPostModel?.getLinkIdStr()
        if (linkId == null) {
            HBLog.info("[LinkPostDetailVM][changePostLikeState] skip, because linkId is null")
            return
        }
        // A "0" link id or like state means the like action is only synced locally
        if (linkId == "0" || likeState == "0") {
            viewStateSyncer.invoke()
            HBLog.info("[LinkPostDetailVM][changePostLikeState] skip net request, because linkAction is sync")
            return
        }
        // Any likeState other than "1" (including null) is sent as an unlike.
        val isLike = likeState == "1"
        changeLikeJob = viewModelScope.launch {
            runCatching {
                linkPostRepository.changeLinkPostLikeState(hSrc, linkId, isLike, params)
            }.onFailure {
                if (!activeChecker.invoke()) return@launch
                NetworkErrorHandler.handle(it, true)
                viewStateSyncer.invoke()
            }.onSuccess {
                if (!activeChecker.invoke()) return@launch
                // Example: likeCnt 10 with isLike true gives 11, which is passed to onSuccess. No
                // viewStateSyncer call happens on this path.
                updateInteractStats {
                    copy(isLiked = isLike, likeCnt = if (isLike) likeCnt + 1 else likeCnt - 1)
                }
                onSuccess(linkPostModel?.interactStats?.likeCnt ?: 0)
                if (!StringUtils.isEmpty(it)) {
                    ToastUtils.show(it)
                }
            }
        }
    }

    /**
     * Like cancelFollowUser, but the analytics action is "1", the page becomes link_tip when
     * fromTip, and link_id is taken from the field.
     */
    fun followUser(
        targetFollowStatus: String?,
        fromTip: Boolean,
        activeChecker: () -> Boolean,
        viewStateSyncer: () -> Unit,
        duration: Long?,
        errorHandler: ((ApiException) -> Unit)? = null,
    ) {
        ActionAnalytics.report(
            "/bbs/app/follow", JsonObject().apply {
                addProperty("action", "1")
                addProperty("page", if (fromTip) "link_tip" else "link")
                addProperty("uid", linkPostModel?.getAuthorIdStr())
                addProperty("link_id", linkId)
                addProperty("duration", duration)
            }
        )

        viewModelScope.launch {
            runCatching {
                linkPostRepository.followPostAuthor(linkPostModel?.getAuthorIdStr(), hSrc)
            }.onFailure {
                if (!activeChecker.invoke()) return@launch
                // An ApiException with a message goes only to errorHandler, so with no handler
                // nothing is shown. Other failures use the generic handler.
                if (it is ApiException && !StringUtils.isEmpty(it.message)) {
                    errorHandler?.invoke(it)
                } else {
                    NetworkErrorHandler.handle(it, true)
                }
                viewStateSyncer.invoke()
            }.onSuccess {
                if (!activeChecker.invoke()) return@launch
                if (!StringUtils.isEmpty(it)) {
                    ToastUtils.show(it)
                } else {
                    ToastUtils.show("成功")
                }
                updateInteractStats { copy(followStatus = targetFollowStatus) }
                viewStateSyncer.invoke()
            }
        }
    }

    /**
     * Optimistic combo. It logs both events, then bumps likes and saves by one and marks both done
     * in uiState before the request. Example: likeCnt 5 and saveCnt 2 become 6 and 3. Only uiState
     * changes here, not the field.
     */
    fun comboLinkPost(duration: Long?, charge: Boolean) {
        val currentUiState = uiState.value ?: return
        val previousPostModel = currentUiState.linkPostModel ?: return
        logAwardSuccess(duration)
        logCollectionAddedNotice(duration)
        val oldStats = previousPostModel.interactStats
        var newBattery = oldStats?.battery
        // Only a charge on someone else's post touches the battery. The count is parsed,
        // incremented and stored back as text, so "3" becomes "4", and charged is set.
        if (charge && !isSelf()) {
            newBattery = LinkBatteryObj().apply {
                setBalance(oldStats?.battery?.getBalance())
                setCount((NumberUtils.parseInt(oldStats?.battery?.getCount()) + 1).toString())
                setCharge_limits(oldStats?.battery?.getCharge_limits())
                setCharged(true)
            }
        }
        val updatedPostModel = previousPostModel.copy(
            interactStats = oldStats?.copy(
                likeCnt = oldStats.likeCnt + 1,
                saveCnt = oldStats.saveCnt + 1,
                isLiked = true,
                isSaved = true,
                battery = newBattery,
            ),
        )
        _uiState.value = currentUiState.copy(
            linkPostModel = updatedPostModel,
        )
        viewModelScope.launch {
            runCatching {
                linkPostRepository.comboCommunityPost(linkId, hSrc)
            }.onFailure {
                // On failure the error goes out as an effect and state returns to the snapshot
                // taken before the optimistic update.
                _effects.send(FeedsSideEffects.ShowError(it, false))
                _uiState.value = currentUiState.copy(
                    linkPostModel = previousPostModel.copy(
                        interactStats = oldStats
                    )
                )
            }.onSuccess {
                // The result is a pair. The second part is an optional toast, and the first
                // carries the max-charge flag and its message.
                if (!it.second.isNullOrEmpty()) {
                    _effects.send(FeedsSideEffects.ShowToast(it.second))
                }
                if (StringUtils.isTrue(it.first?.is_max_charge)) {
                    _effects.send(FeedsSideEffects.ShowToast(it.first?.msg))
                    // The charge did not go through, so the battery is rolled back
                    _uiState.value = currentUiState.copy(
                        linkPostModel = previousPostModel.copy(
                            interactStats = updatedPostModel.interactStats?.copy(
                                battery = oldStats?.battery,
                            ),
                        )
                    )
                }
            }
        }
    }

    /**
     * False until state holds a comment config that says otherwise.
     */
    fun hasMoreFloors(): Boolean {
        return uiState.value?.linkPostModel
            ?.commentSection
            ?.commentConfig
            ?.hasMoreFloors ?: false
    }

    /**
     * The deeplink id, when given, replaces the linkId field before the request. The other
     * deeplink values pass through to the use case, and the three tags also drive the shown flags
     * on success.
     */
    fun fetchLinkPostDetail(
        linkIdFromDeeplink: String? = null,
        commentTagFromDeeplink: String? = null,
        comboTagFromDeeplink: String? = null,
        scrollIndexFromDeeplink: String? = null,
        replyFloorFromDeeplink: String? = null,
        inputTextFromDeeplink: String? = null,
        deeplinkParams: String? = null
    ) {
        viewModelScope.launch {
            linkIdFromDeeplink?.let { linkId = it }
            runCatching {
                fetchPostDetail.fetch(
                    linkId,
                    hSrc,
                    commentTagFromDeeplink,
                    comboTagFromDeeplink,
                    scrollIndexFromDeeplink,
                    replyFloorFromDeeplink,
                    inputTextFromDeeplink,
                    deeplinkParams,
                    shouldSync,
                )
            }.onFailure {
                // A failed fetch leaves the field, flags and state untouched and shouldSync still
                // true, so a retry will sync again.
                _effects.send(FeedsSideEffects.ShowError(it, false))
            }.onSuccess { state ->
                shouldSync = false
                // The field is refreshed from the fetched state so later reducers and requests
                // work on the same model that uiState now shows.
                linkPostModel = state.linkPostModel
                isDetailShown = !commentTagFromDeeplink.isNullOrEmpty()
                isBottomSheetShown = !replyFloorFromDeeplink.isNullOrEmpty()
                isInteractShown = !comboTagFromDeeplink.isNullOrEmpty()
                isCommentsFetched = true
                _uiState.value = state
            }
        }
    }

    fun getRecObjValue(): BBSLinkRecObj? {
        return recObj
    }

    /**
     * Maps each configured action to an ActionObj of the protocol type. A missing config or list
     * gives an empty list.
     */
    fun getActionList(): List<ActionObj> = linkPostModel?.postContentSection
        ?.linkContentConfig?.linkActionList?.map {
            ShareActionUtils.toActionObj(it, IAction.ProtocolAction)
        } ?: emptyList()

    fun isSaved(): Boolean = isLinkPostSaved

    fun getIsCommentsLoaded(): Boolean = isCommentsFetched

    /**
     * Compares the author in uiState with the signed-in user id. comboLinkPost uses it to skip
     * battery charging on one's own post.
     */
    fun isSelf(): Boolean {
        return uiState.value?.authorInfo()?.userid == userAccountManager.getUserId()
    }
}
