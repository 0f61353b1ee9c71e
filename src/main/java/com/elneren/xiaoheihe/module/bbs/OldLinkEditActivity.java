/*
 * Hosts a post editor whose rich-text area is a WebView page loaded from bundled assets. Java
 * drives the page by running `hb_editor` script calls and hears back from it by intercepting
 * `hbeditor` URLs in `shouldOverrideUrlLoading`. The static factories set a page type, and
 * `installViews` uses it to choose the title bar text, which fields are taken from a draft or an
 * edit result, and whether the article preview and original/reprint section appear.
 * `getArticleInfo` reads the page into the shared `htmlContent` snapshot, which validation,
 * publishing, the preview title and draft saving in `onStop`/`onBackPressed` all read. Picked
 * images are rotated and measured off the main thread, inserted into the page as placeholders
 * keyed by a UUID, then uploaded, and each success or failure is reported back by that id.
 * Publishing either creates or modifies a link; an "auth" reply shows a captcha dialog, and
 * confirming it calls `publishPost` again with the captcha value and cookie.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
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
import com.elneren.xiaoheihe.constant.UrlConstants;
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
import com.elneren.xiaoheihe.network.ApiService;
import com.elneren.xiaoheihe.network.NetworkConfig;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.permission.GrantedCallback;
import com.elneren.xiaoheihe.permission.PermissionHelper;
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
import com.elneren.xiaoheihe.view.ConsecutiveWebView;
import com.elneren.xiaoheihe.view.DialogCallback;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.DialogCallback;
import com.elneren.xiaoheihe.view.CustomDialog.DialogBuilder;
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
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 基于 WebView 编辑器的发帖页面
 */
@com.sankuai.waimai.router.annotation.RouterUri(path = "/bbs/post_old_a")
public class OldLinkEditActivity extends BaseActivity implements View.OnClickListener, LinkEditorMenuPresenter.KeyboardListener, ExpressionPage.ExpressionClickListener, ExpressionPage.ExpressionDeleteListener {
    /**
     * 通过 Draft
     */
    public static final String EXTRA_DRAFT_INFO = "draft_info";
    /**
     * 创建类型
     */
    public static final String EXTRA_PAGE_TYPE = "page_type";
    /**
     * Read for the default, eleven/twelve/fourteen and timeline page types. When non-empty,
     * `installViews` wraps it in a `BBSTopicObj` holding only the id, and `loadTopicIndex` later
     * fills in its name and icon from the topic index.
     */
    public static final String EXTRA_TOPIC_ID = "topicid";
    public static final String EXTRA_LINK_TAG = "link_tag";
    public static final String EXTRA_LINK_ID = "link_id";
    /**
     * Values passed under `EXTRA_PAGE_TYPE` and switched on in `installViews`. ELEVEN, TWELVE and
     * FOURTEEN show the article preview section and send `post_type` "3". TEN and TWELVE edit
     * through `modifyLink` and skip local draft saving.
     */
    private static final int PAGE_TYPE_TIMELINE = 9;
    private static final int PAGE_TYPE_TEN = 10;
    private static final int PAGE_TYPE_ELEVEN = 11;
    private static final int PAGE_TYPE_TWELVE = 12;
    private static final int PAGE_TYPE_THIRTEEN = 13;
    private static final int PAGE_TYPE_FOURTEEN = 14;
    // ================================================ request code
    private static final int REQUEST_MEDIA = 0;
    private static final int REQUEST_CODE_ONE = 1;
    private static final int REQUEST_GAME = 2;
    /**
     * 通过 话题
     */
    public static final String EXTRA_TOPIC_INFO = "topicinfo";
    private static final int REQUEST_TOPICS = 5;
    /**
     * 编辑已有帖子
     */
    public static final String EXTRA_EDIT = "edit";
    private static final int REQUEST_VOTE = 6;
    private static final int REQUEST_TAGS = 7;
    private static final int REQUEST_PREVIEW_CROP = 8;
    /**
     * Used as the crop request code even though the name says camera: `REQUEST_PREVIEW_CROP` hands
     * the picked file to the cropper under this code, and its result carries the cropped cover
     * image.
     */
    private static final int REQUEST_CAMERA = 9;
    /**
     * 话题标签（主题标签
     */
    public static final String EXTRA_HASHTAG = "hashtag";
    private static final int REQUEST_HASHTAG = 10;
    private static final int REQUEST_AT_USER = 11;
    /**
     * Suffix for the crop output file. `createCameraImageUri` puts the current time in
     * milliseconds in front of it, so each crop writes to a fresh file in the temp directory.
     */
    private static final String ARTICLE_IMAGE_NAME = "articleimg.jpg";
    /**
     * 专用 log
     */
    private static final String LOG_TAG = "editLinkLog";
    public static final int DEFAULT_LIMIT = 1000;
    /**
     * 匹配游戏 id
     */
    public static Pattern gameIdPattern = Pattern.compile("data-gameid=\"([0-9]+)\"");
    public static final String EXTRA_TITLE = "title";
    /**
     * 按键名称
     */
    public static final String EXTRA_BTN = "btn";
    public static final String EXTRA_POST_INFO = "post_info";
    public static final String EXTRA_PARAMS = "extra_params";
    public static final String EXTRA_IMG_PATH = "imgpath";
    /**
     * 转载授权声明
     */
    String articleAuth;
    /**
     * 文章投票信息
     */
    BBSLinkVoteObj voteInfo;
    /**
     * One dialog shared by the first publish attempt and any captcha retry. A new one is shown
     * only when none is showing, and it is dismissed on a reply, on a captcha cancel and on error.
     */
    private ProgressDialog progressDialog;
    /**
     * 七牛文件上传
     */
    private UploadManager uploadManager;
    /**
     * Set only when a user is logged in; passed to the at-user picker.
     */
    private String userId;

    /**
     * True for the default, eleven through fourteen page types. While false, `updateEditBar` hides
     * the tag bar whenever the keyboard is up.
     */
    private boolean topicLocked = false;
    /**
     * Set when the screen opens from a draft or from edit data. `saveDraftIfNeeded` writes to
     * `LinkDraftManager` only when this is true, and the flag is passed through to every `save`
     * call.
     */
    private boolean hasLocalDraft = false;

    @BindView(R.id.webView)
    ConsecutiveWebView mWebView;
    @BindView(R.id.sv_container)
    ConsecutiveScrollerLayout sv_container;
    @BindView(R.id.vg_alert)
    VerBanner vg_alert;
    @BindView(R.id.ll_topic)
    LinearLayout ll_topic;
    @BindView(R.id.vg_tag)
    ViewGroup vg_tag;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    // ============ bottom bar
    @BindView(R.id.vg_edit_bar)
    View vg_edit_bar;
    @BindView(R.id.iv_at)
    ImageView iv_at;
    @BindView(R.id.iv_element)
    ImageView iv_element;
    @BindView(R.id.iv_element_url)
    ImageView iv_element_url;
    @BindView(R.id.iv_element_game)
    ImageView iv_element_game;
    @BindView(R.id.iv_element_vote)
    ImageView iv_element_vote;
    @BindView(R.id.iv_hashtag)
    ImageView iv_hashtag;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.iv_emoji)
    ImageView iv_emoji;
    @BindView(R.id.iv_format)
    ImageView iv_format;
    @BindView(R.id.iv_undo)
    ImageView iv_undo;
    @BindView(R.id.iv_redo)
    ImageView iv_redo;

    @BindView(R.id.vg_topic_group)
    ViewGroup vg_topic_group;
    @BindView(R.id.iv_btmbar_expand)
    ImageView iv_btmbar_expand;

    @BindView(R.id.fl_expression)
    FrameLayout fl_expression;

    /**
     * Kept in step with the soft keyboard by `onKeyboardChanged`. `updateEditBar`,
     * `toggleBottomBar` and `refreshPreviewTitle` read it; the last one skips its script call
     * while the keyboard is up.
     */
    private boolean keyboardShown;
    /**
     * Tracks the emoji panel. It is cleared whenever the keyboard appears, because
     * `onKeyboardChanged` collapses the panel at the same time.
     */
    private boolean expressionShown;
    @BindView(R.id.vg_menu_element)
    ViewGroup vg_menu_element;
    @BindView(R.id.vg_menu_format)
    ViewGroup vg_menu_format;
    /**
     * 格式设置按钮
     */
    @BindView(R.id.iv_format_heading)
    ImageView iv_format_heading;
    @BindView(R.id.iv_format_bold)
    ImageView iv_format_bold;
    @BindView(R.id.iv_format_blockquote)
    ImageView iv_format_blockquote;
    @BindView(R.id.iv_format_unorderlist)
    ImageView iv_format_unorderlist;
    @BindView(R.id.iv_format_orderlist)
    ImageView iv_format_orderlist;
    /**
     * Created lazily on the first emoji-panel open and reused after that.
     */
    private ExpressionPanelFragment expressionFragment;


    /**
     * Read once in `installViews`, with 0 (`PAGE_TYPE_DEFAULT`) when the extra is absent.
     */
    int pageType;

    /**
     * Written as a side effect of `createCameraImageUri`. The `REQUEST_CAMERA` result reads this
     * file, so the crop must be started through that method.
     */
    private File tempImageFile;

    // ============ article edit
    @BindView(R.id.vg_article_preview)
    View vg_article_preview;
    @BindView(R.id.vg_preview_title_placeholder)
    View vg_preview_title_placeholder;
    @BindView(R.id.tv_preview_title)
    TextView tv_preview_title;
    @BindView(R.id.iv_preview_img)
    ImageView iv_preview_img;
    @BindView(R.id.tv_change_preview_img)
    TextView tv_change_preview_img;
    @BindView(R.id.vg_original_article)
    View vg_original_article;
    @BindView(R.id.vg_reprinted_article)
    View vg_reprinted_article;
    @BindView(R.id.iv_reprinted_article)
    ImageView iv_reprinted_article;
    @BindView(R.id.iv_original_article)
    ImageView iv_original_article;
    @BindView(R.id.vg_reprint_tips)
    View vg_reprint_tips;
    @BindView(R.id.tv_reprint_tips)
    TextView tv_reprint_tips;
    @BindView(R.id.et_reference)
    TextView et_reference;
    @BindView(R.id.vg_reference)
    View vg_reference;
    /**
     * "1" for original and "0" for reprinted, set by the two preview toggles. null means nothing
     * is chosen; tapping the chosen option again clears it. It is sent as `original` and decides
     * which declaration field applies.
     */
    private String articleType;
    @BindView(R.id.vg_auth)
    View vg_auth;
    @BindView(R.id.tv_auth)
    TextView tv_auth;
    @BindView(R.id.vg_preview_bottom_bar)
    View vg_preview_bottom_bar;
    @BindView(R.id.vg_preview_bottom_bar_placeholder)
    View vg_preview_bottom_bar_placeholder;
    /**
     * Cover image for article pages. A local crop sets `path`, and the upload later sets `url`;
     * edit data sets only `url`. `updatePreviewImage` prefers the path, and `publishPost` sends
     * the url as `thumb` only once it is non-null.
     */
    private LinkImageObj articleImage;
    /**
     * Author name taken from an edited link. `buildReprintTips` uses it ahead of the current
     * user's name.
     */
    private String reprintUsername;
    /**
     * "1" or "2" for original articles, sent as `declaration`. `updateReprintTipsView` maps it to
     * one of two tip strings.
     */
    String reprintTips;

    /**
     * Topic id from the intent. It takes precedence over `topicInfo` when `installViews` seeds
     * `checkedTopics`.
     */
    private String topicId;
    private BBSTopicObj topicInfo;
    private String hashtagName;
    private String editId;
    private String appId;
    long lastDraftTime = 0L;
    /**
     * Images whose upload came back with an empty url. The editor's `callback_img_upload` event
     * re-uploads a copy of this list, and an entry is removed once it succeeds.
     */
    private List<LinkImageObj> uploadedImages = new ArrayList<LinkImageObj>();
    /**
     * Replaced only when the topic index returns a non-empty list. It is used to fill in names and
     * icons for topics that were selected by id alone.
     */
    private ArrayList<BBSTopicCategoryObj> topicCategories = new ArrayList<BBSTopicCategoryObj>();
    /**
     * Passed unquoted as the second argument of the editor's article-info calls in
     * `onPageFinished`, so it must already be a valid script value or null.
     */
    private String gamesJson;
    /**
     * 选中的话题
     */
    ArrayList<BBSTopicObj> checkedTopics = new ArrayList<>();
    /**
     * Always non-null after `installViews`. A fresh draft is keyed by the current time in
     * milliseconds with type "html"; otherwise it is the draft passed in the intent.
     */
    private LinkDraftObj draft;
    /**
     * Set only from edit data. Its `version` is sent as `link_version` when the page type is TEN
     * or TWELVE.
     */
    LinkInfoObj linkInfo;
    private String linkId;
    /**
     * Defaults to "1". The timeline factory passes "21", and that value suppresses the title box
     * and the topic index load.
     */
    private String linkTag = "1";
    /**
     * Button info from the intent. When present it hides the topic group, supplies the title bar
     * text, and its prompt becomes the editor placeholder on the default page.
     */
    private KeyDescObj btn;
    /**
     * Applied in `onPageFinished` after any draft or edit content, so it is the last content
     * pushed into the editor.
     */
    private String defaultArticleInfo;
    /**
     * Copy of the tips currently shown in the banner; an empty reply hides the banner but leaves
     * this list as it was.
     */
    List<TopicPostTipObj> topicPostTips = new ArrayList<>();
    /**
     * Merged into the publish parameters after most keys, so its entries override same-named ones.
     * On success it is also passed on through `ResourceUtils.sendExtraParams`.
     */
    private Map<String, String> extraParams;

    /**
     * 话题编辑
     */
    public static Intent createTopicIntent(Context context, BBSTopicObj topicInfo) {
        // Opens the default page type with topic locking, link tag "1" and the full topic object,
        // so the topic shows its name before the index loads.
        Intent intent = new Intent(context, OldLinkEditActivity.class);
        intent.putExtra(EXTRA_LINK_TAG, "1");
        intent.putExtra(EXTRA_TOPIC_INFO, topicInfo);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_DEFAULT);
        return intent;
    }

    /**
     * Same as `createTopicIntent` but with only a topic id. `installViews` turns the id into a
     * bare topic, and `loadTopicIndex` fills in its name and icon later.
     */
    public static Intent createTopicIdIntent(Context context, String topicId) {
        Intent intent = new Intent(context, OldLinkEditActivity.class);
        intent.putExtra(EXTRA_LINK_TAG, "1");
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_DEFAULT);
        return intent;
    }

    /**
     * Edit entry for page type TEN. No link tag extra is set, so the tag comes from the edited
     * link in `loadEditData`. This type is not topic-locked and publishes through `modifyLink`.
     */
    public static Intent createEditIntentForPageTen(Context context, Result<BBSLinkTreeObj> editData, String gamesJson) {
        Intent intent = new Intent(context, OldLinkEditActivity.class);
        intent.putExtra(EXTRA_EDIT, editData);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_TEN);
        intent.putExtra(EXTRA_GAMES, gamesJson);
        return intent;
    }

    /**
     * Edit entry for page type TWELVE. It shows the article preview, publishes through
     * `modifyLink` with `link_version`, and never saves local drafts.
     */
    public static Intent createEditIntentForPageTwelve(Context context, Result<BBSLinkTreeObj> editData, String gamesJson) {
        Intent intent = new Intent(context, OldLinkEditActivity.class);
        intent.putExtra(EXTRA_EDIT, editData);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_TWELVE);
        intent.putExtra(EXTRA_GAMES, gamesJson);
        return intent;
    }

    /**
     * Edit entry for page type THIRTEEN. It loads the edit data but reads no topic id, topic info,
     * button or extra params from the intent.
     */
    public static Intent createEditIntentForPageThirteen(Context context, Result<BBSLinkTreeObj> editData, String gamesJson) {
        Intent intent = new Intent(context, OldLinkEditActivity.class);
        intent.putExtra(EXTRA_EDIT, editData);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_THIRTEEN);
        intent.putExtra(EXTRA_GAMES, gamesJson);
        return intent;
    }

    /**
     * Edit entry for page type FOURTEEN. It shows the article preview but publishes through
     * `postLink`, with the link id and `edit` "1" added from the edit data.
     */
    public static Intent createEditIntentForPageFourteen(Context context, Result<BBSLinkTreeObj> editData, String gamesJson) {
        Intent intent = new Intent(context, OldLinkEditActivity.class);
        intent.putExtra(EXTRA_EDIT, editData);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_FOURTEEN);
        intent.putExtra(EXTRA_GAMES, gamesJson);
        return intent;
    }

    /**
     * Default page opened from a topic button. The button's text becomes the title, its prompt
     * becomes the placeholder, and the topic group is hidden because a button is present.
     */
    public static Intent createTopicButtonIntent(Context context, String topicId, KeyDescObj buttonInfo, HashMap<String, String> extraParams) {
        Intent intent = new Intent(context, OldLinkEditActivity.class);
        intent.putExtra(EXTRA_LINK_TAG, "1");
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_BTN, buttonInfo);
        intent.putExtra(EXTRA_PARAMS, extraParams);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_DEFAULT);
        return intent;
    }

    /**
     * 从草稿继续编辑
     */
    public static Intent createDraftIntent(Context context, LinkDraftObj draft, String gamesJson) {
        // Resumes a saved draft on the default page. `installViews` then restores votes, topics
        // and article fields from it and keeps a deep copy for change detection on back.
        Intent intent = new Intent(context, OldLinkEditActivity.class);
        intent.putExtra(EXTRA_LINK_TAG, "1");
        intent.putExtra(EXTRA_DRAFT_INFO, draft);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_DEFAULT);
        intent.putExtra(EXTRA_GAMES, gamesJson);
        return intent;
    }

    /**
     * Resumes a draft on page type ELEVEN, the article form with the preview section and post
     * tips.
     */
    public static Intent createDraftIntentForPageEleven(Context context, LinkDraftObj draft, String gamesJson) {
        Intent intent = new Intent(context, OldLinkEditActivity.class);
        intent.putExtra(EXTRA_LINK_TAG, "1");
        intent.putExtra(EXTRA_DRAFT_INFO, draft);
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_ELEVEN);
        intent.putExtra(EXTRA_GAMES, gamesJson);
        return intent;
    }

    /**
     * Timeline entry with link tag "21" and a fixed topic id. The title box, topic group and topic
     * index load are all skipped for this tag.
     */
    public static Intent createTimelineDraftIntent(Context context, LinkDraftObj draft, String gamesJson) {
        Intent intent = new Intent(context, OldLinkEditActivity.class);
        intent.putExtra(EXTRA_LINK_TAG, "21");
        intent.putExtra(EXTRA_TOPIC_ID, "58144");
        intent.putExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_TIMELINE);
        intent.putExtra(EXTRA_DRAFT_INFO, draft);
        intent.putExtra(EXTRA_GAMES, gamesJson);
        return intent;
    }


    /**
     * Seeds editor state from the edit result in the intent and returns quietly when there is
     * none. It marks the screen as having a local draft, copies topics, tags, vote presence,
     * author, thumbnail, article type, source and declaration, and keeps the result so
     * `onPageFinished` can push it into the page when no draft content exists.
     */
    private void loadEditData() {
        Result<BBSLinkTreeObj> editData = (Result<BBSLinkTreeObj>) getIntent().getSerializableExtra(EXTRA_EDIT);
        if (editData == null) {
            return;
        }
        // Kept for `onPageFinished`, which sends it as JSON to `updateArticleInfo` only when the
        // draft has no cached content.
        this.editResult = editData;
        hasLocalDraft = true;

        // The edit result is expected to carry a link; the lines below read its fields without a
        // null check.
        linkInfo = editData.getResult().getLink();
        linkId = linkInfo.getLinkid();
        linkTag = linkInfo.getLink_tag();

        // Topics from the edited link come first in `checkedTopics`. `installViews` may then
        // append a topic built from the intent's topic id.
        checkedTopics.addAll(linkInfo.getTopics());

        if (!StringUtils.isEmptyList(linkInfo.getTags())) {
            if (tagList == null) {
                tagList = new ArrayList<>();
            }
            for (String t : linkInfo.getTags()) {
                KeyDescObj tag = new KeyDescObj();
                tag.setDesc(t);
                tagList.add(tag);
            }
        }

        // Only the presence of a vote is recorded here: a new empty vote object turns on the vote
        // icon tint.
        if (linkInfo.getVote_info() != null) {
            voteInfo = new BBSLinkVoteObj();
            updateVoteIcon();
        }

        if (linkInfo.getUser() != null && !StringUtils.isEmpty(linkInfo.getUser().getUsername())) {
            reprintUsername = linkInfo.getUser().getUsername();
        }

        // Only the url is set, so `updatePreviewImage` loads it from the network rather than
        // decoding a local file.
        if (!StringUtils.isEmpty(linkInfo.getThumb())) {
            articleImage = new LinkImageObj();
            articleImage.setUrl(linkInfo.getThumb());
        }

        // Any value other than "1" maps to "0", so a non-empty non-"1" original flag counts as
        // reprinted.
        if (!StringUtils.isEmpty(linkInfo.getOriginal())) {
            articleType = "1".equals(linkInfo.getOriginal()) ? "1" : "0";
        }


        // When present, `original_info` overrides the plain `original` field read just above.
        if (linkInfo.getOriginal_info() != null) {
            articleType = "1".equals(linkInfo.getOriginal_info().getOriginal().toString()) ? "1" : "0";
        }
        if (!StringUtils.isEmpty(linkInfo.getSource())) {
            et_reference.setText(linkInfo.getSource());
        }

        // The declaration goes to one of two fields depending on the article type. For example,
        // type "1" with declaration "2" sets `reprintTips` to "2" and leaves `articleAuth` alone.
        // Values other than "1" and "2" are ignored.
        String declaration = linkInfo.getDeclaration();
        if (!StringUtils.isEmpty(declaration)) {
            if ("1".equals(articleType)) {
                if ("1".equals(declaration) || "2".equals(declaration)) {
                    reprintTips = "1".equals(declaration) ? "1" : "2";
                }
            } else {
                if ("1".equals(declaration) || "2".equals(declaration)) {
                    articleAuth = "1".equals(declaration) ? "1" : "2";
                }
            }
        }

    }

    /**
     * Binds views, reads the intent by page type, configures and loads the editor page, restores
     * any draft, seeds topics, and starts the topic index, post limits and post tips requests. The
     * order matters: the WebView client is set before `loadUrl` so `onPageFinished` sees the final
     * draft and edit state.
     */
    @Override
    public void installViews() {
        setContentView(R.layout.old_activity_link_edit);

        unbinder = ButterKnife.bind(this);

        // Lets the first bottom-bar toggle while the keyboard is up focus the editor; any click
        // handled in `onClick` clears it.
        focusFromUser = true;
        // Placeholder "add" entry. `refreshTopicViews` later clears every child of the topic row
        // and rebuilds it.
        addTopicAddButton();
        if (UserUtils.isLoggedIn()) {
            userId = UserUtils.getUser().getAccount_detail().getUserid();
        }

        pageType = getIntent().getIntExtra(EXTRA_PAGE_TYPE, PAGE_TYPE_DEFAULT);
        // The client must be in place before the page loads, because it restores content in
        // `onPageFinished` and handles every editor callback URL.
        configureWebView(mWebView);
        // Label for the draft link; with three saved drafts it reads "草稿(3)".
        final String draftText = LinkDraftManager.getCount() == 0 ?
                "草稿"
                :
                "草稿" + "(" + LinkDraftManager.getCount() + ")";
        // The two trailing spaces separate the draft link from the action text appended in the
        // switch. The span is set now, so it covers only the label and spaces, and an exclusive
        // span does not grow over the later append.
        final SpannableStringBuilder sp = new SpannableStringBuilder(draftText + "  ");
        sp.setSpan(new ColorClickableSpan(hostActivity.getResources().getColor(R.color.btn_text_primary_color)) {
            @Override
            public void onClick(View widget) {
                hostActivity.startActivity(DraftListActivity.createIntent(hostActivity));
            }
        }, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Each case appends its own action word after the draft link, and all cases except default
        // install `LinkMovementMethod` so the clickable span receives taps.
        mTitleBar.getAppbarActionTextView().setVisibility(View.VISIBLE);
        switch (pageType) {
            case PAGE_TYPE_DEFAULT:
                topicLocked = true;
                linkTag = getIntent().getStringExtra(EXTRA_LINK_TAG);
                topicId = getIntent().getStringExtra(EXTRA_TOPIC_ID);
                hashtagName = getIntent().getStringExtra(EXTRA_HASHTAG);
                topicInfo = (BBSTopicObj) getIntent().getSerializableExtra(EXTRA_TOPIC_INFO);
                btn = (KeyDescObj) getIntent().getSerializableExtra(EXTRA_BTN);
                extraParams = (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_PARAMS);
                mTitleBar.setTitle(btn != null ? btn.getText() : getString(R.string.links));

                sp.append(getString(R.string.send));
                mTitleBar.getAppbarActionTextView().setText(sp);
                mTitleBar.getAppbarActionTextView().setMovementMethod(LinkMovementMethod.getInstance());

                vg_topic_group.setVisibility(btn == null ? View.VISIBLE : View.GONE);
                break;
            case PAGE_TYPE_ELEVEN:
            case PAGE_TYPE_TWELVE:
            case PAGE_TYPE_FOURTEEN:
                topicLocked = true;
                // Edit data is loaded first, so a link tag from the edited link wins. The intent's
                // tag is used only when that leaves `linkTag` empty.
                loadEditData();
                if (StringUtils.isEmpty(linkTag))
                    linkTag = getIntent().getStringExtra(EXTRA_LINK_TAG);
                topicId = getIntent().getStringExtra(EXTRA_TOPIC_ID);
                topicInfo = (BBSTopicObj) getIntent().getSerializableExtra(EXTRA_TOPIC_INFO);
                btn = (KeyDescObj) getIntent().getSerializableExtra(EXTRA_BTN);
                extraParams = (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_PARAMS);

                mTitleBar.setTitle(getString(R.string.contribute_text));
                sp.append(getString(R.string.send));
                mTitleBar.getAppbarActionTextView().setText(sp);
                mTitleBar.getAppbarActionTextView().setMovementMethod(LinkMovementMethod.getInstance());

                vg_topic_group.setVisibility(btn == null ? View.VISIBLE : View.GONE);
                break;
            // Topic-locked like the article pages, but it reads no topic id, topic info, button or
            // extra params from the intent, so topics come only from the edit data.
            case PAGE_TYPE_THIRTEEN:
                topicLocked = true;
                loadEditData();

                mTitleBar.setTitle(getString(R.string.links));
                sp.append(getString(R.string.send));
                mTitleBar.getAppbarActionTextView().setText(sp);
                mTitleBar.getAppbarActionTextView().setMovementMethod(LinkMovementMethod.getInstance());

                vg_topic_group.setVisibility(View.VISIBLE);
                break;
            // Not topic-locked, so the tag bar hides while the keyboard is up.
            case PAGE_TYPE_TEN:
                loadEditData();
                mTitleBar.setTitle("编辑帖子");
                sp.append(getString(R.string.send));
                mTitleBar.getAppbarActionTextView().setText(sp);
                mTitleBar.getAppbarActionTextView().setMovementMethod(LinkMovementMethod.getInstance());

                vg_topic_group.setVisibility(View.VISIBLE);
                break;
            // Not topic-locked, and the topic group is hidden. The link tag and topic id come from
            // the timeline factory.
            case PAGE_TYPE_TIMELINE:
                linkTag = getIntent().getStringExtra(EXTRA_LINK_TAG);
                topicId = getIntent().getStringExtra(EXTRA_TOPIC_ID);
                hashtagName = getIntent().getStringExtra(EXTRA_HASHTAG);
                mTitleBar.setTitle(getString(R.string.bbs_timeline));
                sp.append(getString(R.string.post));
                mTitleBar.getAppbarActionTextView().setText(sp);
                mTitleBar.getAppbarActionTextView().setMovementMethod(LinkMovementMethod.getInstance());

                vg_topic_group.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        //编辑器加载数据
        if (NetworkConfig.DEBUG_MODE) {
            // A debug build loads a separate editor page; both pages must expose the same
            // `hb_editor` functions.
            mWebView.loadUrl("file:///android_asset/WebEditor/editor_debug.html");

        } else {
            mWebView.loadUrl("file:///android_asset/WebEditor/ixrilin_android.html");
        }

        // Called again in `onPageFinished`; this early call runs before the page has finished
        // loading.
        if (!TextUtils.equals("21", linkTag)) {
            showTitleBox();
        }


        // The tag bar starts visible; `updateEditBar` later decides visibility based on
        // `topicLocked` and the keyboard.
        vg_tag.setVisibility(View.VISIBLE);
        OldLinkEditHashtagClickListener tagListener = new OldLinkEditHashtagClickListener(this);
        vg_tag.setOnClickListener(tagListener);

        mTitleBar.getAppbarNavButtonView().setOnClickListener(new BackClickListener(this));
        // The draft is read after the switch, so a draft's vote replaces a vote set from edit
        // data.
        draft = (LinkDraftObj) getIntent().getSerializableExtra(EXTRA_DRAFT_INFO);
        gamesJson = getIntent().getStringExtra(EXTRA_GAMES);
        // Drafts get a fresh key of the current time in milliseconds; with no draft,
        // `hasLocalDraft` stays as the edit data left it.
        if (draft == null) {
            draft = new LinkDraftObj("" + System.currentTimeMillis(), "html");
        } else {
            hasLocalDraft = true;
            if (draft.getVoteInfo() != null) {
                voteInfo = draft.getVoteInfo();
                updateVoteIcon();
            }

            // For draft-capable default and article pages, the topic group visibility follows the
            // button saved in the draft rather than the intent's button.
            if (pageType == PAGE_TYPE_DEFAULT || pageType == PAGE_TYPE_ELEVEN || pageType == PAGE_TYPE_TWELVE || pageType == PAGE_TYPE_FOURTEEN) {
                vg_topic_group.setVisibility(draft.getBtn() == null ? View.VISIBLE : View.GONE);
            }

            if (!StringUtils.isEmptyList(draft.getCheckedTopics())) {
                checkedTopics.addAll(draft.getCheckedTopics());
            }

            // Baseline for `onBackPressed`: if the edited draft no longer equals this copy, the
            // user is asked whether to save. It exists only when the screen opened from a draft.
            originalDraft = draft.deepCopyByJson();
            articleType = draft.getArticle_type();
            articleImage = draft.getArticle_img();
            reprintTips = draft.getArticle_reprint_tips();
            String articleReference = draft.getArticle_reference();
            articleAuth = draft.getArticle_auth();
            if (!StringUtils.isEmpty(articleReference)) {
                et_reference.setText(articleReference);
            }
        }
        // null unless edit data was loaded; saved drafts carry it so a resumed edit can still
        // target the same link.
        draft.setLink_id(linkId);

        // Only page types ELEVEN, TWELVE and FOURTEEN show the cover, title and original/reprint
        // preview.
        vg_article_preview.setVisibility(pageType == PAGE_TYPE_ELEVEN || pageType == PAGE_TYPE_TWELVE || pageType == PAGE_TYPE_FOURTEEN ? View.VISIBLE : View.GONE);

        // A topic id takes precedence over a topic object; only one of them is added.
        if (!StringUtils.isEmpty(topicId)) {
            BBSTopicObj topicObj = new BBSTopicObj();
            topicObj.setTopic_id(topicId);
            checkedTopics.add(topicObj);

        } else if (topicInfo != null) {
            checkedTopics.add(topicInfo);
        }

        defaultArticleInfo = getIntent().getStringExtra(EXTRA_DEFAULT_ARTICLE_INFO);

        // The topic index also supplies cached placeholder text and the post alert, none of which
        // the "21" tag uses.
        if (!TextUtils.equals("21", linkTag)) {
            loadTopicIndex(null);
        }


        // The presenter watches the root layout and reports keyboard changes through
        // `onKeyboardChanged`.
        bbsPresenter = new LinkEditorMenuPresenter(rlRoot);
        bbsPresenter.setListener(this);


        // Limits are per user, so they are fetched only when logged in; `pickImages` falls back to
        // 100 images when they are absent.
        if (UserUtils.isLoggedIn()) {
            loadPostLimits();
        }

        // `loadPostTips` returns early for every page type except default and ELEVEN.
        loadPostTips();
    }

    /**
     * Latest limits reply. It may be null before the request returns or when the reply has no
     * result.
     */
    private UserPostLimitsObj userPostLimits;

    /**
     * Asks the server whether the user may post in the selected topics. The send action is
     * disabled or enabled to match, with the server's message shown as a toast when posting is
     * refused. It runs again after the topic selection changes.
     */
    private void loadPostLimits() {
        Map<String, String> params = new HashMap<>(16);
        String topicIdJson = joinTopicIds();
        // With no topics selected, `joinTopicIds` returns null and the parameter is left out.
        if (!StringUtils.isEmpty(topicIdJson)) {
            params.put("topic_ids", topicIdJson);
        }
        addDisposable(ApiClient.getApi().getPostLimits(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<UserPostLimitsObj>>() {
                    @Override
                    public void onNext(Result<UserPostLimitsObj> result) {
                        // Replies that arrive after the activity is no longer active are dropped
                        // before touching views.
                        if (!isActive()) return;

                        super.onNext(result);

                        userPostLimits = result.getResult();
                        if (userPostLimits == null) return;

                        // Only the send action changes state; every other control stays usable.
                        if (!userPostLimits.isCan_post_link()) {
                            mTitleBar.getAppbarActionTextView().setEnabled(false);
                            if (!StringUtils.isEmpty(userPostLimits.getMsg_post_link())) {
                                ToastUtils.show(userPostLimits.getMsg_post_link());
                            }
                        } else {
                            mTitleBar.getAppbarActionTextView().setEnabled(true);
                        }
                    }
                }));
    }

    /**
     * Loads topic-specific posting tips into the banner. It runs only for the default and ELEVEN
     * page types, and again after topics or hashtags change.
     */
    private void loadPostTips() {
        if (pageType != PAGE_TYPE_ELEVEN && pageType != PAGE_TYPE_DEFAULT) {
            return;
        }
        String topicIds = joinTopicIds();
        ApiService apiService = ApiClient.getApi();
        // Subject ids come from the last editor snapshot. Before the first `getArticleInfo` they
        // are empty.
        String subjectIds = htmlContent == null ? "" : htmlContent.getSubject_ids();
        // For ELEVEN the third argument is "3"; for the default page it is "".
        addDisposable(apiService.getPostTips(topicIds, subjectIds,
                pageType == PAGE_TYPE_ELEVEN || pageType == PAGE_TYPE_TWELVE || pageType == PAGE_TYPE_FOURTEEN ? "3" : "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<TopicPostTipsResult>>() {
                    @Override
                    public void onNext(Result<TopicPostTipsResult> result) {
                        if (!isActive()) return;

                        if (result != null && result.getResult() != null) {
                            showPostTips(result.getResult().getPost_tips());
                        }
                    }
                }));
    }

    /**
     * Rebuilds the banner from scratch each time. An empty or null list hides the banner and
     * leaves `topicPostTips` unchanged.
     */
    private void showPostTips(List<TopicPostTipObj> tips) {
        if (!StringUtils.isEmptyList(tips)) {
            topicPostTips.clear();
            topicPostTips.addAll(tips);
            vg_alert.setVisibility(View.VISIBLE);
            vg_alert.setFlipInterval(8000);
            vg_alert.removeAllViews();
            for (int i = 0; i < tips.size(); i++) {
                View view = layoutInflater.inflate(R.layout.item_post_tip, vg_alert, false);
                bindPostTipView(view, tips.get(i));
                vg_alert.addView(view);
            }
            // Flipping runs only with two or more tips, one every 8000 ms; a single tip stays
            // still.
            if (tips.size() > 1) {
                vg_alert.startFlipping();
            } else {
                vg_alert.stopFlipping();
            }
        } else {
            vg_alert.setVisibility(View.GONE);
        }
    }

    /**
     * Three cases: a tip with items shows a question icon that opens a bubble; a tip with a
     * protocol shows an arrow that opens the protocol; otherwise the arrow is hidden and the row
     * is not clickable.
     */
    private void bindPostTipView(View view, TopicPostTipObj tip) {
        if (view != null && tip != null) {
            TextView tvAlert = (TextView) view.findViewById(R.id.tv_alert);
            ImageView ivArrow = (ImageView) view.findViewById(R.id.iv_alert_arrow);
            if (!StringUtils.isEmptyList(tip.getItems())) {
                tvAlert.setText(tip.getText());
                ivArrow.setVisibility(View.VISIBLE);
                ivArrow.setImageDrawable(getDrawable(R.drawable.ic_0icon_action_question_16_text_primary_color));
                view.setOnClickListener(new ShowBubbleClickListener(this, ivArrow, tip));
            } else {
                tvAlert.setText(tip.getText());
                if (!StringUtils.isEmpty(tip.getProtocol())) {
                    ivArrow.setImageDrawable(getDrawable(R.drawable.ic_0icon_arrow_14));
                    ivArrow.setVisibility(View.VISIBLE);
                    view.setOnClickListener(new ProtocolClickListener(this, tip));
                } else {
                    ivArrow.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Tints the vote button whenever a vote is attached; a null vote clears the tint.
     */
    private void updateVoteIcon() {
        if (voteInfo != null) {
            iv_element_vote.setColorFilter(ResourceUtils.getColor(R.color.interactive_color));
        } else {
            iv_element_vote.setColorFilter(null);
        }
    }

    private LinkEditorMenuPresenter bbsPresenter;
    /**
     * null or a list of tags whose descriptions are sent as `tags`; the tag picker result replaces
     * it wholesale.
     */
    private ArrayList<KeyDescObj> tagList;

    /**
     * Dispatches picker, crop, game, vote, topic, tag, hashtag and at-user results. The media
     * check stands alone; every other code goes through one else-if chain, and super is called
     * last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            uploadSelectedMedia(PictureSelector.obtainMultipleResult(data));
        }
        // The cover flow has two steps: picking a single image here, then cropping it, whose
        // result arrives under `REQUEST_CAMERA`.
        if (requestCode == REQUEST_PREVIEW_CROP) {
            if (resultCode == RESULT_OK) {
                List<LocalMedia> ress = PictureSelector.obtainMultipleResult(data);
                if (ress != null && ress.size() > 0) {
                    // Only the first selection is used. It is wrapped with the app's FileProvider
                    // authority so the cropper can read it, and the crop output is a fresh temp
                    // file at 900×480.
                    File f = new File(ress.get(0).getRealPath());
                    Uri uri = FileProvider.getUriForFile(hostActivity, "com.elneren.xiaoheihe.fileprovider", f);
                    MediaUtils.startCrop(uri, OldLinkEditActivity.this, REQUEST_CAMERA, createCameraImageUri(), 900, 480);
                }
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // Write access to the crop output was granted to the cropper; it is revoked on every
            // result, including a cancel.
            revokeUriPermission(ResourceUtils.getFileUri(hostActivity, tempImageFile),
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (resultCode == RESULT_OK && tempImageFile != null) {

                try {
                    Bitmap previewBitmap;
                    Log.d("BitmapSize", "size:" + tempImageFile.length() + " max:" + 2 * 1024 * 1024);
                    try {
                        // Files over 2 MiB (2,097,152 bytes) are decoded with sampling toward
                        // 1125×600 to bound memory. Smaller files are decoded in full and checked
                        // against the 900×480 minimum.
                        if (tempImageFile.length() > 2 * 1024 * 1024) {
                            previewBitmap = ImageLoader.decodeSampledBitmap(tempImageFile.getPath(), 1125f, 600f);
                            Log.d("BitmapSize", "width:" + previewBitmap.getWidth() + " height:" + previewBitmap.getHeight());
                        } else {
                            BitmapFactory.Options options = new BitmapFactory.Options();

                            options.inJustDecodeBounds = false;
                            options.inSampleSize = 1;
                            previewBitmap = BitmapFactory.decodeFile(tempImageFile.getPath(), options);

                            Log.d("BitmapSize", "width:" + options.outWidth + " height:" + options.outHeight);
                            // For example, an 800×600 crop is rejected because its width is under
                            // 900, and the cover stays unchanged.
                            if (options.outWidth < 900 || options.outHeight < 480) {
                                ToastUtils.show("请选择尺寸不低于900*480的图片");
                                return;
                            }
                        }
                    } catch (Exception e) {
                        // 解码失败时直接读取原图
                        previewBitmap = BitmapFactory.decodeFile(tempImageFile.getPath());
                    }

                    iv_preview_img.setImageBitmap(previewBitmap);
                    final ArrayList<LinkImageObj> images = new ArrayList<>();
                    int height = previewBitmap.getHeight();
                    int with = previewBitmap.getWidth();
                    // The old cover is replaced by the local crop, with its measured size and a
                    // new UUID. `uploadImages` in cover mode sets only its url on success.
                    articleImage = new LinkImageObj();
                    articleImage.setHeight("" + height);
                    articleImage.setWidth("" + with);
                    articleImage.setPath(tempImageFile.getPath());
                    final String id = UUID.randomUUID().toString();
                    articleImage.setId(id);
                    images.add(articleImage);
                    uploadImages(images, true);


                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(ResourceUtils.getString(R.string.upload_img_failed_msg));
                }

            }
        } else if (requestCode == REQUEST_GAME) {
            if (resultCode == RESULT_OK) {
                // Both the game object and the bitmap string must be present; only the game JSON
                // is inserted into the editor.
                GameObj game = (GameObj) data.getSerializableExtra("key_game_data");
                String bitmapStr = data.getStringExtra("key_game_bitmap");
                if (game != null && !StringUtils.isEmpty(bitmapStr)) {
                    insertGame(JsonUtils.toJson(game));
                } else {
                    ToastUtils.show(getString(R.string.fail));
                }
            }
        } else if (requestCode == REQUEST_VOTE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // A result with no data clears the vote, and the icon tint follows.
                    voteInfo = (BBSLinkVoteObj) data.getSerializableExtra("vote_info");
                } else
                    voteInfo = null;
                updateVoteIcon();
            }
        } else if (requestCode == REQUEST_TOPICS) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The chosen list replaces the selection. Limits and tips are then reloaded
                    // because both depend on the topic ids.
                    checkedTopics = (ArrayList<BBSTopicObj>) data.getSerializableExtra("choosed_topics");
                    refreshTopicViews();
                    loadPostLimits();
                    loadPostTips();
                }
            }
        } else if (requestCode == REQUEST_TAGS) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // A result with no data clears all tags.
                    tagList = (ArrayList<KeyDescObj>) data.getSerializableExtra("my_tags");
                } else {
                    tagList = null;
                }
            }
        } else if (requestCode == REQUEST_HASHTAG) {
            if (resultCode == RESULT_OK && data != null) {
                // The name is wrapped in hash marks before insertion, so "abc" becomes "#abc#".
                String hashtagName = data.getStringExtra("hashtag_name");
                insertSubject("#" + hashtagName + "#");

                // A fresh snapshot is taken so `loadPostTips` sends subject ids that include the
                // new hashtag; tips reload only when the editor has content.
                getArticleInfo(new ScriptResultCallback() {
                    @Override
                    public void onResult(String result) {
                        if (htmlContent != null && !StringUtils.isEmpty(htmlContent.getContent())) {
                            loadPostTips();
                        }
                    }
                });

            }
        } else if (requestCode == REQUEST_AT_USER) {
            // The picked user's name and id are inserted as a mention.
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    String artleName = data.getStringExtra("user_name");
                    String userId = data.getStringExtra("user_id");
                    insertAtUser(artleName, userId);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the topic list. The notice texts are cached in preferences for later placeholders,
     * the post alert is applied, selected topics are filled in from the list, and the topic row,
     * edit bar, preview and editor height are refreshed.
     */
    private void loadTopicIndex(String boxID) {
        addDisposable(ApiClient.getApi().getTopicIndex("list", boxID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<BBSTopicIndexObj>>() {
                    @Override
                    public void onNext(Result<BBSTopicIndexObj> result) {
                        if (!isActive()) return;

                        super.onNext(result);
                        List<BBSTopicCategoryObj> filterCategory = new ArrayList<>();
                        // The cached notices are the fallback placeholders used by
                        // `onPageFinished` and `applyPostAlert` on later visits.
                        if (!StringUtils.isEmpty(result.getResult().getNotify())) {
                            PrefsUtils.putString("write_post_notify", result.getResult().getNotify());
                        }
                        if (!StringUtils.isEmpty(result.getResult().getTitle_notify())) {
                            PrefsUtils.putString("write_post_title_notify", result.getResult().getTitle_notify());
                        }
                        // Runs before the category check, so the placeholder updates even when the
                        // topic list is empty.
                        applyPostAlert(result.getResult().getPost_article_alert());

                        if (!StringUtils.isEmptyList(result.getResult().getTopics_list())) {
                            for (BBSTopicCategoryObj tmp : result.getResult().getTopics_list()) {
                                filterCategory.add(tmp);
                            }
                        }

                        // An empty reply keeps the previous categories rather than clearing them.
                        if (filterCategory.size() > 0) {
                            topicCategories.clear();
                            topicCategories.addAll(filterCategory);
                            // 用话题列表中的名称和图标补全已选话题
                            if (!StringUtils.isEmptyList(checkedTopics) && topicCategories != null && topicCategories.size() > 0) {
                                // Topics added by id alone have no name or icon. A match between a
                                // category child and a selected topic copies the child's name and
                                // picture by topic id; `contains` relies on `BBSTopicObj.equals`.
                                for (int i = 0; i < topicCategories.size(); i++) {
                                    if (topicCategories.get(i).getChildren() != null && topicCategories.get(i).getChildren().size() > 0) {
                                        for (BBSTopicObj topicChild : topicCategories.get(i).getChildren()) {
                                            if (checkedTopics.contains(topicChild)) {
                                                for (BBSTopicObj checkedTopic : checkedTopics) {
                                                    if (topicChild.getTopic_id().equals(checkedTopic.getTopic_id())) {
                                                        checkedTopic.setName(topicChild.getName());
                                                        checkedTopic.setPic_url(topicChild.getPic_url());
                                                        break;
                                                    }
                                                }

                                                break;
                                            }

                                        }
                                    }

                                }
                            }
                        }

                        for (BBSTopicCategoryObj categoryObj : topicCategories) {
                            if (categoryObj.getChildren() != null) {
                                categoryObj.getChildren().size();
                            }
                        }
                        // Topic names may have changed above, so the row and preview are rebuilt.
                        // The editor height is recomputed on idle after these views settle.
                        refreshTopicViews();
                        updateEditBar();
                        refreshArticleViews();
                        scheduleWebViewLayout();
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) return;

                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;

                        super.onError(e);
                    }
                }));

    }


    /**
     * Last parsed editor snapshot, replaced on every `getArticleInfo` reply. It is null until the
     * first reply arrives.
     */
    private HtmlLinkContentObj htmlContent;

    /**
     * Sets the editor placeholder for page types ELEVEN and TWELVE only. It tries the alert's
     * placeholder, then the cached notice, then a generic content hint, and does nothing when the
     * alert is null.
     */
    private void applyPostAlert(BBSPostArticleAlertObj alertObj) {
        if (pageType != PAGE_TYPE_ELEVEN && pageType != PAGE_TYPE_TWELVE) {
            return;
        }
        if (alertObj != null) {
            String placeHolder = alertObj.getPlaceholder();
            if (StringUtils.isEmpty(placeHolder))
                placeHolder = PrefsUtils.getString("write_post_notify", "");
            if (!StringUtils.isEmpty(placeHolder)) {
                setPlaceholder(placeHolder);
            } else {
                setPlaceholder(getString(R.string.content));
            }
        }
    }

    /**
     * `JSONObject.quote` turns the text into a script string literal with quotes and backslashes
     * escaped, so `a"b` is sent as `"a\"b"`.
     */
    private void setPlaceholder(String placeholder) {
        executeScript(String.format("hb_editor.setPlaceHolder(%s);", JSONObject.quote(placeholder)));
    }

    /**
     * Edit result kept until the page loads; `onPageFinished` sends it as JSON when there is no
     * draft content.
     */
    private Result<BBSLinkTreeObj> editResult;
    /**
     * Deep copy of the draft as it was opened; compared and possibly re-saved in `onBackPressed`.
     */
    private LinkDraftObj originalDraft;

    /**
     * Builds a bracketed id list, so ids 12 and 34 give "[12,34]". An empty selection gives null.
     */
    private String buildTopicIdArray() {
        if (StringUtils.isEmptyList(checkedTopics)) {
            return null;
        }
        StringBuilder idArray = new StringBuilder("[");
        for (int i = 0; i < checkedTopics.size(); i++) {
            if (i != 0) {
                idArray.append(",");
            }
            idArray.append(checkedTopics.get(i).getTopic_id());
        }
        idArray.append("]");
        return idArray.toString();
    }

    /**
     * Comma-joined topic ids, so 12 and 34 give "12,34". An empty selection gives null, which
     * callers treat as no parameter.
     */
    private String joinTopicIds() {
        StringBuilder idArray = new StringBuilder();
        if (!StringUtils.isEmptyList(checkedTopics)) {
            for (int i = 0; i < checkedTopics.size(); i++) {
                if (i != 0) {
                    idArray.append(",");
                }
                idArray.append(checkedTopics.get(i).getTopic_id());
            }
        } else {
            return null;
        }

        return idArray.toString();
    }

    /**
     * Only the article page types have preview views, so the other types skip this.
     */
    private void refreshArticleViews() {
        if (pageType == PAGE_TYPE_ELEVEN || pageType == PAGE_TYPE_TWELVE || pageType == PAGE_TYPE_FOURTEEN) {
            refreshPreview();
            updateArticleTypeViews();
        }
    }

    /**
     * The title is filled asynchronously from a new snapshot; the image and bottom bar are set at
     * once.
     */
    private void refreshPreview() {
        refreshPreviewTitle();
        updatePreviewImage();
        updateBottomBar();
    }

    /**
     * Three states: original shows the reprint-tips row; reprinted shows the reference and
     * authorization rows; unset shows neither and unchecks both boxes.
     */
    private void updateArticleTypeViews() {
        if (TextUtils.equals("1", articleType) || TextUtils.equals("0", articleType)) {
            if (TextUtils.equals("1", articleType)) {
                iv_original_article.setImageResource(R.drawable.account_cb_checked_16_16x16);
                iv_reprinted_article.setImageResource(R.drawable.common_cb_unchecked);
                vg_reprint_tips.setVisibility(View.VISIBLE);

                vg_reference.setVisibility(View.GONE);
                vg_auth.setVisibility(View.GONE);
                updateReprintTipsView();
            } else {
                iv_reprinted_article.setImageResource(R.drawable.account_cb_checked_16_16x16);
                iv_original_article.setImageResource(R.drawable.common_cb_unchecked);

                vg_reprint_tips.setVisibility(View.GONE);
                vg_reference.setVisibility(View.VISIBLE);
                vg_auth.setVisibility(View.VISIBLE);

                updateAuthView();
            }
        } else {
            // Reached for null or any value other than "0" and "1".
            iv_original_article.setImageResource(R.drawable.common_cb_unchecked);
            iv_reprinted_article.setImageResource(R.drawable.common_cb_unchecked);

            vg_reprint_tips.setVisibility(View.GONE);
            vg_reference.setVisibility(View.GONE);
            vg_auth.setVisibility(View.GONE);

        }

    }

    /**
     * Mimics a feed card. With at least one topic, its footer text uses the first topic's name;
     * with none, a placeholder bar is shown instead.
     */
    private void updateBottomBar() {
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

    /**
     * A local path is decoded at full size; otherwise the url is loaded. With no cover, the image
     * view is left as it was.
     */
    private void updatePreviewImage() {
        if (articleImage != null) {
            if (!StringUtils.isEmpty(articleImage.getPath())) {
                iv_preview_img.setImageBitmap(BitmapFactory.decodeFile(articleImage.getPath()));
            } else {
                ImageLoader.loadImage(articleImage.getUrl(), iv_preview_img);
            }

        }
    }

    /**
     * Skipped while the keyboard is up. Otherwise it reads a new snapshot and shows the title, or
     * the placeholder when the title is empty.
     */
    private void refreshPreviewTitle() {
        if (keyboardShown)
            return;

        getArticleInfo(new ScriptResultCallback() {
            @Override
            public void onResult(String content) {
                boolean hasTitle = htmlContent != null && !StringUtils.isEmpty(htmlContent.getTitle());
                tv_preview_title.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
                vg_preview_title_placeholder.setVisibility(hasTitle ? View.GONE : View.VISIBLE);
                if (hasTitle) {
                    tv_preview_title.setText(htmlContent.getTitle());
                }
            }
        });

    }

    /**
     * Maps "1" and "2" to the granted and denied labels in primary colour; anything else shows
     * "not selected" in hint colour.
     */
    final void updateAuthView() {

        if (TextUtils.equals("1", articleAuth) || TextUtils.equals("2", articleAuth)) {
            tv_auth.setText(TextUtils.equals("1", articleAuth) ? R.string.auth_granted : R.string.auth_denied);
            tv_auth.setTextColor(getResources().getColor(R.color.text_primary_color));
        } else {
            tv_auth.setText(R.string.not_selected);
            tv_auth.setTextColor(getResources().getColor(R.color.text_hint_color));
        }

        // A new listener is installed on every refresh, replacing the previous one.
        vg_auth.setOnClickListener(new AuthClickListener(this));
    }

    /**
     * Same mapping as `updateAuthView`, applied to the reprint-tips row of original articles.
     */
    final void updateReprintTipsView() {
        if (TextUtils.equals("1", reprintTips) || TextUtils.equals("2", reprintTips)) {
            tv_reprint_tips.setText(TextUtils.equals("1", reprintTips) ? R.string.auth_tips_1 : R.string.auth_tips_2);
            tv_reprint_tips.setTextColor(getResources().getColor(R.color.text_primary_color));
        } else {
            tv_reprint_tips.setText(R.string.not_selected);
            tv_reprint_tips.setTextColor(getResources().getColor(R.color.text_hint_color));
        }

        vg_reprint_tips.setOnClickListener(new ReprintTipsClickListener(this));
    }

    /**
     * Drops editor focus; pickers call it after launching so the page does not hold focus behind
     * them.
     */
    final void blurEditor() {
        executeScript("hb_editor.execute.blurEditor();");
    }

    private void redo() {
        executeScript("hb_editor.execute.redo();");
    }

    private void undo() {
        executeScript("hb_editor.execute.undo();");
    }

    /**
     * Sends only each tag's description. With no tags the list passed to `JsonUtils` is empty.
     */
    private String collectTagDescriptions() {
        List<String> desList = new ArrayList<>();
        if (tagList != null && tagList.size() > 0) {
            for (KeyDescObj tag : tagList) {
                desList.add(tag.getDesc());
            }
        }
        return JsonUtils.toJsonList(desList);
    }

    /**
     * Returns "" when no tip is chosen, so the reprint footer still formats without a tip text.
     */
    private String reprintTipsText() {
        String txt = "";
        if (TextUtils.equals("1", reprintTips)) {
            return getString(R.string.auth_tips_1);
        } else if (TextUtils.equals("2", reprintTips)) {
            return getString(R.string.auth_tips_2);
        }
        return txt;
    }

    /**
     * Autosave path used by `onStop`. Edit page types TEN and TWELVE, a finished post and empty
     * content are all skipped. Fields are filled whenever it gets past that check, but the draft
     * is written only when `hasLocalDraft` is set.
     */
    private void saveDraftIfNeeded(String content, String title) {
        if (pageType == PAGE_TYPE_TEN || pageType == PAGE_TYPE_TWELVE || postSucceeded || StringUtils.isEmpty(content))
            return;

        // Filling the fields before the flag check keeps `draft` current for `onBackPressed`'s
        // comparison even when nothing is written.
        fillDraftFields(content, title);

        if (hasLocalDraft) {
            LinkDraftManager.save(draft.getLocal_link_id(), draft, hasLocalDraft, null);
        }
    }

    /**
     * Copies the editor's state onto `draft`. Article pages are tagged with post type "3", and the
     * creation time is refreshed on every call.
     */
    private void fillDraftFields(String content, String title) {
        draft.setLink_tag(linkTag);
        if (pageType == PAGE_TYPE_ELEVEN || pageType == PAGE_TYPE_TWELVE || pageType == PAGE_TYPE_FOURTEEN) {
            draft.setPost_type("3");
        }
        draft.setContent(content);
        // A null title keeps the title the draft already had.
        if (title != null) {
            draft.setTitle(title);
        }
        draft.setVoteInfo(voteInfo);
        draft.setBtn(btn);
        draft.setCheckedTopics(checkedTopics);
        String createTime = "" + System.currentTimeMillis();
        draft.setCreat_time(createTime);
        draft.setArticle_type(articleType);
        draft.setArticle_img(articleImage);
        draft.setArticle_reprint_tips(reprintTips);
        draft.setArticle_reference(et_reference.getText().toString());
        draft.setArticle_auth(articleAuth);
    }

    /**
     * Appends the reprint or reference footer to the snapshot's content. It does nothing with no
     * snapshot content or an empty footer, and each call appends once more to the current
     * snapshot.
     */
    final void appendReprintTips() {
        if (htmlContent == null || htmlContent.getContent() == null) return;
        String tips = buildReprintTips();
        if (StringUtils.isEmpty(tips))
            return;
        String content = htmlContent.getContent() + tips;
        htmlContent.setContent(content);
    }

    /**
     * Original articles get a footer with the author (the edited link's author, or else the
     * current user) and the tip text. Reprinted articles get a reference footer only when a
     * reference is entered. Unset types get "".
     */
    private String buildReprintTips() {
        String tips = "";
        if (TextUtils.equals("1", articleType)) {
            String name = !StringUtils.isEmpty(reprintUsername) ? reprintUsername : UserUtils.getUserName();
            tips = String.format(getString(R.string.reprinted_tips_format), name, reprintTipsText());

        } else if (TextUtils.equals("0", articleType)) {
            String ref = et_reference.getText().toString();
            if (!StringUtils.isEmpty(ref)) {
                tips = String.format(getString(R.string.article_reference_format), ref);
            }

        }
        return tips;
    }

    /**
     * Asks the related lists to refresh, marks the post as sent so `onStop` will not save it
     * again, deletes the local draft, forwards the extra params and finishes with `RESULT_OK`.
     */
    private void onPublishSuccess() {
        hostActivity.sendBroadcast(new Intent().setAction("com.ixrilin.refresh.topic"));
        hostActivity.sendBroadcast(new Intent().setAction("com.elneren.xiaoheihe.REFRESH_USER_LINK_LIST"));
        hostActivity.sendBroadcast(new Intent().setAction("com.elneren.xiaoheihe.post.gotop"));
        ToastUtils.show(getString(R.string.post_success));
        postSucceeded = true;

        //删除草稿
        deleteDraft();

        if (extraParams != null) {
            ResourceUtils.sendExtraParams(hostActivity, (HashMap<String, String>) extraParams);
        }
        hostActivity.setResult(RESULT_OK);
        hostActivity.finish();
    }

    /**
     * Uses the draft's local key; after a publish it removes the draft that this screen was
     * editing.
     */
    private void deleteDraft() {
        LinkDraftManager.delete(draft.getLocal_link_id());
    }

    /**
     * Once true, `saveDraftIfNeeded` does nothing; `onBackPressed` also sets it before its own
     * save so `onStop` does not save a second time.
     */
    private boolean postSucceeded;

    /**
     * Runs a command in the editor page on the UI thread and ignores the result. It does nothing
     * when the WebView or host is gone.
     */
    private void executeScript(final String script) {
        if (mWebView == null || hostActivity == null)
            return;
        LogUtils.printLog(LOG_TAG, "script==" + script);
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Below API 19 there is no `evaluateJavascript`, so the command is sent as a
                // `javascript:` URL and no value can come back.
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

    /**
     * Asks the editor how many images it holds and passes the raw result string to the callback.
     * On the pre-19 path nothing comes back, so the callback does not run there.
     */
    private void getImageCount(final ScriptResultCallback callback) {
        if (mWebView == null || hostActivity == null)
            return;
        final String script = "hb_editor.getImageCount();";
        LogUtils.printLog(LOG_TAG, "script == " + script);
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < 19) {
                    mWebView.loadUrl("javascript: " + script);
                } else {
                    // The reply is the script's return value as a string, which `pickImages`
                    // parses as a number.
                    mWebView.evaluateJavascript("hb_editor.getImageCount();", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtils.printLog(LOG_TAG, "onReceiveValue==" + value);
                            if (callback != null) {
                                callback.onResult(value);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads title, content, images and subject ids from the editor. The parsed snapshot is stored
     * in `htmlContent` before the callback runs, so callbacks read the field rather than the raw
     * string. On the pre-19 path neither happens.
     */
    final void getArticleInfo(final ScriptResultCallback callback) {
        if (mWebView == null || hostActivity == null)
            return;
        final String script = "hb_editor.getArticleInfo();";
        LogUtils.printLog(LOG_TAG, "script==" + script);
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < 19) {
                    mWebView.loadUrl("javascript:" + script);
                } else {
                    mWebView.evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtils.printLog(LOG_TAG, "onReceiveValue==" + value);
                            // Replacing the shared snapshot here is what every later step reads:
                            // validation, publish, drafts, preview title and tips.
                            htmlContent = JsonUtils.fromJson(value, HtmlLinkContentObj.class);
                            if (callback != null) {
                                callback.onResult(value);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Checks the current snapshot in order: missing snapshot (false with no toast), empty content,
     * special characters in the title, then, for ELEVEN and TWELVE, an unchosen article type. The
     * first failure shows its toast and stops.
     */
    final boolean validatePost() {
        if (htmlContent == null) {
            return false;
        }

        if (StringUtils.isEmpty(htmlContent.getContent())) {
            ToastUtils.show(getString(R.string.content_empty_msg));
            return false;
        } else if (StringUtils.containsSpecialChars(htmlContent.getTitle())) {
            ToastUtils.show("标题中不能包含特殊符号");
            return false;
        } else if (pageType == PAGE_TYPE_ELEVEN || pageType == PAGE_TYPE_TWELVE) {
            // The preview section sits below the editor, so the page scrolls to it to show the
            // missing choice.
            if (StringUtils.isEmpty(articleType)) {
                ToastUtils.show(String.format(getString(R.string.choose_format), getString(R.string.article_type)));
                scrollToPreviewOnIdle();
                return false;
            }
        }
        return true;
    }

    /**
     * Format commands act on the editor's current selection; the selection-style callback then
     * updates the icon tints.
     */
    final void setHeading() {
        executeScript("hb_editor.execute.setHead();");
    }

    final void setBold() {
        executeScript("hb_editor.execute.setBold();");
    }

    final void setBlockquote() {
        executeScript("hb_editor.execute.setBlockquote();");
    }

    final void setOrderedList() {
        executeScript("hb_editor.execute.setOrderedlist();");
    }

    final void setUnorderedList() {
        executeScript("hb_editor.execute.setUnorderedlist();");
    }

    /**
     * Focus is given inside the page; showing the soft keyboard is handled separately by
     * `toggleBottomBar`.
     */
    final void focusEditor() {
        executeScript("hb_editor.execute.focusEditor();");
    }

    /**
     * First attempt with no captcha and no cookie.
     */
    final void publish() {
        publishPost(null, null);
    }

    /**
     * Builds the request from the current snapshot and screen state, then sends it to `postLink`
     * or `modifyLink`. An "auth" reply triggers a captcha dialog whose confirm calls this method
     * again, which rebuilds every parameter from the then-current snapshot.
     */
    private void publishPost(String captcha, String cookie) {
        // The captcha retry may arrive with the dialog already showing; a second one is not
        // stacked on top.
        if (progressDialog == null
                || !progressDialog.isShowing()) {
            progressDialog = DialogUtils.showProgressDialog(hostActivity, "", getString(R.string.commiting), true);
        }
        String topicIds = joinTopicIds();
        String tagsJson = collectTagDescriptions();
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<String, String>(16);

        // The body is sent as a list: one "html" entry holding the whole content, then one "img"
        // entry per editor image with url and size. A post with two images sends three entries.
        List<BBSTextObj> richText = new ArrayList<>();
        if (htmlContent != null) {
            BBSTextObj article = new BBSTextObj();
            article.setType("html");
            article.setText(htmlContent.getContent());
            richText.add(article);
            for (BBSTextObj imgText : htmlContent.getImgs()) {
                BBSTextObj img = new BBSTextObj();
                img.setUrl(imgText.getUrl());
                img.setType("img");
                img.setWidth(imgText.getWidth());
                img.setHeight(imgText.getHeight());
                richText.add(img);
            }
            params.put("text", JsonUtils.toJson(richText));
            params.put("desc", htmlContent.getDesc());

            // Title and hashtags are sent only when non-empty, so an empty title is left out
            // rather than sent as "".
            if (!StringUtils.isEmpty(htmlContent.getTitle())) {
                params.put("title", htmlContent.getTitle());
            }
            if (!StringUtils.isEmpty(htmlContent.getSubject_ids())) {
                params.put("hashtags", htmlContent.getSubject_ids());
            }
        }

        // The parameter key is the extra's name, "link_tag".
        if (!StringUtils.isEmpty(linkTag)) {

            params.put(EXTRA_LINK_TAG, linkTag);
        }
        // Article fields: the cover url once uploaded, the type as `original`, and one declaration
        // chosen by type, from reprint tips when original or from authorization when reprinted.
        if (pageType == PAGE_TYPE_ELEVEN || pageType == PAGE_TYPE_TWELVE || pageType == PAGE_TYPE_FOURTEEN) {
            params.put("post_type", "3");
            if (articleImage != null && articleImage.getUrl() != null) {
                params.put("thumb", articleImage.getUrl());
            }
            if (!StringUtils.isEmpty(articleType)) {
                params.put("original", articleType);
            }
            if ("1".equals(articleType)) {
                if (!StringUtils.isEmpty(reprintTips)) {
                    params.put("declaration", reprintTips);
                }
            } else if ("0".equals(articleType)) {
                String source = et_reference != null ? et_reference.getText().toString() : null;
                if (!StringUtils.isEmpty(source)) {
                    params.put("source", source);
                }
                if (!StringUtils.isEmpty(articleAuth)) {
                    params.put("declaration", articleAuth);
                }
            }
        }


        // `editId` and `appId` are sent only when non-empty.
        if (!StringUtils.isEmpty(editId)) {
            params.put("edit", editId);
        }

        if (!StringUtils.isEmpty(appId)) {
            params.put("appid", appId);
        }

        if (!StringUtils.isEmpty(topicIds)) {
            params.put("topic_ids", topicIds);

        }
        if (!StringUtils.isEmpty(tagsJson)) {
            params.put("tags", tagsJson);
        }
        // The cookie that goes with a captcha answer is attached only when both are present, which
        // happens only on the captcha retry.
        if (!StringUtils.isAnyEmpty(captcha, cookie)) {
            headers.put("Cookie", cookie);
        }

        // Vote fields are sent only when there is at least one option. The end date is converted
        // to seconds, and options are joined with `<option>`, so A, B, C gives
        // "A<option>B<option>C".
        if (voteInfo != null && !StringUtils.isEmptyList(voteInfo.getOption_list())) {
            //有投票
            if (!StringUtils.isEmpty(voteInfo.getVote_title())) {
                params.put("vote_title", voteInfo.getVote_title());
            }
            params.put("vote_type", voteInfo.getVote_type());
            params.put("vote_expire_at", "" + DateUtils.toSeconds(voteInfo.getVote_end_date().getTimeInMillis()));
            StringBuilder optionSB = new StringBuilder();
            StringBuilder iconSB = new StringBuilder();
            // With a non-zero option mode, option images are joined the same way with `<opt_img>`,
            // in step with the option text.
            for (int i = 0; i < voteInfo.getOption_list().size(); i++) {
                if (i != 0) {
                    optionSB.append("<option>");
                    if (voteInfo.getOption_mode() != 0) {
                        iconSB.append("<opt_img>");
                    }

                }
                optionSB.append(voteInfo.getOption_list().get(i).getText());

                if (voteInfo.getOption_mode() != 0) {
                    iconSB.append(voteInfo.getOption_list().get(i).getImgurl());
                }
            }
            params.put("vote_options", optionSB.toString());
            if (voteInfo.getOption_mode() != 0) {
                params.put("option_imgs", iconSB.toString());
            }
        }

        // Extra params go in after the fields above, so same-named keys take the extra value.
        if (extraParams != null) {
            params.putAll(extraParams);
        }

        // Sending the loaded version lets the server match the edit against the version that was
        // opened.
        if (pageType == PAGE_TYPE_TEN || pageType == PAGE_TYPE_TWELVE) {
            if (linkInfo != null && !StringUtils.isEmpty(linkInfo.getVersion()))
                params.put("link_version", linkInfo.getVersion());
        }
        // For edits with a link id, `edit` is set to "1", overriding any `editId` put earlier.
        if (!StringUtils.isEmpty(linkId)) {
            params.put("link_id", linkId);
            params.put("edit", "1");
        }
        // TEN and TWELVE modify the existing link by id; every other type, including FOURTEEN
        // edits, goes through `postLink`.
        addDisposable((pageType != PAGE_TYPE_TEN && pageType != PAGE_TYPE_TWELVE
                ? ApiClient.getApi().postLink(headers, captcha, "0", params)
                : ApiClient.getApi().modifyLink(headers, captcha, linkId, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                        // 需要验证码
                        if ("auth".equals(result.getStatus())) {
                            // The captcha image is fetched together with its cookie. The dialog's
                            // confirm sends the typed value back through `publishPost`.
                            final String captchaUrl = result.getResult().getCaptcha_url();
                            final String verify_reason = result.getResult().getVerify_reason();
                            new CaptchaImageLoader(hostActivity, new CaptchaImageLoader.ImageLoadResultCallback() {
                                @Override
                                public void onLoaded(Bitmap bitmap, String cookie) {
                                    DialogUtils.showCaptchaDialog(hostActivity, captchaUrl, verify_reason, bitmap, new DialogCallback() {
                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onConfirm(Dialog dialog, String value, String newCookie) {
                                            // A dialog that returns no fresh cookie reuses the one
                                            // that came with the captcha image.
                                            if (StringUtils.isEmpty(newCookie)) {
                                                newCookie = cookie;
                                            }
                                            if (progressDialog == null
                                                    || !progressDialog.isShowing()) {
                                                progressDialog = DialogUtils.showProgressDialog(hostActivity, "",
                                                        getString(R.string.commiting), true);
                                            }
                                            publishPost(value, newCookie);
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }).load(captchaUrl);
                        } else {
                            // When the server reports push state "1", a push-guide dialog is shown
                            // first and the screen finishes only after it is dismissed through its
                            // button.
                            boolean needConfirm = false;
                            if (result.getResult() != null) {
                                if (result.getResult().getReply_push_state() != null) {
                                    if ("1".equals(result.getResult().getReply_push_state().getPush_state())) {
                                        needConfirm = true;
                                    }
                                }
                            }
                            if (needConfirm) {
                                PushGuideUtils.showPushGuide(hostActivity, "type_post", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onPublishSuccess();
                                    }
                                });
                            } else {
                                onPublishSuccess();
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

                    // Failures leave the screen open with its content, so the user can retry.
                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }));
    }

    /**
     * Reuses the link dialog layout: its title field becomes the caption input and the url parts
     * are hidden. An existing caption switches the button to "update", and either way the text is
     * sent to the image with the given id.
     */
    private void showImageCaptionDialog(final String id, String desc) {
        View v = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_post_link_edit, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EditText captionEdittext = (EditText) v.findViewById(R.id.et_link_title);
        TextView addressTitle = (TextView) v.findViewById(R.id.tv_url);
        TextView headTitle = (TextView) v.findViewById(R.id.tv_title);
        ViewGroup captionViewGroup = (ViewGroup) v.findViewById(R.id.vg_url_editor);
        headTitle.setText("图片注解");
        captionEdittext.setHint("输入图片注解");
        addressTitle.setVisibility(View.GONE);
        captionViewGroup.setVisibility(View.GONE);
        // The button label follows whether a caption already existed; an empty caption submitted
        // here is sent as an empty string.
        boolean isUpdate = !StringUtils.isEmpty(desc);
        if (!StringUtils.isEmpty(desc)) {
            captionEdittext.setText(desc);
            captionEdittext.setSelection(desc.length());
        }
        DialogBuilder builder = new DialogBuilder(hostActivity);
        builder.setTitle("").setCustomView(v).setCancelable(true).
                setPositiveButton(isUpdate ? "更新注解" : "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The caption goes to the image whose id came from the editor's tap
                        // callback.
                        insertImageDesc(id, captionEdittext.getText().toString());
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

    /**
     * Opened from the editor's link-tap callback or the element menu. With any url or title passed
     * in it edits the tapped link, with update and delete buttons; with neither it inserts a new
     * link.
     */
    final void showLinkDialog(String url, String title) {
        View v = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_post_link_edit, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EditText addressEditText = (EditText) v.findViewById(R.id.et_link_url);
        EditText titleEditText = (EditText) v.findViewById(R.id.et_link_title);
        // Either a url or a title is enough to count as editing an existing link.
        final boolean isUpdateLink = !StringUtils.isEmpty(url) || !StringUtils.isEmpty(title);
        if (!StringUtils.isEmpty(url)) {
            addressEditText.setText(url);
            addressEditText.setSelection(url.length());
        }
        if (!StringUtils.isEmpty(title)) {
            titleEditText.setText(title);
            titleEditText.setSelection(title.length());
        }
        // pop up a dialog and allow users to enter a web address
        DialogBuilder builder = new DialogBuilder(hostActivity);
        builder.setTitle("").setCustomView(v).setCancelable(true).
                setPositiveButton(isUpdateLink ? "更新链接" : "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In update mode the editor changes the link under the selection;
                        // otherwise it inserts at the cursor.
                        if (isUpdateLink) {
                            updateLink(addressEditText.getText().toString(), titleEditText.getText().toString());
                        } else {
                            insertLink(addressEditText.getText().toString(), titleEditText.getText().toString());
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(isUpdateLink ? "删除链接" : "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // In update mode the negative button deletes the link; otherwise it only closes
                // the dialog.
                if (isUpdateLink) {
                    removeLink();
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Acts on the link the editor last reported through its tap callback.
     */
    private void removeLink() {
        executeScript("hb_editor.execute.removeLink();");
    }

    /**
     * Both values are quoted as script string literals, so quotes in a title cannot break the
     * command.
     */
    private void updateLink(String url, String title) {
        executeScript(String.format("hb_editor.execute.updateLink(%s, %s);", JSONObject.quote(url), JSONObject.quote(title)));
    }

    private void insertLink(String url, String title) {
        executeScript(String.format("hb_editor.execute.insertLink(%s, %s);", JSONObject.quote(url), JSONObject.quote(title)));
    }

    /**
     * The argument is sent unquoted, so it must already be a JSON array or object, such as the
     * placeholder list from `uploadSelectedMedia`.
     */
    private void insertImage(String JsonObj) {
        executeScript(String.format("hb_editor.execute.insertImage(%s);", JsonObj));
    }

    private void insertUrlImage(String jsonString) {
        executeScript(String.format("hb_editor.execute.insertURLImage(%s);", jsonString));
    }

    /**
     * Id and caption are both quoted; the id pairs the caption with a placeholder the editor
     * created.
     */
    private void insertImageDesc(String id, String desc) {
        executeScript(String.format("hb_editor.execute.insertImageDesc(%s, %s);", JSONObject.quote(id), JSONObject.quote(desc)));
    }

    /**
     * The text, including its hash marks, is quoted; the editor derives the subject ids that later
     * appear in the snapshot.
     */
    private void insertSubject(String subjectName) {
        LogUtils.printLog(LOG_TAG, "insertSubject text=" + subjectName + "    subject_id");
        executeScript(String.format("hb_editor.execute.insertSubject(%s);", JSONObject.quote(subjectName)));
    }

    private void uploadFailedImage(String jsonString) {
        executeScript(String.format("hb_editor.execute.uploadFailedImage(%s);", jsonString));
    }

    private void uploadSuccessImage(String jsonString) {
        executeScript(String.format("hb_editor.execute.uploadSuccessImage(%s);", jsonString));
    }

    /**
     * Called by the emoji panel's delete key, so the panel acts like a keyboard backspace inside
     * the page.
     */
    private void backspace() {
        executeScript("hb_editor.execute.backspace();");
    }

    /**
     * The name is quoted; the editor looks up the emoji by this name.
     */
    private void insertEmoji(String name) {
        executeScript(String.format("hb_editor.execute.insertEmoji(%s);", JSONObject.quote(name)));
    }

    private void insertAtUser(String userName, String userID) {
        LogUtils.printLog(LOG_TAG, "insertAtUser userName=" + userName + "\tuserID=" + userID);
        executeScript(String.format("hb_editor.execute.insertFriend(%s,%s);", JSONObject.quote("@" + userName), userID));
    }

    /**
     * Unlike `insertAtUser`, both text and id are quoted here and the text is used as given.
     */
    private void insertFriend(String text, String userID) {
        LogUtils.printLog(LOG_TAG, "insertFriend text=" + text + "    user_id" + userID);
        executeScript(String.format("hb_editor.execute.insertFriend(%s, %s);", JSONObject.quote(text), JSONObject.quote(userID)));
    }

    /**
     * Takes the game JSON built in `onActivityResult`, unquoted.
     */
    private void insertGame(String JsonObj) {
        executeScript(String.format("hb_editor.execute.insertGame(%s);", JsonObj));
    }

    /**
     * URL-decodes the callback URL as UTF-8, drops the first 11 characters and parses the rest as
     * JSON. Any failure, including a string shorter than the prefix, is logged and returns null.
     */
    public static WebProtocolObj parseWebProtocol(String url) {
        WebProtocolObj webObj;
        try {
            // 去掉 "hbeditor://" 前缀后解析
            webObj = JsonUtils.fromJson(UrlUtils.decode(url, "utf-8").substring(11), WebProtocolObj.class);
        } catch (Exception e) {
            LogUtils.error("zzzz", "Parse WebProtocol failed:" + url);
            e.printStackTrace();
            webObj = null;
        }
        return webObj;
    }

    /**
     * Installs the client that restores content once the page is ready and routes every editor
     * callback URL, then turns on the settings the editor page needs.
     */
    public void configureWebView(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String s) {
                super.onLoadResource(view, s);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.printLog(LOG_TAG, "onPageFinished  " + url);

                // Default page placeholder, in order: a hashtag from the intent (focused and
                // inserted instead of a placeholder), the button's prompt, the cached notice, then
                // the timeline hint.
                if (pageType == PAGE_TYPE_DEFAULT) {
                    String notify = null;
                    if (btn != null) {
                        notify = btn.getPrompt();
                    }
                    if (StringUtils.isEmpty(notify)) {
                        notify = PrefsUtils.getString("write_post_notify", "");
                    }
                    if (!StringUtils.isEmpty(hashtagName)) {
                        focusEditor();
                        insertSubject("#" + hashtagName + "#");
                    } else if (!StringUtils.isEmpty(notify)) {
                        setPlaceholder(notify);
                    } else {
                        setPlaceholder(getString(R.string.post_timeline_hint));
                    }
                } else if (pageType != PAGE_TYPE_ELEVEN && pageType != PAGE_TYPE_TWELVE && pageType != PAGE_TYPE_FOURTEEN) {
                    // Remaining non-article types use the hashtag or the timeline hint; the
                    // article types get their placeholder from `applyPostAlert` instead.
                    if (!StringUtils.isEmpty(hashtagName)) {
                        focusEditor();
                        insertSubject("#" + hashtagName + "#");
                    } else {
                        setPlaceholder(getString(R.string.post_timeline_hint));
                    }
                }
                // Restore order: draft content (with the games JSON) wins over the edit result,
                // and default article info is applied after either.
                String cache = draft.getContent();

                // The title box is shown again now that the page script exists.
                if (!TextUtils.equals("21", linkTag)) {
                    showTitleBox();
                }

                if (!StringUtils.isEmpty(cache)) {

                    setArticleInfoWithTitle(cache, gamesJson);
                } else if (editResult != null) {

                    updateArticleInfo(JsonUtils.toJson(editResult), gamesJson);
                }

                // Sent after any restored content, so it is the last article info pushed into the
                // editor.
                if (!StringUtils.isEmpty(defaultArticleInfo)) {

                    setArticleInfo(defaultArticleInfo);
                }
                super.onPageFinished(view, url);
            }


            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                LogUtils.printLog(LOG_TAG, "onPageStarted  " + s);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                Activity activity = null;
                Context context = view.getContext();
                if (context instanceof Activity) {
                    activity = (Activity) context;
                }
                if (activity != null && !activity.isFinishing()) {
                    DialogUtils.showConfirmDialog(activity, activity.getString(R.string.prompt), activity.getString(R.string.ssl_error_hint), activity.getString(R.string.confirm),
                            activity.getString(R.string.cancel), new DialogCallback() {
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

            // Returns true for every URL, so the editor page never navigates away. `hbeditor` URLs
            // are editor events; URLs with the other prefix are parsed and handled only for
            // opening a tag.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.printLog(LOG_TAG, "shouldOverrideUrlLoading  " + url);
                // Events carry a JSON payload after the scheme; unparseable ones come back as null
                // and are ignored.
                if (url.startsWith("hbeditor")) {
                    WebProtocolObj webObj = parseWebProtocol(url);
                    if (webObj != null) {
                        // Selection style callback: active formats are tinted interactive and
                        // others secondary; forbidden formats are then greyed and lose their
                        // listener, so grey wins over active for the same format.
                        if ("callback_selection_style".equals(webObj.getProtocol_type())) {
                            List<String> items = JsonUtils.fromJsonList(webObj.valueOf("items"), String.class);
                            List<String> forbiddens = JsonUtils.fromJsonList(webObj.valueOf("forbiddens"), String.class);
                            if (!StringUtils.isEmptyList(items)) {
                                updateFormatIconTint(items, "h2", iv_format_heading);
                                updateFormatIconTint(items, "bold", iv_format_bold);
                                updateFormatIconTint(items, "blockquote", iv_format_blockquote);
                                updateFormatIconTint(items, "unorderedList", iv_format_unorderlist);
                                updateFormatIconTint(items, "orderedList", iv_format_orderlist);
                            }

                            // With no forbidden formats, listeners are restored only on buttons
                            // that lost theirs earlier.
                            if (!StringUtils.isEmptyList(forbiddens)) {
                                updateFormatItem(forbiddens, "h2", iv_format_heading);
                                updateFormatItem(forbiddens, "bold", iv_format_bold);
                                updateFormatItem(forbiddens, "blockquote", iv_format_blockquote);
                                updateFormatItem(forbiddens, "unorderedList", iv_format_unorderlist);
                                updateFormatItem(forbiddens, "orderedList", iv_format_orderlist);
                            } else {
                                if (!iv_format_heading.hasOnClickListeners())
                                    iv_format_heading.setOnClickListener(formatClickListener);
                                if (!iv_format_bold.hasOnClickListeners())
                                    iv_format_bold.setOnClickListener(formatClickListener);
                                if (!iv_format_blockquote.hasOnClickListeners())
                                    iv_format_blockquote.setOnClickListener(formatClickListener);
                                if (!iv_format_unorderlist.hasOnClickListeners())
                                    iv_format_unorderlist.setOnClickListener(formatClickListener);
                                if (!iv_format_orderlist.hasOnClickListeners())
                                    iv_format_orderlist.setOnClickListener(formatClickListener);

                            }
                        } else if ("callback_link_tap".equals(webObj.getProtocol_type())) {
                            // The tapped link's url and title prefill the dialog, so it opens in
                            // update mode.
                            String titleUrl = webObj.valueOf("url");
                            String titleTitle = webObj.valueOf("title");
                            showLinkDialog(titleUrl, titleTitle);
                        } else if ("callback_img_upload".equals(webObj.getProtocol_type())) {
                            // A copy is uploaded because the upload callback adds to and removes
                            // from `uploadedImages` while walking the list by index.
                            uploadImages(new ArrayList<>(uploadedImages), false);
                        } else if ("callback_title_focus".equals(webObj.getProtocol_type())) {
                            // Emoji and format tools do not apply to the title, so they are hidden
                            // while it has focus and shown again on blur.
                            iv_emoji.setVisibility(View.GONE);
                            iv_format.setVisibility(View.GONE);
                        } else if ("callback_title_blur".equals(webObj.getProtocol_type())) {
                            iv_emoji.setVisibility(View.VISIBLE);
                            iv_format.setVisibility(View.VISIBLE);
                        } else if ("callback_click_title_faq".equals(webObj.getProtocol_type())) {
                            // Opens an in-app web page with the title-writing guide.
                            Intent intent = new Intent(hostActivity, WebActionActivity.class);
                            intent.putExtra("pageurl", UrlConstants.TITLE_GUIDE_URL);
                            intent.putExtra("title", "如何写好标题");
                            hostActivity.startActivity(intent);
                        } else if ("callback_imageDesc_tap".equals(webObj.getProtocol_type())) {
                            // Id and existing caption of the tapped image prefill the caption
                            // dialog.
                            String id = webObj.valueOf("id");
                            String desc = webObj.valueOf("text");
                            showImageCaptionDialog(id, desc);
                        } else if ("callback_open_subject_list".equals(webObj.getProtocol_type())) {
                            // Same flow as the hashtag button: the pick comes back under
                            // `REQUEST_HASHTAG` and is inserted as a subject.
                            hostActivity.startActivityForResult(AddHashtagActivity.createIntent(hostActivity), REQUEST_HASHTAG);
                            blurEditor();

                        }
                    }
                } else if (url.startsWith("ixrilin")) {
                    // Only the `openBBSTag` protocol is acted on; other protocols are swallowed.
                    WebProtocolObj webObj = UrlUtils.parseProtocol(url);
                    if (webObj != null) {
                        if ("openBBSTag".equals(webObj.getProtocol_type())) {
                            ResourceUtils.startActivity(hostActivity, HashtagDetailActivity.newIntent(hostActivity, webObj.valueOf("tag")));
                        }
                    }
                }
                // Every URL is consumed, including ones that match neither prefix.
                return true;
            }


        });

        // JavaScript must be on for every `hb_editor` call made through `executeScript` and the
        // getters.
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
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * Forbidden formats are greyed and made unclickable; any other format gets the shared format
     * listener back.
     */
    private void updateFormatItem(List<String> forbiddens, String tag, ImageView iView) {
        if (iView == null)
            return;
        // The tint set here stays until the next style callback resets it through
        // `updateFormatIconTint`.
        if (forbiddens != null && forbiddens.contains(tag)) {
            iView.setColorFilter(hostActivity.getResources().getColor(R.color.text_hint_color));
            iView.setOnClickListener(null);
        } else {
            iView.setOnClickListener(formatClickListener);
        }
    }

    /**
     * Active formats are tinted interactive and the rest secondary; a null list counts as nothing
     * active.
     */
    private void updateFormatIconTint(List<String> actived, String tag, ImageView iView) {
        if (iView == null)
            return;
        if (actived != null && actived.contains(tag)) {

            iView.setColorFilter(hostActivity.getResources().getColor(R.color.interactive_color));
        } else {
            iView.setColorFilter(hostActivity.getResources().getColor(R.color.text_secondary_color));

        }
    }

    /**
     * Storage permission is required before the picker opens; the picker opens only when
     * permission is granted.
     */
    private void requestImagePermission() {
        PermissionHelper.PermissionUtils.requestStorage(this, new GrantedCallback() {
            @Override
            public void onResult() {
                pickImages();

            }
        });
    }

    /**
     * Works out how many more images may be added. The limit is 100, or the server's
     * `max_pictures_num` when positive; the current editor count is subtracted and the result
     * capped at 9 per pick.
     */
    private void pickImages() {
        getImageCount(new ScriptResultCallback() {
            @Override
            public void onResult(String content) {
                if (!isActive()) return;
                // The count comes from the editor as a string result.
                int imgCount = NumberUtils.parseInt(content);
                int maxImageCount = 100;
                // A zero or missing server limit keeps the default of 100.
                if (userPostLimits != null && NumberUtils.parseInt(userPostLimits.getMax_pictures_num()) > 0) {
                    maxImageCount = NumberUtils.parseInt(userPostLimits.getMax_pictures_num());
                }
                if (imgCount >= maxImageCount) {
                    ToastUtils.show(String.format("最多上传%s张图片", maxImageCount));
                } else {
                    int canSelectCount = maxImageCount - imgCount;
                    // For example, with a limit of 100 and 10 images already present, 90 could be
                    // added but only 9 may be picked at once; with 95 present the picker allows 5.
                    if (canSelectCount >= 9)
                        canSelectCount = 9;
                    MediaUtils.openSelector(hostActivity, canSelectCount, REQUEST_MEDIA);
                }
            }
        });
    }

    private void requestPreviewPermission() {
        PermissionHelper.PermissionUtils.requestStorage(this, new GrantedCallback() {
            @Override
            public void onResult() {
                pickPreviewImage();

            }
        });
    }

    /**
     * Single image only; the result starts the crop flow in `onActivityResult`.
     */
    private void pickPreviewImage() {
        MediaUtils.openSelector(this, 1, REQUEST_PREVIEW_CROP);
    }

    /**
     * Makes sure the temp directory exists, creates a new time-named file, records it in
     * `tempImageFile` and returns a content URI for the cropper to write into.
     */
    private Uri createCameraImageUri() {

        File dirFile = new File(ResourceUtils.getTempDir());
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // The millisecond prefix keeps one crop from overwriting another's output.
        tempImageFile = new File(dirFile, System.currentTimeMillis() + ARTICLE_IMAGE_NAME);
        if (!tempImageFile.exists()) {
            try {
                tempImageFile.createNewFile();
            } catch (IOException e) {
                LogUtils.printLog("zzzz", "creat file IOException");
            }
        }
        // A creation failure is only logged; the URI is still returned for the same path.
        return ResourceUtils.getFileUri(hostActivity, tempImageFile);
    }

    /**
     * The panel's delete key removes one unit before the cursor in the editor.
     */
    @Override
    public void expressionDeleteClick(View view) {
        backspace();
    }

    /**
     * Expressions with a count of 0 are inserted as an image whose url is the expression's file
     * name; all others are inserted as a named emoji.
     */
    @Override
    public void onExpressionSelected(ExpressionObj emoji) {
        if (emoji.getCount() == 0) {
            List<LinkImageObj> images = new ArrayList<>();
            LinkImageObj pimage = new LinkImageObj();
            pimage.setUrl(emoji.getFileName());
            images.add(pimage);
            insertUrlImage(JsonUtils.toJson(images));
        } else {
            insertEmoji(emoji.getName());
        }
    }

    /**
     * The info is sent unquoted and must already be valid script JSON. The preview and editor
     * height are refreshed afterwards because the content changed.
     */
    private void setArticleInfo(String info) {
        executeScript(String.format("hb_editor.setArticleInfo(%s);", info));
        refreshArticleViews();
        scheduleWebViewLayout();
    }

    /**
     * Both arguments go in unquoted; `onPageFinished` passes the draft content and the games JSON
     * here.
     */
    private void setArticleInfoWithTitle(String info, String title) {
        executeScript(String.format("hb_editor.setArticleInfo(%s,%s);", info, title));
        refreshArticleViews();
        scheduleWebViewLayout();
    }


    /**
     * Used for edit results rather than drafts; the argument shapes match
     * `setArticleInfoWithTitle`.
     */
    private void updateArticleInfo(String info, String title) {
        executeScript(String.format("hb_editor.updateArticleInfo(%s,%s);", info, title));
        refreshArticleViews();
        scheduleWebViewLayout();
    }

    /**
     * Calls the page directly instead of through `executeScript`, so it runs on the calling thread
     * and skips the null guard.
     */
    private void showTitleBox() {
        mWebView.loadUrl("javascript:window.showTitleBox()");
    }

    /**
     * Initial "add community" entry shown before any topics are known; `refreshTopicViews` later
     * replaces it with one wired to the topic chooser.
     */
    private void addTopicAddButton() {
        View addButton = layoutInflater.inflate(R.layout.item_topics, ll_topic, false);
        ImageView ivIcon = (ImageView) addButton.findViewById(R.id.iv_topic_icon);
        TextView tvName = (TextView) addButton.findViewById(R.id.tv_topic_name);
        ivIcon.setImageResource(R.drawable.common_add_with_padding_16x16);
        ivIcon.setColorFilter(ResourceUtils.getColor(R.color.text_secondary_color));
        tvName.setText("添加社区");
        tvName.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
        addButton.setOnClickListener(new TopicClickListener(this));
        ll_topic.addView(addButton);
    }

    /**
     * Rebuilds the topic row from `checkedTopics`, then refreshes the preview, which shows the
     * first topic's name.
     */
    private void refreshTopicViews() {
        ll_topic.removeAllViews();
        for (BBSTopicObj topic : checkedTopics) {
            View topicView = layoutInflater.inflate(R.layout.item_topics, ll_topic, false);
            ImageView ivIcon = (ImageView) topicView.findViewById(R.id.iv_topic_icon);
            TextView tvName = (TextView) topicView.findViewById(R.id.tv_topic_name);
            ImageLoader.loadRoundedImage(topic.getPic_url(), ivIcon, DisplayUtils.dp2px(hostActivity, 2));
            tvName.setText(topic.getName());
            ll_topic.addView(topicView);
        }
        // Called between the topic views and the trailing control; `getChildCount` below still
        // counts only the topic views.
        refreshPreview();

        // With fewer than 3 topics an "add" entry is appended; with 3 or more an arrow is shown
        // instead. So 2 topics give 2 entries plus "add", and 3 topics give 3 entries plus an
        // arrow.
        if (ll_topic.getChildCount() < 3) {
            View addButton = layoutInflater.inflate(R.layout.item_topics, ll_topic, false);
            ImageView ivIcon = (ImageView) addButton.findViewById(R.id.iv_topic_icon);
            TextView tvName = (TextView) addButton.findViewById(R.id.tv_topic_name);
            ivIcon.setImageResource(R.drawable.common_add_with_padding_16x16);
            ivIcon.setColorFilter(ResourceUtils.getColor(R.color.text_secondary_color));
            tvName.setText("添加社区");
            tvName.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
            addButton.setOnClickListener(new ChooseTopicsClickListener(this));

            ll_topic.addView(addButton);
        } else {
            // The arrow is a plain 20dp icon with no listener; taps on the row are handled by the
            // row's own listener.
            ImageView ivIcon = new ImageView(hostActivity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dp2px(hostActivity, 20), DisplayUtils.dp2px(hostActivity, 20));
            lp.leftMargin = DisplayUtils.dp2px(hostActivity, 10);
            ivIcon.setLayoutParams(lp);
            ivIcon.setImageResource(R.drawable.ic_arrow);
            ivIcon.setColorFilter(ResourceUtils.getColor(R.color.text_secondary_color));
            ll_topic.addView(ivIcon);
        }
    }

    /**
     * Shows the edit toolbar only while the keyboard is up and the reference field does not have
     * focus. A hidden toolbar also closes both of its menus.
     */
    private void updateEditBar() {
        View currentFocus = getCurrentFocus();
        // Starting from the keyboard state means the toolbar hides together with the keyboard.
        boolean visible = keyboardShown;

        // The reference field is plain text, so the editor's formatting tools would not apply to
        // it.
        if (currentFocus != null && currentFocus.getId() == R.id.et_reference) {
            // 出版来源输入框时不需要展示编辑工具栏
            visible = false;
        }

        // 话题未锁定时，键盘弹出则隐藏标签栏
        if (!topicLocked) {
            // Unlocked pages give the keyboard more room by hiding the tag bar.
            vg_tag.setVisibility(keyboardShown ? View.GONE : View.VISIBLE);
        } else {
            vg_tag.setVisibility(View.VISIBLE);
        }

        // Menus are closed along with the toolbar so they do not reappear open the next time it
        // shows.
        vg_edit_bar.setVisibility(visible ? View.VISIBLE : View.GONE);
        // 编辑工具栏隐藏时收起菜单
        if (!visible) {
            vg_menu_format.setVisibility(View.GONE);
            vg_menu_element.setVisibility(View.GONE);
        }
    }

    /**
     * Records the keyboard state and turns the expand arrow (270 degrees when open, 90 when
     * closed). An open keyboard collapses the emoji panel. The toolbar, preview and editor height
     * are then refreshed.
     */
    @Override
    public void onKeyboardChanged(boolean keyboardVisible, int delta) {
        if (keyboardVisible) {
            keyboardShown = true;
            iv_btmbar_expand.setRotation(270);
        } else {
            keyboardShown = false;
            iv_btmbar_expand.setRotation(90);

        }

        // The keyboard and emoji panel share the same screen space, so showing one closes the
        // other.
        if (expressionFragment != null && keyboardVisible) {
            expressionShown = false;
            expressionFragment.collapseEmojiRoot();
        }
        updateEditBar();
        refreshArticleViews();

        scheduleWebViewLayout();
    }

    /**
     * Edit page types TEN and TWELVE leave at once. Other types take a snapshot first: with no
     * content they leave; otherwise the current state is compared with the draft that was opened
     * and the user may be asked whether to save.
     */
    @Override
    public void onBackPressed() {
        if (pageType != PAGE_TYPE_TEN && pageType != PAGE_TYPE_TWELVE) {
            // Leaving waits for the snapshot reply, so on the pre-19 path, where no reply comes,
            // back does nothing.
            getArticleInfo(new ScriptResultCallback() {
                @Override
                public void onResult(String content) {
                    if (htmlContent != null && !StringUtils.isEmpty(htmlContent.getContent())) {
                        // 避免 onStop 再次保存草稿
                        postSucceeded = true;
                        // The draft is filled from the snapshot so it can be compared with
                        // `originalDraft` below.
                        fillDraftFields(JsonUtils.toJson(htmlContent), htmlContent.getTitle());
                        // A changed draft offers two paths: save the current version, or write the
                        // opened copy back. Either way the screen leaves only when the save
                        // reports completion.
                        if (originalDraft != null && !originalDraft.equals(draft)) {
                            new DialogBuilder(hostActivity)
                                    .setTitle(ResourceUtils.getString(R.string.save_draft_confirm))
                                    .setPositiveButton(ResourceUtils.getString(R.string.save), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Leaving waits for the save callback, so the write
                                            // completes first.
                                            LinkDraftManager.save(draft.getLocal_link_id(), draft, hasLocalDraft,
                                                    () -> OldLinkEditActivity.super.onBackPressed());
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(ResourceUtils.getString(R.string.not_save), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // "Not save" restores the opened version rather than
                                            // deleting, so a resumed draft survives with its old
                                            // content.
                                            LinkDraftManager.save(originalDraft.getLocal_link_id(), originalDraft, hasLocalDraft,
                                                    () -> OldLinkEditActivity.super.onBackPressed());
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else if (originalDraft != null) {
                            // `originalDraft` exists only when a draft was passed in, and that
                            // path always sets `hasLocalDraft`, so this branch re-saves the
                            // unchanged draft and then leaves.
                            if (hasLocalDraft) {
                                LinkDraftManager.save(originalDraft.getLocal_link_id(), originalDraft, hasLocalDraft,
                                        () -> OldLinkEditActivity.super.onBackPressed());
                            }
                        } else {
                            // A new post has no saved copy. Saving stores it; declining deletes
                            // any stored draft under this key and leaves at once.
                            new DialogBuilder(hostActivity)
                                    .setTitle(ResourceUtils.getString(R.string.save_draft_confirm))
                                    .setPositiveButton(ResourceUtils.getString(R.string.save), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            LinkDraftManager.save(draft.getLocal_link_id(), draft, hasLocalDraft,
                                                    () -> OldLinkEditActivity.super.onBackPressed());
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(ResourceUtils.getString(R.string.not_save), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteDraft();
                                            dialog.dismiss();
                                            OldLinkEditActivity.super.onBackPressed();
                                        }
                                    })
                                    .show();
                        }
                    } else {
                        // An empty editor leaves without any draft prompt.
                        OldLinkEditActivity.super.onBackPressed();
                    }
                }
            });
        } else {
            // Edit pages have no local draft, so back is never intercepted for them.
            super.onBackPressed();
        }
    }

    /**
     * Handles the toolbar, preview and element buttons. Any click here first clears
     * `focusFromUser`, so a later bottom-bar toggle does not focus the editor.
     */
    @Override
    public void onClick(View v) {
        // Clearing the flag stops `toggleBottomBar` from re-focusing the editor after a button the
        // user pressed on purpose.
        focusFromUser = false;
        switch (v.getId()) {
            case R.id.iv_at:
                hostActivity.startActivityForResult(AddAtUserActivity.createIntent(hostActivity, userId), REQUEST_AT_USER);
                blurEditor();
                break;
            case R.id.iv_hashtag:
                hostActivity.startActivityForResult(AddHashtagActivity.createIntent(hostActivity), REQUEST_HASHTAG);
                blurEditor();

                break;
            case R.id.iv_image:
                requestImagePermission();
                blurEditor();
                break;
            case R.id.iv_emoji:
                // Toggle: an open panel collapses and the soft input is toggled back; a closed
                // panel hides the keyboard first so the panel can take its place.
                if (expressionShown) {
                    expressionShown = false;
                    if (expressionFragment != null)
                        expressionFragment.collapseEmojiRoot();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // The editor is blurred inside `hideKeyboard`, so the page does not reopen the
                    // keyboard behind the panel.
                    hideKeyboard(hostActivity);

                    showExpressionPanel();
                }
                break;
            case R.id.iv_format:
                // The format and element menus are mutually exclusive; opening one closes the
                // other.
                vg_menu_element.setVisibility(View.GONE);

                if (vg_menu_format.getVisibility() == View.VISIBLE) {
                    vg_menu_format.setVisibility(View.GONE);

                } else {
                    vg_menu_format.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.iv_btmbar_expand:
                toggleBottomBar();
                break;
            case R.id.iv_element:
                vg_menu_format.setVisibility(View.GONE);

                if (vg_menu_element.getVisibility() == View.VISIBLE) {
                    vg_menu_element.setVisibility(View.GONE);

                } else {
                    vg_menu_element.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.vg_reprinted_article:
                // Tapping the chosen type again clears it, so "0" becomes null and null becomes
                // "0"; the same applies to "1" below.
                articleType = "0".equals(articleType) ? null : "0";
                updateArticleTypeViews();
                scrollToPreviewOnIdle();
                break;
            case R.id.vg_original_article:
                articleType = "1".equals(articleType) ? null : "1";
                updateArticleTypeViews();
                scrollToPreviewOnIdle();
                break;
            // A tap on the cover image starts the permission, pick and crop chain.
            case R.id.iv_preview_img:
                requestPreviewPermission();
                break;

            case R.id.iv_undo:
                undo();
                break;
            case R.id.iv_redo:
                redo();
                break;
        }
    }

    /**
     * Blurs the page editor first, then hides the soft keyboard using the window's decor token. It
     * does nothing when there is no decor view or token yet.
     */
    private void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // Without the blur, focus left in the page could bring the keyboard straight back.
        blurEditor();
        View view = activity.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Toggles the keyboard for the editor. When the reference field has focus it only hides the
     * keyboard; otherwise it collapses the emoji panel, then either blurs the editor or opens the
     * keyboard and focuses the editor.
     */
    private void toggleBottomBar() {

        View currentFocus = getCurrentFocus();
        // The reference field lives outside the WebView, so editor focus calls would not affect
        // it.
        if (currentFocus != null && currentFocus.getId() == R.id.et_reference) {
            // 出版来源输入框时只收起键盘
            hideKeyboard(hostActivity);
        } else {
            if (expressionShown) {
                expressionShown = false;
                if (expressionFragment != null)
                    expressionFragment.collapseEmojiRoot();
            }
            LogUtils.printLog(LOG_TAG, "isKeyboardShow==" + keyboardShown);
            // The first toggle after entering focuses the editor once before the blur below.
            if (keyboardShown && focusFromUser) {
                focusEditor();
                focusFromUser = false;
            }
            // Closing is done by blurring the page, which lets the keyboard drop; opening shows
            // the keyboard and then gives the page focus.
            if (keyboardShown) {
                blurEditor();
            } else {
                ResourceUtils.showKeyboard(this);
                focusEditor();

            }//open the keyboard
        }
    }

    /**
     * Starts true in `installViews`; cleared by any handled click and by its one use in
     * `toggleBottomBar`.
     */
    boolean focusFromUser;

    /**
     * The fragment is created and committed on the first open; later opens only animate the
     * existing panel.
     */
    private void showExpressionPanel() {
        expressionShown = true;
        fl_expression.setVisibility(View.VISIBLE);
        // Replacing into the container keeps a single panel fragment there.
        if (expressionFragment == null) {

            expressionFragment = ExpressionPanelFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_expression, expressionFragment)
                    .commit();
        } else {
            expressionFragment.animateEmojiRootOpen();
        }
    }

    /**
     * Autosaves after the activity stops, through a fresh snapshot; the save path skips edit
     * pages, finished posts and empty content.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The snapshot reply arrives asynchronously, after `super.onStop` has already returned.
        getArticleInfo(new ScriptResultCallback() {
            @Override
            public void onResult(String content) {
                if (htmlContent == null || StringUtils.isEmpty(htmlContent.getContent()))
                    return;
                saveDraftIfNeeded(JsonUtils.toJson(htmlContent), htmlContent.getTitle());
            }
        });
    }

    /**
     * Wires the title action through a throttled listener so rapid taps do not start several
     * publishes, and attaches the toolbar, preview and menu listeners.
     */
    @Override
    public void bindListeners() {
        // Each tap on the action goes through the throttled listener before reaching publish.
        mTitleBar.setActionOnClickListener(new ThrottledClickListener(this));
        iv_btmbar_expand.setOnClickListener(this);

        iv_emoji.setOnClickListener(this);
        iv_hashtag.setOnClickListener(this);
        iv_image.setOnClickListener(this);
        // The "old_editor" preference defaults to "1"; while it is true the at-user button is
        // hidden and has no listener.
        if (StringUtils.isTrue(PrefsUtils.getString("old_editor", "1"))) {
            iv_at.setVisibility(View.GONE);
        } else {
            iv_at.setVisibility(View.VISIBLE);
            iv_at.setOnClickListener(this);
        }
        iv_format.setOnClickListener(this);
        iv_element.setOnClickListener(this);
        iv_undo.setOnClickListener(this);
        iv_redo.setOnClickListener(this);

        // Both article-type rows and the cover image route through `onClick`.
        vg_original_article.setOnClickListener(this);
        vg_reprinted_article.setOnClickListener(this);
        iv_preview_img.setOnClickListener(this);


        iv_format_heading.setOnClickListener(formatClickListener);
        iv_format_bold.setOnClickListener(formatClickListener);
        iv_format_blockquote.setOnClickListener(formatClickListener);
        iv_format_unorderlist.setOnClickListener(formatClickListener);
        iv_format_orderlist.setOnClickListener(formatClickListener);

        iv_element_url.setOnClickListener(elementClickListener);
        iv_element_game.setOnClickListener(elementClickListener);
        iv_element_vote.setOnClickListener(elementClickListener);

        // Taps on the whole topic row open the chooser, which includes the arrow shown once 3
        // topics are chosen.
        ll_topic.setOnClickListener(new ChooseTopicsButtonListener(this));
    }

    /**
     * Built when the activity is constructed, with `this` passed in; `updateFormatItem` reattaches
     * this same instance.
     */
    View.OnClickListener formatClickListener = new FormatToolbarClickListener(this);
    View.OnClickListener elementClickListener = new ElementClickListener(this);


    /**
     * Defers the height update until the main queue is idle, so measured view heights reflect the
     * latest layout pass. Returning false removes the handler after one run.
     */
    private void scheduleWebViewLayout() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (mWebView != null) {
                    updateWebViewMinHeight();
                }
                return false;
            }
        });
    }

    /**
     * Sets the editor's minimum height to the container height minus every visible section around
     * it and a fixed 40dp. For example, a 1800px container with a 120px alert, a 150px topic group
     * and 40dp at 3x (120px) gives 1410px.
     */
    private void updateWebViewMinHeight() {
        int containerHeight = DisplayUtils.getViewHeight(sv_container);

        // 编辑器以外的内容高度
        int remainedHeight = 0;
        if (vg_alert.getVisibility() == View.VISIBLE) {
            remainedHeight += DisplayUtils.getViewHeight(vg_alert);
        }
        if (vg_topic_group.getVisibility() == View.VISIBLE) {
            remainedHeight += DisplayUtils.getViewHeight(vg_topic_group);
        }
        // Fixed allowance for the space outside the measured sections.
        remainedHeight += DisplayUtils.dp2px(hostActivity, 40);
        if (vg_article_preview.getVisibility() == View.VISIBLE) {
            remainedHeight += DisplayUtils.getViewHeight(vg_article_preview);
        }
        // May be zero or negative on a small screen; the check below then leaves the current
        // height as it is.
        webViewMinHeight = containerHeight - remainedHeight;

        // The minimum only ever grows, so the editor never shrinks after a keyboard or section
        // change.
        if (webViewMinHeight > mWebView.getMinimumHeight()) {
            mWebView.setMinimumHeight(webViewMinHeight);
        }
    }

    /**
     * Scrolls to the preview once layout has settled, so it shows a type row that has just been
     * expanded.
     */
    private void scrollToPreviewOnIdle() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (sv_container != null) {
                    sv_container.scrollToChild(vg_article_preview);
                }
                return false;
            }
        });
    }

    /**
     * Default for `getIntExtra` when no page type is passed.
     */
    final private static int PAGE_TYPE_DEFAULT = 0;

    /**
     * Games JSON passed from the caller and handed to the editor with restored content.
     */
    public static final String EXTRA_GAMES = "games";
    /**
     * Last computed target height; it is applied only when it exceeds the current minimum.
     */
    private int webViewMinHeight;
    public static final String EXTRA_DEFAULT_ARTICLE_INFO = "default_article_info";
    private PopupWindow editPopup;
    private View editPopupView;
    private int editPopupWidth;
    private int editPopupHeight;
    private PopupWindow tagPopup;
    private View tagPopupAnchor;
    private int tagPopupOffsetX;
    private int tagPopupOffsetY;

    interface UploadResultCallback {
        void onUploaded(String key, ResponseInfo info, JSONObject data, List<LinkImageObj> images, int failCount);
    }

    /**
     * Receives the script's return value as a raw string; most callers read the parsed
     * `htmlContent` instead.
     */
    interface ScriptResultCallback {
        void onResult(String content);
    }

    /**
     * Turns picked files into editor images off the main thread: each file's EXIF rotation is
     * read; rotated files are decoded, turned upright and written as a new JPEG; sizes are
     * measured. Once all are done, placeholders are inserted and the upload starts.
     */
    private void uploadSelectedMedia(List<LocalMedia> images) {
        if (images == null || images.isEmpty())
            return;
        // Each picked file flows through the map and flatMap; results are collected in the
        // observer and acted on only in `onComplete`.
        addDisposable(Observable.fromIterable(images)
                .map(new Function<LocalMedia, LinkImageObj>() {
                    @Override
                    public LinkImageObj apply(LocalMedia image) throws Exception {
                        LinkImageObj img = new LinkImageObj();
                        img.setPath(image.getPath());
                        img.setDegree(String.valueOf(ImageLoader.readPictureDegree(image.getPath())));
                        return img;
                    }
                })
                .flatMap(new Function<LinkImageObj, ObservableSource<LinkImageObj>>() {
                    @Override
                    public ObservableSource<LinkImageObj> apply(LinkImageObj image) throws Exception {
                        // Unrotated images keep their original file and only have their size read,
                        // which avoids a full decode.
                        Bitmap bitmap = null;
                        int[] size = null;
                        //rotate only if it's degree is not 0
                        if (NumberUtils.parseInt(image.getDegree()) == 0) {
                            // Width and height are taken from the first two entries of the size
                            // array.
                            size = ImageLoader.getImageSize(image.getPath());
                            image.setWidth(String.valueOf(size[0]));
                            image.setHeight(String.valueOf(size[1]));
                            return Observable.just(image);
                        }

                        // When decoding or rotation fails, the original file and its measured size
                        // are used without rotation.
                        bitmap = BitmapFactory.decodeFile(image.getPath());
                        Bitmap rotatedBitmap = null;
                        if (bitmap != null) {
                            rotatedBitmap = ImageLoader.rotateBitmap(bitmap, NumberUtils.parseInt(image.getDegree()));
                        }
                        if (rotatedBitmap == null) {
                            size = ImageLoader.getImageSize(image.getPath());
                            image.setWidth(String.valueOf(size[0]));
                            image.setHeight(String.valueOf(size[1]));
                            return Observable.just(image);
                        }

                        // The unrotated bitmap is no longer needed once the rotated copy exists.
                        bitmap.recycle();
                        File imageFolder = new File(ResourceUtils.getTempDir());
                        if (imageFolder.exists() || imageFolder.mkdirs()) {
                            // The output file is named by a hash of the source path, so the same
                            // source maps to the same temp file.
                            String fileName = ResourceUtils.hash(image.getPath());
                            File imageFile = new File(imageFolder, fileName + ".jpg");
                            FileOutputStream out = new FileOutputStream(imageFile);
                            // Written at JPEG quality 100; width and height then come from the
                            // rotated bitmap, so a 90-degree turn swaps them.
                            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                            image.setPath(imageFile.getPath());
                            image.setWidth(String.valueOf(rotatedBitmap.getWidth()));
                            image.setHeight(String.valueOf(rotatedBitmap.getHeight()));
                            return Observable.just(image);
                        }
                        return null;
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<LinkImageObj>() {

                    // The two lists are linked by a shared UUID: upload items carry the file path,
                    // and insert items carry only id and size for the editor placeholder.
                    ArrayList<LinkImageObj> uploadItems = new ArrayList<>();
                    List<LinkImageObj> insertItems = new ArrayList<>();

                    // Each prepared image gets a new UUID used both for its placeholder and for
                    // its later upload result.
                    @Override
                    public void onNext(LinkImageObj result) {
                        if (!isActive()) return;

                        super.onNext(result);
                        // Only path, size and id are copied; the rotation degree is not carried
                        // over.
                        LinkImageObj insertItem = new LinkImageObj();
                        insertItem.setHeight(result.getHeight());
                        insertItem.setWidth(result.getWidth());
                        insertItem.setPath(result.getPath());
                        final String id = UUID.randomUUID().toString();
                        insertItem.setId(id);
                        uploadItems.add(insertItem);

                        // The editor receives no path, only the id and size for a sized
                        // placeholder.
                        LinkImageObj imageItem = new LinkImageObj();
                        imageItem.setId(id);
                        imageItem.setHeight(result.getHeight());
                        imageItem.setWidth(result.getWidth());
                        insertItems.add(imageItem);
                    }

                    // Placeholders are inserted before uploading so each upload result's id
                    // already matches an image in the page.
                    @Override
                    public void onComplete() {
                        if (!isActive()) return;

                        super.onComplete();
                        // All placeholders from one pick are inserted in a single command.
                        insertImage(JsonUtils.toJson(insertItems));
                        uploadImages(uploadItems, false);
                    }

                    // A failure in any image ends the whole batch with a toast, and no
                    // placeholders are inserted.
                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;

                        super.onError(e);
                        ToastUtils.show(getString(R.string.fail) + ": " + e.getMessage());
                    }
                }));
    }

    /**
     * Uploads the images' local files in list order. In normal mode each result is matched to
     * `images.get(i)` by index and reported to the editor by id. In cover mode only the first
     * returned url is written to `articleImage`.
     */
    private void uploadImages(final List<LinkImageObj> images, final boolean banner) {
        List<String> paths = new ArrayList<>();
        for (LinkImageObj image : images) {
            paths.add(image.getPath());
        }
        // An empty url at index i marks that file as failed: it is kept in `uploadedImages` for a
        // retry and reported as failed; a non-empty url reports success with the url and size.
        ImageUploader.UploadCallback callback = new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(String[] uploadedUrls, String token) {
                List<LinkImageObj> successItems = new ArrayList<>();
                List<LinkImageObj> failedItems = new ArrayList<>();
                // For example, results of a url, "" and a url for three images report images 0 and
                // 2 as uploaded and image 1 as failed.
                for (int i = 0; i < uploadedUrls.length; i++) {
                    if (!StringUtils.isEmpty(uploadedUrls[i])) {
                        LinkImageObj image = new LinkImageObj();
                        image.setId(images.get(i).getId());
                        image.setUrl(uploadedUrls[i]);
                        image.setWidth(images.get(i).getWidth());
                        image.setHeight(images.get(i).getHeight());
                        successItems.add(image);
                        // A retried image that now succeeds leaves the pending list.
                        if (uploadedImages.contains(images.get(i))) {
                            uploadedImages.remove(images.get(i));
                        }
                    } else {
                        // Each failed image is listed only once, even after repeated failures.
                        if (!uploadedImages.contains(images.get(i))) {
                            uploadedImages.add(images.get(i));
                        }
                        LinkImageObj image = new LinkImageObj();
                        image.setId(images.get(i).getId());
                        failedItems.add(image);
                    }
                }
                // Successes and failures are each sent in one batch, and only when non-empty.
                if (!StringUtils.isEmptyList(successItems)) {
                    uploadSuccessImage(JsonUtils.toJson(successItems));

                }
                if (!StringUtils.isEmptyList(failedItems)) {
                    uploadFailedImage(JsonUtils.toJson(failedItems));
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(ResourceUtils.getString(R.string.upload_img_failed_msg));
            }
        };
        // Cover mode uploads a single image, so only the first url is used; the cover's local path
        // is kept for the preview.
        ImageUploader.UploadCallback singleCallback = new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(String[] uploadedUrls, String token) {
                if (articleImage != null) {
                    articleImage.setUrl(uploadedUrls[0]);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(ResourceUtils.getString(R.string.upload_img_failed_msg));
            }
        };
        // The upload is tied to the activity's disposables; the cover flag chooses which callback
        // handles the result.
        ImageUploader.upload(hostActivity, getCompositeDisposable(), paths, "bbs", banner ? singleCallback : callback);
    }

}
