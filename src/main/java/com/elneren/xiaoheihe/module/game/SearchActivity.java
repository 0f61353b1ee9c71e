/*
 * Runs the search screen: intent extras decide whether a single SearchFragment page is shown or
 * several as tabs, and each query typed, picked from history, a hot word or a suggestion goes to
 * the fragment on the current tab. Non-empty typing requests API suggestions shown in a popup
 * under the title bar; submitting saves the text to a cached history list. While the box is empty,
 * hot words, hashtags, a banner and the history show instead. currentPage selects hints, panels
 * and hot-word lists, while pendingSearchText and lastSuggestQuery keep programmatic edits and
 * late responses from opening the popup.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.SearchHotwordObj;
import com.elneren.xiaoheihe.bean.SearchHotwordsObj;
import com.elneren.xiaoheihe.bean.SearchSuggestionObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicMenuObj;
import com.elneren.xiaoheihe.bean.bbs.WikiObj;
import com.elneren.xiaoheihe.module.ads.AdBannerUtils;
import com.elneren.xiaoheihe.module.chatroom.manager.ChatRoomManager;
import com.elneren.xiaoheihe.network.ApiCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.CacheUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.EventTracker;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.module.common.component.Banner;
import com.elneren.xiaoheihe.module.common.component.GradientTextView;
import com.elneren.xiaoheihe.view.TagStyle;
import com.elneren.xiaoheihe.view.TagSpan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SearchActivity extends BaseActivity implements SearchFragment.SearchPageListener {
    /**
     * Page types are compared with SearchFragment.getSearchType() to pick a tab and with
     * currentPage to choose the hint, panels and hot words; the values are not contiguous, so each
     * check names them one by one.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_GAME = 1;
    public static final int TYPE_NEWS = 3;
    public static final int TYPE_POST_LIST = 5;
    public static final int TYPE_TOPIC = 29;
    public static final int TYPE_GAME_ROLE_7 = 7;
    public static final int TYPE_GAME_ROLE_8 = 8;
    public static final int TYPE_GAME_ROLE_9 = 9;
    public static final int TYPE_GAME_ROLE_10 = 10;

    public static final int TYPE_GAME_ROLE_11 = 11;
    public static final int TYPE_GAME_ROLE_12 = 12;
    public static final int TYPE_GAME_ROLE_13 = 13;
    public static final int TYPE_USER_POST = 14;
    public static final int TYPE_WIKI = 15;
    public static final int TYPE_GAME_ROLE_16 = 16;
    public static final int TYPE_CHANNEL = 17;
    public static final int TYPE_TOPIC_MENU = 18;
    public static final int TYPE_LINK_TAB = 19;
    public static final int TYPE_NEWS_TAB = 20;
    public static final int TYPE_GAME_ROLE_21 = 21;
    public static final int TYPE_GAME_ROLE_22 = 22;
    public static final int TYPE_GAME_ROLE_23 = 23;
    public static final int TYPE_IXRILIN_ID = 24;
    public static final int TYPE_GAME_ROLE_25 = 25;
    public static final int TYPE_SONG = 26;
    public static final int TYPE_GAME_ROLE_27 = 27;
    public static final int TYPE_GAME_ROLE_28 = 28;
    public static final int TYPE_ALL_GAME = 30;

    public static final String CSGO5E_SEARCH_HISTORY_KEY = "csgo5e_search_history";
    public static final String CSGO_SEARCH_HISTORY_KEY = "csgo_search_history";
    public static final String CSGOB5_SEARCH_HISTORY_KEY = "csgob5_search_history";
    public static final String ACO_SEARCH_HISTORY_KEY = "aco_search_history";
    public static final String CODWZ_SEARCH_HISTORY_KEY = "codwz_search_history";
    public static final String ECLIPSE_SEARCH_HISTORY_KEY = "eclipse_search_history";
    public static final String DESTINY2_SEARCH_HISTORY_KEY = "destiny2_search_history";
    public static final String OW_SEARCH_HISTORY_KEY = "ow_search_history";
    public static final String APEX_SEARCH_HISTORY_KEY = "apex_search_history";
    public static final String DAC_SEARCH_HISTORY_KEY = "dac_search_history";
    public static final String FN_SEARCH_HISTORY_KEY = "fn_search_history";
    public static final String R6_SEARCH_HISTORY_KEY = "r6_search_history";
    public static final String PUBG_SEARCH_HISTORY_KEY = "pubg_search_history";
    public static final String SEARCH_HISTORY_KEY = "search_history";
    public static final String KEY_GAME_BITMAP = "key_game_bitmap";
    public static final String KEY_GAME_DATA = "key_game_data";
    /**
     * Extra names written by newTopicIntent and read back in installViews; the two sides must use
     * the same name or a value arrives as its default.
     */
    private static final String WIKI_EXTRA = "wiki";
    private static final String TOPIC_MENU_EXTRA = "topic_menu";
    private static final String TOPIC_ID_EXTRA = "topic_id";
    private static final String PICK_ONLY_EXTRA = "pick_only";
    private static final String PAGE_ONLY_EXTRA = "page_only";
    private static final String CURRENT_PAGE_EXTRA = "current_page";
    private static final String QUERY_EXTRA = "q";
    private static final String SOURCE_EXTRA = "src";
    /**
     * Serves as both the cache name and the entry key in every CacheUtils call here, so saving,
     * loading and clearing history all address one stored list.
     */
    public static final String SEARCH_HISTORY_CACHE_KEY = "search_history";
    /**
     * Holds the activity through a WeakReference, so a queued message does not keep a finished
     * activity alive; pending messages are dropped on an IME search and in onDestroy.
     */
    private final SearchMessageHandler handler = new SearchMessageHandler(this);

    @BindView(R.id.ll_search_hot_words)
    LinearLayout mSearchHotWordsLinearLayout;
    @BindView(R.id.ll_search_hot_hashtag)
    LinearLayout ll_search_hot_hashtag;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.ll_search_history)
    LinearLayout mSearchHistoryLinearLayout;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.tl)
    TabLayout mTabLayout;
    @BindView(R.id.sv_placeholder)
    ScrollView sv_placeholder;
    @BindView(R.id.vg_root)
    ViewGroup vg_root;
    @BindView(R.id.vg_search_hot_hashtag)
    ViewGroup vg_search_hot_hashtag;

    /**
     * Pages in tab order; pager positions, finalTitles entries and indexes here all line up, and
     * setCurrentPage and searchInCurrentTab look fragments up by those positions.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Package-private so ClearTextClickListener can empty it; getSearchText guards against it
     * being null before installViews has run.
     */
    EditText searchEditText;
    private ImageView clearButton;
    private PopupWindow suggestPopup;
    private LinearLayout suggestLayout;
    private ImageView searchIconView;
    /**
     * Query whose suggestion response must be dropped; loadSuggestions resets it to null when a
     * request starts, so setLastSuggestQuery only affects requests already in flight.
     */
    private String lastSuggestQuery;
    /**
     * Text just written by setSearchTextSilently; afterTextChanged sees it once, skips the
     * suggestion request and clears it.
     */
    private String pendingSearchText;
    /**
     * False for most single-page modes; gates suggestion loading in the text and focus listeners
     * and the popup re-anchoring in bindListeners. onDestroy sets it back to true.
     */
    private boolean suggestionsEnabled = true;

    private String initialQuery;
    private String topicId;
    private String source;
    private ArrayList<BBSTopicMenuObj> topicMenu;
    private boolean showNewsInSearch;
    private WikiObj wikiObj;
    /**
     * Page type from the intent, later updated by setCurrentPage; it chooses the initial tab, the
     * hot-word lists, whether panels and history are shown and whether the banner gets ads.
     */
    private int currentPage;
    /**
     * pageOnly selects the single-fragment layout; pickOnly is passed to every fragment and, for
     * the single game page, changes the hint and hides hot words.
     */
    private boolean pageOnly;
    private boolean pickOnly;

    /**
     * True only while currentPage equals TYPE_SONG, the same check that selected the room-coloured
     * styling in installViews.
     */
    public boolean isSongSearch() {
        return currentPage == TYPE_SONG;
    }

    /**
     * Opens the tabbed layout on the All tab with no query, topic or wiki.
     */
    public static Intent newIntent(Context context) {
        return newWikiIntent(context, null, null, null, TYPE_ALL, false, false);
    }

    /**
     * These overloads only fill in nulls for the arguments they lack and pass down the chain until
     * newTopicIntent builds the intent.
     */
    public static Intent newIntent(Context context, String query, String topicId, int type, boolean onlyType, boolean pickOnly) {
        return newWikiIntent(context, query, topicId, null, type, onlyType, pickOnly);
    }

    public static Intent newIntent(Context context, String query, String topicId, WikiObj wikiObj, int type, boolean onlyType, boolean pickOnly) {
        return newWikiIntent(context, query, topicId, wikiObj, type, onlyType, pickOnly);
    }

    public static Intent newWikiIntent(Context context, String query, String topicId, WikiObj wikiObj, int type, boolean onlyType, boolean pickOnly) {
        return newTopicMenuIntent(context, query, topicId, null, wikiObj, type, onlyType, pickOnly);
    }

    public static Intent newTopicMenuIntent(Context context, String query, String topicId, ArrayList<BBSTopicMenuObj> topicMenuObjs, WikiObj wikiObj, int type, boolean onlyType, boolean pickOnly) {
        return newTopicIntent(context, query, topicId, null, topicMenuObjs, wikiObj, type, onlyType, pickOnly);
    }

    /**
     * Writes all eight extras even when null; installViews reads topicMenuObjs and wikiObj back
     * with getSerializableExtra and casts them.
     */
    public static Intent newTopicIntent(Context context, String query, String topicId, String source, ArrayList<BBSTopicMenuObj> topicMenuObjs, WikiObj wikiObj, int type, boolean onlyType, boolean pickOnly) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(QUERY_EXTRA, query);
        intent.putExtra(TOPIC_ID_EXTRA, topicId);
        intent.putExtra(SOURCE_EXTRA, source);
        intent.putExtra(TOPIC_MENU_EXTRA, topicMenuObjs);
        intent.putExtra(WIKI_EXTRA, wikiObj);
        intent.putExtra(CURRENT_PAGE_EXTRA, type);
        intent.putExtra(PAGE_ONLY_EXTRA, onlyType);
        intent.putExtra(PICK_ONLY_EXTRA, pickOnly);
        return intent;
    }

    @Override
    public void installViews() {
        // The layout must be set before ButterKnife.bind, which looks up the @BindView fields in
        // it; mTitleBar is reset before its search view is taken over.
        setContentView(R.layout.activity_search);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        ButterKnife.bind(this);

        initialQuery = getIntent().getStringExtra(QUERY_EXTRA);
        topicId = getIntent().getStringExtra(TOPIC_ID_EXTRA);
        source = getIntent().getStringExtra(SOURCE_EXTRA);
        // The TYPE_TOPIC_MENU branch below reads the size of this list, so that mode needs a menu
        // list in the intent.
        topicMenu = (ArrayList<BBSTopicMenuObj>) getIntent().getSerializableExtra(TOPIC_MENU_EXTRA);

        // The preference defaults to "1", so the news tab is present unless the stored value is
        // something else.
        showNewsInSearch = "1".equals(PrefsUtils.getString("show_news_in_search_result", "1"));

        wikiObj = (WikiObj) getIntent().getSerializableExtra(WIKI_EXTRA);

        // TYPE_GAME applies only when the extra is absent; intents built by newTopicIntent always
        // carry a type.
        currentPage = getIntent().getIntExtra(CURRENT_PAGE_EXTRA, TYPE_GAME);
        pageOnly = getIntent().getBooleanExtra(PAGE_ONLY_EXTRA, false);
        pickOnly = getIntent().getBooleanExtra(PICK_ONLY_EXTRA, false);

        mTitleBar.reset();
        mTitleBarDivider.setVisibility(View.VISIBLE);

        View searchView = mTitleBar.getSearchView();
        // Drops only the left padding of the search view, keeping the other three sides.
        searchView.setPadding(0, searchView.getPaddingTop(), searchView.getPaddingRight(), searchView.getPaddingBottom());
        searchView.setVisibility(View.VISIBLE);
        searchEditText = mTitleBar.getSearchEditText();
        clearButton = mTitleBar.getSearchView().findViewById(R.id.iv_title_del);
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        // IME_ACTION_SEARCH gives the keyboard a search key, which the editor-action listener
        // below handles.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Clearing goes through setText(""), so the text watcher runs its empty-box path.
        clearButton.setOnClickListener(new ClearTextClickListener(this));

        // The song page takes its colours from the current chat room: white title, icons and text
        // over the room's background colour.
        if (currentPage == TYPE_SONG) {
            // Status-bar padding and the light-mode change are only applied above API 19.
            if (Build.VERSION.SDK_INT > 19) {
                StatusBarUtils.applyStatusBarPadding(StatusBarUtils.getStatusBarHeight(mContext), mTitleBar, null);
                StatusBarUtils.setLightMode(this, false);
            }
            mTitleBar.setTitleTextColor(ResourceUtils.getColor(R.color.white));
            mTitleBar.setBackgroundResource(R.color.transparent);
            mTitleBar.getAppbarNavButtonView().setColorFilter(getResources().getColor(R.color.white));
            mTitleBarDivider.setBackgroundColor(ResourceUtils.getColor(R.color.white_alpha5));

            // The root and the placeholder scroll view both take the room background colour while
            // vg_root is made transparent, so one colour shows behind everything.
            getRootView().setBackgroundColor(ResourceUtils.parseColor(ChatRoomManager.getInstance(mContext).getRoomInfo().getmRoomDetail().getRoom_bg_color()));
            vg_root.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
            sv_placeholder.setBackgroundColor(ResourceUtils.parseColor(ChatRoomManager.getInstance(mContext).getRoomInfo().getmRoomDetail().getRoom_bg_color()));

            searchIconView = mTitleBar.getSearchView().findViewById(R.id.iv_search_icon);
            searchIconView.setColorFilter(ResourceUtils.getColor(R.color.white));
            searchEditText.setBackgroundResource(R.drawable.white_alpha5_4dp);
            searchEditText.setTextColor(ResourceUtils.getColor(R.color.white));
            searchEditText.setHintTextColor(ResourceUtils.getColor(R.color.white_alpha20));
        }


        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false for other actions or empty text leaves the event to the default
                // handling.
                boolean ret = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Drops any queued handler message so it cannot run another search after this
                    // one.
                    handler.removeCallbacksAndMessages(null);

                    // Keyboard and popup close even when the text is empty; only non-empty text is
                    // saved and searched.
                    String text = getSearchText();
                    hideKeyboard(searchEditText);
                    dismissSuggestions();
                    if (!StringUtils.isEmpty(text)) {
                        saveSearchHistory(text);
                        searchInCurrentTab(getSearchText());
                        ret = true;
                    }
                }
                return ret;
            }
        });
        // Declared final so the pager adapter below can read it; it must hold one title per
        // fragment, position for position.
        final String[] finalTitles;
        fragments.clear();
        // Single-page mode: each branch adds one fragment for the page type, hides the tab strip
        // and sets a matching hint. All branches except TYPE_GAME_ROLE_11, TYPE_CHANNEL and the
        // final fallback also turn suggestions off.
        if (pageOnly) {
            if (currentPage == TYPE_GAME_ROLE_7) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newInstance(TYPE_GAME_ROLE_7, pickOnly));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint(getString(R.string.search_game_role_nickname));
            } else if (currentPage == TYPE_GAME_ROLE_8) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newInstance(TYPE_GAME_ROLE_8, pickOnly));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint(getString(R.string.search_game_role_nickname));
            } else if (currentPage == TYPE_GAME_ROLE_9) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newInstance(TYPE_GAME_ROLE_9, pickOnly));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint(getString(R.string.search_game_role_nickname));
            } else if (currentPage == TYPE_GAME_ROLE_10) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newInstance(TYPE_GAME_ROLE_10, pickOnly));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint(getString(R.string.advanced_search_id_hint));
            } else if (currentPage == TYPE_GAME_ROLE_23) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newInstance(TYPE_GAME_ROLE_23, pickOnly));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint(getString(R.string.search_game_role_nickname));
            } else if (currentPage == TYPE_GAME_ROLE_12) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newInstance(TYPE_GAME_ROLE_12, pickOnly));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint(getString(R.string.search_apex_nickname));
            } else if (currentPage == TYPE_GAME_ROLE_13) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newInstance(TYPE_GAME_ROLE_13, pickOnly));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint(getString(R.string.search_game_role_nickname));
            } else if (currentPage == TYPE_GAME_ROLE_16) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newInstance(TYPE_GAME_ROLE_16, pickOnly));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint(getString(R.string.search_game_role_nickname));
            } else if (currentPage == TYPE_GAME_ROLE_21) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newInstance(TYPE_GAME_ROLE_21, pickOnly));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint(getString(R.string.search_game_role_nickname));
            } else if (currentPage == TYPE_GAME_ROLE_22) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newInstance(TYPE_GAME_ROLE_22, pickOnly));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint(getString(R.string.search_game_role_nickname));
            } else if (currentPage == TYPE_GAME_ROLE_25) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newInstance(TYPE_GAME_ROLE_25, pickOnly));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint(getString(R.string.search_game_role_nickname));
            } else if (currentPage == TYPE_GAME_ROLE_27) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newInstance(TYPE_GAME_ROLE_27, pickOnly));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint(getString(R.string.search_game_role_nickname));
            } else if (currentPage == TYPE_GAME_ROLE_28) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newInstance(TYPE_GAME_ROLE_28, pickOnly));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint(getString(R.string.search_game_role_nickname));
            } else if (currentPage == TYPE_POST_LIST) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                // Post-list, topic and user-post pages receive the intent's topicId; the wiki page
                // receives wikiObj instead.
                fragments.add(SearchFragment.newTopicInstance(TYPE_POST_LIST, pickOnly, topicId, null));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint(getString(R.string.search_post));
            } else if (currentPage == TYPE_TOPIC) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newTopicInstance(TYPE_TOPIC, pickOnly, topicId, null));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint("搜索话题");
            } else if (currentPage == TYPE_USER_POST) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newTopicInstance(TYPE_USER_POST, pickOnly, topicId, null));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint(getString(R.string.search_user_post));
            } else if (currentPage == TYPE_GAME_ROLE_11) {
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newInstance(TYPE_GAME_ROLE_11, pickOnly));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint(getString(R.string.search_store));
            } else if (currentPage == TYPE_IXRILIN_ID) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newInstance(TYPE_IXRILIN_ID, pickOnly));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint("输入小黑盒ID或房间ID搜索");
            } else if (currentPage == TYPE_SONG) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newInstance(TYPE_SONG, pickOnly));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint("输入歌名、歌手名搜索");
            } else if (currentPage == TYPE_WIKI) {
                suggestionsEnabled = false;
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newTopicInstance(TYPE_WIKI, pickOnly, null, wikiObj));
                mTabLayout.setVisibility(View.GONE);
                // With a wiki the hint names it through the format string; without one the generic
                // search hint is used.
                searchEditText.setHint(wikiObj != null ? String.format(getString(R.string.wiki_internal_search_format), wikiObj.getName()) : getString(R.string.search_all_hint));
            } else if (currentPage == TYPE_CHANNEL) {
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newInstance(TYPE_CHANNEL, pickOnly));
                mTabLayout.setVisibility(View.GONE);
                searchEditText.setHint(getString(R.string.hint_search_channel_name));
            } else {
                finalTitles = new String[]{""};
                fragments.add(SearchFragment.newInstance(TYPE_GAME, pickOnly));
                mTabLayout.setVisibility(View.GONE);
                if (pickOnly) {
                    searchEditText.setHint("搜索游戏名添加游戏卡片");
                } else {
                    searchEditText.setHint(getString(R.string.hint_search_game_name));
                }
            }
        } else if (currentPage == TYPE_TOPIC_MENU) {
            // Topic-menu mode builds one tab per menu entry whose type is link, news or wiki; link
            // and news tabs receive the entry's params.
            int count = topicMenu.size();
            finalTitles = new String[count];
            for (int i = 0; i < count; i++) {
                BBSTopicMenuObj menuObj = topicMenu.get(i);
                // Indexed by fragments.size() so each title lands at the position of the fragment
                // added next; an entry of another type adds no fragment, and the next entry's
                // title overwrites its slot.
                finalTitles[fragments.size()] = menuObj.getTitle();
                String type = menuObj.getType();
                if ("link".equals(type)) {
                    fragments.add(SearchFragment.newParamsInstance(TYPE_LINK_TAB, pickOnly, topicId, menuObj.getParams(), null));
                } else if ("news".equals(type)) {
                    fragments.add(SearchFragment.newParamsInstance(TYPE_NEWS_TAB, pickOnly, topicId, menuObj.getParams(), null));
                } else if ("wiki".equals(type)) {
                    // A wiki tab gets a fresh WikiObj carrying only the menu entry's wiki id.
                    WikiObj wiki = new WikiObj();
                    wiki.setWiki_id(menuObj.getWiki_id());
                    fragments.add(SearchFragment.newTopicInstance(TYPE_WIKI, pickOnly, null, wiki));
                }
            }
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            // Default tabbed mode: titles and fragments must stay in the same order, so the news
            // tab is added to both or neither. With news shown, positions run TYPE_ALL, TYPE_GAME,
            // TYPE_NEWS, TYPE_POST_LIST, TYPE_TOPIC, TYPE_WIKI, TYPE_ALL_GAME.
            finalTitles = showNewsInSearch ? new String[]{getString(R.string.all), getString(R.string.game), getString(R.string.headline), getString(R.string.bbs), getString(R.string.hashtag), getString(R.string.wiki), getString(R.string.goods)} : new String[]{getString(R.string.all), getString(R.string.game), getString(R.string.bbs), getString(R.string.hashtag), getString(R.string.wiki), getString(R.string.goods)};
            fragments.add(SearchFragment.newSourceInstance(TYPE_ALL, pickOnly, null, source, null, null));
            fragments.add(SearchFragment.newInstance(TYPE_GAME, pickOnly));
            if (showNewsInSearch) {
                fragments.add(SearchFragment.newInstance(TYPE_NEWS, pickOnly));
            }
            fragments.add(SearchFragment.newTopicInstance(TYPE_POST_LIST, pickOnly, topicId, null));
            fragments.add(SearchFragment.newTopicInstance(TYPE_TOPIC, pickOnly, topicId, null));
            fragments.add(SearchFragment.newTopicInstance(TYPE_WIKI, pickOnly, null, wikiObj));
            fragments.add(SearchFragment.newSourceInstance(TYPE_ALL_GAME, pickOnly, null, source, null, null));
            mTabLayout.setVisibility(View.VISIBLE);
        }

        // Focus and the soft keyboard go to the box as soon as the pages are built.
        showKeyboard(searchEditText);

        mViewPager.setAdapter(new androidx.fragment.app.FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return finalTitles[position];
            }

            // Left empty, so a page that leaves the pager's range is not detached the way
            // FragmentPagerAdapter does by default; every fragment also stays in the fragments
            // list.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }

        });
        // Clearing first leaves this listener as the only page-change listener on the pager.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Switching tabs closes the keyboard; only game, news and post-list tabs are
                // tracked, and currentPage is not changed here.
                clearSearchFocus();
                int searchType = ((SearchFragment) fragments.get(position)).getSearchType();
                if (searchType == TYPE_GAME) {
                    ResourceUtils.trackEvent(mContext, "search_game_click");
                } else if (searchType == TYPE_NEWS) {
                    ResourceUtils.trackEvent(mContext, "search_news_click");
                } else if (searchType == TYPE_POST_LIST) {
                    ResourceUtils.trackEvent(mContext, "search_list_click");
                }
            }
        });
        // setupWithViewPager builds the tabs from getPageTitle; setCurrentPage then selects the
        // tab whose fragment type equals the requested page, for example position 0 for TYPE_ALL.
        mTabLayout.setupWithViewPager(mViewPager);
        setCurrentPage(currentPage);

        // Shows hot words from the cached MainActivity.hotWordsResult and the history for the
        // still-empty box; loadHotWords refreshes again when fresh data arrives.
        refreshSearchPanels();
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including ones from setSearchTextSilently and the clear
                // button.
                showContentView();

                String text = editable.toString();
                if (!StringUtils.isEmpty(text)) {
                    // A match means the edit came from setSearchTextSilently, so the marker is
                    // consumed and no suggestions are loaded; otherwise suggestions load only
                    // where enabled.
                    if (text.equals(pendingSearchText)) {
                        pendingSearchText = null;
                    } else if (suggestionsEnabled) {
                        loadSuggestions(text);
                    }
                } else {
                    // An empty box closes the popup and searches the current tab with "", which
                    // through refreshSearchPanels brings the hot words and history back.
                    dismissSuggestions();
                    searchInCurrentTab(text);
                }
                // The clear button is visible only while there is text.
                if (editable.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Reloads suggestions on regaining focus only once a popup has been built and is
                // hidden; before the first suggestion response there is no popup, so nothing loads
                // here.
                if (b && !StringUtils.isEmpty(searchEditText.getText().toString()) && suggestionsEnabled && suggestPopup != null && !suggestPopup.isShowing()) {
                    loadSuggestions(searchEditText.getText().toString());
                }
            }
        });

        if (!StringUtils.isEmpty(initialQuery)) {
            // Writes the query without triggering suggestions and searches it directly; history is
            // not written here, onStop saves whatever the box holds then.
            setSearchTextSilently(initialQuery);
            searchInCurrentTab(initialQuery);
        }
        // Requests fresh hot words after the panels have been drawn from whatever was cached.
        loadHotWords();
    }

    /**
     * Entry point for handler messages: the message object is the query to search in the current
     * tab.
     */
    public void handleSearchMessage(String _keywords) {
        searchInCurrentTab(_keywords);
    }

    /**
     * Static nested class, so it holds no implicit reference to the activity; handleMessage drops
     * the message once the activity has been collected. msg.obj must be a String.
     */
    private static class SearchMessageHandler extends Handler {
        private final WeakReference<SearchActivity> activityWeakReference;

        public SearchMessageHandler(SearchActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SearchActivity referenceActivity = activityWeakReference.get();
            if (referenceActivity != null) {
                referenceActivity.handleSearchMessage((String) msg.obj);
            }
        }
    }

    @Override
    public void bindListeners() {
        // Runs on layout changes of the window, for example when the keyboard resizes it, and
        // re-anchors a visible popup under the title divider so it follows the new position.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (suggestPopup != null && mTitleBarDivider != null && suggestPopup.isShowing() && suggestionsEnabled) {
                    DisplayUtils.showAsDropDown(suggestPopup, mTitleBarDivider, 0, 0);
                }
            }
        });
    }

    /**
     * Shared by history tags, hot words and suggestions: the text is set without loading
     * suggestions, the keyboard and popup close, and non-empty queries are saved and searched.
     */
    public void performSearch(String query) {
        setSearchTextSilently(query);
        hideKeyboard(searchEditText);
        dismissSuggestions();

        if (!StringUtils.isEmpty(query)) {
            saveSearchHistory(query);
            searchInCurrentTab(getSearchText());
        }
    }

    /**
     * Stores an empty list under the history key; the panel itself is not redrawn here.
     */
    public void clearSearchHistory() {
        CacheUtils.saveList(SEARCH_HISTORY_CACHE_KEY, SEARCH_HISTORY_CACHE_KEY, new ArrayList<>());
    }

    /**
     * Only the TYPE_ALL page (0) gets the ad list; other pages pass null. It reads
     * MainActivity.hotWordsResult, so when currentPage is 0 that field must be set, as
     * refreshSearchPanels checks.
     */
    public void loadBanner() {
        AdBannerUtils.showBanner(mBanner, currentPage == 0 ? MainActivity.hotWordsResult.getAds_banner() : null);
    }

    /**
     * Panels appear only for an empty box on pages that allow them; hot words and the banner also
     * need hotWordsResult, while the history loads either way. Otherwise all four views are
     * hidden.
     */
    public void refreshSearchPanels() {
        if (StringUtils.isEmpty(getSearchText()) && shouldShowSearchPanels()) {
            if (MainActivity.hotWordsResult != null) {
                showHotWordsForMode();
                loadBanner();
            }

            loadSearchHistory();
        } else {
            mSearchHotWordsLinearLayout.setVisibility(View.GONE);
            vg_search_hot_hashtag.setVisibility(View.GONE);
            mBanner.setVisibility(View.GONE);

            mSearchHistoryLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The keyboard is requested only when the view actually took focus.
     */
    private void showKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Also clears the view's focus, so the focus listener cannot reload suggestions until the box
     * is focused again.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }

    /**
     * Each request clears lastSuggestQuery; a response is shown only if the box still holds the
     * same query, the query was not marked by setLastSuggestQuery since, and the activity is
     * active. Example: typing "ap" then "apex" sends two requests, and the "ap" reply is dropped
     * because the box now reads "apex".
     */
    private void loadSuggestions(@NonNull final String query) {
        lastSuggestQuery = null;
        addDisposable(ApiClient.getApi().getSearchSuggestion2(query).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result<SearchSuggestionObj>>() {
            @Override
            public void onSuccess(Result<SearchSuggestionObj> result) {
                if (!query.equals(getSearchText()) || query.equals(lastSuggestQuery) || !isActive()) {
                    return;
                }
                super.onSuccess(result);
                if (result.getResult() != null) {
                    showSuggestions(result.getResult().getSuggestions());
                }
            }
        }));
    }

    /**
     * Game-role and song pages never show hot words, banner or history, and saveSearchHistory
     * skips them as well; every other type, including TYPE_GAME_ROLE_11, does.
     */
    private boolean shouldShowSearchPanels() {
        return currentPage != TYPE_GAME_ROLE_7 && currentPage != TYPE_GAME_ROLE_8 && currentPage != TYPE_GAME_ROLE_9
                && currentPage != TYPE_GAME_ROLE_12 && currentPage != TYPE_GAME_ROLE_10 && currentPage != TYPE_GAME_ROLE_23
                && currentPage != TYPE_GAME_ROLE_13 && currentPage != TYPE_GAME_ROLE_16 && currentPage != TYPE_GAME_ROLE_21
                && currentPage != TYPE_GAME_ROLE_22 && currentPage != TYPE_SONG && currentPage != TYPE_GAME_ROLE_25
                && currentPage != TYPE_GAME_ROLE_28 && currentPage != TYPE_GAME_ROLE_27;
    }

    /**
     * Does nothing when the box already holds the text, so pendingSearchText is set only when a
     * change, and thus afterTextChanged, will follow. The cursor goes to the end of non-empty
     * text.
     */
    private void setSearchTextSilently(String text) {
        if (!getSearchText().equals(text)) {
            pendingSearchText = text;
            searchEditText.setText(text);
            if (!StringUtils.isEmpty(text)) {
                searchEditText.setSelection(text.length());
            }
        }
    }

    //构建联想词列表
    private void showSuggestions(List<String> suggestions) {
        // Responses arriving while the activity finishes are ignored.
        if (mContext.isFinishing()) {
            return;
        }
        if (suggestions != null && suggestions.size() > 0) {
            // The popup is built once and reused: a full-screen transparent root whose tap closes
            // it, holding a scrolling vertical list.
            if (suggestPopup == null) {
                // init
                LinearLayout suggestRoot = new LinearLayout(mContext);
                suggestRoot.setOrientation(LinearLayout.VERTICAL);
                suggestRoot.setLayoutParams(new WindowManager.LayoutParams(-1, -1));
                suggestRoot.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                suggestRoot.setOnClickListener(new SuggestionDismissClickListener(this));

                ScrollView scrollView = new ScrollView(mContext);
                scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                suggestLayout = new LinearLayout(mContext);
                suggestLayout.setOrientation(LinearLayout.VERTICAL);
                suggestLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                scrollView.addView(suggestLayout);

                suggestRoot.addView(scrollView);
                suggestPopup = new PopupWindow(suggestRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // INPUT_METHOD_NEEDED lets the popup be shown while the soft keyboard stays up.
                suggestPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                suggestPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            if (!suggestPopup.isShowing()) {
                if (mTitleBarDivider != null) {
                    DisplayUtils.showAsDropDown(suggestPopup, mTitleBarDivider, 0, 0);
                }
            }
            // Rows are rebuilt from scratch on each response.
            suggestLayout.removeAllViews();
            for (int i = 0; i < suggestions.size(); i++) {
                String suggestion = suggestions.get(i);
                // Each row is inflated without attaching, then added once its text, divider and
                // click handler are set.
                View conv = layoutInflater.inflate(R.layout.item_search_suggestion, suggestLayout, false);
                TextView tvTitle = conv.findViewById(R.id.tv_title);
                View divider = conv.findViewById(R.id.divider);
                String query = getSearchText();
                SpannableStringBuilder builder = new SpannableStringBuilder(suggestion);
                if (!StringUtils.isEmpty(suggestion) && !StringUtils.isEmpty(query)) {
                    // Highlights the first case-insensitive match of the current query. Example:
                    // suggestion "Apex Legends" with query "leg" gives index 5, so the span runs
                    // from 5 to 8.
                    int lastIndex = suggestion.toLowerCase(Locale.getDefault()).indexOf(query.toLowerCase(Locale.getDefault()));
                    if (lastIndex >= 0) {
                        int lastEndIndex = lastIndex + query.length();
                        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.interactive_color)), lastIndex, lastEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                tvTitle.setText(builder);
                // The last row has no divider.
                if (i == suggestions.size() - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                conv.setOnClickListener(new SuggestionItemClickListener(this, suggestion));
                suggestLayout.addView(conv);
            }
        } else {
            // A null or empty list closes the popup rather than showing an empty one.
            dismissSuggestions();
        }
    }

    /**
     * Package-private for SuggestionDismissClickListener; does nothing while finishing or when no
     * popup is showing.
     */
    final void dismissSuggestions() {
        if (mContext.isFinishing()) {
            return;
        }
        if (suggestPopup != null && suggestPopup.isShowing()) {
            suggestPopup.dismiss();
        }

    }

    /**
     * Empty text and pages without panels are never saved. The cached list is read on an io thread
     * and the callback runs on the main thread.
     */
    public void saveSearchHistory(final String key) {
        if (StringUtils.isEmpty(key) || !shouldShowSearchPanels()) {
            return;
        }
        CacheUtils.loadList(SEARCH_HISTORY_CACHE_KEY, SEARCH_HISTORY_CACHE_KEY, KeyDescObj.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<List<KeyDescObj>>() {
            @Override
            public void onFailure(Throwable e) {
                // If the list cannot be loaded, the whole stored history is replaced by a list
                // holding only this entry.
                super.onFailure(e);
                List<KeyDescObj> data = new ArrayList<>();
                KeyDescObj temp = new KeyDescObj();
                // The key is the save time in milliseconds; loadSearchHistory parses it to expire
                // entries.
                temp.setKey(System.currentTimeMillis() + "");
                temp.setValue(key);
                data.add(temp);
                CacheUtils.saveList(SEARCH_HISTORY_CACHE_KEY, SEARCH_HISTORY_CACHE_KEY, data);
            }

            @Override
            public void onSuccess(List<KeyDescObj> result) {
                super.onSuccess(result);
                // Equal earlier entries are removed and the new one goes to the front, so saving
                // "b" on ["a","b","c"] stores ["b","a","c"]. No count limit is applied; entries
                // leave only through the age check in loadSearchHistory or a clear.
                if (result == null) {
                    result = new ArrayList<>();
                } else { // 有相同历史记录的话则移除旧的
                    Iterator<KeyDescObj> itr = result.iterator();
                    while (itr.hasNext()) {
                        KeyDescObj temp = itr.next();
                        if (key.equals(temp.getValue())) {
                            itr.remove();
                        }
                    }
                }
                KeyDescObj temp = new KeyDescObj();
                temp.setKey(System.currentTimeMillis() + "");
                temp.setValue(key);
                result.add(0, temp);
                CacheUtils.saveList(SEARCH_HISTORY_CACHE_KEY, SEARCH_HISTORY_CACHE_KEY, result);
            }
        });

    }

    public void trackSearchClick(String query) {
        EventTracker.trackSearch("16", query);
        EventTracker.trackEvent("13", EventTracker.currentPageId(), null);
    }

    /**
     * Also refreshes the panels so they hide once the box has text and return once it is empty.
     * The fragment at the pager's current position runs the query only when its canSearch()
     * agrees.
     */
    public void searchInCurrentTab(String query) {
        showContentView();

        Fragment fragment = fragments.get(mViewPager.getCurrentItem());
        if (fragment instanceof SearchFragment) {
            refreshSearchPanels();
            SearchFragment searchFragment = (SearchFragment) fragment;
            if (searchFragment.canSearch()) {
                searchFragment.search(query);
            }
        }
    }

    /**
     * Expired entries are dropped and the list is written back only if something was removed; the
     * rest are shown in stored order, newest first.
     */
    public void loadSearchHistory() {
        addDisposable(CacheUtils.loadList(SEARCH_HISTORY_CACHE_KEY, SEARCH_HISTORY_CACHE_KEY, KeyDescObj.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<List<KeyDescObj>>() {
            @Override
            public void onSuccess(List<KeyDescObj> keyDescObjs) {
                if (!isActive()) {
                    return;
                }
                super.onSuccess(keyDescObjs);
                if (keyDescObjs != null) {
                    boolean needSave = false;
                    Iterator<KeyDescObj> itr = keyDescObjs.iterator();
                    while (itr.hasNext()) {
                        // 604800000 ms is 7 x 24 x 3600 x 1000, so an entry expires one week after
                        // the time stored in its key.
                        KeyDescObj temp = itr.next();
                        // 缓存时间为一周
                        if (System.currentTimeMillis() - NumberUtils.parseLong(temp.getKey()) > 604800000L) {
                            itr.remove();
                            needSave = true;
                        }
                    }
                    if (needSave) {
                        CacheUtils.saveList(SEARCH_HISTORY_CACHE_KEY, SEARCH_HISTORY_CACHE_KEY, keyDescObjs);
                    }
                }
                showSearchHistory(keyDescObjs);
            }
        }));
    }

    /**
     * Lays the history out as wrapped rows of tags under a header with a clear action; a null or
     * empty list hides the whole panel.
     */
    public void showSearchHistory(List<KeyDescObj> searchHistoryItems) {
        if (searchHistoryItems == null || searchHistoryItems.size() <= 0) {
            mSearchHistoryLinearLayout.setVisibility(View.GONE);
            return;
        }
        mSearchHistoryLinearLayout.removeAllViews();
        View header = layoutInflater.inflate(R.layout.item_search_history_header, mSearchHistoryLinearLayout, false);
        header.findViewById(R.id.vg_clear).setOnClickListener(new ClearHistoryClickListener(this));
        mSearchHistoryLinearLayout.addView(header);
        // Sizes in dp: 10 between tags and rows, tags at least 60 wide and 24 tall, 12 added to
        // the measured text, and rows at most the screen width minus 24.
        final int MARGIN = DisplayUtils.dp(mContext, 10);
        final int MIN_SIZE = DisplayUtils.dp(mContext, 60);
        final int TEXT_HEIGHT = DisplayUtils.dp(mContext, 24);
        final int ADDITIONAL_WIDTH = DisplayUtils.dp(mContext, 12);
        final int MAX_WIDTH = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp(mContext, 24);
        int width = 0;

        LinearLayout currentLine = new LinearLayout(mContext);
        currentLine.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, MARGIN);
        currentLine.setLayoutParams(layoutParams);
        mSearchHistoryLinearLayout.addView(currentLine);

        for (int i = 0; i < searchHistoryItems.size(); i++) {
            String history = searchHistoryItems.get(i).getValue();
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            if (i == 0) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(MARGIN, 0, 0, 0);
            }
            textView.setLayoutParams(params);
            textView.setMinWidth(MIN_SIZE);
            textView.setMinHeight(TEXT_HEIGHT);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_12));
            textView.setTextColor(getResources().getColor(R.color.text_primary_color));
            textView.setPadding(DisplayUtils.dp(mContext, 6), DisplayUtils.dp(mContext, 3), DisplayUtils.dp(mContext, 6), DisplayUtils.dp(mContext, 3));
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_reference_2dp));
            textView.setText(history);
            textView.setOnClickListener(new HistoryTagClickListener(this, history));
            // Widths are estimated from the text rather than from layout: each tag takes max(text
            // + 12dp, 60dp) plus the 10dp left margin unless it is the first. Example on a 360dp
            // screen (limit 336): tags of 112, 122 and 122 total 356, so the third starts a new
            // row and width restarts at 112.
            final int textWidth = (int) (DisplayUtils.getTextWidth(textView.getPaint(), history) + ADDITIONAL_WIDTH);
            int viewWidth = Math.max(textWidth, MIN_SIZE);
            if (i != 0) {
                viewWidth += MARGIN;
            }
            width += viewWidth;
            if (width <= MAX_WIDTH) {
                currentLine.addView(textView);
            } else {
                currentLine = new LinearLayout(mContext);
                currentLine.setOrientation(LinearLayout.HORIZONTAL);
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, MARGIN);
                currentLine.setLayoutParams(layoutParams);
                // A tag that starts a row gets fresh params without the left margin, which is why
                // width restarts without it.
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                currentLine.addView(textView);
                mSearchHistoryLinearLayout.addView(currentLine);
                width = Math.max(textWidth, MIN_SIZE);
            }
        }
        mSearchHistoryLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Used on tab changes; does nothing before installViews has set the edit text.
     */
    @Override
    public void clearSearchFocus() {
        if (searchEditText != null) {
            hideKeyboard(searchEditText);
            searchEditText.clearFocus();
        }
    }

    /**
     * Chooses which hot words and hashtags to show from currentPage. Several cases read
     * MainActivity.hotWordsResult, so callers must ensure it is set, as refreshSearchPanels does.
     */
    public void showHotWordsForMode() {
        List<SearchHotwordObj> hotwordList = null;
        List<SearchHotwordObj> hashtagList = null;
        switch (currentPage) {
            case TYPE_GAME:
                // A single game page opened to pick a game shows no hot words.
                if (pageOnly && pickOnly) {
                    hotwordList = null;
                    hashtagList = null;
                } else {
                    hotwordList = MainActivity.hotWordsResult.getList();
                    hashtagList = null;
                }
                break;
            case TYPE_GAME_ROLE_11:
                hotwordList = MainActivity.storeHotWords;
                hashtagList = null;
                break;
            case TYPE_TOPIC_MENU:
                hotwordList = MainActivity.topicMenuHotWords;
                hashtagList = null;
                break;
            case TYPE_POST_LIST:
                // Post lists inside a topic use the separate postHotWords list; without a topic
                // they use the general hot words.
                if (!StringUtils.isEmpty(topicId)) {
                    hotwordList = MainActivity.postHotWords;
                    hashtagList = null;
                } else {
                    hotwordList = MainActivity.hotWordsResult.getList();
                    hashtagList = null;
                }
                break;
            // These pages show neither list.
            case TYPE_USER_POST:
            case TYPE_IXRILIN_ID:
            case TYPE_SONG:
            case TYPE_WIKI:
                hotwordList = null;
                hashtagList = null;
                break;
            // Covers TYPE_ALL and every type not listed above, and is the only case that also
            // fills the hashtag list.
            default:
                hotwordList = MainActivity.hotWordsResult.getList();
                hashtagList = MainActivity.hotWordsResult.getHashtag_list();
                break;
        }


        // An empty or missing list hides its section instead of leaving an empty heading.
        if (hotwordList != null && hotwordList.size() > 0) {
            showHotWords(hotwordList, mSearchHotWordsLinearLayout, true);
            mSearchHotWordsLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mSearchHotWordsLinearLayout.setVisibility(View.GONE);
        }


        if (hashtagList != null && hashtagList.size() > 0) {
            showHotWords(hashtagList, ll_search_hot_hashtag, false);
            vg_search_hot_hashtag.setVisibility(View.VISIBLE);
        } else {
            vg_search_hot_hashtag.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the result as JSON in preferences and in the static MainActivity field, then redraws
     * the panels if the activity is still active.
     */
    private void loadHotWords() {
        addDisposable(ApiClient.getApi().getSearchHotwords(null, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ApiCallback<Result<SearchHotwordsObj>>() {
            @Override
            public void onSuccess(Result<SearchHotwordsObj> result) {
                PrefsUtils.putString("search_hot_words_key", JsonUtils.toJson(result.getResult()));
                MainActivity.hotWordsResult = result != null ? result.getResult() : null;
                if (isActive()) {
                    refreshSearchPanels();
                }
            }
        }));
    }

    /**
     * Rebuilds target with a heading and then two hot words per 34dp row, ranked from 1. Hashtag
     * entries (isForSearch false) get a different heading, are wrapped in "#" and open the hashtag
     * page on tap instead of searching.
     */
    private void showHotWords(List<SearchHotwordObj> allHotWords, ViewGroup target, boolean isForSearch) {
        target.removeAllViews();
        TextView textView = new TextView(mContext);
        textView.setPadding(0, DisplayUtils.dp(mContext, 10), 0, DisplayUtils.dp(mContext, 10));
        textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        textView.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_16));
        textView.setText(isForSearch ? mContext.getResources().getString(R.string.search_trending) : "热议中");
        target.addView(textView);

        LinearLayout hotWordsLine = null;
        int size = allHotWords.size();
        for (int i = 0; i < size; i++) {
            SearchHotwordObj searchHotwordObj = allHotWords.get(i);
            final String keywords = searchHotwordObj.getKey();
            // Even indexes start a new row, so items 0 and 1 share the first row, 2 and 3 the
            // second, and so on.
            if (i % 2 == 0) {
                hotWordsLine = new LinearLayout(mContext);
                hotWordsLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp(mContext, 34)));
                hotWordsLine.setOrientation(LinearLayout.HORIZONTAL);
                target.addView(hotWordsLine);
            }
            View searchHotWordView = layoutInflater.inflate(R.layout.item_search_hot_word, hotWordsLine, false);
            GradientTextView tvRank = searchHotWordView.findViewById(R.id.tv_rank);
            TextView tvTitle = searchHotWordView.findViewById(R.id.tv_title);
            // Ranks 1 to 4 get their own gradient; getRankColorPair gives every later rank the
            // same pair.
            Pair<Integer, Integer> colorPair = getRankColorPair(i + 1);
            tvRank.setColors(colorPair.first, colorPair.second, GradientDrawable.Orientation.TOP_BOTTOM);
            ViewUtils.setFont(tvRank, 2);
            // Locale.US keeps the rank in ASCII digits whatever the device locale.
            tvRank.setText(String.format(Locale.US, "%d", i + 1));
            hotWordsLine.addView(searchHotWordView);
            String suf = "";
            if (!isForSearch) {
                suf = "#";
            }
            // Example: hashtag key "abc" becomes "#abc#", while a search key stays "abc".
            SpannableStringBuilder builder = new SpannableStringBuilder((isForSearch ? "" : "#") + keywords + suf);
            if (!StringUtils.isEmpty(searchHotwordObj.getSub_title())) {
                String tagText = searchHotwordObj.getSub_title();
                int startColor = ResourceUtils.parseColor(searchHotwordObj.getStart_color());
                int endColor = ResourceUtils.parseColor(searchHotwordObj.getEnd_color());
                int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_10);
                int textColor = getResources().getColor(R.color.white);
                int textMarginLeft = DisplayUtils.dp(mContext, 1);
                int radius = DisplayUtils.dp(mContext, 2);
                int paddingLeft = DisplayUtils.dp(mContext, 1);
                // A sub-title is appended after two spaces and only the appended text gets the
                // TagSpan, drawn with the entry's start and end colours.
                builder.append("  ").append(tagText);
                TagSpan tagSpan = new TagSpan(new TagStyle(tagText, textSize, textColor, startColor, endColor, textMarginLeft, radius, paddingLeft), 0);
                builder.setSpan(tagSpan, builder.length() - tagText.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(builder);
            } else {
                tvTitle.setText(builder);
            }
            searchHotWordView.setOnClickListener(new HotWordClickListener(this, isForSearch, keywords));
        }
        // With an odd count the last row holds one item, so an empty weight-1 view fills the rest
        // of that row.
        if (size % 2 != 0) {
            TextView textViewHidden = new TextView(mContext);
            LinearLayout.LayoutParams hiddenParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            hiddenParams.weight = 1;
            textViewHidden.setLayoutParams(hiddenParams);
            hotWordsLine.addView(textViewHidden);
        }
        target.setVisibility(View.VISIBLE);
    }

    /**
     * Rank 1 is orange, 2 purple, 3 blue, 4 green and anything higher the hint/secondary text
     * colours; values of 0 or below also get orange.
     */
    private static Pair<Integer, Integer> getRankColorPair(int rank) {
        if (rank <= 1) {
            return new Pair<>(ResourceUtils.getColor(R.color.orange_start), ResourceUtils.getColor(R.color.orange_end));
        } else if (rank <= 2) {
            return new Pair<>(ResourceUtils.getColor(R.color.purple_start), ResourceUtils.getColor(R.color.purple_end));
        } else if (rank <= 3) {
            return new Pair<>(ResourceUtils.getColor(R.color.blue_start), ResourceUtils.getColor(R.color.blue_end));
        } else if (rank <= 4) {
            return new Pair<>(ResourceUtils.getColor(R.color.green_start), ResourceUtils.getColor(R.color.green_end));
        }
        return new Pair<>(ResourceUtils.getColor(R.color.text_hint_color), ResourceUtils.getColor(R.color.text_secondary_color));
    }

    /**
     * Stores the type and selects the pager position whose fragment has that search type; if
     * several match the last one wins, and if none match the pager stays where it is while
     * currentPage still changes.
     */
    @Override
    public void setCurrentPage(int type) {
        this.currentPage = type;
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SearchFragment) {
                int searchType = ((SearchFragment) fragment).getSearchType();
                if (searchType == type) {
                    mViewPager.setCurrentItem(i);
                }
            }
        }
    }

    /**
     * Returns "" before installViews has run, so callers can compare it with equals without a null
     * check.
     */
    @Override
    public String getSearchText() {
        if (searchEditText != null) {
            return searchEditText.getText().toString();
        }
        return "";
    }

    /**
     * Marks a query whose in-flight suggestion response should be discarded; the next
     * loadSuggestions call clears the mark.
     */
    @Override
    public void setLastSuggestQuery(String query) {
        lastSuggestQuery = query;
    }

    /**
     * Back first closes a visible suggestion popup and only leaves the screen when none is
     * showing.
     */
    @Override
    public void onBackPressed() {
        if (suggestPopup != null && suggestPopup.isShowing() && !isFinishing()) {
            suggestPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dropping handler messages keeps handleSearchMessage from running on a destroyed activity.
     */
    @Override
    public void onDestroy() {
        suggestionsEnabled = true;
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    /**
     * Leaving the screen saves the current box text as history (saveSearchHistory ignores empty
     * text and pages without panels) and releases the banner.
     */
    @Override
    public void onStop() {
        saveSearchHistory(getSearchText());
        AdBannerUtils.destroy(mBanner);
        super.onStop();

    }

    /** The clear action of the search history's title empties the history. */
    static class ClearHistoryClickListener implements View.OnClickListener {
        final SearchActivity activity;

        ClearHistoryClickListener(SearchActivity activity) {
            this.activity = activity;
        }

        /**
         * Passing null makes showSearchHistory hide the panel straight away instead of reading the
         * emptied cache back.
         */
        @Override
        public void onClick(View v) {
            activity.clearSearchHistory();
            activity.showSearchHistory(null);
        }
    }
}
