package com.elneren.xiaoheihe.module.bbs.post_edit

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.data.bean.community.LinkTopicsReportObj
import com.elneren.hbcommon.analytics.Router
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.bean.KeyDescObj
import com.elneren.hbcommon.component.IxriLinPopupMenu
import com.elneren.hbcommon.network.HttpObserver
import com.elneren.hbcommon.utils.ListUtils
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.hbutils.bean.Result
import com.elneren.mediaselector.lib.utils.MediaSelectorUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.bean.bbs.ChatGroupCardObj
import com.elneren.xiaoheihe.module.account.component.SettingItemView
import com.elneren.xiaoheihe.module.bbs.BBSTopicCache
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.utils.AppStrings
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.HashMap

@Router(path = "/bbs/post")
class NewLinkEditFragment : BaseFragment(), View.OnClickListener, BbsUtils.Listener, EditorActionListener,
        ExpressionPanel.Listener, ExpressionPanel.Callback, PostEditListener, PostEditAdapter.Listener,
        PostSettingListener, AutoSaveListener, FeatureHost {

    companion object {
        const val REQUEST_CODE = 100
        /**
         * This lives in the companion, so its value is shared by every instance of this fragment
         * and outlives any one of them.
         */
        private var lastInputText: String? = null
        const val TIME_UNIT_MS = 1000
        const val IMAGE_SIZE_DP = 125.0f

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val ARG_TAGS_OBJ = "tags_obj"
        const val ARG_SELECTED_POST_PLAN = "selected_post_plan"
        private lateinit var resourceIds: Array<Int>
    }

    private lateinit var siv_auth: SettingItemView
    private lateinit var siv_reprint_tips: SettingItemView

    private var canEditPostPlan: Boolean = false

    private var initialTopicId: String? = null
    private var originCompilationId: String? = null
    /**
     * Nullable, but it starts as an empty list, and the code below dereferences it with !!.
     */
    private var selectedTopics: ArrayList<BBSTopicObj>? = ArrayList()

    private var linkId: String? = null
    private var chatGroupCard: ChatGroupCardObj? = null

    private var startTime = 0L

    private lateinit var toolbarContainer: ViewGroup

    private lateinit var rootContainer: ViewGroup
    private lateinit var bottomContainer: ViewGroup
    private lateinit var moreView: PostMoreView

    private lateinit var formatViewC: PostFormatView
    private var schedulePostTimeMs = 0L
    private lateinit var ivPreviewImg: ImageView
    private lateinit var editorState: SuperOnBackPressed

    private var mediaSelectorHelper: MediaSelectorUtils.MediaSelectorHelper? = null
    private lateinit var emojiIcon: ImageView
    private lateinit var atIcon: ImageView

    private val linkTopicsReportObjs = ArrayList<LinkTopicsReportObj>()
    private val groupIdMap = HashMap<String, Long>()

    private val postClickListener = PostClick(this)
    private var articleAuth: String? = null
    private var articleReprintTips: String? = null
    private var linkUrl: String? = null
    private var linkTitle: String? = null
    private var selectedFile: File? = null
    private val uriToUrlMap: MutableMap<Uri, String> = HashMap()
    private var articleTypeClickListener: View.OnClickListener

    /**
     * "forbidden" greys the view and removes its click listener but leaves isChecked as it was.
     * "active" checks it, and any other status, null included, unchecks it; both of those stay
     * clickable.
     */
    private fun bindFormatStatus(status: String?, formatView: PostFormatView) {
        if (PatchProxy.proxy(arrayOf<Any?>(status, formatView), this, changeQuickRedirect, false, 38424,
                arrayOf<Class<*>>(String::class.java, PostFormatView::class.java), Void.TYPE).isSupported) return
        when (status) {
            "forbidden" -> {
                formatView.setColor(mContext.getColor(R.color.general_color_text_4_day_night))
                formatView.setOnClickListener(null)
            }
            "active" -> {
                formatView.isChecked = true
                formatView.setOnClickListener(articleTypeClickListener)
            }
            else -> {
                formatView.isChecked = false
                formatView.setOnClickListener(articleTypeClickListener)
            }
        }
    }

    /**
     * Returns null when selectedTopics is null or empty; otherwise the topic ids are joined with
     * commas in list order, so topics 12 and 34 give "12,34".
     */
    private fun joinTopicIds(): String? {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 38471,
            emptyArray<Class<*>>(), String::class.java)
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped.
        if (result.isSupported) {
            return result.result as String?
        }
        if (ListUtils.isEmptyList(selectedTopics)) {
            return null
        }

        val sb = StringBuilder()
        for (i in selectedTopics!!.indices) {
            // The comma goes before every id but the first, so there is never a leading or
            // trailing comma.
            if (i != 0) {
                sb.append(",")
            }
            sb.append(selectedTopics!![i].topic_id)
        }
        return sb.toString()
    }

    private fun initAuthItem() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 38495, emptyArray<Class<*>>(), Void.TYPE).isSupported) return
        // Only "1" and "2" are known choices. Any other value, null included, shows the
        // not-selected text.
        val visible = "1" == articleAuth || "2" == articleAuth
        if (visible) {
            siv_auth.setRightDesc(AppStrings.getString(if ("1" == articleAuth) R.string.auth_granted else R.string.auth_denied))
        } else {
            siv_auth.setRightDesc(AppStrings.getString(R.string.not_selected))
        }
        // The menu is rebuilt on every click, so the checked item always matches the current
        // articleAuth. The not-selected item has no key and is checked only when articleAuth is
        // null, so an unknown value leaves no item checked.
        siv_auth.setOnClickListener(object : View.OnClickListener {
            private var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 38671, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return
                val list = ArrayList<KeyDescObj>()
                list.add(KeyDescObj().apply {
                    desc = getString(R.string.not_selected)
                    isChecked = articleAuth == null
                })
                list.add(KeyDescObj().apply {
                    desc = getString(R.string.auth_granted)
                    key = "1"
                    isChecked = "1" == articleAuth
                })
                list.add(KeyDescObj().apply {
                    desc = getString(R.string.auth_denied)
                    key = "2"
                    isChecked = "2" == articleAuth
                })
                val authMenu = IxriLinPopupMenu(viewContext, list).apply {
                    setOnItemClickListener(AuthChoiceListener(this@NewLinkEditFragment))
                }
                authMenu.show()
            }
        })
    }

    private fun initReprintTipsItem() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 38496, emptyArray<Class<*>>(), Void.TYPE).isSupported) return
        // Same rule as the auth item: only "1" and "2" get their own text, and everything else
        // reads as not selected.
        val visible = "1" == articleReprintTips || "2" == articleReprintTips
        if (visible) {
            siv_reprint_tips.setRightDesc(
                AppStrings.getString(
                    if ("1" == articleReprintTips) {
                        R.string.auth_tips_1
                    } else {
                        R.string.auth_tips_2
                    }
                )
            )
        } else {
            siv_reprint_tips.setRightDesc(AppStrings.getString(R.string.not_selected))
        }
        // Rebuilt on every click so the checked item follows articleReprintTips. As with auth, a
        // value other than null, "1" or "2" checks nothing.
        siv_reprint_tips.setOnClickListener(object : View.OnClickListener {
            private var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 38673, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) return

                val list = ArrayList<KeyDescObj>()
                list.add(KeyDescObj().apply {
                    desc = getString(R.string.not_selected)
                    isChecked = articleReprintTips == null
                })
                list.add(KeyDescObj().apply {
                    desc = getString(R.string.auth_tips_1)
                    key = "1"
                    isChecked = "1" == articleReprintTips
                })
                list.add(KeyDescObj().apply {
                    desc = getString(R.string.auth_tips_2)
                    key = "2"
                    isChecked = "2" == articleReprintTips
                })
                val linkMenu = IxriLinPopupMenu(viewContext, list).apply {
                    setOnItemClickListener(ReprintTipsChoiceListener(this@NewLinkEditFragment))
                }
                linkMenu.show()

            }
        })
    }

    /**
     * Fetch topic list data
     */
    @SuppressLint("AutoDispose")
    private fun loadTopicList(topicIds: String) {
        if (PatchProxy.proxy(arrayOf<Any>(topicIds), this, changeQuickRedirect, false, 38458, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        addDisposable(
            ApiClient.getService().getBBSTopicIndex("list", topicIds, "1", arguments?.getString("h_src") ?: "", null, linkId)
                .I5(Schedulers.d()).a4(AndroidSchedulers.mainThread())
                .J5(object : HttpObserver<Result<BBSTopicIndexObj>>() {
                    private var changeQuickRedirect: ChangeQuickRedirect? = null
                    override fun onError(e: Throwable) {
                        if (PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 38593, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) return
                        // Callbacks that arrive once the fragment is no longer active are dropped,
                        // and super is not called either.
                        if (!isActive()) return
                        super.onError(e)
                    }

                    override fun onComplete() {
                        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 38592, emptyArray<Class<*>>(), Void.TYPE).isSupported) return
                        if (!isActive()) return
                        super.onComplete()
                    }

                    override fun onNext(result: Result<BBSTopicIndexObj>) {
                        if (PatchProxy.proxy(arrayOf<Any>(result), this, changeQuickRedirect, false, 38594, arrayOf<Class<*>>(Result::class.java), Void.TYPE).isSupported) return
                        if (!isActive()) return
                        super.onNext(result)
                        // topicIndexObj and draftLoaded are assigned before refreshEditorState and
                        // the run* calls, so those calls see this response's values.
                        topicIndexObj = result.result
                        refreshTopicInfo()
                        // draftLoaded is true only when enable_post_chat_group passes
                        // ListUtils.isTrue, and a null topicIndexObj leaves it false.
                        draftLoaded = ListUtils.isTrue(topicIndexObj?.enable_post_chat_group)
                        refreshEditorState()
                        runQuitAction()
                        runEditPageAction()
                        runGamesAction()

                        // result.result may be null. In that case topicIndexObj becomes null and
                        // the declaration choice keeps its previous value.
                        if (result.result != null) {
                            postSettingModel?.updateDeclarationChoice(result.result.extra_declaration_choice)
                        }
                    }
                })
        )
    }

    /**
     * Topics missing a name or pic_url are filled in from BBSTopicCache. Ids the cache does not
     * have are gathered and fetched together in one request.
     */
    private fun resolveTopicDetails() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 38459, emptyArray<Class<*>>(), Void.TYPE).isSupported) return

        val needInitIds = ArrayList<String>()
        val topicCache = BBSTopicCache.getInstance()

        // 若 selectedTopics 是缓存数据把名字和url补回去
        // 不是的话就把对应ID添加到 needInitIds 数组中去
        if (!ListUtils.isEmptyList(selectedTopics)) {
            for (it in selectedTopics!!) {
                if (ListUtils.isEmptyText(it.name) || ListUtils.isEmptyText(it.pic_url)) {
                    val obj = topicCache.getTopic(it.topic_id)
                    if (obj != null) {
                        it.name = obj.name
                        it.pic_url = obj.pic_url
                    } else {
                        needInitIds.add(it.topic_id)
                    }
                }
            }
        }

        // 把 initialTopicId 对应的 BBSTopicObj 添加到 selectedTopics 中
        // 同样若是缓存数据则不用更新，不是的话把id放到 needInitIds
        if (!ListUtils.isEmptyText(initialTopicId)) {
            // initialTopicId is appended after the topics already selected. A cached entry is
            // added as is; otherwise a placeholder carrying only topic_id is added and its id is
            // queued for fetching.
            val obj = topicCache.getTopic(initialTopicId)
            if (obj == null) {
                needInitIds.add(initialTopicId!!)
                val _obj = BBSTopicObj()
                _obj.topic_id = initialTopicId!!
                // selectedTopics must be non-null here; the !! throws otherwise.
                selectedTopics!!.add(_obj)
            } else {
                selectedTopics!!.add(obj)
            }
        }

        // The fetch runs only when something is missing. For example, uncached ids "7" and "9" are
        // sent as "7,9".
        if (needInitIds.size > 0) {
            val sb = StringBuilder()
            for (id in needInitIds) {
                if (sb.isNotEmpty()) {
                    sb.append(",")
                }
                sb.append(id)
            }
            fetchTopicInfos(sb.toString())
        }
    }

}
