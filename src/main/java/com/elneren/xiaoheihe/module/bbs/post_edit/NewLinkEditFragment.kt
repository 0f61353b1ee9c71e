/*
 * Runs the article and link post editor as a fragment. bindViews adds a web-based rich text editor
 * (HbWebEditorWrapper around a LinkWebView) to a ConsecutiveScrollerLayout. onViewCreated loads
 * the cached editor page into it, and the page reports back through onJsProtocol and
 * onLinkChanged. installViews binds the views, reads the arguments (page type, topics, drafts, and
 * large objects held by an InProgressLargeObjHoldBinder), and starts the topic index and post
 * limit requests. The post's state lives in fields that post settings, activity results and editor
 * callbacks update; createLink turns that state into request headers to publish it, while
 * saveDraftLocally, the auto-save provider and the save-draft dialogs copy it into a LinkDraftObj.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.elneren.xiaoheihe.databinding.NewLinkEditBinding
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.google.gson.JsonObject
import com.elneren.basebbs.bean.post_edit.PostCompilationItemObj
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.data.bean.community.LinkTagsReportObj
import com.elneren.data.bean.community.LinkTopicsReportObj
import com.elneren.hbcommon.analytics.PageRoute
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.hbcustomview.loadingdialog.LoadingDialog
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.xiaoheihe.bean.Result
import com.elneren.mediaselector.lib.utils.MediaSelectorUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj
import com.elneren.xiaoheihe.bean.bbs.BBSLinkVoteObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.bean.bbs.ChatGroupCardObj
import com.elneren.xiaoheihe.bean.bbs.LinkDraftObj
import com.elneren.xiaoheihe.bean.bbs.LinkImageObj
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.elneren.xiaoheihe.bean.bbs.PostBtnObj
import com.elneren.xiaoheihe.bean.bbs.UserPostLimitsObj
import com.elneren.xiaoheihe.bean.bbs.post_edit.LocalPostDeclarationV2Obj
import com.elneren.xiaoheihe.module.account.component.SettingItemView
import com.elneren.xiaoheihe.module.bbs.component.PostMoreView
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveListener
import com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page.NewLinkEditFragmentViewModel
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.ActivityPostSettingViewModel
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingListener
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtils
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.regex.Pattern
import android.content.DialogInterface
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.elneren.data.bean.creator.HBEditorArticleContent
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.base.router.Router
import com.elneren.xiaoheihe.module.bbs.ImageModuleListActivity
import com.elneren.xiaoheihe.module.bbs.post.utils.PostUtils
import com.elneren.xiaoheihe.utils.AppStrings
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.ClickGuardUtils
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.launch
import androidx.core.content.FileProvider
import com.elneren.data.bean.creator.HBEditorMenuOperationState
import com.elneren.mediaselector.MediaSelectorHelper
import com.elneren.mediaselector.lib.entity.LocalMedia
import com.elneren.xiaoheihe.module.bbs.utils.AdExposureReporter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.elneren.hbexpression.picker.OnMediaResultListener
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import com.elneren.data.bean.creator.HBEditorArticleData
import com.elneren.hbcustomview.spans.ColorClickableSpan
import com.elneren.hbutils.bean.InProgressLargeObjHoldBinder
import com.elneren.xiaoheihe.utils.JsonUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.module.bbs.utils.openDrafts
import com.elneren.xiaoheihe.utils.AccountUtils
import com.meituan.robust.PatchProxyResult
import com.elneren.data.bean.creator.HBEditorUser
import com.elneren.hbcommon.view.HBDialog.HBDialogBuilder
import com.elneren.xiaoheihe.accelworld.countChars
import com.elneren.xiaoheihe.bean.bbs.PostLimitObj
import android.app.Activity
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.bean.bbs.post_edit.PostSettingObj
import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.hbimage.ImageFileNames
import com.elneren.hbimage.ImageUtilExt
import com.elneren.mediaselector.lib.utils.MediaSelectUtils
import com.elneren.xiaoheihe.network.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.elneren.hbcommon.component.IxriLinPopupMenu
import com.elneren.xiaoheihe.module.bbs.BBSTopicCache
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import com.elneren.hbcommon.analytics.EventLogManager
import com.elneren.hbexpression.ExpressionPanelFactory
import com.elneren.xiaoheihe.bean.bbs.TopicListInfoObj
import com.elneren.xiaoheihe.okflutter.extensions.toMap
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.elneren.hbcommon.utils.ReportUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbutils.utils.DrawableUtils
import com.elneren.hbutils.utils.TimeUtils
import com.elneren.xiaoheihe.module.bbs.utils.PostDeclarationUtils
import com.elneren.xiaoheihe.module.upload.ImageUploader
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.elneren.data.bean.community.LinkTagsTopicsReportType
import com.elneren.xiaoheihe.bean.bbs.BBSTextObj
import com.elneren.xiaoheihe.module.bbs.utils.VoteUtils
import android.os.Looper
import android.os.MessageQueue
import android.text.Spanned
import androidx.lifecycle.ViewModelProvider
import com.elneren.hbcustomview.spans.CustomTypefaceSpan
import com.elneren.xiaoheihe.module.bbs.utils.BbsUtilsHelper
import com.elneren.xiaoheihe.module.bbs.utils.showDraftList
import com.elneren.xiaoheihe.module.bbs.post.ui.activitys.v2.FontManager
import com.elneren.xiaoheihe.bean.bbs.post_edit.WebPostEditData
import android.graphics.drawable.ColorDrawable
import com.elneren.common.view.LinkWebView
import com.elneren.hbcommon.utils.LogUtils
import com.elneren.mediaselector.lib.service.ForegroundService
import com.elneren.mediaselector.lib.utils.TakePhotoUtils
import com.elneren.mediaselector.lib.utils.UriUtils
import com.elneren.xiaoheihe.module.bbs.post_edit.post_setting.PostSettingDialogFragment
import com.elneren.xiaoheihe.module.bbs.utils.DraftUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import com.elneren.common.common.hbdomainevent.CommonDomainEvent
import com.elneren.xiaoheihe.utils.DateUtils
import com.elneren.xiaoheihe.bean.ResultVerifyInfoObj
import com.elneren.xiaoheihe.utils.PushIntroUtils
import com.elneren.xiaoheihe.abtest.ABTestUtils
import android.graphics.Bitmap
import android.util.Log
import com.elneren.data.bean.creator.JsInterfaceHbEditorProtocol
import com.elneren.hbimage.ImageUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.utils.CommonUtils
import java.io.IOException
import java.util.UUID
import com.elneren.xiaoheihe.bean.WebProtocolObj
import com.elneren.xiaoheihe.bean.bbs.HashtagObj
import com.elneren.xiaoheihe.bean.bbs.TopicHashtagWrapper
import com.elneren.xiaoheihe.module.webview.MessageCallback
import com.elneren.xiaoheihe.module.webview.WebUrlUtils
import com.elneren.xiaoheihe.utils.WebJsUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import com.elneren.common.view.utils.fadeOutView
import com.elneren.common.view.utils.startShakeAnimation
import com.elneren.hbcommon.utils.CheckUtils
import com.elneren.hbmmkv.MMKVManager
import com.elneren.xiaoheihe.module.bbs.post_edit.insets.InsetsVisibilityCallback
import com.elneren.xiaoheihe.bean.bbs.PostEditAutoSaveData
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveDataProvider
import com.elneren.xiaoheihe.module.bbs.post_edit.auto_save.AutoSaveConfig
import android.os.Bundle
import com.elneren.xiaoheihe.module.webview.WebViewManagerEx
import kotlinx.coroutines.delay
import android.content.BroadcastReceiver
import com.elneren.hbexpression.bean.ExpressionObj
import com.elneren.xiaoheihe.utils.UrlUtils
import kotlin.math.abs

@PageRoute(path = "/bbs/post")
class NewLinkEditFragment : BaseFragment(), View.OnClickListener,
    BbsUtils.BbsUtilsListener, EditorActionListener,
    ExpressionPanel.ExpressionPanelListener, ExpressionPanel.ExpressionPanelCallback,
    PostEditListener, PostEditAdapter.PostEditAdapterListener, PostSettingListener,
    AutoSaveListener, FeatureHost {

    /**
     * Tinted by updateMenuState from the editor's operation state: the text_3 color when undo is
     * "active", the stroke_0 color otherwise. installViews hides it, together with ivRedo, when
     * canGoBack is true.
     */
    private lateinit var ivUndo: ImageView
    private lateinit var counterText: TextView
    private lateinit var divider2: View
    private lateinit var ivRedo: ImageView
    private lateinit var referenceText: TextView
    private lateinit var atIcon: ImageView
    private lateinit var pictureIcon: ImageView
    private lateinit var formatIcon: ImageView
    private lateinit var moreIcon: ImageView
    private lateinit var firstFormatView: PostFormatView
    private lateinit var secondFormatView: PostFormatView
    private lateinit var thirdFormatView: PostFormatView
    private lateinit var fourthFormatView: PostFormatView
    private lateinit var fifthFormatView: PostFormatView
    private lateinit var sixthFormatView: PostFormatView
    private lateinit var clearIcon: ImageView
    private lateinit var deleteIcon: ImageView
    private lateinit var emojiIcon: ImageView
    private lateinit var previewImage: ImageView
    private lateinit var labelText: TextView
    private lateinit var titleView: TextView
    private lateinit var hintText: TextView
    private lateinit var firstView: View
    private lateinit var secondView: View
    private lateinit var thirdView: View
    private lateinit var headerContainer: ViewGroup
    private lateinit var contentContainer: ViewGroup
    private lateinit var moreViewContainer: LinearLayout
    private lateinit var menuLayout: LinearLayout
    private lateinit var firstSettingItem: SettingItemView
    private lateinit var secondSettingItem: SettingItemView
    private lateinit var thirdSettingItem: SettingItemView

    /**
     * Post plans the user has picked. It is filled from the "selected_post_plan" binder in
     * initFromArguments, rebuilt from plan_tags in initEditData, or replaced by
     * PostSettingObj.select_post_plan. checkedKeyDesc marks each postPlanList entry checked when
     * this list contains it, so KeyDescObj equality decides the match.
     */
    private var keyDescList: MutableList<KeyDescObj> = ArrayList()
    private var currentKeyDescList: MutableList<KeyDescObj> = ArrayList()

    /**
     * Starts as "1". initFromArguments may take it from the "link_tag" argument and initEditData
     * from the edited link. When it is empty, createLink stores "1" or "21" in it, depending on
     * the selected topics.
     */
    private var linkTag: String? = "1"
    private var topicId: String? = null
    private var initialTopic: BBSTopicObj? = null
    /**
     * Deep copy (deepCopyByJson) of the incoming draft, taken in installViews. startSaveDraft
     * compares it with linkDraft to decide whether to ask before saving or to save directly.
     */
    private var draft: LinkDraftObj? = null
    /**
     * Edit payload that initEditData reads from the "edit" binder. loadDraftIntoEditor hands it to
     * the editor when the draft carries no HTML.
     */
    private var linkTreeResult: Result<BBSLinkTreeObj>? = null
    private var gameIds: String? = null
    private var articleType: String? = null
    private lateinit var toolbarContainer: ViewGroup
    private lateinit var rootContainer: ViewGroup
    private lateinit var bodyContainer: ViewGroup
    private lateinit var contentView: View
    private lateinit var closeButton: ImageView
    private lateinit var bottomToolbar: LinearLayout
    private lateinit var bottomContainer: ViewGroup
    private lateinit var flContainer: FrameLayout
    private lateinit var scrollerLayout: ConsecutiveScrollerLayout
    private var postTabViewModel: PostTabActivityViewModel? = null
    private lateinit var bottomBar: View
    /**
     * registerForActivityResult has to be called before the fragment is created, which is why it
     * runs in a field initializer. Every result goes to handleActivityResult.
     */
    private var activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(
        )
    ) { result -> handleActivityResult(result) }
    /**
     * Page type from the "page_type" argument. Branches across the class compare it with 0, 9, 10,
     * 11, 12, 13 and 14. applyPostSetting rewrites it to 11 for a headline post and to 0
     * otherwise.
     */
    private var postType: Int = 0
    private var draftTimestamp: Long = 0L

    /**
     * Holds the editor height in pixels, computed by updateEditorHeight and passed to
     * setEditorHeight.
     */
    private var currentPageType: Int = 0

    private var linkId: String? = null

    /**
     * Topics from the "checked_topics" argument, extended with those parsed from "topicinfos".
     * installViews adds them to selectedTopics, or adds initialTopic instead when this list is
     * empty or null.
     */
    private var checkedTopics: ArrayList<BBSTopicObj>? = null
    private val imageList = ArrayList<LinkImageObj>()
    private var linkImage: LinkImageObj? = null
    /**
     * Topics attached to the post. refreshTopicViews draws them and joinTopicIds joins their ids
     * into topic_ids. onChooseTopic and the topic picker result replace the whole list instead of
     * editing it.
     */
    private var selectedTopics: ArrayList<BBSTopicObj>? = ArrayList()

    private lateinit var hashTagManager: LinkEditHashTagManager

    /**
     * Topic index read by refreshTopicInfo, buildPostSetting and showPostSettingDialog for the
     * horn tip, post plans, prompts, schedule permission and plan protocol.
     */
    private var topicIndex: BBSTopicIndexObj? = null
    /**
     * Post button passed in "post_info" or restored from the draft. Its text overrides the title,
     * and its prompt comes first in getArticleNotifyText.
     */
    private var postBtn: PostBtnObj? = null

    /**
     * When true, updatePostMoreVisibility shows the group entry. The flag is also passed to
     * PostDraftHelper.saveDraft.
     */
    private var isDraftSaved = false
    private var draftContent: String? = null
    /**
     * Created on first use by showExpressionPanel and null until then, which is why the hide paths
     * check it before calling it.
     */
    private var expressionHelper: ExpressionPanel? = null
    /**
     * Extra request parameters from the "extra_params" argument. createLink copies them into the
     * headers last, so they override any header with the same key.
     */
    private var extraParams: HashMap<String, String>? = null
    private var source: String? = null
    private var postSettingViewModel: ActivityPostSettingViewModel? = null
    private lateinit var firstMoreView: PostMoreView
    private lateinit var secondMoreView: PostMoreView
    private lateinit var thirdMoreView: PostMoreView
    private lateinit var fourthMoreView: PostMoreView
    private lateinit var fifthMoreView: PostMoreView


    /**
     * Tags of the edited link, one KeyDescObj per tag with only desc set. getTagDescJoined
     * serialises their descs for the "tags" header and for the draft.
     */
    private var keyDescList2: ArrayList<KeyDescObj>? = ArrayList()
    /**
     * Attached chat group, set from the edited link's text blocks, the draft, or the group picker.
     * updateGroupCard mirrors it into linkDraft and the card view, and createLink sends its id as
     * chat_group_id.
     */
    private var chatGroupCard: ChatGroupCardObj? = null
    private lateinit var vgGroupCard: ViewGroup
    private lateinit var groupCardTitle: TextView

    /**
     * Hashtags present when the page opened, marked DRAFT_AGAIN_EDIT for edits or drafts and
     * PROTOCOL_INPUT otherwise. reportPostSuccess sends the list as "tags".
     */
    private val linkTagsReportList = ArrayList<LinkTagsReportObj>()
    /**
     * Topics together with the way each was added. initEditData seeds it, mergeTopicReports keeps
     * it in step with the chosen topics, and reportPostSuccess sends it when it is non-empty.
     */
    private val linkTopicsReportObjs = ArrayList<LinkTopicsReportObj>()
    private val longValueMap = HashMap<String, Long>()
    /**
     * Set to the scheduled time only when isScheduleEdit is true. It is passed to
     * PostSettingDialogFragment as its start time.
     */
    private var startTime: Long = 0

    /**
     * True when the "arg_from_tab" argument is set. The title bar setup, the post-setting icon,
     * the required cover and type dialog, the topic defaults in createLink and the editor-ready
     * notification all branch on it.
     */
    private var hasPostTabContext: Boolean = false

    private var isDraftLoaded: Boolean = false

    /**
     * Seconds since the epoch, stamped when createLink starts. reportPostSuccess and the error
     * report subtract it from the current time in seconds: a value of 1000 read at 1012.5 gives
     * 12.5 seconds. 0 means no publish attempt yet, and post_duration is then left out.
     */
    private var lastSaveTime: Long = 0L
    private var lastEditTime: Long = 0L
    /**
     * File made by createTempImageUri. onImageSelected decodes it as the cover and revokes the URI
     * permission on it.
     */
    private var tempImageFile: File? = null

    private val imageUriMap: MutableMap<Uri, String> = HashMap()

    private lateinit var changePreviewImageText: TextView
    private lateinit var ivLinkIcon: ImageView

    /**
     * IO-dispatched scope that onImagesPicked launches on. setCoroutineScope can swap it and
     * getCoroutineScope exposes it. It is not tied to the view lifecycle.
     */
    private var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    private var mediaSelectorHelper: MediaSelectorUtils.ResultCallback? = null
    private lateinit var webEditorWrapper: HbWebEditorWrapper

    /**
     * Fragment-scoped view model created in onCreate; observeViewModel binds it to this fragment.
     */
    private lateinit var viewModel: NewLinkEditFragmentViewModel

    private var binding: NewLinkEditBinding? = null

    private lateinit var editController: LinkEditController

    /**
     * Whether the expression panel should be open. The emoji icon shows the keyboard drawable
     * while it is true, and the keyboard appearing resets it.
     */
    private var expressionPending: Boolean = false

    /**
     * Declaration picked in post settings. createLink adds it to the headers through
     * PostDeclarationUtils.fillParams, and reportPostSuccess reports its extra type, source type
     * and declaration text.
     */
    private var localDeclaration: LocalPostDeclarationV2Obj? = null

    /**
     * From "can_edit_modify_post_plan". initFromArguments forces it to true when hasUnsavedChanges
     * is set and the page type is not an edit type.
     */
    private var canEditPostPlan: Boolean = false

    /**
     * Author of the edited link. The reprint trailer uses it instead of the logged-in user's name.
     */
    private var authorName: String? = null

    /**
     * Compilation chosen in settings, received through the compilation observer. saveDraftLocally
     * stores both the item and its id in the draft.
     */
    private var compilationItem: PostCompilationItemObj? = null
    /**
     * "1" or "2" picks one of two reprint tip strings for original articles; any other value gives
     * no tip.
     */
    private var articleReprintTips: String? = null
    /**
     * "1" (granted) or "2" (denied) for reprinted articles. It is sent as "declaration" when the
     * article type is "0".
     */
    private var articleAuth: String? = null
    /**
     * Compilation the post belonged to when it was opened. createLink asks for it to be removed
     * (del_compilation_obj_id) when the draft's compilation differs.
     */
    private var originCompilationId: String? = null

    /**
     * View limit from the edited link, the draft or the settings dialog; createLink sends it as
     * view_limit when it is not empty.
     */
    private var viewLimit: String? = null


    /**
     * Working draft. installViews takes it from the "draft_info" binder or creates a fresh one
     * keyed by the current time. Auto-save, the save dialogs and createLink's compilation headers
     * all read it.
     */
    private var linkDraft: LinkDraftObj? = null
    /**
     * Kept so showLoadingDialog can check whether a dialog is already showing before it creates
     * another.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Camera launcher. It stays null unless installViews registers it, and TakePhoto events return
     * early without it.
     */
    private var imagePickerLauncher: ActivityResultLauncher<Uri>? = null

    /**
     * True when a draft was passed in or the page type is 13. It selects the direct-save branch of
     * startSaveDraft and the report type of the initial hashtags.
     */
    private var hasDraft: Boolean = false

    /**
     * Per-user limits from loadPostLimits. openImagePicker reads max_pictures_num, and
     * checkPostLimits reads the title, text and picture limits.
     */
    private var userPostLimits: UserPostLimitsObj? = null
    private var linkInfo: LinkInfoObj? = null
    private var articleTypeOptions: BbsUtils? = null
    private var appId: String? = null
    /**
     * Guards notifyPostTabActivity so that notifyEditorReady is sent at most once.
     */
    private var hasNotifiedPostTab = false

    private var linkEvaluateReceiver: LinkEvaluateJSBroadcastReceiver? = null

    private val postClick = object { }

    /**
     * Handles the more-menu entries by view identity, not by id. Each view listed in the when runs
     * one action; any other view falls through without effect.
     */
    private var clickListener: View.OnClickListener = View.OnClickListener { v ->
        when (v) {
            moreView -> {
                linkDialog()
            }

            thirdMoreView -> {
                imageUpload()
            }

            fourthMoreView -> {
                showExpressionPanel()
            }

            bottomFormatView -> {
                showFormatMenu()
            }

            flContainer -> {
                hideMenus()
            }
        }
    }
    private lateinit var secondaryClickListener: View.OnClickListener

    /**
     * Set from isSpecialType(postType) in initFromArguments and read as the edit flag. It selects
     * the "edit" load mode, sets is_edit in post settings, goes into the auto-save config, picks
     * the report type of the initial hashtags, and chooses a toast over the success page after
     * posting.
     */
    private var hasUnsavedChanges = false
    /**
     * Report extras parsed from "report_extra". getPageAdditional deep-copies it before adding
     * fields, so this object keeps its contents.
     */
    private var extraJson: JsonObject? = null
    /**
     * Value passed in through setPostTitle. initFromArguments and updateTitleBar parse it as the
     * draft count shown on the title bar action, and getPostLinkId returns it.
     */
    private var draftId: String? = null
    private var currentTitle: String? = null

    /**
     * Vote attached to the post, taken from the edited link, the draft or the vote page result.
     * Null means no vote, and the vote item is then shown unchecked.
     */
    private var linkVote: BBSLinkVoteObj? = null

    private var articleAttr: Int = 0

    private var simpleStyle: Int = 0

    private var isIdlePageLaunch = false

    private lateinit var counterView: TextView
    private var isAutoSaveEnabled = true


    /**
     * Request codes, argument keys and limits shared by the fragment, plus static forwarding
     * helpers.
     */
    companion object {

        const val PARAM_PREPARE_IMAGE = "param_prepare_image"

        const val NETWORK_REQUEST_KEY = "network_request_web"

        const val DEFAULT_MODE = 0

        const val MAX_IMAGE_COUNT = 9

        const val MAX_TAG_COUNT = 10

        const val ARTICLE_LINK_TYPE = 11

        const val PAGE_TYPE_CONTRIBUTE_ALT = 12

        const val REQUEST_CODE_13 = 13
        const val REQUEST_CODE_14 = 14
        const val REQUEST_CODE_1001 = 1001
        const val REQUEST_CODE_1002 = 1002

        const val REQUEST_CODE_101 = 101
        const val REQUEST_CODE_102 = 102
        const val REQUEST_CODE_103 = 103
        const val REQUEST_CODE_104 = 104
        const val REQUEST_CODE_105 = 105

        const val ARTICLE_IMAGE_FILE_NAME = "articleimg.jpg"
        const val MAX_FILE_SIZE = 2 * 1024 * 1024L // 2MB in bytes

        const val MAX_CHARS_PER_PARAGRAPH = 900
        const val TARGET_IMAGE_WIDTH = 480
        const val COMPRESSION_QUALITY = 100

        const val MAX_TOPIC_COUNT = 1000

        const val DEFAULT_TEXT_SIZE = 125f

        const val LOG_TAG = "NewLinkEditActivity"

        const val TOPIC_ID_KEY = "topicid"
        const val HASHTAG_KEY = "hashtag"

        const val KEY_TOPIC_INFO = "topicinfo"

        const val TOPIC_INFOS_KEY = "topicinfos"
        const val TAGS_KEY = "tags"

        const val TAGS_OBJ_KEY = "tags_obj"

        const val SELECTED_POST_PLAN = "selected_post_plan"

        const val TITLE_KEY = "title"

        const val CHECKED_TOPICS_KEY = "checked_topics"

        const val IMG_PATH = "imgpath"

        const val LINK_TAG_KEY = "link_tag"

        const val LINK_ID_KEY = "link_id"

        const val EDIT_KEY = "edit"

        const val PAGE_TYPE_KEY = "page_type"

        const val GAMES_KEY = "games"

        const val DRAFT_INFO_KEY = "draft_info"

        const val EXTRA_PARAMS_KEY = "extra_params"

        const val POST_INFO_KEY = "post_info"

        const val DEFAULT_ARTICLE_INFO_KEY = "default_article_info"

        const val FIXED_TOPIC_KEY = "fixed_topic"

        const val SIMPLE_STYLE_KEY = "simple_style"

        const val DEFAULT_POST_INFO_KEY = "default_post_info"

        const val OPEN_ADD_VOTE_PAGE_KEY = "open_add_vote_page"

        // Captures the numeric value of a data-gameid attribute
        private var linkPattern: Pattern = Pattern.compile("data-gameid=\"([0-9]+)\"")

        private var cachedTopicIds: String? = null

        /**
         * The three arrays are parallel: index i of the icons, titles and menu ids describes one
         * more-menu item. bindMenuViews indexes all three by the icon array's length, so they must
         * stay the same size.
         */
        val TAB_ICON_RES_IDS = arrayOf(
            R.drawable.bbs_at_filled_24x24,
            R.drawable.share_link_filled_24x24,
            R.drawable.bbs_game_filled_24x24,
            R.drawable.bbs_vote_filled_24x24,
            R.drawable.bbs_group_filled_24x24
        )

        val TAB_TITLE_RES_IDS = arrayOf(
            R.string.at_friends,
            R.string.super_link,
            R.string.game,
            R.string.vote,
            R.string.group
        )

        val EDITOR_MENU_IDS = arrayOf(
            R.id.pm_at,
            R.id.pm_super_link,
            R.id.pm_game,
            R.id.pm_vote,
            R.id.pm_group
        )

        /**
         * Shared by the PatchProxy.proxy guards of the companion and the fragment. createLink
         * checks it for null before calling the proxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


        /**
         * Forwards s to postEdit.onPostSucceed, unless the PatchProxy guard reports that it
         * handled the call.
         */
        @JvmStatic
        fun onTagChanged(postEdit: NewLinkEditFragment, s: String?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(postEdit, s),
                    null,
                    changeQuickRedirect,
                    true,
                    38548,
                    arrayOf<Class<*>>(
                        NewLinkEditFragment::class.java,
                        String::class.java,
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            postEdit.onPostSucceed(s)
        }


        @JvmStatic
        fun shouldSkipSave(postEdit: NewLinkEditFragment): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(postEdit),
                null,
                changeQuickRedirect,
                true,
                38559,
                arrayOf<Class<*>>(NewLinkEditFragment::class.java),
                java.lang.Boolean.TYPE
            )
            if (result.isSupported) {
                return (result.result as Boolean)
            }
            return postEdit.isViewDestroyed()
        }


        @JvmStatic
        fun onImagePicked(postEdit: NewLinkEditFragment, isCover: Boolean, uri: Uri?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(postEdit, isCover, uri),
                    null,
                    changeQuickRedirect,
                    true,
                    38527,
                    arrayOf<Class<*>>(
                        NewLinkEditFragment::class.java,
                        java.lang.Boolean.TYPE,
                        Uri::class.java,
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            postEdit.handleImageResult(isCover, uri)
        }


        @JvmStatic
        fun finishEditing(postEdit: NewLinkEditFragment) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(postEdit),
                    null,
                    changeQuickRedirect,
                    true,
                    38541,
                    arrayOf<Class<*>>(NewLinkEditFragment::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            postEdit.broadcastDraftRefresh()
        }


        const val REQUEST_CODE = 100


        private var lastInputText: String? = null


        const val TIME_UNIT_MS = 1000


        const val IMAGE_SIZE_DP = 125.0f


        private lateinit var resourceIds: Array<Int>


        private var sessionTimestamp: String? = null


        /**
         * Returns getPageTypeKeyValue(). LinkEvaluateJSBroadcastReceiver compares linkDetailId
         * with this value before it runs any JS.
         */
        fun getEDIT_LINK_ORIGIN_ID(): String? {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38565, arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String?
            }
            return getPageTypeKeyValue()
        }


        /**
         * Returns getRatioOptions() unless the guard supplies a result.
         */
        fun getACTION_WEB_POST_EVALUATE_JS_RESULT(): Array<Int> {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38567, arrayOf<Class<*>>(), Array<Int>::class.java)
            if (result.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return result.result as Array<Int>
            }
            return getRatioOptions()
        }


        /**
         * Returns getWidthOptions() unless the guard supplies a result.
         */
        fun getBROADCASTRECEIVERINTENTFILTER_WEB_POST(): Array<Int> {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38569, arrayOf<Class<*>>(), Array<Int>::class.java)
            if (result.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return result.result as Array<Int>
            }
            return getWidthOptions()
        }


        /**
         * Returns getCachedIntegers() unless the guard supplies a result.
         */
        fun getLIST_RATIO_VALUES_FROM_PICUTRE_SELECTION(): Array<Int> {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38568, arrayOf<Class<*>>(), Array<Int>::class.java)
            if (result.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return result.result as Array<Int>
            }
            return getCachedIntegers()
        }


        /**
         * Returns getLinkPattern() unless the guard supplies a result.
         */
        fun getPre_Post_Id(): Pattern {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38563, arrayOf<Class<*>>(), Pattern::class.java)
            if (result.isSupported) {
                return result.result as Pattern
            }
            return getLinkPattern()
        }


        /** 解码协议链接，去掉前 11 个字符后按 JSON 解析为 [WebProtocolObj]，失败时返回 null。 */
        fun fromJson(url: String?): WebProtocolObj? {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 38570, arrayOf<Class<*>>(String::class.java), WebProtocolObj::class.java)
            if (result.isSupported) {
                return result.result as WebProtocolObj?
            }
            var protocolObj: WebProtocolObj? = null
            try {
                val urlDecoder: String = UrlUtils.decode(url, "utf-8")

                // The URL is decoded before substring runs, so the 11 characters are counted on
                // the decoded text. Shorter text makes substring throw, and the catch logs it and
                // leaves the result null.
                val substring: String = urlDecoder.substring(11)
                protocolObj = JsonUtils.fromJson(substring, WebProtocolObj::class.java)
            } catch (e: Exception) {
                LogUtils.d("zzzz", "Parse WebProtocol failed:$url")
                e.printStackTrace()
            }
            return protocolObj
        }


        /**
         * Stores drafts through setPageTypeKeyValue, the setter paired with the getter that
         * getEDIT_LINK_ORIGIN_ID reads.
         */
        fun setDraft(drafts: String?) {
            if (PatchProxy.proxy(arrayOf<Any?>(drafts), this, changeQuickRedirect, false, 38566, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            setPageTypeKeyValue(drafts)
        }


        /**
         * Replaces the stored pattern through setLinkPattern.
         */
        fun setPre_post_id(patten: Pattern) {
            if (PatchProxy.proxy(arrayOf<Any>(patten), this, changeQuickRedirect, false, 38564, arrayOf<Class<*>>(Pattern::class.java), Void.TYPE).isSupported) {
                return
            }
            setLinkPattern(patten)
        }


        /**
         * True only for page types 10, 12, 13 and 14. canSaveSelectedTopic below accepts the
         * subset 10 and 12.
         */
        fun canSaveAtAndTag(post_type: Int): Boolean =
            post_type == 14 ||
                post_type == 12 ||
                post_type == 10 ||
                post_type == 13


        fun canSaveSelectedTopic(post_type: Int): Boolean = post_type == 12 || post_type == 10

    }

    private lateinit var rootView: View


    private lateinit var bottomFormatView: PostFormatView


    private lateinit var menuElement: LinearLayout


    private lateinit var formatViewB: PostFormatView


    private lateinit var formatViewC: PostFormatView


    private lateinit var undoIcon: ImageView


    /**
     * Plans offered for the current topics, loaded from topicIndex.post_article_plan or from post
     * settings. checkedKeyDesc picks the first one marked checked.
     */
    private val postPlanList = ArrayList<KeyDescObj>()


    private var extraInfo: String? = null


    /**
     * Image count in the editor as last measured by openImagePicker. checkPostLimits compares this
     * stored value with pic_limit.
     */
    private var maxCount: Int = 0


    private var jsBroadcastReceiver: LinkEvaluateJSBroadcastReceiver? = null


    /**
     * Scheduled publish time in milliseconds, 0 when none. createLink sends it in seconds as
     * schedule_ts: 1700000000000 becomes "1700000000".
     */
    private var schedulePostTimeMs: Long = 0L


    /**
     * When true, a publish tap with no topic is reported and answered with the choose-topic toast.
     */
    private var isTopicRequired: Boolean = false


    /**
     * Start time in milliseconds per key, written by recordSaveTime. reportStayDuration reports
     * the time elapsed since then once and removes the key; a key with no start entry reports
     * nothing.
     */
    private val groupIdMap: HashMap<String, Long> = HashMap()


    /**
     * The title field hides the emoji, format, picture and more icons; the content field shows
     * them again. Any other input type leaves them as they are.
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
     * Counts the images already in the editor, then caps one pick at the server's max_pictures_num
     * (100 when absent or not positive) and at 9. With a limit of 20 and 15 images, the picker
     * opens for 5; with 3 images, it opens for 9. At or above the limit, only a toast is shown.
     */
    private fun openImagePicker(
        isVideoTab: Boolean
    ) {
        val draft = webEditorWrapper.getArticleData()
        maxCount = draft?.content?.filterIsInstance<HBEditorArticleContent.ArticleImgContent>()?.size ?: 0
        val limit = if (userPostLimits != null && NumberUtils.parseInt(userPostLimits!!.max_pictures_num) > 0)
            NumberUtils.parseInt(userPostLimits!!.max_pictures_num)
        else
            100
        if (maxCount >= limit) {
            ToastUtils.show(String.format(ResourceUtils.getString(R.string.max_pic_select_tips), limit))
        } else {
            val remain = if (limit - maxCount < 9) limit - maxCount else 9
            val intent = ImageModuleListActivity.createIntent(mContext, remain, true, null)
            // Asks the picker to open on its tab 3 when the video tab is wanted.
            if (isVideoTab) {
                intent.putExtra("ARG_DEFAULT_TAB", 3)
            }
            // The request code is how the picked media is told apart when the result comes back.
            startActivityForResult(intent, REQUEST_CODE_105)
        }
    }


    /**
     * Publish button handler. Taps within 1000 ms of getLastEditTime() are dropped. Otherwise it
     * stamps the time, checks the click guard and context, and enforces a required topic. It then
     * launches submitPost in the view lifecycle scope, so the launch is cancelled along with the
     * view.
     */
    private val postClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            if (shouldSkipSave()) return
            val now = System.currentTimeMillis()
            val elapsed = now - getLastEditTime()
            // Ignore repeated taps within one second
            if (elapsed > 1000L) {
                setDraftTimestamp(now)
                if (!ClickGuardUtils.isClickAllowed() || !ClickGuardUtils.checkContext(mContext)) return
                if (isTopicRequired &&
                    StringUtils.isEmpty(getTopicList())
                ) {
                    PostUtils.reportPostCheck(PostType.Article, PostCheckReason.TOAST_NO_TOPIC, getArticleId(), getExtraJson())
                    ToastUtils.show(getString(R.string.choose_topic))
                    return
                }

                if (shouldSkipSave()) return
                viewLifecycleOwner.lifecycleScope.launch {
                    submitPost()
                }
            }
        }
    }


    /**
     * Maps a format view's id to the command that applyFormat sends to the editor; pf_first_title,
     * for example, gives "h2". It does nothing before webEditorWrapper is set, or for any other
     * id.
     */
    private var articleTypeClickListener: View.OnClickListener = View.OnClickListener { v ->
        if (!::webEditorWrapper.isInitialized) return@OnClickListener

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


    private var fragmentHidden = false


    private var isConfirmDialog = false


    private var pageIndex = -1


    private lateinit var linkCountText: TextView


    private lateinit var formatViewA: PostFormatView


    private lateinit var formatView5: PostFormatView


    private lateinit var blockquoteFormat: PostFormatView


    /**
     * Mirrors the editor's operation state in the toolbar. The format icon tint follows whether
     * any format is active, each format view takes its status through bindFormatStatus, and undo
     * and redo get the text_3 color only when "active". A null state changes nothing.
     */
    private fun updateMenuState(state: HBEditorMenuOperationState?) {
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

        state ?: return
        val activeFormatOperation = state.checkHasActiveFormatOperation()
        setToolbarIconTint(formatIcon, activeFormatOperation)

        bindFormatStatus(state.ol, bottomFormatView)
        bindFormatStatus(state.ul, formatView5)
        bindFormatStatus(state.h2, formatViewA)
        bindFormatStatus(state.h3, formatViewB)
        bindFormatStatus(state.bold, formatViewC)
        bindFormatStatus(state.blockquote, blockquoteFormat)

        val activeTextColor = mContext.getColor(R.color.general_color_text_3_day_night)
        val inactiveTextColor = mContext.getColor(R.color.general_color_stroke_0_day_night)

        val undoColor = if (state.undo == "active") activeTextColor else inactiveTextColor
        ivUndo.setColorFilter(undoColor)
        val redoColor = if (state.redo == "active") activeTextColor else inactiveTextColor
        ivRedo.setColorFilter(redoColor)
    }


    /**
     * Saves the text of the first HTML block through saveDraftLocally, together with key. Without
     * an HTML block, or with empty text, nothing is saved.
     */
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
        val contentToShow = list?.filterIsInstance<HBEditorArticleContent.ArticleHtmlContent>()?.firstOrNull()?.text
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

        // At most one image is picked. The listener ignores a null or empty result, and onCancel
        // does nothing.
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
                if (list != null && list.size > 0) {
                    val file = File(list[0].H())
                    // The picked file is shared through the app's FileProvider authority so the
                    // crop screen can open it. 1002 is the code that onActivityResult routes to
                    // onImageSelected.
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

            override fun onCancel() {}
        })
    }


    /**
     * Shows the count with the 字 suffix and keeps it as an int in pageIndex, which the auto-save
     * config reads back: "120" shows as "120字" and stores 120.
     */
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
        linkCountText.text = text + "字"
        pageIndex = NumberUtils.parseInt(text)
    }


    private lateinit var actionImageView: ImageView


    private var timestamp: Long = 0


    private lateinit var rootLayout: ViewGroup


    private lateinit var contentLayout: LinearLayout


    private lateinit var postMoreView: PostMoreView


    private lateinit var secondaryPostMoreView: PostMoreView


    private lateinit var dividerView: View


    private lateinit var frameContainer: FrameLayout


    private lateinit var titleFormatView: PostFormatView


    private lateinit var contentFormatView: PostFormatView


    private lateinit var extraFormatView: PostFormatView


    private lateinit var bottomBarView: View


    private lateinit var toolbarView: View


    private var canGoBack = false


    private lateinit var iconImageView: ImageView


    private var initialTopicId: String? = null


    private var titleBarEnabled = true


    /**
     * Builds the trailer appended to the article HTML on publish. Type "1" formats the reprint
     * tips with the author (authorName, else the logged-in user name) and buildAuthTipText. Type
     * "0" formats the reference when that field is not empty. Any other type, or a block with no
     * text, gives "".
     */
    private fun buildReferenceText(articleHtmlContent: HBEditorArticleContent.ArticleHtmlContent?): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(articleHtmlContent), this,
            changeQuickRedirect, false, 38448, arrayOf<Class<*>>(HBEditorArticleContent.ArticleHtmlContent::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        if (articleHtmlContent?.text == null) {
            return ""
        }
        if ("1" == articleType) {
            val author: String = if (!StringUtils.isEmpty(authorName)) {
                authorName!!
            } else AccountUtils.getUserName()
            return String.format(getString(R.string.reprinted_tips_format), author, buildAuthTipText())
        } else if ("0" == articleType) {
            val name = referenceText.text.toString()
            if (!StringUtils.isEmpty(name)) {
                return String.format(getString(R.string.article_reference_format), name)
            }
        }
        return ""
    }


    /**
     * Reads the arguments into fields and sets up the title bar. installViews calls it after
     * bindViews, and some branches call updateTitleBar, which writes mTitleBar.
     */
    private fun initFromArguments() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this,
                changeQuickRedirect, false, 38413, arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        postType = arguments?.getInt("page_type", 0) ?: 0
        // hasUnsavedChanges marks an edit. At the end of this method it also forces
        // canEditPostPlan for page types that PostUtils does not count as edit types.
        hasUnsavedChanges = isSpecialType(postType)
        hasPostTabContext = arguments?.getBoolean("arg_from_tab", false) ?: false
        source = arguments?.getString("source", null)
        extraJson =
            JsonUtils.fromJson(arguments?.getString("report_extra"), JsonObject::class.java)

        extraParams = arguments?.getSerializable("extra_params") as HashMap<String, String>?

        extraParams?.let {
            // canGoBack is true when a "cate_id" extra is present. Otherwise an empty or missing
            // "simple_style" string lets the int argument decide (1 gives true), and any non-empty
            // string gives true.
            canGoBack = it.containsKey("cate_id")
        }
        if (!canGoBack) {
            canGoBack = if (!!StringUtils.isEmpty(arguments?.getString("simple_style"))) {
                arguments?.getInt("simple_style", 0) == 1
            } else true
        }
        var targetStr = ""
        val sp = SpannableStringBuilder()
        // Without canGoBack, the action text starts with a clickable draft label that opens the
        // draft list, followed by the draftId count when it is positive. Later branches append the
        // post label after it.
        if (!canGoBack) {
            // 标题栏草稿入口
            val count: Int = NumberUtils.parseInt(draftId)
            if (count > 0) {
                targetStr = String.format(
                    "%s %s  ",
                    mContext.resources.getText(R.string.draft),
                    count
                )
            } else {
                targetStr = String.format("%s  ", mContext.resources.getText(R.string.draft))
            }
            sp.append(targetStr)
            val draftsUnderline = mContext.resources.getColor(R.color.btn_general_color_text_1_day_night)
            val drafts = object : ColorClickableSpan(draftsUnderline) {
                override fun onClick(view: View) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(view), this,
                            changeQuickRedirect, false, 38580, arrayOf<Class<*>>(View::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    openDrafts(mContext)
                }
            }
            sp.setSpan(drafts, 0, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        mTitleBar.appbarActionTextView.visibility = View.VISIBLE
        val topicObjStr = arguments?.getSerializable("topicinfo")
        // The serialised topic is converted through a JSON round trip, so any serialisable form of
        // it becomes a BBSTopicObj.
        topicObjStr?.let {
            initialTopic =
                JsonUtils.fromJson(
                    JsonUtils.toJson(it),
                    BBSTopicObj::class.java
                )
        }
        val post_info = arguments?.getSerializable("post_info")
        post_info?.let {
            postBtn =
                JsonUtils.fromJson(JsonUtils.toJson(it), PostBtnObj::class.java)
        }

        checkedTopics =
            arguments?.getSerializable("checked_topics") as ArrayList<BBSTopicObj>?

        val topicLists = arguments?.getSerializable("topicinfos")
        val arrayList = ArrayList<BBSTopicObj>()
        topicLists?.let {
            JsonUtils.fromJsonList(
                JsonUtils.toJson(it),
                BBSTopicObj::class.java
            )?.forEach { it1 ->
                arrayList.add(it1)
            }
        }

        // Topics from "topicinfos" are appended to checkedTopics, creating the list when none was
        // passed.
        if (arrayList.size > 0) {
            if (null == checkedTopics) {
                checkedTopics = ArrayList()
            }
            checkedTopics?.addAll(arrayList)
        }

        mTitleBar.setActionOnClickListener(postClickListener)

        // Type 9 is treated like type 0. A non-zero type not listed below keeps specialType true
        // and takes neither setup branch, so initFromArguments2 is not called for it.
        var specialType = postType != 0

        if (specialType) {
            specialType = when (postType) {
                9 -> {
                    false
                }
                // Types 11, 12 and 14 keep a linkTag already set by initFromArguments2, and fall
                // back to the argument only when it is empty.
                11, 12, 14 -> {
                    initFromArguments2()
                    if (StringUtils.isEmpty(linkTag)) {
                        linkTag = arguments?.getString("link_tag")
                    }
                    initialTopicId = arguments?.getString("topicid")
                    mTitleBar.title = getString(R.string.contribute_text)
                    sp.append(getString(R.string.post))
                    mTitleBar.appbarActionTextView.text = sp
                    mTitleBar.appbarActionTextView.movementMethod = LinkMovementMethod.getInstance()
                    true
                }
                10 -> {
                    initFromArguments2()
                    mTitleBar.title = "编辑帖子"
                    sp.append(getString(R.string.post))
                    mTitleBar.appbarActionTextView.text = sp
                    mTitleBar.appbarActionTextView.movementMethod = LinkMovementMethod.getInstance()
                    true
                }
                13 -> {
                    hasDraft = true
                    initFromArguments2()
                    mTitleBar.title = if (hasPostTabContext) {
                        "文章"
                    } else {
                        getString(R.string.links_or_timelines)
                    }
                    sp.append(getString(R.string.post))
                    mTitleBar.appbarActionTextView.text = sp
                    mTitleBar.appbarActionTextView.movementMethod = LinkMovementMethod.getInstance()
                    true
                }
                else -> {
                    true
                }
            }
        }

        // Types 0 and 9: inside the post tab, updateTitleBar controls the title bar; otherwise the
        // action text and default title are set here.
        if (!specialType) {
            initFromArguments2()
            linkTag = arguments?.getString("link_tag")
            initialTopicId = arguments?.getString("topicid")
            sp.append(getString(R.string.post))
            extraParams = arguments?.getSerializable("extra_params") as HashMap<String, String>?
            if (hasPostTabContext) {
                updateTitleBar(titleBarEnabled)
            } else {
                mTitleBar.appbarActionTextView.text = sp
                mTitleBar.appbarActionTextView.movementMethod = LinkMovementMethod.getInstance()
                mTitleBar.title = getString(R.string.links_or_timelines)
            }
        }

        // A post button's text replaces whatever title the branches above set.
        postBtn?.let {
            it.text?.let { text -> mTitleBar.title = text }
        }

        mTitleBar.appbarNavButtonView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(view), this,
                        changeQuickRedirect, false, 38581, arrayOf<Class<*>>(View::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                onBackPressed()
            }
        }
        )
        // Large objects arrive as an InProgressLargeObjHoldBinder. Only a live binder of that
        // class gives up its held object; any exception is logged and treated as no object.
        arguments?.let { bundle ->
            // 通过 Binder 传递的发帖方案对象
            val planObj: KeyDescObj? = run {
                val result = runCatching {
                    val binder = bundle.getBinder("selected_post_plan") ?: return@run null
                    if (binder.isBinderAlive && binder is InProgressLargeObjHoldBinder) {
                        binder.holdObj as? KeyDescObj
                    } else {
                        null
                    }
                }
                result.exceptionOrNull()?.let {
                    HBLog.warn(
                        "[AccelWorld-dbg][fastGetObjFromHoldBinder]\nthis: $bundle, key: selected_post_plan",
                        it
                    )
                }
                result.getOrNull()
            }
            if (planObj != null) {
                keyDescList.add(planObj)
            }
        }
        // The argument value is overridden to true for a non-edit page type when hasUnsavedChanges
        // is set.
        canEditPostPlan = arguments?.getBoolean("can_edit_modify_post_plan") ?: false
        if (hasUnsavedChanges) {
            if (!PostUtils.isEditPostType(postType)) {
                canEditPostPlan = true
            }
        }
    }


    /**
     * Opens the topic and hashtag sheet. It is seeded with the selected topics, the current
     * hashtags, and the game list, title and description assembled by the editor, and linkString
     * is passed through. Returns without opening anything once the view is gone.
     */
    private fun showPostDialog(linkString: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(linkString), this, changeQuickRedirect, false, 38430,
                arrayOf<Class<*>>(String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (isViewDestroyed()) {
            return
        }

        val articleJson: HBEditorArticleData? = webEditorWrapper.assembleContent
        val hSrc = arguments?.getString("h_src") ?: ""
        PostEditAdapter.show(
            childFragmentManager,
            getCompositeDisposable(),
            this@NewLinkEditFragment,
            selectedTopics,
            hashTagManager.getTagNames(),
            hashTagManager.getSelectedTags(),
            articleJson?.gameListStr,
            articleJson?.title,
            articleJson?.desc,
            linkString,
            hSrc,
            AlertReportConfig(PostType.Article, source, extraJson?.toString())
        )
    }


    /**
     * Maps articleReprintTips "1" and "2" to the two tip strings; any other value gives an empty
     * string.
     */
    private fun buildAuthTipText(): String {
        val result: PatchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38449, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return if ("1" == articleReprintTips) {
            getString(R.string.auth_tips_1)
        } else if ("2" == articleReprintTips) {
            getString(R.string.auth_tips_2)
        } else {
            ""
        }
    }


    private var articleLength: Int = 0


    private lateinit var moreView: PostMoreView


    private val linkEditHashTagManager: LinkEditHashTagManager get() = hashTagManager


    private val newLinkEditFragmentViewModel: NewLinkEditFragmentViewModel get() = viewModel


    /**
     * Checks the article against the server limits for its kind (article_limit for article types,
     * link_limit otherwise), in the order title, text, images, and returns the first failure. A
     * title_limit.min of "5" with a 3-character title gives "标题字数不得少于5". Text length comes from
     * articleLength and the image count from maxCount, not from editorArticle. A null article
     * fails at once.
     */
    private fun checkPostLimits(editorArticle: HBEditorArticleData?): PostCheckResult {
        if (editorArticle == null) {
            return PostCheckResult("", PostCheckReason.TOAST_POST_LIMIT_CHECK_FAIL)
        }
        val postLimitObj: PostLimitObj? = if (PostUtils.isArticleType(postType)) {
            userPostLimits?.article_limit
        } else {
            userPostLimits?.link_limit
        }
        if (postLimitObj != null) {
            // 标题长度限制
            val titleLimit = postLimitObj.title_limit
            if (titleLimit != null) {
                val titleLength = countChars(editorArticle.title ?: "")
                if (titleLimit.min != null && titleLength < NumberUtils.parseInt(titleLimit.min)) {
                    return PostCheckResult("标题字数不得少于" + titleLimit.min, PostCheckReason.TOAST_POST_LIMIT_CHECK_FAIL)
                } else if (titleLimit.max != null && titleLength > NumberUtils.parseInt(titleLimit.max)) {
                    return PostCheckResult("标题字数不得多于" + titleLimit.max, PostCheckReason.TOAST_POST_LIMIT_CHECK_FAIL)
                }
            }

            //限制内容长度
            val textLimit = postLimitObj.text_limit
            if (textLimit != null) {
                val textLength = articleLength
                if (textLimit.min != null && textLength < NumberUtils.parseInt(textLimit.min)) {
                    return PostCheckResult("内容字数不得少于" + textLimit.min, PostCheckReason.TOAST_POST_LIMIT_CHECK_FAIL)
                } else if (textLimit.max != null && textLength > NumberUtils.parseInt(textLimit.max)) {
                    return PostCheckResult("内容字数不得多于" + textLimit.max, PostCheckReason.TOAST_POST_LIMIT_CHECK_FAIL)
                }
            }

            //限制图片数量
            val imageLimit = postLimitObj.pic_limit
            if (imageLimit != null) {
                if (imageLimit.min != null && maxCount < NumberUtils.parseInt(imageLimit.min)) {
                    return PostCheckResult("图片不得少于" + imageLimit.min, PostCheckReason.TOAST_POST_LIMIT_CHECK_FAIL)
                } else if (imageLimit.max != null && maxCount > NumberUtils.parseInt(imageLimit.max)) {
                    return PostCheckResult("图片不得多于" + imageLimit.max, PostCheckReason.TOAST_POST_LIMIT_CHECK_FAIL)
                }
            }
        } else {
            // Without server limits, an empty body is rejected.
            if (StringUtils.isEmpty(editorArticle.content)) {
                return PostCheckResult(getString(R.string.content_empty_msg), PostCheckReason.TOAST_POST_LIMIT_CHECK_FAIL)
            }
            if (!hasPostTabContext && PostUtils.isArticleType(postType) && !StringUtils.isEmpty(articleType)) {
                scrollArticlePreviewOnIdle()
                return PostCheckResult(String.format(getString(R.string.choose_format), getString(R.string.article_type)), PostCheckReason.NO_ORIGINAL_CREATE_DECLARE)
            }
        }

        return PostCheckResult("", PostCheckReason.CHECK_PASS)
    }


    /**
     * The callback returns early once the fragment is no longer active, so the editor is not
     * touched after the page is left.
     */
    private fun performAddAtUser(jsCallbackFunc: String?) {
        newLinkEditFragmentViewModel.g(mContext) { user: HBEditorUser? ->
            if (!isActive()) return@g
            getWebEditorWrapper(this@NewLinkEditFragment).n(user, jsCallbackFunc)

        }
    }


    /**
     * Prompt precedence: the post button's prompt first. With no topic index, the content label
     * comes next. Otherwise article types use the article notify text when that object exists, and
     * fall back to the link notify text. An empty text at the chosen step falls back to the
     * content label.
     */
    private fun getArticleNotifyText(topicIndex: BBSTopicIndexObj?): String {
        val prompt = postBtn?.prompt
        if (!prompt.isNullOrEmpty()) {
            return prompt
        }
        if (topicIndex == null) {
            return getContentLabel()
        }


        return if (PostUtils.isArticleType(postType)) {
            if (topicIndex.post_article_notify != null) {
                topicIndex.post_article_notify.text?.takeIf { it.isNotEmpty() }
                    ?: getContentLabel()
            } else {
                topicIndex.post_link_notify?.text?.takeIf { it.isNotEmpty() }
                    ?: getContentLabel()
            }
        } else {
            topicIndex.post_link_notify?.text?.takeIf { it.isNotEmpty() }
                ?: getContentLabel()
        }
    }


    /**
     * When the collection from the hashtag manager already holds five or more entries, a toast is
     * shown and the sheet does not open.
     */
    private fun addHashTag(preText: String?) {
        val size = linkEditHashTagManager.j().size
        if (size >= 5) {
            ToastUtils.show(mContext.getString(R.string.toast_hashtag_count_limit))
            return
        }
        showPostDialog(preText)
    }


    /**
     * A cover that is picked but not yet uploaded (url still null) blocks publishing. In the post
     * tab, a missing article type or cover is reported, and a dialog offers "去填写", which refreshes
     * the title bar, or "直接发布", which selects tab 0 and publishes anyway. Otherwise it publishes
     * with the reference trailer.
     */
    private fun validateAndPublish() {
        if (linkImage != null && linkImage!!.url == null) {
            PostUtils.reportCheck(PostType.Article, PostCheckReason.TOAST_PIC_UPLOAD, source, extraJson)
            ToastUtils.show("封面图片正在上传，请稍后在发布")
            return
        }

        if (hasPostTabContext && (articleType == null || linkImage == null)) {
            if (articleType == null) {
                PostUtils.reportCheck(PostType.Article, PostCheckReason.NO_ORIGINAL_CREATE_DECLARE, source, extraJson)
            }
            if (linkImage == null) {
                PostUtils.reportCheck(PostType.Article, PostCheckReason.NO_COVER, source, extraJson)
            }

            HBDialogBuilder(mContext)
                .z(R.string.prompt)
                .n("您还未完成必填信息，将无法申请上头条")
                .w("去填写") { dialog: DialogInterface, _ ->
                    dialog.dismiss()
                    refreshTitleBarDisplay(this)
                }
                .q("直接发布") { dialog: DialogInterface, _ ->
                    dialog.dismiss()
                    setSelectedTab(this, 0)
                    createLink(true)
                }
                .H()
            return
        }


        createLink(true)
    }


    private lateinit var vg_horn: ViewGroup


    private lateinit var tv_horn: TextView


    private val et_reference: TextView get() = referenceText


    private val hbWebEditorWrapper: HbWebEditorWrapper get() = webEditorWrapper


    private val siv_auth: SettingItemView get() = authItem // 文章性质


    private val siv_reprint_tips: SettingItemView get() = reprintTipsItem


    private lateinit var vg_reference: View


    private val uriMap: MutableMap<Uri, String> = HashMap()


    private var lastTimeMs: Long = 0


    /**
     * Passes text as the URL, action as the title and json as the JS callback name, in that order.
     */
    private fun dispatchEditorAction(action: String, text: String, json: String) {
        showLinkEditDialog(text, action, json)
    }


    /**
     * 刷新话题信息
     */
    private fun refreshTopicInfo() {
        // The horn tip is shown with its protocol link when present. A non-empty plan list
        // replaces postPlanList, and a plan notice with no plans clears it. The editor's title and
        // body prompts below are set even when topicIndex is null.
        topicIndex?.let {
            if (it.tips != null) {
                vg_horn.visibility = View.VISIBLE
                tv_horn.text = it.tips?.desc
                vg_horn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        Router.openProtocol(mContext, it.tips?.protocol)
                    }
                })
            } else {
                vg_horn.visibility = View.GONE
            }
            if (!StringUtils.isEmpty(it.post_article_plan)) {
                postPlanList.clear()
                postPlanList.addAll(it.post_article_plan!!)
            }
            if (!it.post_article_plan_notice.isNullOrBlank() && StringUtils.isEmpty(it.post_article_plan)) {
                postPlanList.clear()
            }
        }
        hbWebEditorWrapper.setTitleAndContent(resolveArticleTitle(topicIndex), resolveArticleBody(topicIndex))
    }


    /**
     * Type "1" shows only the reprint tips item. Type "0" shows the reference field and the auth
     * item. Any other value hides all three.
     */
    private fun updateArticleTypeViews() {
        if ("1" == articleType || "0" == articleType) {
            if ("1" == articleType) {
                siv_reprint_tips.visibility = View.VISIBLE
                vg_reference.visibility = View.GONE
                siv_auth.visibility = View.GONE
                initReprintTipsItem()
            } else {
                vg_reference.visibility = View.VISIBLE
                siv_auth.visibility = View.VISIBLE
                siv_reprint_tips.visibility = View.GONE
                initAuthItem()
            }
        } else {
            siv_reprint_tips.visibility = View.GONE
            vg_reference.visibility = View.GONE
            siv_auth.visibility = View.GONE
        }
    }


    /**
     * Copies a PostSettingObj from the settings dialog into fields. A headline post sets postType
     * to 11 and takes the article fields and cover, uploading a cover that has a local path but no
     * url; otherwise postType becomes 0. A null setting changes nothing.
     */
    private fun applyPostSetting(postSettingObj: PostSettingObj?) {
        if (postSettingObj != null) {
            if (postSettingObj.headLine) { // 头条
                postType = 11
                articleType = postSettingObj.articleType
                articleAuth = postSettingObj.articleAuth
                articleReprintTips = postSettingObj.articleReprintTips
                et_reference.text = postSettingObj.source

                linkImage = postSettingObj.thumbImageObj
                linkImage?.let {
                    if (it.path != null && it.url == null) {
                        val list = ArrayList<LinkImageObj>()
                        list.add(it)
                        uploadImages(list, true)
                    }
                }
            } else {
                postType = 0
            }

            viewLimit = postSettingObj.view_limit

            if (selectedTopics == null) {
                selectedTopics = ArrayList()
            }

            // postPlanList is cleared only when it differs from the incoming plans, then refilled
            // when they are non-empty. An equal list is left untouched.
            if (postPlanList != postSettingObj.post_plan) {
                postPlanList.clear()
                // 征文没选择需要置空
                if (!StringUtils.isEmpty(postSettingObj.post_plan)) {
                    postPlanList.clear()
                    postPlanList.addAll(postSettingObj.post_plan!!)
                }
            }
            // 编辑状态下不能修改征文计划
            if (postSettingObj.is_edit && arguments?.getBoolean("can_edit_modify_post_plan") != true) {
            } else {
                // The plan selection is replaced only when the dialog sends one; a null
                // select_post_plan keeps the previous keyDescList.
                postSettingObj.select_post_plan?.let {
                    keyDescList = ArrayList()
                    keyDescList.addAll(it)
                }
            }

            // 设置发布时间
            schedulePostTimeMs = postSettingObj.schedulePostTimeMs

            refreshTopicViews()
            localDeclaration = postSettingObj.localPostDeclarationV2Obj
        }
    }


    /**
     * One row of the more menu: horizontal, with 20dp top padding. bindMenuViews fills it with
     * fixed-width items.
     */
    private fun createPaddedLayout(): LinearLayout = LinearLayout(viewContext).apply {
        orientation = LinearLayout.HORIZONTAL
        setPadding(0, ViewUtils.dp2px(viewContext, 20f), 0, 0)
    }


    /**
     * Reports the success, refreshes the draft box and deletes the local draft, lets AppStrings
     * handle extraParams, then finishes the activity with RESULT_OK.
     */
    private fun submitAndFinish(postId: String) {
        reportPostSuccess(postId)
        broadcastDraftRefresh()
        extraParams?.let { AppStrings.handleExtraParams(mContext, it) }
        mContext.setResult(Activity.RESULT_OK)
        mContext.finish()
    }


    /**
     * 记录当前时间
     */
    private fun recordSaveTime(groupId: String) {
        // Starts a timing for groupId, which reportStayDuration ends. A second call before then
        // overwrites the start.
        groupIdMap[groupId] = System.currentTimeMillis()
    }


    /**
     * Builds one more-menu item. Its id is what lets bindMenuViews find it again with
     * findViewById.
     */
    private fun createMoreItemView(iconRes: Int, text: String, id: Int): View =
        PostMoreView(viewContext).apply {
            this.id = id
            iv_img.setImageResource(iconRes)
            tv_content.text = text
        }


    /**
     * "正文" only for page type 0 with canGoBack; otherwise the content string resource.
     */
    private fun getContentLabel(): String = if (postType == 0 && canGoBack) {
        "正文"
    } else {
        mContext.getString(R.string.content)
    }


    /**
     * Serialises the desc of each entry in keyDescList2 as a JSON list. createLink sends the
     * result as "tags" and saveDraftLocally stores it. A null list serialises an empty list.
     */
    private fun getTagDescJoined(): String {
        val descList = mutableListOf<String>()
        keyDescList2?.let { list ->
            if (list.size > 0) {
                for (item in list) {
                    descList.add(item.desc)
                }
            }
        }
        return JsonUtils.toJson(descList)
    }


    private var mediaSelectCallback: MediaSelectUtils.Callback? = null


    private lateinit var imageView: ImageView


    private var linkUrl: String? = null


    private var linkTitle: String? = null


    private var linkDesc: String? = null


    private val vg_group_card: ViewGroup get() = vgGroupCard


    private lateinit var iv_icon: ImageView


    private lateinit var tv_title: TextView


    private lateinit var iv_group_card_img: ImageView


    private lateinit var tv_desc: TextView


    private lateinit var vgContainer: ViewGroup


    private lateinit var vgContent: ViewGroup


    private var sourceId: String? = null


    private var hasEdited: Boolean = false


    private val pm_group: PostMoreView get() = moreViewBottom


    private var bbsUtils: BbsUtils? = null


    private lateinit var postFormatView: PostFormatView


    private lateinit var floatPostFormatView: PostFormatView


    private lateinit var previewView: View


    private lateinit var vg_preview_bottom_bar: View


    private var topicIds: String? = null


    private var currMissionId: String? = null


    private lateinit var vg_preview_bottom_bar_placeholder: View


    private val iv_preview_img: ImageView get() = ivPreviewImg


    private var linkType: String? = "1"


    private val imageUrlMap: MutableMap<Uri, String> = HashMap()


    /**
     * With topics, shows the preview bottom bar with the first topic's name in the description
     * format and a default comment count. With none, shows the placeholder instead.
     */
    private fun updateTopicPreviewBar() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38500, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (null != selectedTopics && selectedTopics!!.size > 0) {
            vg_preview_bottom_bar_placeholder.visibility = View.GONE
            vg_preview_bottom_bar.visibility = View.VISIBLE
            val topicTitle: TextView = vg_preview_bottom_bar.findViewById<View>(R.id.tv_desc) as TextView
            val commentNum: TextView = vg_preview_bottom_bar.findViewById<View>(R.id.tv_comment) as TextView
            vg_preview_bottom_bar.findViewById<View>(R.id.iv_not_interested).visibility = View.GONE
            topicTitle.text = String.format(getString(R.string.default_desc_time_format), selectedTopics!![0].name)
            commentNum.setText(R.string.default_comment_num)
        } else {
            vg_preview_bottom_bar.visibility = View.GONE
            vg_preview_bottom_bar_placeholder.visibility = View.VISIBLE
        }
    }


    /**
     * Fetches posting limits for the selected topics; topic_ids is sent only when some are
     * selected. Results are ignored once the fragment is inactive. A result that forbids link
     * posts disables the publish action and shows the server message; a null result leaves the
     * action as it was.
     */
    @SuppressLint("AutoDispose")
    private fun loadPostLimits() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38461, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val params = HashMap<String?, String?>(16)
        val topicIdsStr: String? = joinTopicIds()
        if (!StringUtils.isEmpty(topicIdsStr)) {
            params.put("topic_ids", topicIdsStr!!)
        }
        addDisposable(
            ApiClient.getApi().getUserPostLimits(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<UserPostLimitsObj>>() {
                    override fun onNext(result: Result<UserPostLimitsObj>) {
                        if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 38590, arrayOf<Class<*>>(Result::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        if (!isActive) {
                            return
                        }

                        super.onNext(result)

                        userPostLimits = result.result

                        if (userPostLimits == null) {
                            return
                        }

                        if (!userPostLimits!!.isCan_post_link) {
                            mTitleBar.appbarActionTextView.isEnabled = false
                            PostUtils.reportPostCheck(PostType.Article, PostCheckReason.TOAST_POST_LIMIT_NOT_ALLOW, articleId, extraJson)
                            if (!StringUtils.isEmpty(userPostLimits!!.msg_post_link)) {
                                ToastUtils.show(userPostLimits!!.msg_post_link)
                            }
                        } else {
                            mTitleBar.appbarActionTextView.isEnabled = true
                        }
                    }
                })
        )
    }


    /**
     * A local path is decoded directly; otherwise the uploaded url is loaded. Nothing happens when
     * there is no cover.
     */
    private fun updateLinkPreviewImage() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38502, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        linkImage?.let { linkImageObj ->
            if (!StringUtils.isEmpty(linkImageObj.path)) {
                iv_preview_img.setImageBitmap(BitmapFactory.decodeFile(linkImageObj.path))
            } else {
                ImageFileNames.loadImage(linkImageObj.url, iv_preview_img)
            }
        }
    }


    /**
     * The "h_src" argument when it is non-empty, else the host PostTabActivity's value, else null.
     */
    private val sourceFrom: String?
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38467, arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String?
            }
            if (!StringUtils.isEmpty(arguments?.getString("h_src"))) {
                return arguments?.getString("h_src")
            }
            if (mContext is PostTabActivity) {
                return (mContext as PostTabActivity).getHSrc()
            }
            return null
        }


    /**
     * Rebuilds the article preview: title, then cover, then topic bar.
     */
    private fun refreshViews() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38499, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        refreshTitlePreview()
        updateLinkPreviewImage()
        updateTopicPreviewBar()
    }


    /**
     * Syncs the checked flags of postPlanList with keyDescList, but only when both are non-empty,
     * then returns the first checked plan. When either list is empty the flags are left as they
     * were, so a plan checked earlier can still be returned.
     */
    private val checkedKeyDesc: KeyDescObj?
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38469, arrayOf<Class<*>>(), KeyDescObj::class.java)
            if (result.isSupported) {
                return result.result as KeyDescObj?
            }
            if (!StringUtils.isEmptyList(postPlanList) && !StringUtils.isEmptyList(keyDescList)) {
                for (obj: KeyDescObj in postPlanList) {
                    obj.setChecked(keyDescList.contains(obj))
                }
            }

            for (obj: KeyDescObj in postPlanList) {
                if (obj.isChecked) {
                    return obj
                }
            }

            return null
        }


    /**
     * 更新群聊卡片的显示状态
     */
    private fun updateGroupCard() {
        // Mirrors chatGroupCard into linkDraft and the card view. With a card, the avatar shows
        // only when its url is non-empty, and the bottom row shows the group name. Without one,
        // the draft's card is cleared and the view is hidden.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38417, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        chatGroupCard?.let {
            linkDraft?.let {
                it.chatGroupCardObj = chatGroupCard
            }
            vg_group_card.visibility = View.VISIBLE

            // 设置群头像
            if (!StringUtils.isEmpty(chatGroupCard?.chat_group_avatar)) {
                iv_group_card_img.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageUtilExt.loadRoundImageWithDefaults(
                    chatGroupCard?.chat_group_avatar,
                    iv_group_card_img,
                    ViewUtils.dp2px(mContext, 2F)
                )
                iv_group_card_img.visibility = View.VISIBLE
            } else {
                iv_group_card_img.visibility = View.GONE
            }

            // 装饰底部组件
            iv_icon.setColorFilter(ResourceUtils.getColor(R.color.general_color_text_2_day_night))
            iv_icon.setImageResource(R.drawable.bbs_group_filled_24x24)
            tv_title.text = ResourceUtils.getString(R.string.group)
            tv_desc.text = chatGroupCard?.chat_group_name
        } ?: kotlin.run {
            // 没有群聊卡片 隐藏发布组件
            linkDraft?.let {
                it.chatGroupCardObj = null
            }
            vg_group_card.visibility = View.GONE
        }
    }


    /**
     * Title prompt precedence: the article notify title, then the link notify title, then the
     * default hint. The default hint is also used when there is no topic index.
     */
    private fun resolveArticleTitle(dataObj: BBSTopicIndexObj?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(dataObj), this, changeQuickRedirect, false, 38488, arrayOf<Class<*>>(BBSTopicIndexObj::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return if (dataObj == null) {
            mContext.getString(R.string.default_article_title_hint)
        } else if (!dataObj.post_article_notify?.title.isNullOrEmpty()) {
            dataObj.post_article_notify.title
        } else if (!dataObj.post_link_notify?.title.isNullOrEmpty()) {
            dataObj.post_link_notify.title
        } else {
            mContext.getString(R.string.default_article_title_hint)
        }
    }


    /**
     * 设置群组入口是否显示
     */
    private fun updatePostMoreVisibility() {
        // The group entry is shown only while isDraftSaved is true.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38415, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (isDraftSaved) {
            pm_group.visibility = View.VISIBLE
        } else {
            pm_group.visibility = View.GONE
        }
    }


    private lateinit var ivPreviewImg: ImageView


    private lateinit var editorState: SuperOnBackPressed


    private var selectedFile: File? = null


    private val uriToUrlMap: MutableMap<Uri, String> = HashMap()


    /**
     * "forbidden" greys the view out and removes its listener. "active" checks it, and any other
     * value unchecks it. Both non-forbidden cases set articleTypeClickListener again, so a view
     * disabled earlier becomes clickable once the editor allows it.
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
     * Joins the topic ids with commas: ids 12 and 34 give "12,34". Returns null when no topics are
     * selected.
     */
    private fun joinTopicIds(): String? {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 38471,
            emptyArray<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        if (StringUtils.isEmptyList(selectedTopics)) {
            return null
        }

        val sb = StringBuilder()
        for (i in selectedTopics!!.indices) {
            if (i != 0) {
                sb.append(",")
            }
            sb.append(selectedTopics!![i].topic_id)
        }
        return sb.toString()
    }


    /**
     * Shows "granted" or "denied" for articleAuth "1" or "2", and "not selected" otherwise. A tap
     * opens a three-item menu (not selected, granted "1", denied "2") with the current choice
     * checked; AuthChoiceListener handles the pick.
     */
    private fun initAuthItem() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 38495, emptyArray<Class<*>>(), Void.TYPE).isSupported) return
        val visible = "1" == articleAuth || "2" == articleAuth
        if (visible) {
            siv_auth.setRightDesc(ResourceUtils.getString(if ("1" == articleAuth) R.string.auth_granted else R.string.auth_denied))
        } else {
            siv_auth.setRightDesc(ResourceUtils.getString(R.string.not_selected))
        }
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


    /**
     * Same pattern as initAuthItem, applied to articleReprintTips, with ReprintTipsChoiceListener
     * handling the pick.
     */
    private fun initReprintTipsItem() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 38496, emptyArray<Class<*>>(), Void.TYPE).isSupported) return
        val visible = "1" == articleReprintTips || "2" == articleReprintTips
        if (visible) {
            siv_reprint_tips.setRightDesc(
                ResourceUtils.getString(
                    if ("1" == articleReprintTips) {
                        R.string.auth_tips_1
                    } else {
                        R.string.auth_tips_2
                    }
                )
            )
        } else {
            siv_reprint_tips.setRightDesc(ResourceUtils.getString(R.string.not_selected))
        }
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
        // Loads the topic index for topicIds, with the "h_src" argument and linkId. Every callback
        // returns early once the fragment is inactive, so a late response does not touch views.
        if (PatchProxy.proxy(arrayOf<Any>(topicIds), this, changeQuickRedirect, false, 38458, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        addDisposable(
            ApiClient.getApi().getBBSTopicIndex("list", topicIds, "1", arguments?.getString("h_src") ?: "", null, linkId)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<BBSTopicIndexObj>>() {
                    private var changeQuickRedirect: ChangeQuickRedirect? = null
                    override fun onError(e: Throwable) {
                        if (PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 38593, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) return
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
                        topicIndexObj = result.result
                        refreshTopicInfo()
                        // draftLoaded is true only when enable_post_chat_group passes
                        // StringUtils.isTrue, and a null topicIndexObj leaves it false.
                        draftLoaded = StringUtils.isTrue(topicIndexObj?.enable_post_chat_group)
                        refreshEditorState()
                        runQuitAction()
                        runEditPageAction()
                        runGamesAction()

                        // Declaration choices are forwarded to the settings model only when the
                        // result body is non-null.
                        if (result.result != null) {
                            postSettingModel?.updateDeclarationChoice(result.result.extra_declaration_choice)
                        }
                    }
                })
        )
    }


    private fun resolveTopicDetails() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 38459, emptyArray<Class<*>>(), Void.TYPE).isSupported) return

        // Topics lacking a name or picture are filled in from BBSTopicCache. Ids not in the cache
        // are collected and fetched together by fetchTopicInfos.
        val needInitIds = ArrayList<String>()
        val topicCache = BBSTopicCache.getInstance()

        // 若 selectedTopics 是缓存数据把名字和url补回去
        // 不是的话就把对应ID添加到 needInitIds 数组中去
        if (!StringUtils.isEmptyList(selectedTopics)) {
            for (it in selectedTopics!!) {
                if (StringUtils.isEmpty(it.name) || StringUtils.isEmpty(it.pic_url)) {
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
        if (!StringUtils.isEmpty(initialTopicId)) {
            val obj = topicCache.getTopic(initialTopicId)
            if (obj == null) {
                // An uncached initial topic is added as a bare object holding only its id.
                // fetchTopicInfos fills in its name and picture later by finding it in the list.
                needInitIds.add(initialTopicId!!)
                val _obj = BBSTopicObj()
                _obj.topic_id = initialTopicId!!
                selectedTopics!!.add(_obj)
            } else {
                selectedTopics!!.add(obj)
            }
        }

        // Missing ids "7" and "9", for example, produce a single request for "7,9".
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


    private lateinit var divider: View


    private lateinit var formatMenu: ViewGroup


    private lateinit var articlePreviewView: View


    private var articleContentDraft: String? = null


    private var articleExtra: String? = null


    private var userPostLimitsObj: UserPostLimitsObj? = null


    private var linkEvaluateJSBroadcastReceiver: LinkEvaluateJSBroadcastReceiver? = null


    private var page_type: Int = PageType.PAGE_LINK


    /**
     * 从 Web 页面读取当前标题并更新原生 title 栏显隐与文本。
     */
    private fun refreshTitlePreview() {
        // Skipped while isDraftLoaded is true or once the view is gone. The title view is shown
        // with the title when there is one; the content view is shown instead when the title is
        // empty.
        if (isDraftLoaded) return;
        if (isViewDestroyed()) return
        viewLifecycleOwner.lifecycleScope.launch {
            val data = getWebEditorWrapper(this@NewLinkEditFragment)
                .getArticleData()
            val hasTitle = !data?.title.isNullOrEmpty()
            getTitleView(this@NewLinkEditFragment).visibility = if (hasTitle) View.VISIBLE else View.GONE
            getContentView(this@NewLinkEditFragment).visibility = if (hasTitle) View.GONE else View.VISIBLE
            if (hasTitle) {
                getTitleView(this@NewLinkEditFragment).text = data?.title
            }
        }
    }


    @SuppressLint("AutoDispose")
    private fun fetchTopicInfos(topicIds: String?) {
        if (StringUtils.isEmpty(topicIds)) return
        addDisposable(ApiClient.apiService.getTopicInfos(topicIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<TopicListInfoObj>>() {
                public override fun onNext(result: Result<TopicListInfoObj>) {
                    if (!this@NewLinkEditFragment.isActive()) return
                    getTopicList(this@NewLinkEditFragment)?.let { topics ->
                        result.result?.topic_infos?.takeUnless { StringUtils.isEmpty(it) }?.forEach { topic ->
                            if (topics.contains(topic)) {
                                topics[topics.indexOf(topic)].apply {
                                    name = topic.name
                                    pic_url = topic.pic_url
                                }
                            } else {
                                topics.add(topic)
                            }
                            BBSTopicCache.instance.save(topic)
                        }
                        this@NewLinkEditFragment.refreshTopicViews()
                    }
                }
            }))
    }


    /**
     * 清除聊天群组卡片数据
     */
    private fun clearChatGroupCard() {
        // Dropping the card also clears it from linkDraft, through updateGroupCard.
        chatGroupCard = null
        updateGroupCard()
    }


    /**
     * Accepts only RESULT_OK with an "ActivityResult" bundle. The card is replaced only when both
     * the id and the name are non-empty; the avatar may be missing.
     */
    private fun onChatGroupResult(result: ActivityResult?) {
        if (result == null || result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val resultData = data.getBundleExtra("ActivityResult")?.toMap() ?: return
        if (resultData.isNotEmpty()) {
            val chatGroupId = resultData["chat_group_id"]
            val chatGroupName = resultData["chat_group_name"]
            val chatGroupAvatar = resultData["chat_group_avatar"]

            if (!chatGroupId.isNullOrEmpty() && !chatGroupName.isNullOrEmpty()) {
                clearChatGroupCard()
                chatGroupCard = ChatGroupCardObj(
                    chatGroupId, chatGroupName, chatGroupAvatar
                )
                updateGroupCard()
            }
        }
    }


    /**
     * Removes only the first report entry with this topic id. Null or empty ids are ignored.
     */
    private fun removeLinkTopicReport(topicId: String?) {
        if (topicId.isNullOrEmpty()) return
        val iterator = linkTopicsReportObjs.iterator()
        while (iterator.hasNext()) {
            val obj = iterator.next()
            if (obj.topic_id == topicId) {
                iterator.remove()
                break
            }
        }
    }


    /**
     * Hides both the more menu and the format menu.
     */
    private fun hideMenus() {
        menuElement.visibility = View.GONE
        formatMenu.visibility = View.GONE
    }


    /**
     * The first call creates the panel and places its fragment in fl_expression; later calls only
     * show it again.
     */
    private fun showExpressionPanel() {
        expressionPending = true
        flContainer.setVisibility(View.VISIBLE)

        if (expressionHelper == null) {
            expressionHelper = ExpressionPanelFactory.create()
            parentFragmentManager.beginTransaction()
                .replace(R.id.fl_expression, expressionHelper!!.fragment)
                .commit()
        } else {
            expressionHelper!!.show()
        }
    }


    /**
     * 隐藏软键盘
     */
    private fun hideKeyboard(activity: Activity?) {
        // Hides the keyboard using the decor view's window token. Does nothing without an
        // activity, a decor view or a token.
        if (activity == null) {
            return
        }

        val inputMethodService = activity.window.peekDecorView()
        if (inputMethodService != null && inputMethodService.windowToken != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(inputMethodService.windowToken, 0)
        }
    }


    /**
     * Logs the discard event with post_type Article, and with h_src when it is known.
     */
    private fun logDiscardDraft() {
        val obj = JsonObject()
        val source = getSourceFrom()
        if (!StringUtils.isEmpty(source)) {
            obj.addProperty("h_src", source)
        }
        obj.addProperty("post_type", PostType.Article.toString())
        EventLogManager.d("4", "/bbs/post/discard_draft", null, obj)
    }


    /**
     * Closes the menus and the expression panel, and hides the keyboard only when isDraftLoaded is
     * true. It then refreshes the edit bar and the edit-mode views and schedules the idle refresh.
     */
    private fun resetPanels() {
        hideMenus()
        if (isDraftLoaded) {
            hideKeyboard(mContext)
        }
        if (expressionHelper != null) {
            expressionPending = false
            expressionHelper!!.hide()
        }
        updateEditBarVisibility()
        setupEditModeViews()
        scheduleIdleInit()
    }


    private lateinit var vg_article_preview: View


    private val sv_container: ConsecutiveScrollerLayout get() = scrollerLayout


    private lateinit var imageIcon: ImageView


    private lateinit var iv_del: ImageView


    private lateinit var moreViewBottom: PostMoreView


    private lateinit var vg_bottom_container: LinearLayout


    private var linkDraftLog: String? = null


    private lateinit var addTopicsGroup: ViewGroup


    /**
     * Logs a save-draft event with h_src when known, the post type and the reporter's duration.
     */
    private fun reportSaveDraft() {
        val param = JsonObject()
        getSourceFrom().takeUnless { StringUtils.isEmpty(it) }?.let { param.addProperty("h_src", it) }
        param.addProperty("post_type", PostType.Article.toString())
        param.addProperty("duration", reporter?.getDuration())
        EventLogManager.logEvent("4", "/bbs/post/save_draft", null, param)
    }


    /**
     * Logs a successful post. fromDraft is 1 only when source is "draft_box". post_duration is
     * added when lastSaveTime is set: the current time in seconds minus lastSaveTime, so a publish
     * started at 1000 and reported at 1012.5 gives 12.5 seconds before formatting.
     */
    private fun reportPostSuccess(linkId: String) {
        val param = JsonObject()
        param.addProperty("link_id", linkId)
        param.addProperty("tags", JsonUtils.toJson(linkTagsReportList))
        getSourceFrom().takeUnless { StringUtils.isEmpty(it) }?.let { param.addProperty("h_src", it) }
        param.addProperty("compilation_id", linkDraft?.compilation_obj_id ?: "")
        localDeclaration?.let { localDeclaration ->
            localDeclaration.extraDeclarationType?.takeIf { it.isNotEmpty() }?.let {
                param.addProperty(
                    "extra_declaration",
                    localDeclaration.extraDeclarationType
                )
            }
            localDeclaration.sourceDeclaration?.let { sourceDeclaration ->
                sourceDeclaration.reportContentSourceType
                    ?.let { param.addProperty("content_source_type", it) }

                val declarationStr = sourceDeclaration.getReportDeclarationStr(mContext)
                if (declarationStr.isNotEmpty()) {
                    param.addProperty("declaration", declarationStr)
                }
            }
        }

        param.addProperty("duration", reporter?.getDuration())
        if (source == "draft_box") {
            param.addProperty("fromDraft", 1)
        } else {
            param.addProperty("fromDraft", 0)
        }

        if (lastSaveTime != 0L) {
            val duration = System.currentTimeMillis() / 1000.0 - lastSaveTime
            param.addProperty("post_duration", TimeUtils.formatDuration(duration))
        }
        if (linkTopicsReportObjs.isNotEmpty()) {
            param.addProperty("topics", JsonUtils.toJson(linkTopicsReportObjs))
        }
        EventLogManager.logEvent("4", "/bbs/post/success", null, param)
    }


    /**
     * Uploads the local paths of imageList under "bbs" and starts the "param_prepare_image"
     * timing. With isSequence, the single listener writes the first uploaded url into linkImageObj
     * and ends the timing; otherwise ImageListCallback receives the result.
     */
    private fun uploadImages(imageList: List<LinkImageObj>, isSequence: Boolean) {

        recordSaveTime("param_prepare_image")

        val imagePath = mutableListOf<String>()

        imageList.forEach { linkimg ->
            imagePath.add(linkimg.path)
        }
        val imageListCallback = ImageListCallback(imageList, this)
        val uploadListener = object : ImageUploader.UploadListener {
            override fun onUploaded(urls: Array<String>, s: String?) {

                linkImageObj?.let {
                    it.url = urls[0]
                }
                updateTopicIds("param_prepare_image")
            }

            override fun onFailed(s: String?) {
            }

        }
        val callback = if (isSequence) uploadListener else imageListCallback
        ImageUploader.upload(mContext, compositeDisposable, imagePath, "bbs", callback)
    }


    /**
     * Attaches observers to the shared settings view model. A new compilation is stored and copied
     * into the draft. A refresh value of 1 redraws the title bar unless the tab shows another post
     * type. A plan change becomes the topic index's post_plan_apply. The method then restores
     * compilation ids from the draft, fetches settings, and binds the declaration from linkInfo,
     * or from the draft when linkInfo is null.
     */
    private fun initActivityPostSettingViewModel() {
        postSettingViewModel?.let { postSettingViewModel ->
            postSettingViewModel.getCompilationLiveData()?.observe(this@NewLinkEditFragment, object :
                Observer<PostCompilationItemObj?> {
                override fun onChanged(t: PostCompilationItemObj?) {
                    setPostCompilationItem(t)
                    linkDraft?.let {
                        val compilationItem = compilationItem
                        it.compilation_obj_id = compilationItem?.obj_id
                    }
                }
            })
            postSettingViewModel.getRefreshLiveData()?.observe(this@NewLinkEditFragment, object : Observer<Int?> {
                override fun onChanged(t: Int?) {
                    val postTabViewModel = getPostTabViewModel()
                    if (postTabViewModel != null && postTabViewModel.getPostTypeLiveData().value != PostType.Article) {
                        return
                    }
                    if (t == 1) {
                        refreshTitleBarDisplay()
                    }

                }
            })
            postSettingViewModel.getPostPlanLiveData()?.observe(this@NewLinkEditFragment, object : Observer<KeyDescObj?> {
                override fun onChanged(t: KeyDescObj?) {
                    getTopicIndex()?.let { it.post_plan_apply = t }
                }
            })

        }
        if (linkDraft?.origin_compilation_obj_id != null) {
            originCompilationId = linkDraft?.origin_compilation_obj_id
        }
        linkDraft?.save_draft_selected_compilation?.let {
            postSettingViewModel?.setSelectedCompilationId(it.obj_id)
        }
        postSettingViewModel?.fetchData(false, PostSettingCallback(this))
        // 前置声明绑定
        val linkInfo = linkInfo
        val postDeclarationObj = if (linkInfo != null) {
            PostDeclarationUtils.fromLinkInfo(linkInfo)
        } else {
            linkDraft?.localPostDeclarationV2Obj
        }
        postSettingViewModel?.setDeclarationObj(postDeclarationObj)
    }


    /**
     * Reports the time since recordSaveTime for this key and removes the key. Does nothing when no
     * start was recorded.
     */
    private fun reportStayDuration(compilationId: String) {
        groupIdMap[compilationId]?.let {
            val millis = System.currentTimeMillis()
            ReportUtils.reportDuration(compilationId, (millis - it).toString())
            groupIdMap.remove(compilationId)
        }
    }


    /**
     * Limits the group name width to the screen width minus 72dp, styles the card and its bottom
     * row, and makes the delete icon clear the card.
     */
    private fun applyViewStyles() {
        val maxLength = ViewUtils.getScreenWidth(mContext) - ViewUtils.dp2px(mContext, 72f)
        tv_desc.maxWidth = maxLength
        vg_group_card.setBackground(
            DrawableUtils.getStrokeDrawable(
                mContext,
                R.color.general_color_stroke_3_day_night,
                R.color.general_color_stroke_2_day_night, 0.5f, 5f
            )
        )
        vg_bottom_container.setBackground(
            DrawableUtils.getRoundDrawable(
                mContext,
                R.color.general_color_bg_2_day_night, 5f
            )
        )

        iv_del.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                handleClearIcon()
            }
        })
    }


    private fun updateEditorHeight() {
        // editor height is what remains of the scroll container below the title bar and the visible preview
        val scrollHeight = ViewUtils.getViewHeight(sv_container)
        // With a 2000px scroller, a 150px title bar and a visible 300px preview, the editor height
        // is 1550px.
        var navbarHeight = ViewUtils.getViewHeight(mTitleBar)
        if (vg_article_preview.isVisible) {
            navbarHeight += ViewUtils.getViewHeight(vg_article_preview)
        }
        currentPageType = scrollHeight - navbarHeight
        hbWebEditorWrapper.setEditorHeight(currentPageType)
    }


    private var mLinkInfo: LinkInfoObj? = null


    private var isScheduleEdit = false


    private val pf_first_title: PostFormatView get() = formatViewA


    private val pf_second_title: PostFormatView get() = formatViewB


    private val pf_bold: PostFormatView get() = formatViewC


    private val pf_blockquote: PostFormatView get() = blockquoteFormat


    private val pf_unorderlist: PostFormatView get() = formatView5


    private val pf_orderlist: PostFormatView get() = bottomFormatView


    /**
     * Restores the post being edited from the binder held in the arguments.
     */
    private fun initEditData() {
        // Only a live InProgressLargeObjHoldBinder under "edit" yields the result. Failures are
        // logged and treated as no edit data, which leaves the fields below untouched, except that
        // keyDescList is still cleared.
        val bundle = arguments
        var holdResult: Result<BBSLinkTreeObj>? = null
        if (bundle != null) {
            val readResult = runCatching {
                val binder = bundle.getBinder("edit")
                if (binder != null && binder.isBinderAlive && binder is InProgressLargeObjHoldBinder) {
                    @Suppress("UNCHECKED_CAST")
                    binder.holdObj as? Result<BBSLinkTreeObj>
                } else {
                    null
                }
            }
            readResult.exceptionOrNull()?.let {
                HBLog.warn("[AccelWorld-dbg][fastGetObjFromHoldBinder]\nthis: $bundle, key: edit", it)
            }
            holdResult = readResult.getOrNull()
        }
        linkTreeResult = holdResult
        keyDescList.clear()
        val treeResult = linkTreeResult
        if (treeResult != null) {
            // The edited link's id, tag, chat group, topics, plans, tags, vote, author, cover,
            // type, source, declaration, schedule, view limit and compilation are copied into
            // fields.
            mLinkInfo = treeResult.result.link
            linkId = mLinkInfo!!.linkid
            linkTag = mLinkInfo!!.link_tag
            val textList = JsonUtils.jsonToList(mLinkInfo?.text, BBSTextObj::class.java)
            if (!StringUtils.isEmpty(textList)) {
                for (textObj in textList) {
                    if ("chat_group_card" == textObj.type) {
                        chatGroupCard = textObj.chat_group_card
                        updateGroupCard()
                    }
                }
            }
            // The edited link's topics are selected and recorded for reporting as
            // DRAFT_AGAIN_EDIT.
            selectedTopics?.addAll(mLinkInfo!!.topics)
            val topics = mLinkInfo!!.topics
            for (topic in topics) {
                linkTopicsReportObjs.add(
                    LinkTopicsReportObj(
                        topic.topic_id,
                        LinkTagsTopicsReportType.DRAFT_AGAIN_EDIT.reportType.toString()
                    )
                )
            }
            if (!StringUtils.isEmpty(mLinkInfo?.plan_tags)) {
                for (planTag in mLinkInfo!!.plan_tags) {
                    keyDescList.add(planTag.toKeyDescObj())
                }
            }
            if (!StringUtils.isEmpty(mLinkInfo!!.tags)) {
                if (keyDescList2 == null) {
                    keyDescList2 = arrayListOf()
                }
                for (tag in mLinkInfo!!.tags) {
                    val keyDesc = KeyDescObj()
                    keyDesc.desc = tag
                    keyDescList2?.add(keyDesc)
                }
            }
            val voteInfo = mLinkInfo!!.vote_info
            if (voteInfo != null) {
                linkVote = VoteUtils.toLinkVote(voteInfo)
                updateVoteChecked()
            }
            if (mLinkInfo!!.user != null) {
                if (!StringUtils.isEmpty(mLinkInfo!!.user.username)) {
                    authorName = mLinkInfo!!.user.username
                }
            }
            // The existing cover has only a url, so createLink can send it as thumb without
            // uploading it again.
            if (!StringUtils.isEmpty(mLinkInfo!!.thumb)) {
                val image = LinkImageObj()
                linkImage = image
                image.url = mLinkInfo!!.thumb
            }
            if (!StringUtils.isEmpty(mLinkInfo!!.original)) {
                articleType = if ("1" == mLinkInfo?.original) "1" else "0"
            }
            // original_info, when present, overrides the type read from original.
            if (mLinkInfo!!.original_info != null) {
                articleType = if ("1" == mLinkInfo!!.original_info.original.toString()) "1" else "0"
            }
            if (!StringUtils.isEmpty(mLinkInfo?.source)) {
                et_reference.text = mLinkInfo?.source
            }
            val declaration = mLinkInfo!!.declaration
            // Only "1" and "2" are kept. An original article ("1") stores it as articleReprintTips
            // and any other type as articleAuth, so the same value ends up in only one of the
            // two fields.
            if (!StringUtils.isEmpty(declaration)) {
                if ("1" == articleType) {
                    if ("1" == declaration || "2" == declaration) {
                        articleReprintTips = if ("1" != declaration) "2" else "1"
                    }
                } else if ("1" == declaration || "2" == declaration) {
                    articleAuth = if ("1" != declaration) "2" else "1"
                }
            }
            // schedule_ts is in seconds: "1700000000" becomes 1700000000000 ms.
            val scheduleTime = (TimeUtils.parseNumber(mLinkInfo?.schedule_ts) * 1000L).toLong()
            schedulePostTimeMs = scheduleTime
            if (isScheduleEdit) {
                startTime = scheduleTime
            }
            viewLimit = mLinkInfo?.view_limit
            val compilationId = mLinkInfo?.article_collection?.obj_id
            originCompilationId = compilationId
            // setCompilationId is called only for a non-empty compilation id, while
            // originCompilationId is set either way.
            if (!compilationId.isNullOrEmpty()) {
                postSettingViewModel?.setCompilationId(originCompilationId)
            }
        }
    }


    /**
     * Saves the draft once the save dialog is confirmed. It logs the event, shows the loader,
     * refreshes the draft box, closes the dialog, then saves. The loader is dismissed whatever the
     * outcome; only a successful save notifies the tab view model and leaves the page.
     */
    private suspend fun saveDraftWhenDialogConfirmed(dialog: DialogInterface) {
        reportSaveDraft()
        showLoadingDialog()
        val intent = Intent("com.elneren.xiaoheihe.BROADCAST_REFRESH_DRAFT_BOX")
        val hSrc = arguments?.getString("h_src") ?: ""
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
        dialog.dismiss()
        val saved = PostDraftHelper.saveDraft(
            buildPostEditData(linkDraft?.post_type),
            isDraftSaved,
            hasPostTabContext,
            localDeclaration,
            hSrc
        )
        loadingDialog?.dismiss()
        if (saved) {
            postTabViewModel?.onDraftSaved()
            handleBackPressed()
        }
    }


    /**
     * Gives each of the six format views the format listener, if it does not already have one.
     */
    private fun initFormatViewClick() {
        bindFormatViewClick(pf_first_title)
        bindFormatViewClick(pf_second_title)
        bindFormatViewClick(pf_bold)
        bindFormatViewClick(pf_blockquote)
        bindFormatViewClick(pf_unorderlist)
        bindFormatViewClick(pf_orderlist)
    }


    private var bbsUtilsHelper: BbsUtilsHelper? = null


    private lateinit var webViewContainer: ViewGroup


    private var isEditorReady = false


    /**
     * Scrolls the preview into view once the main queue is idle. Returning false removes the
     * handler after one run.
     */
    private fun scrollArticlePreviewOnIdle() {
        Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
            override fun queueIdle(): Boolean {
                scrollerLayout.scrollToChild(articlePreviewView)
                return false
            }
        })
    }


    private fun observeViewModel() {
        viewModel.bind(this)
    }


    /**
     * Runs only inside PostTabActivity, where it takes the activity-scoped tab view model and
     * observes it.
     */
    private fun initPostTabViewModel() {
        if (mContext is PostTabActivity) {
            val vm = ViewModelProvider(requireActivity())[PostTabActivityViewModel::class.java]
            postTabViewModel = vm
            vm.postTypeData().observe(this, PostTypeObserver(vm, this))
            observePostTabViewModel(vm)
        }
    }


    /**
     * Views that already have a click listener keep it.
     */
    private fun bindFormatViewClick(view: PostFormatView?) {
        if (view == null) return
        if (view.hasOnClickListeners()) return
        view.setOnClickListener(articleTypeClickListener)
    }


    /**
     * Observers are added only when the tab's source matches this page's source. Edit events are
     * handled only while the tab shows Article and the fragment is active.
     */
    private fun observePostTabViewModel(tabViewModel: PostTabActivityViewModel) {
        if (!tabViewModel.isSameSource(source)) return

        tabViewModel.postEditEventData().observe(this, object : Observer<PostEditEvent?> {
            override fun onChanged(value: PostEditEvent?) {
                if (value == null) return
                if (!isActive) return

                if (tabViewModel.postTypeData().value === PostType.Article) {
                    handlePostEditEvent(value)
                }
            }
        })
        tabViewModel.actionData().observe(this, ActionObserver(tabViewModel, this))
        tabViewModel.stateData().observe(this, StateObserver(tabViewModel, this))
    }


    /**
     * Only page types 0 and 9 are changed here. In edit mode with draftId null or a positive
     * count, the action becomes the draft label (with the count when positive) and opens the draft
     * list. Otherwise it becomes the publish action.
     */
    private fun updateTitleBar(isEditMode: Boolean) {
        if (postType == 0 || postType == 9) {
            val draftCount = com.elneren.hbutils.utils.NumberUtils.parseInt(draftId)
            if (isEditMode && (draftId == null || draftCount > 0)) {
                mTitleBar.appbarActionTextView.text = buildString {
                    append(mContext.resources.getText(R.string.draft) as CharSequence)

                    if (draftCount > 0) append(" $draftCount")
                }
                mTitleBar.appbarActionTextView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
                mTitleBar.appbarActionTextView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        showDraftList(mContext)
                    }
                })
            } else {
                mTitleBar.appbarActionTextView.setText(R.string.post)
                mTitleBar.appbarActionTextView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
                mTitleBar.appbarActionTextView.setOnClickListener(postClickListener)
            }
            // 根据编辑模式切换标题
            val postArticle: String = getString(R.string.post_article)
            if (isEditMode) {
                mTitleBar.appbarTitleTextView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (mContext is PostTabActivity) (mContext as PostTabActivity).showPostTypeSelector()
                    }
                })
                // In edit mode the title gets a trailing glyph drawn with the icon typeface, and
                // tapping the title opens the post type selector. The span starts after the space
                // that follows the title.
                val builder = SpannableStringBuilder("$postArticle \uf0d7")
                builder.setSpan(
                    CustomTypefaceSpan(FontManager.getInstance().getTypeface(0)),
                    postArticle.length + 1, builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mTitleBar.setTitle(builder)
            } else {
                mTitleBar.setTitle(postArticle)
                mTitleBar.appbarTitleTextView.setOnClickListener(null as View.OnClickListener?)
            }
        }
    }


    /**
     * Draft HTML is loaded when present; otherwise the link tree is loaded in "edit" mode for an
     * edit and "draft" mode otherwise. articleContentDraft is loaded afterwards when non-empty,
     * and then the edit-mode views and the idle refresh follow.
     */
    private fun loadDraftIntoEditor() {
        val html = if (linkDraft != null) linkDraft!!.getContent() else null
        if (html == null || html.length == 0) {
            if (linkTreeResult != null) {
                webEditorWrapper.loadLinkTree(linkTreeResult, if (hasUnsavedChanges) "edit" else "draft")
            }
        } else {
            webEditorWrapper.loadHtml(html)
        }
        if (articleContentDraft != null && !articleContentDraft.isNullOrEmpty()) {
            webEditorWrapper.loadHtml(articleContentDraft)
        }
        setupEditModeViews()
        scheduleIdleInit()
    }


    /**
     * Snapshot of the current state for the settings dialog. An empty plan selection is sent as
     * null.
     */
    private fun buildPostSetting(): PostSettingObj {
        val postSettingObj = PostSettingObj()
        postSettingObj.setThumbImageObj(linkImage) // 封面
        postSettingObj.setArticleAuth(articleAuth)
        postSettingObj.setArticleType(articleType)
        postSettingObj.setArticleReprintTips(articleReprintTips)
        postSettingObj.setSource(referenceText.text.toString())
        postSettingObj.setHeadLine(PostUtils.getHeadLine(postType))
        postSettingObj.setView_limit(viewLimit)
        postSettingObj.setPost_plan(postPlanList)
        postSettingObj.setCheckedTopics(selectedTopics)
        postSettingObj.setSelect_post_plan(if (com.elneren.hbcommon.utils.CollectionUtils.isEmpty(keyDescList)) null else keyDescList)
        postSettingObj.set_edit(hasUnsavedChanges)
        postSettingObj.setSchedulePostTimeMs(schedulePostTimeMs) // 定时发布
        postSettingObj.setPost_plan_apply(topicIndex?.getPost_plan_apply())
        return postSettingObj
    }


    /**
     * Offers "1" (original) and "0" (reprinted), with the current choice checked. A pick updates
     * the item, articleType and the dependent views, then reports that settings changed.
     */
    private fun showArticleTypeMenu() {
        val keyDescObjs = ArrayList<KeyDescObj>()
        val descObj = KeyDescObj()
        descObj.setKey("1")
        descObj.setDesc(getString(R.string.original_article))
        descObj.setChecked(articleType == "1")
        keyDescObjs.add(descObj)
        val descObj2 = KeyDescObj()
        descObj2.setKey("0")
        descObj2.setDesc(getString(R.string.reprinted_article))
        descObj2.setChecked(articleType == "0")
        keyDescObjs.add(descObj2)
        val popupMenu =
            IxriLinPopupMenu(mContext, keyDescObjs, true)
        popupMenu.setOnItemClickListener(object : IxriLinPopupMenu.OnItemClickListener {
            override fun onItemClick(view: View?, obj: KeyDescObj) {
                articleTypeItemView.setRightDesc(obj.getDesc())
                articleType = obj.getKey()
                updateArticleTypeView()
                onSettingChanged()
                popupMenu.dismiss()
            }
        })
        popupMenu.show()
    }


    private lateinit var articleTypeItem: SettingItemView


    /**
     * Rebuilds the more-menu rows, then finds the items by id. A row wraps when the next 62dp item
     * would exceed the screen width minus 6dp. On a 720px screen at density 3 the limit is 702px
     * and each item is 186px, so three items fit and the other two start a second row.
     */
    private fun bindMenuViews(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 38479,
                arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        if (view == null) {
            return
        }
        run {
            menuElement.removeAllViews()
            var currentRow = createPaddedLayout()
            var currentRowWidth = 0
            val maxRowWidth = ViewUtils.getScreenWidth(viewContext) - ViewUtils.dp2px(viewContext, 6f)
            val itemWidth = ViewUtils.dp2px(viewContext, 62f)
            for (i in 0 until TAB_ICON_RES_IDS.size) {
                // Start a new row when the next item no longer fits the available width
                if (currentRowWidth + itemWidth > maxRowWidth) {
                    menuElement.addView(currentRow)
                    currentRow = createPaddedLayout()
                    currentRowWidth = 0
                }
                val params = LinearLayout.LayoutParams(itemWidth, ViewUtils.dp2px(viewContext, 44f))
                val iconResId = TAB_ICON_RES_IDS[i]
                val title = viewContext.resources.getString(TAB_TITLE_RES_IDS[i])
                val moreItemView = createMoreItemView(iconResId, title, EDITOR_MENU_IDS[i])
                currentRow.addView(moreItemView, params)
                currentRowWidth += itemWidth
            }
            menuElement.addView(currentRow)
        }

        // These lookups find the items only because the loop above created them with
        // EDITOR_MENU_IDS.
        firstMoreView = view.findViewById(R.id.pm_at)
        moreView = view.findViewById(R.id.pm_super_link)
        thirdMoreView = view.findViewById(R.id.pm_game)
        fourthMoreView = view.findViewById(R.id.pm_vote)
        moreViewBottom = view.findViewById(R.id.pm_group)
    }


    /**
     * Collects into one WebPostEditData the editor's title, its first HTML block, its image blocks
     * (url, width, height), description and word count, plus this fragment's fields. The plan is
     * included only for page types that PostUtils.supportsKeyDesc accepts.
     */
    private fun buildPostEditData(postText: String): WebPostEditData {
        val result = PatchProxy.proxy(arrayOf<Any?>(postText), this, changeQuickRedirect, false, 38442,
            arrayOf<Class<*>>(String::class.java), WebPostEditData::class.java)
        if (result.isSupported) {
            return result.result as WebPostEditData
        }
        val articleData = webEditorWrapper.getArticleData()
        val article = articleData?.content
        var htmlText: String? = null
        if (article != null) {
            htmlText = article.filterIsInstance<HBEditorArticleContent.ArticleHtmlContent>().firstOrNull()?.text
        }
        var linkImages: List<BBSTextObj>? = null
        if (articleData != null) {
            val content = articleData.content
            if (content != null) {
                linkImages = content.filterIsInstance<HBEditorArticleContent.ArticleImgContent>().map { item: HBEditorArticleContent.ArticleImgContent ->
                    BBSTextObj().apply {
                        url = item.url
                        width = item.width
                        height = item.height
                    }
                }
            }
        }
        val keyDesc = if (PostUtils.supportsKeyDesc(postType)) getCheckedKeyDesc() else null
        val htmlDesc = articleData?.desc
        val timeTags = getTagDescJoined()
        val wordCount = articleData?.word_num
        val selectedTopics = selectedTopics
        val linkTopics = hashTagManager.getHashTags()
        val linkTag = linkTag
        val linkImage = linkImage
        val articleType = articleType
        val articleReprintTips = articleReprintTips
        val referenceText = referenceText.text.toString()
        val articleAuth = articleAuth
        val linkId = linkId
        val linkVote = linkVote
        val schedulePostTimeMs = schedulePostTimeMs
        val viewLimit = viewLimit
        val extraParams = extraParams
        val chatGroupId = chatGroupCard?.chat_group_id
        return WebPostEditData(
            articleData?.title, htmlText, htmlDesc, linkImages, timeTags, wordCount, selectedTopics,
            linkTopics, linkTag, postText, linkImage, articleType, articleReprintTips, referenceText,
            articleAuth, linkId, keyDesc, linkVote, schedulePostTimeMs, viewLimit,
            extraParams, chatGroupId)
    }


    /**
     * On confirm, the link is inserted with the dialog's text and URL and the JS callback is
     * passed on. Cancel only closes the dialog.
     */
    private fun showLinkEditDialog(linkUrl: String?, webTitle: String?, jsCallbackFunc: String? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(linkUrl, webTitle, jsCallbackFunc),
                this, changeQuickRedirect, false, 38484,
                arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // hasLink is true when either the URL or the title is non-empty by StringUtils.isEmpty.
        val hasLink = !StringUtils.isEmpty(linkUrl) || !StringUtils.isEmpty(webTitle)
        val editLinkDialog = LinkEditDialog.newInstance(hasLink, linkUrl, webTitle)
        editLinkDialog.setOnConfirmListener { url, text ->
            webEditorWrapper.insertLink(text, url, jsCallbackFunc)
            editLinkDialog.dismiss()
        }
        editLinkDialog.setOnCancelListener { editLinkDialog.dismiss() }
        editLinkDialog.showDialog(childFragmentManager, "NewLinkEditFragment")
    }


    /**
     * Only types 11, 12 and 14 refresh the article preview and the type views.
     */
    private fun setupEditModeViews() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 38493,
                arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        if (postType == 11 || postType == 12 || postType == 14) {
            refreshViews()
            updateArticleTypeViews()
        }
    }


    /**
     * Sends notifyEditorReady once, and only inside PostTabActivity with hasPostTabContext set.
     */
    private fun notifyPostTabActivity() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 38399,
                arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        if (hasNotifiedPostTab) {
            return
        }
        if (hasPostTabContext && mContext is PostTabActivity) {
            postTabViewModel?.notifyEditorReady()
            hasNotifiedPostTab = true
        }
    }


    /**
     * While the reference field has focus, the edit bar and both menus are hidden. Otherwise the
     * bar is shown and the menus keep their state.
     */
    private fun updateEditBarVisibility() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 38503,
                arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        val currentFocus = mContext.currentFocus
        val isReferenceTextFocused = currentFocus != null && currentFocus.id == R.id.et_reference
        bottomBar.visibility = if (isReferenceTextFocused) View.GONE else View.VISIBLE
        if (isReferenceTextFocused) {
            formatMenu.visibility = View.GONE
            menuElement.visibility = View.GONE
        }
    }


    /**
     * Hands action to the tab view model's runAfterCheck; does nothing outside the post tab.
     */
    private fun runWithPostTabModel(action: (() -> Unit)? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(action), this, changeQuickRedirect, false, 38400,
                arrayOf<Class<*>>(Function0::class.java), Void.TYPE).isSupported) {
            return
        }
        postTabViewModel?.runAfterCheck(false, action)
    }


    /**
     * Shows a new loading dialog only when none is showing.
     */
    private fun showLoadingDialog() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 38443,
                arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        val dialog = loadingDialog
        if (dialog == null || !dialog.isShowing()) {
            loadingDialog = LoadingDialog(mContext, getString(R.string.commiting), false).show()
        }
    }


    /**
     * Refreshes the auth settings once, when the queue is next idle. Returning false removes the
     * handler.
     */
    private fun scheduleIdleInit() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 38497,
                arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        Looper.myQueue().addIdleHandler {
            refreshAuthSettings()
            false
        }
    }


    private lateinit var toolIcon: ImageView


    private lateinit var linkEditPresenter: LinkEditPresenter


    private var isEditMode = false


    private var isContentChanged = false


    private var editStartTime = 0L


    private var editCount = 0


    /**
     * 退出编辑时处理草稿：正文为空直接退出，否则按草稿状态提示保存或直接保存
     */
    private fun startSaveDraft() {
        val from = arguments?.getString("h_src").orEmpty()
        val bean = hbWebEditorWrapper.getHbWebEditorData()
        // This check is true for no data, a null desc or an empty desc. In that case nothing is
        // saved and the page closes.
        if (bean?.desc?.isEmpty() != false) {
            postTabViewModel?.clearEdit()
            handleBackPressed()
        } else if (draft != null && draft != linkDraft) {
            // 草稿与 linkDraft 不一致 -> 提示是否保存
            com.elneren.hbcommon.view.CommonDialog
                .Builder(mContext)
                .setMessage(ResourceUtils.getString(R.string.save_draft_confirm))
                .setPositiveButton(ResourceUtils.getString(R.string.save)) { dialog, _ ->
                    lifecycleScope.launch {
                        dialog.saveDraftAndDismiss("")
                    }
                }
                .setNegativeButton(ResourceUtils.getString(R.string.not_save)) { dialog, _ ->
                    postTabViewModel?.clearEdit()
                    refreshLinkDraft()
                    dialog.dismiss()
                    updateFormatViews()
                }
                .show()
        } else {
            // A draft that matches linkDraft is saved directly only when hasDraft is true;
            // otherwise nothing happens. A brand-new post with no draft gets the save prompt.
            if (draft != null) {
                // 草稿与 linkDraft 一致，直接保存
                if (hasDraft) {
                    lifecycleScope.launch {
                        refreshLinkState()
                        updateArticleTitleDisplay()
                        val intent = Intent("com.elneren.xiaoheihe.BROADCAST_REFRESH_DRAFT_BOX")
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
                        val success = PostDraftManager.saveDraft(
                            getWebPostEditData(draft?.post_type),
                            true,
                            isTopicRequired(),
                            getLocalDeclaration(),
                            from
                        )
                        // The loader is dismissed in every case; the tab editor is cleared only
                        // after a successful save.
                        loadingDialog?.dismiss()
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
                    .setMessage(ResourceUtils.getString(R.string.save_draft_confirm))
                    .setPositiveButton(ResourceUtils.getString(R.string.save)) { dialog, _ ->
                        lifecycleScope.launch {
                            dialog.saveDraftAndDismiss("")
                        }
                    }
                    .setNegativeButton(ResourceUtils.getString(R.string.not_save)) { dialog, _ ->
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


    private lateinit var articlePreview: View // 文章预览


    private lateinit var addTopicsText: TextView // 添加话题文字


    private lateinit var hornText: TextView


    private lateinit var tvDesc: TextView


    private lateinit var llTopic: LinearLayout


    private lateinit var postSettingIcon: ImageView


    private lateinit var reprintTipsItem: SettingItemView


    private lateinit var authItem: SettingItemView


    // Finds the layout's views, stores them in fields, and adds the web editor to the scroller.
    private fun bindViews(view: View?) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 38409, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        if (view != null) {
            rl_root = view.findViewById(R.id.rl_root) as ViewGroup
            bottomContainer = view.findViewById(R.id.vg_topic) as ViewGroup
            menuElement = view.findViewById(R.id.vg_menu_element) as LinearLayout
            referenceText = view.findViewById(R.id.et_reference) as TextView
            flContainer = view.findViewById(R.id.fl_expression) as FrameLayout
            formatViewA = view.findViewById(R.id.pf_first_title) as PostFormatView
            formatViewB = view.findViewById(R.id.pf_second_title) as PostFormatView
            formatViewC = view.findViewById(R.id.pf_bold) as PostFormatView
            blockquoteFormat = view.findViewById(R.id.pf_blockquote) as PostFormatView
            formatView5 = view.findViewById(R.id.pf_unorderlist) as PostFormatView
            bottomFormatView = view.findViewById(R.id.pf_orderlist) as PostFormatView
            counterText = view.findViewById(R.id.tv_preview_title) as TextView
            articlePreviewView = view.findViewById(R.id.vg_preview_title_placeholder)
            vg_preview_bottom_bar = view.findViewById(R.id.vg_preview_bottom_bar)
            vg_preview_bottom_bar_placeholder = view.findViewById(R.id.vg_preview_bottom_bar_placeholder)
            ivPreviewImg = view.findViewById(R.id.iv_preview_img) as ImageView
            changePreviewImageText = view.findViewById(R.id.tv_change_preview_img) as TextView
            articleTypeItem = view.findViewById(R.id.siv_article_type) as SettingItemView
            reprintTipsItem = view.findViewById(R.id.siv_reprint_tips) as SettingItemView
            authItem = view.findViewById(R.id.siv_auth) as SettingItemView
            vg_reference = view.findViewById(R.id.vg_reference)
            scrollerLayout = view.findViewById(R.id.sv_container) as ConsecutiveScrollerLayout
            vg_article_preview = view.findViewById(R.id.vg_article_preview)
            atIcon = view.findViewById(R.id.iv_at) as ImageView
            emojiIcon = view.findViewById(R.id.iv_emoji) as ImageView
            pictureIcon = view.findViewById(R.id.iv_picture) as ImageView
            formatIcon = view.findViewById(R.id.iv_format) as ImageView
            moreIcon = view.findViewById(R.id.iv_more) as ImageView
            ivUndo = view.findViewById(R.id.iv_undo) as ImageView
            ivRedo = view.findViewById(R.id.iv_redo) as ImageView
            bottomBar = view.findViewById(R.id.vg_edit_bar)
            formatMenu = view.findViewById(R.id.vg_menu_format) as ViewGroup
            ll_topic = view.findViewById(R.id.ll_topic) as LinearLayout
            addTopicsGroup = view.findViewById(R.id.vg_add_topics) as ViewGroup
            tv_add_topics = view.findViewById(R.id.tv_add_topics) as TextView
            linkCountText = view.findViewById(R.id.tv_total_text_num) as TextView
            iv_post_setting = view.findViewById(R.id.iv_post_setting) as ImageView
            vg_horn = view.findViewById(R.id.vg_horn) as ViewGroup
            tv_horn = view.findViewById(R.id.tv_horn) as TextView
            vg_post_setting_bubble = view.findViewById(R.id.vg_post_setting_bubble) as ViewGroup
            vgGroupCard = view.findViewById(R.id.vg_group_card) as ViewGroup
            iv_icon = vgGroupCard.findViewById(R.id.iv_icon) as ImageView
            tv_title = vgGroupCard.findViewById(R.id.tv_title) as TextView
            tv_desc = vgGroupCard.findViewById(R.id.tv_desc) as TextView
            iv_group_card_img = vgGroupCard.findViewById(R.id.iv_group_card_img) as ImageView
            vg_bottom_container = vgGroupCard.findViewById(R.id.vg_bottom_container) as LinearLayout
            iv_del = vgGroupCard.findViewById(R.id.iv_del) as ImageView
        }
        // The binding is created from the content view after the fields above are found. It
        // supplies the scroll container that the editor is added to.
        binding = this.mContentView?.let { NewLinkEditBinding.bind(it) }

        val linkWebView = LinkWebView(mContext)
        // Gives the editor 10dp of horizontal padding and the bg_4 background, keeping its
        // vertical padding.
        linkWebView.setPadding(ViewUtils.dp2px(mContext, 10f),linkWebView.paddingTop,ViewUtils.dp2px(mContext, 10f),linkWebView.paddingBottom)
        linkWebView.background = ColorDrawable(mContext.getColor(R.color.general_color_bg_4_day_night))
        webEditorWrapper = HbWebEditorWrapper(linkWebView, viewLifecycleOwner.lifecycleScope, this)
        // Added at index 0, so the editor comes before the other scroll children, and it matches
        // the parent in both directions.
        binding?.scrollContainer?.addView(webEditorWrapper.getEditorView(), 0,ConsecutiveScrollerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }


    private lateinit var layoutEditorPreview: View


    private lateinit var rightMenuContainer: ViewGroup


    private lateinit var editorContainer: FrameLayout


    private lateinit var formatView: PostFormatView


    private var frontDraft: LinkDraftObj? = null


    private lateinit var mSuperOnBackPressed: SuperOnBackPressed


    private lateinit var et_title: TextView


    private var isPublish: Boolean = false


    // Editor image id for each picked image that is still being uploaded
    private val pendingImageIds: MutableMap<Uri, String> = HashMap()


    private val linkTagsReportObjs = ArrayList<LinkTagsReportObj>()


    /**
     * TakePhoto needs both the camera launcher and the result helper set up in installViews. On
     * success, the photo's path becomes a file URI and is inserted into the editor; failures are
     * shown as a toast. SelectImage opens the picker on the video tab.
     */
    private fun onArticleGalleryEvent(event: AdExposureReporter) {
        when (event) {
            is AdExposureReporter.TakePhoto -> {
                val launcher = imagePickerLauncher ?: return
                val helper = mediaSelectorHelper ?: return
                helper.setResultCallback { uri: Uri?, success: Boolean ->
                    ForegroundService.stopService(mContext)
                    if (success && uri != null) {
                        runCatching {
                            val path = UriUtils.getPath(mContext, uri)
                            val fileUri = Uri.fromFile(File(path))
                            onImagesPicked(arrayListOf(fileUri))
                        }.onFailure {
                            ToastUtils.show("图片上传失败: ${it.message}")
                        }
                    }
                }
                TakePhotoUtils.takePhoto(this, launcher, helper)
                refreshEditorState()
            }

            is AdExposureReporter.SelectImage -> {
                openImagePicker(true)
                refreshEditorState()
            }

            is AdExposureReporter.ImageResult -> {
                val status = event.status
                val resultUri = event.image.uri
                // 0: image is ready to insert, 1: drop its placeholder from the editor
                when (status) {
                    0 -> onImagesPicked(arrayListOf(resultUri), true)

                    1 -> {
                        hbWebEditorWrapper.removeImage(pendingImageIds[resultUri])
                        pendingImageIds.remove(resultUri)
                    }
                }
            }
        }
    }


    /**
     * Opens the settings dialog with a snapshot of the state, plus the topic's plan protocol and
     * notice, whether scheduling is allowed, startTime, canEditPostPlan and linkId.
     */
    private fun showPostSettingDialog() {
        val postSetting = buildPostSetting()
        val planProtocol = topicIndex?.plan_protocol
        val planNotice = topicIndex?.post_article_plan_notice
        val allowSchedule = StringUtils.isTrue(topicIndex?.allow_schedule)
        val src = arguments?.getString("h_src") ?: ""
        PostSettingDialogFragment.newInstance(
            PostType.Article,
            postSetting,
            planProtocol,
            startTime,
            canEditPostPlan,
            planNotice,
            allowSchedule,
            linkId,
            src
        ).show(childFragmentManager, "PostSettingDialogFragment")
    }


    /**
     * Enabled icons get the text_1 color, disabled ones text_3.
     */
    private fun setIconTint(view: ImageView?, enabled: Boolean) {
        view?.setColorFilter(
            viewContext.resources.getColor(
                if (enabled) R.color.general_color_text_1_day_night
                else R.color.general_color_text_3_day_night
            )
        )
    }


    /**
     * A camera result is inserted and the editor scrolls to it. Any other result removes that
     * uri's placeholder from the editor.
     */
    private fun handleImageResult(fromCamera: Boolean, uri: Uri) {
        if (fromCamera) {
            onImagesPicked(arrayListOf(uri), true)
        } else {
            hbWebEditorWrapper.removeImage(pendingImageIds[uri])
            pendingImageIds.remove(uri)
        }
    }


    private fun handleBackPressed() {
        mSuperOnBackPressed.onBackPressed()
    }


    /**
     * True when there is no tab view model, when publishing is disabled, or when this page's tab
     * is not selected. The emoji button then opens the panel directly instead of going through
     * runWithPostTabModel.
     */
    private fun hasUnsavedChanges(): Boolean {
        return postTabViewModel == null ||
            postTabViewModel?.publishEnabled?.value == false ||
            postTabViewModel?.isTabSelected(source) == false
    }


    /**
     * Opens the cover picker. It is bound to taps on the cover preview.
     */
    private fun autoSaveDraft() {
        pickCoverImage()
    }


    /**
     * Copies the editor content and the page state into frontDraft. Types 11, 12 and 14 are stored
     * with post_type "3", and the plan is stored only for scheduled or community types. Each write
     * is null-safe, so nothing is stored while frontDraft is null.
     */
    private fun saveDraftLocally(content: String?, title: String?) {
        LogUtils.log("cqtest", content)
        frontDraft?.link_tag = linkTag

        if (postType == 11 || postType == 12 || postType == 14) {
            frontDraft?.post_type = "3"
        }

        frontDraft?.content = content
        if (title != null) {
            frontDraft?.title = title
        }

        frontDraft?.setVoteInfo(linkVote)
        frontDraft?.setBtn(postBtn)
        frontDraft?.checkedTopics = selectedTopics
        frontDraft?.creat_time = "${System.currentTimeMillis()}"
        frontDraft?.article_type = articleType
        frontDraft?.article_img = linkImage
        frontDraft?.article_reprint_tips = articleReprintTips
        frontDraft?.view_limit = viewLimit
        frontDraft?.article_reference = et_reference.text.toString()
        frontDraft?.article_auth = articleAuth
        frontDraft?.tags = getTagDescJoined()
        frontDraft?.extraParam = extraParams
        frontDraft?.checkedHashTags = linkEditHashTagManager.checkedHashTags

        if (PostUtils.isScheduledPostOrCommunityPostType(postType)) {
            frontDraft?.post_plan = getCheckedKeyDesc()
        }

        frontDraft?.setCompilation_obj_id(compilationItem?.getObj_id())
        frontDraft?.setOrigin_compilation_obj_id(originCompilationId)
        frontDraft?.setSave_draft_selected_compilation(compilationItem)
        frontDraft?.checkedHashTagObj = linkEditHashTagManager.checkedHashTagObj
    }


    /**
     * True when the view is null or the fragment is inactive.
     */
    private fun isViewDestroyed(): Boolean = view == null || !isActive


    /**
     * Notifies the tab, refreshes the editor state, then opens the image picker.
     */
    private fun clearEditState() {
        notifyPostTabActivity()
        refreshEditorState()
        openImagePicker()
    }


    /**
     * Keeps linkTagsReportObjs equal to tags, matched by name. For existing [a, b] and incoming
     * [b, c], a is removed, c is added with reportType, and b keeps the type it had.
     */
    private fun updateTagReports(tags: List<String>, reportType: LinkTagsTopicsReportType) {

        val existingTags = linkTagsReportObjs.mapNotNull { it.tag_name }.toSet()

        val incomingTags = tags.toSet()
        linkTagsReportObjs.removeAll { it.tag_name !in incomingTags }

        tags.forEach { tag ->
            if (tag !in existingTags) {
                linkTagsReportObjs.add(
                    LinkTagsReportObj(tag, reportType.reportType.toString())
                )
            }
        }
    }


    /**
     * Refreshes the draft box and deletes frontDraft's local draft.
     */
    private fun broadcastDraftRefresh() {
        val intent = Intent("com.elneren.xiaoheihe.BROADCAST_REFRESH_DRAFT_BOX")
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
        DraftUtils.removeLocalDraft(frontDraft!!.local_link_id)
    }


    private lateinit var viewGroup: ViewGroup


    private lateinit var containerGroup: ViewGroup


    private lateinit var e: LinearLayout


    private lateinit var extraView: View


    private lateinit var textView: TextView


    private lateinit var frameLayout: FrameLayout


    /**
     * Turns the picked uris into editor params and link images keyed by the uri string, and sorts
     * both lists by that string so their orders match. It then hands them to the editor and to
     * applyLinkImages, scrolling to the bottom when asked. Only requestLayout is moved to the main
     * thread. Any failure is shown as a toast.
     */
    private fun onImagesPicked(paths: ArrayList<Uri>?, needScrollToWebViewBottom: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(paths, (if (needScrollToWebViewBottom) 1 else 0).toByte()), this, changeQuickRedirect, false, 38504, arrayOf<Class<*>>(
                ArrayList::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) return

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
                    withContext(Dispatchers.Main) {
                        view?.requestLayout()
                    }
                    params.sortBy { it.key }
                    imgPathList.sortBy { it.url }
                    hbWebEditorWrapper.setImages(params)
                    applyLinkImages(imgPathList, false)
                    if (needScrollToWebViewBottom) {
                        hbWebEditorWrapper.scrollToBottom()
                    }
                } catch (ex: Throwable) {
                    val errorMsg = "${getString(R.string.fail)}: ${ex.message}"
                    ToastUtils.show(errorMsg)
                }
            }
        }
    }


    /**
     * Keeps the report list equal to topics, matched by id. For existing [1, 2] and incoming [2,
     * 3], 1 is dropped, 3 is added with repType, and 2 keeps its original type. A null list clears
     * every entry.
     */
    private fun mergeTopicReports(topics: List<BBSTopicObj>?, repType: LinkTagsTopicsReportType) {
        if (PatchProxy.proxy(arrayOf<Any?>(topics, repType), this, changeQuickRedirect, false, 38473, arrayOf<Class<*>>(
                List::class.java, LinkTagsTopicsReportType::class.java), Void.TYPE).isSupported) return

        val existingTopicIds = linkTopicsReportObjs.mapNotNull { it.topic_id }.toSet()
        val newTopicIds = topics?.mapNotNull { it.topic_id }?.toSet() ?: emptySet()

        linkTopicsReportObjs.removeAll { it.topic_id !in newTopicIds }

        topics?.forEach {
            if (it.topic_id !in existingTopicIds) {
                linkTopicsReportObjs.add(LinkTopicsReportObj(it.topic_id, repType.reportType.toString()))
            }
        }
    }


    private var articleId: String? = null


    @SuppressLint("AutoDispose")
    private fun createLink(useOriginContent: Boolean) {
        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(useOriginContent), this, changeQuickRedirect, false, 38462, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        recordSaveTime("network_request_web")
        // lastSaveTime is in seconds; the error and success reports compute their durations from
        // it.
        lastSaveTime = System.currentTimeMillis() / 1000
        EventLogManager.logEvent("4", "/bbs/post/click_upload", null, JsonObject())
        showLoadingDialog()
        val articleContent = webEditorWrapper.getArticleData()
        val imgList = articleContent?.content
            ?.filterIsInstance<HBEditorArticleContent.ArticleImgContent>()
        val textList = articleContent?.content
            ?.filterIsInstance<HBEditorArticleContent.ArticleHtmlContent>()
        val textContent = textList?.firstOrNull()
        val topicIds = joinTopicIds()
        val tagId = getTagDescJoined()
        val cookies = HashMap<String, String>()
        val headers = HashMap<String, String>(16)

        val textObjList = ArrayList<BBSTextObj>()
        // The text goes in as one "html" entry followed by one "img" entry per image. The word
        // count is sent only when linkTag is "11", with "0" used for an empty or missing count.
        if (!articleContent?.content.isNullOrEmpty()) {
            val textObj = BBSTextObj()
            textObj.type = "html"
            textObj.text = if (useOriginContent) {
                textContent?.text + buildReferenceText(textContent)
            } else {
                textContent?.text
            }
            textObjList.add(textObj)

            if (ARTICLE_LINK_TYPE.toString() == linkTag)
                headers["words_count"] =
                    (if (articleContent?.word_num?.isEmpty() == true) "0" else articleContent?.word_num)
                        ?: "0"

            imgList?.forEach { imgObj ->
                val bbsTextObj = BBSTextObj()
                bbsTextObj.type = "img"
                bbsTextObj.url = imgObj.url
                bbsTextObj.width = imgObj.width
                bbsTextObj.height = imgObj.height
                textObjList.add(bbsTextObj)
            }
            headers["text"] = JsonUtils.toJson(textObjList) ?: ""
            headers["desc"] = articleContent?.desc ?: ""
            val title = articleContent?.title
            if (!title.isNullOrEmpty())
                headers["title"] = title
            // The hashtag manager adds its own fields to the headers.
            hashTagManager.fillParams(headers)
        }

        // Article posts send: the plan key; link_tag (defaulting to "1" and storing it); the
        // topics; post_type "3"; a thumb only once the cover has an uploaded url; and original,
        // declaration or source by type. Type "1" sends the reprint tips; type "0" sends the
        // reference and the auth choice.
        if (PostUtils.isArticlePost(postType)) {//文章
            val keyDescObj = getCheckedKeyDesc()
            if (keyDescObj != null) {
                val key = keyDescObj.key
                headers["post_plan"] = key
            }
            if (!StringUtils.isEmpty(linkTag)) {
                headers["link_tag"] = linkTag ?: ""
            } else {
                linkTag = "1"
                headers["link_tag"] = "1"
            }
            if (!StringUtils.isEmpty(topicIds)) {
                headers["topic_ids"] = topicIds
            }
            headers["post_type"] = "3"
            if (linkImage != null && linkImage?.url != null) {
                val imageUrl = linkImage!!.url
                headers["thumb"] = imageUrl
            }
            if (!StringUtils.isEmpty(articleType))
                headers["original"] = articleType ?: ""

            if ("1" == articleType) {
                if (!StringUtils.isEmpty(articleReprintTips))
                    headers["declaration"] = articleReprintTips ?: ""

            } else if ("0" == articleType) {
                val articleReference = referenceText.text.toString()
                if (!StringUtils.isEmpty(articleReference))
                    headers["source"] = articleReference

                if (!StringUtils.isEmpty(articleAuth))
                    headers["declaration"] = articleAuth ?: ""
            }

        } else {
            // Other posts: tags other than "1" and "21" pass through unchanged. A tag of "1" or
            // "21", or an empty tag, becomes "21" when no topic is chosen outside the post tab,
            // and "1" otherwise; an empty tag is also stored back in linkTag.
            if (!StringUtils.isEmpty(linkTag)) {
                if ("1" != linkTag && "21" != linkTag) {
                    headers["link_tag"] = linkTag ?: ""
                } else {
                    if (selectedTopics!!.size <= 0 && !hasPostTabContext) {
                        headers["link_tag"] = "21"
                    } else {
                        headers["link_tag"] = "1"
                    }
                }
            } else {
                if (selectedTopics!!.size <= 0 && !hasPostTabContext) {
                    linkTag = "21"
                } else {
                    linkTag = "1"
                }
                headers["link_tag"] = linkTag!!
            }
            // With tag "1" or "21" and no topic chosen, topic_ids falls back to the fixed id
            // "58144", which refreshTopicViews never shows as a chip.
            if (("21" == linkTag || "1" == linkTag) && selectedTopics!!.size == 0) {
                headers["topic_ids"] = "58144"
            } else if (!StringUtils.isEmpty(topicIds)) {
                headers["topic_ids"] = topicIds
            }
        }

        if (!StringUtils.isEmpty(appId)) {
            headers["appid"] = appId ?: ""
        }
        // Tags are sent when getTagDescJoined is not empty by StringUtils.isEmpty.
        if (!StringUtils.isEmpty(tagId)) {
            headers["tags"] = tagId
        }

        if (!StringUtils.isEmpty(viewLimit))
            headers["view_limit"] = viewLimit ?: ""

        // 投票
        if (linkVote != null && !StringUtils.isListEmpty(linkVote?.option_list)) {
            if (!StringUtils.isEmpty(linkVote?.vote_title)) {
                headers["vote_title"] = linkVote!!.vote_title
            }
            headers["vote_type"] = linkVote!!.vote_type
            headers["vote_choose_limit"] = "${linkVote?.vote_num}"
            // The vote end date is sent in seconds.
            headers["vote_expire_at"] =
                "" + DateUtils.toSeconds(linkVote!!.vote_end_date.timeInMillis)
            // Options are joined with "<option>" and their images with "<opt_img>": options A, B
            // and C give "A<option>B<option>C". Images are sent only when option_mode is not 0.
            val voteOptions = StringBuilder()
            val optionPicList = StringBuilder()
            for (i in linkVote?.option_list!!.indices) {
                if (i != 0) {
                    voteOptions.append("<option>")
                    if (linkVote?.option_mode != 0)
                        optionPicList.append("<opt_img>")
                }
                voteOptions.append(linkVote?.option_list?.get(i)?.text)
                if (linkVote?.option_mode != 0)
                    optionPicList.append(linkVote?.option_list?.get(i)?.imgurl)
            }
            headers["vote_options"] = voteOptions.toString()
            if (linkVote?.option_mode != 0) {
                headers["option_imgs"] = optionPicList.toString()
            }
        }
        if (chatGroupCard != null) {
            headers["chat_group_id"] = "${chatGroupCard?.chat_group_id}"
        }
        // extraParams are copied last, so they overwrite any earlier header with the same key.
        extraParams?.let { headers.putAll(it) }

        // For types 10 and 12 with link info, the link version is sent when it is not empty.
        if ((postType == 10 || postType == 12) && linkInfo != null) {
            if (!StringUtils.isEmpty(linkInfo?.version))
                headers["link_version"] = linkInfo?.version ?: ""
        }

        // A known link id turns this into an edit request.
        if (!linkId.isNullOrEmpty()) {
            headers["link_id"] = linkId ?: ""
            headers["edit"] = "1"
        }
        if (schedulePostTimeMs > 0) {
            headers["schedule_ts"] = "${schedulePostTimeMs / 1000L}"
        }
        val compId = linkDraft?.compilation_obj_id
        if (!compId.isNullOrEmpty()) {
            headers["compilation_obj_id"] = compId
        }
        // The old compilation is removed only when it differs from the draft's current one.
        if (originCompilationId.isNullOrEmpty().not()) {
            if (originCompilationId != linkDraft?.compilation_obj_id) {
                headers["del_compilation_obj_id"] = originCompilationId ?: ""
            }
        }
        localDeclaration?.let { PostDeclarationUtils.fillParams(it, headers) }

        val callFrom = arguments?.getString("h_src") ?: ""

        // Sent on the IO scheduler and observed on the main thread; every callback returns early
        // once the fragment is inactive. An error dismisses the loader and reports the failure
        // with the seconds elapsed since lastSaveTime.
        addDisposable(
            ApiClient.getApi().createLink(cookies, null, "0", headers, callFrom)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<ResultVerifyInfoObj>>() {
                    override fun onComplete() {
                        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 38573, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                            return
                        }
                        if (!isActive) return
                        super.onComplete()
                    }

                    override fun onError(e: Throwable) {
                        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(e), this, changeQuickRedirect, false, 38574, arrayOf(Throwable::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        if (!isActive) return
                        super.onError(e)
                        loadingDialog?.dismissDialog()
                        PostUtils.reportPostError(
                            PostType.Article,
                            e.toString(),
                            "createLink fail",
                            articleId,
                            extraJson,
                            NumberUtils.formatNumber(System.currentTimeMillis() / 1000.0 - lastSaveTime)
                        )
                    }

                    override fun onNext(result: Result<ResultVerifyInfoObj>) {
                        if (changeQuickRedirect != null && PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 38575, arrayOf(Result::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        if (!isActive) return
                        super.onNext(result)
                        loadingDialog?.dismissDialog()
                        updateTopicIds("network_request_web")

                        // Success dismisses the loader and ends the request timing. With the new
                        // push intro style, the popup is shown. Otherwise the intro dialog appears
                        // only when the reply push state is "1", and the success handling is
                        // passed to it as its callback.
                        if (ABTestUtils.getBoolean("accountpush_intro_popup_use_new_style", false)) {
                            PushIntroUtils.showIntroPopup(CommonDomainEvent.LinkPostEvent, hostActivity)
                            onTagChanged(result.result.link_id)

                        } else {
                            val replyPushState =
                                result.result?.reply_push_state
                            val isReplyNoticeOpen =
                                (replyPushState != null && "1" == replyPushState.push_state)
                            if (isReplyNoticeOpen) {
                                PushIntroUtils.showIntroDialog(
                                    hostActivity,
                                    "type_post"
                                ) {
                                    onTagChanged(result.result?.link_id)
                                }
                            } else {
                                onTagChanged(result.result?.link_id)
                            }
                        }
                    }
                })
        )
    }


    private lateinit var linkIconView: ImageView


    private var autoSaveEnabled = true


    /**
     * Returns the value set by setPostTitle.
     */
    fun getPostLinkId(): String? {
        return draftId
    }


    /**
     * Marks the vote item checked while a vote is attached.
     */
    private fun updateVoteChecked() {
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
        fourthMoreView.setChecked(linkVote != null)
    }


    /**
     * Creates "<millis>articleimg.jpg" in the image cache directory, making the directory when
     * needed, stores the file in tempImageFile and returns its content URI. A failed createNewFile
     * is only logged.
     */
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
        val file = File(dir, System.currentTimeMillis().toString() + "articleimg.jpg")
        tempImageFile = file
        if (!file.exists()) {
            try {
                tempImageFile!!.createNewFile()
            } catch (e: IOException) {
                LogUtils.error("zzzz", "creat file IOException")
            }

        }
        return CommonUtils.getUriForFile(mContext, tempImageFile)
    }


    /**
     * Sends broadcasts for topic refresh, user link list refresh, scroll to top, and the JS
     * callback with link_id, then the local draft box refresh, and tells the tab view model. A new
     * post shows the success page; an edit shows a toast and handles the success directly.
     */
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
        if (!hasUnsavedChanges) {
            PostUtils.showPostSuccess(activity, linkId) { onPostResultHandled(linkId) }
        } else {
            ToastUtils.show(getString(R.string.post_success))
            handlePostSuccess(linkId)
        }
    }


    /**
     * Reads the cropped cover from tempImageFile after revoking
     * Intent.FLAG_GRANT_WRITE_URI_PERMISSION (2). Files over 2097152 bytes (2 MB) are scaled down
     * to fit 1125x600. Smaller files are decoded in full and rejected below 900x480, so an 800x600
     * image shows the size toast. If decoding throws, a plain decode is used instead. The bitmap
     * becomes linkImage with its size, path and a random id.
     */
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
                    if (options.outWidth < 900 ||
                        options.outHeight < 480
                    ) {
                        ToastUtils.show("请选择尺寸不低于900*480的图片")
                        return
                    }
                    decoded
                }
            } catch (e: Exception) {
                BitmapFactory.decodeFile(tempImageFile!!.path)
            }
            ivPreviewImg.setImageBitmap(bmp)
            val linkImageObjs = ArrayList<LinkImageObj>()
            val imgHeight = bmp!!.height
            val imgWidth = bmp.width
            linkImage = LinkImageObj()
            linkImage!!.setHeight(imgHeight.toString())
            linkImage!!.setWidth(imgWidth.toString())
            linkImage!!.setPath(tempImageFile!!.path)
            val imgKey = UUID.randomUUID().toString()
            linkImage!!.setId(imgKey)
            linkImageObjs.add(linkImage!!)
            setLinkImages(linkImageObjs, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Turns auto-save off, and stops it immediately when the fragment is active.
     */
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
        autoSaveEnabled = false
        if (isActive()) {
            toggleAutoSave(false)
        }
    }


    /**
     * A game is inserted only when both the game object and the "key_game_bitmap" string are
     * present; otherwise a failure toast is shown. A null intent does nothing.
     */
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
        if (null != data) {
            val gameObj = data.getSerializableExtra("key_game_data") as GameObj?
            val bitmap = data.getStringExtra("key_game_bitmap")
            if (null != gameObj && !StringUtils.isEmpty(bitmap)) {
                webEditorWrapper.insertGame(gameObj)
            } else {
                ToastUtils.show(getString(R.string.fail))
            }
        }
    }


    /**
     * No intent, or an extra that is not a BBSLinkVoteObj, removes the vote.
     */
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
        linkVote = if (serializable is BBSLinkVoteObj) serializable else null
        updateVoteChecked()
    }


    fun getCoroutineScope(): CoroutineScope {
        return coroutineScope
    }


    /**
     * Applies the setting, and for sub-settings also saves the draft.
     */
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
        if (isSubSetting) {
            saveDraft()
        }
    }


    /**
     * Dispatches editor messages. Ready focuses the editor; the friend and hashtag messages open
     * pickers; link edits open the link dialog; article sync updates the content, word count, menu
     * state and focus type. Messages that arrive while the page is invalid are dropped.
     */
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


    /**
     * Posted to the editor view's queue, so it runs after the current message. The keyboard is
     * shown and the editor focused only when focus is not skipped; afterEditorReady runs in both
     * cases.
     */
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


    private var lastTimestamp: Long = 0L


    private var pendingText: String? = null


    /**
     * Parses the URL as a protocol and hands it to the shared handler. App URLs are opened, and
     * once the protocol is handled, its "jsfunc" value is evaluated in the editor while the
     * fragment is active.
     */
    override fun onLinkChanged(url: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(url), this, NewLinkEditFragment.changeQuickRedirect, false, 38411, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (!url.isNullOrEmpty() && !isViewDestroyed()) {
            val obj = WebJsUtils.parseProtocol(url)
            WebJsUtils.protocolHandler
                .handle(mContext, hbWebEditorWrapper.getWebView(), obj, object : MessageCallback {
                    @JvmField
                    var changeQuickRedirect: ChangeQuickRedirect? = null
                    override fun handleUrl(url: String): String {
                        val patch = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 38659, arrayOf<Class<*>>(String::class.java), String::class.java)
                        if (patch.isSupported) {
                            return patch.result as String
                        }
                        if (WebUrlUtils.isAppUrl(url)) {
                            WebJsUtils.openUrl(mContext, url)
                        }
                        return url
                    }

                    override fun onProtocolHandled(obj: WebProtocolObj) {
                        if (PatchProxy.proxy(arrayOf(obj), this, changeQuickRedirect, false, 38660, arrayOf(WebProtocolObj::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        if (!isActive()) return
                        val jsFunc = obj.valueOf("jsfunc")
                        jsFunc?.let { hbWebEditorWrapper.evaluateJs(it) }
                    }
                })
        }
    }


    /**
     * Deletes before the cursor through the editor's "backspace" command.
     */
    override fun expressionDeleteClick(view: View?) {
        if (PatchProxy.proxy(arrayOf(view), this, NewLinkEditFragment.changeQuickRedirect, false, 38520, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        hbWebEditorWrapper.execCommand("backspace")
    }


    /**
     * Splits the picker result into topics and hashtags and replaces both selections; a null
     * result leaves them unchanged. The JS callback is called with no argument: "onDone" gives
     * window['onDone']();.
     */
    override fun onChooseTopic(result: ArrayList<TopicHashtagWrapper>?, back: Boolean, callbackFunc: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(result, if (back) 1.toByte() else 0.toByte(), callbackFunc), this, NewLinkEditFragment.changeQuickRedirect, false, 38507, arrayOf(ArrayList::class.java, Boolean::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
            return
        }
        notifyPostTabActivity()
        HBLog.info(this::class.simpleName + ", " + "onChooseTopic result = " + result)
        var topicList: ArrayList<BBSTopicObj> = ArrayList<BBSTopicObj>()
        val hashtagKeyList = ArrayList<String>()
        val hashtagArray = ArrayList<HashtagObj>()
        result?.let {
            result.forEach {
                if (it.isTopic) {
                    topicList.add(it.topic!!)
                } else {
                    it.hashtag?.name?.let { hashtagKeyList.add(it) }
                    it.hashtag?.let { it1 -> hashtagArray.add(it1) }
                }
            }
            this.selectedTopics = topicList
            mergeTopicReports(topicList, LinkTagsTopicsReportType.USER_CHOICE)
            linkEditHashTagManager.setHashtagNames(hashtagKeyList)
            linkEditHashTagManager.setHashtagObjs(hashtagArray)
            refreshTopicViews()
            loadPostLimits()
        }
        if (back) {
            refreshPostTab()
        }
        if (!callbackFunc.isNullOrEmpty()) {
            hbWebEditorWrapper.evaluateJs(java.lang.String.format("window['%s'](%s);", callbackFunc, ""))
        }
    }


    /**
     * Adds page fields to a copy of extraJson: post_type "2" for types 11, 12 and 14 and "1"
     * otherwise, the hashtags joined by commas (for example "a,b"), h_src, and source when it is
     * set.
     */
    override fun getPageAdditional(): String? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, NewLinkEditFragment.changeQuickRedirect, false, 38521, arrayOf<Class<*>>(), String::class.java)
        if (patch.isSupported) {
            return patch.result as String?
        }
        val postObj:JsonObject = extraJson.let { it -> it?.deepCopy() }?:JsonObject()
        when(postType){
            11, 12, 14 ->{
                postObj.addProperty("post_type","2")
            }
            else -> {
                postObj.addProperty("post_type","1")
            }
        }
        postObj.addProperty("tags",linkEditHashTagManager.getHashtagNames().joinToString(",","",""))
        postObj.addProperty("h_src", arguments?.getString("h_src")?:"")
        if (!StringUtils.isEmpty(source)) {
            postObj.addProperty("source", source)
        }
        return postObj.toString()
    }


    private val iv_undo: ImageView get() = ivUndo


    private val iv_redo: ImageView get() = ivRedo


    private lateinit var ll_topic: LinearLayout


    private lateinit var iv_post_setting: ImageView


    private lateinit var vg_post_setting_bubble: ViewGroup


    private var defaultArticleInfo: String? = null


    private lateinit var rl_root: ViewGroup


    private var cachedTopicIds: String? = null


    private lateinit var imageActionLayout: View


    private lateinit var editRoot: View


    private var isCheckTopicsMustContentChanged = true


    /**
     * Builds the page: binds views, reads the arguments and binder objects, restores a draft, sets
     * up topics and hashtags, and starts the topic index and post limit requests. The view fields
     * used below are assigned by bindViews, which is why it runs first.
     */
    override fun installViews(rootView: View?) {
        super.installViews(rootView)
        setContentView(R.layout.fragment_new_link_edit)
        bindViews(rootView)
        setupFormatViews()
        bindMenuViews(rootView)
        applyViewStyles()
        initFromArguments()

        // The refreshes run when the keyboard inset reports visible, or when it reports null.
        ViewCompat.setWindowInsetsAnimationCallback(mContentView, InsetsVisibilityCallback(WindowInsetsCompat.Type.ime(), mContentView, { visible: Boolean? ->
            if (visible != false) {
                refreshSaveStatusOf()
                runLoadAction()
                refreshLinkEditor()
            }
        }))

        // Reads the object held by the binder stored in the arguments under the key
        val draftArguments = getArguments()
        // A missing or unreadable "draft_info" binder yields null, and a fresh draft is created
        // further down.
        linkDraft = runCatching {
            val binder = draftArguments?.getBinder(DRAFT_INFO_KEY)
            if (binder != null && binder.isBinderAlive && binder is InProgressLargeObjHoldBinder) {
                binder.holdObj as? LinkDraftObj
            } else {
                null
            }
        }.onFailure {
            HBLog.warn("[AccelWorld-dbg][fastGetObjFromHoldBinder]\nthis: $draftArguments, key: draft_info", it)
        }.getOrNull()

        val gamesArguments = getArguments()
        gameIds = runCatching {
            val binder = gamesArguments?.getBinder("games")
            if (binder != null && binder.isBinderAlive && binder is InProgressLargeObjHoldBinder) {
                binder.holdObj as? String
            } else {
                null
            }
        }.onFailure {
            HBLog.warn("[AccelWorld-dbg][fastGetObjFromHoldBinder]\nthis: $gamesArguments, key: games", it)
        }.getOrNull()

        // Both fields take the current time in milliseconds as a string.
        cachedTopicIds = System.currentTimeMillis().toString()
        sessionTimestamp = cachedTopicIds

        vg_post_setting_bubble.visibility = View.GONE
        // In the post tab without simple style, the settings icon is shown. A shaking bubble
        // appears until the "postMMKV_POST_PLAN_TIP" flag is cleared, either by tapping the icon
        // or in onDestroy.
        if (hasPostTabContext && !canGoBack) {
            if (MMKVManager.getBoolean("post", "postMMKV_POST_PLAN_TIP", true, false)) {
                vg_post_setting_bubble.visibility = View.VISIBLE
                startShakeAnimation(vg_post_setting_bubble)
                vg_post_setting_bubble.setOnClickListener { iv_post_setting.performClick() }
            }
            iv_post_setting.visibility = View.VISIBLE
            iv_post_setting.setOnClickListener {
                runLoadAction()
                MMKVManager.putBoolean("post", "postMMKV_POST_PLAN_TIP", false, false)
                fadeOutView(vg_post_setting_bubble)
                refreshTitleBarDisplay()
            }
        } else {
            iv_post_setting.visibility = View.GONE
        }

        // Simple style hides undo and redo.
        if (canGoBack) {
            iv_undo.visibility = View.GONE
            iv_redo.visibility = View.GONE
        } else {
            iv_undo.visibility = View.VISIBLE
            iv_redo.visibility = View.VISIBLE
        }

        if (linkDraft == null) {
            linkDraft = LinkDraftObj("" + System.currentTimeMillis(), "html")
        } else {
            // A passed draft restores: the vote; the post button (for types 0, 9, 11, 12 and 14
            // when none came in); the topics; the article type, cover, tips and auth; the view
            // limit; and the reference. Its deep copy is kept in draft for the save check.
            hasDraft = true
            if (linkDraft?.voteInfo != null) {
                linkVote = linkDraft?.voteInfo
                updateVoteChecked()
            }
            if ((postType == 0 || postType == 9 || postType == 11 || postType == 12 || postType == 14) &&
                postBtn == null
            ) {
                postBtn = linkDraft?.btn
            }
            if (!CheckUtils.isEmpty(linkDraft?.checkedTopics)) {
                selectedTopics!!.addAll(linkDraft!!.checkedTopics)
            }
            draft = linkDraft?.deepCopyByJson()
            articleType = linkDraft?.article_type
            linkImage = linkDraft?.article_img
            articleReprintTips = linkDraft?.article_reprint_tips
            val reference = linkDraft?.article_reference
            articleAuth = linkDraft?.article_auth
            viewLimit = linkDraft?.view_limit

            // 加载reference
            if (!CheckUtils.isEmptyText(reference)) {
                et_reference.text = reference
            }
        }

        linkDraft?.link_id = linkId
        // The preview shows only outside the post tab, for text article types.
        vg_article_preview.visibility =
            if (!hasPostTabContext && PostUtils.isTextArticleType(postType)) View.VISIBLE else View.GONE

        // Checked topics win over the single initial topic.
        if (!CheckUtils.isEmpty(checkedTopics)) {
            selectedTopics!!.addAll(checkedTopics!!)
        } else if (initialTopic != null) {
            selectedTopics!!.add(initialTopic!!)
        }

        resolveTopicDetails()
        observeViewModel()

        // 默认文章信息
        val articleArguments = getArguments()
        defaultArticleInfo = runCatching {
            val binder = articleArguments?.getBinder("default_article_info")
            if (binder != null && binder.isBinderAlive && binder is InProgressLargeObjHoldBinder) {
                binder.holdObj as? String
            } else {
                null
            }
        }.onFailure {
            HBLog.warn(
                "[AccelWorld-dbg][fastGetObjFromHoldBinder]\nthis: $articleArguments, key: default_article_info",
                it
            )
        }.getOrNull()
        loadTopicList(null)

        bbsUtilsHelper = BbsUtilsHelper(rl_root)
        bbsUtilsHelper?.setListener(this)

        if (ClickGuardUtils.isLoggedIn()) {
            loadPostLimits()
        }

        initPostTabViewModel()

        // The camera launcher and its result helper are set up only when the tab view model
        // matches this page's source.
        if (postTabViewModel?.matchesSource(source) == true) {
            val helper = MediaSelectorUtils.ResultCallback()
            imagePickerLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.TakePicture(), helper)
            this.mediaSelectorHelper = helper
        }

        initActivityPostSettingViewModel()

        // Created after the arguments and the draft are read, because it takes postType, the
        // arguments and linkInfo.
        hashTagManager = LinkEditHashTagManager(
            mContext,
            this,
            mInflater,
            postType,
            ll_topic,
            getArguments(),
            linkInfo
        )

        // Hashtags present at start are reported as DRAFT_AGAIN_EDIT for edits and drafts, and as
        // PROTOCOL_INPUT otherwise.
        val linkTagsTopicsReportType = if (hasUnsavedChanges || hasDraft) {
            LinkTagsTopicsReportType.DRAFT_AGAIN_EDIT
        } else {
            LinkTagsTopicsReportType.PROTOCOL_INPUT
        }

        hashTagManager.getTopicIds().forEach {
            linkTagsReportList.add(
                LinkTagsReportObj(
                    it,
                    linkTagsTopicsReportType.reportType.toString()
                )
            )
        }
        refreshTopicViews()

        // The draft's chat group card is restored last, once the card views are bound.
        if (linkDraft?.chatGroupCardObj != null) {
            chatGroupCard = linkDraft?.chatGroupCardObj
            updateGroupCard()
        }
    }


    private val vg_add_topics: ViewGroup get() = addTopicsGroup


    private lateinit var tv_add_topics: TextView


    private lateinit var linkIcon: ImageView


    /**
     * Stores draftId, which initFromArguments and updateTitleBar parse as a count.
     */
    fun setPostTitle(draftId: String?) {
        this.draftId = draftId
    }


    /**
     * Rebuilds the chips. For plan types, the checked plan comes first (blue, no close button),
     * followed by one removable chip per topic. Then the hashtags refresh, the hashtag reports are
     * synced and the preview is rebuilt.
     */
    override fun refreshTopicViews() {
        this.ll_topic.removeAllViews()
        postBtn == null || canGoBack

        if (PostUtils.isPostPlanType(postType)) {
            val keyDescObj = getCheckedKeyDesc();
            if (keyDescObj != null) {
                val itemView = mInflater.inflate(R.layout.item_topics_new, ll_topic, false)
                val ivIcon = itemView.findViewById<ImageView>(R.id.iv_topic_icon)
                val tvName = itemView.findViewById<TextView>(R.id.tv_topic_name)
                itemView.findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
                tvName.text = keyDescObj.name
                tvName.setTextColor(ResourceUtils.getColor(R.color.click_blue))
                ivIcon.setImageResource(R.drawable.bbs_post_plan_icon_12x12)
                ivIcon.setColorFilter(ResourceUtils.getColor(R.color.click_blue))
                ll_topic.addView(itemView)
            }
        }

        // iterate over a copy so that removing a topic does not break the iteration
        selectedTopics?.toList()?.forEach { topic ->
            if ("58144" == topic.topic_id) {
                // The fixed topic 58144 is removed from the selection instead of being shown.
                selectedTopics?.remove(topic)
                return@forEach
            }

            val itemView = mInflater.inflate(R.layout.item_topics_new, ll_topic, false)
            val ivIcon = itemView.findViewById<ImageView>(R.id.iv_topic_icon)
            val tvName = itemView.findViewById<TextView>(R.id.tv_topic_name)
            val ivClose = itemView.findViewById<ImageView>(R.id.iv_close)
            ImageFileNames.loadImage(topic.pic_url, ivIcon)
            tvName.text = topic.name
            // Closing a chip removes the topic, calls applyLinkText with its id, and redraws the
            // chips.
            ivClose.setOnClickListener{
                selectedTopics?.remove(topic)
                applyLinkText(topic.topic_id)
                refreshTopicViews()
            }
            ivClose.visibility = View.VISIBLE
            ll_topic.addView(itemView)
        }
        this.linkEditHashTagManager.refreshHashTags()
        updateTagReports(linkEditHashTagManager.getHashTagNames(), LinkTagsTopicsReportType.USER_CHOICE)
        this.tv_add_topics.text = mContext.getString(R.string.add_partitions_and_topics)
        this.vg_add_topics.visibility = View.VISIBLE
        refreshViews()
    }


    /**
     * Wires up auto-save with: the edit flag; the plan permission; the link id and tag; a supplier
     * of the count kept in pageIndex; a builder that updates and returns linkDraft with fresh edit
     * data and h_src; a cover supplier giving the first image with a non-empty url; and a consumer
     * that passes a String id to the tab view model.
     */
    override fun getPostEditSaveDataProvider(): AutoSaveDataProvider<PostEditAutoSaveData> {
        Log.d("NewLinkEditFragment-dbg", "[getPostEditSaveDataProvider] postTypeEnumName: Article")
        return AutoSaveConfig(
            hasUnsavedChanges,
            arguments?.getBoolean("can_edit_modify_post_plan") ?: false,
            linkId,
            linkTag,
            { pageIndex },
            {
                val data = hbWebEditorWrapper.getArticleData()
                updateLinkDraft(data?.title, data?.content)
                linkDraft?.webPostEditData = buildWebPostEditData(linkDraft?.post_type)
                linkDraft?.prevEditHSrc = arguments?.getString("h_src") ?: ""
                linkDraft
            },
            {
                val data = hbWebEditorWrapper.getArticleData()
                data?.content
                    ?.filterIsInstance<HBEditorArticleContent.ArticleImgContent>()
                    ?.firstOrNull { !it.url.isNullOrEmpty() }
                    ?.url
            },
            {
                when (it) {
                    is String -> {
                        postTabViewModel?.setServerTripId(it)
                    }
                }
            },
        )
    }


    fun setCoroutineScope(scope: CoroutineScope) {
        this.coroutineScope = scope
    }


    override fun onActivityResult(i1: Int, i2: Int, intent: Intent?) {
        // Only RESULT_OK results are handled; super is called in every case.
        if (i2 == Activity.RESULT_OK) {
            when (i1) {
                // The picker returns the full topic list, which replaces the selection; the report
                // list, chips and limits are then refreshed.
                REQUEST_CODE_101 -> {
                    if (intent != null) {
                        selectedTopics =
                            intent.getSerializableExtra("choosed_topics") as ArrayList<BBSTopicObj>?
                        mergeTopicReports(selectedTopics, LinkTagsTopicsReportType.USER_CHOICE)
                        refreshTopicViews()
                        loadPostLimits()
                    }
                }

                REQUEST_CODE_102 -> {
                    readVoteInfo(intent)
                }

                REQUEST_CODE_103 -> {
                    if (intent != null) {
                        val hashtagname = intent.getStringExtra("hashtag_name")
                        HBLog
                            .log("${javaClass.getSimpleName()}, onActivityResult data = $intent, hashtagname = $hashtagname")
                        if (hashtagname != null) {
                            linkEditHashTagManager.addHashTag(hashtagname)
                        }
                    }
                }
                // 1001 matches REQUEST_CODE_1001; 1002 is the crop code used by pickCoverImage.
                1001 -> {
                    handleGameIntent(intent)
                }
                1002 -> {
                    onImageSelected(intent)
                }
                // Multi-image results arrive as a list of strings under
                // "IXRILIN_UCROP.Multi_OutputUri".
                REQUEST_CODE_105 -> {
                    if (intent != null) {
                        handleCroppedImages(intent.getSerializableExtra("IXRILIN_UCROP.Multi_OutputUri") as ArrayList<String>?)
                    }
                }
            }
        }
        super.onActivityResult(i1, i2, intent)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context is checked first and the parent fragment second; if neither applies,
        // this throws so mSuperOnBackPressed is never left uninitialized.
        if (context is SuperOnBackPressed) {
            mSuperOnBackPressed = context
        } else if (activity is SuperOnBackPressed) {
            val fragment = this.parentFragment
            mSuperOnBackPressed = fragment as SuperOnBackPressed
        } else {
            throw IllegalArgumentException("parent must be SuperOnBackPressed")
        }
    }


    /**
     * Simple style and types 10 and 12 leave directly; all others go through startSaveDraft.
     */
    fun onBackPressed() {
        if (canGoBack || postType == 10 || postType == 12) {
            this.postTabViewModel?.onBackPressed()
            handleBackPressed()
        } else {
            startSaveDraft()
        }
    }


    private val vg_menu_format: ViewGroup get() = formatMenu


    private val vg_menu_element: LinearLayout get() = menuElement


    private val iv_emoji: ImageView get() = emojiIcon


    private lateinit var previewIcon: ImageView


    /**
     * The settings view model is activity-scoped, so the settings dialog and this page share it;
     * the page view model is fragment-scoped. A new session id, in seconds, is set only on first
     * creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 38391, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        postSettingViewModel = ViewModelProvider(requireActivity()).get(ActivityPostSettingViewModel::class.java)
        viewModel = ViewModelProvider(this).get(NewLinkEditFragmentViewModel::class.java)
        if (savedInstanceState == null) {
            EventLogManager.setSessionId((System.currentTimeMillis() / 1000).toString())
        }
    }


    /**
     * Clears the plan tip flag, and clears the session id when the activity is finishing.
     */
    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 38404, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        MMKVManager.putBoolean("post", "postMMKV_POST_PLAN_TIP", false, false)
        if (mContext.isFinishing) {
            EventLogManager.setSessionId(null)
        }
    }


    /**
     * Registers the JS receiver for the WEB_POST_EVALUATE_JS action; onUnRegisterReceiver removes
     * it.
     */
    override fun onRegisterReceiver() {
        val changeQuickRedirect2 = changeQuickRedirect
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect2, false, 38405, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onRegisterReceiver()
        jsBroadcastReceiver = LinkEvaluateJSBroadcastReceiver()
        registerReceiver(jsBroadcastReceiver, "com.elneren.xiaoheihe.WEB_POST_EVALUATE_JS")
    }


    override fun onResume() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 38436, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        cachedTopicIds = draftContent
    }


    override fun onUnRegisterReceiver() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 38408, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onUnRegisterReceiver()
        unregisterReceiver(jsBroadcastReceiver)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 38403, arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Use the cached editor page; if it is missing, wait and fetch it from the remote address
            var cachedLocalHbEditFile: File? = WebViewManagerEx.retrieveCachedLocalHtml("web_link", "hb_editor.html")
            if (cachedLocalHbEditFile == null) {
                // Waits 1.5 s before a second lookup that is given the remote address. A second
                // miss is logged and the editor page is not loaded.
                delay(1500L)
                cachedLocalHbEditFile = WebViewManagerEx.retrieveCachedLocalHtml("web_link", "hb_editor.html", "https://editor.example/bbs/link/editor")
            }
            val localFile = cachedLocalHbEditFile
            if (localFile == null) {
                HBLog.v("[onViewCreated] WebViewManagerEx.retrieveCachedLocalHtml() failed")
                return@launch
            }
            hbWebEditorWrapper.webView.loadUrl(WebViewManagerEx.resolveLocalHtmlUrl(localFile))
        }
    }


    /**
     * Dispatches toolbar and settings taps by view id.
     */
    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 38433, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        if (v != null) {
            when (v.id) {
                R.id.iv_at -> {
                    showSelectDialog(null)
                }
                R.id.iv_emoji -> {
                    notifyPostTabActivity()
                    if (expressionPending) {
                        // Expression panel is open: close it and bring the soft keyboard back
                        expressionPending = false
                        expressionHelper?.hidePanel()
                        val imm = mContext.getSystemService("input_method") as InputMethodManager
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                    } else {
                        // With the panel closed: outside a selected tab, or without the tab model,
                        // the keyboard and menus are hidden and the panel is opened. Otherwise
                        // runWithPostTabModel refreshes the editor and post state.
                        if (hasUnsavedChanges()) {
                            hideKeyboard(mContext)
                            hideMenus()
                            showExpressionPanel()
                        } else runWithPostTabModel {
                            if (!isActive) {
                                return@runWithPostTabModel
                            }
                            refreshLinkEditor(this@NewLinkEditFragment)
                            refreshPostState(this@NewLinkEditFragment)
                        }
                    }
                    // The icon shows the keyboard drawable while the panel is meant to be open.
                    iv_emoji.setImageResource(
                        if (expressionPending) R.drawable.bbs_keyboard_filled_24x24
                        else R.drawable.bbs_emoji_filled_24x24
                    )
                }
                // The format and more buttons each toggle their own menu, close the other menu and
                // the expression panel, and hide the keyboard.
                R.id.iv_format -> {
                    notifyPostTabActivity()
                    runWithPostTabModel()
                    hideKeyboard(mContext)
                    if (expressionHelper != null) {
                        expressionPending = false
                        expressionHelper?.hidePanel()
                    }
                    vg_menu_element.visibility = View.GONE
                    if (vg_menu_format.visibility == View.VISIBLE) vg_menu_format.visibility = View.GONE
                    else vg_menu_format.visibility = View.VISIBLE
                }
                R.id.iv_more -> {
                    hideKeyboard(mContext)
                    if (expressionHelper != null) {
                        expressionPending = false
                        expressionHelper?.hidePanel()
                    }
                    vg_menu_format.visibility = View.GONE
                    if (vg_menu_element.visibility == View.VISIBLE) vg_menu_element.visibility = View.GONE
                    else vg_menu_element.visibility = View.VISIBLE
                }
                R.id.iv_picture -> {
                    clearEditState()
                }
                // Tapping the cover preview opens the cover picker.
                R.id.iv_preview_img -> {
                    autoSaveDraft()
                }
                // Undo and redo notify the tab, then run the editor command.
                R.id.iv_redo -> {
                    notifyPostTabActivity()
                    runWithPostTabModel()
                    hbWebEditorWrapper.execCommand("redo")
                }
                R.id.iv_undo -> {
                    notifyPostTabActivity()
                    runWithPostTabModel()
                    hbWebEditorWrapper.execCommand("undo")
                }
                R.id.siv_article_type -> {
                    showArticleTypeMenu()
                }
                R.id.vg_add_topics -> {
                    showSelectDialog()
                }
            }
        }
    }


    // 软键盘是否处于弹出状态
    private var keyboardVisible = false


    /**
     * Toolbar and settings views go to onClick, and more-menu items go to clickListener. The
     * scroll listener updates lastScrollY only after a move of more than 125dp.
     */
    override fun registerEvents() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38432, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.registerEvents()
        atIcon.setOnClickListener(this)
        emojiIcon.setOnClickListener(this)
        pictureIcon.setOnClickListener(this)
        formatIcon.setOnClickListener(this)
        moreIcon.setOnClickListener(this)
        ivUndo.setOnClickListener(this)
        ivRedo.setOnClickListener(this)
        addTopicsGroup.setOnClickListener(this)
        ivPreviewImg.setOnClickListener(this)
        articleTypeItem.setOnClickListener(this)
        reprintTipsItem.setOnClickListener(this)
        authItem.setOnClickListener(this)
        firstMoreView.setOnClickListener(clickListener)
        moreView.setOnClickListener(clickListener)
        thirdMoreView.setOnClickListener(clickListener)
        fourthMoreView.setOnClickListener(clickListener)
        moreViewBottom.setOnClickListener(clickListener)
        var lastScrollY = 0
        val scrollThreshold = ViewUtils.dp2px(getViewContext(), 125.0f)
        scrollerLayout.setOnVerticalScrollChangeListener { _, scrollY, _, _ ->
            // 滚动距离超过阈值后记录新的位置
            if (abs(scrollY - lastScrollY) > scrollThreshold) {
                lastScrollY = scrollY
            }
        }
    }


    /**
     * keyboardVisible needs a visible keyboard with a non-negative height. A keyboard appearing
     * closes the expression panel; then the toolbar, the input panels and the bottom layout
     * refresh.
     */
    override fun onKeyboardVisibilityChanged(visible: Boolean, height: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (visible) 1 else 0).toByte(), height),
                this,
                changeQuickRedirect,
                false,
                38515,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE, java.lang.Integer.TYPE),
                Void.TYPE,
            ).isSupported
        ) {
            return
        }
        keyboardVisible = visible && height >= 0
        if (expressionHelper != null && visible) {
            expressionPending = false
            expressionHelper?.hide()
        }
        refreshToolbarState()
        refreshInputPanels()
        refreshBottomLayout()
    }


    /**
     * Inserts the chosen expression into the editor.
     */
    override fun onExpressionSelected(obj: ExpressionObj?) {
        if (PatchProxy.proxy(arrayOf<Any?>(obj), this, changeQuickRedirect, false, 38518, arrayOf<Class<*>>(ExpressionObj::class.java), Void.TYPE).isSupported) {
            return
        }
        webEditorWrapper.insertExpression(obj)
    }


    @Deprecated(message = "新版本web编辑器已废弃该接口, 后续删除", replaceWith = ReplaceWith("JS_FUN_CALLBACK"))


    override fun onWebEditorCallback(data: String?) {
    }


    /** 接收需要在 Web 编辑器中执行的 JS，仅处理当前编辑页对应的广播。 */
    inner class LinkEvaluateJSBroadcastReceiver : BroadcastReceiver() {
        @Suppress("ktlint:standard:property-naming")
        private var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun onReceive(
            context: Context,
            intent: Intent,
        ) {
            if (PatchProxy.proxy(arrayOf<Any>(context, intent), this, changeQuickRedirect, false, 38571, arrayOf<Class<*>>(Context::class.java, Intent::class.java), Void.TYPE).isSupported) {
                return
            }
            // JS runs only while the fragment is active, for the matching action, and when
            // linkDetailId is set and equals getEDIT_LINK_ORIGIN_ID(). An empty extra is ignored.
            if (isActive() && "com.elneren.xiaoheihe.WEB_POST_EVALUATE_JS" == intent.action && linkDetailId != null && linkDetailId == getEDIT_LINK_ORIGIN_ID()) {
                val value = intent.getStringExtra("KEY_WEB_POST_EVALUATE_JS")?.takeIf { it.isNotEmpty() }
                value?.let { webEditorWrapper.evaluateJs(it) }
            }
        }
    }

}
