package com.elneren.feature.community.viewmodel

import com.elneren.data.model.community.CommunityLinkPostModel
import com.elneren.data.model.community.linkIdStr
import com.elneren.feature.community.usecase.FetchLinkPostDetailUseCase
import com.elneren.feature.community.viewmodel.event.UiEvent

/**
 * Applies one detail response to the view model. loadState always gets a new value, and isLoading
 * is cleared after either outcome.
 */
internal suspend fun LinkPostDetailVM.fetchLinkPostDetail(
    page: String,
    reload: String,
    sortFilter: String,
    ownerOnly: String,
    onlyCY: String,
    checkCommented: String,
    from: String,
) {
    // Only pages after the first continue from the last requested comment page
    val lastReqPageVal = if (page != "1") {
        linkPostModel?.commentSection?.commentConfig?.lastReqPageVal
    } else {
        null
    }
    fetchLinkPostDetailUseCase.fetchDetail(
        linkId,
        page,
        lastReqPageVal,
        requestFlag,
        requestSource,
        requestExtra,
        reload,
        requestTag,
        linkRecObj,
        sortFilter,
        ownerOnly,
        onlyCY,
        checkCommented
    ).onFailure {
        uiEventChannel.send(UiEvent.ShowError(it))
        // Deleted and blocked posts are reported through the error message
        isPostDeleted = it.message?.contains("删除") == true
        isBlocked = it.message?.contains("拉黑") == true
        isInvalidPost = it is FetchLinkPostDetailUseCase.InvalidPostException
        // The post is kept when a later comment page fails, so the next success keeps its preloaded thumbnails.
        if (page == "1") linkPostModel = null
        loadState.value = LinkPostDetailLoadState(requestFlag, linkPostModel, it, from)
    }.onSuccess { model ->
        isPostDeleted = false
        isBlocked = false
        isInvalidPost = false
        isLoaded = true
        val linkModel = model as? CommunityLinkPostModel
        // Keep the thumbnails already preloaded for the current post
        val contentSection = linkModel?.postContentSection?.copy(
            preloadThumbs = linkPostModel?.postContentSection?.preloadThumbs
        )
        linkPostModel = linkModel?.copy(postContentSection = contentSection)
        // An empty id in the response leaves the requested linkId unchanged.
        linkModel?.linkIdStr?.takeIf { it.isNotEmpty() }?.let { linkId = it }
        loadState.value = LinkPostDetailLoadState(requestFlag, linkPostModel, null, from)
    }

    isLoading = false
}
