package com.elneren.xiaoheihe.module.bbs.post_edit

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elneren.common.common.feat.FeatureListener
import com.elneren.data.bean.creator.JsInterfaceHbEditorProtocol
import com.elneren.hbcommon.analytics.PagePath
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.bean.KeyDescObj
import com.elneren.hbcommon.utils.LogUtils
import com.elneren.hbcommon.utils.StringUtils
import com.elneren.hbexpression.FriendExpressionHelper
import com.elneren.hbimage.ImageUtils
import com.elneren.hbutils.utils.ToastUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSLinkVoteObj
import com.elneren.xiaoheihe.bean.bbs.LinkImageObj
import com.elneren.xiaoheihe.bean.bbs.post_edit.PostSettingObj
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.module.account.component.SettingItemView
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post.utils.PostUtils
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.ActivityPostSettingViewModel
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.ImageDeleteHelper
import com.elneren.xiaoheihe.utils.CommonUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@PagePath(path = "/bbs/post")
class NewLinkEditFragment : BaseFragment(), View.OnClickListener, ImageDeleteHelper.OnImageDeleteCallBack, PostEditPageCallback, FriendExpressionHelper.OnExpressionAddClickListener, FriendExpressionHelper.OnExpressionTextsChangeListener, PostEditListener, PostEditManager.Callback, PostSettingListener, AutoSaveListener, FeatureListener {
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


        const val TITLE_KEY = "title"

        const val DEFAULT_ARTICLE_INFO_KEY = "default_article_info"

        const val SIMPLE_STYLE_KEY = "simple_style"

        const val OPEN_ADD_VOTE_PAGE_KEY = "open_add_vote_page"

        const val REQUEST_CODE_101 = 101

        const val REQUEST_CODE_102 = 102

        const val REQUEST_CODE_103 = 103

        const val PARAM_PREPARE_IMAGE = "param_prepare_image"
    }

    private lateinit var toolbarContainer: ViewGroup

    private lateinit var formatIcon: ImageView

    private lateinit var bottomContainer: ViewGroup

    private lateinit var moreIcon: ImageView

    private lateinit var linkIconView: ImageView

    private lateinit var firstMoreView: PostMoreView

    private lateinit var thirdMoreView: PostMoreView

    private lateinit var fourthMoreView: PostMoreView

    private lateinit var ivPreviewImg: ImageView

    private lateinit var webEditorWrapper: HbWebEditorWrapper

    private lateinit var articleTypeItem: SettingItemView

    private var linkImage: LinkImageObj? = null

    private var linkVote: BBSLinkVoteObj? = null

    private var initialTopicId: String? = null

    private var draftId: String? = null

    private var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    private var postSettingViewModel: ActivityPostSettingViewModel? = null

    private var postTabViewModel: PostTabActivityViewModel? = null

    private var originCompilationId: String? = null

    private var autoSaveEnabled = true

    private var tempImageFile: File? = null

    private var keyDescList: MutableList<KeyDescObj> = ArrayList()

    private var startTime = 0L

    private var hasUnsavedChanges: Boolean = false


    fun getPostLinkId(): String? {
        return draftId
    }

    private fun updateVoteChecked() {
        // If a patch for this method is installed, PatchProxy runs it and the body below is
        // skipped. Every method here starts the same way.
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                38483,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The fourth more view shows as checked exactly when a vote is attached.
        fourthMoreView.setChecked(linkVote != null)
    }

    private fun createTempImageUri(): Uri {
        val proxy = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            38506,
            arrayOfNulls<Class<*>>(0),
            Uri::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Uri
        }
        val dir = File(CommonUtils.getImageCachePath())
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The millisecond prefix gives each call its own file name unless two calls land in the
        // same millisecond.
        val file = File(dir, System.currentTimeMillis().toString() + "articleimg.jpg")
        // Stored before creation so onImageSelected reads this same file once the picker or camera
        // returns.
        tempImageFile = file
        if (!file.exists()) {
            try {
                tempImageFile!!.createNewFile()
            } catch (e: IOException) {
                // A creation failure is only logged, and the URI is still returned for the file
                // path.
                LogUtils.error("zzzz", "creat file IOException")
            }

        }
        return CommonUtils.getUriForFile(mContext, tempImageFile)
    }

    private fun onPostSucceed(linkId: String) {
        if (PatchProxy.proxy(
                arrayOf(linkId),
                this,
                changeQuickRedirect,
                false,
                38464,
                arrayOf(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Each refresh goes out as a global broadcast. Only the draft box refresh below uses
        // LocalBroadcastManager, so it stays inside this app.
        mContext.sendBroadcast(Intent().setAction("com.ixrilin.refresh.topic"))
        mContext.sendBroadcast(Intent().setAction("com.elneren.xiaoheihe.REFRESH_USER_LINK_LIST"))
        mContext.sendBroadcast(Intent().setAction("com.elneren.xiaoheihe.post.gotop"))
        mContext.sendBroadcast(
            Intent()
                .setAction("com.elneren.xiaoheihe.BROADCAST_POST_SUCCESS_JS_CALLBACK")
                .putExtra("link_id", linkId)
        )
        val localIntent = Intent("com.elneren.xiaoheihe.BROADCAST_REFRESH_DRAFT_BOX")
        localIntent.putExtra("link_id", linkId)
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(localIntent)
        postTabViewModel?.notifyPostSuccess()
        // With no unsaved changes, success handling waits for the dialog callback. Otherwise it
        // runs at once after a short toast.
        if (!hasUnsavedChanges) {
            PostUtils.showPostSuccess(activity, linkId) { onPostResultHandled(linkId) }
        } else {
            ToastUtils.show(getString(R.string.post_success))
            handlePostSuccess(linkId)
        }
    }

    fun onImageSelected(data: Intent?) {
        if (PatchProxy.proxy(
                arrayOf(data),
                this,
                changeQuickRedirect,
                false,
                38514,
                arrayOf(Intent::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mContext.revokeUriPermission(
            CommonUtils.getUriForFile(mContext, tempImageFile),
            2
        )
        try {
            if (tempImageFile == null) {
                return
            }
            Log.d(
                "BitmapSize",
                "size:" + tempImageFile!!.length() + " max:2097152"
            )
            // Falls back to a plain decode when scaling or measuring the image fails
            val bmp: Bitmap? = try {
                // Files over 2097152 bytes are scaled while decoding. Smaller files are decoded at
                // full size with inSampleSize 1.
                if (tempImageFile!!.length() > 2097152L) {
                    val scaled = ImageUtils.compressBitmap(
                        tempImageFile!!.path,
                        1125.0f,
                        600.0f
                    )
                    Log.d(
                        "BitmapSize",
                        "width:" + scaled.width + " height:" + scaled.height
                    )
                    scaled
                } else {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = false
                    options.inSampleSize = 1
                    val decoded = BitmapFactory.decodeFile(tempImageFile!!.path, options)
                    Log.d(
                        "BitmapSize",
                        "width:" + options.outWidth + " height:" + options.outHeight
                    )
                    // The size is checked after the full decode, so a 1000x400 image is decoded
                    // and then rejected because its height is under 480.
                    if (options.outWidth < 900 ||
                        options.outHeight < 480
                    ) {
                        ToastUtils.showWarning("请选择尺寸不低于900*480的图片")
                        return
                    }
                    decoded
                }
            } catch (e: Exception) {
                BitmapFactory.decodeFile(tempImageFile!!.path)
            }
            ivPreviewImg.setImageBitmap(bmp)
            val linkImageObjs = ArrayList<LinkImageObj>()
            // A null bitmap throws here, and the outer catch only prints it. By then the preview
            // has already been cleared.
            val imgHeight = bmp!!.height
            val imgWidth = bmp.width
            linkImage = LinkImageObj()
            linkImage!!.setHeight(imgHeight.toString())
            linkImage!!.setWidth(imgWidth.toString())
            linkImage!!.setPath(tempImageFile!!.path)
            // Each selection gets a fresh random id, so picking the same file again still counts
            // as a new image.
            val imgKey = UUID.randomUUID().toString()
            linkImage!!.setId(imgKey)
            linkImageObjs.add(linkImage!!)
            // Always passes a single-element list, which replaces any earlier link image.
            setLinkImages(linkImageObjs, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun stopAutoSave() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                38519,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The flag is cleared even when the page is inactive, so auto-save stays off later. The
        // toggle only runs while the page is active.
        autoSaveEnabled = false
        if (isActive()) {
            toggleAutoSave(false)
        }
    }

    fun handleGameIntent(data: Intent?) {
        if (PatchProxy.proxy(
                arrayOf(data),
                this,
                changeQuickRedirect,
                false,
                38513,
                arrayOf(Intent::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Null data does nothing and shows no toast.
        if (null != data) {
            val gameObj = data.getSerializableExtra("key_game_data") as GameObj?
            val bitmap = data.getStringExtra("key_game_bitmap")
            // Both the game object and a non-empty bitmap string are required, but only the game
            // object is inserted.
            if (null != gameObj && !StringUtils.isEmpty(bitmap)) {
                webEditorWrapper.insertGame(gameObj)
            } else {
                ToastUtils.show(getString(R.string.fail))
            }
        }
    }

    fun readVoteInfo(data: Intent?) {
        if (PatchProxy.proxy(
                arrayOf(data),
                this,
                changeQuickRedirect,
                false,
                38509,
                arrayOf(Intent::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val serializable = data?.getSerializableExtra("vote_info")
        // Missing data, a missing extra or an extra of another type all clear the current vote.
        linkVote = if (serializable is BBSLinkVoteObj) serializable else null
        updateVoteChecked()
    }

    fun getCoroutineScope(): CoroutineScope {
        return coroutineScope
    }

    override fun onPostSettingChanged(postSetting: PostSettingObj, isSubSetting: Boolean) {
        if (PatchProxy.proxy(
                arrayOf(postSetting, isSubSetting),
                this,
                changeQuickRedirect,
                false,
                38407,
                arrayOf(PostSettingObj::class.java, java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        applyPostSetting(postSetting)
        // Every change is applied, but only a sub-setting change also saves the draft at once.
        if (isSubSetting) {
            saveDraft()
        }
    }

    override fun onJsProtocol(message: JsInterfaceHbEditorProtocol?) {
        if (PatchProxy.proxy(
                arrayOf(message),
                this,
                changeQuickRedirect,
                false,
                38410,
                arrayOf(JsInterfaceHbEditorProtocol::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Messages are dropped once the page is invalid, so no handler runs against a torn-down
        // view.
        if (message != null && !isPageInvalid()) {
            when (message) {
                is JsInterfaceHbEditorProtocol.OnJsReady -> {
                    focusEditorWhenReady()
                }
                is JsInterfaceHbEditorProtocol.OpenFriendsList -> {
                    openFriendsList(message.jsCallbackFunc)
                }
                is JsInterfaceHbEditorProtocol.OpenHashtagsList -> {
                    openHashtagsList(message.jsCallbackFunc)
                }
                is JsInterfaceHbEditorProtocol.EditLink -> {
                    editLink(message.text, message.href, message.jsCallbackFunc)
                }
                is JsInterfaceHbEditorProtocol.SyncArticleInfo -> {
                    // A null data payload still calls every updater, with null arguments.
                    updateArticleContent(message.data?.title, message.data?.content)
                    updateWordNum(message.data?.word_num)
                    updateMenuOperationState(message.data?.operation_state)
                    updateFocusType(message.data?.focus_type)
                }
                else -> {
                }
            }
        }
    }

    private fun focusEditorWhenReady() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                38419,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Posting defers the work to the editor view's message queue, so it runs after the current
        // layout pass.
        webEditorWrapper.getEditorView().post(object : Runnable {
            override fun run() {
                if (PatchProxy.proxy(
                        arrayOfNulls(0),
                        this,
                        changeQuickRedirect,
                        false,
                        38652,
                        arrayOfNulls<Class<*>>(0),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                this@NewLinkEditFragment.onEditorReady()
                // afterEditorReady runs in both branches. When focus is not skipped, it runs after
                // the soft input is shown and the editor has focus.
                if (!this@NewLinkEditFragment.shouldSkipEditorFocus()) {
                    CommonUtils.showSoftInput(this@NewLinkEditFragment.mContext)
                    webEditorWrapper.getEditorView().requestFocus()
                    this@NewLinkEditFragment.afterEditorReady()
                } else {
                    this@NewLinkEditFragment.afterEditorReady()
                }
            }
        })
    }
}
