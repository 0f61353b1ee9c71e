/*
 * Lets the user build the tag list for a post. installViews reads the topic, title, content and
 * any existing tags from the intent; loadGameTags then fetches recommended tags and the tag limit,
 * and onGameTagsLoaded draws both chip areas and enables adding. Typing in the box queries tag
 * suggestions, which appear in a popup under it. A tag can be added from the box, a suggestion or
 * a recommended chip, and removed by tapping its chip. mTags, mGameTags and the popup are shared
 * by these paths and by the listener classes, and finish returns mTags to the caller.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSConceivedTagsObj;
import com.elneren.xiaoheihe.bean.game.GameTagsObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PostAddTagsActivity extends BaseActivity {
    /**
     * Result key for the edited list. It equals EXTRA_MY_TAGS_KEY, so the caller reads the result
     * under the same key it used to pass the tags in.
     */
    public static final String EXTRA_MY_TAGS = "my_tags";
    private static final String EXTRA_TOPIC_ID = "topic_id";
    private static final String EXTRA_POST_TITLE = "post_title";
    private static final String EXTRA_POST_CONTENT = "post_content";
    private static final String EXTRA_MY_TAGS_KEY = "my_tags";
    private String mTopicId;
    private String mPostTitle;
    private String mPostContent;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_my_tags)
    LinearLayout mMyTagsLinearLayout;
    @BindView(R.id.vg_recommend_tags)
    View mRecommendTagsView;
    @BindView(R.id.vg_my_tags)
    View mMyTagsView;
    @BindView(R.id.tv_my_tags_num)
    TextView mMyTagsNumTextView;
    @BindView(R.id.ll_recommend_tags)
    LinearLayout mRecommendTagsLinearLayout;
    @BindView(R.id.et_add_tag)
    EditText mAddTagEditText;
    @BindView(R.id.tv_add_tag)
    TextView mAddTagTextView;
    /**
     * The current tags. This stays null when the intent carried none, until addTag creates the
     * list.
     */
    ArrayList<KeyDescObj> mTags;
    /**
     * Set to true by addTag and by the recommend and remove listeners whenever they change, or try
     * to change, the tags.
     */
    boolean mTagsChanged;
    /**
     * The server response with recommended tags and the tag limit; null until the first successful
     * load.
     */
    private GameTagsObj mGameTags;
    private PopupWindow mSuggestionPopup;
    private LinearLayout mSuggestionLayout;
    /**
     * Text the code itself just put into the box. afterTextChanged skips one suggestion request
     * when it sees this value, then clears it.
     */
    private String mIgnoredQuery;

    /**
     * The tags travel as a Serializable extra, which installViews reads back with
     * getSerializableExtra; a null list arrives as a null mTags.
     */
    public static Intent createIntent(Context context, String topicId, String postTitle, String postContent, ArrayList<KeyDescObj> myTags) {
        Intent i = new Intent(context, PostAddTagsActivity.class);
        i.putExtra(EXTRA_TOPIC_ID, topicId);
        i.putExtra(EXTRA_POST_TITLE, postTitle);
        i.putExtra(EXTRA_POST_CONTENT, postContent);
        i.putExtra(EXTRA_MY_TAGS_KEY, myTags);
        return i;
    }

    /**
     * Clearing focus means the next tap on the box fires onFocusChange with hasFocus true, which
     * can query suggestions again.
     */
    private void hideSoftKeyboard(View view) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // 清除焦点
            view.clearFocus();
        }
    }

    private void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Fetches recommended tags and the limit for the topic and post text on an IO thread, handles
     * the reply on the main thread, and registers the subscription with addDisposable.
     */
    private void loadGameTags() {
        addDisposable(ApiClient.getApi().getHotTags(mTopicId, mPostTitle, mPostContent)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<GameTagsObj>>() {
                    @Override
                    public void onNext(Result<GameTagsObj> result) {
                        // Callbacks that arrive after the screen is no longer active are dropped
                        // before they touch any view.
                        if (!isActive()) {
                            return;
                        }

                        super.onNext(result);

                        mGameTags = result.getResult();

                        onGameTagsLoaded();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }

                        super.onError(e);

                        showError();
                        // Both refresh indicators stop with no delay, so a failed pull-to-refresh
                        // does not keep spinning.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }

                        super.onComplete();

                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    private void loadConceivedTags(@androidx.annotation.NonNull final String query) {
        addDisposable(ApiClient.getApi().getConceivedTags(query)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<BBSConceivedTagsObj>>() {
                    @Override
                    public void onNext(Result<BBSConceivedTagsObj> result) {
                        // Example: typing a, then ab, sends two requests. If the reply for a
                        // arrives while the box holds ab, it is ignored here, so only replies for
                        // the current text fill the popup.
                        if (!query.equals(getSearchText())) {
                            // 都不是同一个query了，这里做什么无用
                            return;
                        }

                        if (!isActive()) {
                            return;
                        }

                        super.onNext(result);

                        // A null result leaves the popup as it is, while an empty word list closes
                        // it inside showSuggestions.
                        if (result.getResult() != null) {
                            showSuggestions(result.getResult().getWords());
                        }
                    }
                }));
    }

    private void onGameTagsLoaded() {
        // The content is shown even when the result is null, so a load that returns no data still
        // leaves the loading state, just without chips.
        showContentView();

        if (mGameTags == null) {
            return;
        }

        syncRecommendCheckedState();
        refreshRecommendTagsView();
        refreshMyTagsView();

        // The add button gets its listener only here, after a load that brings data; each reload
        // replaces it.
        mAddTagTextView.setOnClickListener(new AddTagClickListener(this));
    }

    final void dismissSuggestions() {
        if (mContext.isFinishing() || mSuggestionPopup == null) {
            return;
        }

        if (mSuggestionPopup.isShowing()) {
            mSuggestionPopup.dismiss();
        }
    }

    final void addTag(String tag) {
        if (validateTag(tag)) {
            mTagsChanged = true;
            KeyDescObj keyDescObj = new KeyDescObj();
            keyDescObj.setDesc(tag);
            if (mTags == null) {
                mTags = new ArrayList<>();
            }
            // Clearing the box fires afterTextChanged with empty text, which disables the add
            // button and closes the suggestions before the new tag is appended.
            mAddTagEditText.setText(null);
            mAddTagEditText.clearFocus();
            mTags.add(keyDescObj);

            // syncRecommendCheckedState must run before refreshRecommendTagsView, which paints
            // each chip from its checked flag; this way a recommended chip that matches the new
            // tag turns to the checked style.
            refreshMyTagsView();
            syncRecommendCheckedState();
            refreshRecommendTagsView();
        }
    }

    final void refreshMyTagsView() {
        // The limit is -1 before any tag data arrives; a positive limit shows the counter, for
        // example 3/5 for 3 tags with a limit of 5.
        int limit = mGameTags != null ? NumberUtils.parseInt(mGameTags.getLimit()) : -1;
        int tagsNum = mTags != null ? mTags.size() : 0;

        if (limit > 0) {
            mMyTagsNumTextView.setVisibility(View.VISIBLE);
            mMyTagsNumTextView.setText(String.format(Locale.US, "%d/%d", tagsNum, limit));
        } else {
            mMyTagsNumTextView.setVisibility(View.GONE);
        }

        if (tagsNum > 0) {
            mMyTagsLinearLayout.setVisibility(View.VISIBLE);
            mMyTagsLinearLayout.removeAllViews();

            int horizontalMargin = DisplayUtils.dp2px(mContext, 10);
            // Rows wrap at the screen width minus 24dp, and chips after the first in a row are
            // spaced 10dp apart.
            int maxWidth = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 24);

            int fillWidth = 0;
            // The first row is added before the loop so the loop always has a row to fill.
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            mMyTagsLinearLayout.addView(linearLayout);
            for (int i = 0; i < mTags.size(); i++) {
                final KeyDescObj tagObj = mTags.get(i);
                // Inflating with the parent but not attaching gives the chip margin layout params,
                // which the casts below rely on.
                View tagView = layoutInflater.inflate(R.layout.item_game_tag, mMyTagsLinearLayout, false);
                tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_interactive_1dp));
                ImageView add = (ImageView) tagView.findViewById(R.id.iv_add);
                ImageView remove = (ImageView) tagView.findViewById(R.id.iv_remove);
                TextView name = (TextView) tagView.findViewById(R.id.tv_name);
                add.setVisibility(View.GONE);
                remove.setVisibility(View.VISIBLE);
                name.setTextColor(getResources().getColor(R.color.white));
                name.setText(tagObj.getDesc());

                ViewGroup.MarginLayoutParams nameLP = (ViewGroup.MarginLayoutParams) name.getLayoutParams();
                nameLP.leftMargin = DisplayUtils.dp2px(mContext, 8);
                nameLP.rightMargin = 0;
                name.setLayoutParams(nameLP);

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tagView.getLayoutParams();
                // Only the very first chip gets no left margin here; a chip that opens a later row
                // loses its margin when its params are replaced below.
                lp.leftMargin = i == 0 ? 0 : horizontalMargin;
                tagView.setLayoutParams(lp);
                tagView.setOnClickListener(new RemoveTagClickListener(this, tagObj));

                int tagViewWidth = DisplayUtils.getViewWidth(tagView);
                // Example at 3px per dp on a 1080px screen: maxWidth is 1008 and the spacing is
                // 30. Chips of 400, 400 and 300 give fills of 400, then 830, then 830+30+300=1160,
                // which exceeds 1008, so the third chip opens a new row and the fill restarts at
                // 300.
                int estimatedFillWidth = fillWidth + (i == 0 ? tagViewWidth : tagViewWidth + horizontalMargin);
                if (estimatedFillWidth > maxWidth) {
                    linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams linearLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLP.setMargins(0, horizontalMargin, 0, 0);
                    linearLayout.setLayoutParams(linearLP);

                    // Fresh wrap-content params drop the left margin, so a chip that opens a row
                    // sits flush left.
                    LinearLayout.LayoutParams tagLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tagView.setLayoutParams(tagLP);

                    linearLayout.addView(tagView);
                    mMyTagsLinearLayout.addView(linearLayout);

                    // The new row's fill counts only this chip, with no spacing.
                    fillWidth = DisplayUtils.getViewWidth(tagView);
                } else {
                    fillWidth = estimatedFillWidth;
                    linearLayout.addView(tagView);
                }
            }
        } else {
            mMyTagsLinearLayout.setVisibility(View.GONE);
        }
    }

    final void refreshRecommendTagsView() {
        // Uses the same row-wrapping layout as refreshMyTagsView, but each chip is styled from its
        // tag's checked flag, so syncRecommendCheckedState has to run first.
        List<KeyDescObj> recommendTags = mGameTags != null ? mGameTags.getRecommend_tags() : null;
        if (recommendTags != null && recommendTags.size() > 0) {
            mRecommendTagsView.setVisibility(View.VISIBLE);
            mRecommendTagsLinearLayout.setVisibility(View.VISIBLE);
            mRecommendTagsLinearLayout.removeAllViews();

            int horizontalMargin = DisplayUtils.dp2px(mContext, 10);
            int maxWidth = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 24);
            // 填充了多宽
            int fillWidth = 0;
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            mRecommendTagsLinearLayout.addView(linearLayout);
            for (int i = 0; i < recommendTags.size(); i++) {
                final KeyDescObj tagObj = recommendTags.get(i);
                View tagView = layoutInflater.inflate(R.layout.item_game_tag, mRecommendTagsLinearLayout, false);
                ImageView add = (ImageView) tagView.findViewById(R.id.iv_add);
                TextView name = (TextView) tagView.findViewById(R.id.tv_name);
                add.setVisibility(View.GONE);
                // A checked chip is one already among my tags; it gets the filled background and
                // white text.
                tagView.setBackgroundDrawable(getResources().getDrawable(tagObj.isChecked() ? R.drawable.btn_interactive_2dp : R.drawable.btn_divider_concept_2dp));
                name.setTextColor(getResources().getColor(tagObj.isChecked() ? R.color.white : R.color.text_primary_color));
                name.setText(tagObj.getDesc());
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) name.getLayoutParams();
                // Copies the right margin to the left so the name has equal margins on both sides.
                lp.leftMargin = lp.rightMargin;
                name.setLayoutParams(lp);

                ViewGroup.MarginLayoutParams lpTagView = (ViewGroup.MarginLayoutParams) tagView.getLayoutParams();
                lpTagView.leftMargin = i == 0 ? 0 : horizontalMargin;
                tagView.setLayoutParams(lpTagView);

                // Tapping any chip, checked or not, tries to add its text; validateTag refuses a
                // chip that is already among my tags.
                tagView.setOnClickListener(new RecommendTagClickListener(this, tagObj));

                int tagViewWidth = DisplayUtils.getViewWidth(tagView);

                int estimatedFillWidth = fillWidth + (i == 0 ? tagViewWidth : tagViewWidth + horizontalMargin);
                if (estimatedFillWidth > maxWidth) {
                    linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams linearLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    linearLP.setMargins(0, horizontalMargin, 0, 0);
                    linearLayout.setLayoutParams(linearLP);

                    LinearLayout.LayoutParams tagLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tagView.setLayoutParams(tagLP);

                    linearLayout.addView(tagView);
                    mRecommendTagsLinearLayout.addView(linearLayout);

                    fillWidth = DisplayUtils.getViewWidth(tagView);
                } else {
                    fillWidth = estimatedFillWidth;
                    linearLayout.addView(tagView);
                }
            }
        } else {
            mRecommendTagsView.setVisibility(View.GONE);
        }
    }

    // 根据我的tag同步推荐tag的选中状态（在我的tag里的推荐tag标识为check）
    final void syncRecommendCheckedState() {
        List<KeyDescObj> recommendTags = mGameTags != null ? mGameTags.getRecommend_tags() : null;
        // With no tag list or no recommendations, the checked flags keep their previous values.
        if (mTags == null || recommendTags == null) {
            return;
        }

        // Matching here is exact and case-sensitive on desc, while validateTag ignores case. So a
        // tag FPS leaves a recommended fps unchecked, yet tapping fps is refused as a duplicate.
        for (KeyDescObj recommendTag : recommendTags) {
            boolean checked = false;
            for (KeyDescObj myTag : mTags) {
                if (recommendTag.getDesc().equals(myTag.getDesc())) {
                    checked = true;
                    break;
                }
            }
            recommendTag.setChecked(checked);
        }
    }

    private void setSearchText(String text) {
        if (getSearchText().equals(text)) {
            return;
        }

        // Example: selecting apex sets this mark to apex. setText then fires afterTextChanged with
        // apex, which matches, so the mark is cleared and it returns without a request.
        mIgnoredQuery = text;

        mAddTagEditText.setText(text);
        if (!StringUtils.isEmpty(text)) {
            mAddTagEditText.setSelection(text.length());
        }
    }

    private void showSuggestions(List<String> words) {
        if (mContext.isFinishing()) {
            return;
        }

        if (words != null && words.size() > 0) {
            // The popup is built once and reused; later calls only refill mSuggestionLayout.
            if (mSuggestionPopup == null) {
                // 输入框下方弹出联想结果，选择后写入输入框
                LinearLayout root = new LinearLayout(mContext);
                root.setOrientation(LinearLayout.VERTICAL);
                root.setLayoutParams(new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                root.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                // The transparent root fills the window, so a tap beside the list lands on it and
                // closes the popup.
                root.setOnClickListener(new DismissPopupClickListener(this));

                ScrollView scrollView = new ScrollView(mContext);
                scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mSuggestionLayout = new LinearLayout(mContext);
                mSuggestionLayout.setOrientation(LinearLayout.VERTICAL);
                mSuggestionLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                scrollView.addView(mSuggestionLayout);
                root.addView(scrollView);

                mSuggestionPopup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // INPUT_METHOD_NEEDED keeps the popup able to interact with the keyboard while it
                // is open.
                mSuggestionPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                mSuggestionPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }

            // The popup is shown only when hidden; while it shows, the global layout listener in
            // installViews re-anchors it.
            if (!mSuggestionPopup.isShowing()) {
                if (mAddTagEditText != null) {
                    DisplayUtils.showAsDropDown(mSuggestionPopup, mAddTagEditText, 0, 0);
                }
            }

            mSuggestionLayout.removeAllViews();

            for (int i = 0; i < words.size(); i++) {
                final String word = words.get(i);
                View topicView = layoutInflater.inflate(R.layout.item_search_suggestion, mSuggestionLayout, false);
                TextView title = (TextView) topicView.findViewById(R.id.tv_title);
                View divider = topicView.findViewById(R.id.divider);

                final String query = getSearchText();
                final SpannableStringBuilder spb = new SpannableStringBuilder(word);

                // 高亮显示关键词
                if (!StringUtils.isEmpty(word) && !StringUtils.isEmpty(query)) {
                    // 不区分大小写
                    int startIndex = word.toLowerCase(Locale.getDefault()).indexOf(query.toLowerCase(Locale.getDefault()));
                    // Example: the word Apex Legends with the query leg gives index 5, so
                    // characters 5 to 8 are tinted.
                    if (startIndex >= 0) {
                        int endIndex = startIndex + query.length();
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.interactive_color));
                        spb.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                title.setText(spb);
                if (i == words.size() - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                topicView.setOnClickListener(new SuggestionClickListener(this, word));
                mSuggestionLayout.addView(topicView);
            }
        } else {
            // Empty or null words close the popup instead of showing an empty list.
            dismissSuggestions();
        }
    }

    private boolean validateTag(String tag) {
        // A tag must be 1 to 20 characters long, must fit within totalLimit tags and must not
        // repeat an existing tag, ignoring case. totalLimit is 100 before tag data loads, and a
        // limit of 0 or less means no cap. For example, with a limit of 5 and 5 tags, a sixth is
        // refused.
        if (StringUtils.isEmpty(tag) || tag.length() > 20) {
            ToastUtils.show(getString(R.string.tag_invalid_tips));
            return false;
        } else {
            int totalLimit = mGameTags != null ? NumberUtils.parseInt(mGameTags.getLimit()) : 100;

            // With a null list only the length check applies, since nothing can exceed the limit
            // or repeat.
            if (mTags != null) {
                if (totalLimit > 0 && mTags.size() >= totalLimit) {
                    ToastUtils.show(getString(R.string.tag_limit_tips));
                    return false;
                }

                for (KeyDescObj item : mTags) {
                    if (tag.equalsIgnoreCase(item.getDesc())) {
                        // A duplicate gets the same invalid-tag message as a bad length.
                        ToastUtils.show(getString(R.string.tag_invalid_tips));
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadGameTags();
    }

    @Override
    public void finish() {
        // Every finish, from the complete action or elsewhere, returns RESULT_OK with mTags, which
        // may be null if no tags were ever passed in or added.
        Intent data = new Intent();
        data.putExtra(EXTRA_MY_TAGS, mTags);
        setResult(RESULT_OK, data);
        super.finish();
    }

    public void onSuggestionSelected(String word) {
        // The text is set with the ignore mark first so no new request starts; only then are the
        // keyboard hidden and the popup closed.
        setSearchText(word);
        hideSoftKeyboard(mAddTagEditText);
        dismissSuggestions();
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open popup; only a press with no popup showing leaves
        // through the default handling.
        if (mSuggestionPopup != null && mSuggestionPopup.isShowing() && !isFinishing()) {
            mSuggestionPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Never returns null, so callers can call equals on the result.
     */
    public String getSearchText() {
        if (mAddTagEditText != null) {
            return mAddTagEditText.getText().toString();
        }
        return "";
    }

    /** The add button works only while the box holds text. */
    final void onInputTextChanged() {
        mAddTagTextView.setEnabled(!StringUtils.isEmpty(getSearchText()));
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_game_add_tags);
        // The binding must run before any @BindView field below is used.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mTopicId = intent.getStringExtra(EXTRA_TOPIC_ID);
        mPostTitle = intent.getStringExtra(EXTRA_POST_TITLE);
        mPostContent = intent.getStringExtra(EXTRA_POST_CONTENT);
        // Unchecked cast of the serializable extra; it is null when the caller passed no list.
        mTags = (ArrayList<KeyDescObj>) intent.getSerializableExtra(EXTRA_MY_TAGS_KEY);
        mTitleBar.setTitle(R.string.add_tag);
        mTitleBar.setAction(R.string.complete);
        mTitleBar.setActionOnClickListener(new FinishClickListener(this));
        mTitleBar.getAppbarActionTextView().setVisibility(View.VISIBLE);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadGameTags();
            }
        });

        // Only pull-to-refresh is used, and it reloads the tag data.
        mRefreshLayout.setEnableLoadMore(false);
        mAddTagEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 文本编辑结束
                onInputTextChanged();
                String query = s.toString();

                // Typed text requests suggestions, while clearing the box closes the popup
                // instead.
                if (!StringUtils.isEmpty(query)) {
                    // 防止循环（一次显示popUp，一次setText又走到这里）
                    if (query.equals(mIgnoredQuery)) {
                        mIgnoredQuery = null;
                        return;
                    }
                    loadConceivedTags(query);
                } else {
                    dismissSuggestions();
                }
            }
        });

        mAddTagEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 焦点从无到有，且输入框有字符，且PopupWindow没显示
                boolean shouldSearch = hasFocus &&
                        !StringUtils.isEmpty(mAddTagEditText.getText().toString()) &&
                        mSuggestionPopup != null &&
                        !mSuggestionPopup.isShowing();

                // Because the popup must already exist, focus alone never brings up the first
                // suggestions; only typing does. Later, returning focus to a box with text queries
                // again if the popup is hidden.
                if (shouldSearch) {
                    loadConceivedTags(mAddTagEditText.getText().toString());
                }
            }
        });

        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This runs on every layout pass of the window, for example when the keyboard
                // resizes it, so an open popup stays anchored under the box.
                if (mSuggestionPopup != null && mAddTagEditText != null && mSuggestionPopup.isShowing()) {
                    DisplayUtils.showAsDropDown(mSuggestionPopup, mAddTagEditText, 0, 0);
                }
            }
        });

        // The first load at startup; onGameTagsLoaded later calls showContentView.
        showLoading();
        loadGameTags();
    }
}
