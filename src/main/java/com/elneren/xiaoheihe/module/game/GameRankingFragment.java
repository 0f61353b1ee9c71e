/*
 * Shows a game ranking screen whose list lives in a child GameSortedListFragment, and owns the
 * sort tabs and the filter popup around that list. On first load it puts up a list before any sort
 * type is known; the first non-null GameListObj delivered through onGameListLoaded then builds the
 * filter groups and the sort tabs. Filter state is held twice: filterList is the applied state
 * read by getFilterParams and the header description, while initialFilterList is a detached copy
 * whose options the popup's views are built from and tagged with. Confirming copies that copy into
 * filterList; reopening after unconfirmed edits resets the copy from filterList.
 */
package com.elneren.xiaoheihe.module.game;

import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏排行榜页面 Fragment
 * <p>
 * 功能：
 * - 筛选弹窗（分类筛选）
 * - Tab 排序切换
 * - 游戏列表（通过 GameSortedListFragment 嵌套）
 * <p>
 * 本 Fragment 仅负责筛选、排序交互。
 */
public class GameRankingFragment extends BaseFragment2 implements GameSortedListFragment.GameListCallback {

    /**
     * Key under which newInstance stores the platform argument; getFilterParams also uses it as
     * the map key for the platform.
     */
    private static final String FILTER_HEAD_KEY = "filter_head";
    // 筛选弹窗
    private PopupWindow filterPopupWindow;
    /**
     * Vertical panel inside the popup holding group titles, option rows and the confirm button; it
     * is replaced on every showFilterPopup call and walked by refreshFilterButtons.
     */
    private LinearLayout filterContainer;
    @BindView(R.id.ll_head_filter)
    LinearLayout mHeadFilterLinearLayout;
    @BindView(R.id.iv_filter)
    ImageView mFilterImageView;
    @BindView(R.id.tv_filter_desc)
    TextView mFilterDescTextView;
    @BindView(R.id.filter_shadow)
    View mFilterShadow;
    @BindView(R.id.tab)
    TabLayout mTabLayout;
    @BindView(R.id.vg_sort_filter)
    View mSortFilterView;
    /**
     * Applied selection per filter group; it holds the same FiltersObj instances passed to
     * initFilters, so their checked flags are changed in place.
     */
    private List<FiltersObj> filterList;
    /**
     * Deep copy of filterList made in initFilters; the popup's option views and their click
     * listeners receive this copy's options, not filterList's.
     */
    private List<FiltersObj> initialFilterList;
    // 游戏列表相关
    private GameListObj gameList;
    /**
     * Read from the arguments in onViewInflated; stays null if no arguments were set.
     */
    private String platform;
    /**
     * Set by onFirstLoad and cleared by the first non-null onGameListLoaded, so filters and tabs
     * are built once per first load.
     */
    private boolean needsFilterInit;

    /**
     * Copies checked flags between the two lists by position: true copies filterList into
     * initialFilterList, false copies initialFilterList into filterList. Nothing happens unless
     * both lists exist and have the same group count; groups whose option counts differ are
     * skipped, and a null option list in filterList counts as empty.
     */
    final void syncFilters(boolean direction) {
        if (filterList == null || initialFilterList == null) {
            return;
        }
        int size = filterList.size();
        if (size != initialFilterList.size()) {
            return;
        }
        for (int index = 0; index < size; index++) {
            List<KeyDescObj> filters = filterList.get(index).getFilters();
            List<KeyDescObj> initialFilters = initialFilterList.get(index).getFilters();
            int optionSize = filters == null ? 0 : filters.size();
            // initialFilters is not null here because initFilters gives every copied group a list,
            // possibly empty.
            if (optionSize != initialFilters.size()) {
                continue;
            }
            for (int optionIndex = 0; optionIndex < optionSize; optionIndex++) {
                KeyDescObj optionTo = filters.get(optionIndex);
                KeyDescObj optionFrom = initialFilters.get(optionIndex);
                if (direction) {
                    optionFrom.setChecked(optionTo.isChecked());
                } else {
                    optionTo.setChecked(optionFrom.isChecked());
                }
            }
        }
    }

    /**
     * Returns the first checked option of the group, or null when the group or its option list is
     * null or no option is checked.
     */
    private KeyDescObj getCheckedFilter(FiltersObj filtersObj) {
        KeyDescObj keyDescObj = null;
        if (filtersObj != null && filtersObj.getFilters() != null) {
            for (KeyDescObj keyDescObj1 : filtersObj.getFilters()) {
                if (keyDescObj1.isChecked()) {
                    keyDescObj = keyDescObj1;
                    break;
                }
            }
        }
        return keyDescObj;
    }

    /**
     * True as soon as one option's checked flag differs between filterList and initialFilterList
     * at the same position; the same size guards as in syncFilters apply, so mismatched groups
     * never count as changed.
     */
    final boolean hasFilterChanged() {
        if (filterList == null || initialFilterList == null) {
            return false;
        }
        int size = filterList.size();
        if (size != initialFilterList.size()) {
            return false;
        }
        for (int index = 0; index < size; ++index) {
            List<KeyDescObj> filters = filterList.get(index).getFilters();
            List<KeyDescObj> initialFilters = initialFilterList.get(index).getFilters();
            int optionSize = filters == null ? 0 : filters.size();
            if (optionSize == initialFilters.size()) {
                for (int optionIndex = 0; optionIndex < optionSize; ++optionIndex) {
                    KeyDescObj optionTo = filters.get(optionIndex);
                    KeyDescObj optionFrom = initialFilters.get(optionIndex);
                    if (optionTo.isChecked() != optionFrom.isChecked()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 创建实例
     *
     * @param platform 平台标识
     * @return GameRankingFragment 实例
     */
    public static GameRankingFragment newInstance(String platform) {
        GameRankingFragment fragment = new GameRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FILTER_HEAD_KEY, platform);
        fragment.setArguments(bundle);
        return fragment;
    }

    // ==================== Tab 排序 ====================

    /**
     * 设置排序 Tab
     */
    private void setupSortTabs() {
        // Needs a loaded list with at least one sort type; otherwise the tab bar is left as it
        // was, including its visibility.
        if (gameList == null || gameList.getSort_types() == null) {
            return;
        }
        int size = gameList.getSort_types().size();
        if (size <= 0) return;

        // Listeners are cleared before the tabs are rebuilt and the first tab is selected, and the
        // new listener is added only afterwards, so neither the rebuild nor that selection calls
        // switchToSortedList; the list put up by onFirstLoad stays until another tab is selected.
        mTabLayout.clearOnTabSelectedListeners();
        mTabLayout.removeAllTabs();
        TabLayout.Tab firstTab = null;
        for (int index = 0; index < size; index++) {
            KeyDescObj keyDescObj = gameList.getSort_types().get(index);
            // Each tab carries its KeyDescObj as tag, read back in onTabSelected.
            TabLayout.Tab tab = mTabLayout.newTab().setText(keyDescObj.getDesc()).setTag(keyDescObj);
            if (index == 0) {
                firstTab = tab;
            }
            mTabLayout.addTab(tab);
        }
        // firstTab is non-null here because size is at least 1.
        firstTab.select();
        // 设置 Tab 切换监听
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a selection switches lists; reselecting the current tab does nothing.
                KeyDescObj sortType = (KeyDescObj) tab.getTag();
                if (sortType != null) {
                    switchToSortedList(sortType);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mTabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 切换到对应排序的列表
     *
     * @param sortType 排序类型
     */
    private void switchToSortedList(KeyDescObj sortType) {
        // A new child fragment is created on every switch and replaces whatever is in
        // fragment_container; commit() runs the transaction asynchronously.
        GameSortedListFragment fragment = GameSortedListFragment.newInstance(sortType);
        fragment.setUserVisibleHint(true);
        fragment.setHasOptionsMenu(true);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    // ==================== 筛选弹窗 ====================

    /**
     * 显示筛选弹窗
     *
     * @param filterTab 弹窗锚点视图
     */
    final void showFilterPopup(View filterTab) {
        // Nothing is built while the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        // The scrim fills the popup window and closes it when tapped anywhere outside the panel.
        LinearLayout scrim = new LinearLayout(activity);
        scrim.setOrientation(LinearLayout.VERTICAL);
        scrim.setLayoutParams(new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        scrim.setBackgroundColor(activity.getResources().getColor(R.color.dialog_scrim_color));
        scrim.setOnClickListener(new DismissClickListener(this));

        ScrollView scrollView = new ScrollView(activity);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        filterContainer = new LinearLayout(activity);
        filterContainer.setOrientation(LinearLayout.VERTICAL);
        filterContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        filterContainer.setBackgroundColor(activity.getResources().getColor(R.color.white));
        // 拦截点击，避免触发背景遮罩的关闭
        filterContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        scrollView.addView(filterContainer);
        scrim.addView(scrollView);

        // The divider is inflated against filterContainer only for its layout params and then
        // added by hand.
        View divider = layoutInflater.inflate(R.layout.divider, filterContainer, false);
        filterContainer.addView(divider);

        // marginSize (dp2px of 10) serves as title padding, row margin and the gap between
        // options.
        int marginSize = DisplayUtils.dp2px(activity, 10.0f);
        // Without filter data the panel gets only the divider, with no titles, options or confirm
        // button.
        if (initialFilterList != null) {
            int filterCount = initialFilterList.size();
            for (int filterIndex = 0; filterIndex < filterCount; filterIndex++) {
                FiltersObj filter = initialFilterList.get(filterIndex);
                TextView filterTitle = new TextView(activity);
                filterTitle.setPadding(marginSize, marginSize, marginSize, 0);
                filterTitle.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
                filterTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                filterTitle.setIncludeFontPadding(false);
                filterTitle.setText(filter.getDesc());
                filterContainer.addView(filterTitle);

                if (filter.getFilters() != null) {
                    int optionCount = filter.getFilters().size();
                    // Usable row width: the screen width minus 20dp, matching the marginSize row
                    // margins on both sides.
                    int screenWidth = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 20.0f);
                    int accumulatedWidth = 0;
                    LinearLayout optionRow = new LinearLayout(activity);
                    optionRow.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rowParams.setMargins(marginSize, marginSize, marginSize, marginSize);
                    optionRow.setLayoutParams(rowParams);
                    filterContainer.addView(optionRow);

                    // Options are placed left to right with an estimated width each; once the
                    // running total reaches the usable width, the option opens a new row.
                    for (int optionIndex = 0; optionIndex < optionCount; optionIndex++) {
                        KeyDescObj option = filter.getFilters().get(optionIndex);
                        TextView optionTextView = new TextView(activity);
                        optionTextView.setTag(option);
                        LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The first option of a group gets no left margin; later ones are spaced
                        // by marginSize.
                        if (optionIndex == 0) {
                            optionParams.setMargins(0, 0, 0, 0);
                        } else {
                            optionParams.setMargins(marginSize, 0, 0, 0);
                        }
                        optionTextView.setLayoutParams(optionParams);

                        optionTextView.setMinWidth(DisplayUtils.dp2px(activity, 60.0f));
                        optionTextView.setGravity(Gravity.CENTER);
                        int optionPadding = DisplayUtils.dp2px(activity, 6.0f);
                        optionTextView.setPadding(optionPadding, optionPadding, optionPadding, optionPadding);
                        optionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                        optionTextView.setIncludeFontPadding(false);
                        String optionDesc = option.getDesc();
                        optionTextView.setText(optionDesc);
                        optionTextView.setOnClickListener(new RankingFilterOptionClickListener(this, option, filter));
                        Paint textPaint = optionTextView.getPaint();
                        // Estimate: text width plus 12dp for the 6dp padding on both sides,
                        // rounded to nearest, raised to the 60dp minimum width, plus marginSize
                        // unless first. Example if dp2px scales by 3 on a 1080px screen: usable
                        // width 1020, five options at the 180px minimum give totals 180, 390, 600,
                        // 810, 1020, and the fifth wraps.
                        double textWidth = DisplayUtils.getTextWidth(textPaint, optionDesc) + DisplayUtils.dp2px(activity, 12.0f);
                        int optionWidth = (int) (textWidth + 0.5);
                        optionWidth = Math.max(optionWidth, DisplayUtils.dp2px(activity, 60.0f));
                        if (optionIndex != 0) {
                            optionWidth += marginSize;
                        }
                        accumulatedWidth += optionWidth;

                        // 超出一行宽度时换行
                        if (accumulatedWidth >= screenWidth) {
                            // The wrapping option opens a new row without top margin; its params
                            // are replaced so it loses the left gap, and the total restarts at its
                            // own width without margin. The next option still adds marginSize
                            // because its optionIndex is not 0.
                            optionRow = new LinearLayout(activity);
                            optionRow.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            wrapParams.setMargins(marginSize, 0, marginSize, marginSize);
                            optionRow.setLayoutParams(wrapParams);
                            optionTextView.setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            optionRow.addView(optionTextView);
                            filterContainer.addView(optionRow);
                            accumulatedWidth = (int) (textWidth + 0.5);
                            accumulatedWidth = Math.max(accumulatedWidth, DisplayUtils.dp2px(activity, 60.0f));
                        } else {
                            optionRow.addView(optionTextView);
                        }
                    }
                }
            }
            // The confirm button comes after all groups; its listener applies changes, closes the
            // popup and broadcasts.
            TextView confirmButton = new TextView(activity);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(activity, 40.0f));
            buttonParams.setMargins(marginSize, 0, marginSize, marginSize);
            confirmButton.setLayoutParams(buttonParams);
            confirmButton.setTextColor(activity.getResources().getColor(R.color.white));
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_15));
            confirmButton.setIncludeFontPadding(false);
            confirmButton.setGravity(Gravity.CENTER);
            confirmButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_interactive_2dp));
            confirmButton.setText(activity.getResources().getString(R.string.complete));
            confirmButton.setOnClickListener(new ApplyFilterClickListener(this));
            filterContainer.addView(confirmButton);
        }
        // Colours each tagged option from its checked flag before the popup is shown.
        refreshFilterButtons();

        // Focusable popup covering the whole window, with the scrim as its content.
        filterPopupWindow = new PopupWindow(scrim, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        filterPopupWindow.setTouchable(true);
        filterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Window animation is turned off; the panel instead slides in with its own view animation
        // below.
        filterPopupWindow.setAnimationStyle(0);
        filterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal refreshes the header description from filterList, so unconfirmed
                // popup edits do not show there.
                updateFilterDesc();
            }
        });

        // The popup was just created and is not showing, so only a null anchor skips showing it.
        if (!filterPopupWindow.isShowing() && filterTab != null) {
            // Unconfirmed edits from an earlier opening are reset from filterList; the buttons are
            // recoloured because the views above were coloured before this reset.
            if (hasFilterChanged()) {
                syncFilters(true);
                refreshFilterButtons();
            }
            DisplayUtils.showPopupWindow(filterPopupWindow, filterTab);
            Animation slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_in);
            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The panel becomes visible as the slide starts.
                    filterContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            filterContainer.startAnimation(slideAnimation);
        }
    }

    /**
     * 选择筛选选项
     */
    final void selectFilter(FiltersObj filtersObj, KeyDescObj keyDescObj) {
        // Single choice per group: options whose key equals keyDescObj's key are checked and every
        // other is cleared. Options with a null key are always cleared; if keyDescObj's key is
        // null, all options end up unchecked; duplicate matching keys all become checked.
        if (filtersObj == null || keyDescObj == null || filtersObj.getFilters() == null) {
            return;
        }
        for (KeyDescObj keyDescObj1 : filtersObj.getFilters()) {
            if (keyDescObj1.getKey() != null && keyDescObj1.getKey().equals(keyDescObj.getKey())) {
                keyDescObj1.setChecked(true);
            } else {
                keyDescObj1.setChecked(false);
            }
        }
    }

    /**
     * 更新筛选描述
     */
    private void updateFilterDesc() {
        StringBuilder descBuilder = new StringBuilder();
        if (filterList != null) {
            for (FiltersObj filtersObj : filterList) {
                KeyDescObj checkedFilter = getCheckedFilter(filtersObj);
                // Only options past the first (index != 0) are listed, so default selections add
                // nothing. Example: checked indexes 0, 2 ("A") and 1 ("B") across three groups
                // give "A·B".
                if (checkedFilter != null && checkedFilter.getIndex() != 0) {
                    if (descBuilder.length() != 0) {
                        descBuilder.append("·");
                    }
                    descBuilder.append(checkedFilter.getDesc());
                }
            }
        }
        // With no non-default choice the description is hidden.
        if (descBuilder.length() == 0) {
            mFilterDescTextView.setVisibility(View.GONE);
        } else {
            mFilterDescTextView.setText(descBuilder);
            mFilterDescTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化筛选列表
     *
     * @param filtersObjList 筛选数据列表
     */
    private void initFilters(List<FiltersObj> filtersObjList) {
        // Null or empty data hides the filter button and shadow and leaves both lists as they
        // were.
        if (filtersObjList != null && filtersObjList.size() > 0) {
            filterList = new ArrayList<>();
            for (FiltersObj filtersObj : filtersObjList) {
                List<KeyDescObj> filters = filtersObj.getFilters();
                if (filters != null && filters.size() > 0) {
                    // Each option gets its position as index and only the first is checked, so
                    // index 0 marks the default that updateFilterDesc leaves out.
                    for (int i = 0; i < filters.size(); i++) {
                        KeyDescObj keyDescObj = filters.get(i);
                        keyDescObj.setIndex(i);
                        if (i == 0) {
                            keyDescObj.setChecked(true);
                        } else {
                            keyDescObj.setChecked(false);
                        }
                    }
                }
                // Groups without options are kept, so positions line up with initialFilterList.
                filterList.add(filtersObj);
            }

            // The copy builds new FiltersObj and KeyDescObj objects carrying desc, key, index and
            // checked flag, so the two lists share no option objects.
            initialFilterList = new ArrayList<>();
            for (FiltersObj filtersObj : filterList) {
                FiltersObj newFiltersObj = new FiltersObj();
                newFiltersObj.setDesc(filtersObj.getDesc());
                newFiltersObj.setKey(filtersObj.getKey());
                ArrayList<KeyDescObj> newFilters = new ArrayList<>();
                if (filtersObj.getFilters() != null) {
                    for (KeyDescObj keyDescObj : filtersObj.getFilters()) {
                        KeyDescObj newKeyDescObj = new KeyDescObj();
                        newKeyDescObj.setChecked(keyDescObj.isChecked());
                        newKeyDescObj.setDesc(keyDescObj.getDesc());
                        newKeyDescObj.setIndex(keyDescObj.getIndex());
                        newKeyDescObj.setKey(keyDescObj.getKey());
                        newFilters.add(newKeyDescObj);
                    }
                }
                // Every copied group gets a non-null list, even when the source group had none.
                newFiltersObj.setFilters(newFilters);
                initialFilterList.add(newFiltersObj);
            }

            mFilterImageView.setVisibility(View.VISIBLE);
            mFilterShadow.setVisibility(View.VISIBLE);
            // The filter button gets its listener only when there is filter data.
            mFilterImageView.setOnClickListener(new RankingFilterButtonClickListener(this));
        } else {
            mFilterImageView.setVisibility(View.GONE);
            mFilterShadow.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新筛选按钮状态
     */
    final void refreshFilterButtons() {
        // Does nothing before the first popup has been built.
        if (filterContainer == null) {
            return;
        }
        int panelCount = filterContainer.getChildCount();
        for (int panelIndex = 0; panelIndex < panelCount; panelIndex++) {
            View childView = filterContainer.getChildAt(panelIndex);
            // Only direct LinearLayout children are treated as option rows; titles and the confirm
            // button are TextViews at this level and are skipped.
            if (childView instanceof LinearLayout) {
                LinearLayout optionRow = (LinearLayout) childView;
                int optionCount = optionRow.getChildCount();
                for (int optionIndex = 0; optionIndex < optionCount; optionIndex++) {
                    View optionView = optionRow.getChildAt(optionIndex);
                    if (optionView instanceof TextView) {
                        TextView textView = (TextView) optionView;
                        KeyDescObj tagObj = (KeyDescObj) textView.getTag();
                        // Untagged TextViews in a row keep their look.
                        if (tagObj != null) {
                            // Checked: interactive-colour fill with white text; unchecked:
                            // window-background fill with primary text.
                            if (tagObj.isChecked()) {
                                Drawable bgDrawable = DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 2.0f),
                                        activity.getResources().getColor(R.color.interactive_color),
                                        activity.getResources().getColor(R.color.interactive_color));
                                textView.setBackgroundDrawable(bgDrawable);
                                textView.setTextColor(activity.getResources().getColor(R.color.white));
                            } else {
                                Drawable bgDrawable2 = DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 2.0f),
                                        activity.getResources().getColor(R.color.window_bg_color),
                                        activity.getResources().getColor(R.color.window_bg_color));
                                textView.setBackgroundDrawable(bgDrawable2);
                                textView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 关闭筛选弹窗
     */
    public void dismissFilterPopup() {
        // No-op while the activity is finishing or when the popup is not showing.
        if (activity.isFinishing()) {
            return;
        }
        if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
            // filterContainer is set whenever filterPopupWindow is, since showFilterPopup creates
            // both; dismiss() then fires the listener that updates the description.
            filterContainer.setVisibility(View.INVISIBLE);
            filterPopupWindow.dismiss();
        }
    }

    /**
     * 刷新游戏列表
     */
    public void refreshSortedList() {
        // Looks up whichever list fragment is currently in fragment_container; nothing happens if
        // none has been added yet.
        GameSortedListFragment fragment = (GameSortedListFragment) getChildFragmentManager()
                .findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            fragment.resetAndRefresh();
        }
    }

    // ==================== GameListCallback 实现 ====================

    /**
     * 获取当前平台
     */
    @Override
    public String getGameType() {
        return platform;
    }

    /**
     * 获取筛选参数
     */
    @Override
    public Map<String, String> getFilterParams() {
        // Starts with the platform under FILTER_HEAD_KEY, then maps each group's key to its
        // checked option's key from filterList. Groups with no checked option are left out; a
        // group key equal to an earlier one, or to FILTER_HEAD_KEY, overwrites that entry.
        Map<String, String> map = new HashMap<String, String>(16);
        map.put(FILTER_HEAD_KEY, platform);
        if (filterList != null) {
            for (FiltersObj filtersObj : filterList) {
                String keyStr = filtersObj.getKey();
                KeyDescObj checkedFilter = getCheckedFilter(filtersObj);
                if (checkedFilter != null) {
                    map.put(keyStr, checkedFilter.getKey());
                }
            }
        }
        return map;
    }

    @Override
    protected void onFirstLoad() {
        // The flag is set before the child list is created, so the first list result builds
        // filters and tabs.
        needsFilterInit = true;
        // The first list is requested with a sort type holding only an empty description, as no
        // sort tabs exist yet.
        KeyDescObj defaultTab = new KeyDescObj();
        defaultTab.setDesc("");
        switchToSortedList(defaultTab);
    }

    // ==================== 生命周期 ====================

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_game_ranking);
        // ButterKnife fills the @BindView fields; the returned binder is kept in the inherited
        // unbinder field.
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            platform = getArguments().getString(FILTER_HEAD_KEY);
        }
        // The header filter row and the sort/filter bar start hidden; the bar appears with the
        // first list callback.
        mHeadFilterLinearLayout.setVisibility(View.GONE);
        mSortFilterView.setVisibility(View.GONE);
    }

    // ==================== GameListCallback 回调 ====================

    /**
     * 游戏列表加载完成回调
     */
    @Override
    public void onGameListLoaded(GameListObj gameListObj) {
        // The bar is shown even for a null result, which changes nothing else.
        mSortFilterView.setVisibility(View.VISIBLE);
        if (gameListObj == null) {
            return;
        }
        // gameList is replaced on every non-null result, but filters, description and tabs are
        // built only on the first one after onFirstLoad, in this order because initFilters sets
        // the checked defaults that updateFilterDesc reads.
        gameList = gameListObj;
        if (needsFilterInit) {
            needsFilterInit = false;
            initFilters(gameListObj.getFilters());
            updateFilterDesc();
            setupSortTabs();
        }
    }
}
