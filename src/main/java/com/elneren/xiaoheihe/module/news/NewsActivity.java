/*
 * Shows one news item as a two-page pager, with the article web page first and its comments
 * second, and a comment bar at the bottom that expands into a reply editor. createIntent packs the
 * news object, an optional comment id and a flag for opening on the comments page. installViews
 * reads these and builds both pages, and bindListeners then wires the bar and may jump to the
 * comments page. Reading time is added up in seconds across each onStart/onStop span and reported
 * in onDestroy, both batched into the application-wide view-time object and sent as its own
 * request. Reply state is set by setReplyTarget, cleared by resetCommentInput and sent with each
 * comment.
 */
package com.elneren.xiaoheihe.module.news;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.ViewPagerFragmentAdapter;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkViewDurationObj;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkViewTimeObj;
import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.elneren.xiaoheihe.module.account.ShareImageDialogFragment;
import com.elneren.xiaoheihe.module.webview.WebviewFragment;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ApiSubscriber;
import com.elneren.xiaoheihe.util.ApiUtils;
import com.elneren.xiaoheihe.util.AppUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.util.LinkJsonUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.util.TimeUtils;
import com.elneren.xiaoheihe.module.common.component.shinebuttonlib.ShineButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsActivity extends BaseActivity implements WebviewFragment.WebviewListener, ShareImageDialogFragment.ShareListener {
    private static final String NEWS_OBJ_KEY = "news_obj";
    private static final String COMMENT_ID_KEY = "comment_id";
    private static final String PREFER_COMMENT_KEY = "prefer_news_comment";

    /**
     * The string "-1" means no reply target, which makes the next post a top-level comment.
     * resetCommentInput restores it, and sendComment sends these ids exactly as they are.
     */
    String replyTargetId = "-1";
    String replyFloorId = "-1";
    @BindView(R.id.vg_edit_comment)
    View mEditCommentView;

    @BindView(R.id.iv_edit_comment_comment)
    ImageView mEditCommentCommentImageView;
    @BindView(R.id.tv_edit_comment_comment_num)
    TextView mEditCommentCommentNumTextView;
    @BindView(R.id.sb_edit_comment_award)
    ShineButton sb_edit_comment_award;
    @BindView(R.id.tv_edit_comment_award_num)
    TextView mEditCommentAwardNumTextView;

    @BindView(R.id.vg_edit_comment_award)
    View mEditCommentAwardView;
    @BindView(R.id.vg_edit_comment_comment)
    View mEditCommentCommentView;
    @BindView(R.id.vg_edit_comment_ex)
    View mEditCommentExView;

    @BindView(R.id.vg_edit_comment_editor)
    View mEditCommentEditorView;

    @BindView(R.id.iv_edit_comment_reply_floor_avatar)
    ImageView mEditCommentReplyFloorAvatarImageView;

    @BindView(R.id.tv_edit_comment_reply_floor_msg)
    TextView mEditCommentReplyFloorMsgTextView;

    @BindView(R.id.vg_edit_comment_reply_floor)
    View mEditCommentReplyFloorView;

    @BindView(R.id.et_edit_comment)
    EditText mEditCommentEditText;

    @BindView(R.id.rv_edit_comment_edit_pic)
    RecyclerView mEditCommentEditPicRecyclerView;

    @BindView(R.id.tv_edit_comment_send)
    TextView mEditCommentSendTextView;

    @BindView(R.id.vg_edit_comment_container)
    View mEditCommentContainer;

    @BindView(R.id.vp_news_tag)
    ViewPager vpNewsTag;

    NewsCommentFragment commentFragment;
    private String commentHint;

    @BindView(R.id.v_edit_comment_translucent_layer)
    View mEditCommentTranslucentLayer;

    NewsObj news;
    private String commentId;
    private View rootView;

    ArrayList<Fragment> fragments = new ArrayList<>();
    private WebviewFragment webviewFragment;
    private boolean preferNewsComment;
    /**
     * Total visible time in whole seconds, added to in onStop and reported once in onDestroy.
     */
    private int viewDuration;
    private long startTime = 0;

    ProgressDialog progressDialog;


    @Override
    protected void onStart() {
        super.onStart();
        // Resetting here means each start/stop span is measured on its own, so time spent in the
        // background is not counted.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        long stopTime = System.currentTimeMillis();
        // Integer division drops the fraction of each span, so 4,999 ms adds 4 seconds and 999 ms
        // adds 0.
        int duration = (int) ((stopTime - startTime) / 1000);
        viewDuration += duration;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_news);
        unbinder = ButterKnife.bind(this);
        slidingTabLayout = mTitleBar.getTitleTabLayout();
        rootView = findViewById(R.id.rl_root);

        mEditCommentAwardView.setVisibility(View.GONE);

        // The news extra is required: this method, setupTabs and onDestroy all call its methods
        // without a null check.
        news = (NewsObj) getIntent().getSerializableExtra(NEWS_OBJ_KEY);
        commentId = getIntent().getStringExtra(COMMENT_ID_KEY);
        preferNewsComment = getIntent().getBooleanExtra(PREFER_COMMENT_KEY, false);
        commentHint = getString(R.string.write_comments);

        mTitleBar.showTitleTabLayout();
        mTitleBarDivider.setVisibility(View.VISIBLE);
        mTitleBar.setActionIcon(R.drawable.ic_appbar_share);
        mTitleBar.getAppbarActionButtonView().setPadding(DisplayUtils.dp2px(mContext, 7), 0, DisplayUtils.dp2px(mContext, 14), 0);
        mTitleBar.getAppbarActionButtonXView().setPadding(DisplayUtils.dp2px(mContext, 7), 0, DisplayUtils.dp2px(mContext, 7), 0);
        // The star icon shows the favour state the activity was opened with, and onCollectClick
        // uses the same isFavour value to choose a request.
        if (news.isFavour()) {
            mTitleBar.setActionXIcon(R.drawable.star_on);
        } else {
            mTitleBar.setActionXIcon(R.drawable.star_off);
        }

        mEditCommentAwardView.setVisibility(View.GONE);

        // The pager adapter set here is what bindListeners checks before jumping to the comments
        // page.
        setupTabs();

        startTime = System.currentTimeMillis();
    }

    @Override
    public void bindListeners() {
        mTitleBar.setActionIconOnClickListener(new ShareClickListener(this));
        mTitleBar.setActionXIconOnClickListener(new CollectClickListener(this));

        vpNewsTag.setOnPageChangeListener(new TabPageChangeListener(this));

        mEditCommentEditorView.setOnClickListener(new EditorClickListener(this));
        mEditCommentEditText.setHint(commentHint);
        mEditCommentEditText.clearFocus();
        mEditCommentEditText.setOnFocusChangeListener(new EditTextFocusListener(this));

        mEditCommentTranslucentLayer.setOnClickListener(new TranslucentClickListener(this));

        mEditCommentCommentView.setOnClickListener(new CommentClickListener(this));
        mEditCommentSendTextView.setOnClickListener(new SendClickListener(this));

        // Index 1 is the comment fragment because setupTabs adds the web page first. Passing false
        // switches pages without a scroll animation, and the count check skips the jump if fewer
        // than two pages exist.
        if (preferNewsComment && vpNewsTag.getAdapter() != null && vpNewsTag.getAdapter().getCount() > 1) {
            vpNewsTag.setCurrentItem(1, false);
        }
    }

    public EditText getCommentEditText() {
        return mEditCommentEditText;
    }


    /**
     * Returns the bar to its collapsed state and clears the text and all reply state, so the next
     * send is a top-level comment. INVISIBLE hides the picture list but keeps its layout space.
     */
    public void resetCommentInput() {
        closeCommentEditor();
        mEditCommentEditText.clearFocus();
        mEditCommentEditText.setText("");
        mEditCommentEditText.setHint(commentHint);
        replyTargetId = "-1";
        replyFloorId = "-1";
        replyFloorShown = false;

        mEditCommentEditPicRecyclerView.setVisibility(View.INVISIBLE);
    }

    boolean keyboardShown;

    @Override
    public void onBackPressed() {
        // The translucent layer is visible only after showReplyEditor, so Back first collapses an
        // open editor and only otherwise leaves the activity.
        if (mEditCommentTranslucentLayer != null && mEditCommentTranslucentLayer.getVisibility() == View.VISIBLE) {
            closeCommentEditor();
        } else
            super.onBackPressed();
    }

    /**
     * Never returns null: when there is no news or no params, an empty map is returned so
     * sendViewTime can add its keys.
     */
    private Map<String, String> getNewsParams() {
        Map<String, String> params = null;
        if (news != null) {
            params = LinkJsonUtils.getBigDataParams(news);
        }

        if (params == null)
            params = new HashMap<>(16);

        return params;
    }

    private void setupTabs() {
        // The article URL carries the same tracking params that are later sent with share and view
        // reports.
        webviewFragment = WebviewFragment.newInstanceWithOptions(LinkJsonUtils.buildUrl(news.getNewUrl(), LinkJsonUtils.getBigDataParams(news)), -1, "loading_style_linear", false, null, null, null, null, null);
        commentFragment = NewsCommentFragment.newInstance(news.getNewsid(), commentId);

        // Registers this activity to receive the fragment's WebviewListener callbacks.
        webviewFragment.setWebviewListener(this);

        fragments.add(webviewFragment);
        fragments.add(commentFragment);

        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments);

        vpNewsTag.setAdapter(adapter);
        // Titles are matched by position to the fragments list: article first, then comments.
        String[] titles = new String[] {"新闻", "评论"};
        slidingTabLayout.setViewPager(vpNewsTag, titles);
    }

    final void onCollectClick() {
        AppUtils.trackEvent(mContext, "newsdetail_collect_click");
        // The request is sent only when AppUtils.needLogin returns false. A news item already
        // favoured is removed, and any other is added.
        if (!AppUtils.needLogin(mContext)) {
            if (news.isFavour()) {
                addDisposable(ApiClient.getApi().deleteFavour(news.getNewsid())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeWith(new FavourOffSubscriber(NewsActivity.this))
                );
            } else {
                addDisposable(ApiClient.getApi().addFavour(news.getNewsid())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeWith(new FavourOnSubscriber(NewsActivity.this))
                );
            }
        }


    }

    /**
     * The share dialog is shown through the web fragment, so nothing happens until that fragment
     * is attached. The first image, or null when there are none, is used, and share_url is
     * preferred over url when it is not empty.
     */
    final void shareNews() {
        if (news != null && webviewFragment != null && webviewFragment.isAdded()) {
            String img = null;
            if (news.getImgs() != null && news.getImgs().size() > 0) {
                img = news.getImgs().get(0);
            }
            webviewFragment.showShareDialog(img, news.getTitle(), news.getDescription(), !StringUtils.isEmpty(news.getShare_url()) ? news.getShare_url() : news.getUrl());
            sendNewsAction();
        }
    }

    private void sendNewsAction() {
        // The top flag is sent as "1" for top items and null otherwise. Unlike the favour and
        // comment requests, this subscription is not passed to addDisposable.
        ApiClient.getApi().recordNewsShareClick(null, news.getNewsid(), news.isTop() ? "1" : null, LinkJsonUtils.getBigDataParams(news)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new TopSubscriber(this));
    }

    /**
     * 评论编辑器
     */

    private void resetCommentEditor() {
        // Collapsed layout: zero right margin, the comment-count button shown, the extra controls
        // hidden and a single-line input.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mEditCommentEditorView.getLayoutParams();
        marginLayoutParams.rightMargin = 0;
        mEditCommentEditorView.setLayoutParams(marginLayoutParams);

        mEditCommentAwardView.setVisibility(View.GONE);
        mEditCommentCommentView.setVisibility(View.VISIBLE);
        mEditCommentExView.setVisibility(View.GONE);

        mEditCommentReplyFloorView.setVisibility(View.GONE);
        mEditCommentTranslucentLayer.setVisibility(View.GONE);

        mEditCommentEditText.setSingleLine(true);
    }

    final void showReplyEditor() {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mEditCommentEditorView.getLayoutParams();
        // Copying the left margin to the right gives the expanded editor equal side margins once
        // the comment-count button is hidden.
        marginLayoutParams.rightMargin = marginLayoutParams.leftMargin;
        mEditCommentEditorView.setLayoutParams(marginLayoutParams);

        mEditCommentAwardView.setVisibility(View.GONE);
        mEditCommentCommentView.setVisibility(View.GONE);
        mEditCommentExView.setVisibility(View.VISIBLE);

        // The quoted floor preview appears only after setReplyTarget has set replyFloorShown.
        mEditCommentReplyFloorView.setVisibility(replyFloorShown ? View.VISIBLE : View.GONE);
        mEditCommentTranslucentLayer.setVisibility(View.VISIBLE);

        mEditCommentEditText.setSingleLine(false);
        // The expanded editor grows to at most 8 lines of text.
        mEditCommentEditText.setMaxLines(8);
    }

    final void closeCommentEditor() {
        // The keyboard is hidden using the edit text's window token before focus is cleared and
        // the layout is collapsed.
        hideKeyboard(mEditCommentEditText);
        mEditCommentEditText.clearFocus();

        resetCommentEditor();
    }

    /**
     * The bar container is hidden while the keyboard is up. When it is shown, a 49 dp bottom
     * padding on the pager keeps the bar from covering page content.
     */
    private void setCommentContainerHidden(boolean hidden) {
        if (hidden) {
            mEditCommentContainer.setVisibility(View.GONE);
            vpNewsTag.setPadding(0, 0, 0, 0);
        } else {
            mEditCommentContainer.setVisibility(View.VISIBLE);
            vpNewsTag.setPadding(0, 0, 0, DisplayUtils.dp2px(mContext, 49));
        }
    }

    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyboard(View view) {
        // The soft keyboard is requested only if the view actually takes focus, and SHOW_IMPLICIT
        // asks for it without forcing it.
        if (view.requestFocus()) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * The hint becomes the reply string followed by the user name, for example "Reply" plus "Tom".
     * The picture list is hidden, and the editor opens with the floor preview shown.
     */
    public void setReplyTarget(String replyTarget, String replyFloor, String userAvatar, String userName, String floorMsg, String floorMsgPhotoUrl) {
        this.replyTargetId = replyTarget;
        this.replyFloorId = replyFloor;

        mEditCommentEditText.setHint(getString(R.string.reply) + userName);

        ImageLoader.loadImage(userAvatar, mEditCommentReplyFloorAvatarImageView);
        mEditCommentReplyFloorMsgTextView.setText(floorMsg);
        mEditCommentEditPicRecyclerView.setVisibility(View.INVISIBLE);

        replyFloorShown = true;
        showReplyEditor();
    }

    public boolean replyFloorShown = false;

    /**
     * The news object travels as a Serializable extra and is read back with getSerializableExtra
     * in installViews.
     */
    public static Intent createIntent(Context context, NewsObj news, String commentId, boolean preferNewsComment) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra(NEWS_OBJ_KEY, news);
        intent.putExtra(COMMENT_ID_KEY, commentId);
        intent.putExtra(PREFER_COMMENT_KEY, preferNewsComment);

        return intent;
    }

    /** As createIntent; newTask for a caller that is no activity (the push receiver). */
    public static Intent newIntent(Context context, NewsObj news, String commentId, boolean preferNewsComment, boolean newTask) {
        Intent intent = createIntent(context, news, commentId, preferNewsComment);
        return newTask ? intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : intent;
    }

    @Override
    public void onDestroy() {
        // send view time
        BBSLinkViewTimeObj obj = IxriLinApplication.getInstance().getLinkViewTimeObj();

        BBSLinkViewDurationObj viewDurationObj = new BBSLinkViewDurationObj();
        viewDurationObj.setId(NumberUtils.parseInt(news.getNewsid()));
        viewDurationObj.setDuration(viewDuration);
        viewDurationObj.setAl(news.getAl());
        viewDurationObj.setRec(NumberUtils.parseInt(news.getFrom()));
        viewDurationObj.setPage_tab(NumberUtils.parseInt(news.getPage_tab()));
        viewDurationObj.setIdx(NumberUtils.parseInt(news.getIndex()));
        viewDurationObj.setType("news");
        viewDurationObj.setTime(TimeUtils.getCurrentTime());

        viewDurationObj.setFrom_recommend_list(news.getFrom());
        viewDurationObj.setIndex(news.getIndex());
        viewDurationObj.setRec_mark(news.getRec_mark());
        viewDurationObj.setRecTags(news.getRecTags());
        viewDurationObj.setImpressionID(news.getImpressionID());
        viewDurationObj.setSessionID(news.getSessionID());
        viewDurationObj.setPos(news.getPos());

        viewDurationObj.setNewsid(news.getNewsid());

        viewDurationObj.setH_src(null);

        // Entries pile up in the application-wide object, and when the list reaches exactly 10
        // they are uploaded as JSON. The duration and shows lists are then both cleared, so the
        // next upload again holds 10 entries.
        obj.getDuration().add(viewDurationObj);
        if (obj.getDuration().size() == 10) {
            ApiUtils.uploadViewData(JsonUtils.toJson(obj));
            obj.getDuration().clear();
            obj.getShows().clear();
        }


        // The scroll rate is reported only when the web fragment exists. Otherwise the value stays
        // null, and sendViewTime leaves the key out.
        String scrollRateStr = null;
        if (webviewFragment != null) {
            scrollRateStr = String.valueOf(webviewFragment.getScrollRate());
        }

        // In the Android lifecycle onStop runs before onDestroy, so viewDuration already includes
        // the last visible span here.
        sendViewTime(String.valueOf(viewDuration), scrollRateStr);
        super.onDestroy();
    }

    private void sendViewTime(String viewTime, String scrollRate) {
        Map<String, String> params = getNewsParams();
        // viewTime is the total in seconds as a decimal string, for example "42".
        params.put("viewTime", viewTime);
        if (!StringUtils.isEmpty(scrollRate))
            params.put("scrollRate", scrollRate);
        ApiClient.getApi().reportNewsView("9", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber());

    }

    public void setAwardNum(String awardNum) {
        this.mEditCommentAwardNumTextView.setText(awardNum);
    }

    SlidingTabLayout slidingTabLayout;

    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardShown) {
        this.keyboardShown = keyboardShown;
        setCommentContainerHidden(this.keyboardShown);
    }

    @Override
    public void onPageFinished() {
    }

    /**
     * Posts the current input text with a client timestamp in milliseconds and the reply ids,
     * which are "-1" for a top-level comment. The result is handled by SendCommentSubscriber.
     */
    final void sendComment() {
        addDisposable(ApiClient.getApi().postNewsComment(news.getNewsid(), mEditCommentEditText.getText().toString(), System.currentTimeMillis() + "", replyTargetId, replyFloorId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SendCommentSubscriber(this)));
    }

}
