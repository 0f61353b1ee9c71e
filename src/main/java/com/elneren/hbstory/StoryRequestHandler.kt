/*
 * Implements AdExposureReporter with empty bodies. Every request, report, link-opening and
 * lifecycle-binding method returns without doing any work and never invokes its onSuccess or
 * onError callback.
 */
package com.elneren.hbstory

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.elneren.hbstory.bean.StoryPageItemInfoObj

/**
 * 故事请求处理器
 * 实现 AdExposureReporter 接口
 */
class StoryRequestHandler : AdExposureReporter {
    /**
     * The only state is this RxJava disposable, and nothing here assigns it, so getDisposable
     * returns null.
     */
    private var disposable: io.reactivex.disposables.Disposable? = null

    override fun getDisposable() = disposable

    /**
     * Callers waiting for a page result get no callback, so any loading state they set has to be
     * cleared elsewhere.
     */
    override fun loadStoryPage(
        params: StoryPageParams?,
        onSuccess: (StoryPageItemInfoObj) -> Unit,
        onError: (Throwable) -> Unit
    ) {
    }

    override fun requestUserInfo(
        userId: String?,
        source: String?,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
    }

    override fun requestStoryDetail(
        itemId: String?,
        source: String?,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
    }

    override fun requestFollow(
        userId: String?,
        action: String?,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
    }

    override fun reportStoryEvent(
        itemId: String?,
        action: String?,
        eventName: String?,
        params: Map<String, String>?,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
    }

    /**
     * openLinkWithId, openLink and openUrl take a Context but never use it, and they start no
     * screen.
     */
    override fun openLinkWithId(
        context: Context,
        url: String?,
        id: String?,
        source: String?,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
    }

    override fun openLink(
        context: Context,
        url: String?,
        source: String?,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
    }

    override fun openUrl(
        context: Context,
        url: String?,
        source: String?,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
    }

    /**
     * The lifecycle owner is ignored, so nothing is disposed when that lifecycle ends.
     */
    override fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
    }
}
