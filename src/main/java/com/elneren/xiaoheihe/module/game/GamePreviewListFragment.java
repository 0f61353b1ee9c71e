/*
 * Shows a paged, pull-to-refresh list of game previews in a mode chosen by a page-type argument:
 * the main list with a header, search shortcut and filter popup; a search page that loads only
 * after a query is submitted; or the user's own applications. Each load asks the API for 30 items
 * at pageOffset, and showResult either replaces or appends to games, which the wrapped adapter
 * draws. Filter choices live in two parallel lists built on the first main-list response: filters
 * feeds requests, while originalFilters is what the popup rows edit. Pressing complete copies
 * popup choices into filters and reloads; reopening the popup after a plain dismiss first copies
 * filters back over the popup's copy.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.game.GamePreviewObj;
import com.elneren.xiaoheihe.bean.game.GamePreviewResult;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamePreviewListFragment extends BaseFragment2 {
    /**
     * Page-type values given to newInstance; pageType is compared with these to choose the header,
     * the request and the empty message.
     */
    public final static String TYPE_ALL = "0";
    public final static String TYPE_SEARCH = "1";
    public final static String TYPE_APPLY = "2";
    /**
     * Stays null if no arguments were set; then no header is added and requests take the non-apply
     * path.
     */
    String pageType;

    /**
     * Header filter button, found on the main and search pages; it only gets a click listener once
     * initFilters has groups to show.
     */
    View filterView;
    /**
     * Committed filter state: each group sends its checked option's key with requests. Null until
     * a first-page main-list response carries filter groups.
     */
    private List<FiltersObj> filters;
    /**
     * Separate copy that the popup rows edit; hasFilterChanged compares it with filters to spot
     * choices not yet committed.
     */
    private List<FiltersObj> originalFilters;
    /**
     * Panel inside the popup holding the divider, option rows and complete button; replaced on
     * every showFilterPopup.
     */
    private LinearLayout filterLayout;
    private PopupWindow filterPopup;
    private int margin;
    /**
     * Assigned only on the search page, so getSearchText returns an empty string on the other
     * pages.
     */
    private EditText searchEditText;

    /**
     * Handed to the adapter as its data list; showResult changes it in place and then notifies the
     * wrapper.
     */
    private List<GamePreviewObj> games = new ArrayList<>();
    private BaseRecyclerAdapter<GamePreviewObj> previewAdapter;
    private RVHeaderFooterAdapter adapterWrapper;
    /**
     * Start offset of the page being requested, moved in steps of 30; at 0 the response replaces
     * the list instead of appending.
     */
    private int pageOffset;
    /**
     * Cleared after the first response reaches onNext; until then scrollToTop does nothing.
     */
    private boolean firstLoad = true;

    private static final String PAGE_TYPE_KEY = "page_type";
    private UpdateReceiver updateReceiver;

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @Override
    public void onDestroyView() {
        // Called on every page, although only the main page registers a receiver; elsewhere
        // updateReceiver is null.
        unregisterReceiverSafely(updateReceiver);
        super.onDestroyView();
    }

    public static GamePreviewListFragment newInstance(String pageType) {
        GamePreviewListFragment f = new GamePreviewListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PAGE_TYPE_KEY, pageType);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Binds views, reads the page type, builds the adapter and a page-specific header, then wires
     * refresh and load-more; requests start from onFirstLoad, a refresh, a retry or the broadcast.
     */
    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            pageType = getArguments().getString(PAGE_TYPE_KEY);
        }

        margin = DisplayUtils.dp2px(activity, 12f);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setBackgroundResource(R.color.white);
        // The inner adapter is wrapped so a header can sit at position 0; the wrapper is what the
        // RecyclerView gets.
        previewAdapter = new GamePreviewAdapter(this, activity, games, R.layout.item_game_preview);
        adapterWrapper = new RVHeaderFooterAdapter(previewAdapter);
        // Main page: header with a search box shortcut, the "my" link and the filter button, plus
        // the update broadcast receiver.
        if (TYPE_ALL.equals(pageType)) {
            View header = layoutInflater.inflate(R.layout.header_game_preview_list, mRecyclerView, false);
            EditText gameSearchEditText = header.findViewById(R.id.et_search_game);

            filterView = header.findViewById(R.id.tv_filter);

            TextView tvMy = header.findViewById(R.id.tv_my);
            tvMy.setVisibility(View.VISIBLE);
            tvMy.setOnClickListener(new MyPreviewClickListener(this));

            // Not focusable, so a tap opens the search screen through SearchClickListener instead
            // of taking text.
            gameSearchEditText.setFocusable(false);
            gameSearchEditText.setOnClickListener(new SearchClickListener(this));

            adapterWrapper.addHeaderView(R.layout.header_game_preview_list, header);

            // Lets other screens make the main list reload from offset 0 by sending this action.
            registerReceiverSafely(updateReceiver = new UpdateReceiver(),"com.elneren.xiaoheihe.GAME_PREVIEW_LIST_UPDATED");

        } else if (TYPE_SEARCH.equals(pageType)) {
            View header = layoutInflater.inflate(R.layout.header_game_preview_list, mRecyclerView, false);
            View searchView = header.findViewById(R.id.vg_search_game);
            searchEditText = header.findViewById(R.id.et_search_game);
            filterView = header.findViewById(R.id.tv_filter);
            filterView.setVisibility(View.GONE);

            TextView tvMy = header.findViewById(R.id.tv_my);
            tvMy.setVisibility(View.GONE);


            searchView.setPadding(DisplayUtils.dp2px(activity, 12f), searchView.getPaddingTop(), DisplayUtils.dp2px(activity, 12f), searchView.getPaddingBottom());

            // search input handler
            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);
            searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard is hidden on any search action; an empty query is not consumed
                    // and starts nothing, while a non-empty one scrolls to the top and starts a
                    // refresh, which reads the text again.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String searchText = getSearchText();
                        hideKeyboard(searchEditText);
                        if (!StringUtils.isEmpty(searchText)) {
                            mRecyclerView.scrollToPosition(0);
                            mRefreshLayout.autoRefresh();

                            return true;
                        }
                    }
                    return false;
                }
            });

            // The search page opens with the keyboard up and makes no request until a query is
            // submitted.
            showKeyboard(searchEditText);
            adapterWrapper.addHeaderView(R.layout.header_game_preview_list, header);
        } else if (TYPE_APPLY.equals(pageType)) {

        }

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Gap above the first game: the apply page has no header, so that game is position
                // 0 and gets 6dp; other pages put the header at 0, so the first game is position 1
                // and gets 4dp.
                int pos = parent.getChildAdapterPosition(view);
                if (TYPE_APPLY.equals(pageType)) {
                    if (pos == 0) {
                        outRect.set(0, DisplayUtils.dp2px(activity, 6f), 0, 0);
                    }
                } else {
                    if (pos == 1) {
                        outRect.set(0, DisplayUtils.dp2px(activity, 4f), 0, 0);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(adapterWrapper);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // On the search page an empty query ends both indicators at once instead of
                // sending a request without search text.
                if(TYPE_SEARCH.equals(pageType)){
                    String searchText = getSearchText();
                    if(StringUtils.isEmpty(searchText)){
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);

                        return;
                    }
                }

                // A refresh restarts at the first page, so showResult clears the old list before
                // adding.
                pageOffset = 0;
                loadGamePreviews();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more moves forward one page, e.g. 0 to 30 to 60; a failed search-page
                // request steps it back in onError.
                pageOffset = pageOffset + 30;
                loadGamePreviews();
            }
        });

        // The search page shows no loading view, since nothing loads until a query is entered.
        if (needsLoad && !TYPE_SEARCH.equals(pageType)) {
            showLoadingView();
        }
    }

    /**
     * Scrolls up and starts a refresh, but only while the fragment is active and after the first
     * result has arrived.
     */
    public void scrollToTop() {
        if(!isActive() || firstLoad){
            return;
        }

        mRecyclerView.scrollToPosition(0);
        mRefreshLayout.autoRefresh();
    }

    private void hideKeyboard(View editTextArg) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editTextArg != null) {
            imm.hideSoftInputFromWindow(editTextArg.getWindowToken(), 0);
        }
    }

    /**
     * The keyboard is requested only if the view actually takes focus.
     */
    private void showKeyboard(final View editTextArg) {
        if (editTextArg.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editTextArg, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    private String getSearchText() {
        return searchEditText != null ? searchEditText.getText().toString() : "";
    }

    /**
     * Builds one request for the current pageOffset with a page size of 30, runs it on the IO
     * scheduler and handles results on the main thread; the subscription goes to addDisposable.
     */
    final void loadGamePreviews() {
        Observable<Result<GamePreviewResult>> req = null;
        // The apply page sends only offset and size, with no search text or filters.
        if (TYPE_APPLY.equals(pageType)) {   //我的预约页
            req = ApiClient.getApi().getGamePreviewUser(pageOffset, 30);
        } else {    //游戏预约主页 或者 搜索页
            // Query map: the search text when non-empty, plus one entry per filter group whose
            // value is its checked option's key, e.g. group key k with checked option key v adds
            // k=v; groups with nothing checked are left out.
            Map<String, String> map = new HashMap<>(16);

            String searchText = getSearchText();
            if (!StringUtils.isEmpty(searchText)) {
                map.put("search", searchText);
            }

            if (filters != null) {
                for (FiltersObj item : filters) {
                    String category = item.getKey();
                    KeyDescObj val = getCheckedFilter(item);
                    if (val != null) {
                        map.put(category, val.getKey());
                    }
                }
            }

            req = ApiClient.getApi().getGamePreview(map, pageOffset, 30);
        }

        addDisposable(req.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<GamePreviewResult>>() {
            @Override
            public void onNext(Result<GamePreviewResult> result) {
                // Each callback returns early when isActive() is false, so no state or views
                // change then.
                if(!isActive()){
                    return;
                }

                super.onNext(result);
                showResult(result.getResult());

                // Set only after a result reaches onNext, so a failed first load keeps scrollToTop
                // disabled.
                firstLoad = false;
            }

            @Override
            public void onComplete() {
                if(!isActive()){
                    return;
                }

                // Both indicators are ended because the same method serves refresh and load-more.
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);

                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                if(!isActive()){
                    return;
                }

                super.onError(e);
                // Other pages switch to the error view and keep pageOffset; the search page keeps
                // its list and, if a later page failed, undoes the load-more step, e.g. 60 back to
                // 30.
                if (!TYPE_SEARCH.equals(pageType)) {
                    showErrorView();
                } else if (pageOffset >= 30) {
                    pageOffset = pageOffset - 30;
                }
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
            }
        }));
    }

    /**
     * 更新 game preview 的 检索条件 是否被选中
     */
    final void updateFilterCheckedIcons() {
        // Does nothing before a popup has been built. For each RelativeLayout child tagged with a
        // KeyDescObj, child 1 is taken as the checkbox image and set to match isChecked; the
        // TextView complete button is passed over.
        if (filterLayout != null) {
            int childCount = filterLayout.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = filterLayout.getChildAt(i);
                // filter description
                if (child instanceof RelativeLayout) {
                    RelativeLayout layout = (RelativeLayout) child;
                    KeyDescObj keyDesc = (KeyDescObj) layout.getTag();
                    if (keyDesc != null) {
                        // checkbox ImageView
                        ImageView iv = (ImageView) layout.getChildAt(1);
                        if (keyDesc.isChecked()) {
                            iv.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_cb_checked));
                        } else {
                            iv.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_cb_unchecked));
                        }
                    }
                }
            }
        }
    }

    /**
     * Pairs groups and options of filters and originalFilters by index and returns true at the
     * first checked flag that differs. Null lists or a different group count give false, and a
     * group whose option count differs is skipped.
     */
    final boolean hasFilterChanged() {
        if (filters != null && originalFilters != null) {
            int filtersSize = filters.size();
            if (filtersSize == originalFilters.size()) {
                for (int i = 0; i < filtersSize; i++) {
                    List<KeyDescObj> curFilters = filters.get(i).getFilters();
                    List<KeyDescObj> originalFilter = originalFilters.get(i).getFilters();
                    int curFiltersSize = curFilters.size();
                    if (curFiltersSize == originalFilter.size()) {
                        for (int j = 0; j < curFiltersSize; j++) {
                            KeyDescObj curFilter = curFilters.get(j);
                            KeyDescObj originalKeyDesc = originalFilter.get(j);

                            if (curFilter.isChecked() != originalKeyDesc.isChecked()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * 同步筛选条件
     *
     * @param isOriginalObj true 时将 filters 的选中状态同步到 originalFilters，否则反向同步
     */
    final void syncFilterChecks(boolean isOriginalObj) {
        // Options are matched by index exactly as in hasFilterChanged; a group whose sizes differ
        // is left as it is.
        if (filters != null && originalFilters != null) {
            int filtersSize = filters.size();
            if (filtersSize == originalFilters.size()) {
                for (int i = 0; i < filtersSize; i++) {
                    List<KeyDescObj> curFilters = filters.get(i).getFilters();
                    List<KeyDescObj> originalFilter = originalFilters.get(i).getFilters();
                    int curFiltersSize = curFilters.size();
                    if (curFiltersSize == originalFilter.size()) {
                        for (int j = 0; j < curFiltersSize; j++) {
                            KeyDescObj curFilter = curFilters.get(j);
                            KeyDescObj originalKeyDesc = originalFilter.get(j);

                            if (isOriginalObj) {
                                originalKeyDesc.setChecked(curFilter.isChecked());
                            } else {
                                curFilter.setChecked(originalKeyDesc.isChecked());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a new full-screen popup on each call: a dimmed layout that dismisses on tap, holding
     * a scroll view with the filter panel. Skipped while the activity is finishing.
     */
    final void showFilterPopup(View anchorView) {
        if(activity.isFinishing()){
            return;
        }

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.dialog_scrim_color));
        linearLayout.setOnClickListener(new FilterDismissClickListener(this));

        ScrollView scrollView = new ScrollView(activity);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

        filterLayout = new LinearLayout(activity);
        filterLayout.setOrientation(LinearLayout.VERTICAL);
        filterLayout.setLayoutParams(new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        filterLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));

        // keep clicks from reaching the scrim
        filterLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        scrollView.addView(filterLayout);
        linearLayout.addView(scrollView);
        View divider = layoutInflater.inflate(R.layout.divider, filterLayout, false);
        filterLayout.addView(divider);

        int margin = DisplayUtils.dp2px(activity, 10f);

        // Rows are built from originalFilters, so taps change only the copy until complete is
        // pressed. With no originalFilters the panel holds just the divider and no complete
        // button.
        if (originalFilters != null) {
            for (int i = 0, s = originalFilters.size(); i < s; i++) {
                FiltersObj filter = originalFilters.get(i);
                if (filter.getFilters() != null) {
                    for (int j = 0, s2 = filter.getFilters().size(); j < s2; j++) {
                        final KeyDescObj keyDesc = filter.getFilters().get(j);

                        View layout = layoutInflater.inflate(R.layout.layout_filter_check_box, filterLayout, false);
                        // The tag lets updateFilterCheckedIcons find each row's option.
                        layout.setTag(keyDesc);
                        ((TextView) layout.findViewById(R.id.tv_desc)).setText(keyDesc.getDesc());

                        layout.setOnClickListener(new FilterOptionClickListener(this, keyDesc, filter));

                        filterLayout.addView(layout);
                    }
                }
            }

            // Complete button
            TextView completeButton = new TextView(activity);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(activity, 40f));
            buttonParams.setMargins(margin, 0, margin, margin);
            completeButton.setLayoutParams(buttonParams);
            completeButton.setTextColor(activity.getResources().getColor(R.color.white));
            completeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_15));
            completeButton.setIncludeFontPadding(false);
            completeButton.setGravity(Gravity.CENTER);
            completeButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_interactive_2dp));
            completeButton.setText(activity.getResources().getString(R.string.complete));

            completeButton.setOnClickListener(new FilterCompleteClickListener(this));
            filterLayout.addView(completeButton);
        }

        // Icons reflect the copy as it stands; they are set again below if the copy is first reset
        // from filters.
        updateFilterCheckedIcons();

        // The popup is full-screen, focusable and has no window animation; the panel's own
        // slide-in is started after it is shown.
        filterPopup = new PopupWindow(linearLayout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        filterPopup.setTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setAnimationStyle(0);

        // With a null anchorView the popup is built but never shown.
        if (!filterPopup.isShowing() && anchorView != null) {
            // syncFilterChecks(true) copies filters into originalFilters, throwing away choices
            // from a popup that was closed without pressing complete.
            if (hasFilterChanged()) {
                //上次未完成筛选，还原
                syncFilterChecks(true);
                updateFilterCheckedIcons();
            }

            DisplayUtils.showPopupWindow(filterPopup, anchorView);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_in);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // The panel becomes visible when the slide-in starts, undoing the INVISIBLE
                    // set on dismiss.
                    filterLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
            filterLayout.startAnimation(animation);
        }
    }

    public void dismissFilterPopup() {
        if(activity.isFinishing()){
            return;
        }

        if (filterPopup != null && filterPopup.isShowing()) {
            // The panel is hidden before the popup closes; the animation listener in
            // showFilterPopup makes a panel visible again.
            filterLayout.setVisibility(View.INVISIBLE);
            filterPopup.dismiss();
        }
    }

    /**
     * 获得设置筛选条件后的对应的 KeyDescObj
     *
     * @param filter 具体的筛选条件
     * @return 返回选中的 检索条件
     */
    private KeyDescObj getCheckedFilter(FiltersObj filter) {
        // Returns the first checked option in list order, or null for a null group, a null option
        // list or nothing checked.
        if (filter != null) {
            List<KeyDescObj> list = filter.getFilters();
            if (list != null) {
                for (KeyDescObj obj : list) {
                    if (obj.isChecked()) {
                        return obj;
                    }
                }
            }
        }

        return null;
    }

    /**
     * A null result only shows the content view and leaves games as they were.
     */
    private void showResult(GamePreviewResult result) {
        if (result == null) {
            showContent();
            return;
        }

        // First page: the main page takes filter groups (only once, see initFilters) and the old
        // list is cleared; later pages append.
        if (pageOffset == 0) {
            if (TYPE_ALL.equals(pageType)) {
                initFilters(result.getFilters());
            }
            games.clear();
        }
        if (result.getGames() != null) {
            games.addAll(result.getGames());
        }

        adapterWrapper.notifyDataSetChanged();
        // An empty list shows a page-specific empty message, and tapping that view runs onRetry.
        if (games.isEmpty()) {
            if (TYPE_APPLY.equals(pageType)) {
                showEmptyWithMessageRes(R.drawable.common_tag_common_45x45, R.string.no_game_preview_application);
            } else {
                showEmptyWithMessageRes(R.drawable.common_tag_common_45x45, R.string.no_game_preview);
            }

            getEmptyView().setOnClickListener(new RetryClickListener(this));
        } else {
            showContent();
        }
    }

    /**
     * Runs at most once with data: it returns if filters already exist or if the response has no
     * groups.
     */
    private void initFilters(List<FiltersObj> list) {
        if (filters != null) {
            return;
        }

        if (list == null || list.size() <= 0) {
            return;
        }

        filters = new ArrayList<>();
        for (FiltersObj item : list) {
            List<KeyDescObj> keyDescList = item.getFilters();
            // A null option list is replaced on the group object, but keyDescList stays null here,
            // so the numbering loop is skipped for that group.
            if (keyDescList == null) {
                item.setFilters(new ArrayList<KeyDescObj>());
            }

            if (keyDescList != null && keyDescList.size() > 0) {
                // Options are numbered by position and the first becomes the default, e.g. A, B, C
                // get indexes 0, 1, 2 with only A checked.
                for (int i = 0; i < keyDescList.size(); i++) {
                    KeyDescObj obj = keyDescList.get(i);
                    obj.setIndex(i);
                    if (i == 0) {
                        obj.setChecked(true);
                    } else {
                        obj.setChecked(false);
                    }
                }
            }
            filters.add(item);
        }

        //copy一份
        originalFilters = new ArrayList<>();
        // Field-by-field copy into new objects, so checking options in the popup leaves filters
        // unchanged until syncFilterChecks(false).
        for (FiltersObj filter : filters) {
            FiltersObj f = new FiltersObj();
            f.setDesc(filter.getDesc());
            f.setKey(filter.getKey());
            ArrayList<KeyDescObj> filters = new ArrayList<>();
            if (filter.getFilters() != null) {
                for (KeyDescObj keyDesc : filter.getFilters()) {
                    KeyDescObj keyDesc1 = new KeyDescObj();
                    keyDesc1.setChecked(keyDesc.isChecked());
                    keyDesc1.setDesc(keyDesc.getDesc());
                    keyDesc1.setIndex(keyDesc.getIndex());
                    keyDesc1.setKey(keyDesc.getKey());
                    filters.add(keyDesc1);
                }
            }
            f.setFilters(filters);
            originalFilters.add(f);
        }

        // The filter button responds only from here on, once there are groups to show.
        filterView.setOnClickListener(new FilterButtonClickListener(this));
    }

    /**
     * Checks every option whose non-null key equals keyDesc's key and unchecks the rest of the
     * group; null arguments or a null option list change nothing.
     */
    final void selectFilter(FiltersObj type, KeyDescObj keyDesc) {
        if (type == null || keyDesc == null) {
            return;
        }

        List<KeyDescObj> list = type.getFilters();
        if (list != null) {
            for (KeyDescObj item : list) {
                if (item.getKey() != null && item.getKey().equals(keyDesc.getKey())) {
                    item.setChecked(true);
                } else {
                    item.setChecked(false);
                }
            }
        }
    }

    @Override
    protected void onFirstLoad() {
        // The search page skips first and retry loads; its list loads only after a query is
        // submitted.
        if (!TYPE_SEARCH.equals(pageType)) {
            showLoadingView();
            loadGamePreviews();
        }
    }

    @Override
    protected void onRetry() {
        if (!TYPE_SEARCH.equals(pageType)) {
            showLoadingView();
            loadGamePreviews();
        }
    }

    /**
     * Reloads from the first page when the list-updated action arrives; registered only on the
     * main page and unregistered in onDestroyView.
     */
    private class UpdateReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.elneren.xiaoheihe.GAME_PREVIEW_LIST_UPDATED".equals(intent.getAction())){
                pageOffset = 0;
                loadGamePreviews();
            }
        }
    }
}
