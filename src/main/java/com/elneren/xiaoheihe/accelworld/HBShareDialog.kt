/*
 * Shows a share sheet for a share model and an optional forward model, or passes bitmaps to the
 * router's share dialog. A caller configures HBShareDialog.Builder, calls build(), then share().
 * When there are no bitmaps, share() calls prepareShare(), which fills filePath and
 * customTitleView from the models; buildDialog() then inflates and shows a ShareOptionDialog. Post
 * shares go through ShareHelper.showPostShare first, and the sheet is built only when its callback
 * runs, through the companion's rebuildDialog. Every method first asks PatchProxy whether a patch
 * handles the call and returns early when one does.
 */
package com.elneren.xiaoheihe.accelworld

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.accelworld.AccelWorldLayout
import com.elneren.common.common.di.ShareEntryPoint
import com.elneren.common.common.share.ShareDialog
import com.elneren.common.common.share.ShareHelper
import com.elneren.common.common.share.ShareListener
import com.elneren.common.common.share.local.ShareHandler
import com.elneren.data.bean.share.ActionObj
import com.elneren.data.model.community.CustomTitleViewModel
import com.elneren.data.model.community.PostShareModel
import com.elneren.data.model.game.GameScreenShotShareModel
import com.elneren.data.model.share.FriendModel
import com.elneren.data.model.share.IForwardModel
import com.elneren.data.model.share.IShareModel
import com.elneren.hbcommon.component.ShareOptionDialog
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbshare.ShareUtils
import com.elneren.hbutils.core.BaseApplication
import com.elneren.hbutils.utils.ShapeUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.router.serviceimpl.RouterServiceImpl
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import com.elneren.common.common.provider.UiKitProvider

/**
 * The constructor is private, so instances come only from Builder.build(). That method passes the
 * builder's own handler and action lists, so later changes the builder makes to those lists are
 * visible here. title is a var because init replaces a null title with a default.
 */
class HBShareDialog private constructor(
    private val context: Context,
    private var title: String?,
    private val friends: FriendModel?,
    private val share: IShareModel?,
    private val forward: IForwardModel?,
    private val bitmaps: List<Bitmap>?,
    private val handlers: List<ShareHandler>,
    private val customActions: List<ActionObj>
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Gives static access to the private buildDialog, so the post-share callback created in
         * prepareShare can build the sheet for the captured dialog later. The number passed to
         * PatchProxy is the id it matches patches against, as in the other methods.
         */
        private fun rebuildDialog(dialog: HBShareDialog) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(dialog),
                    null as Any?,
                    changeQuickRedirect,
                    true,
                    19298,
                    arrayOf<Class<*>>(HBShareDialog::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            dialog.buildDialog()
        }
    }

    /**
     * Set from the Hilt entry point in init. Inside buildDialog a local ShareOptionDialog shadows
     * this name, and both the local dialog and this one are handed to each adapter.
     */
    private var shareDialog: ShareDialog? = null
    /**
     * 截屏文件路径
     */
    var filePath: String? = null
    /**
     * 自定义分享文案View
     */
    var customTitleView: View? = null

    /**
     * Inflates the sheet, fills the share row and the forward row, sets up the title area and the
     * optional screenshot thumbnail, then shows the dialog. It reads filePath and customTitleView,
     * so prepareShare must set them before it runs.
     */
    private fun buildDialog() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0) as Array<Any>,
                this as Any,
                changeQuickRedirect as ChangeQuickRedirect?,
                false,
                19296,
                arrayOfNulls<Class<*>>(0) as Array<Class<*>>,
                Void.TYPE as Class<Any>
            ).isSupported
        ) {
            return
        }
        // Inflated without a parent. The root view is handed to ShareOptionDialog, and all the
        // findViewById lookups below search inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_share_v2, null as ViewGroup?) as ViewGroup
        val shareDialog = ShareOptionDialog(
            context,
            view
        )
        // These lookups cast without checks, so each id must exist in layout_share_v2 with a
        // compatible view type, or the cast throws.
        val dialogView: View = view.findViewById<View>(R.id.cv_content)
        val container2: RecyclerView = view.findViewById<View>(R.id.rv_option_container) as RecyclerView
        val dividerView: View = view.findViewById<View>(R.id.container_divider)
        val container: RecyclerView = view.findViewById<View>(R.id.rv_share_container) as RecyclerView
        val closeView: ImageView = view.findViewById<View>(R.id.iv_close) as ImageView
        val screenShotFileContainer = view.findViewById<View>(R.id.vg_screen_shot_file) as ViewGroup
        val screenShotFileImage = view.findViewById<View>(R.id.iv_screen_shot_file) as ImageView
        val screenShotFileBorder = view.findViewById<View>(R.id.v_screen_shot_border) as View
        val tvShareDesc = view.findViewById<View>(R.id.tv_share_desc) as TextView
        val vgShareAction = view.findViewById<View>(R.id.vg_share_action) as ViewGroup
        val vScreenshotDiv = view.findViewById<View>(R.id.v_screenshot_div) as View
        val vgCustomTitle = view.findViewById<View>(R.id.vg_custom_title) as ViewGroup
        val vgTitle = view.findViewById<View>(R.id.vg_title) as ViewGroup
        // On tablets the content card is stretched to the full screen width instead of the width
        // the layout gives it.
        if (UiKitProvider.getInstance().isPad()) {
            val layoutParams = dialogView.layoutParams as ViewGroup.LayoutParams
            layoutParams.width = ViewUtils.getScreenWidth(
                context
            )
        }
        // Both rows scroll horizontally. Each needs its own LayoutManager, because one
        // LayoutManager can serve only one RecyclerView.
        val container2LayoutManager = LinearLayoutManager(context)
        container2LayoutManager.setOrientation(
            LinearLayoutManager.HORIZONTAL
        )
        container2.setLayoutManager(container2LayoutManager)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(
            LinearLayoutManager.HORIZONTAL
        )
        container.setLayoutManager(layoutManager)
        // Each item slot is 56dp and the side padding is 12dp; both are converted to pixels for
        // the gap calculation. At density 3 these become 168px and 36px.
        val bias = 56f
        val leftMargin = 12f
        val singleSpaceWidth = ViewUtils.dp2px(
            context,
            bias
        )
        val padding =
            ViewUtils.dp2px(
                context,
                leftMargin
            )
        // The width available for items is the screen width minus one padding. A 1080px screen at
        // density 3 gives 1080 − 36 = 1044px.
        val parentWidth =
            (ViewUtils.getScreenWidth(
                context
            ).minus(padding))
        val spaceMin: Float = 0.33f
        val spaceMax: Float = 0.66f
        val spaceStart = ViewUtils.dp2px(
            context,
            12f
        )
        // One gap value is computed from the available width, the slot size, the 12dp start space
        // and the 0.33 and 0.66 bounds. Both adapters get this same gap, so the two rows are
        // spaced alike.
        val itemGap = AccelWorldLayout.computeGap(parentWidth, singleSpaceWidth, spaceStart, spaceMin, spaceMax)
        val post: ArrayList<*> = arrayListOf<Any>()
        val shareActions = ArrayList<ActionObj>()//分享数据源
        val forwardActions = ArrayList<ActionObj>()//转发数据源
        // The share row stays hidden unless a share model exists, in which case the block below
        // binds it and makes it visible.
        container.visibility = View.GONE
        share?.let { shareModel ->
            ShareHelper.bindShareActions(context, shareActions, shareModel)
            val adapter =
                ShareHelper.createAdapter(
                    context, shareActions, singleSpaceWidth, itemGap, padding,
                    shareDialog, R.layout.item_post_share_v2, false, shareModel,
                    this.shareDialog
                )
            container.adapter = adapter
            container.visibility = View.VISIBLE
        }
        // This block must run after the share row is bound, because the divider check reads
        // shareActions. The divider therefore shows only when there is a share row above the
        // forward row.
        forward?.let {
            container2.visibility = View.VISIBLE
            ShareHelper.bindForwardActions(context, it, forwardActions)
            val adapter = ShareHelper.createAdapter(
                context, forwardActions, singleSpaceWidth, itemGap, padding,
                shareDialog,
                R.layout.item_post_share_v2, true, it, this.shareDialog
            )
            // When there are forward actions but no share actions, the divider is hidden so no
            // line sits above an empty row.
            dividerView.visibility =
                if (StringUtils.isEmptyList(shareActions)) View.GONE else View.VISIBLE
            container2.adapter = adapter
        }
        // One listener serves both the root view and the close button, so tapping either one
        // dismisses the sheet through ShareUtils.
        val onClickListener = object : View.OnClickListener {
            var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(v),
                        this as Any?,
                        changeQuickRedirect as ChangeQuickRedirect?,
                        false,
                        19308,
                        arrayOf<Class<*>?>(View::class.java) as? Array<Class<*>?> as Array<Class<*>?>,
                        Void.TYPE as? Class<*> as Class<*>?
                    ).isSupported
                ) {
                    return
                }
                ShareUtils.dismissDialog(context, shareDialog)
                val listener: ShareListener? = null
                listener?.onCancel()
            }
        }
        view.setOnClickListener(onClickListener)
        closeView.setOnClickListener(onClickListener)
        // A custom title view takes the place of the plain text description and adds 14dp of
        // margin below the title block. Without one, the title text is shown instead.
        customTitleView?.let { titleView ->
            tvShareDesc.visibility = View.GONE
            vgCustomTitle.visibility = View.VISIBLE
            (titleView.parent as? ViewGroup)?.removeView(titleView)
            vgCustomTitle.addView(titleView)
            val size8 =
                ViewUtils.dp2px(
                    context,
                    14f
                )
            val layoutParams = vgTitle.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = size8
        } ?: run {
            // title is not null here, because init replaces a null title with the string resource.
            tvShareDesc.text = title
            tvShareDesc.visibility = View.VISIBLE
            vgCustomTitle.visibility = View.GONE
        }
        // The thumbnail appears only when filePath names an existing file that decodes to a bitmap
        // with positive width and height. Otherwise the screenshot section keeps the visibility
        // set in the layout.
        if (!StringUtils.isEmpty(filePath) && File(filePath!!).exists()) {
            screenShotFileBorder.background =
                ShapeUtils.createStrokeDrawable(
                    context, R.color.general_color_stroke_0_day_night,
                    0.5f, 3f
                )

            val bitmap = BitmapFactory.decodeFile(filePath)
            if (bitmap != null && bitmap.height > 0 && bitmap.width > 0) {
                vgShareAction.setPadding(0, ViewUtils.dp2px(context, 8f), 0, 0)
                screenShotFileContainer.visibility = View.VISIBLE
                vScreenshotDiv.visibility = View.VISIBLE
                screenShotFileImage.setImageBitmap(bitmap)

                // The image is scaled to fit a 72dp by 84dp box while keeping its aspect ratio,
                // and the border is given the same size. The comparison multiplies in Long, so the
                // products cannot overflow Int.
                val width = bitmap.width
                val height = bitmap.height
                val maxWidth = ViewUtils.dp2px(context, 72f)
                val maxHeight = ViewUtils.dp2px(context, 84f)
                // 比较宽高比，避免整数除法截断
                if (width.toLong() * maxHeight > maxWidth.toLong() * height) {
                    // This branch handles images wider than the box's ratio: width is capped at
                    // maxWidth and height is scaled to match. At density 1, a 1920×1080 image
                    // gives 1920·84 = 161280 > 72·1080 = 77760, so it becomes 72×40 (1080·72/1920,
                    // rounded down).
                    screenShotFileImage.layoutParams.width = maxWidth
                    val imageHeight = height * maxWidth / width
                    screenShotFileImage.layoutParams.height = imageHeight
                    screenShotFileImage.invalidate()
                    screenShotFileBorder.layoutParams.width = maxWidth
                    screenShotFileBorder.layoutParams.height = imageHeight
                    screenShotFileBorder.invalidate()
                } else {
                    // This branch handles images with the same ratio as the box or taller: height
                    // is capped at maxHeight. At density 1, a 1080×1920 image gives 90720 ≤
                    // 138240, so width = 1080·84/1920 = 47 after integer division, and height =
                    // 84.
                    val imageWidth = width * maxHeight / height
                    screenShotFileImage.layoutParams.width = imageWidth
                    screenShotFileImage.layoutParams.height = maxHeight
                    screenShotFileImage.invalidate()

                    screenShotFileBorder.layoutParams.width = imageWidth
                    screenShotFileBorder.layoutParams.height = maxHeight
                    screenShotFileBorder.invalidate()
                }
            }
        }
        //点击分享弹框暗幕不消失
        shareDialog.setCanceledOnTouchOutside(false)
        // Shown last, so every visibility and size set above is already in place when the dialog
        // appears.
        shareDialog.show()
    }

    /**
     * Fills state from the models and then builds the sheet. For a post share it hands off to
     * ShareHelper.showPostShare and returns at once, so on that path neither filePath nor
     * customTitleView is touched here.
     */
    private fun prepareShare() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0) as Array<Any>,
                this as Any,
                changeQuickRedirect as ChangeQuickRedirect?,
                false,
                19295,
                arrayOfNulls<Class<*>>(0) as Array<Class<*>>,
                Void.TYPE as Class<Any>
            ).isSupported
        ) {
            return
        }
        if (share is PostShareModel) {
            // The anonymous function's invoke forwards to invoke2, and each of them runs its own
            // patch check. invoke2 calls rebuildDialog, which builds and shows the sheet.
            ShareHelper.showPostShare(context, share, object : () -> Unit {
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun invoke() {
                    val result =
                        PatchProxy.proxy(
                            arrayOfNulls<Any>(0) as Array<Any>,
                            this as Any,
                            changeQuickRedirect as ChangeQuickRedirect?,
                            false,
                            19310,
                            arrayOfNulls<Class<*>>(0) as Array<Class<*>>,
                            Any::class.java as Class<Any>
                        )
                    if (result.isSupported) {
                        return
                    }
                    invoke2()
                }

                fun invoke2() {
                    if (PatchProxy.proxy(
                            arrayOfNulls<Any>(0) as Array<Any>,
                            this as Any,
                            changeQuickRedirect as ChangeQuickRedirect?,
                            false,
                            19309,
                            arrayOfNulls<Class<*>>(0) as Array<Class<*>>,
                            Void.TYPE as Class<Any>
                        ).isSupported
                    ) {
                        return
                    }
                    rebuildDialog(this@HBShareDialog)
                }
            })
            return
        } else
            if (share is GameScreenShotShareModel) {
                // For game screenshots, filePath comes from the model's shareContent. A null
                // shareContent sets filePath to null, and buildDialog then skips the thumbnail.
                val shareModel = share
                val downloadPostContentModel = shareModel.shareContent
                filePath = downloadPostContentModel?.filePath
            }
        // If the forward model also carries a custom title view, that view is used. Otherwise any
        // customTitleView already set on this object stays in place.
        if (forward is CustomTitleViewModel) {
            customTitleView =
                (forward as CustomTitleViewModel).customTitleView
        }
        buildDialog()
    }

    /**
     * Passes the bitmaps to the router's share dialog. It needs a FragmentActivity to supply the
     * fragment manager and returns without doing anything for any other context.
     */
    private fun shareWithRouter() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0) as Array<Any>,
                this as Any,
                changeQuickRedirect as ChangeQuickRedirect?,
                false,
                19297,
                arrayOfNulls<Class<*>>(0) as Array<Class<*>>,
                Void.TYPE as Class<Any>
            ).isSupported
        ) {
            return
        }
        if (context !is FragmentActivity) return

        // Each custom action is paired with the first handler whose matches accepts the action's
        // actionTag, and actions with no matching handler are dropped. For example, with one
        // handler that matches only tag a, and actions tagged a and b, only the a action remains,
        // mapped to that handler.
        val handlerActions = customActions.associateWith { action ->
            handlers.find { handler -> handler.matches(action.action.actionTag) }
        }.filterValues { it != null }
        val activity = context
        val routerService =
            UiKitProvider.getRouter()
        // The dialog is shown only when the router is a RouterServiceImpl; with any other router
        // this method ends without showing anything.
        if (routerService is RouterServiceImpl) {
            routerService.showShareDialog(
                activity, activity.supportFragmentManager,
                ArrayList(bitmaps!!), handlerActions
            )
        }
    }

    /**
     * The entry point after build(). A null or empty bitmap list goes to prepareShare and the
     * in-app sheet; any bitmaps go to shareWithRouter.
     */
    fun share() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0) as Array<Any>,
                this as Any,
                changeQuickRedirect as ChangeQuickRedirect?,
                false,
                19294,
                arrayOfNulls<Class<*>>(0) as Array<Class<*>>,
                Void.TYPE as Class<Any>
            ).isSupported
        ) {
            return
        }
        if (bitmaps.isNullOrEmpty()) {
            prepareShare()
        } else {
            shareWithRouter()
        }
    }

    /**
     * Collects the inputs for HBShareDialog. Each setter replaces one value, and the add methods
     * append to lists that build() passes on as they are.
     */
    class Builder(private val context: Context) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        private var title: String? = null
        private var friends: FriendModel? = null
        private var share: IShareModel? = null
        private var forward: IForwardModel? = null
        private var bitmaps: List<Bitmap>? = null
        /**
         * Both lists start empty. addHandlers and addCustomActions append without removing
         * duplicates, and clearHandlers empties only handlers.
         */
        private val handlers: MutableList<ShareHandler>
        private val customActions: MutableList<ActionObj>

        init {
            handlers = ArrayList()
            customActions = ArrayList()
        }

        fun addCustomActions(customActionObj: List<ActionObj>): Builder {
            val result =
                PatchProxy.proxy(
                    arrayOf<Any?>(customActionObj),
                    this,
                    changeQuickRedirect,
                    false,
                    19306,
                    arrayOf<Class<*>>(MutableList::class.java),
                    Builder::class.java
                )
            if (result.isSupported) {
                return result.result as Builder
            }
            customActions.addAll(customActionObj)
            return this
        }

        fun addHandlers(handlers: List<ShareHandler>): Builder {
            val result =
                PatchProxy.proxy(
                    arrayOf<Any?>(handlers),
                    this,
                    changeQuickRedirect,
                    false,
                    19304,
                    arrayOf<Class<*>>(MutableList::class.java),
                    Builder::class.java
                )
            if (result.isSupported) {
                return result.result as Builder
            }
            this.handlers.addAll(handlers)
            return this
        }

        /**
         * When no patch handles the call, each call creates a new HBShareDialog. Calling build
         * twice gives two dialogs that share the same two lists.
         */
        fun build(): HBShareDialog {
            val result =
                PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    19307,
                    arrayOf<Class<*>>(),
                    HBShareDialog::class.java
                )
            return if (result.isSupported) {
                result.result as HBShareDialog
            } else {
                HBShareDialog(
                    context,
                    title,
                    friends,
                    share,
                    forward,
                    bitmaps,
                    handlers,
                    customActions
                )
            }
        }

        fun clearHandlers(): Builder {
            val result =
                PatchProxy.proxy(
                    arrayOf<Any?>(),
                    this,
                    changeQuickRedirect,
                    false,
                    19305,
                    arrayOf<Class<*>>(),
                    Builder::class.java
                )
            if (result.isSupported) {
                return result.result as Builder
            }
            handlers.clear()
            return this
        }

        fun getContext(): Context {
            return context
        }

        fun setBitmaps(bitmaps: List<Bitmap>): Builder {
            val result =
                PatchProxy.proxy(
                    arrayOf<Any?>(bitmaps),
                    this,
                    changeQuickRedirect,
                    false,
                    19303,
                    arrayOf<Class<*>>(MutableList::class.java),
                    Builder::class.java
                )
            if (result.isSupported) {
                return result.result as Builder
            }
            this.bitmaps = bitmaps
            return this
        }

        fun setForward(forward: IForwardModel): Builder {
            val result =
                PatchProxy.proxy(
                    arrayOf<Any?>(forward),
                    this,
                    changeQuickRedirect,
                    false,
                    19302,
                    arrayOf<Class<*>>(IForwardModel::class.java),
                    Builder::class.java
                )
            if (result.isSupported) {
                return result.result as Builder
            }
            this.forward = forward
            return this
        }

        fun setFriends(friends: FriendModel): Builder {
            val result =
                PatchProxy.proxy(
                    arrayOf<Any?>(friends),
                    this,
                    changeQuickRedirect,
                    false,
                    19300,
                    arrayOf<Class<*>>(FriendModel::class.java),
                    Builder::class.java
                )
            if (result.isSupported) {
                return result.result as Builder
            }
            this.friends = friends
            return this
        }

        fun setShare(share: IShareModel): Builder {
            val result =
                PatchProxy.proxy(
                    arrayOf<Any?>(share),
                    this,
                    changeQuickRedirect,
                    false,
                    19301,
                    arrayOf<Class<*>>(IShareModel::class.java),
                    Builder::class.java
                )
            if (result.isSupported) {
                return result.result as Builder
            }
            this.share = share
            return this
        }

        fun setTitle(title: String): Builder {
            val result =
                PatchProxy.proxy(
                    arrayOf<Any?>(title),
                    this,
                    changeQuickRedirect,
                    false,
                    19299,
                    arrayOf<Class<*>>(String::class.java),
                    Builder::class.java
                )
            if (result.isSupported) {
                return result.result as Builder
            }
            this.title = title
            return this
        }
    }

    /**
     * This block sits after the property initializers, which run in declaration order. As a
     * result, the shareDialog assigned here is not reset by its earlier = null initializer.
     */
    init {
        // A missing title falls back to the share string resource.
        this.title = title ?: ResourceUtils.getString(R.string.share)
        // The share dialog comes from the application-level Hilt entry point and receives the
        // handler list. With no application context, shareDialog stays null and no handlers are
        // set on it.
        BaseApplication.getContext()?.applicationContext?.let {
            val entryPoint = EntryPointAccessors.fromApplication(it, ShareEntryPoint::class.java)
            shareDialog = entryPoint.shareDialog()
            shareDialog?.setHandlers(handlers)
        }
    }
}
