package com.elneren.xiaoheihe.module.bbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.PictureSelector;
import com.elneren.mediaselector.MediaUtils;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.ResultVerifyInfoObj;
import com.elneren.xiaoheihe.bean.WebProtocolObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkTreeObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkVoteObj;
import com.elneren.xiaoheihe.bean.bbs.BBSPostArticleAlertObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTextObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicCategoryObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.bean.bbs.HtmlLinkContentObj;
import com.elneren.xiaoheihe.bean.bbs.LinkDraftObj;
import com.elneren.xiaoheihe.bean.bbs.LinkImageObj;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.bean.bbs.TopicPostTipObj;
import com.elneren.xiaoheihe.bean.bbs.TopicPostTipsResult;
import com.elneren.xiaoheihe.bean.bbs.UserPostLimitsObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.config.Constants;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.framework.upload.ImageUploader;
import com.elneren.xiaoheihe.module.bbs.captcha.CaptchaImageLoader;
import com.elneren.xiaoheihe.module.bbs.keyboard.LinkDraftManager;
import com.elneren.xiaoheihe.module.bbs.keyboard.LinkEditorMenuPresenter;
import com.elneren.xiaoheihe.module.common.component.VerBanner;
import com.elneren.xiaoheihe.module.expression.ExpressionObj;
import com.elneren.xiaoheihe.module.expression.ExpressionPage;
import com.elneren.xiaoheihe.module.expression.ExpressionPanelFragment;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.NetworkConfig;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.permission.GrantedCallback;
import com.elneren.xiaoheihe.permission.PermissionHelper;
import com.elneren.xiaoheihe.router.interceptors.RouterInterceptor;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.PushGuideUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UrlUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.ColorClickableSpan;
import com.elneren.xiaoheihe.view.DialogCallback;
import com.elneren.xiaoheihe.view.ConsecutiveWebView;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 发布和编辑帖子的界面
 */
@com.sankuai.waimai.router.annotation.RouterUri(interceptors = RouterInterceptor.class, path = {"/bbs/post", "/bbs/post_new_a"})
public class LinkEditActivity extends BaseActivity implements View.OnClickListener, LinkEditorMenuPresenter.KeyboardListener, ExpressionPage.ExpressionClickListener, ExpressionPage.ExpressionDeleteListener {
    // Intent extra keys read by installViews and loadEditData. A caller using a different key gets
    // null or the default value, with no error. The extra "fixed_topic" is read separately and has
    // no constant.
    public static final String TOPIC_ID_EXTRA = "topicid";//话题id
    public static final String HASHTAG_EXTRA = "hashtag";//话题tag
    public static final String TOPIC_INFO_EXTRA = "topicinfo";//话题信息
    public static final String TITLE_EXTRA = "title";//标题
    public static final String POST_INFO_EXTRA = "post_info";//帖子信息
    public static final String IMG_PATH_EXTRA = "imgpath";//图片路径
    public static final String LINK_TAG_EXTRA = "link_tag";//发帖类型
    public static final String LINK_ID_EXTRA = "link_id";//帖子id
    public static final String EDIT_EXTRA = "edit";//编辑帖子参数
    public static final String PAGE_TYPE_EXTRA = "page_type";//页面类型
    public static final String GAMES_EXTRA = "games";//游戏
    public static final String DRAFT_INFO_EXTRA = "draft_info";//草稿箱
    public static final String EXTRA_PARAMS_EXTRA = "extra_params";//额外参数
    public static final String BTN_EXTRA = "btn";//发帖按钮
    public static final String DEFAULT_ARTICLE_INFO_EXTRA = "default_article_info";//默认文章信息

    //页面类型
    public static final int PAGE_TYPE_DEFAULT = 0;//默认
    // Values of pageType. installViews switches on them to choose the title, the mode flags and
    // which extras to read. The two edit types (10 and 12) skip draft handling on back and on
    // stop, send through modifyLink instead of postLink, and add link_version.
    public static final int PAGE_TYPE_TOPIC_POST = 9;//发帖
    public static final int PAGE_TYPE_TOPIC_POST_EDIT = 10;//编辑帖子
    public static final int PAGE_TYPE_ARTICLE = 11;//发文章
    public static final int PAGE_TYPE_ARTICLE_EDIT = 12;//编辑文章
    public static final int PAGE_TYPE_DRAFT = 13;//草稿箱

    //请求code
    private static final int REQUEST_PICK_MEDIA = 0;
    // Each code pairs a startActivityForResult call with its branch in onActivityResult.
    // REQUEST_CROP_IMAGE receives the picked cover image and starts the cropper, and the cropped
    // file comes back under REQUEST_CAMERA.
    private static final int REQUEST_PICK_ONE = 1;
    private static final int REQUEST_PICK_TWO = 2;//添加游戏
    private static final int REQUEST_TOPICS = 5;//选择话题
    private static final int REQUEST_VOTE_SETUP = 6;//设置投票
    private static final int REQUEST_TAGS = 7;
    private static final int REQUEST_CROP_IMAGE = 8;//选择文章头图
    private static final int REQUEST_CAMERA = 9;//裁剪文章头图
    private static final int REQUEST_HASHTAG = 10;
    private static final int REQUEST_AT_USER = 11;
    //文章头图图片名
    private static final String ARTICLE_IMG_FILE_NAME = "articleimg.jpg";
    //常量
    public static final long MAX_IMAGE_SIZE_BYTES = 2 * 1024 * 1024;
    // Cover image limits checked in onActivityResult. A cropped file larger than
    // MAX_IMAGE_SIZE_BYTES (2 * 1024 * 1024 = 2,097,152 bytes) is decoded with sampling. A smaller
    // one is decoded in full and must be at least 900 by 480 pixels. The same width and height are
    // also passed to MediaUtils.startCrop.
    public static final int MIN_IMAGE_WIDTH = 900;
    public static final int MIN_IMAGE_HEIGHT = 480;
    // Quality passed to Bitmap.compress when processPickedMedia writes a rotated photo back to
    // disk as JPEG.
    public static final int JPEG_QUALITY = 100;
    private static final String TAG = "editLinkLog";
    public static final int LIMIT = 1000;

    // Static part for the onClick join point. initJoinPoints builds it in the static block, before
    // any instance can receive a click.
    private static JoinPoint.StaticPart onClickPointcut;
    // Group 1 captures the digits of a data-gameid attribute, so the text data-gameid="123" yields
    // "123".
    public static Pattern GAME_ID_PATTERN;

    static {
        initJoinPoints();
        GAME_ID_PATTERN = Pattern.compile("data-gameid=\"([0-9]+)\"");
    }

    // Declaration choice for articles, held as "1", "2" or null. reprintDeclaration applies when
    // articleType is "1" and referenceDeclaration when it is "0". Both are restored from a draft
    // or edit data, saved into the draft, and sent as the "declaration" field.
    String reprintDeclaration;
    String referenceDeclaration;
    // Set by createCameraUri when the cropper is started. It is read back in the REQUEST_CAMERA
    // branch, so that branch depends on the crop having been started from this instance.
    private File tempImageFile;
    //网页高度
    private int webViewHeight;
    private String hashtagName;
    private String defaultArticleInfo;
    private PopupWindow popupWindow;
    private View popupView;
    // Null until loadPostLimits returns. While it is null, openMultiImagePicker uses a cap of 100
    // images and the send action stays in its default enabled state.
    private UserPostLimitsObj postLimits;
    private int popupWidth;
    private int popupHeight;
    private PopupWindow secondPopupWindow;
    private View secondPopupView;
    private int savedScrollX;
    private int savedScrollY;
    //键盘状态
    private LinkEditorMenuPresenter linkPresenter;
    // Updated by onKeyboardChanged. It decides what toggleBottomBar does and makes
    // loadArticleInfoPreview skip its work while the keyboard is up.
    private boolean keyboardShowing;
    // Set true in installViews and cleared at the start of every click that handleViewClick
    // handles.
    private boolean pendingEditorFocus;
    // True while the expression panel is open. It is cleared when the panel is collapsed by the
    // emoji button, by toggleBottomBar, or by the keyboard appearing.
    private boolean expressionPanelShown;
    private ExpressionPanelFragment expressionFragment;
    //帖子投票信息
    BBSLinkVoteObj voteInfo;
    private UploadManager uploadManager;
    private String currentUserId;
    // Once true, saveDraftOnStop writes nothing. It is set after a successful post, and on back
    // when there is content, because the back flow already saves or deletes the draft itself.
    private boolean postSucceeded;
    // Draft being edited. It is passed in through DRAFT_INFO_EXTRA, or created in installViews
    // with the current time in milliseconds as its local id. saveDraft overwrites its fields from
    // the current UI state.
    private LinkDraftObj draft;
    // Edit data from EDIT_EXTRA. When present and the draft has no content, onPageFinished sends
    // its JSON to the page through hb_editor.updateArticleInfo.
    private Result<BBSLinkTreeObj> linkTreeResult;
    // Deep copy of an incoming draft, taken before any edits. onBackPressed compares draft against
    // it and can store it back to discard changes. It stays null for a post that did not start
    // from a draft.
    private LinkDraftObj originalDraft;

    @BindView(R.id.et_reference)
    TextView et_reference;
    @BindView(R.id.fl_expression)
    FrameLayout fl_expression;
    @BindView(R.id.iv_at)
    ImageView iv_at;
    @BindView(R.id.iv_btmbar_expand)
    ImageView iv_btmbar_expand;
    @BindView(R.id.iv_element)
    ImageView iv_element;
    @BindView(R.id.iv_element_game)
    ImageView iv_element_game;
    @BindView(R.id.iv_element_url)
    ImageView iv_element_url;
    @BindView(R.id.iv_element_vote)
    ImageView iv_element_vote;
    @BindView(R.id.iv_emoji)
    ImageView iv_emoji;
    @BindView(R.id.iv_format)
    ImageView iv_format;
    @BindView(R.id.iv_format_blockquote)
    ImageView iv_format_blockquote;
    @BindView(R.id.iv_format_bold)
    ImageView iv_format_bold;
    @BindView(R.id.iv_format_heading)
    ImageView iv_format_heading;
    @BindView(R.id.iv_format_orderlist)
    ImageView iv_format_orderlist;
    @BindView(R.id.iv_format_unorderlist)
    ImageView iv_format_unorderlist;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.iv_original_article)
    ImageView iv_original_article;
    @BindView(R.id.iv_preview_img)
    ImageView iv_preview_img;
    @BindView(R.id.iv_redo)
    ImageView iv_redo;
    @BindView(R.id.iv_reprinted_article)
    ImageView iv_reprinted_article;
    @BindView(R.id.iv_undo)
    ImageView iv_undo;
    @BindView(R.id.ll_topic)
    LinearLayout ll_topic;
    @BindView(R.id.webView)
    ConsecutiveWebView mWebView;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.sv_container)
    ConsecutiveScrollerLayout sv_container;
    @BindView(R.id.tv_add_tag_tips)
    TextView tv_add_tag_tips;
    @BindView(R.id.tv_addhashtag)
    TextView tv_addhashtag;
    @BindView(R.id.tv_addtitle)
    TextView tv_addtitle;
    @BindView(R.id.tv_auth)
    TextView tv_auth;
    @BindView(R.id.tv_change_preview_img)
    TextView tv_change_preview_img;
    @BindView(R.id.tv_preview_title)
    TextView tv_preview_title;
    @BindView(R.id.tv_reprint_tips)
    TextView tv_reprint_tips;
    @BindView(R.id.vg_alert)
    VerBanner vg_alert;
    @BindView(R.id.vg_article_preview)
    View vg_article_preview;
    @BindView(R.id.vg_auth)
    View vg_auth;
    @BindView(R.id.vg_edit_bar)
    View vg_edit_bar;
    @BindView(R.id.vg_menu_element)
    ViewGroup vg_menu_element;
    @BindView(R.id.vg_menu_format)
    ViewGroup vg_menu_format;
    @BindView(R.id.vg_original_article)
    View vg_original_article;
    @BindView(R.id.vg_preview_bottom_bar)
    View vg_preview_bottom_bar;
    @BindView(R.id.vg_preview_bottom_bar_placeholder)
    View vg_preview_bottom_bar_placeholder;
    @BindView(R.id.vg_preview_title_placeholder)
    View vg_preview_title_placeholder;
    @BindView(R.id.vg_reference)
    View vg_reference;
    @BindView(R.id.vg_reprint_tips)
    View vg_reprint_tips;
    @BindView(R.id.vg_reprinted_article)
    View vg_reprinted_article;
    @BindView(R.id.vg_topic)
    ConstraintLayout vg_topic;

    // Tags from the edit data or from the tag picker result. Only their desc values are used,
    // turned into a JSON list by getTagsJson.
    private ArrayList<KeyDescObj> tags;
    // Reused across attempts. submitPost and the captcha confirm only create a new dialog when
    // none is showing.
    private ProgressDialog progressDialog;
    //帖子发布界面信息
    private HtmlLinkContentObj editorContent;
    private String topicId;
    private BBSTopicObj topicInfo;
    private String editId;
    private String linkId;
    private String appId;
    // Button info from BTN_EXTRA. When present, the topic row is hidden, its prompt becomes the
    // placeholder on the default page, and it is stored into the draft.
    private KeyDescObj btnInfo;
    //额外参数
    private Map<String, String> extraParams;
    //页面传递的帖子信息
    LinkInfoObj linkInfo;
    // Raw JSON string from GAMES_EXTRA. It is handed to GameListActivity, and onPageFinished
    // passes it to the page after toJsonLiteral has checked that it parses.
    private String games;
    //页面类型
    int pageType;
    //文章类型 0:转载 1:原创
    private String articleType;
    //文章头图
    private LinkImageObj articleImage;
    private String reprintAuthor;
    //发帖，发文章
    private boolean contributeMode = false;
    //草稿箱
    private boolean draftMode = false;
    long lastSavedTime = 0L;
    //上传失败待重传的图片
    private List<LinkImageObj> pendingImages = new ArrayList<>();
    //话题数据
    private ArrayList<BBSTopicCategoryObj> topicCategories = new ArrayList<>();
    //选中的话题数据
    ArrayList<BBSTopicObj> checkedTopics = new ArrayList<>();
    //帖子类型
    private String linkTag = "1";
    //是否固定话题
    private boolean fixedTopic = false;
    // Copy of the tips currently shown in vg_alert, replaced on each call to showPostTips.
    List<TopicPostTipObj> postTips = new ArrayList<>();

    // One shared instance for all five format buttons. The selection-style callback detaches it
    // from forbidden buttons and later reattaches it, using hasOnClickListeners to see which
    // buttons lost it.
    View.OnClickListener formatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.iv_format_heading:
                    setHeadFormat();
                    break;
                case R.id.iv_format_bold:
                    setBold();
                    break;
                case R.id.iv_format_blockquote:
                    setBlockquote();
                    break;
                case R.id.iv_format_unorderlist:
                    setUnorderedList();
                    break;
                case R.id.iv_format_orderlist:
                    setOrderedList();
                    break;
                default:
                    break;
            }
        }
    };

    // Handles the insert-element menu. The game and vote entries call blurEditor after starting
    // the other screen, so the editor does not keep focus while that screen is open.
    View.OnClickListener elementClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.iv_element_url:
                    showLinkEditDialog(null, null);
                    break;
                case R.id.iv_element_game:
                    // The current games string goes to the game list. A selection returns under
                    // REQUEST_PICK_TWO and is inserted with insertGame.
                    context.startActivityForResult(GameListActivity.createIntent(context, games), REQUEST_PICK_TWO);
                    blurEditor();
                    break;
                case R.id.iv_element_vote:
                    Intent intent = EditVoteActivity.createIntent(context, null);
                    // An existing vote is passed under "vote_info" so EditVoteActivity opens with
                    // it. The result replaces voteInfo in onActivityResult.
                    if (voteInfo != null) {
                        intent.putExtra("vote_info", voteInfo);
                    }
                    startActivityForResult(intent, REQUEST_VOTE_SETUP);
                    blurEditor();
                    break;
                default:
                    break;
            }
        }
    };

    //API 请求结果回调接口
    interface ImageUploadCallback {
        /**
         * Receives the raw string the page returns. getArticleInfo has already parsed that string
         * into editorContent, so callers read editorContent rather than this argument.
         */
        void onUploadComplete(String key, ResponseInfo info, JSONObject response, List<LinkImageObj> images, int operation);
    }

    interface ScriptResultCallback {
        void onResult(String results);
    }

    // Builds the static description of onClick(View) that onClick hands to Factory.makeJP for the
    // click aspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("LinkEditActivity.java", LinkEditActivity.class);
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.LinkEditActivity", "android.view.View", "view", "", "void"), 855);
    }

    //生命周期
    @Override
    public void installViews() {
        setContentView(R.layout.activity_link_edit);
        // Binding must come first, because every @BindView field is null until it runs and the
        // rest of this method uses them.
        unbinder = ButterKnife.bind(this);
        pendingEditorFocus = true;

        //解析当前用户数据
        if (UserUtils.isLoggedIn()) {
            // Stored so the mention picker can be opened with the current user's id, both from the
            // @ button and from the page's callback_open_friend_list.
            currentUserId = UserUtils.getUser().getAccount_detail().getUserid();
        }

        // Missing extras fall back to PAGE_TYPE_DEFAULT and false. setupWebView then installs the
        // client before any loadUrl, so onPageFinished is certain to see the editor page load.
        pageType = getIntent().getIntExtra(PAGE_TYPE_EXTRA, PAGE_TYPE_DEFAULT);
        fixedTopic = getIntent().getBooleanExtra("fixed_topic", false);

        //初始化webview
        setupWebView(mWebView);
        // Draft entry label for the title bar action, for example "草稿(3)" when three drafts exist.
        // Two spaces are appended to it, and the send text is appended in each page-type branch
        // below.
        String draftText = LinkDraftManager.getCount() == 0 ? "草稿" : ("草稿(" + LinkDraftManager.getCount() + ")");
        SpannableStringBuilder sb = new SpannableStringBuilder(draftText + "  ");
        // The span covers only the label and the two spaces, because its range is taken before the
        // send text is appended. Tapping that part opens DraftListActivity.
        sb.setSpan(new ColorClickableSpan(context.getResources().getColor(R.color.btn_text_primary_color)) {
            @Override
            public void onClick(View widget) {
                context.startActivity(DraftListActivity.createIntent(context));
            }
        }, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTitleBar.getAppbarActionTextView().setVisibility(View.VISIBLE);

        switch (pageType) {
            case PAGE_TYPE_DEFAULT:
            case PAGE_TYPE_TOPIC_POST:
                // New posts take link tag, topic id and hashtag from the intent. A hashtag makes
                // onPageFinished insert "#name#" instead of setting a placeholder.
                linkTag = getIntent().getStringExtra(LINK_TAG_EXTRA);
                topicId = getIntent().getStringExtra(TOPIC_ID_EXTRA);
                hashtagName = getIntent().getStringExtra(HASHTAG_EXTRA);
                sb.append(getString(R.string.send));
                mTitleBar.getAppbarActionTextView().setText(sb);
                // LinkMovementMethod is what lets the clickable draft span inside the action text
                // receive taps. Without it the span is plain text.
                mTitleBar.getAppbarActionTextView().setMovementMethod(LinkMovementMethod.getInstance());
                contributeMode = true;
                btnInfo = (KeyDescObj) getIntent().getSerializableExtra(BTN_EXTRA);
                topicInfo = (BBSTopicObj) getIntent().getSerializableExtra(TOPIC_INFO_EXTRA);
                extraParams = (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_PARAMS_EXTRA);
                mTitleBar.setTitle((btnInfo != null) ? btnInfo.getText() : getString(R.string.links_or_timelines));
                // The topic picker row is shown only when no button info was passed in.
                vg_topic.setVisibility(btnInfo == null ? View.VISIBLE : View.GONE);
                break;
            case PAGE_TYPE_TOPIC_POST_EDIT:
                // Edit pages take the link id, link tag, topics, tags, vote flag, cover and
                // declarations from the EDIT_EXTRA result.
                loadEditData();
                mTitleBar.setTitle("编辑帖子");
                sb.append(getString(R.string.send));
                mTitleBar.getAppbarActionTextView().setText(sb);
                mTitleBar.getAppbarActionTextView().setMovementMethod(LinkMovementMethod.getInstance());
                vg_topic.setVisibility(View.VISIBLE);
                break;
            case PAGE_TYPE_ARTICLE:
            case PAGE_TYPE_ARTICLE_EDIT:
                contributeMode = true;
                // Edit data is loaded first, so its link tag wins. The intent's LINK_TAG_EXTRA is
                // only used when the edit data left linkTag empty.
                loadEditData();
                //解析帖子类型以及相关数据
                if (StringUtils.isEmpty(linkTag)) {
                    linkTag = getIntent().getStringExtra(LINK_TAG_EXTRA);
                }
                topicId = getIntent().getStringExtra(TOPIC_ID_EXTRA);
                topicInfo = (BBSTopicObj) getIntent().getSerializableExtra(TOPIC_INFO_EXTRA);
                btnInfo = (KeyDescObj) getIntent().getSerializableExtra(BTN_EXTRA);
                extraParams = (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_PARAMS_EXTRA);
                mTitleBar.setTitle(getString(R.string.contribute_text));
                sb.append(getString(R.string.send));
                mTitleBar.getAppbarActionTextView().setText(sb);
                mTitleBar.getAppbarActionTextView().setMovementMethod(LinkMovementMethod.getInstance());
                vg_topic.setVisibility(btnInfo == null ? View.VISIBLE : View.GONE);
                break;
            case PAGE_TYPE_DRAFT:
                contributeMode = true;
                draftMode = true;
                // Draft pages turn on both modes. draftMode makes back and stop persist through
                // LinkDraftManager.
                loadEditData();
                mTitleBar.setTitle(getString(R.string.links_or_timelines));
                sb.append(getString(R.string.send));
                mTitleBar.getAppbarActionTextView().setText(sb);
                mTitleBar.getAppbarActionTextView().setMovementMethod(LinkMovementMethod.getInstance());
                vg_topic.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        //区分debug模式与release模式
        if (NetworkConfig.DEBUG_MODE) {
            // Both editor pages are bundled assets. Which one loads follows
            // NetworkConfig.DEBUG_MODE.
            mWebView.loadUrl("file:///android_asset/WebEditor/editor_debug.html");
        } else {
            mWebView.loadUrl("file:///android_asset/WebEditor/ixrilin_android.html");
        }

        // The nav button goes through onBackPressed, so the draft dialogs also run when it is
        // tapped.
        mTitleBar.getAppbarNavButtonView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkEditActivity.this.onBackPressed();
            }
        });

        // The draft and games extras are read for every page type, after the switch, so a draft
        // passed to an edit page is used as well.
        draft = (LinkDraftObj) getIntent().getSerializableExtra(DRAFT_INFO_EXTRA);
        games = getIntent().getStringExtra(GAMES_EXTRA);

        if (draft == null) {
            // A new draft gets the current time in milliseconds as its local id, for example
            // "1700000000000". That id is what LinkDraftManager.save and delete use as the key.
            draft = new LinkDraftObj("" + System.currentTimeMillis(), "html");
        } else {
            // Passing a draft always turns on draftMode, whatever pageType is, so back and stop
            // will write through LinkDraftManager.
            draftMode = true;
            if (draft.getVoteInfo() != null) {
                voteInfo = draft.getVoteInfo();
                updateVoteIcon();
            }

            // For these page types a stored button on the draft hides the topic row, just as
            // BTN_EXTRA does for a new post.
            if (pageType == PAGE_TYPE_DEFAULT || pageType == PAGE_TYPE_TOPIC_POST || pageType == PAGE_TYPE_ARTICLE || pageType == PAGE_TYPE_ARTICLE_EDIT) {
                vg_topic.setVisibility(draft.getBtn() == null ? View.VISIBLE : View.GONE);
            }

            if (!StringUtils.isEmptyList(draft.getCheckedTopics())) {
                checkedTopics.addAll(draft.getCheckedTopics());
            }

            // Snapshot taken before the draft's topics, article fields and content are edited, so
            // onBackPressed can compare against it and store it back.
            originalDraft = draft.deepCopyByJson();
            articleType = draft.getArticle_type();
            articleImage = draft.getArticle_img();
            reprintDeclaration = draft.getArticle_reprint_tips();
            String article_reference = draft.getArticle_reference();
            referenceDeclaration = draft.getArticle_auth();
            if (!StringUtils.isEmpty(article_reference)) {
                et_reference.setText(article_reference);
            }
        }

        // linkId is set only by loadEditData, so new posts and plain drafts store null here.
        draft.setLink_id(linkId);
        // The article preview block (cover, type, declarations) is visible only on the two article
        // page types. updateWebViewHeight subtracts its height when it is visible.
        vg_article_preview.setVisibility(pageType == PAGE_TYPE_ARTICLE || pageType == PAGE_TYPE_ARTICLE_EDIT ? View.VISIBLE : View.GONE);

        // A bare topic id becomes a stub topic with no name or icon. loadTopicIndex fills those in
        // later when it finds a topic with a matching id.
        if (!StringUtils.isEmpty(topicId)) {
            BBSTopicObj topic = new BBSTopicObj();
            topic.setTopic_id(topicId);
            checkedTopics.add(topic);
        } else {
            if (topicInfo != null) {
                checkedTopics.add(topicInfo);
            }
        }

        defaultArticleInfo = getIntent().getStringExtra(DEFAULT_ARTICLE_INFO_EXTRA);
        //添加话题数据
        loadTopicIndex(null);

        // The presenter watches the root layout and reports keyboard show and hide through
        // onKeyboardChanged.
        linkPresenter = new LinkEditorMenuPresenter(rlRoot);
        linkPresenter.setListener(this);
        //加载页面帖子限制信息
        if (UserUtils.isLoggedIn()) {
            // Post limits need a signed-in user. For guests postLimits stays null.
            loadPostLimits();
        }
        //加载发帖提示
        loadTopicPostTips();
    }

    //添加话题数据
    private void loadTopicIndex(String query) {
        // Fetches the topic categories and page notices. Every callback returns early once the
        // activity is no longer active, so no view is touched after it is gone.
        addDisposable(ApiClient.getApi().getTopicIndex("list", query)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<BBSTopicIndexObj>>() {
                    @Override
                    public void onNext(Result<BBSTopicIndexObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        List<BBSTopicCategoryObj> topic_list = new ArrayList<>();

                        // Notice texts are cached in preferences. onPageFinished and
                        // setPlaceholderFromAlert use "write_post_notify" as a placeholder
                        // fallback, including on a later visit when this request has not returned
                        // yet.
                        if (!StringUtils.isEmpty(result.getResult().getNotify())) {
                            PrefsUtils.putString("write_post_notify", result.getResult().getNotify());
                        }
                        if (!StringUtils.isEmpty(result.getResult().getTitle_notify())) {
                            PrefsUtils.putString("write_post_title_notify", result.getResult().getTitle_notify());
                        }

                        // On article pages the server's alert placeholder, or the cached notice,
                        // replaces the editor placeholder.
                        setPlaceholderFromAlert(result.getResult().getPost_article_alert());

                        if (!StringUtils.isEmptyList(result.getResult().getTopics_list())) {
                            for (BBSTopicCategoryObj topicCategoryObj : result.getResult().getTopics_list()) {
                                topic_list.add(topicCategoryObj);
                            }
                        }

                        // An empty response keeps the earlier categories instead of clearing them.
                        if (topic_list.size() > 0) {
                            topicCategories.clear();
                            topicCategories.addAll(topic_list);
                            // Stub topics from TOPIC_ID_EXTRA carry only an id, so this pass
                            // copies the server's name and icon into each checked topic whose id
                            // matches.
                            if (!StringUtils.isEmptyList(checkedTopics) && topicCategories != null && topicCategories.size() > 0) {
                                //用最新的话题数据更新已选话题的名称和图标
                                for (int i = 0; i < topicCategories.size(); i++) {
                                    if (topicCategories.get(i).getChildren().size() > 0) {
                                        for (BBSTopicObj topicNew : topicCategories.get(i).getChildren()) {
                                            // contains relies on BBSTopicObj equality. The inner
                                            // loop then finds the checked entry by comparing topic
                                            // ids, and updates only the first entry with that id.
                                            if (checkedTopics.contains(topicNew)) {
                                                for (BBSTopicObj topicOld : checkedTopics) {
                                                    if (topicNew.getTopic_id().equals(topicOld.getTopic_id())) {
                                                        topicOld.setName(topicNew.getName());
                                                        topicOld.setPic_url(topicNew.getPic_url());
                                                        break;
                                                    }
                                                }
                                                // Leaves the current category after its first match.
                                                // Later categories are still scanned.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        for (BBSTopicCategoryObj topicCategory : topicCategories) {
                            if (topicCategory.getChildren() != null) {
                                topicCategory.getChildren().size();
                            }
                        }

                        // Views are refreshed after every response, even when no categories came
                        // back, so preview, edit bar and editor height follow the current state.
                        refreshTopicViews();
                        updateEditBarVisibility();
                        refreshArticleUi();
                        scheduleWebViewHeightUpdate();
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                    }
                }));
    }

    //加载页面帖子限制信息
    private void loadPostLimits() {
        // Sends the chosen topics as topic_ids, for example "12,34". The field is omitted when no
        // topic is chosen.
        Map<String, String> params = new HashMap<>(16);

        String topicIds = joinTopicIds();

        if (!StringUtils.isEmpty(topicIds)) {
            params.put("topic_ids", topicIds);
        }

        addDisposable(ApiClient.getApi().getPostLimits(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<UserPostLimitsObj>>() {
                    @Override
                    public void onNext(Result<UserPostLimitsObj> result) {
                        if (!isActive()) {
                            return;
                        }

                        super.onNext(result);
                        postLimits = result.getResult();

                        if (postLimits == null) {
                            return;
                        }

                        // When posting is not allowed, the title bar send action is disabled and
                        // the server's message is shown. A later response that allows posting
                        // enables it again, for example after the topics change.
                        if (!postLimits.isCan_post_link()) {
                            mTitleBar.getAppbarActionTextView().setEnabled(false);
                            if (!StringUtils.isEmpty(postLimits.getMsg_post_link())) {
                                ToastUtils.showToastLong(postLimits.getMsg_post_link());
                            }
                        } else {
                            mTitleBar.getAppbarActionTextView().setEnabled(true);
                        }
                    }
                }));
    }

    //加载发帖提示
    private void loadTopicPostTips() {
        // Tips are requested only for new posts and new articles. The two edit types and drafts
        // return here.
        if (pageType != PAGE_TYPE_ARTICLE && pageType != PAGE_TYPE_DEFAULT && pageType != PAGE_TYPE_TOPIC_POST) {
            return;
        }
        String topic_ids = joinTopicIds();

        // Sends topic ids, the hashtag ids of the last parsed editor content, and "3" as post type
        // for articles. Because PAGE_TYPE_ARTICLE_EDIT returns above, only PAGE_TYPE_ARTICLE sends
        // "3".
        addDisposable(ApiClient.getApi().getPostTips(topic_ids, editorContent == null ? "" : editorContent.getSubject_ids(),
                pageType == PAGE_TYPE_ARTICLE || pageType == PAGE_TYPE_ARTICLE_EDIT ? "3" : "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<TopicPostTipsResult>>() {
                    @Override
                    public void onNext(Result<TopicPostTipsResult> result) {
                        if (!isActive()) {
                            return;
                        }

                        if (result != null && result.getResult() != null) {
                            showPostTips(result.getResult().getPost_tips());
                        }
                    }
                }));
    }

    //初始化快捷图标监听
    @Override
    public void bindListeners() {

        // Send flow: fetch the page content, validate it, append the original or reprint note, and
        // submit. The note is added only to editorContent, not to the page.
        mTitleBar.setActionOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getArticleInfo(new ScriptResultCallback() {
                    @Override
                    public void onResult(String results) {
                        if (validateContent()) {
                            appendReprintTips();
                            submit();
                        }
                    }
                });
            }
        });

        // These icons use this activity's onClick, which passes through the click filter in
        // dispatchClickAspect before handleViewClick runs.
        iv_btmbar_expand.setOnClickListener(this);
        iv_emoji.setOnClickListener(this);
        iv_at.setOnClickListener(this);
        tv_addhashtag.setOnClickListener(this);
        iv_image.setOnClickListener(this);
        iv_format.setOnClickListener(this);
        iv_element.setOnClickListener(this);
        iv_undo.setOnClickListener(this);
        iv_redo.setOnClickListener(this);
        vg_original_article.setOnClickListener(this);
        vg_reprinted_article.setOnClickListener(this);
        iv_preview_img.setOnClickListener(this);

        // The format and element buttons bypass that filter and use their shared listeners
        // directly.
        iv_format_heading.setOnClickListener(formatClickListener);
        iv_format_bold.setOnClickListener(formatClickListener);
        iv_format_blockquote.setOnClickListener(formatClickListener);
        iv_format_unorderlist.setOnClickListener(formatClickListener);
        iv_format_orderlist.setOnClickListener(formatClickListener);

        iv_element_url.setOnClickListener(elementClickListener);
        iv_element_game.setOnClickListener(elementClickListener);
        iv_element_vote.setOnClickListener(elementClickListener);

        // Reveals the title field in the page and moves focus into it.
        tv_addtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTitleBox();
                focusTitle();
            }
        });

        // The current topic list goes to ChooseTopicsActivity, and the new list comes back under
        // REQUEST_TOPICS.
        View.OnClickListener topicClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChooseTopicsActivity.class);
                intent.putExtra("choosed_topics", checkedTopics);
                context.startActivityForResult(intent, REQUEST_TOPICS);
            }
        };

        // With FIXED_TOPIC the topic views get no listener, so the topic cannot be changed here.
        if (!fixedTopic) {
            vg_topic.setOnClickListener(topicClickListener);
            ll_topic.setOnClickListener(topicClickListener);
        }
    }

    //图片上传
    private void uploadImages(final List<LinkImageObj> images, final boolean article) {

        // Paths are collected in the same order as images, because the upload callback matches
        // imgUrls[i] with images.get(i) by position.
        List<String> imagePaths = new ArrayList<>();

        for (LinkImageObj image : images) {
            imagePaths.add(image.getPath());
        }

        ImageUploader.UploadCallback contentCallback = new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(String[] imgUrls, String response) {
                // Builds two lists: images to report as uploaded and images to report as failed.
                // An empty URL in imgUrls marks a failed image.
                List<LinkImageObj> successfulImages = new ArrayList<>();
                List<LinkImageObj> fails = new ArrayList<>();
                for (int i = 0; i < imgUrls.length; i++) {
                    if (!StringUtils.isEmpty(imgUrls[i])) {
                        LinkImageObj image = new LinkImageObj();
                        image.setId(images.get(i).getId());
                        image.setUrl(imgUrls[i]);
                        image.setWidth(images.get(i).getWidth());
                        image.setHeight(images.get(i).getHeight());
                        successfulImages.add(image);

                        // An image that uploads on a retry leaves the retry list.
                        if (pendingImages.contains(images.get(i))) {
                            pendingImages.remove(images.get(i));
                        }
                    } else {
                        // A failed image is added to pendingImages at most once. When the page
                        // sends callback_img_upload, the whole list is uploaded again.
                        if (!pendingImages.contains(images.get(i))) {
                            pendingImages.add(images.get(i));
                        }
                        // The failure report carries only the image id, which is enough for the
                        // page to mark that placeholder.
                        LinkImageObj image = new LinkImageObj();
                        image.setId(images.get(i).getId());
                        fails.add(image);
                    }
                }

                if (!StringUtils.isEmptyList(successfulImages)) {
                    // Successes go to the page as a JSON array of id, url, width and height, so it
                    // can swap placeholders by id. For example, two images with one failure
                    // produce one success entry and one failure entry.
                    notifyImageUploadSuccess(JsonUtils.toJson(successfulImages));
                }
                if (!StringUtils.isEmptyList(fails)) {
                    notifyImageUploadFailed(JsonUtils.toJson(fails));
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.show(ResourceUtils.getString(R.string.upload_img_failed_msg));
            }
        };

        // A cover upload sends a single path, so only imgUrls[0] is read. It is written into
        // articleImage, which submitPost later sends as "thumb".
        ImageUploader.UploadCallback articleCallback = new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(String[] imgUrls, String response) {
                if (articleImage != null) {
                    articleImage.setUrl(imgUrls[0]);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.show(ResourceUtils.getString(R.string.upload_img_failed_msg));
            }
        };

        // Both paths share one uploader call under the "bbs" scene. The article flag only chooses
        // which callback receives the result.
        ImageUploader.upload(context, getCompositeDisposable(), imagePaths, "bbs", article ? articleCallback : contentCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_MEDIA && resultCode == RESULT_OK) {
            // Gallery picks for the body go through processPickedMedia, which rotates, inserts and
            // uploads them.
            processPickedMedia(PictureSelector.obtainMultipleResult(data));
        } else if (requestCode == REQUEST_CROP_IMAGE) {
            if (resultCode == RESULT_OK) {
                // First step of the cover flow. The picked file is handed to the cropper, with a
                // fresh output file from createCameraUri.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                if (selectList != null && selectList.size() > 0) {
                    File file = new File(selectList.get(0).getRealPath());
                    // The source is shared through the app's FileProvider authority. The output
                    // URI also sets tempImageFile, which the REQUEST_CAMERA branch reads.
                    MediaUtils.startCrop(FileProvider.getUriForFile(context, "com.elneren.xiaoheihe.fileprovider", file), this, REQUEST_CAMERA, createCameraUri(), MIN_IMAGE_WIDTH, MIN_IMAGE_HEIGHT);
                }
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // The write grant for the crop output is revoked before the result code is checked, so
            // it is dropped on cancel as well.
            revokeUriPermission(ResourceUtils.getFileUri(context, tempImageFile), Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (resultCode == RESULT_OK && tempImageFile != null) {
                try {
                    Log.d("BitmapSize", "size:" + tempImageFile.length() + " max:" + MAX_IMAGE_SIZE_BYTES);
                    Bitmap mBitmap;
                    try {
                        //使用等比缩放的方式来获取bitmap，来减少内存的使用
                        if (tempImageFile.length() > MAX_IMAGE_SIZE_BYTES) {
                            mBitmap = ImageLoader.decodeSampledBitmap(tempImageFile.getPath(), 1125.0F, 600.0F);
                            Log.d("BitmapSize", "width:" + mBitmap.getWidth() + " height:" + mBitmap.getHeight());
                        } else {
                            // Smaller files are decoded at full size, and the size check uses the
                            // decoded outWidth and outHeight. For example, a 1000 by 400 image is
                            // rejected because 400 is below 480.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = false;
                            options.inSampleSize = 1;
                            mBitmap = BitmapFactory.decodeFile(tempImageFile.getPath(), options);
                            Log.d("BitmapSize", "width:" + options.outWidth + " height:" + options.outHeight);
                            //检测尺寸，如果过小，不让上传
                            if (options.outWidth < MIN_IMAGE_WIDTH || options.outHeight < MIN_IMAGE_HEIGHT) {
                                ToastUtils.showToastLong("请选择尺寸不低于900*480的图片");
                                return;
                            }
                        }
                    } catch (Exception e) {
                        //按尺寸处理失败时直接解码原图
                        mBitmap = BitmapFactory.decodeFile(tempImageFile.getPath());
                    }
                    // The preview shows the local bitmap at once. The URL arrives later from the
                    // article upload callback.
                    iv_preview_img.setImageBitmap(mBitmap);

                    ArrayList<LinkImageObj> images = new ArrayList<>();

                    int height = mBitmap.getHeight();
                    int width = mBitmap.getWidth();
                    // articleImage is replaced with the local path and a fresh UUID. Its url stays
                    // empty until the upload succeeds, so sending before then leaves out "thumb".
                    articleImage = new LinkImageObj();
                    articleImage.setHeight(String.valueOf(height));
                    articleImage.setWidth(String.valueOf(width));
                    articleImage.setPath(tempImageFile.getPath());
                    String uuid = UUID.randomUUID().toString();
                    articleImage.setId(uuid);
                    images.add(articleImage);
                    uploadImages(images, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(ResourceUtils.getString(R.string.upload_img_failed_msg));
                }
            }
        } else if (requestCode == REQUEST_PICK_TWO) {
            // A game is inserted only when both the game object and its image string came back.
            // Anything else shows the failure toast.
            if (resultCode == RESULT_OK) {
                //游戏列表返回，添加信息
                GameObj game = (GameObj) data.getSerializableExtra("key_game_data");
                String imgsrc = data.getStringExtra("key_game_bitmap");
                if (game != null && !StringUtils.isEmpty(imgsrc)) {
                    insertGame(JsonUtils.toJson(game));
                } else {
                    ToastUtils.show(getString(R.string.fail));
                }
            }
        } else if (requestCode == REQUEST_VOTE_SETUP) {
            if (resultCode == RESULT_OK) {
                //投票设置返回
                voteInfo = data != null ? (BBSLinkVoteObj) data.getSerializableExtra("vote_info") : null;
                updateVoteIcon();
            }
        } else if (requestCode == REQUEST_TOPICS) {
            if (resultCode == RESULT_OK && data != null) {
                // The whole topic list is replaced. Limits and tips are then reloaded, because
                // both requests depend on the chosen topic ids.
                checkedTopics = (ArrayList<BBSTopicObj>) data.getSerializableExtra("choosed_topics");
                refreshTopicViews();
                loadPostLimits();
                loadTopicPostTips();
            }
        } else if (requestCode == REQUEST_TAGS && resultCode == RESULT_OK) {
            // An OK result without data clears the tags.
            tags = data != null ? (ArrayList<KeyDescObj>) data.getSerializableExtra("my_tags") : null;
        } else if (requestCode == REQUEST_HASHTAG) {
            if (resultCode == RESULT_OK && data != null) {
                // The hashtag is wrapped in # on both sides, so "news" becomes "#news#".
                insertSubject("#" + data.getStringExtra("hashtag_name") + "#");

                // The content is read back from the page so that loadTopicPostTips sends the new
                // hashtag ids. It is skipped when the body is empty.
                getArticleInfo(new ScriptResultCallback() {
                    @Override
                    public void onResult(String results) {
                        if (editorContent != null && !StringUtils.isEmpty(editorContent.getContent())) {
                            loadTopicPostTips();
                        }
                    }
                });
            }
        } else if (requestCode == REQUEST_AT_USER && data != null && resultCode == RESULT_OK) {
            // The mention text gets an @ prefix inside insertAtUser. The user id is written into
            // the script as it is.
            insertAtUser(data.getStringExtra("user_name"), data.getStringExtra("user_id"));
        }
        // The super call runs after every branch, including the early return in the cover size
        // check being skipped.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // Edits of existing posts and articles leave without touching any draft.
        if (pageType == PAGE_TYPE_TOPIC_POST_EDIT || pageType == PAGE_TYPE_ARTICLE_EDIT) {
            super.onBackPressed();
            return;
        }

        // The page content is fetched first, because the choice below depends on whether the body
        // is empty.
        getArticleInfo(new ScriptResultCallback() {
            private void exitActivity() {
                LinkEditActivity.super.onBackPressed();
            }

            @Override
            public void onResult(String results) {
                if (!StringUtils.isEmpty(editorContent.getContent())) {
                    // Marks the draft as handled, so the onStop that follows this exit does not
                    // save it a second time.
                    postSucceeded = true;
                    // Copies the editor JSON and all UI state into draft before comparing it with
                    // originalDraft.
                    saveDraft(JsonUtils.toJson(editorContent), editorContent.getTitle());
                    // Changes to a stored draft: Save stores the edited draft, and Not save stores
                    // originalDraft again under its own local id.
                    if (originalDraft != null && !originalDraft.equals(draft)) {
                        new CustomDialog.DialogBuilder(context).setTitle(ResourceUtils.getString(R.string.save_draft_confirm)).setPositiveButton(ResourceUtils.getString(R.string.save), new DialogInterface.OnClickListener() {
                            private void exitBack() {
                                LinkEditActivity.super.onBackPressed();
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The activity closes only from LinkDraftManager's completion
                                // callback, once the save has reported back.
                                LinkDraftManager.save(draft.getLocal_link_id(), draft, draftMode, () -> exitBack());
                                dialog.dismiss();
                            }
                        }).setNegativeButton(ResourceUtils.getString(R.string.not_save), new DialogInterface.OnClickListener() {
                            private void exitBack() {
                                LinkEditActivity.super.onBackPressed();
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LinkDraftManager.save(originalDraft.getLocal_link_id(), originalDraft, draftMode, () -> exitBack());
                                dialog.dismiss();
                            }
                        }).show();
                    } else if (originalDraft != null) {
                        // originalDraft is only set when a draft was passed in, which also turned
                        // on draftMode, so this branch stores the unchanged copy and exits.
                        if (draftMode) {
                            LinkDraftManager.save(originalDraft.getLocal_link_id(), originalDraft, draftMode, () -> exitActivity());
                        }
                    } else {
                        // A new post with content asks whether to keep it. Save stores draft, and
                        // Not save deletes any entry under its local id and exits at once.
                        new CustomDialog.DialogBuilder(context).setTitle(ResourceUtils.getString(R.string.save_draft_confirm)).setPositiveButton(ResourceUtils.getString(R.string.save), new DialogInterface.OnClickListener() {
                            private void exitBack() {
                                LinkEditActivity.super.onBackPressed();
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LinkDraftManager.save(draft.getLocal_link_id(), draft, draftMode, () -> exitBack());
                                dialog.dismiss();
                            }
                        }).setNegativeButton(ResourceUtils.getString(R.string.not_save), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteDraft();
                                dialog.dismiss();
                                LinkEditActivity.super.onBackPressed();
                            }
                        }).show();
                    }
                } else {
                    // With an empty body nothing is saved and the activity simply closes.
                    LinkEditActivity.super.onBackPressed();
                }
            }
        });
    }

    //启动编辑相关参数
    private void loadEditData() {
        // Reads the edit extra. When it is absent, every field keeps its value from installViews
        // or the intent.
        linkTreeResult = (Result<BBSLinkTreeObj>) getIntent().getSerializableExtra(EDIT_EXTRA);
        if (linkTreeResult != null) {
            linkInfo = linkTreeResult.getResult().getLink();
            linkId = linkInfo.getLinkid();
            linkTag = linkInfo.getLink_tag();
            // The post's topics are appended to any already chosen.
            checkedTopics.addAll(linkInfo.getTopics());
            if (!StringUtils.isEmptyList(linkInfo.getTags())) {
                if (tags == null) {
                    tags = new ArrayList<>();
                }
                // Each server tag string becomes a KeyDescObj holding only desc, which is the form
                // getTagsJson reads.
                for (String tag : linkInfo.getTags()) {
                    KeyDescObj tagObj = new KeyDescObj();
                    tagObj.setDesc(tag);
                    tags.add(tagObj);
                }
            }

            if (linkInfo.getVote_info() != null) {
                // The vote is marked only by an empty object, which tints the icon. None of its
                // fields come from the server data.
                voteInfo = new BBSLinkVoteObj();
                updateVoteIcon();
            }

            if (linkInfo.getUser() != null && !StringUtils.isEmpty(linkInfo.getUser().getUsername())) {
                // The author's username is kept for the reprint note, so an edited original
                // article keeps its author instead of the current user.
                reprintAuthor = linkInfo.getUser().getUsername();
            }

            if (!StringUtils.isEmpty(linkInfo.getThumb())) {
                // Only the cover URL is known for an existing post. updatePreviewImage loads it
                // from the URL because the path is empty.
                articleImage = new LinkImageObj();
                articleImage.setUrl(linkInfo.getThumb());
            }

            if (!StringUtils.isEmpty(linkInfo.getOriginal())) {
                // "1" stays "1", and any other non-empty value becomes "0".
                articleType = "1".equals(linkInfo.getOriginal()) ? "1" : "0";
            }

            if (!StringUtils.isEmpty(linkInfo.getSource())) {
                et_reference.setText(linkInfo.getSource());
            }

            String edit_declaration = linkInfo.getDeclaration();
            if (!StringUtils.isEmpty(edit_declaration)) {
                // The declaration goes to reprintDeclaration for original articles and to
                // referenceDeclaration otherwise. Values other than "1" and "2" are ignored.
                if ("1".equals(articleType)) {
                    if ("1".equals(edit_declaration) || "2".equals(edit_declaration)) {
                        reprintDeclaration = "1".equals(edit_declaration) ? "1" : "2";
                    }
                } else {
                    if ("1".equals(edit_declaration) || "2".equals(edit_declaration)) {
                        referenceDeclaration = "1".equals(edit_declaration) ? "1" : "2";
                    }
                }
            }
        }
    }

    //投票图标
    private void updateVoteIcon() {
        // A tinted icon tells the user a vote is attached.
        if (voteInfo != null) {
            iv_element_vote.setColorFilter(ResourceUtils.getColor(R.color.interactive_color));
        } else {
            iv_element_vote.setColorFilter(null);
        }
    }

    //更新话题
    private void refreshTopicViews() {
        // Rebuilds the topic chips from checkedTopics. Topic id 58144 is removed from the list
        // itself, not just hidden, so later requests leave it out.
        ll_topic.removeAllViews();
        Iterator<BBSTopicObj> iterator = checkedTopics.iterator();
        while (iterator.hasNext()) {
            BBSTopicObj obj = iterator.next();
            if ("58144".equals(obj.getTopic_id())) {
                iterator.remove();
                continue;
            }
            View vg_topic = layoutInflater.inflate(R.layout.item_topics, ll_topic, false);
            ImageView iv_topic_icon = (ImageView) vg_topic.findViewById(R.id.iv_topic_icon);
            TextView tv_topic_name = (TextView) vg_topic.findViewById(R.id.tv_topic_name);
            ImageLoader.loadRoundedImage(obj.getPic_url(), iv_topic_icon, DisplayUtils.dp2px(context, 2.0F));
            tv_topic_name.setText(obj.getName());
            ll_topic.addView(vg_topic);
        }
        // The preview footer shows the first topic's name, so it is refreshed with the chips.
        refreshPreview();

        // The "add topic" hint appears only when no chip was added.
        if (ll_topic.getChildCount() > 0) {
            tv_add_tag_tips.setVisibility(View.GONE);
        } else {
            tv_add_tag_tips.setVisibility(View.VISIBLE);
        }
    }

    //加载文章信息
    private void refreshArticleUi() {
        // Returns at once on non-article pages, so the article type rows are only updated where
        // they are visible.
        if (pageType != PAGE_TYPE_ARTICLE && pageType != PAGE_TYPE_ARTICLE_EDIT) {
            return;
        }

        refreshPreview();
        updateArticleTypeUi();
    }

    // Placeholder order on article pages: the alert's placeholder, then the cached
    // "write_post_notify", then the generic content string. A null alert leaves the placeholder
    // untouched.
    private void setPlaceholderFromAlert(BBSPostArticleAlertObj alert) {
        if ((pageType == PAGE_TYPE_ARTICLE || pageType == PAGE_TYPE_ARTICLE_EDIT) && alert != null) {
            String placeholder = alert.getPlaceholder();
            if (StringUtils.isEmpty(placeholder)) {
                placeholder = PrefsUtils.getString("write_post_notify", "");
            }
            if (!StringUtils.isEmpty(placeholder)) {
                setPlaceholder(placeholder);
            } else {
                setPlaceholder(getString(R.string.content));
            }
        }
    }

    //编辑栏在引用输入框获得焦点时隐藏
    private void updateEditBarVisibility() {
        // The edit bar and both menus are hidden while the reference field has focus, since editor
        // commands do not apply to it.
        View focusedView = getCurrentFocus();
        boolean editingReference = focusedView != null && focusedView.getId() == R.id.et_reference;
        vg_edit_bar.setVisibility(editingReference ? View.GONE : View.VISIBLE);
        if (editingReference) {
            vg_menu_format.setVisibility(View.GONE);
            vg_menu_element.setVisibility(View.GONE);
        }
    }

    //编辑文章状态
    private void updateArticleTypeUi() {
        // "1" (original) shows the reprint declaration row. "0" (reprint) shows the source field
        // and the authorization row. Anything else, including null after a second tap, unchecks
        // both and hides all three rows.
        if ("1".equals(articleType) || "0".equals(articleType)) {
            if ("1".equals(articleType)) {
                iv_original_article.setImageResource(R.drawable.account_cb_checked_16_16x16);
                iv_reprinted_article.setImageResource(R.drawable.common_cb_unchecked);
                vg_reprint_tips.setVisibility(View.VISIBLE);
                vg_reference.setVisibility(View.GONE);
                vg_auth.setVisibility(View.GONE);
                updateReprintTipUi();
            } else {
                iv_reprinted_article.setImageResource(R.drawable.account_cb_checked_16_16x16);
                iv_original_article.setImageResource(R.drawable.common_cb_unchecked);
                vg_reference.setVisibility(View.VISIBLE);
                vg_auth.setVisibility(View.VISIBLE);
                vg_reprint_tips.setVisibility(View.GONE);
                updateAuthUi();
            }
        } else {
            iv_original_article.setImageResource(R.drawable.common_cb_unchecked);
            iv_reprinted_article.setImageResource(R.drawable.common_cb_unchecked);
            vg_reprint_tips.setVisibility(View.GONE);
            vg_reference.setVisibility(View.GONE);
            vg_auth.setVisibility(View.GONE);
        }
    }

    @Override
    public void onKeyboardChanged(boolean visible, int heightOnScreen) {
        // The expand arrow points one way while the keyboard is shown and the other way when it is
        // hidden.
        keyboardShowing = visible;
        if (visible) {
            iv_btmbar_expand.setRotation(270.0F);
        } else {
            iv_btmbar_expand.setRotation(90.0F);
        }

        // An open expression panel collapses when the keyboard appears, so the two never take the
        // space together.
        if (expressionFragment != null && visible) {
            expressionPanelShown = false;
            expressionFragment.collapseEmojiRoot();
        }

        // Layout changes with the keyboard, so the edit bar, the article UI and the editor height
        // are all recomputed.
        updateEditBarVisibility();
        refreshArticleUi();
        scheduleWebViewHeightUpdate();
    }

    //更新网页高度
    private void updateWebViewHeight() {
        // Available height is the container height minus status bar, title bar, the tip banner
        // when visible, 40dp and the article preview when visible. For example 2000 - (80 + 150 +
        // 100 + 120 + 500) = 1050 when 40dp is 120px.
        int svheight = DisplayUtils.getViewHeight(sv_container);
        int height = DisplayUtils.getStatusBarHeight();
        height += DisplayUtils.getViewHeight(mTitleBar);
        if (vg_alert.getVisibility() == View.VISIBLE) {
            height += DisplayUtils.getViewHeight(vg_alert);
        }

        height += DisplayUtils.dp2px(context, 40.0F);

        if (vg_article_preview.getVisibility() == View.VISIBLE) {
            height += DisplayUtils.getViewHeight(vg_article_preview);
        }
        webViewHeight = svheight - height;
        // The minimum height is only ever raised, so a smaller result, such as with the keyboard
        // open, never shrinks the editor.
        if (webViewHeight > mWebView.getMinimumHeight()) {
            mWebView.setMinimumHeight(webViewHeight);
        }
    }

    //选择表情
    @Override
    public void onExpressionSelected(ExpressionObj expr) {
        // An expression with a count of zero is inserted as an image by its file name. Any other
        // count inserts it as an emoji by name.
        if (expr.getCount() == 0) {
            List<LinkImageObj> imgs = new ArrayList<>();
            LinkImageObj image = new LinkImageObj();
            image.setUrl(expr.getFileName());
            imgs.add(image);
            insertUrlImage(JsonUtils.toJson(imgs));
        } else {
            insertEmoji(expr.getName());
        }
    }

    @Override
    public void expressionDeleteClick(View view) {
        // The panel's delete key sends a backspace to the page's editor rather than to an Android
        // text field.
        sendBackspace();
    }

    // Runs for clicks that passed the filter. Every handled click first clears pendingEditorFocus.
    private static final void handleViewClick(LinkEditActivity linkEditActivity, View view, JoinPoint joinPoint) {
        Activity context;
        linkEditActivity.pendingEditorFocus = false;
        int id = view.getId();
        switch (id) {
            case R.id.iv_at:
                context = linkEditActivity.context;
                // Mention picker opened with the current user id. The result arrives under
                // REQUEST_AT_USER.
                context.startActivityForResult(AddAtUserActivity.createIntent(context, linkEditActivity.currentUserId), REQUEST_AT_USER);
                linkEditActivity.blurEditor();
                break;
            case R.id.iv_btmbar_expand:
                linkEditActivity.toggleBottomBar();
                break;
            case R.id.iv_element:
                // The format and element menus exclude each other: opening one hides the other,
                // and tapping the open one closes it.
                linkEditActivity.vg_menu_format.setVisibility(View.GONE);
                if (linkEditActivity.vg_menu_element.getVisibility() == View.VISIBLE) {
                    linkEditActivity.vg_menu_element.setVisibility(View.GONE);
                    break;
                }
                linkEditActivity.vg_menu_element.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_emoji:
                // When the panel is open, a tap collapses it and toggles the soft keyboard back.
                // Otherwise the keyboard is hidden, which also blurs the editor, before the panel
                // opens.
                if (linkEditActivity.expressionPanelShown) {
                    linkEditActivity.expressionPanelShown = false;
                    if (linkEditActivity.expressionFragment != null) {
                        linkEditActivity.expressionFragment.collapseEmojiRoot();
                    }
                    ((InputMethodManager) linkEditActivity.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                }
                linkEditActivity.hideKeyboard(linkEditActivity.context);
                linkEditActivity.showExpressionPanel();
                break;
            case R.id.iv_format:
                linkEditActivity.vg_menu_element.setVisibility(View.GONE);
                if (linkEditActivity.vg_menu_format.getVisibility() == View.VISIBLE) {
                    linkEditActivity.vg_menu_format.setVisibility(View.GONE);
                    break;
                }
                linkEditActivity.vg_menu_format.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_image:
                // The editor is blurred while the storage request and the picker run.
                linkEditActivity.pickEditorImages();
                linkEditActivity.blurEditor();
                break;
            case R.id.iv_preview_img:
                linkEditActivity.pickPreviewImage();
                break;
            case R.id.iv_redo:
                linkEditActivity.redo();
                break;
            case R.id.iv_undo:
                linkEditActivity.undo();
                break;
            case R.id.tv_addhashtag:
                context = linkEditActivity.context;
                context.startActivityForResult(AddHashtagActivity.createIntent(context), REQUEST_HASHTAG);
                linkEditActivity.blurEditor();
                break;
            case R.id.vg_original_article:
                // Tapping "original" switches articleType to "1", or clears it to null if it was
                // already "1". The reprint row below does the same with "0".
                linkEditActivity.articleType = !"1".equals(linkEditActivity.articleType) ? "1" : null;
                linkEditActivity.updateArticleTypeUi();
                linkEditActivity.scrollToArticlePreview();
                break;
            case R.id.vg_reprinted_article:
                linkEditActivity.articleType = !"0".equals(linkEditActivity.articleType) ? "0" : null;
                linkEditActivity.updateArticleTypeUi();
                linkEditActivity.scrollToArticlePreview();
                break;
            default:
                break;
        }
    }

    //点击防抖切面：只有通过过滤的点击才会执行
    private static final void dispatchClickAspect(LinkEditActivity activity, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // onClick passes a single View, so handleViewClick runs at most once per click. Clicks
        // that ClickFilter rejects are dropped.
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleViewClick(activity, view, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleViewClick(activity, view, pjp);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each click creates a join point from the static part and hands it to dispatchClickAspect
        // instead of handling the view directly.
        JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, view);
        dispatchClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    //处理选择的图片：旋转校正后插入编辑器并上传
    private void processPickedMedia(List<LocalMedia> mediaList) {
        // A null or empty pick does nothing.
        if (mediaList == null || mediaList.isEmpty()) {
            return;
        }
        // Reading, rotating and writing images happens on an io thread. Inserting and uploading
        // happen on the main thread once every image has passed through.
        addDisposable(Observable.fromIterable(mediaList)
                .map(new Function<LocalMedia, LinkImageObj>() {
                    @Override
                    public LinkImageObj apply(LocalMedia media) throws Exception {
                        LinkImageObj uploadable = new LinkImageObj();
                        uploadable.setPath(media.getPath());
                        // The EXIF rotation is stored as a string and parsed back with
                        // NumberUtils.parseInt in the next step.
                        uploadable.setDegree(String.valueOf(ImageLoader.readPictureDegree(media.getPath())));
                        return uploadable;
                    }
                })
                .flatMap(new Function<LinkImageObj, ObservableSource<LinkImageObj>>() {
                    @Override
                    public ObservableSource<LinkImageObj> apply(LinkImageObj uploadable) throws Exception {
                        // An unrotated image keeps its original file and only records its pixel
                        // size.
                        if (NumberUtils.parseInt(uploadable.getDegree()) == 0) {
                            int[] dimensions = ImageLoader.getImageSize(uploadable.getPath());
                            uploadable.setWidth(String.valueOf(dimensions[0]));
                            uploadable.setHeight(String.valueOf(dimensions[1]));
                            return Observable.just(uploadable);
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(uploadable.getPath());
                        Bitmap rotated;
                        if (bitmap != null) {
                            rotated = ImageLoader.rotateBitmap(bitmap, NumberUtils.parseInt(uploadable.getDegree()));
                        } else {
                            rotated = null;
                        }
                        // When decoding or rotation fails, the original file is used unrotated
                        // with its own size.
                        if (rotated == null) {
                            int[] dimensions = ImageLoader.getImageSize(uploadable.getPath());
                            uploadable.setWidth(String.valueOf(dimensions[0]));
                            uploadable.setHeight(String.valueOf(dimensions[1]));
                            return Observable.just(uploadable);
                        }
                        // The source bitmap is recycled only after a rotated copy exists, since
                        // the fallback above needs nothing from it.
                        bitmap.recycle();
                        File tmpFileDir = new File(ResourceUtils.getTempDir());
                        // If the temp directory cannot be created, the mapper returns null. RxJava
                        // then signals an error, which reaches onError, so no image of the batch
                        // is inserted.
                        if (!tmpFileDir.exists() && !tmpFileDir.mkdirs()) {
                            return null;
                        }
                        // The rotated copy is named by a hash of the source path, so picking the
                        // same file again overwrites the same temp file.
                        String imageHash = ResourceUtils.hash(uploadable.getPath());
                        File sampleTarget = new File(tmpFileDir, imageHash + ".jpg");
                        FileOutputStream out = new FileOutputStream(sampleTarget);
                        rotated.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
                        out.close();
                        uploadable.setPath(sampleTarget.getPath());
                        uploadable.setWidth(String.valueOf(rotated.getWidth()));
                        uploadable.setHeight(String.valueOf(rotated.getHeight()));
                        return Observable.just(uploadable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<LinkImageObj>() {
                    // Two lists built per batch: pending holds paths for upload, and imgids holds
                    // the id and size the page needs to draw placeholders.
                    ArrayList<LinkImageObj> pending = new ArrayList<>();
                    List<LinkImageObj> imgids = new ArrayList<>();

                    @Override
                    public void onNext(LinkImageObj uploadable) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(uploadable);
                        LinkImageObj pendingImage = new LinkImageObj();
                        pendingImage.setHeight(uploadable.getHeight());
                        pendingImage.setWidth(uploadable.getWidth());
                        pendingImage.setPath(uploadable.getPath());
                        // The same UUID goes into both lists, so the upload result can find the
                        // placeholder this call creates.
                        String uuid = UUID.randomUUID().toString();
                        pendingImage.setId(uuid);
                        pending.add(pendingImage);
                        LinkImageObj inserted = new LinkImageObj();
                        inserted.setId(uuid);
                        inserted.setHeight(uploadable.getHeight());
                        inserted.setWidth(uploadable.getWidth());
                        imgids.add(inserted);
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        super.onComplete();
                        // Placeholders are inserted before the upload starts, so the page already
                        // holds the ids that uploadImages reports back.
                        insertImage(JsonUtils.toJson(imgids));
                        uploadImages(pending, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // An error in any image ends the stream, so none of the batch is inserted
                        // or uploaded.
                        ToastUtils.show(getString(R.string.fail) + ": " + e.getMessage());
                    }
                }));
    }

    //转义后放入脚本的字符串参数中
    private static String escapeJs(String text) {
        // Backslashes are doubled first, so the escapes added afterwards are not doubled again.
        // For example a"b followed by a newline becomes a\"b\n. Null stays null, and String.format
        // then writes the text null.
        if (text == null) {
            return null;
        }
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    //解析后重新序列化，作为脚本中的JSON参数
    private static String toJsonLiteral(String json) {
        // Parses the text and writes it back out. Only objects, arrays, numbers and booleans are
        // accepted, so the JSON string "abc", plain text and malformed input all return null.
        if (json == null) {
            return null;
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray || value instanceof Number || value instanceof Boolean) {
                return value.toString();
            }
        } catch (JSONException e) {
            LogUtils.error(TAG, "Parse json failed:" + json);
        }
        return null;
    }

    // These commands take no arguments. runScript hands them to the page's hb_editor object on the
    // UI thread.
    private void undo() {
        runScript("hb_editor.execute.undo();");
    }

    private void redo() {
        runScript("hb_editor.execute.redo();");
    }

    final void setBold() {
        runScript("hb_editor.execute.setBold();");
    }

    final void setHeadFormat() {
        runScript("hb_editor.execute.setHead();");
    }

    final void setUnorderedList() {
        runScript("hb_editor.execute.setUnorderedlist();");
    }

    final void setOrderedList() {
        runScript("hb_editor.execute.setOrderedlist();");
    }

    final void setBlockquote() {
        runScript("hb_editor.execute.setBlockquote();");
    }

    // The JSON array is inserted into the script without quotes, so it must already be valid
    // JavaScript. The JsonUtils output from uploadImages is.
    private void notifyImageUploadSuccess(String content) {
        runScript(String.format("hb_editor.execute.uploadSuccessImage(%s);", content));
    }

    private void notifyImageUploadFailed(String content) {
        runScript(String.format("hb_editor.execute.uploadFailedImage(%s);", content));
    }

    private void sendBackspace() {
        runScript("hb_editor.execute.backspace();");
    }

    // Same unquoted JSON form, used for expressions that are sent as image URLs.
    private void insertUrlImage(String json) {
        runScript(String.format("hb_editor.execute.insertURLImage(%s);", json));
    }

    // The emoji name is escaped and placed inside double quotes.
    private void insertEmoji(String id) {
        runScript(String.format("hb_editor.execute.insertEmoji(\"%s\");", escapeJs(id)));
    }

    // The game JSON from JsonUtils.toJson goes in without quotes, as an object literal.
    private void insertGame(String json) {
        runScript(String.format("hb_editor.execute.insertGame(%s);", json));
    }

    private void insertSubject(String subject) {
        LogUtils.printLog(TAG, "insertSubject text=" + subject + "    subject_id");
        // The subject text is escaped and double quoted, for example "#news#".
        runScript(String.format("hb_editor.execute.insertSubject(\"%s\");", escapeJs(subject)));
    }

    private void insertAtUser(String username, String user_id) {
        LogUtils.printLog(TAG, "insertAtUser userName=" + username + "\tuserID=" + user_id);
        // The name is escaped inside single quotes. The user id is placed in the script without
        // quotes, as a bare value.
        runScript(String.format("hb_editor.execute.insertFriend('%s',%s);", escapeJs("@" + username), user_id));
    }

    // Calls a page function directly through loadUrl rather than runScript, and hides the native
    // "add title" button once the page shows its title box.
    final void showTitleBox() {
        mWebView.loadUrl("javascript:window.showTitleBox()");
        tv_addtitle.setVisibility(View.GONE);
    }

    private void scrollToArticlePreview() {
        // Waits until the message queue is idle, after the type rows have changed visibility and
        // been laid out, before scrolling the preview into view. Returning false removes the
        // handler after one run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (LinkEditActivity.this.sv_container != null) {
                    LinkEditActivity.this.sv_container.scrollToChild(LinkEditActivity.this.vg_article_preview);
                }
                return false;
            }
        });
    }

    // Shows the authorization choice for reprints, or a hint-coloured "not selected". The click
    // listener is rebound on every call.
    final void updateAuthUi() {
        if ("1".equals(referenceDeclaration) || "2".equals(referenceDeclaration)) {
            tv_auth.setText("1".equals(referenceDeclaration) ? R.string.auth_granted : R.string.auth_denied);
            tv_auth.setTextColor(getResources().getColor(R.color.text_primary_color));
        } else {
            tv_auth.setText(R.string.not_selected);
            tv_auth.setTextColor(getResources().getColor(R.color.text_hint_color));
        }

        vg_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] items = {getString(R.string.auth_granted), getString(R.string.auth_denied)};
                new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The first item maps to "1" and the second to "2", which are the values
                        // submitPost sends as the declaration.
                        referenceDeclaration = which == 0 ? "1" : "2";
                        updateAuthUi();
                    }
                }).show();
            }
        });
    }

    // Same pattern for the original article declaration, stored in reprintDeclaration.
    final void updateReprintTipUi() {
        if ("1".equals(reprintDeclaration) || "2".equals(reprintDeclaration)) {
            tv_reprint_tips.setText("1".equals(reprintDeclaration) ? R.string.auth_tips_1 : R.string.auth_tips_2);
            tv_reprint_tips.setTextColor(getResources().getColor(R.color.text_primary_color));
        } else {
            tv_reprint_tips.setText(R.string.not_selected);
            tv_reprint_tips.setTextColor(getResources().getColor(R.color.text_hint_color));
        }

        vg_reprint_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] items = {getString(R.string.auth_tips_1), getString(R.string.auth_tips_2)};
                new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reprintDeclaration = which == 0 ? "1" : "2";
                        updateReprintTipUi();
                    }
                }).show();
            }
        });
    }

    // Checks run in order: content was read, body not empty, no special characters in the title,
    // then an article type on article pages. The first failure shows its toast and stops the send.
    // A null editorContent fails without a toast.
    final boolean validateContent() {
        if (editorContent == null) {
            return false;
        }
        if (StringUtils.isEmpty(editorContent.getContent())) {
            ToastUtils.show(getString(R.string.content_empty_msg));
            return false;
        }

        if (StringUtils.containsSpecialChars(editorContent.getTitle())) {
            ToastUtils.show("标题中不能包含特殊符号");
            return false;
        }

        // Before stopping, the view scrolls to the type choice the user still has to make.
        if ((pageType == PAGE_TYPE_ARTICLE || pageType == PAGE_TYPE_ARTICLE_EDIT) && StringUtils.isEmpty(articleType)) {
            ToastUtils.show(String.format(getString(R.string.choose_format), getString(R.string.article_type)));
            scrollToArticlePreview();
            return false;
        }

        return true;
    }

    //在正文末尾追加原创/转载说明
    final void appendReprintTips() {
        // The note is appended to editorContent once per send attempt. Another send after
        // getArticleInfo starts again from the page's content.
        if (editorContent != null && editorContent.getContent() != null) {
            String tips = buildReprintTips();
            if (StringUtils.isEmpty(tips)) {
                return;
            }
            editorContent.setContent(editorContent.getContent() + tips);
        }
    }

    private String buildReprintTips() {
        if ("1".equals(articleType)) {
            // Original articles name the stored author, or the current user for new ones, and add
            // the chosen declaration text, which may be empty.
            String reprintUser = !StringUtils.isEmpty(this.reprintAuthor) ? this.reprintAuthor : UserUtils.getUserName();
            return String.format(getString(R.string.reprinted_tips_format), reprintUser, getReprintTipText());
        }
        if ("0".equals(articleType)) {
            // Reprints add a source line only when the reference field has text. Otherwise no note
            // is appended.
            String reference = this.et_reference.getText().toString();
            if (!StringUtils.isEmpty(reference)) {
                return String.format(getString(R.string.article_reference_format), reference);
            }
        }
        return "";
    }

    private String getReprintTipText() {
        if ("1".equals(this.reprintDeclaration)) {
            return getString(R.string.auth_tips_1);
        }
        if ("2".equals(this.reprintDeclaration)) {
            return getString(R.string.auth_tips_2);
        }
        return "";
    }

    private void showImageCaptionDialog(String image_id, String text) {
        // Reuses the link dialog layout with its URL parts hidden, so only the caption field
        // shows.
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_post_link_edit, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        final EditText et_title = (EditText) contentView.findViewById(R.id.et_link_title);
        TextView urlText = (TextView) contentView.findViewById(R.id.tv_url);
        TextView titleText = (TextView) contentView.findViewById(R.id.tv_title);
        ViewGroup urlEditor = (ViewGroup) contentView.findViewById(R.id.vg_url_editor);
        titleText.setText("图片注解");
        et_title.setHint("输入图片注解");
        urlText.setVisibility(View.GONE);
        urlEditor.setVisibility(View.GONE);
        // Text that is already present puts the dialog into edit mode, with the cursor at its end.
        final boolean isEdit = !StringUtils.isEmpty(text);
        if (!StringUtils.isEmpty(text)) {
            et_title.setText(text);
            et_title.setSelection(text.length());
        }
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this.context);
        builder.setTitle("").setCustomView(contentView).setCancelable(true).setPositiveButton(isEdit ? "更新注解" : "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The caption is sent to the page for the given image id.
                LinkEditActivity.this.insertImageDesc(image_id, et_title.getText().toString());
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // Copies the current editor JSON and all UI state into draft. It updates the draft only in
    // memory; the callers decide whether LinkDraftManager stores it.
    private void saveDraft(String content, String title) {
        LogUtils.printLog("cqtest", content);
        draft.setLink_tag(linkTag);
        // Article drafts are marked with post type "3", the value submitPost also sends for
        // articles.
        if (pageType == PAGE_TYPE_ARTICLE || pageType == PAGE_TYPE_ARTICLE_EDIT) {
            draft.setPost_type("3");
        }
        draft.setContent(content);
        if (title != null) {
            draft.setTitle(title);
        }
        draft.setVoteInfo(voteInfo);
        draft.setBtn(btnInfo);
        draft.setCheckedTopics(checkedTopics);
        // The creation time is reset to now on every save.
        String creat_time = "" + System.currentTimeMillis();
        draft.setCreat_time(creat_time);
        draft.setArticle_type(articleType);
        draft.setArticle_img(articleImage);
        draft.setArticle_reprint_tips(reprintDeclaration);
        draft.setArticle_reference(et_reference.getText().toString());
        draft.setArticle_auth(referenceDeclaration);
        // Tags are stored as the same JSON string list that is sent as "tags".
        draft.setTags(getTagsJson());
        draft.setExtraParam(extraParams);
    }

    // Turns the tags into a JSON list of their desc values. With no tags, an empty list is passed
    // to JsonUtils.toJsonList.
    private String getTagsJson() {
        List<String> tagstr = new ArrayList<>();
        if (tags != null && tags.size() > 0) {
            for (KeyDescObj tag : tags) {
                tagstr.add(tag.getDesc());
            }
        }
        return JsonUtils.toJsonList(tagstr);
    }

    // Removes the stored draft under this draft's local id, both after a successful post and when
    // the user chooses not to save.
    private void deleteDraft() {
        LinkDraftManager.delete(draft.getLocal_link_id());
    }

    private void saveDraftOnStop(String content, String title) {
        // Skipped on edit pages, after a post or a back exit, and when the body is empty.
        if (pageType != PAGE_TYPE_TOPIC_POST_EDIT && pageType != PAGE_TYPE_ARTICLE_EDIT && !postSucceeded && !StringUtils.isEmpty(content)) {
            saveDraft(content, title);
            // Only drafts opened from storage are written back. A new post's changes stay in
            // memory until the back dialog.
            if (draftMode) {
                LinkDraftManager.save(draft.getLocal_link_id(), draft, draftMode, null);
            }
        }
    }

    @Override
    protected void onStop() {
        // The content is read after super.onStop, and the save happens asynchronously in the
        // script callback.
        super.onStop();
        getArticleInfo(new ScriptResultCallback() {
            @Override
            public void onResult(String results) {
                if (editorContent != null && !StringUtils.isEmpty(editorContent.getContent())) {
                    saveDraftOnStop(JsonUtils.toJson(editorContent), editorContent.getTitle());
                }
            }
        });
    }

    // Storage permission comes first. The single picker result arrives under REQUEST_CROP_IMAGE.
    private void pickPreviewImage() {
        PermissionHelper.PermissionUtils.requestStorage(this, new GrantedCallback() {
            @Override
            public void onResult() {
                openSingleImagePicker();
            }
        });
    }

    private void openSingleImagePicker() {
        // Limited to one image, because the cover flow reads only the first selection.
        MediaUtils.openSelector(this, 1, REQUEST_CROP_IMAGE);
    }

    // Creates an empty, timestamped output file such as "<millis>articleimg.jpg" in the camera
    // directory and keeps it in tempImageFile. If creation fails, the failure is only logged and a
    // URI for the path is still returned.
    private Uri createCameraUri() {
        File fileDir = new File(ResourceUtils.getCameraDir());
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        tempImageFile = new File(fileDir, System.currentTimeMillis() + ARTICLE_IMG_FILE_NAME);
        if (!tempImageFile.exists()) {
            try {
                tempImageFile.createNewFile();
            } catch (IOException e) {
                LogUtils.printLog("zzzz", "creat file IOException");
            }
        }
        return ResourceUtils.getFileUri(context, tempImageFile);
    }

    private void pickEditorImages() {
        PermissionHelper.PermissionUtils.requestStorage(this, new GrantedCallback() {
            @Override
            public void onResult() {
                openMultiImagePicker();
            }
        });
    }

    // Asks the page how many images it holds before opening the picker, so the total stays within
    // the limit.
    private void openMultiImagePicker() {
        getImageCount(new ScriptResultCallback() {
            @Override
            public void onResult(String results) {
                if (!LinkEditActivity.this.isActive()) {
                    return;
                }
                // The page's answer is a string. The limit is 100 unless postLimits gives a
                // positive max_pictures_num.
                int count = NumberUtils.parseInt(results);
                int maxPictures = 100;
                if (postLimits != null && NumberUtils.parseInt(postLimits.getMax_pictures_num()) > 0) {
                    maxPictures = NumberUtils.parseInt(postLimits.getMax_pictures_num());
                }
                if (count >= maxPictures) {
                    ToastUtils.showToastLong(String.format("最多上传%s张图片", Integer.valueOf(maxPictures)));
                    return;
                }
                // The selection is capped at 9 per pick. With the limit of 100, 95 images leave 5
                // and 3 images leave 9.
                int remaining = maxPictures - count;
                if (remaining >= 9) {
                    remaining = 9;
                }
                MediaUtils.openSelector(context, remaining, REQUEST_PICK_MEDIA);
            }
        });
    }

    // Joins topic ids with commas, for example "12,34". Returns null when no topic is chosen, and
    // callers treat that as no value.
    private String joinTopicIds() {
        StringBuilder topicIds = null;
        if (!StringUtils.isEmptyList(checkedTopics)) {
            topicIds = new StringBuilder();
            for (int i = 0; i < checkedTopics.size(); i++) {
                if (i != 0) {
                    topicIds.append(",");
                }
                topicIds.append(checkedTopics.get(i).getTopic_id());
            }
        }
        return topicIds != null ? topicIds.toString() : null;
    }

    private String joinTopicIdsAsArray() {
        StringBuilder topicIds = null;
        if (!StringUtils.isEmptyList(checkedTopics)) {
            topicIds = new StringBuilder("[");
            for (int i = 0; i < checkedTopics.size(); i++) {
                if (i != 0) {
                    topicIds.append(",");
                }
                topicIds.append(checkedTopics.get(i).getTopic_id());
            }
            topicIds.append("]");
        }
        return topicIds != null ? topicIds.toString() : null;
    }

    // The first attempt carries no captcha token or cookie.
    final void submit() {
        submitPost(null, null);
    }

    // Builds the form fields from editorContent and the UI state and sends it. A captcha challenge
    // calls this method again with the verified token and cookie.
    private void submitPost(final String token, final String cookie) {
        // One progress dialog is shown per attempt, and a captcha retry does not stack a second
        // one.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = DialogUtils.showProgressDialog(context, "", getString(R.string.commiting), true);
        }

        String topic_ids = joinTopicIds();

        String tag = getTagsJson();

        Map<String, String> headers = new HashMap<>();
        Map<String, String> map = new HashMap<>(16);

        // The "text" field is a JSON list: one html entry holding the body, followed by one img
        // entry per image the page reported.
        List<BBSTextObj> textObjList = new ArrayList<>();

        if (editorContent != null) {
            BBSTextObj textObj = new BBSTextObj();
            textObj.setType("html");
            textObj.setText(editorContent.getContent());
            textObjList.add(textObj);

            // For link tag "11" the length of desc is sent as words_count.
            if (!StringUtils.isEmpty(linkTag) && "11".equals(linkTag)) {
                map.put("words_count", String.valueOf(editorContent.getDesc() != null ? editorContent.getDesc().length() : 0));
            }

            for (BBSTextObj textObjOld : editorContent.getImgs()) {
                BBSTextObj textObjNew = new BBSTextObj();
                textObjNew.setUrl(textObjOld.getUrl());
                textObjNew.setType("img");
                textObjNew.setWidth(textObjOld.getWidth());
                textObjNew.setHeight(textObjOld.getHeight());
                textObjList.add(textObjNew);
            }

            map.put("text", JsonUtils.toJson(textObjList));
            map.put("desc", editorContent.getDesc());

            if (!StringUtils.isEmpty(editorContent.getTitle())) {
                map.put("title", editorContent.getTitle());
            }

            if (!StringUtils.isEmpty(editorContent.getSubject_ids())) {
                map.put("hashtags", editorContent.getSubject_ids());
            }
        }

        // Tags "1" and "21" are chosen by topic: "1" when any topic is picked and "21" when none
        // is. Other tags are sent unchanged.
        if (!StringUtils.isEmpty(linkTag)) {
            if (linkTag.equals("1") || linkTag.equals("21")) {
                if (checkedTopics.size() > 0) {
                    map.put("link_tag", "1");
                } else {
                    map.put("link_tag", "21");
                }
            } else {
                map.put("link_tag", linkTag);
            }
        }

        // Article fields are added only on article pages: post type "3", the cover URL once
        // uploaded, and the original flag.
        if (pageType == PAGE_TYPE_ARTICLE || pageType == PAGE_TYPE_ARTICLE_EDIT) {
            map.put("post_type", "3");

            if (articleImage != null && articleImage.getUrl() != null) {
                map.put("thumb", articleImage.getUrl());
            }
            if (!StringUtils.isEmpty(articleType)) {
                map.put("original", articleType);
            }
            // The declaration comes from reprintDeclaration for originals and from
            // referenceDeclaration for reprints. A reprint also sends the source field text.
            if ("1".equals(articleType)) {
                if (!StringUtils.isEmpty(reprintDeclaration)) {
                    map.put("declaration", reprintDeclaration);
                }
            } else if ("0".equals(articleType)) {
                String reference = et_reference != null ? et_reference.getText().toString() : null;
                if (!StringUtils.isEmpty(reference)) {
                    map.put("source", reference);
                }

                if (!StringUtils.isEmpty(referenceDeclaration)) {
                    map.put("declaration", referenceDeclaration);
                }
            }
        }

        if (!StringUtils.isEmpty(editId)) {
            map.put("edit", editId);
        }

        if (!StringUtils.isEmpty(appId)) {
            map.put("appid", appId);
        }

        // For tags "21" and "1" with no topic picked, topic_ids is sent as "58144".
        if (("21".equals(linkTag) || "1".equals(linkTag)) && checkedTopics.size() == 0) {
            map.put("topic_ids", "58144");
        } else {
            if (!StringUtils.isEmpty(topic_ids)) {
                map.put("topic_ids", topic_ids);
            }
        }

        if (!StringUtils.isEmpty(tag)) {
            map.put("tags", tag);
        }

        // The Cookie header is added only when both token and cookie are non-empty.
        if (!StringUtils.isAnyEmpty(token, cookie)) {
            headers.put("Cookie", cookie);
        }

        // A vote is sent only when it has options. A vote marked by loadEditData has no option
        // list and is not sent.
        if (voteInfo != null && !StringUtils.isEmptyList(voteInfo.getOption_list())) {
            if (!StringUtils.isEmpty(voteInfo.getVote_title())) {
                map.put("vote_title", voteInfo.getVote_title());
            }
            map.put("vote_type", voteInfo.getVote_type());
            // The end date is sent in seconds, through DateUtils.toSeconds.
            map.put("vote_expire_at", "" + DateUtils.toSeconds(voteInfo.getVote_end_date().getTimeInMillis()));
            StringBuilder vote_options = new StringBuilder();
            StringBuilder option_imgs = new StringBuilder();
            // Options are joined with "<option>" and, in image mode, their image URLs with
            // "<opt_img>". For options A, B and C this gives "A<option>B<option>C".
            for (int i = 0; i < voteInfo.getOption_list().size(); i++) {
                if (i != 0) {
                    vote_options.append("<option>");
                    if (voteInfo.getOption_mode() != 0) {
                        option_imgs.append("<opt_img>");
                    }
                }
                vote_options.append(voteInfo.getOption_list().get(i).getText());
                if (voteInfo.getOption_mode() != 0) {
                    option_imgs.append(voteInfo.getOption_list().get(i).getImgurl());
                }
            }
            map.put("vote_options", vote_options.toString());
            if (voteInfo.getOption_mode() != 0) {
                map.put("option_imgs", option_imgs.toString());
            }
        }

        // Extra params overwrite any earlier field with the same key. link_version, link_id and
        // edit are set after them.
        if (extraParams != null) {
            map.putAll(extraParams);
        }

        if (pageType == PAGE_TYPE_TOPIC_POST_EDIT || pageType == PAGE_TYPE_ARTICLE_EDIT) {
            if (linkInfo != null && !StringUtils.isEmpty(linkInfo.getVersion())) {
                map.put("link_version", linkInfo.getVersion());
            }
        }

        // An existing link id sets link_id and forces edit to "1".
        if (!StringUtils.isEmpty(linkId)) {
            map.put("link_id", linkId);
            map.put("edit", "1");
        }

        // New posts, articles and drafts go to postLink, and the two edit types go to modifyLink
        // with linkId.
        addDisposable((pageType != PAGE_TYPE_TOPIC_POST_EDIT && pageType != PAGE_TYPE_ARTICLE_EDIT
                ? ApiClient.getApi().postLink(headers, token, "0", map)
                : ApiClient.getApi().modifyLink(headers, token, linkId, map))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<ResultVerifyInfoObj>>() {
                    @Override
                    public void onNext(Result<ResultVerifyInfoObj> result) {
                        if (!isActive()) {
                            return;
                        }

                        super.onNext(result);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // Status "auth" means a captcha is required. Its image is loaded and shown
                        // in a dialog, and confirming resubmits with the result.
                        if ("auth".equals(result.getStatus())) {
                            final String captcha_url = result.getResult().getCaptcha_url();
                            final String reason = result.getResult().getVerify_reason();

                            new CaptchaImageLoader(LinkEditActivity.this.context, new CaptchaImageLoader.ImageLoadResultCallback() {
                                @Override
                                public void onLoaded(Bitmap bitmap, final String captchaToken) {

                                    DialogUtils.showCaptchaDialog(context, captcha_url, reason, bitmap, new DialogCallback() {
                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onConfirm(Dialog dialog, String verifyToken, String verifyCookie) {
                                            // Without a cookie from the dialog, the token returned
                                            // by the image loader is sent as the cookie.
                                            if (StringUtils.isEmpty(verifyCookie)) {
                                                verifyCookie = captchaToken;
                                            }

                                            if (progressDialog == null || !progressDialog.isShowing()) {
                                                progressDialog = DialogUtils.showProgressDialog(context, "", getString(R.string.commiting), true);
                                            }
                                            submitPost(verifyToken, verifyCookie);
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }).load(captcha_url);
                        } else {
                            // When the server reports push state "1", the push guide appears
                            // first, and onPostSuccess runs when one of its buttons is tapped.
                            boolean userReplyPush = result.getResult() != null && result.getResult().getReply_push_state() != null
                                    && "1".equals(result.getResult().getReply_push_state().getPush_state());
                            if (userReplyPush) {
                                PushGuideUtils.showPushGuide(LinkEditActivity.this.context, "type_post", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onPostSuccess();
                                    }
                                });
                            } else {
                                onPostSuccess();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }

                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }

                        super.onError(e);
                        // On a network error the dialog is closed. The activity stays open, so the
                        // user can send again.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }));
    }

    // The fragment is created on the first open only. Later opens replay its open animation.
    private void showExpressionPanel() {
        expressionPanelShown = true;
        fl_expression.setVisibility(View.VISIBLE);
        if (expressionFragment == null) {
            expressionFragment = ExpressionPanelFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_expression, expressionFragment)
                    .commit();
        } else {
            expressionFragment.animateEmojiRootOpen();
        }
    }

    // An empty or null list hides the banner. Otherwise one tip view is added per tip, and the
    // banner flips every 8000 ms only when there are at least two.
    private void showPostTips(List<TopicPostTipObj> post_tips) {
        if (!StringUtils.isEmptyList(post_tips)) {
            this.postTips.clear();
            this.postTips.addAll(post_tips);
            this.vg_alert.setVisibility(View.VISIBLE);
            this.vg_alert.setFlipInterval(8000);
            this.vg_alert.removeAllViews();
            for (int i = 0; i < post_tips.size(); i++) {
                View tipView = this.layoutInflater.inflate(R.layout.item_post_tip, this.vg_alert, false);
                bindPostTipView(tipView, post_tips.get(i));
                this.vg_alert.addView(tipView);
            }
            if (post_tips.size() > 1) {
                this.vg_alert.startFlipping();
            } else {
                this.vg_alert.stopFlipping();
            }
        } else {
            this.vg_alert.setVisibility(View.GONE);
        }
    }

    // Tips with items show a question icon and toggle a detail popup. Tips with only a protocol
    // show an arrow and open that protocol. Other tips show no icon and do nothing on tap.
    private void bindPostTipView(View tipView, final TopicPostTipObj tip) {
        if (tipView != null && tip != null) {
            TextView tv_alert = (TextView) tipView.findViewById(R.id.tv_alert);
            final ImageView iv_alert_arrow = (ImageView) tipView.findViewById(R.id.iv_alert_arrow);
            if (!StringUtils.isEmptyList(tip.getItems())) {
                tv_alert.setText(tip.getText());
                iv_alert_arrow.setVisibility(View.VISIBLE);
                iv_alert_arrow.setImageDrawable(getDrawable(R.drawable.ic_0icon_action_question_16_text_primary_color));
                tipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A second tap closes the open popup instead of opening another one.
                        if (secondPopupWindow != null && secondPopupWindow.isShowing()) {
                            secondPopupWindow.dismiss();
                        } else {
                            showPostTipDetail(iv_alert_arrow, tip);
                        }
                    }
                });
            } else {
                tv_alert.setText(tip.getText());
                if (!StringUtils.isEmpty(tip.getProtocol())) {
                    iv_alert_arrow.setImageDrawable(getDrawable(R.drawable.ic_0icon_arrow_14));
                    iv_alert_arrow.setVisibility(View.VISIBLE);
                    tipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.elneren.xiaoheihe.base.router.LinkRouter.openProtocol(LinkEditActivity.this.context, tip.getProtocol());
                        }
                    });
                } else {
                    iv_alert_arrow.setVisibility(View.GONE);
                }
            }
        }
    }

    // A full-width popup below the banner. Closing it restores the question icon.
    private void showPostTipDetail(final ImageView arrow, TopicPostTipObj tip) {
        secondPopupView = layoutInflater.inflate(R.layout.post_help_detail_popup, null);
        TextView tv_post_tip = (TextView) secondPopupView.findViewById(R.id.tv_post_tip);
        tv_post_tip.setText(tip.getText());
        secondPopupWindow = new PopupWindow(secondPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        secondPopupWindow.setOutsideTouchable(true);
        secondPopupWindow.setFocusable(true);
        secondPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrow.setImageResource(R.drawable.ic_0icon_action_question_16_text_primary_color);
            }
        });
        secondPopupWindow.showAsDropDown(vg_alert);
    }

    // With the reference field focused, this only hides the keyboard. Otherwise it closes the
    // expression panel and toggles between blurring the editor and showing the keyboard with the
    // editor focused.
    private void toggleBottomBar() {
        View focusedView = getCurrentFocus();
        if (focusedView != null && focusedView.getId() == R.id.et_reference) {
            hideKeyboard(context);
            return;
        }
        if (expressionPanelShown) {
            expressionPanelShown = false;
            if (expressionFragment != null) {
                expressionFragment.collapseEmojiRoot();
            }
        }
        LogUtils.printLog(TAG, "isKeyboardShow==" + keyboardShowing);
        if (keyboardShowing && pendingEditorFocus) {
            focusEditor();
            pendingEditorFocus = false;
        }
        if (keyboardShowing) {
            blurEditor();
        } else {
            ResourceUtils.showKeyboard(this);
            focusEditor();
        }
    }

    // Defers the height calculation until the queue is idle, after layout, so getViewHeight reads
    // measured sizes. It runs once per call.
    private void scheduleWebViewHeightUpdate() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (mWebView != null) {
                    updateWebViewHeight();
                }
                return false;
            }
        });
    }

    // With topics, the preview footer shows the first topic's name and a default comment count.
    // Without topics, a placeholder is shown instead.
    private void updatePreviewBottomBar() {
        if (checkedTopics != null && checkedTopics.size() > 0) {
            vg_preview_bottom_bar_placeholder.setVisibility(View.GONE);
            vg_preview_bottom_bar.setVisibility(View.VISIBLE);
            TextView tv_desc = (TextView) vg_preview_bottom_bar.findViewById(R.id.tv_desc);
            TextView tv_comment = (TextView) vg_preview_bottom_bar.findViewById(R.id.tv_comment);
            vg_preview_bottom_bar.findViewById(R.id.iv_not_interested).setVisibility(View.GONE);

            tv_desc.setText(String.format(getString(R.string.default_desc_time_format), checkedTopics.get(0).getName()));
            tv_comment.setText(R.string.default_comment_num);
        } else {
            vg_preview_bottom_bar.setVisibility(View.GONE);
            vg_preview_bottom_bar_placeholder.setVisibility(View.VISIBLE);
        }
    }

    // A local path wins over the URL, so a freshly cropped cover shows even before its upload
    // finishes.
    private void updatePreviewImage() {
        if (articleImage != null) {
            if (!StringUtils.isEmpty(articleImage.getPath())) {
                iv_preview_img.setImageBitmap(BitmapFactory.decodeFile(articleImage.getPath()));
            } else {
                ImageLoader.loadImage(articleImage.getUrl(), iv_preview_img);
            }
        }
    }

    // Refreshes title, cover and footer of the preview together.
    private void refreshPreview() {
        loadArticleInfoPreview();
        updatePreviewImage();
        updatePreviewBottomBar();
    }

    // Broadcasts the refresh actions, deletes the stored draft, forwards any extra params, and
    // closes with RESULT_OK.
    private void onPostSuccess() {
        context.sendBroadcast(new Intent().setAction("com.ixrilin.refresh.topic"));
        context.sendBroadcast(new Intent().setAction("com.elneren.xiaoheihe.REFRESH_USER_LINK_LIST"));
        context.sendBroadcast(new Intent().setAction("com.elneren.xiaoheihe.post.gotop"));
        ToastUtils.show(getString(R.string.post_success));
        // Set before finish, so the onStop that follows does not save the sent post as a draft.
        postSucceeded = true;
        deleteDraft();
        if (extraParams != null) {
            ResourceUtils.sendExtraParams(context, (HashMap<String, String>) extraParams);
        }
        context.setResult(RESULT_OK);
        context.finish();
    }

    // Skipped while the keyboard is shown. The preview is refreshed again through
    // onKeyboardChanged when it hides.
    private void loadArticleInfoPreview() {
        if (keyboardShowing) {
            return;
        }

        getArticleInfo(new ScriptResultCallback() {
            @Override
            public void onResult(String results) {
                // The preview title shows only when the page has a title. Otherwise its
                // placeholder view is shown.
                boolean hasTitle = editorContent != null && !StringUtils.isEmpty(editorContent.getTitle());
                tv_preview_title.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
                vg_preview_title_placeholder.setVisibility(hasTitle ? View.GONE : View.VISIBLE);
                if (hasTitle) {
                    tv_preview_title.setText(editorContent.getTitle());
                }
            }
        });
    }

    //在网页编辑器中执行脚本
    private void runScript(final String script) {
        // Does nothing once the web view or context is gone. Scripts always run on the UI thread,
        // whatever thread calls this.
        if (mWebView != null && context != null) {
            LogUtils.printLog(TAG, "script==" + script);
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Below API 19, loadUrl with a javascript: prefix runs the script. From API 19
                    // on, evaluateJavascript runs it and its result is ignored.
                    if (Build.VERSION.SDK_INT < 19) {
                        mWebView.loadUrl("javascript:" + script);
                    } else {
                        mWebView.evaluateJavascript(script, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                    }
                }
            });
        }
    }

    // Used for edit data. The page gets the whole edit result JSON and the game JSON, or the word
    // null when the games are absent or invalid.
    private void updateArticleInfo(String article, String games) {
        runScript(String.format("hb_editor.updateArticleInfo(%s,%s);", article, games));
        refreshArticleUi();
        scheduleWebViewHeightUpdate();
    }

    // The placeholder is escaped and double quoted.
    private void setPlaceholder(String placeholder) {
        runScript(String.format("hb_editor.setPlaceHolder(\"%s\");", escapeJs(placeholder)));
    }

    // Like showTitleBox, this calls a page function directly through loadUrl.
    final void focusTitle() {
        mWebView.loadUrl("javascript:window.focusTitle()");
    }

    final void blurEditor() {
        runScript("hb_editor.execute.blurEditor();");
    }

    private void focusEditor() {
        runScript("hb_editor.execute.focusEditor();");
    }

    // Both the URL and the title are escaped and double quoted. No URL checks are made here.
    private void insertLink(String url, String title) {
        runScript(String.format("hb_editor.execute.insertLink(\"%s\", \"%s\");", escapeJs(url), escapeJs(title)));
    }

    private void updateLink(String url, String title) {
        runScript(String.format("hb_editor.execute.updateLink(\"%s\", \"%s\");", escapeJs(url), escapeJs(title)));
    }

    private void removeLink() {
        runScript("hb_editor.execute.removeLink();");
    }

    private void insertImage(String json) {
        runScript(String.format("hb_editor.execute.insertImage(%s);", json));
    }

    // Unlike insertAtUser, both arguments are quoted strings and the name gets no @ prefix.
    private void insertFriend(String userName, String userId) {
        LogUtils.printLog(TAG, "insertFriend text=" + userName + "    user_id" + userId);
        runScript(String.format("hb_editor.execute.insertFriend(\"%s\", \"%s\");", escapeJs(userName), escapeJs(userId)));
    }

    // Sets the caption for the image whose id the page reported in callback_imageDesc_tap.
    private void insertImageDesc(String image_id, String text) {
        runScript(String.format("hb_editor.execute.insertImageDesc(\"%s\", \"%s\");", escapeJs(image_id), escapeJs(text)));
    }

    // Asks the page for its content as JSON, parses it into editorContent, and only then runs the
    // callback. Every send, back and save flow depends on that order.
    final void getArticleInfo(final ScriptResultCallback callback) {
        if (this.mWebView != null && this.context != null) {
            final String script = "hb_editor.getArticleInfo();";
            LogUtils.printLog(TAG, "script==" + script);
            this.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Below API 19 the script goes through loadUrl, which returns no value. The
                    // callback then never runs and editorContent keeps its last value.
                    if (Build.VERSION.SDK_INT < 19) {
                        LinkEditActivity.this.mWebView.loadUrl("javascript:" + script);
                    } else {
                        LinkEditActivity.this.mWebView.evaluateJavascript(script, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                LogUtils.printLog(TAG, "onReceiveValue==" + value);
                                // Parsing replaces editorContent each time, so callers always read
                                // the page state from this call.
                                editorContent = JsonUtils.fromJson(value, HtmlLinkContentObj.class);
                                if (callback != null) {
                                    callback.onResult(value);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    // Sends JSON that toJsonLiteral checked beforehand, then refreshes the article UI and the
    // editor height.
    private void setArticleInfo(String info) {
        runScript(String.format("hb_editor.setArticleInfo(%s);", info));
        refreshArticleUi();
        scheduleWebViewHeightUpdate();
    }

    // Replays a draft's stored editor JSON together with the game JSON.
    private void setArticleInfoWithTitle(String info, String games) {
        runScript(String.format("hb_editor.setArticleInfo(%s,%s);", info, games));
        refreshArticleUi();
        scheduleWebViewHeightUpdate();
    }

    //初始化webview
    public void setupWebView(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.printLog(TAG, "onPageFinished  " + url);
                // On the default page, a hashtag from the intent is inserted with focus. Otherwise
                // the placeholder is the button prompt, then the cached notice, then the generic
                // hint.
                if (pageType == PAGE_TYPE_DEFAULT) {
                    String placeHolder;
                    if (btnInfo != null) {
                        placeHolder = btnInfo.getPrompt();
                    } else {
                        placeHolder = null;
                    }
                    if (StringUtils.isEmpty(placeHolder)) {
                        placeHolder = PrefsUtils.getString("write_post_notify", "");
                    }

                    if (!StringUtils.isEmpty(hashtagName)) {
                        focusEditor();
                        insertSubject("#" + hashtagName + "#");
                    } else if (!StringUtils.isEmpty(placeHolder)) {
                        setPlaceholder(placeHolder);
                    } else {
                        setPlaceholder(getString(R.string.post_timeline_hint));
                    }
                } else if (pageType != PAGE_TYPE_ARTICLE && pageType != PAGE_TYPE_ARTICLE_EDIT) {
                    // Other non-article pages use the hashtag or the generic hint. Article pages
                    // get their placeholder from setPlaceholderFromAlert instead.
                    if (!StringUtils.isEmpty(hashtagName)) {
                        focusEditor();
                        insertSubject("#" + hashtagName + "#");
                    } else {
                        setPlaceholder(getString(R.string.post_timeline_hint));
                    }
                }

                // Draft content wins over edit data. A stored title opens the title box before the
                // content is set.
                String content = draft.getContent();
                // The games extra becomes null unless it parses as JSON, so invalid text never
                // reaches the script.
                String gamesJson = toJsonLiteral(games);
                if (!StringUtils.isEmpty(content)) {
                    if (!StringUtils.isEmpty(draft.getTitle())) {
                        showTitleBox();
                    }
                    setArticleInfoWithTitle(content, gamesJson);
                } else if (linkTreeResult != null) {
                    try {
                        if (!StringUtils.isEmpty(linkTreeResult.getResult().getLink().getTitle())) {
                            showTitleBox();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updateArticleInfo(JsonUtils.toJson(linkTreeResult), gamesJson);
                }
                // Default article info is applied after the draft or edit data, and only when it
                // parses as JSON.
                if (!StringUtils.isEmpty(defaultArticleInfo)) {
                    String articleInfoJson = toJsonLiteral(defaultArticleInfo);
                    if (articleInfoJson != null) {
                        setArticleInfo(articleInfoJson);
                    }
                }
                //自动获取焦点
                mWebView.requestFocus();
                // Once loaded, the page takes focus and the keyboard opens in the editor.
                ResourceUtils.showKeyboard(LinkEditActivity.this);
                focusEditor();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.printLog(TAG, "onPageStarted  " + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The SSL prompt appears only when the view's context is an activity that is not
                // finishing. Confirm proceeds with the load and cancel stops it.
                Activity activity = view.getContext() instanceof Activity ? (Activity) view.getContext() : null;
                if (activity != null && !activity.isFinishing()) {
                    DialogUtils.showConfirmDialog(activity, activity.getString(R.string.prompt), activity.getString(R.string.ssl_error_hint), activity.getString(R.string.confirm), activity.getString(R.string.cancel), new DialogCallback() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            handler.proceed();
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            handler.cancel();
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.printLog(TAG, "shouldOverrideUrlLoading  " + url);
                if (url.startsWith("hbeditor")) {
                    WebProtocolObj obj = parseWebProtocol(url);
                    if (obj != null) {
                        if ("callback_selection_style".equals(obj.getProtocol_type())) {
                            // "items" lists the formats active at the selection and "forbiddens"
                            // the ones not allowed there. For example, items ["bold"] highlights
                            // only the bold button.
                            List<String> formatsEnable = JsonUtils.fromJsonList(obj.valueOf("items"), String.class);
                            List<String> formatsDisable = JsonUtils.fromJsonList(obj.valueOf("forbiddens"), String.class);
                            if (!StringUtils.isEmptyList(formatsEnable)) {
                                setFormatButtonState(formatsEnable, "h2", iv_format_heading);
                                setFormatButtonState(formatsEnable, "bold", iv_format_bold);
                                setFormatButtonState(formatsEnable, "blockquote", iv_format_blockquote);
                                setFormatButtonState(formatsEnable, "unorderedList", iv_format_unorderlist);
                                setFormatButtonState(formatsEnable, "orderedList", iv_format_orderlist);
                            }
                            if (!StringUtils.isEmptyList(formatsDisable)) {
                                disableFormatButton(formatsDisable, "h2", iv_format_heading);
                                disableFormatButton(formatsDisable, "bold", iv_format_bold);
                                disableFormatButton(formatsDisable, "blockquote", iv_format_blockquote);
                                disableFormatButton(formatsDisable, "unorderedList", iv_format_unorderlist);
                                disableFormatButton(formatsDisable, "orderedList", iv_format_orderlist);
                            } else {
                                // With no forbidden formats, listeners are put back on buttons
                                // that lost them, since a button whose listener was removed stays
                                // unclickable otherwise.
                                if (!iv_format_heading.hasOnClickListeners()) {
                                    iv_format_heading.setOnClickListener(formatClickListener);
                                }
                                if (!iv_format_bold.hasOnClickListeners()) {
                                    iv_format_bold.setOnClickListener(formatClickListener);
                                }
                                if (!iv_format_blockquote.hasOnClickListeners()) {
                                    iv_format_blockquote.setOnClickListener(formatClickListener);
                                }
                                if (!iv_format_unorderlist.hasOnClickListeners()) {
                                    iv_format_unorderlist.setOnClickListener(formatClickListener);
                                }
                                if (!iv_format_orderlist.hasOnClickListeners()) {
                                    iv_format_orderlist.setOnClickListener(formatClickListener);
                                }
                            }
                        } else if ("callback_link_tap".equals(obj.getProtocol_type())) {
                            // A tap on an existing link opens the dialog filled with its URL and
                            // title, in edit mode.
                            String urltext = obj.valueOf("url");
                            String title = obj.valueOf("title");
                            showLinkEditDialog(urltext, title);
                        } else if ("callback_img_upload".equals(obj.getProtocol_type())) {
                            // The page asks for a retry. A copy of the list is uploaded, because
                            // the callback removes entries from pendingImages while running.
                            uploadImages(new ArrayList<>(pendingImages), false);
                        } else if ("callback_title_focus".equals(obj.getProtocol_type())) {
                            // Emoji and format buttons are hidden while the title field has focus
                            // and shown again when it loses focus.
                            iv_emoji.setVisibility(View.GONE);
                            iv_format.setVisibility(View.GONE);
                        } else if ("callback_title_blur".equals(obj.getProtocol_type())) {
                            iv_emoji.setVisibility(View.VISIBLE);
                            iv_format.setVisibility(View.VISIBLE);
                        } else if ("callback_click_title_faq".equals(obj.getProtocol_type())) {
                            Intent intent = new Intent(context, WebActionActivity.class);
                            intent.putExtra("pageurl", Constants.WRITE_TITLE_FAQ_URL);
                            intent.putExtra("title", "如何写好标题");
                            context.startActivity(intent);
                        } else if ("callback_imageDesc_tap".equals(obj.getProtocol_type())) {
                            String id = obj.valueOf("id");
                            String text = obj.valueOf("text");
                            showImageCaptionDialog(id, text);
                        } else if ("callback_open_friend_list".equals(obj.getProtocol_type())) {
                            // The page's @ and # triggers open the same pickers as the bottom bar
                            // buttons.
                            context.startActivityForResult(AddAtUserActivity.createIntent(context, currentUserId), REQUEST_AT_USER);
                            blurEditor();
                        } else if ("callback_open_subject_list".equals(obj.getProtocol_type())) {
                            context.startActivityForResult(AddHashtagActivity.createIntent(context), REQUEST_HASHTAG);
                            blurEditor();
                        }
                    }
                } else if (url.startsWith("ixrilin")) {
                    // ixrilin URLs are handled only for openBBSTag, which opens the hashtag page.
                    WebProtocolObj obj = UrlUtils.parseProtocol(url);
                    if (obj != null && "openBBSTag".equals(obj.getProtocol_type())) {
                        ResourceUtils.startActivity(context, HashtagDetailActivity.newIntent(context, obj.valueOf("tag")));
                    }
                }
                // Every URL is consumed, so the web view never navigates away from the editor
                // page.
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(0);
        }
    }

    // A forbidden format gets the hint colour and loses its listener. Any other format gets the
    // shared listener back.
    private void disableFormatButton(List<String> formats, String tag, ImageView iv_format) {
        if (iv_format != null) {
            if (formats != null && formats.contains(tag)) {
                iv_format.setColorFilter(context.getResources().getColor(R.color.text_hint_color));
                iv_format.setOnClickListener(null);
            } else {
                iv_format.setOnClickListener(formatClickListener);
            }
        }
    }

    // Active formats get the interactive colour and the others the secondary colour. A later
    // disableFormatButton call can override the colour of forbidden ones.
    private void setFormatButtonState(List<String> formats, String tag, ImageView iv_format) {
        if (iv_format != null) {
            if (formats != null && formats.contains(tag)) {
                iv_format.setColorFilter(context.getResources().getColor(R.color.interactive_color));
            } else {
                iv_format.setColorFilter(context.getResources().getColor(R.color.text_secondary_color));
            }
        }
    }

    // Edit mode applies when the page gave a URL or a title. In edit mode the buttons become
    // "update" and "delete link"; otherwise they are "confirm" and "cancel".
    final void showLinkEditDialog(String defaultUrl, String defaultTitle) {
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_post_link_edit, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        final EditText et_url = (EditText) contentView.findViewById(R.id.et_link_url);
        final EditText et_title = (EditText) contentView.findViewById(R.id.et_link_title);
        final boolean isEdit = !StringUtils.isEmpty(defaultUrl) || !StringUtils.isEmpty(defaultTitle);
        if (!StringUtils.isEmpty(defaultUrl)) {
            et_url.setText(defaultUrl);
            et_url.setSelection(defaultUrl.length());
        }
        if (!StringUtils.isEmpty(defaultTitle)) {
            et_title.setText(defaultTitle);
            et_title.setSelection(defaultTitle.length());
        }
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(this.context);
        builder.setTitle("").setCustomView(contentView).setCancelable(true).setPositiveButton(isEdit ? "更新链接" : "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // In edit mode the link at the selection is updated; otherwise a new link is
                // inserted with the entered URL and title.
                if (isEdit) {
                    LinkEditActivity.this.updateLink(et_url.getText().toString(), et_title.getText().toString());
                } else {
                    LinkEditActivity.this.insertLink(et_url.getText().toString(), et_title.getText().toString());
                }
                dialog.dismiss();
            }
        }).setNegativeButton(isEdit ? "删除链接" : "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isEdit) {
                    LinkEditActivity.this.removeLink();
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // Runs the same way as getArticleInfo but leaves editorContent alone. Below API 19 the
    // callback never runs.
    private void getImageCount(final ScriptResultCallback callback) {
        if (this.mWebView != null && this.context != null) {
            final String script = "hb_editor.getImageCount();";
            LogUtils.printLog(TAG, "script == " + script);
            this.context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT < 19) {
                        LinkEditActivity.this.mWebView.loadUrl("javascript: " + script);
                    } else {
                        LinkEditActivity.this.mWebView.evaluateJavascript(script, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                LogUtils.printLog(TAG, "onReceiveValue==" + value);
                                if (callback != null) {
                                    callback.onResult(value);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    // Blurs the page's editor first, then hides the soft keyboard through the decor view's window
    // token. If that view or token is missing, the keyboard is left as it is.
    private void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        blurEditor();
        View view = activity.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static WebProtocolObj parseWebProtocol(String data) {
        WebProtocolObj webProtocolObj;
        try {
            webProtocolObj = JsonUtils.fromJson(UrlUtils.decode(data, "utf-8").substring("hbeditor://".length()), WebProtocolObj.class);
        } catch (Exception e) {
            LogUtils.error("zzzz", "Parse WebProtocol failed:" + data);
            e.printStackTrace();
            webProtocolObj = null;
        }
        return webProtocolObj;
    }
}
