package com.elneren.xiaoheihe.module.bbs.post_edit

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.data.bean.creator.HBEditorArticleContent
import com.elneren.data.bean.creator.HBEditorMenuOperationState
import com.elneren.hbcommon.analytics.PagePath
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.hbutils.utils.NumberUtils
import com.elneren.mediaselector.MediaSelectorHelper
import com.elneren.mediaselector.lib.entity.LocalMedia
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post_edit.adapter.PostEditAdapterListener
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.AdExposureReporter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File
import mediacallback.OnMediaResultListener

@PagePath(path = "/bbs/post")
class NewLinkEditFragment : BaseFragment(), View.OnClickListener,
    AdExposureReporter.BbsUtilsListener, EditorActionListener,
    ExpressionPanel.ExpressionPanelListener, ExpressionPanel.ExpressionPanelCallback,
    PostEditListener, PostEditAdapterListener, PostSettingListener, AutoSaveListener,
    FeatureHost {

    companion object {
        /**
         * Kept as a plain static field so a patch can be assigned to it; while it is null, every
         * method below runs its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        const val NETWORK_REQUEST_WEB = "network_request_web"
        const val MAX_IMAGE_COUNT = 9

        const val PAGE_TYPE_KEY = "page_type"
        const val EDIT_KEY = "edit"
        const val GAMES_KEY = "games"
        const val EXTRA_PARAMS_KEY = "extra_params"
    }

    private var fragmentHidden = false
    private var isConfirmDialog = false
    private var startTime = 0L

    private var pageIndex = -1
    private var postTabViewModel: PostTabActivityViewModel? = null

    private lateinit var linkCountText: TextView

    private lateinit var formatIcon: ImageView
    private lateinit var ivUndo: ImageView
    private lateinit var ivRedo: ImageView
    private lateinit var formatViewA: PostFormatView
    private lateinit var formatViewB: PostFormatView
    private lateinit var formatViewC: PostFormatView
    private lateinit var formatView5: PostFormatView
    private lateinit var bottomFormatView: PostFormatView
    private lateinit var blockquoteFormat: PostFormatView
    private lateinit var thirdMoreView: PostMoreView

    private fun updateMenuState(state: HBEditorMenuOperationState?) {
        // When an installed patch supports this method, the patch has already run, so the original
        // body is skipped.
        if (PatchProxy.proxy(
                arrayOf<Any?>(state),
                this,
                changeQuickRedirect,
                false,
                38423,
                arrayOf<Class<*>?>(HBEditorMenuOperationState::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // A null state leaves every toolbar icon as it was.
        state ?: return
        val activeFormatOperation = state.checkHasActiveFormatOperation()
        // The format icon is tinted whenever any format operation is active, not only the ones
        // bound below.
        setToolbarIconTint(formatIcon, activeFormatOperation)

        bindFormatStatus(state.ol, bottomFormatView)
        bindFormatStatus(state.ul, formatView5)
        bindFormatStatus(state.h2, formatViewA)
        bindFormatStatus(state.h3, formatViewB)
        bindFormatStatus(state.bold, formatViewC)
        bindFormatStatus(state.blockquote, blockquoteFormat)

        val activeTextColor = mContext.getColor(R.color.general_color_text_3_day_night)
        val inactiveTextColor = mContext.getColor(R.color.general_color_stroke_0_day_night)

        // Only the exact string "active" gives the active colour; null or any other value greys
        // the icon out.
        val undoColor = if (state.undo == "active") activeTextColor else inactiveTextColor
        ivUndo.setColorFilter(undoColor)
        val redoColor = if (state.redo == "active") activeTextColor else inactiveTextColor
        ivRedo.setColorFilter(redoColor)
    }

    private fun pasteArticleHtml(key: String, list: List<HBEditorArticleContent>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(key, list),
                this,
                changeQuickRedirect,
                false,
                38421,
                arrayOf<Class<*>?>(String::class.java, MutableList::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only the first HTML entry is used; other content types are ignored, and a null list
        // yields null.
        val contentToShow = list?.filterIsInstance<HBEditorArticleContent.ArticleHtmlContent>()?.firstOrNull()?.text
        // A null or empty text returns here, so an existing draft is never overwritten with
        // nothing.
        if (contentToShow.isNullOrEmpty()) {
            return
        }
        saveDraftLocally(contentToShow, key = key)
    }

    // Picks a single image and opens the cropper for it at 900x480.
    private fun pickCoverImage() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                38454,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        MediaSelectorHelper.pickImages(this, 1, object : OnMediaResultListener<LocalMedia> {
            override fun onResult(list: ArrayList<LocalMedia>?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(list),
                        this,
                        changeQuickRedirect,
                        false,
                        38578,
                        arrayOf<Class<*>?>(java.util.ArrayList::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // A null or empty result does nothing; when several items come back, only the
                // first is cropped.
                if (list != null && list.size > 0) {
                    val file = File(list[0].H())
                    // The authority string must match a FileProvider declared for the app;
                    // getUriForFile throws IllegalArgumentException if it does not, or if the file
                    // lies outside that provider's configured paths.
                    val fileUri = FileProvider.getUriForFile(getHostActivity(fragment = this@NewLinkEditFragment), "com.elneren.xiaoheihe.fileprovider", file)
                    MediaSelectorHelper.startCrop(
                        fileUri,
                        getHostActivity(fragment = this@NewLinkEditFragment),
                        1002,
                        getImageUri(fragment = this@NewLinkEditFragment),
                        900,
                        480,
                    )
                }
            }

            // Cancelling the picker leaves the cover unchanged.
            override fun onCancel() {}
        })
    }

    private fun updateTotalTextNum(text: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(text),
                this,
                changeQuickRedirect,
                false,
                38422,
                arrayOf<Class<*>?>(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The count is shown with the 字 suffix, e.g. "120" becomes "120字".
        linkCountText.text = text + "字"
        // pageIndex takes the parsed count, e.g. "120" gives 120; it stays -1 until this runs.
        pageIndex = NumberUtils.parseInt(text)
    }

}
