package com.elneren.xiaoheihe.module.bbs.post_edit

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.data.bean.community.LinkTagsReportObj
import com.elneren.data.bean.community.LinkTopicsReportObj
import com.elneren.data.bean.creator.HBEditorArticleContent
import com.elneren.hbcommon.analytics.PagePath
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.bean.KeyDescObj
import com.elneren.hbcommon.utils.ListUtils
import com.elneren.hbcommon.view.HBDialog
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.hbutils.bean.Result
import com.elneren.hbutils.utils.HBToast
import com.elneren.hbutils.utils.NumberUtils
import com.elneren.mediaselector.lib.utils.MediaSelectorUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj
import com.elneren.xiaoheihe.bean.bbs.UserPostLimitsObj
import com.elneren.xiaoheihe.module.bbs.EditVoteActivity
import com.elneren.xiaoheihe.module.bbs.ImageModuleListActivity
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post.utils.PostUtils
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils
import com.elneren.xiaoheihe.module.search.page.SearchPage
import com.elneren.xiaoheihe.utils.AppStrings
import com.elneren.xiaoheihe.utils.ClickGuardUtils
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.launch

@PagePath(path = "/bbs/post")
class NewLinkEditFragment :
    BaseFragment(),
    View.OnClickListener,
    BbsUtils.BbsUtilsListener,
    EditorActionListener,
    ExpressionPanel.ExpressionPanelListener,
    ExpressionPanel.ExpressionPanelCallback,
    PostEditListener,
    PostEditAdapter.PostEditAdapterListener,
    PostSettingListener,
    AutoSaveListener,
    FeatureHost {

    companion object {
        const val NETWORK_REQUEST_KEY = "network_request_web"
    }

    private lateinit var rootView: View
    private lateinit var contentView: View
    private lateinit var toolbarContainer: ViewGroup
    private lateinit var bottomContainer: ViewGroup
    private lateinit var bottomFormatView: PostFormatView
    private lateinit var scrollerLayout: ConsecutiveScrollerLayout
    private lateinit var emojiIcon: ImageView
    private lateinit var pictureIcon: ImageView
    private lateinit var formatIcon: ImageView
    private lateinit var moreIcon: ImageView
    private lateinit var vgGroupCard: ViewGroup
    private lateinit var menuElement: LinearLayout
    private lateinit var firstMoreView: PostMoreView
    private lateinit var formatViewB: PostFormatView
    private lateinit var formatViewC: PostFormatView
    private lateinit var ivRedo: ImageView
    private lateinit var undoIcon: ImageView
    private lateinit var divider2: View
    private lateinit var flContainer: FrameLayout
    private val postPlanList = ArrayList<KeyDescObj>()
    private var keyDescList: MutableList<KeyDescObj> = ArrayList()

    private var postTabViewModel: PostTabActivityViewModel? = null
    private var hasPostTabContext: Boolean = false
    private lateinit var webEditorWrapper: HbWebEditorWrapper
    private var topicIndex: BBSTopicIndexObj? = null
    private var userPostLimits: UserPostLimitsObj? = null
    private var authorName: String? = null
    private var extraInfo: String? = null
    private var maxCount: Int = 0
    private var articleTypeOptions: BbsUtils? = null
    private var mediaSelectorHelper: MediaSelectorUtils.Helper? = null
    private var jsBroadcastReceiver: LinkEvaluateJSBroadcastReceiver? = null
    private var linkTreeResult: Result<BBSLinkTreeObj>? = null
    private var schedulePostTimeMs: Long = 0L
    private var isTopicRequired: Boolean = false
    private val linkTagsReportList = ArrayList<LinkTagsReportObj>()
    private val linkTopicsReportObjs = ArrayList<LinkTopicsReportObj>()
    private val groupIdMap: HashMap<String, Long> = HashMap()
    private var startTime: Long = 0L

    /**
     * Input types other than "title" and "content" leave the toolbar icons as they are.
     */
    private fun updateToolbarVisibility(currentInputType: String?) {
        val isTitleState = currentInputType == "title"

        if (isTitleState) {
            emojiIcon.visibility = View.GONE
            formatIcon.visibility = View.GONE
            pictureIcon.visibility = View.GONE
            moreIcon.visibility = View.GONE
        } else if (currentInputType == "content") {
            emojiIcon.visibility = View.VISIBLE
            formatIcon.visibility = View.VISIBLE
            pictureIcon.visibility = View.VISIBLE
            moreIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Opens the media picker only when the post still has room for images. The count is taken
     * fresh from the editor draft on every call, so images deleted in the editor free up slots
     * again.
     */
    private fun openImagePicker(
        isVideoTab: Boolean
    ) {
        val draft = webEditorWrapper.getArticleData()
        // Only image blocks count toward the limit. A missing draft or empty content counts as
        // zero.
        maxCount = draft?.content?.filterIsInstance<HBEditorArticleContent.ArticleImgContent>()?.size ?: 0
        // A positive max_pictures_num from the user's limits wins. A missing, unparsable or
        // non-positive value falls back to 100.
        val limit = if (userPostLimits != null && NumberUtils.parseInt(userPostLimits!!.max_pictures_num) > 0)
            NumberUtils.parseInt(userPostLimits!!.max_pictures_num)
        else
            100
        if (maxCount >= limit) {
            HBToast.showText(String.format(AppStrings.getString(R.string.max_pic_select_tips), limit))
        } else {
            // One pick adds at most 9 items. For example, with limit 100 and 95 images it allows
            // 5; with 10 images it allows 9.
            val remain = if (limit - maxCount < 9) limit - maxCount else 9
            val intent = ImageModuleListActivity.createIntent(mContext, remain, true, null)
            if (isVideoTab) {
                intent.putExtra("ARG_DEFAULT_TAB", 3)
            }
            // Request code 105 is how the picked media is told apart when the result comes back.
            startActivityForResult(intent, 105)
        }
    }

    private val postClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            if (shouldSkipSave()) return
            val now = System.currentTimeMillis()
            val elapsed = now - getLastEditTime()
            // Ignore repeated taps within one second
            if (elapsed > 1000L) {
                setDraftTimestamp(now)
                // The draft timestamp is set before these guards, so a tap they reject still
                // counts as the last tap for the one-second check.
                if (!ClickGuardUtils.isClickAllowed() || !ClickGuardUtils.checkContext(mContext)) return
                // When a topic is required and none is chosen, the failed check is reported and
                // the post is not submitted.
                if (isTopicRequired &&
                    ListUtils.isEmpty(getTopicList())
                ) {
                    PostUtils.reportPostCheck(PostType.Article, PostCheckReason.TOAST_NO_TOPIC, getArticleId(), getExtraJson())
                    HBToast.showMessage(getString(R.string.choose_topic))
                    return
                }

                if (shouldSkipSave()) return
                // Runs in the view's lifecycle scope, so submission is cancelled if the view is
                // destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    submitPost()
                }
            }
        }
    }

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * as registerForActivityResult requires.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(
        )
    ) { result -> handleActivityResult(result) }

    private var articleTypeClickListener: View.OnClickListener = View.OnClickListener { v ->
        if (!::webEditorWrapper.isInitialized) return@OnClickListener

        // Maps each format button to its editor command. Other view ids do nothing.
        val cmd = when (v.id) {
            R.id.pf_blockquote -> "blockquote"
            R.id.pf_bold -> "bold"
            R.id.pf_first_title -> "h2"
            R.id.pf_orderlist -> "ol"
            R.id.pf_second_title -> "h3"
            R.id.pf_unorderlist -> "ul"
            else -> return@OnClickListener
        }
        webEditorWrapper.applyFormat(cmd)
    }

    private var clickListener: View.OnClickListener = View.OnClickListener { v ->
        refreshActiveState()
        resetInputState()
        when (v.id) {
            R.id.pm_at -> openAtSelector(null)
            R.id.pm_game -> Router.build(
                mContext,
                SearchPage.create(true, "edit_link")
            )
                .withRequestCode(1001)
                .navigate()
            R.id.pm_group -> {
                val params = HashMap<String, String?>().apply {
                    put("selected_chat_group_id", chatGroupCard?.chat_group_id)
                }
                // Passes the current group id, which may be null, so the selector can mark it.
                Router.navigateForResult(mContext, "/bbs/post/group_select", params, activityResultLauncher)
            }
            R.id.pm_vote -> {
                // For page types 10 and 12, tapping vote while a vote exists asks before removing
                // it. It does not open the editor.
                if ((pageTypeIndex == 10 || pageTypeIndex == 12) && linkVote != null) {
                    HBDialog.AlertDialogBuilder(mContext)
                        .setTitle(R.string.prompt)
                        .setMessage(R.string.delete_vote_tip)
                        .setPositiveButton(R.string.confirm, DialogInterface.OnClickListener { dialog, _ ->
                            removeVote()
                            dialog.dismiss()
                        })
                        .setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        })
                        .show()
                } else {
                    // Opens the vote editor with the current vote, which may be null for a new
                    // one. Request code 102 marks its result.
                    startActivityForResult(
                        EditVoteActivity.createIntent(
                            mContext,
                            linkVote
                        ),
                        102
                    )
                }
            }
            R.id.pm_super_link -> updateLinkSource(null, null)
        }
    }
}
