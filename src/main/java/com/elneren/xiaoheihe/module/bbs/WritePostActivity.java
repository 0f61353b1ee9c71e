package com.elneren.xiaoheihe.module.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.ResultVerifyInfoObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkVoteObj;
import com.elneren.xiaoheihe.bean.bbs.BBSPostArticleAlertObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicIndexObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTextObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.bean.bbs.BBSVoteOptionObj;
import com.elneren.xiaoheihe.module.expression.ExpressionObj;
import com.elneren.xiaoheihe.module.expression.ExpressionPage;
import com.elneren.xiaoheihe.module.expression.ExpressionPanelFragment;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.hbcommon.network.NetworkErrorHandler;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The post editor: a title and the content. The page type says what is written (a post, a
 * moment, a short news item, or a game comment, type 5 from the game pages); a game comment
 * carries the game's id, logo and name. Topics are picked in ChooseTopicsActivity (at most 3),
 * then tags in PostAddTagsActivity, and a vote in EditVoteActivity; all go with the post. A new game review carries the score
 * tapped on the game page; an edited one its link id and edit "1". The state row
 * sets the post's category (cate_id); state "1" adds a grade (sent as score), category 14 an
 * anonymous switch. The expression panel opens under the text.
 */
public class WritePostActivity extends BaseActivity implements ExpressionPage.ExpressionClickListener, ExpressionPage.ExpressionDeleteListener {
    public static final int TYPE_NORMAL_POST = 1;
    public static final int TYPE_MOMENT = 2;
    public static final int TYPE_SHORT_NEWS = 3;
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_APPID = "appid";
    private static final String EXTRA_GAME_LOGO = "game_logo";
    private static final String EXTRA_GAME_NAME = "game_name";
    private static final String EXTRA_SCORE = "score";
    private static final String EXTRA_COMMENT = "comment";

    /** Any character that is not blank. */
    static final Pattern CONTENT_PATTERN = Pattern.compile("\\S");

    EditText mTitleEdit;
    EditText mContentEdit;
    /** The images that go with the text (none can be picked in this editor yet). */
    List<String> mImageList = new ArrayList<>();
    long mLastSubmitTime;
    String mPostCategory;
    boolean mAnonymous;
    /** The key of the tag picked for a short news item. */
    String mNewsTag;
    /** The activity itself: the editor's listeners start the pickers for a result through it. */
    final Activity context = this;
    ArrayList<BBSTopicObj> selectedTopics = new ArrayList<>();
    ArrayList<KeyDescObj> mTagList;
    TextView mTopicView;
    TextView mVoteView;
    /** The vote edited in EditVoteActivity, or null. */
    BBSLinkVoteObj voteObj;
    /** The post's state ("1" graded, "2" may be anonymous, "3"), picked in the state row; its category goes as cate_id. */
    String mPostState;
    GradeView mGradeView;
    TextView mGradeLabelView;
    /** What each grade means (grade 1 first), read once the grade is first shown. */
    String[] mGradeInfo;
    boolean mGradeInfoLoaded;
    TextView mAnonymousView;
    /** The remind bar that state "2" hides; no file tells what it shows or when, so this editor has none (null). */
    View mRemindView;
    /** The expression panel (made on first use) and whether it is open. */
    ExpressionPanelFragment inputPanel;
    boolean softInputVisible;

    public static Intent getWriteIntent(Context context, int type, String appId, String gameLogo, String gameName) {
        return new Intent(context, WritePostActivity.class).putExtra(EXTRA_TYPE, type).putExtra(EXTRA_APPID, appId)
                .putExtra(EXTRA_GAME_LOGO, gameLogo).putExtra(EXTRA_GAME_NAME, gameName);
    }

    /**
     * The editor of a game's review: the user's review (comment) of the game, with its logo and name;
     * it opens on the review's text, and sending edits the review (its score stays).
     */
    public static Intent getEditCommentIntent(Context context, LinkInfoObj comment, String appId, String gameLogo, String gameName,
                                              String commentState, String commentChange, boolean script) {
        return getWriteIntent(context, TYPE_NORMAL_POST, appId, gameLogo, gameName).putExtra(EXTRA_COMMENT, comment);
    }

    /** The same editor of the user's review, opened from the game's reviews page. */
    public static Intent getEditCommentIntent(Context context, LinkInfoObj comment, String appId, String gameLogo, String gameName) {
        return getEditCommentIntent(context, comment, appId, gameLogo, gameName, null, null, false);
    }

    /** The editor of a new review of a game, with the score tapped, which goes with the review. */
    public static Intent getNewCommentIntent(Context context, int score, String appId, String gameLogo, String gameName,
                                             String commentState, String commentChange, boolean script) {
        return getWriteIntent(context, TYPE_NORMAL_POST, appId, gameLogo, gameName).putExtra(EXTRA_SCORE, String.valueOf(score));
    }

    /** The type extra. */
    int getPageType() {
        return getIntent().getIntExtra(EXTRA_TYPE, TYPE_NORMAL_POST);
    }

    /** The review that this editor edits, or null. */
    LinkInfoObj getEditedComment() {
        return (LinkInfoObj) getIntent().getSerializableExtra(EXTRA_COMMENT);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_write_post);
        mTitleEdit = findViewById(R.id.et_title);
        mContentEdit = findViewById(R.id.et_content);
        mTopicView = findViewById(R.id.tv_topic);
        mVoteView = findViewById(R.id.tv_vote);
        mGradeView = findViewById(R.id.grade_view);
        mGradeLabelView = findViewById(R.id.tv_grade_label);
        mAnonymousView = findViewById(R.id.tv_anonymous);
        if (getEditedComment() != null) {
            mTitleEdit.setText(getEditedComment().getTitle());
            mContentEdit.setText(getEditedComment().getDescription());
        }
        String gameName = getIntent().getStringExtra(EXTRA_GAME_NAME);
        switch (getPageType()) {
            case TYPE_MOMENT:
                mTitleBar.setTitle(R.string.moments_write);
                break;
            case TYPE_SHORT_NEWS:
                mTitleBar.setTitle(R.string.write_short_news);
                PublishShortNewsFragment.newInstance((view, position, key) -> mNewsTag = key).show(getSupportFragmentManager(), "news_tag");
                break;
            default:
                mTitleBar.setTitle(gameName != null ? gameName : getString(R.string.write_normal_post));
        }
    }

    @Override
    public void bindListeners() {
        mTitleBar.setNavigationOnClickListener(new WritePostBackClickListener(this));
        mTitleBar.setAction(R.string.send);
        mTitleBar.setActionOnClickListener(new SubmitPostClickListener(this));
        mTopicView.setOnClickListener(new TopicPickerListener(this));
        findViewById(R.id.tv_tags).setOnClickListener(new AddTagsClickListener(this));
        mVoteView.setOnClickListener(new VoteEditListener(this));
        findViewById(R.id.tv_title_guide).setOnClickListener(new TitleGuideLinkListener(this));
        findViewById(R.id.tv_help).setOnClickListener(new WritePostHelpClickListener(this));
        View ratingRole = findViewById(R.id.tv_rating_role);
        // The rating rules go with a game review (a score, or a review being edited).
        ratingRole.setVisibility(getIntent().hasExtra(EXTRA_SCORE) || getEditedComment() != null ? View.VISIBLE : View.GONE);
        ratingRole.setOnClickListener(new RatingRoleLinkListener(this));
        findViewById(R.id.tv_post_state_1).setOnClickListener(new SetPostStateOneClickListener(this));
        findViewById(R.id.tv_post_state_2).setOnClickListener(new SetPostStateTwoClickListener(this));
        findViewById(R.id.tv_post_state_3).setOnClickListener(new SetPostStateThreeClickListener(this));
        mAnonymousView.setOnClickListener(new ToggleAnonymousClickListener(this));
        mContentEdit.setOnClickListener(new EditorFocusListener(this));
        findViewById(R.id.iv_emoji).setOnClickListener(new SoftInputToggleListener(this));
        findViewById(R.id.iv_keyboard).setOnClickListener(new KeyboardHideListener(this));
        loadPostAlert();
    }

    /**
     * The topic index's alert (bbs/app/api/topic/index, as the other post editors ask it):
     * its placeholder is the text's hint, and its page opens from the 常见问题 line.
     */
    void loadPostAlert() {
        addDisposable(ApiClient.getApi().getTopicIndex("list", null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<BBSTopicIndexObj>>() {
                    @Override
                    public void onNext(Result<BBSTopicIndexObj> result) {
                        BBSPostArticleAlertObj alert = result.getResult() != null ? result.getResult().getPost_article_alert() : null;
                        if (!isActive() || alert == null) {
                            return;
                        }
                        if (alert.getPlaceholder() != null) {
                            mContentEdit.setHint(alert.getPlaceholder());
                        }
                        if (alert.getUrl() != null) {
                            View faq = findViewById(R.id.tv_alert);
                            faq.setVisibility(View.VISIBLE);
                            faq.setOnClickListener(new AlertUrlListener(WritePostActivity.this, alert));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The alert is optional: a failed request leaves the editor as it is.
                        NetworkErrorHandler.handle(e, false);
                    }
                }));
    }

    /** The picked state shows selected; the anonymous switch goes with category 14 only. */
    void updatePostStateViews() {
        findViewById(R.id.tv_post_state_1).setSelected("1".equals(mPostState));
        findViewById(R.id.tv_post_state_2).setSelected("2".equals(mPostState));
        findViewById(R.id.tv_post_state_3).setSelected("3".equals(mPostState));
        mAnonymousView.setVisibility("14".equals(mPostCategory) ? View.VISIBLE : View.GONE);
    }

    /** Reads what each grade means; the label then tells the grade picked. */
    void loadGradeInfo() {
        mGradeInfo = getResources().getStringArray(R.array.post_grade_info);
        mGradeView.setOnRatingBarChangeListener((bar, rating, fromUser) -> showGradeInfo());
        mGradeInfoLoaded = true;
        showGradeInfo();
    }

    void showGradeInfo() {
        int grade = Math.max(1, mGradeView.getGrade());
        mGradeLabelView.setText(getString(R.string.rating) + " " + mGradeInfo[grade - 1]);
    }

    void updateAnonymousView() {
        mAnonymousView.setSelected(mAnonymous);
    }

    /** Opens the expression panel under the editor (made on first use). */
    void showInputPanel() {
        softInputVisible = true;
        if (inputPanel == null) {
            inputPanel = ExpressionPanelFragment.newInstanceWithHideOption(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_expression, inputPanel).commit();
        } else {
            inputPanel.animateEmojiRootOpen();
        }
    }

    void hideSoftInput(Activity activity) {
        ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mContentEdit.getWindowToken(), 0);
    }

    @Override
    public void onExpressionSelected(ExpressionObj expressionObj) {
        ExpressionPanelFragment.insertExpression(mContentEdit, expressionObj.getName());
    }

    @Override
    public void expressionDeleteClick(View v) {
        mContentEdit.onKeyDown(android.view.KeyEvent.KEYCODE_DEL, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
    }

    String getContentText() {
        return mContentEdit.getText().toString();
    }

    /** The chosen topics' ids joined by commas ("12,34"), or null when none is chosen. */
    String getTopicIds() {
        if (selectedTopics == null || selectedTopics.isEmpty()) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (BBSTopicObj topic : selectedTopics) {
            ids.add(topic.getTopic_id());
        }
        return android.text.TextUtils.join(",", ids);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 5) {
            selectedTopics = (ArrayList<BBSTopicObj>) data.getSerializableExtra("choosed_topics");
            List<String> names = new ArrayList<>();
            for (BBSTopicObj topic : selectedTopics) {
                names.add(topic.getName());
            }
            mTopicView.setText(names.isEmpty() ? getString(R.string.choose_topic_entry) : android.text.TextUtils.join("  ", names));
        } else if (requestCode == 6) {
            // A deleted vote comes back without one.
            voteObj = (BBSLinkVoteObj) data.getSerializableExtra(EditVoteActivity.EXTRA_VOTE_INFO);
            mVoteView.setTextColor(ResourceUtils.getColor(voteObj != null ? R.color.interactive_color : R.color.text_secondary_color));
        } else if (requestCode == 7) {
            mTagList = (ArrayList<KeyDescObj>) data.getSerializableExtra(PostAddTagsActivity.EXTRA_MY_TAGS);
        }
    }

    /**
     * Sends the post to bbs/app/api/link/post: the title and the text (one text item), link tag 21,
     * the chosen topics' ids and the tags (a JSON list of their names), is_anonymous "1" for an
     * anonymous post of category 14, and the game's id for a
     * game comment, with its score, or for an edited review its link id and edit "1". Success
     * closes the editor.
     */
    void submitPost() {
        BBSTextObj text = new BBSTextObj();
        text.setType("text");
        text.setText(mContentEdit.getText().toString());
        Map<String, String> fields = new HashMap<>();
        fields.put("title", mTitleEdit.getText().toString());
        fields.put("text", JsonUtils.toJson(Collections.singletonList(text)));
        fields.put("link_tag", "21");
        String appId = getIntent().getStringExtra(EXTRA_APPID);
        if (appId != null) {
            fields.put("appid", appId);
        }
        LinkInfoObj comment = getEditedComment();
        String score = "1".equals(mPostState) ? String.valueOf(mGradeView.getGrade())
                : comment != null ? comment.getScore() : getIntent().getStringExtra(EXTRA_SCORE);
        if (score != null) {
            fields.put("score", score);
        }
        if (comment != null) {
            fields.put("link_id", comment.getLinkid());
            fields.put("edit", "1");
        }
        if (mPostCategory != null) {
            fields.put("cate_id", mPostCategory);
        }
        if ("14".equals(mPostCategory) && mAnonymous) {
            fields.put("is_anonymous", "1");
        }
        if (getTopicIds() != null) {
            fields.put("topic_ids", getTopicIds());
        }
        if (mNewsTag != null) {
            fields.put("tags", mNewsTag);
        } else if (mTagList != null && !mTagList.isEmpty()) {
            List<String> tags = new ArrayList<>();
            for (KeyDescObj tag : mTagList) {
                tags.add(tag.getDesc());
            }
            fields.put("tags", JsonUtils.toJsonList(tags));
        }
        putVote(fields);
        mTitleBar.setActionEnabled(false);
        addDisposable(ApiClient.getApi().postLink(new HashMap<>(), null, "0", fields)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<ResultVerifyInfoObj>>() {
                    @Override
                    public void onNext(Result<ResultVerifyInfoObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        mTitleBar.setActionEnabled(true);
                        if ("ok".equals(result.getStatus())) {
                            ToastUtils.show(R.string.post_success);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.show(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActive()) {
                            mTitleBar.setActionEnabled(true);
                        }
                    }
                }));
    }

    /**
     * The vote's fields: its title, type, end (in seconds) and the options' texts joined by
     * "&lt;option&gt;", and for image options their addresses joined by "&lt;opt_img&gt;".
     */
    private void putVote(Map<String, String> fields) {
        if (voteObj == null || voteObj.getOption_list() == null || voteObj.getOption_list().isEmpty()) {
            return;
        }
        if (voteObj.getVote_title() != null) {
            fields.put("vote_title", voteObj.getVote_title());
        }
        fields.put("vote_type", voteObj.getVote_type());
        fields.put("vote_expire_at", "" + DateUtils.toSeconds(voteObj.getVote_end_date().getTimeInMillis()));
        List<String> texts = new ArrayList<>();
        List<String> images = new ArrayList<>();
        for (BBSVoteOptionObj option : voteObj.getOption_list()) {
            texts.add(option.getText());
            images.add(option.getImgurl());
        }
        fields.put("vote_options", android.text.TextUtils.join("<option>", texts));
        if (voteObj.getOption_mode() != 0) {
            fields.put("option_imgs", android.text.TextUtils.join("<opt_img>", images));
        }
    }

    /** An anonymous post (category 14) is told apart to the user once it is sent. */
    void handleAnonymousSubmit() {
        ToastUtils.show(R.string.post_anonymous_sent);
    }
}
