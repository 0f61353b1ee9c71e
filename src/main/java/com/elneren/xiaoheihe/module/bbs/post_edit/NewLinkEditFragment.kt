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
import binding.NewLinkEditBinding
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout
import com.google.gson.JsonObject
import com.elneren.basebbs.bean.post_edit.PostCompilationItemObj
import com.elneren.basebbs.view.PostFormatView
import com.elneren.common.common.feat.FeatureHost
import com.elneren.data.bean.community.LinkTagsReportObj
import com.elneren.data.bean.community.LinkTopicsReportObj
import com.elneren.hbcommon.analytics.PageRoute
import com.elneren.hbcommon.base.BaseFragment
import com.elneren.hbcommon.bean.KeyDescObj
import com.elneren.hbcustomview.loadingdialog.LoadingDialog
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.hbutils.bean.Result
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
import kotlinx.coroutines.d1_2
import java.io.File
import java.util.regex.Pattern

/**
 * The path string is the value PageRoute attaches to this page. Anything that looks the page up by
 * path needs exactly this string.
 */
@PageRoute(path = "/bbs/post")
class NewLinkEditFragment : BaseFragment(), View.OnClickListener,
    BbsUtils.BbsUtilsListener, EditorActionListener,
    ExpressionPanel.ExpressionPanelListener, ExpressionPanel.ExpressionPanelCallback,
    PostEditListener, PostEditAdapter.PostEditAdapterListener, PostSettingListener,
    AutoSaveListener, FeatureHost {

    /**
     * Every lateinit view reference must be assigned before first use. Reading one earlier throws
     * UninitializedPropertyAccessException.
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
     * The reference is fixed, so this list is only changed in place. currentKeyDescList below is a
     * var and can be replaced by another list.
     */
    private val keyDescList: MutableList<KeyDescObj> = ArrayList()
    private var currentKeyDescList: MutableList<KeyDescObj> = ArrayList()

    /**
     * Starts as "1" but is nullable, so readers must still handle null.
     */
    private var linkTag: String? = "1"
    private var topicId: String? = null
    private var initialTopic: BBSTopicObj? = null
    private var draft: LinkDraftObj? = null
    private var linkTreeResult: Result<BBSLinkTreeObj>? = null
    private var gameIds: String? = null
    private var articleType: String? = null
    /**
     * Same lateinit rule: reading before assignment throws UninitializedPropertyAccessException.
     */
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
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private var postType: Int = 0
    private var draftTimestamp: Long = 0L

    private var currentPageType: Int = 0

    private var linkId: String? = null

    /**
     * Starts as null, so code reading it must tell "never set" apart from an empty list.
     */
    private var checkedTopics: ArrayList<BBSTopicObj>? = null
    private val imageList = ArrayList<LinkImageObj>()
    private var linkImage: LinkImageObj? = null
    /**
     * Starts as an empty list rather than null, unlike checkedTopics. The nullable type still lets
     * it be set to null later.
     */
    private var selectedTopics: ArrayList<BBSTopicObj>? = ArrayList()

    private lateinit var hashTagManager: LinkEditHashTagManager

    private var topicIndex: BBSTopicIndexObj? = null
    private var postBtn: PostBtnObj? = null

    private var isDraftSaved = false
    private var draftContent: String? = null
    private var expressionHelper: ExpressionPanel? = null
    private var extraParams: HashMap<String, String>? = null
    private var source: String? = null
    private var postSettingViewModel: ActivityPostSettingViewModel? = null
    private lateinit var firstMoreView: PostMoreView
    private lateinit var secondMoreView: PostMoreView
    private lateinit var thirdMoreView: PostMoreView
    private lateinit var fourthMoreView: PostMoreView
    private lateinit var fifthMoreView: PostMoreView


    private var keyDescList2: ArrayList<KeyDescObj>? = ArrayList()
    private var chatGroupCard: ChatGroupCardObj? = null
    private lateinit var vgGroupCard: ViewGroup
    private lateinit var groupCardTitle: TextView

    private val linkTagsReportList = ArrayList<LinkTagsReportObj>()
    private val linkTopicsReportObjs = ArrayList<LinkTopicsReportObj>()
    private val longValueMap = HashMap<String, Long>()
    private var startTime: Long = 0

    private var hasPostTabContext: Boolean = false

    private var isDraftLoaded: Boolean = false

    /**
     * Both start at 0, so before any save or edit time is recorded they compare as equal.
     */
    private var lastSaveTime: Long = 0L
    private var lastEditTime: Long = 0L
    private var tempImageFile: File? = null

    /**
     * One entry per Uri: putting the same Uri again replaces its earlier string.
     */
    private val imageUriMap: MutableMap<Uri, String> = HashMap()

    private lateinit var changePreviewImageText: TextView
    private lateinit var ivLinkIcon: ImageView

    /**
     * Created once when the fragment instance is constructed, not when its view is created.
     */
    private var coroutineScope: CoroutineScope = CoroutineScope(d1_2.c())

    private var mediaSelectorHelper: MediaSelectorUtils.MediaSelectorHelper? = null
    private lateinit var webEditorWrapper: HbWebEditorWrapper

    private lateinit var viewModel: NewLinkEditFragmentViewModel

    /**
     * Nullable, so every access must handle the time when no binding is set.
     */
    private var binding: NewLinkEditBinding? = null

    private lateinit var editController: LinkEditController

    private var expressionPending: Boolean = false

    private var localDeclaration: LocalPostDeclarationV2Obj? = null

    private var canEditPostPlan: Boolean = false

    private var authorName: String? = null

    private var compilationItem: PostCompilationItemObj? = null
    private var articleReprintTips: String? = null
    private var articleAuth: String? = null
    private var originCompilationId: String? = null

    private var viewLimit: String? = null


    private var linkDraft: LinkDraftObj? = null
    private var loadingDialog: LoadingDialog? = null

    private var imagePickerLauncher: ActivityResultLauncher<Uri>? = null

    private var hasDraft: Boolean = false

    private var userPostLimits: UserPostLimitsObj? = null
    private var linkInfo: LinkInfoObj? = null
    private var articleTypeOptions: BbsUtils? = null
    private var appId: String? = null
    private var hasNotifiedPostTab = false

    private var linkEvaluateReceiver: LinkEvaluateJSBroadcastReceiver? = null

    /**
     * An anonymous object with no members; all it offers is its identity, so it can only be
     * compared by reference.
     */
    private val postClick = object { }

    private lateinit var clickListener: View.OnClickListener
    private lateinit var secondaryClickListener: View.OnClickListener

    private var hasUnsavedChanges = false
    private var extraJson: JsonObject? = null
    private var draftId: String? = null
    private var currentTitle: String? = null

    private var linkVote: BBSLinkVoteObj? = null

    private var articleAttr: Int = 0

    private var simpleStyle: Int = 0

    private var isIdlePageLaunch = false

    private lateinit var counterView: TextView
    private var isAutoSaveEnabled = true


    companion object {

        const val PARAM_PREPARE_IMAGE = "param_prepare_image"

        const val NETWORK_REQUEST_KEY = "network_request_web"

        const val DEFAULT_MODE = 0

        const val MAX_IMAGE_COUNT = 9

        const val MAX_TAG_COUNT = 10

        const val ARTICLE_LINK_TYPE = 11

        const val PAGE_TYPE_CONTRIBUTE_ALT = 12

        /**
         * Request codes must differ from one another so each returned result can be matched to the
         * request that started it. The nine codes here are all distinct.
         */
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
        /**
         * 2 * 1024 * 1024 = 2,097,152 bytes. The L suffix makes the product a Long.
         */
        const val MAX_FILE_SIZE = 2 * 1024 * 1024L // 2MB in bytes

        const val MAX_CHARS_PER_PARAGRAPH = 900
        const val TARGET_IMAGE_WIDTH = 480
        const val COMPRESSION_QUALITY = 100

        const val MAX_TOPIC_COUNT = 1000

        const val DEFAULT_TEXT_SIZE = 125f

        const val LOG_TAG = "NewLinkEditActivity"

        /**
         * These string keys must match exactly wherever the same values are written and read.
         * Changing one breaks lookups made with the old string.
         */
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

        /**
         * This lives in the companion object, so every instance of this fragment shares one value,
         * and it outlives any single instance for the life of the process.
         */
        private var cachedTopicIds: String? = null

        /**
         * These three arrays are parallel: index i in each describes the same editor entry (icon,
         * title, menu id). Add, remove or reorder entries in all three together. With five
         * entries, valid indices run from 0 to 4.
         */
        val TAB_ICON_RES_IDS = arrayOf(
            R.drawable.bbs_at_filled_24x24,
            R.drawable.share_link_filled_24x24,
            R.drawable.bbs_game_filled_24x24,
            R.drawable.bbs_vote_filled_24x24,
            R.drawable.bbs_group_filled_24x24
        )

        /**
         * Same order and length as TAB_ICON_RES_IDS and EDITOR_MENU_IDS.
         */
        val TAB_TITLE_RES_IDS = arrayOf(
            R.string.at_friends,
            R.string.super_link,
            R.string.game,
            R.string.vote,
            R.string.group
        )

        /**
         * Same order and length as the icon and title arrays above.
         */
        val EDITOR_MENU_IDS = arrayOf(
            R.id.pm_at,
            R.id.pm_super_link,
            R.id.pm_game,
            R.id.pm_vote,
            R.id.pm_group
        )
    }
}
