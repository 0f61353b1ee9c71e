/*
 * Shows a tabbed game list whose tabs are sort orders, plus a popup for choosing filter options
 * that apply to every list. It starts with one blank placeholder tab so the pager has a first
 * page. onGameListLoaded, the callback this class implements, then swaps that placeholder for the
 * returned sort types and builds the filter state once. Filter choices are kept in two parallel
 * lists built by position: filters holds the applied choices that getFilterParams reads, and
 * originsFilters is the copy the popup edits. Tapping the complete button copies edits into the
 * applied list, and reopening the popup copies applied choices back over unconfirmed edits.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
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
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.game.GameListObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏列表页
 */

public class GameAllListFragment extends BaseFragment implements GameSortedListFragment.GameListCallback {
    /**
     * Bundle key for the tab list, written in onSaveInstanceState and read back in onCreateView;
     * the next key does the same for the selected pager index.
     */
    private static final String allTabKey = "all_tab";  // 保存所有 tab 的 key
    private static final String currentTabPositionKey = "current_tab_position";
    /**
     * Pager data with one entry per page; it holds a single placeholder until sort types arrive.
     */
    private ArrayList<KeyDescObj> tabs;
    /**
     * Restored from saved state; initView applies it only when it is greater than zero.
     */
    private int currentTabPosition;
    /**
     * Last non-null result passed to onGameListLoaded; addSortTabs reads its sort types.
     */
    private GameListObj gameListObj; // 用于获取 sort、filters 等参数
    /**
     * Stays null until initFilters first gets a non-empty list, and is never replaced after that;
     * its entries are the objects from that first result, with their options' checked flags
     * changed in place.
     */
    private List<FiltersObj> filters;   // 已生效的筛选项
    /**
     * Deep copy of filters, built once in initFilters. The popup's option views are tagged with
     * its KeyDescObj instances, so clicks change only this copy until complete syncs it.
     */
    private List<FiltersObj> originsFilters;    // 弹窗中展示和编辑的筛选项副本
    @BindView(R.id.tab) TabLayout mTabLayout;
    @BindView(R.id.vp) ViewPager mViewPager;
    @BindView(R.id.iv_filter) ImageView mFilterImageView;
    @BindView(R.id.tv_filter_desc) TextView mFilterDescTextView;
    /**
     * Its only data source is tabs, so every change to tabs is followed by notifyDataSetChanged.
     */
    private PagerAdapter pagerAdapter;
    /**
     * Built lazily on the first showFilterPopup and reused after that.
     */
    private PopupWindow filterPopup;
    /**
     * White inner panel of the popup: refreshFilterStyles walks its rows, it is animated in on
     * show and made invisible on dismiss.
     */
    private LinearLayout filterContainer;

    /**
     * Starts on the first tab with an empty list; onCreateView may replace both from saved state.
     */
    public GameAllListFragment() {
        currentTabPosition = 0;
        tabs = new ArrayList<>();
    }

    public static GameAllListFragment newInstance() {
        GameAllListFragment fragment = new GameAllListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The tab list and index are restored before super.onCreateView, so they are already set
        // when the views and adapter are set up.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(allTabKey)) {
                tabs = (ArrayList<KeyDescObj>) savedInstanceState.getSerializable(allTabKey);
            }
            if (savedInstanceState.containsKey(currentTabPositionKey)) {
                currentTabPosition = savedInstanceState.getInt(currentTabPositionKey);
            }
        }


        // The code below uses mTabLayout, mViewPager and pagerAdapter, which initView sets.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // 初始化时，先添加一个空的占位 tab
        if (savedInstanceState == null) {
            mTabLayout.setVisibility(View.GONE);
            KeyDescObj tabObj = new KeyDescObj();
            tabObj.setDesc("");
            tabs.add(tabObj);
            pagerAdapter.notifyDataSetChanged();
        }
        // addSortTabs only acts if a result is already held and just one tab exists, for example
        // when the view is rebuilt after a result has arrived.
        mTabLayout.setupWithViewPager(mViewPager);
        addSortTabs();
        return view;

    }

    @Override
    public void initView(View view) {

        // The layout is set before binding so ButterKnife can find the tab, pager and filter views
        // in it.
        setCustomView(R.layout.fragment_game_all_list);
        unbinder = ButterKnife.bind(this, view);
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is a GameSortedListFragment built from its tab's KeyDescObj.
                return GameSortedListFragment.newInstance(tabs.get(position));
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            /**
             * 显示 tab 上的文字
             */
            @NonNull
            @Override
            public CharSequence getPageTitle(int position) {

                // The placeholder's empty description gives a blank title.
                return tabs.get(position).getDesc();
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // Zero is already the pager's default, so only positions above zero are applied.
        if (currentTabPosition > 0) {
            mViewPager.setCurrentItem(currentTabPosition);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null adapter means initView has not run and mViewPager is not bound. The live pager
        // item is saved rather than currentTabPosition, so pages the user swiped to are kept.
        if (pagerAdapter != null) {
            outState.putSerializable(allTabKey, tabs);
            outState.putInt(currentTabPositionKey, mViewPager.getCurrentItem());
        }
    }

    // Region 实现回调
    @Override
    public void onGameListLoaded(GameListObj obj) {
        // Null results are ignored. Each non-null result replaces gameListObj, but initFilters and
        // addSortTabs only act on their first usable call.
        if (obj != null) {
            gameListObj = obj;
            initFilters(gameListObj.getFilters());
            addSortTabs();
        }
    }

    @Override
    public Map<String, String> getFilterParams() {

        // Reads the applied filters, not the popup copy. It maps each filter key to the key of its
        // checked option and skips filters with none checked. Example: filter "k" whose checked
        // option has key "x" gives {k=x}. The map is empty while filters is null.
        Map<String, String> retParams = new HashMap<>(16);
        if (filters != null) {
            for (FiltersObj params :
                    filters) {
                String k = params.getKey();
                KeyDescObj checked = getCheckedFilter(params);
                if (checked != null) {
                    retParams.put(k, checked.getKey());
                }

            }
        }
        return retParams;
    }

    // End Region

    /**
     * 主动添加 sort 所有 tab，这里判断了只在只有一个占位 tab 时才添加
     */
    private void addSortTabs() {
        // Runs only while exactly one tab exists and sort types are present. It removes the
        // placeholder and appends every sort type in order.
        if (tabs.size() == 1 && gameListObj != null && gameListObj.getSort_types() != null && gameListObj.getSort_types().size() > 0) {
            tabs.remove(0);
            tabs.addAll(gameListObj.getSort_types());
            // The adapter is notified before setupWithViewPager, so the tab layout rebuilds its
            // tabs from the updated page titles.
            pagerAdapter.notifyDataSetChanged();
            // 添加 tab 列表
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化筛选项，这里判断了只在第一次时初始化
     *
     * @param f 筛选项
     */

    private void initFilters(List<FiltersObj> f) {
        // 第一次更新，后续不再更新
        if (filters != null) {
            return;
        }
        // Null or empty input leaves filters null, so a later result can still initialize it.
        if (f == null || f.size() <= 0) {
            return;
        }
        filters = new ArrayList<>();
        // Each option gets its list position as its index, and only the first is checked. Index 0
        // therefore marks the default choice, which updateFilterDesc leaves out of the summary.
        // Filters with no options are still added.
        for (FiltersObj o : f) {
            List<KeyDescObj> fo = o.getFilters();
            if (fo != null && fo.size() > 0){
                for (int i = 0; i < fo.size(); i++) {
                    KeyDescObj kd = fo.get(i);
                    kd.setIndex(i);
                    if (i == 0) {
                        kd.setChecked(true);
                    } else {
                        kd.setChecked(false);
                    }
                }
            }
            filters.add(o);
        }

        // Copied field by field into new objects so popup edits do not touch the applied ones.
        // hasFilterChanged and syncFilters pair the two lists by position, which depends on the
        // order and sizes produced here. A null option list becomes an empty list in the copy.
        originsFilters = new ArrayList<>();
        for (FiltersObj fo: filters) {

            FiltersObj tmp = new FiltersObj();
            tmp.setDesc(fo.getDesc());
            tmp.setKey(fo.getKey());
            ArrayList<KeyDescObj> kds = new ArrayList<>();
            if (fo.getFilters()!= null){
                for (KeyDescObj k :
                        fo.getFilters()) {
                    KeyDescObj tkd = new KeyDescObj();
                    tkd.setChecked(k.isChecked());
                    tkd.setDesc(k.getDesc());
                    tkd.setIndex(k.getIndex());
                    tkd.setKey(k.getKey());
                    kds.add(tkd);
                }
            }
            tmp.setFilters(kds);
            originsFilters.add(tmp);
        }


        // The listener is attached only once filters exist, so the filter icon does nothing before
        // the first result that has filters.
        mFilterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup(mFilterImageView);
            }
        });


    }

    /**
     * 点击展示筛选项
     */

    private void showFilterPopup(View sourceView) {
        // Nothing is built or shown while the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        // The view tree is built only on the first call; later calls reuse it and only resync the
        // checked flags.
        if (filterPopup == null) {
            // Full-screen scrim; a tap anywhere outside the white panel dismisses the popup.
            LinearLayout container = new LinearLayout(activity);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.setBackgroundColor(activity.getResources().getColor(R.color.dialog_scrim_color));
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissFilterPopup();
                }
            });

            ScrollView scrollView = new ScrollView(activity);
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            filterContainer = new LinearLayout(activity);
            filterContainer.setOrientation(LinearLayout.VERTICAL);
            filterContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            filterContainer.setBackgroundColor(activity.getResources().getColor(R.color.white));
            filterContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 空点击事件，实现点到弹出框时，不触发外面的点击消失事件
                }
            });
            scrollView.addView(filterContainer);
            container.addView(scrollView);
            // The divider is the panel's first child; refreshFilterStyles only inspects
            // LinearLayout children for options.
            View divider = layoutInflater.inflate(R.layout.divider, filterContainer, false);
            filterContainer.addView(divider);
            int padding = DisplayUtils.dp2px(activity, 10.0f);
            // 填充筛选内容
            if (originsFilters != null) {
                int filterCount = originsFilters.size();
                for (int i = 0; i < filterCount; i++) {
                    final FiltersObj o = originsFilters.get(i);
                    TextView keyView = new TextView(activity);
                    keyView.setPadding(padding, padding, padding, 0);
                    keyView.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
                    keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                    keyView.setIncludeFontPadding(false);
                    keyView.setText(o.getDesc());
                    filterContainer.addView(keyView);
                    if (o.getFilters() != null) {
                        int valueCount = o.getFilters().size();
                        // Row limit is the screen width minus 20dp, matching the 10dp left and
                        // right margins given to each row.
                        int rootMaxWidth = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 20.0f);
                        LinearLayout valueContainer = new LinearLayout(activity);
                        valueContainer.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(padding, padding, padding, padding);
                        valueContainer.setLayoutParams(params);
                        filterContainer.addView(valueContainer);

                        int totalValueWidth = 0;
                        for (int j = 0; j < valueCount; j++) {
                            final KeyDescObj valueObj = o.getFilters().get(j);
                            final TextView valueView = new TextView(activity);
                            // The tag links the view to its KeyDescObj in originsFilters;
                            // refreshFilterStyles reads it to colour the view.
                            valueView.setTag(valueObj);
                            LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            if (j == 0) {
                                valueParams.setMargins(0, 0, 0, 0);
                            } else {
                                valueParams.setMargins(padding, 0, 0, 0);
                            }
                            valueView.setLayoutParams(valueParams);
                            valueView.setMinWidth(DisplayUtils.dp2px(activity, 60.0f));
                            valueView.setGravity(Gravity.CENTER);
                            valueView.setPadding(DisplayUtils.dp2px(activity, 6.0f), DisplayUtils.dp2px(activity, 6.0f), DisplayUtils.dp2px(activity, 6.0f), DisplayUtils.dp2px(activity, 6.0f));
                            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                            valueView.setIncludeFontPadding(false);
                            final String dString = valueObj.getDesc();
                            valueView.setText(dString);
                            // Tapping an unchecked option makes it the only checked one in this
                            // filter's popup copy and recolours the views. Tapping the option that
                            // is already checked does nothing.
                            valueView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!valueObj.isChecked()) {
                                        setCheckedFilter(o, valueObj);
                                        refreshFilterStyles();
                                    }
                                }
                            });
                            // Estimated width is the text width plus 12dp (6dp padding per side),
                            // rounded and raised to the 60dp minimum. Every option but the first
                            // also adds a 10dp gap. Example at a scale of 1px per dp: text 30px
                            // wide gives 42, raised to 60, so a second option adds 70.
                            double width = DisplayUtils.getTextWidth(valueView.getPaint(), dString) + DisplayUtils.dp2px(activity, 12.0f);
                            int minWidth = Math.max((int) (width + 0.5), DisplayUtils.dp2px(activity, 60.0f));
                            totalValueWidth += (j == 0 ? minWidth : minWidth + padding);
                            // 一行放不下时换行
                            if (totalValueWidth >= rootMaxWidth) {
                                valueContainer = new LinearLayout(activity);
                                valueContainer.setOrientation(LinearLayout.HORIZONTAL);
                                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(padding, 0, padding, padding);
                                valueContainer.setLayoutParams(params);
                                valueView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                valueContainer.addView(valueView);
                                filterContainer.addView(valueContainer);
                                double rowWidth = DisplayUtils.getTextWidth(valueView.getPaint(), dString) + DisplayUtils.dp2px(activity, 12.0f);
                                totalValueWidth = Math.max((int) (rowWidth + 0.5), DisplayUtils.dp2px(activity, 60.0f));
                            } else {
                                valueContainer.addView(valueView);
                            }

                        }
                    }

                }
                // 完成按钮
                TextView complete = new TextView(activity);
                // The complete button is only added when originsFilters exists.
                LinearLayout.LayoutParams completeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(activity, 40.0f));
                completeParams.setMargins(padding, 0, padding, padding);
                complete.setLayoutParams(completeParams);
                complete.setTextColor(activity.getResources().getColor(R.color.white));
                complete.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_15));
                complete.setIncludeFontPadding(false);
                complete.setGravity(Gravity.CENTER);
                complete.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_interactive_2dp));
                complete.setText(activity.getResources().getString(R.string.complete));
                complete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 完成筛选时检查筛选项有没变更，有变更才同步到已生效的筛选项
                        if (hasFilterChanged()) {
                            syncFilters(false);
                        }

                        // The broadcast is sent on every tap, changed or not. Dismissing also runs
                        // updateFilterDesc through the dismiss listener.
                        dismissFilterPopup();
                        // 广播通知筛选已更新
                        Intent intent = new Intent("com.elneren.xiaoheihe.GAME_LIST_FILTER_UPDATED");
                        activity.sendBroadcast(intent);
                    }
                });
                filterContainer.addView(complete);
            }
            // Colours the option views for the current checked flags before the first show.
            refreshFilterStyles();
            filterPopup = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            filterPopup.setTouchable(true);
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.setAnimationStyle(0);
            // The summary text is rebuilt on every dismissal, whether from complete or from the
            // scrim.
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    updateFilterDesc();
                }
            });
        }
        if (!filterPopup.isShowing()) {
            if (sourceView != null) {
                // Copies the applied flags over the popup copy, so a popup closed without complete
                // reopens showing the applied selection.
                if (hasFilterChanged()) {
                    syncFilters(true);
                    refreshFilterStyles();
                }
                DisplayUtils.showPopupWindow(filterPopup, sourceView);
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.filter_slide_in);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The panel becomes visible when the animation starts, because
                        // dismissFilterPopup leaves it INVISIBLE.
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
    }

    /**
     * The panel is hidden before dismissing, so on the next show it stays hidden until the
     * slide-in animation begins.
     */
    public void dismissFilterPopup() {
        if (activity.isFinishing()) return;
        if (filterPopup != null && filterPopup.isShowing()) {
            filterContainer.setVisibility(View.INVISIBLE);
            filterPopup.dismiss();
        }
    }

    /**
     * Returns the first checked option, or null when the filter or its option list is null or
     * nothing is checked.
     */
    private KeyDescObj getCheckedFilter(FiltersObj filter) {
        if (filter != null) {
            List<KeyDescObj> options = filter.getFilters();
            if (options != null) {
                for (KeyDescObj option :
                        options) {
                    if (option.isChecked()) {
                        return option;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matches options by key rather than by identity. An option with a null key always ends up
     * unchecked, and every option sharing the chosen key ends up checked.
     */
    private void setCheckedFilter(FiltersObj filter, KeyDescObj checked) {
        if (filter != null && checked != null) {
            List<KeyDescObj> options = filter.getFilters();
            if (options != null) {
                for (KeyDescObj option :
                        options) {
                    if (option.getKey() != null && option.getKey().equals(checked.getKey())) {
                        option.setChecked(true);
                    } else {
                        option.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * 检查筛选项是否已更改
     *
     * @return true，已更改；false，未更改
     */

    private boolean hasFilterChanged() {
        // Compares checked flags position by position and returns true at the first difference.
        // Lists of different length count as unchanged, and a filter whose option counts differ is
        // skipped.
        if (filters != null && originsFilters != null) {
            int filtersSize = filters.size();
            if (filtersSize != originsFilters.size()) {
                return false;
            }
            // 比较所有的值
            for (int i = 0; i < filtersSize; i++) {
                List<KeyDescObj> kdo = filters.get(i).getFilters();
                List<KeyDescObj> odo = originsFilters.get(i).getFilters();
                int kdoSize = kdo == null ? 0 : kdo.size();
                if (kdoSize != odo.size()) {
                    continue;
                }
                for (int j = 0; j < kdoSize ; j++) {
                    KeyDescObj tmp1 = kdo.get(j);
                    KeyDescObj tmp2 = odo.get(j);
                    if (tmp1.isChecked() != tmp2.isChecked()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 同步筛选项选中状态
     *
     * @param isNeedSyncAll true，将已生效的选中状态同步到弹窗副本；false，将弹窗副本的选中状态同步到已生效的筛选项
     */
    private void syncFilters(boolean isNeedSyncAll) {
        // Copies checked flags by position in one direction only, skipping list pairs whose sizes
        // differ, the same way hasFilterChanged does.
        if (filters != null && originsFilters != null) {
            int filtersSize = filters.size();
            if (filtersSize == originsFilters.size()) {
                // 比较所有的值
                for (int i = 0; i < filtersSize; i++) {
                    List<KeyDescObj> kdo = filters.get(i).getFilters();
                    List<KeyDescObj> odo = originsFilters.get(i).getFilters();
                    int kdoSize = kdo == null ? 0 : kdo.size();
                    if (kdoSize == odo.size()) {
                        for (int j = 0; j < kdoSize; j++) {
                            KeyDescObj filtersItem = kdo.get(j);
                            KeyDescObj originFilesItem = odo.get(j);
                            if (isNeedSyncAll) {
                                originFilesItem.setChecked(filtersItem.isChecked());
                            } else {
                                filtersItem.setChecked(originFilesItem.isChecked());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新筛选项样式
     */
    private void refreshFilterStyles() {
        // Only LinearLayout children of the panel are treated as option rows, and only TextViews
        // carrying a KeyDescObj tag are styled. Checked options get the interactive colour with
        // white text; the others get the window background colour with primary text.
        if (filterContainer != null) {
            int containerChildCount = filterContainer.getChildCount();
            for (int i = 0; i < containerChildCount; i++) {
                View child = filterContainer.getChildAt(i);
                if (child instanceof LinearLayout) {
                    LinearLayout valueContainer = (LinearLayout) child;
                    int valueContainerChildCount = valueContainer.getChildCount();
                    for (int j = 0; j < valueContainerChildCount; j++) {
                        View valueChild = valueContainer.getChildAt(j);
                        if (valueChild instanceof TextView) {
                            TextView valueView = (TextView) valueChild;
                            KeyDescObj tag = (KeyDescObj) valueView.getTag();
                            if (tag != null) {
                                if (tag.isChecked()) {
                                    valueView.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(
                                            DisplayUtils.dp2px(activity, 2.0f),
                                            activity.getResources().getColor(R.color.interactive_color),
                                            activity.getResources().getColor(R.color.interactive_color)));
                                    valueView.setTextColor(activity.getResources().getColor(R.color.white));
                                } else {
                                    valueView.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(
                                            DisplayUtils.dp2px(activity, 2.0f),
                                            activity.getResources().getColor(R.color.window_bg_color),
                                            activity.getResources().getColor(R.color.window_bg_color)));
                                    valueView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * 更新筛选描述
     */
    private void updateFilterDesc() {
        // Joins the descriptions of checked non-default options (index not 0) with a separator
        // character. Example: first filter on its default, second on option "A", third on option
        // "B" gives "A", separator, "B". When nothing is non-default the view is hidden.
        StringBuilder filterString = new StringBuilder("");
        if (filters != null) {
            for (FiltersObj fs :
                    filters) {
                KeyDescObj filterValue = getCheckedFilter(fs);
                if (filterValue != null) {
                    if (filterValue.getIndex() != 0) {
                        if (filterString.length() != 0) {
                            filterString.append("\u00b7");
                        }
                        filterString.append(filterValue.getDesc());
                    }
                }
            }
        }

        if (filterString.length() == 0) {
            mFilterDescTextView.setVisibility(View.GONE);
        } else {
            mFilterDescTextView.setText(filterString);
            mFilterDescTextView.setVisibility(View.VISIBLE);
        }

    }
    public void refreshCurrentList() {
        // The guard keeps the index inside tabs. Only the current page is refreshed, and its
        // fragment is taken from the adapter for that position.
        if (mViewPager.getCurrentItem() < tabs.size()) {
            Object f = pagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
            if (f instanceof GameSortedListFragment) {
                ((GameSortedListFragment) f).resetAndRefresh();
            }

        }
    }
}
