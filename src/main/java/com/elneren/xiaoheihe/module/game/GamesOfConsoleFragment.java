/*
 * Hosts the console game list: a ViewPager with one GameSortedListFragment page per sort tab, two
 * platform filter icons, and a popup of filter groups. At first there is a single placeholder tab
 * with the tab strip hidden. onGameListLoaded then sets up the platform filter and the filter
 * groups the first time each arrives, and replaces the placeholder with the result's sort types.
 * The live selections in filters feed getFilterParams. The popup edits a separate copy,
 * originalFilters, which is copied back only when Complete is tapped, and each reopening resets
 * the copy from the live state. The tab list and current page index are saved in the instance
 * state and restored from it.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.game.GameListObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主机游戏界面
 */
public class GamesOfConsoleFragment extends BaseFragment implements GameSortedListFragment.GameListCallback {
    /**
     * Bundle keys for the saved tab list and page index; onCreateView reads them back.
     */
    private static final String ALL_TAB_KEY = "all_tab";
    private static final String CURRENT_TAB_KEY = "current_tab_position";
    @BindView(R.id.tab)
    TabLayout mTabLayout;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.iv_filter)
    ImageView mFilterImageView;
    @BindView(R.id.iv_filter_0)
    ImageView mFilterImageView0;
    @BindView(R.id.iv_filter_1)
    ImageView mFilterImageView1;
    @BindView(R.id.tv_filter_desc)
    TextView mFilterDescTextView;
    /**
     * Created in initData; onSaveInstanceState treats a non-null adapter as proof that mViewPager
     * is bound.
     */
    private PagerAdapter pagerAdapter;
    /**
     * Page descriptors read live by the adapter. The list starts empty or restored, may get one
     * blank placeholder, and updateSortTabs replaces that placeholder with the sort types.
     */
    private ArrayList<KeyDescObj> tabs = new ArrayList<>();
    /**
     * Latest non-null list result; updateSortTabs takes its sort types.
     */
    private GameListObj gameListObj;

    /**
     * Platform filter shown through the two icons; assigned once from the first non-null result
     * and never replaced.
     */
    private FiltersObj mainFilter;
    /**
     * Live filter groups whose checked options become request parameters; assigned once, from the
     * first non-empty list.
     */
    private List<FiltersObj> filters;
    /**
     * Deep copy of filters that the popup's option views are tagged with and that taps in the
     * popup change; kept the same shape as filters so the two can be compared and synced position
     * by position.
     */
    private List<FiltersObj> originalFilters;
    /**
     * Built on the first opening and reused afterwards; filterContainer is its white panel, and
     * updateFilterItemStyles walks it.
     */
    private PopupWindow filterPopup;
    private LinearLayout filterContainer;
    /**
     * Restored page index; 0 is the pager's default, so initData applies it only when it is
     * positive.
     */
    private int currentTabPosition;

    public static GamesOfConsoleFragment newInstance() {
        GamesOfConsoleFragment fragment = new GamesOfConsoleFragment();
        // The arguments bundle is empty; nothing in this class reads arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the tabs and page index before delegating to the base class; the unchecked cast
        // depends on onSaveInstanceState having stored the ArrayList<KeyDescObj> itself.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(ALL_TAB_KEY)) {
                tabs = (ArrayList<KeyDescObj>) savedInstanceState.getSerializable(ALL_TAB_KEY);
            }
            if (savedInstanceState.containsKey(CURRENT_TAB_KEY)) {
                currentTabPosition = savedInstanceState.getInt(CURRENT_TAB_KEY);
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView(View view) {
        // Inflates the fragment's own layout into the base view, then binds the annotated fields
        // through ButterKnife; the returned unbinder is stored in the base class field.
        setCustomView(R.layout.fragment_games_of_console);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void initData() {
        // The adapter reads tabs on every call, so adding or removing entries followed by
        // notifyDataSetChanged changes the page count; each page is created from its tab
        // descriptor.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return GameSortedListFragment.newInstance(tabs.get(position));
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getDesc();
            }

        };
        mViewPager.setAdapter(pagerAdapter);
        if (currentTabPosition > 0) {
            mViewPager.setCurrentItem(currentTabPosition);
        }

        // With no restored tabs, adds one blank placeholder and hides the strip, so a single page
        // exists to load data and report the sort types. A restored list of, say, three tabs skips
        // this branch and keeps the strip visible.
        if (tabs != null && tabs.isEmpty()) {  //缓存里没数据
            mTabLayout.setVisibility(View.GONE);
            KeyDescObj tab = new KeyDescObj();
            tab.setDesc("");
            tabs.add(tab);
            pagerAdapter.notifyDataSetChanged();
        }
        // Builds the tab strip's entries from getPageTitle, using the descriptions.
        mTabLayout.setupWithViewPager(mViewPager);

        // Has an effect only if a result is already held; otherwise tabs change later, when
        // onGameListLoaded calls this again.
        updateSortTabs();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only after initData has run, because the current item is read from the bound
        // pager.
        if (pagerAdapter != null) {
            outState.putSerializable(ALL_TAB_KEY, tabs);
            outState.putInt(CURRENT_TAB_KEY, mViewPager.getCurrentItem());
        }
    }

    @Override
    public void onGameListLoaded(GameListObj gameListObj) {
        if (gameListObj != null) {
            this.gameListObj = gameListObj;
            initMainFilter(this.gameListObj.getFilter_platform());
            initFilters(this.gameListObj.getFilters());

            updateSortTabs();
        }
    }

    @Override
    public Map<String, String> getFilterParams() {
        Map<String, String> params = new HashMap<String, String>(16);
        if (filters != null) {
            for (FiltersObj item : filters) {
                String key = item.getKey();
                KeyDescObj tmp = getCheckedFilter(item);
                if (tmp != null) {
                    params.put(key, tmp.getKey());
                }
            }
        }

        if (mainFilter != null) {
            String mainKey = mainFilter.getKey();
            KeyDescObj tmp = getCheckedFilter(mainFilter);
            if (tmp != null) {
                params.put(mainKey, tmp.getKey());
            }
        }

        return params;
    }

    /**
     * 更新排序条件
     */
    private void updateSortTabs() {
        // Only a single tab, normally the placeholder, is swapped out; a restored multi-tab list
        // is kept as it is. If a result holds exactly one sort type, tabs stays at size 1, so the
        // next result swaps it again.
        if (tabs.size() == 1) {     //仅有一条默认排序条件时
            if (gameListObj != null && gameListObj.getSort_types() != null && gameListObj.getSort_types().size() > 0) {
                tabs.remove(0);
                tabs.addAll(gameListObj.getSort_types());
                pagerAdapter.notifyDataSetChanged();
                // Builds the tab entries again for the new titles, then shows the strip that
                // initData hid.
                mTabLayout.setupWithViewPager(mViewPager);
                mTabLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps the first non-null platform filter. Its first two options are bound to the two icons;
     * further options get no icon, but getFilterParams still reads them if they are checked.
     */
    private void initMainFilter(FiltersObj mainFiltersObj) {
        if (mainFilter != null) {
            return;
        }
        if (mainFiltersObj != null) {
            mainFilter = mainFiltersObj;
            List<KeyDescObj> mainFilters = mainFilter.getFilters();
            if (mainFilters != null) {
                if (mainFilters.size() > 0) {
                    final KeyDescObj filter0 = mainFilters.get(0);
                    ImageLoader.loadImage(filter0.getImg_url(), mFilterImageView0);
                    // Each icon toggles its own option through selectFilter; the listener holds
                    // that option object.
                    mFilterImageView0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectFilter(filter0);
                        }
                    });
                }
                if (mainFilters.size() > 1) {
                    final KeyDescObj filter1 = mainFilters.get(1);
                    ImageLoader.loadImage(filter1.getImg_url(), mFilterImageView1);
                    mFilterImageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectFilter(filter1);
                        }
                    });
                }
                updateFilterIcons();
            }
        }
    }

    /**
     * Tints each of the first two icons: interactive color when its option is checked, tile
     * background color otherwise.
     */
    private void updateFilterIcons() {
        List<KeyDescObj> mainFilters = null;
        if (mainFilter != null) {
            mainFilters = mainFilter.getFilters();
        }
        if (mainFilters != null) {
            if (mainFilters.size() > 0) {
                KeyDescObj filter = mainFilters.get(0);
                mFilterImageView0.setColorFilter(
                        filter.isChecked() ? getResources().getColor(R.color.interactive_color)
                                : getResources().getColor(R.color.tile_bg_color));
            }
            if (mainFilters.size() > 1) {
                KeyDescObj filter = mainFilters.get(1);
                mFilterImageView1.setColorFilter(
                        filter.isChecked() ? getResources().getColor(R.color.interactive_color)
                                : getResources().getColor(R.color.tile_bg_color));
            }
        }
    }

    /**
     * Tapping a checked option unchecks it, leaving the platform key out of getFilterParams.
     * Tapping an unchecked one checks it and unchecks the others with different keys, so the
     * target's key must be non-null.
     */
    private void selectFilter(KeyDescObj target) {
        if (target != null) {
            if (mainFilter != null && mainFilter.getFilters() != null) {
                if (target.isChecked()) {  //如果是选中的就改成未选中
                    target.setChecked(false);
                } else {    //如果是未选中的就改成选中
                    for (KeyDescObj item : mainFilter.getFilters()) {
                        item.setChecked(target.getKey().equals(item.getKey()));
                    }
                }
            }
        }

        // The icons refresh and the update broadcast goes out even when target is null or nothing
        // changed.
        updateFilterIcons();

        Intent intent = new Intent("com.elneren.xiaoheihe.GAME_LIST_FILTER_UPDATED");
        // "console" matches getGameType; it marks which list the broadcast concerns.
        intent.putExtra("game_type", "console");
        mActivity.sendBroadcast(intent);
    }

    /**
     * Runs once. Each group's options get their position as index, and only the first is checked.
     * Groups with no options are still added, so filters and originalFilters keep matching group
     * positions. An empty or null list leaves filters null, so a later result can set it up.
     */
    private void initFilters(final List<FiltersObj> filtersObjs) {
        if (filters != null) {
            return;
        }

        if (filtersObjs != null && filtersObjs.size() > 0) {
            filters = new ArrayList<FiltersObj>();

            for (FiltersObj filtersObj : filtersObjs) {
                List<KeyDescObj> list = filtersObj.getFilters();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        KeyDescObj keyDescObj = list.get(i);
                        keyDescObj.setIndex(i);
                        if (i == 0) {
                            keyDescObj.setChecked(true);    //默认选中第一个选项
                        } else {
                            keyDescObj.setChecked(false);
                        }
                    }
                }
                filters.add(filtersObj);
            }

            // Field-by-field copy of groups and options. The checked flag, index, key and
            // description are carried over, but the image URL is not. The copy always has a
            // non-null option list, which hasFilterChanged and syncFilterState rely on.
            originalFilters = new ArrayList<>();
            for (FiltersObj filtersObj : filters) {
                FiltersObj obj = new FiltersObj();
                obj.setDesc(filtersObj.getDesc());
                obj.setKey(filtersObj.getKey());

                ArrayList<KeyDescObj> keyDescObjs = new ArrayList<>();
                if (filtersObj.getFilters() != null) {
                    for (KeyDescObj keyDescObj : filtersObj.getFilters()) {
                        KeyDescObj desc = new KeyDescObj();
                        desc.setChecked(keyDescObj.isChecked());
                        desc.setDesc(keyDescObj.getDesc());
                        desc.setIndex(keyDescObj.getIndex());
                        desc.setKey(keyDescObj.getKey());
                        keyDescObjs.add(desc);
                    }
                }

                obj.setFilters(keyDescObjs);
                originalFilters.add(obj);
            }

            // The filter icon opens the popup only after groups exist.
            mFilterImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilterPopup(mFilterImageView);
                }
            });
        }
    }

    private void showFilterPopup(View anchor) {
        // Showing a popup on a finishing activity would fail, so the request is ignored.
        if (mActivity.isFinishing()) {
            return;
        }
        if (filterPopup == null) {
            LinearLayout root = new LinearLayout(mActivity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
            root.setBackgroundColor(mActivity.getResources().getColor(R.color.dialog_scrim_color));
            // The full-screen root acts as a scrim; a tap outside the panel dismisses the popup
            // without applying the edits.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissFilterPopup();
                }
            });

            ScrollView scrollView = new ScrollView(mActivity);
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(scrollView);

            filterContainer = new LinearLayout(mActivity);
            filterContainer.setOrientation(LinearLayout.VERTICAL);
            filterContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            filterContainer.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            // The empty listener consumes taps on the panel's blank areas, so they don't reach the
            // root and dismiss the popup.
            filterContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //拦截容器区域的点击
                }
            });
            scrollView.addView(filterContainer);

            View divider = layoutInflater.inflate(R.layout.divider, filterContainer, false);
            filterContainer.addView(divider);

            int padding_10dp = DisplayUtils.dp2px(mActivity, 10.0f);

            // Option views are built from the copy, so taps in the popup change originalFilters
            // and not the live filters.
            if (originalFilters != null) {
                FiltersObj filterGroup;
                for (int i = 0, len = originalFilters.size(); i < len; i++) {
                    filterGroup = originalFilters.get(i);

                    TextView descTextView = new TextView(mActivity);
                    descTextView.setPadding(padding_10dp, padding_10dp, padding_10dp, 0);
                    descTextView.setTextColor(mActivity.getResources().getColor(R.color.text_secondary_color));
                    descTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                    descTextView.setIncludeFontPadding(false);
                    descTextView.setText(filterGroup.getDesc());
                    filterContainer.addView(descTextView);

                    if (filterGroup.getFilters() != null) {
                        KeyDescObj filter;
                        int filterLen = filterGroup.getFilters().size();
                        // Usable row width is the screen width minus the 10dp margins on each side
                        // of a row.
                        int maxWidth = DisplayUtils.getScreenWidth(mActivity) - DisplayUtils.dp2px(mActivity, 20.0f);
                        int accumulatedWidth = 0;
                        LinearLayout lineLayout = new LinearLayout(mActivity);
                        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams lineLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lineLP.setMargins(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
                        lineLayout.setLayoutParams(lineLP);
                        filterContainer.addView(lineLayout);
                        // Options are laid out left to right, and a new row starts when the
                        // estimated width reaches maxWidth.
                        for (int j = 0; j < filterLen; j++) {
                            filter = filterGroup.getFilters().get(j);

                            TextView textView = new TextView(mActivity);
                            textView.setTag(filter);

                            LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            if (j == 0) {
                                flp.setMargins(0, 0, 0, 0);
                            } else {
                                flp.setMargins(padding_10dp, 0, 0, 0);
                            }
                            textView.setLayoutParams(flp);
                            textView.setMinWidth(DisplayUtils.dp2px(mActivity, 60.0f));
                            textView.setGravity(Gravity.CENTER);
                            textView.setPadding(DisplayUtils.dp2px(mActivity, 6.0f), DisplayUtils.dp2px(mActivity, 6.0f),
                                    DisplayUtils.dp2px(mActivity, 6.0f), DisplayUtils.dp2px(mActivity, 6.0f));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                            textView.setIncludeFontPadding(false);

                            final String text = filter.getDesc();
                            textView.setText(text);
                            final FiltersObj finalFilterGroup = filterGroup;
                            final KeyDescObj finalFilter1 = filter;
                            // Tapping an unchecked option makes it the group's only checked
                            // option, then restyles all options; tapping the checked one does
                            // nothing, so a group can't be emptied from the popup.
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!finalFilter1.isChecked()) {
                                        checkFilterItem(finalFilterGroup, finalFilter1);
                                        updateFilterItemStyles();
                                    }
                                }
                            });

                            //计算自动换行
                            int itemWidth = (int) (DisplayUtils.getTextWidth(textView.getPaint(), text)
                                    + DisplayUtils.dp2px(mActivity, 12.0f) + 0.5);
                            // The estimate is text width plus the 6dp padding on each side, at
                            // least the 60dp minimum width; every option after the first also
                            // counts its 10dp left margin.
                            itemWidth = Math.max(itemWidth, DisplayUtils.dp2px(mActivity, 60.0f));
                            if (j != 0) {
                                itemWidth += padding_10dp;
                            }
                            accumulatedWidth += itemWidth;
                            // Example at 1px per dp with a 360px screen: maxWidth is 340, and
                            // options of 60, 70, 70 and 70 add up to 270. A fifth option of 70
                            // reaches 340 exactly, so it wraps, because the test is >=.
                            if (accumulatedWidth >= maxWidth) {
                                //超出时自动换行
                                lineLayout = new LinearLayout(mActivity);
                                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                                lineLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lineLP.setMargins(padding_10dp, 0, padding_10dp, padding_10dp);
                                lineLayout.setLayoutParams(lineLP);
                                // The wrapped option becomes the first in its row, so its 10dp
                                // left margin is dropped, and the running width restarts at its
                                // bare width.
                                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                lineLayout.addView(textView);
                                filterContainer.addView(lineLayout);

                                itemWidth = (int) (DisplayUtils.getTextWidth(textView.getPaint(), text)
                                        + DisplayUtils.dp2px(mActivity, 12.0f) + 0.5);
                                itemWidth = Math.max(itemWidth, DisplayUtils.dp2px(mActivity, 60.0f));
                                accumulatedWidth = itemWidth;
                            } else {
                                lineLayout.addView(textView);
                            }
                        }
                    }
                }

                TextView complete = new TextView(mActivity);
                LinearLayout.LayoutParams completeLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(mActivity, 40.0f));
                completeLP.setMargins(padding_10dp, 0, padding_10dp, padding_10dp);
                complete.setLayoutParams(completeLP);
                complete.setTextColor(mActivity.getResources().getColor(R.color.white));
                complete.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_15));
                complete.setIncludeFontPadding(false);
                complete.setGravity(Gravity.CENTER);
                complete.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.btn_interactive_2dp));
                complete.setText(mActivity.getResources().getString(R.string.complete));
                // Copies the popup's choices into the live filters only if they differ, then
                // dismisses. The update broadcast goes out on every tap, changed or not.
                complete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasFilterChanged()) {
                            syncFilterState(false);
                        }

                        dismissFilterPopup();

                        Intent intent = new Intent("com.elneren.xiaoheihe.GAME_LIST_FILTER_UPDATED");
                        intent.putExtra("game_type", "console");
                        mActivity.sendBroadcast(intent);
                    }
                });

                filterContainer.addView(complete);
            }

            // Gives every option its checked or unchecked look before the first showing.
            updateFilterItemStyles();

            // Full-screen, focusable popup. Window animation style 0 turns off the window
            // animation, leaving only the panel's own slide-in.
            filterPopup = new PopupWindow(root, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            filterPopup.setTouchable(true);
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.setAnimationStyle(0);
            // On every dismissal (Complete, scrim tap or otherwise), the summary is rebuilt from
            // the live filters. Complete syncs before it dismisses, so its choices appear; a scrim
            // tap leaves the old summary.
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    updateFilterDesc();
                }
            });
        }

        if (!filterPopup.isShowing() && anchor != null) {
            // Edits left by a popup dismissed without Complete are thrown away: the copy is reset
            // from the live selections before showing again.
            if (hasFilterChanged()) {
                syncFilterState(true);
                updateFilterItemStyles();
            }

            DisplayUtils.showAsDropDown(filterPopup, anchor);

            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.filter_slide_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The panel is made visible as the slide-in starts, reversing the INVISIBLE
                    // set in dismissFilterPopup.
                    filterContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            filterContainer.startAnimation(animation);
        }
    }

    public void dismissFilterPopup() {
        if (mActivity.isFinishing()) {
            return;
        }
        if (filterPopup != null) {
            if (filterPopup.isShowing()) {
                // The panel is hidden before dismissal; the next slide-in makes it visible again
                // when the animation starts.
                filterContainer.setVisibility(View.INVISIBLE);
                filterPopup.dismiss();
            }
        }
    }

    /**
     * Returns the first checked option in list order, or null when the group is null, has no
     * options, or has none checked.
     */
    private KeyDescObj getCheckedFilter(FiltersObj filter) {
        if (filter != null) {
            List<KeyDescObj> itemFilters = filter.getFilters();
            if (itemFilters != null) {
                for (KeyDescObj item : itemFilters) {
                    if (item.isChecked()) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Exclusive selection by key: every option whose key equals the target's is checked and all
     * the others are cleared. Options with a null key are always cleared, and a target with a null
     * key clears the whole group.
     */
    private void checkFilterItem(FiltersObj filter, KeyDescObj target) {
        if (filter != null && target != null) {
            List<KeyDescObj> itemFilters = filter.getFilters();
            if (itemFilters != null) {
                String targetKey = target.getKey();
                for (KeyDescObj item : itemFilters) {
                    if (item.getKey() != null && item.getKey().equals(targetKey)) {
                        item.setChecked(true);
                    } else {
                        item.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Compares checked flags option by option between the live groups and the popup copy. It
     * returns false when either list is null or the group counts differ. A group whose option
     * counts differ is skipped.
     */
    private boolean hasFilterChanged() {
        if (filters != null && originalFilters != null) {
            List<KeyDescObj> itemFilters, originItemFilters;
            KeyDescObj itemKeyDesc, originItemKeyDesc;
            int len = filters.size();
            if (len == originalFilters.size()) {
                for (int i = 0; i < len; i++) {
                    itemFilters = filters.get(i).getFilters();
                    originItemFilters = originalFilters.get(i).getFilters();

                    int itemFiltersLen = itemFilters == null ? 0 : itemFilters.size();
                    if (itemFiltersLen == originItemFilters.size()) {
                        for (int j = 0; j < itemFiltersLen; j++) {
                            itemKeyDesc = itemFilters.get(j);
                            originItemKeyDesc = originItemFilters.get(j);

                            if (itemKeyDesc.isChecked() != originItemKeyDesc.isChecked()) {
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
     * true copies the live selections into the popup copy; false copies the popup copy into the
     * live selections. Pairing and skipping follow the same rules as hasFilterChanged.
     */
    private void syncFilterState(boolean toPopup) {
        if (filters != null && originalFilters != null) {
            List<KeyDescObj> itemFilters, originItemFilters;
            KeyDescObj itemKeyDesc, originItemKeyDesc;
            int len = filters.size();
            if (len == originalFilters.size()) {
                for (int i = 0; i < len; i++) {
                    itemFilters = filters.get(i).getFilters();
                    originItemFilters = originalFilters.get(i).getFilters();

                    int itemFiltersLen = itemFilters == null ? 0 : itemFilters.size();
                    if (itemFiltersLen == originItemFilters.size()) {
                        for (int j = 0; j < itemFiltersLen; j++) {
                            itemKeyDesc = itemFilters.get(j);
                            originItemKeyDesc = originItemFilters.get(j);

                            //将已生效的筛选状态同步到弹窗
                            if (toPopup) {
                                originItemKeyDesc.setChecked(itemKeyDesc.isChecked());
                            } else {    //将弹窗中的选择同步到已生效的筛选
                                itemKeyDesc.setChecked(originItemKeyDesc.isChecked());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Styles options two levels down: each LinearLayout child of the panel is treated as a row,
     * and only its TextViews tagged with an option are restyled. Group titles and the Complete
     * button sit directly in the panel and are not touched.
     */
    private void updateFilterItemStyles() {
        if (filterContainer != null) {
            int topRows = filterContainer.getChildCount();
            for (int top = 0; top < topRows; top++) {
                View child = filterContainer.getChildAt(top);
                if (child instanceof LinearLayout) {
                    LinearLayout lineLayout = (LinearLayout) child;
                    int lineFilterSize = lineLayout.getChildCount();
                    for (int inner = 0; inner < lineFilterSize; inner++) {
                        View child1 = lineLayout.getChildAt(inner);
                        if (child1 instanceof TextView) {
                            TextView textView = (TextView) child1;
                            KeyDescObj filter = (KeyDescObj) textView.getTag();

                            if (filter != null) {
                                if (filter.isChecked()) {
                                    textView.setBackgroundDrawable(
                                            DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(mActivity, 2.0f),
                                                    mActivity.getResources().getColor(R.color.interactive_color),
                                                    mActivity.getResources().getColor(R.color.interactive_color)));
                                    textView.setTextColor(mActivity.getResources().getColor(R.color.white));
                                } else {
                                    textView.setBackgroundDrawable(
                                            DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(mActivity, 2.0f),
                                                    mActivity.getResources().getColor(R.color.window_bg_color),
                                                    mActivity.getResources().getColor(R.color.window_bg_color)));
                                    textView.setTextColor(mActivity.getResources().getColor(R.color.text_primary_color));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins the descriptions of checked non-default options (index not 0), in group order, with
     * "·". Example: group A on index 2 "X", group B on its default, group C on index 1 "Y" gives
     * "X·Y". The platform filter is not included, and the text view is hidden when every group is
     * on its default.
     */
    private void updateFilterDesc() {
        StringBuilder desc = new StringBuilder();
        desc.append("");
        if (filters != null) {
            for (FiltersObj filter : filters) {
                KeyDescObj tmp = getCheckedFilter(filter);
                if (tmp != null && tmp.getIndex() != 0) {//不是默认的第一个选项
                    if (desc.length() != 0) {
                        desc.append("·");
                    }
                    desc.append(tmp.getDesc());
                }
            }
        }

        if (desc.length() == 0) {   //均为默认选项
            mFilterDescTextView.setVisibility(View.GONE);
        } else {
            mFilterDescTextView.setText(desc);
            mFilterDescTextView.setVisibility(View.VISIBLE);
        }
    }

    public void refreshCurrentPage() {
        // The guard keeps the adapter from being asked for a position past the tab list.
        if (mViewPager.getCurrentItem() < tabs.size()) {
            // FragmentPagerAdapter's instantiateItem returns the page fragment already added for
            // that position if one exists, so the visible list is the one that gets reset and
            // reloaded.
            Object item = pagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
            if (item instanceof GameSortedListFragment) {
                ((GameSortedListFragment) item).resetAndRefresh();
            }
        }
    }

    @Override
    public String getGameType() {
        return "console";
    }
}
