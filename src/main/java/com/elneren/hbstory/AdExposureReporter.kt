package com.elneren.hbstory

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.elneren.hbstory.bean.StoryPageItemInfoObj
import io.reactivex.disposables.Disposable

/** The requests the story player makes to its host: pages, user and item data, links, events. */
interface AdExposureReporter {
    fun getDisposable(): Disposable?

    fun loadStoryPage(params: StoryPageParams?, onSuccess: (StoryPageItemInfoObj) -> Unit, onError: (Throwable) -> Unit)

    fun requestUserInfo(userId: String?, source: String?, onSuccess: () -> Unit, onError: (Throwable) -> Unit)

    fun requestStoryDetail(itemId: String?, source: String?, onSuccess: () -> Unit, onError: (Throwable) -> Unit)

    fun requestFollow(userId: String?, action: String?, onSuccess: () -> Unit, onError: (Throwable) -> Unit)

    fun reportStoryEvent(
        itemId: String?,
        action: String?,
        eventName: String?,
        params: Map<String, String>?,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit,
    )

    fun openLinkWithId(context: Context, url: String?, id: String?, source: String?, onSuccess: () -> Unit, onError: (Throwable) -> Unit)

    fun openLink(context: Context, url: String?, source: String?, onSuccess: () -> Unit, onError: (Throwable) -> Unit)

    fun openUrl(context: Context, url: String?, source: String?, onSuccess: () -> Unit, onError: (Throwable) -> Unit)

    fun bindLifecycle(lifecycleOwner: LifecycleOwner)
}

/** Which story page to load. */
class StoryPageParams
