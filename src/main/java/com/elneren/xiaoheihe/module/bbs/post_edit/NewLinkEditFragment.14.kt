package com.elneren.xiaoheihe.module.bbs.post_edit

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elneren.common.common.feat.FeatureHost
import com.elneren.data.bean.community.LinkTagsReportObj
import com.elneren.hbcommon.bean.KeyDescObj
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj
import com.elneren.xiaoheihe.bean.bbs.LinkDraftObj
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils.BbsUtilsListener
import com.elneren.xiaoheihe.utils.AppStrings
import kotlinx.coroutines.launch
import java.util.ArrayList

@com.elneren.hbcommon.analytics.PagePath(path = "/bbs/post")
class NewLinkEditFragment : com.elneren.hbcommon.base.BaseFragment(), View.OnClickListener,
    BbsUtilsListener, EditorActionListener,
    ExpressionPanel.ExpressionPanelListener, ExpressionPanel.ExpressionPanelCallback, PostEditListener,
    PostEditAdapter.PostEditAdapterListener,
    PostSettingListener, AutoSaveListener, FeatureHost {

    private lateinit var contentView: View
    private lateinit var rootView: View

    private lateinit var rootContainer: ViewGroup

    private lateinit var flContainer: FrameLayout

    private lateinit var bottomContainer: ViewGroup
    private var postTabViewModel: PostTabActivityViewModel? = null

    private lateinit var menuElement: LinearLayout

    private lateinit var toolbarContainer: ViewGroup

    private lateinit var bottomFormatView: com.elneren.basebbs.view.PostFormatView
    private lateinit var referenceText: TextView
    private lateinit var moreView: com.elneren.xiaoheihe.module.bbs.component.PostMoreView
    private lateinit var formatIcon: ImageView
    private lateinit var ivRedo: ImageView
    private lateinit var toolIcon: ImageView

    private lateinit var formatViewA: com.elneren.basebbs.view.PostFormatView

    private lateinit var firstMoreView: com.elneren.xiaoheihe.module.bbs.component.PostMoreView
    private lateinit var thirdMoreView: com.elneren.xiaoheihe.module.bbs.component.PostMoreView
    private lateinit var fourthMoreView: com.elneren.xiaoheihe.module.bbs.component.PostMoreView

    private lateinit var blockquoteFormat: com.elneren.basebbs.view.PostFormatView

    private lateinit var hbWebEditorWrapper: HbWebEditorWrapper

    private lateinit var linkEditPresenter: LinkEditPresenter

    companion object {
        const val LINK_TAG_KEY = "link_tag"
        const val CHECKED_TOPICS_KEY = "checked_topics"
    }

    private var draft: LinkDraftObj? = null

    private var linkDraft: LinkDraftObj? = null

    private var hasDraft = false
    private var isEditMode = false
    private var isContentChanged = false
    private var editStartTime = 0L
    private var lastSaveTime = 0L
    private var editCount = 0
    private var linkId: String? = null

    private var keyDescList: List<KeyDescObj> = mutableListOf()
    private val linkTagsReportList = ArrayList<LinkTagsReportObj>()
    private var topicIndex: BBSTopicIndexObj? = null

    /**
     * 退出编辑时处理草稿：正文为空直接退出，否则按草稿状态提示保存或直接保存
     */
    private fun startSaveDraft() {
        // A missing "h_src" argument becomes an empty string, which is passed to saveDraft as its
        // last argument.
        val from = arguments?.getString("h_src").orEmpty()
        val bean = hbWebEditorWrapper.getHbWebEditorData()
        // True when the editor data is null, its desc is null or desc is empty. All three cases
        // leave without offering to save.
        if (bean?.desc?.isEmpty() != false) {
            postTabViewModel?.clearEdit()
            handleBackPressed()
        } else if (draft != null && draft != linkDraft) {
            // 草稿与 linkDraft 不一致 -> 提示是否保存
            com.elneren.hbcommon.view.CommonDialog
                .Builder(mContext)
                .setMessage(AppStrings.getString(R.string.save_draft_confirm))
                .setPositiveButton(AppStrings.getString(R.string.save)) { dialog, _ ->
                    lifecycleScope.launch {
                        // lifecycleScope cancels this save if the fragment's lifecycle is
                        // destroyed before it completes.
                        dialog.saveDraftAndDismiss("")
                    }
                }
                .setNegativeButton(AppStrings.getString(R.string.not_save)) { dialog, _ ->
                    postTabViewModel?.clearEdit()
                    // Unlike declining in the new-draft dialog, declining here does not call
                    // finishEditing.
                    refreshLinkDraft()
                    dialog.dismiss()
                    updateFormatViews()
                }
                .show()
        } else {
            // Reached when draft is null or draft equals linkDraft. If a draft exists but hasDraft
            // is false, this branch neither saves nor finishes editing.
            if (draft != null) {
                // 草稿与 linkDraft 一致，直接保存
                if (hasDraft) {
                    lifecycleScope.launch {
                        refreshLinkState()
                        updateArticleTitleDisplay()
                        val intent = Intent("com.elneren.xiaoheihe.BROADCAST_REFRESH_DRAFT_BOX")
                        // LocalBroadcastManager delivers this only to receivers in the same
                        // process. It is sent before saveDraft returns, so it does not depend on
                        // the save result.
                        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent)
                        val success = PostDraftManager.saveDraft(
                            getWebPostEditData(draft?.post_type),
                            true,
                            isTopicRequired(),
                            getLocalDeclaration(),
                            from
                        )
                        loadingDialog?.dismiss()
                        // The loading dialog is dismissed whatever the result. Only a successful
                        // save clears the edit state and finishes editing, so after a failed save
                        // the editor stays open.
                        if (success) {
                            postTabViewModel?.clearEdit()
                            finishEditing()
                            updateFormatViews()
                        }
                    }
                }
            } else {
                // 草稿新建 -> 提示是否保存
                com.elneren.hbcommon.view.CommonDialog
                    .Builder(mContext)
                    .setMessage(AppStrings.getString(R.string.save_draft_confirm))
                    .setPositiveButton(AppStrings.getString(R.string.save)) { dialog, _ ->
                        lifecycleScope.launch {
                            dialog.saveDraftAndDismiss("")
                        }
                    }
                    .setNegativeButton(AppStrings.getString(R.string.not_save)) { dialog, _ ->
                        postTabViewModel?.clearEdit()
                        refreshLinkDraft()
                        finishEditing()
                        dialog.dismiss()
                        updateFormatViews()
                    }
                    .show()
            }
        }
    }
}
