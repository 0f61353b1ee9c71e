package com.elneren.common.common.share

import org.robolectric.RuntimeEnvironment
import com.elneren.data.bean.share.ActionObj
import com.elneren.data.model.common.ImageShareConfigModel
import com.elneren.data.model.common.ImageShareContentModel
import com.elneren.data.model.common.ImageShareModel
import com.elneren.data.model.community.PostShareContentModel
import com.elneren.data.model.community.PostShareModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sheet's app row: Douyin only for an image, and before WeChat moments unless the switch says otherwise. */
@RunWith(RobolectricTestRunner::class)
class ShareViewManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun names(model: com.elneren.data.model.share.IShareModel): List<String?> {
        val list = mutableListOf<ActionObj>()
        ShareViewManager.updateShareList(context, list, model)
        return list.map { it.name }
    }

    @Test
    fun douyinIsOfferedOnlyForAnImage() {
        val post = PostShareModel(PostShareContentModel("1", "https://www.share-app.example/post/1", "标题", "描述"))
        assertEquals(listOf("微信好友", "QQ", "QQ空间", "朋友圈"), names(post))

        val image = ImageShareModel(ImageShareContentModel("1", "/sdcard/a.jpg"), ImageShareConfigModel(), null)
        assertEquals(listOf("微信好友", "QQ", "抖音", "QQ空间", "朋友圈"), names(image))
    }
}
