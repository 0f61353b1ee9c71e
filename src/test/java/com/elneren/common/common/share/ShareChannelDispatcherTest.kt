package com.elneren.common.common.share

import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.elneren.common.common.di.FilterChannelManager
import com.elneren.common.common.share.local.LocalChannelHandler
import com.elneren.common.common.share.local.SaveToDeviceHandler
import com.elneren.data.model.community.PostShareContentModel
import com.elneren.data.model.community.PostShareModel
import com.elneren.data.model.share.IAction
import com.elneren.data.model.share.IForwardModel
import com.elneren.data.model.share.WebViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The share sheet's entries: an app share goes to its channel's SDK, an in-app entry to its local channel. */
@RunWith(RobolectricTestRunner::class)
class ShareChannelDispatcherTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aWeChatShareReachesTheSdkAndItsAnswerTheListener() {
        val dispatcher = ShareChannelDispatcher(FilterChannelManager(setOf(SaveToDeviceHandler(scope)), scope), scope)
        val post = PostShareModel(
            PostShareContentModel("1", "https://www.share-app.example/post/1", "标题", "描述"),
            shareListener = SimpleShareListener("link", null)
        )
        dispatcher.dispatchAction(activity, IAction.ShareAction.WEIXIN, post)
        idle()
        idle()
        // The Umeng stand-in has no WeChat: the share fails, and the listener says so.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLocalEntryGoesToTheFirstHandlerOfItsTag() {
        val handled = mutableListOf<String>()
        val copy = object : LocalChannelHandler {
            override val target = "Copy"
            override fun handle(context: Context, model: IForwardModel, action: IAction) {
                handled += (action as IAction.CopyAction).content
            }
        }
        val dispatcher = ShareChannelDispatcher(FilterChannelManager(setOf(SaveToDeviceHandler(scope)), scope), scope)
        dispatcher.addHandlers(listOf(copy))
        val page = WebViewModel("https://www.share-app.example/p")
        dispatcher.dispatchAction(activity, IAction.CopyAction("https://www.share-app.example/p", null, null), page)
        // A tag no handler takes is ignored.
        dispatcher.dispatchAction(activity, IAction.CustomAction("Nobody"), page)
        idle()
        assertEquals(listOf("https://www.share-app.example/p"), handled)
    }
}
