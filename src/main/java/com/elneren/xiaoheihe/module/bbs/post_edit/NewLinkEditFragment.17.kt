package com.elneren.xiaoheihe.module.bbs.post_edit

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.data.bean.community.LinkTagsTopicsReportType
import com.elneren.data.bean.community.LinkTopicsReportObj
import com.elneren.hbcommon.analytics.RouterAnno
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.bean.KeyDescObj
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.hbutils.utils.HBToast
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.bean.bbs.LinkImageObj
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@RouterAnno(path = "/bbs/post")
class NewLinkEditFragment : BaseFragment(), View.OnClickListener, BbsUtils.BbsUtilsListener, EditorActionListener,
    ExpressionPanel.ExpressionPanelListener, ExpressionPanel.ExpressionPanelCallback, PostEditListener,
    PostEditAdapter.PostEditAdapterListener, PostSettingListener, AutoSaveListener, FeatureHost {
    private lateinit var imageView: ImageView
    private lateinit var viewGroup: ViewGroup
    private lateinit var containerGroup: ViewGroup
    private lateinit var e: LinearLayout
    private lateinit var firstMoreView: PostMoreView
    private lateinit var secondMoreView: PostMoreView
    private lateinit var thirdMoreView: PostMoreView
    private lateinit var fourthMoreView: PostMoreView
    private lateinit var extraView: View
    private lateinit var textView: TextView
    private lateinit var frameLayout: FrameLayout
    private lateinit var firstFormatView: PostFormatView
    private lateinit var secondFormatView: PostFormatView
    private lateinit var thirdFormatView: PostFormatView
    private var topicIndex: BBSTopicIndexObj? = null // 帖子的话题索引
    private var coroutineScope = CoroutineScope(Dispatchers.IO) // 协程作用域

    private val postPlanList = mutableListOf<KeyDescObj>()

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private val TAB_TITLE_RES_IDS: Array<Int> = arrayOf()
    }

    private fun onImagesPicked(paths: ArrayList<Uri>?, needScrollToWebViewBottom: Boolean) {
        // Boolean arguments reach the proxy as a byte, 1 or 0.
        if (PatchProxy.proxy(arrayOf<Any?>(paths, (if (needScrollToWebViewBottom) 1 else 0).toByte()), this, changeQuickRedirect, false, 38504, arrayOf<Class<*>>(
                ArrayList::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) return

        // A null or empty pick does nothing and launches no coroutine.
        if (!paths.isNullOrEmpty()) {
            coroutineScope.launch {
                try {
                    val imgPathList = ArrayList<LinkImageObj>()
                    val params = ArrayList<KeyDescObj>()
                    // Collects the editor params and the link images for the picked uris
                    coroutineScope {
                        paths.forEach { uri ->
                            val linkImageObj = LinkImageObj()
                            linkImageObj.url = uri.toString()
                            imgPathList.add(linkImageObj)
                            params.add(KeyDescObj().apply {
                                key = uri.toString()
                                desc = uri.toString()
                            })
                        }
                    }
                    // View calls must run on the main thread. The view is null once the fragment
                    // has no view, and then nothing happens.
                    withContext(Dispatchers.Main) {
                        view?.requestLayout()
                    }
                    // Both lists are sorted by the same uri string, so entries line up by index.
                    // The order is by string, not pick order.
                    params.sortBy { it.key }
                    imgPathList.sortBy { it.url }
                    hbWebEditorWrapper.setImages(params)
                    applyLinkImages(imgPathList, false)
                    if (needScrollToWebViewBottom) {
                        hbWebEditorWrapper.scrollToBottom()
                    }
                } catch (ex: Throwable) {
                    val errorMsg = "${getString(R.string.fail)}: ${ex.message}"
                    HBToast.show(errorMsg)
                }
            }
        }
    }

    private val linkTopicsReportObjs = ArrayList<LinkTopicsReportObj>()

    private fun mergeTopicReports(topics: List<BBSTopicObj>?, repType: LinkTagsTopicsReportType) {
        // When the patch proxy reports the call as supported, the whole body is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(topics, repType), this, changeQuickRedirect, false, 38473, arrayOf<Class<*>>(
                List::class.java, LinkTagsTopicsReportType::class.java), Void.TYPE).isSupported) return

        val existingTopicIds = linkTopicsReportObjs.mapNotNull { it.topic_id }.toSet()
        val newTopicIds = topics?.mapNotNull { it.topic_id }?.toSet() ?: emptySet()

        // Drops every report whose topic is absent from the new list. Null topics empties the
        // list, and reports with a null topic_id are always removed.
        linkTopicsReportObjs.removeAll { it.topic_id !in newTopicIds }

        topics?.forEach {
            // Checked against the ids from before the removal, so a kept topic keeps its original
            // report type. Existing {1,2} and new {2,3} keep 2 unchanged, drop 1 and add 3 with
            // repType.
            if (it.topic_id !in existingTopicIds) {
                linkTopicsReportObjs.add(LinkTopicsReportObj(it.topic_id, repType.reportType.toString()))
            }
        }
    }

}
