/*
 * Shows the PC game lists as a tab strip over a ViewPager, with one GameSortedListFragment page
 * per tab, and holds the filter choices that getFilterParams reports. The strip starts with one
 * untitled placeholder tab. When onGameListLoaded receives a GameListObj, its sort types replace
 * the placeholder, and the first list that carries filter groups sets up the filters. Filters live
 * in two lists: mFilters holds the applied choices, and mSavedFilters is a separate copy that the
 * lazily built popup edits. The popup's complete button copies edits back to mFilters and sends a
 * broadcast, and every dismissal refreshes the summary of non-default choices.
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
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.game.GameListObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * As a GameSortedListFragment.GameListCallback it receives loaded list data in onGameListLoaded
 * and supplies the applied filters in getFilterParams.
 */
public class GamesOfPCFragment extends BaseFragment implements GameSortedListFragment.GameListCallback {
    private static final String CURRENT_TAB_POSITION_KEY = "current_tab_position";
    /**
     * Bundle key for the serialized mTabs list; the position key is written and read as the
     * matching string literal instead of its constant.
     */
    private static final String ALL_TAB_KEY = "all_tab";
    /**
     * Adapter over mTabs, created in initView; onSaveInstanceState treats a null value as a view
     * that was never set up.
     */
    private PagerAdapter mPagerAdapter;
    /**
     * Latest non-null list data from onGameListLoaded; updateTabs reads its sort types.
     */
    private GameListObj mGameListObj;
    /**
     * Tab index to reselect, restored from saved state; initView applies it only when above 0,
     * since 0 is already the pager's default.
     */
    private int mCurrentPosition;
    /** Filters that are applied to the game list. */
    private List<FiltersObj> mFilters;
    /** Copy of the filters that is edited in the filter popup. */
    private List<FiltersObj> mSavedFilters;
    /**
     * Built on the first showFilterPopup call and reused afterwards, so the option views are
     * created only once, from mSavedFilters.
     */
    private PopupWindow mFilterPopupWindow;
    /**
     * Panel inside the popup that holds the group titles, option rows and complete button;
     * refreshFilterViews restyles options by walking its children, and showing and dismissing
     * toggle its visibility.
     */
    private LinearLayout mFilterContentView;
    @BindView(R.id.tv_filter_desc)
    TextView mFilterDescTextView;
    @BindView(R.id.iv_filter)
    ImageView mFilterImageView;
    @BindView(R.id.tab)
    TabLayout mTabLayout;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    /**
     * Page list behind the adapter: either the single placeholder tab or the sort types from the
     * loaded list; it is saved to and restored from the instance state.
     */
    private ArrayList<KeyDescObj> mTabs = new ArrayList<>();

    public static GamesOfPCFragment newInstance() {
        GamesOfPCFragment fragment = new GamesOfPCFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Reports the game type "pc", the same value sent as the game_type extra of the filter
     * broadcast.
     */
    @Override
    public String getGameType() {
        return "pc";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the tab list and selected position when state was saved; on a fresh start both
        // keep their field values.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(ALL_TAB_KEY)) {
                this.mTabs = (ArrayList) savedInstanceState.getSerializable(ALL_TAB_KEY);
            }
            // The literal is the value of CURRENT_TAB_POSITION_KEY, which onSaveInstanceState
            // writes under the same string.
            if (savedInstanceState.containsKey("current_tab_position")) {
                this.mCurrentPosition = savedInstanceState.getInt("current_tab_position");
            }
        }
        // The code below dereferences mTabLayout and mPagerAdapter, which are assigned in
        // initView, so this call must already have run initView.
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        // Only on a fresh start with no tabs yet: the strip is hidden and one tab
        // with an empty title is added. After a restore or a view rebuild, mTabs already holds the tabs.
        if (savedInstanceState == null && this.mTabs.isEmpty()) {
            // placeholder tab until the sort types are loaded
            this.mTabLayout.setVisibility(View.GONE);
            KeyDescObj tab = new KeyDescObj();
            tab.setDesc("");
            this.mTabs.add(tab);
            // Tells the pager that the count went from 0 to 1, so the placeholder page is created.
            this.mPagerAdapter.notifyDataSetChanged();
        }
        // Links the strip to the pager so tab titles come from getPageTitle; updateTabs then swaps
        // in the sort types if list data is already held and only one tab exists.
        this.mTabLayout.setupWithViewPager(this.mViewPager);
        updateTabs();
        return parent;
    }

    @Override
    public void initView(View parent) {
        setCustomView(R.layout.fragment_games_of_pc);
        // Binding assigns the four @BindView fields from parent, and the stored Unbinder releases
        // them later.
        this.unbinder = ButterKnife.bind(this, parent);
        // The adapter reads mTabs at call time, so after mTabs changes, notifyDataSetChanged is
        // what makes the pager pick up the new count and titles.
        this.mPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return GamesOfPCFragment.this.mTabs.get(position).getDesc();
            }

            @Override
            public Fragment getItem(int position) {
                // Each page gets its own tab object; FragmentPagerAdapter calls this only when no
                // fragment exists yet for that position.
                return GameSortedListFragment.newInstance(GamesOfPCFragment.this.mTabs.get(position));
            }

            @Override
            public int getCount() {
                return GamesOfPCFragment.this.mTabs.size();
            }
        };
        this.mViewPager.setAdapter(this.mPagerAdapter);
        if (this.mCurrentPosition > 0) {
            this.mViewPager.setCurrentItem(this.mCurrentPosition);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped when initView has not created the adapter. The pager's current item is saved
        // instead of mCurrentPosition, so swipes made since the restore are kept.
        if (this.mPagerAdapter != null) {
            outState.putSerializable(ALL_TAB_KEY, this.mTabs);
            outState.putInt("current_tab_position", this.mViewPager.getCurrentItem());
        }
    }

    @Override
    public void onGameListLoaded(GameListObj gameListObj) {
        // A null result changes nothing. A repeat call replaces mGameListObj, but the filter
        // groups from the first load stay, because initFilters ignores later lists once mFilters
        // is set.
        if (gameListObj != null) {
            this.mGameListObj = gameListObj;
            initFilters(this.mGameListObj.getFilters());
            updateTabs();
        }
    }

    @Override
    public Map<String, String> getFilterParams() {
        // Maps each group key to the key of its checked option in the applied filters; groups with
        // no checked option are left out, and before filters exist the map is empty. Example:
        // group "price" with option "free" checked and group "tag" with nothing checked give
        // {price=free}.
        Map<String, String> params = new HashMap<>(16);
        if (this.mFilters != null) {
            for (FiltersObj option : this.mFilters) {
                String key = option.getKey();
                KeyDescObj filter = getCheckedFilter(option);
                if (filter != null) {
                    params.put(key, filter.getKey());
                }
            }
        }
        return params;
    }

    /**
     * Swaps tabs only while mTabs has exactly one entry and the loaded list has at least one sort
     * type; e.g. the placeholder plus three sort types leaves three tabs, after which later calls
     * do nothing.
     */
    private void updateTabs() {
        if (this.mTabs.size() == 1 && this.mGameListObj != null && this.mGameListObj.getSort_types() != null && this.mGameListObj.getSort_types().size() > 0) {
            this.mTabs.remove(0);
            this.mTabs.addAll(this.mGameListObj.getSort_types());
            this.mPagerAdapter.notifyDataSetChanged();
            // Setup runs again so the strip rebuilds its tabs from the new titles before it
            // becomes visible.
            this.mTabLayout.setupWithViewPager(this.mViewPager);
            this.mTabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only while mFilters is null, so the first list with at least one group sets the filters
     * and later lists are ignored; a null or empty list leaves mFilters null for a later try.
     */
    private void initFilters(List<FiltersObj> filters) {
        if (this.mFilters == null) {
            if (filters != null && filters.size() > 0) {
                this.mFilters = new ArrayList<>();
                for (FiltersObj filter : filters) {
                    List<KeyDescObj> options = filter.getFilters();
                    if (options != null && options.size() > 0) {
                        // the first option of each group is checked by default
                        for (int i = 0; i < options.size(); i++) {
                            KeyDescObj option = options.get(i);
                            // Stores each option's position so that updateFilterDesc can tell the
                            // default at index 0 from the other choices.
                            option.setIndex(i);
                            if (i == 0) {
                                option.setChecked(true);
                            } else {
                                option.setChecked(false);
                            }
                        }
                    }
                    // The group objects from the loaded list are kept and changed in place, not
                    // copied; groups with no options are kept too and never yield a checked
                    // option.
                    this.mFilters.add(filter);
                }
                // The edited copy is built from new FiltersObj and KeyDescObj instances, so popup
                // clicks change only the copy until the complete button syncs them back; a null
                // option list becomes an empty one.
                this.mSavedFilters = new ArrayList<>();
                for (FiltersObj top : this.mFilters) {
                    FiltersObj item = new FiltersObj();
                    item.setDesc(top.getDesc());
                    item.setKey(top.getKey());
                    ArrayList<KeyDescObj> newOptions = new ArrayList<>();
                    if (top.getFilters() != null) {
                        for (KeyDescObj oldOption : top.getFilters()) {
                            KeyDescObj newOption = new KeyDescObj();
                            newOption.setChecked(oldOption.isChecked());
                            newOption.setDesc(oldOption.getDesc());
                            newOption.setIndex(oldOption.getIndex());
                            newOption.setKey(oldOption.getKey());
                            newOptions.add(newOption);
                        }
                    }
                    item.setFilters(newOptions);
                    this.mSavedFilters.add(item);
                }
                // The filter icon gets its click handler only once filter groups exist.
                this.mFilterImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GamesOfPCFragment.this.showFilterPopup(GamesOfPCFragment.this.mFilterImageView);
                    }
                });
            }
        }
    }

    private void showFilterPopup(View anchor) {
        // Does nothing once the activity is finishing, so no window is shown for it.
        if (this.mActivity.isFinishing()) {
            return;
        }
        if (this.mFilterPopupWindow == null) {
            LinearLayout rootView = new LinearLayout(this.mActivity);
            rootView.setOrientation(LinearLayout.VERTICAL);
            // The root fills the window with a scrim,
            // and tapping it closes the popup.
            rootView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
            rootView.setBackgroundColor(this.mActivity.getResources().getColor(R.color.dialog_scrim_color));
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GamesOfPCFragment.this.dismissFilterPopup();
                }
            });
            // The ScrollView wraps the panel so a long filter list scrolls inside the full-window
            // popup.
            ScrollView scrollView = new ScrollView(this.mActivity);
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            this.mFilterContentView = new LinearLayout(this.mActivity);
            this.mFilterContentView.setOrientation(LinearLayout.VERTICAL);
            this.mFilterContentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            this.mFilterContentView.setBackgroundColor(this.mActivity.getResources().getColor(R.color.white));
            // consumes clicks so that tapping the panel does not dismiss the popup
            this.mFilterContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            scrollView.addView(this.mFilterContentView);
            rootView.addView(scrollView);
            View divider = this.layoutInflater.inflate(R.layout.divider, this.mFilterContentView, false);
            this.mFilterContentView.addView(divider);
            // 10 dp in pixels, used as title padding and as row and option spacing.
            int margin = DisplayUtils.dp2px(this.mActivity, 10.0f);
            // With no edited filters only the divider is added; the complete button is built only
            // inside this branch.
            if (this.mSavedFilters != null) {
                int groupCount = this.mSavedFilters.size();
                for (int i = 0; i < groupCount; i++) {
                    final FiltersObj group = this.mSavedFilters.get(i);
                    TextView titleView = new TextView(this.mActivity);
                    titleView.setPadding(margin, margin, margin, 0);
                    titleView.setTextColor(this.mActivity.getResources().getColor(R.color.text_secondary_color));
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel size is
                    // applied unchanged.
                    titleView.setTextSize(0, this.mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                    titleView.setIncludeFontPadding(false);
                    titleView.setText(group.getDesc());
                    this.mFilterContentView.addView(titleView);
                    if (group.getFilters() != null) {
                        int optionCount = group.getFilters().size();
                        // Usable width of a row: the screen width less the 10 dp row margin on
                        // each side.
                        int maxRowWidth = DisplayUtils.getScreenWidth(this.mActivity) - DisplayUtils.dp2px(this.mActivity, 20.0f);
                        LinearLayout row = new LinearLayout(this.mActivity);
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        rowParams.setMargins(margin, margin, margin, margin);
                        row.setLayoutParams(rowParams);
                        this.mFilterContentView.addView(row);
                        // Running width of the current row, including the left margins of its
                        // non-first options.
                        int rowWidth = 0;
                        for (int j = 0; j < optionCount; j++) {
                            final KeyDescObj option = group.getFilters().get(j);
                            TextView optionView = new TextView(this.mActivity);
                            // The tag links the view to its option in mSavedFilters;
                            // refreshFilterViews reads it to choose the style.
                            optionView.setTag(option);
                            LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // The first option of a group has no left margin and every other
                            // option has 10 dp, which the width sum below also counts.
                            if (j == 0) {
                                optionParams.setMargins(0, 0, 0, 0);
                            } else {
                                optionParams.setMargins(margin, 0, 0, 0);
                            }
                            optionView.setLayoutParams(optionParams);
                            optionView.setMinWidth(DisplayUtils.dp2px(this.mActivity, 60.0f));
                            optionView.setGravity(Gravity.CENTER);
                            optionView.setPadding(DisplayUtils.dp2px(this.mActivity, 6.0f), DisplayUtils.dp2px(this.mActivity, 6.0f),
                                    DisplayUtils.dp2px(this.mActivity, 6.0f), DisplayUtils.dp2px(this.mActivity, 6.0f));
                            optionView.setTextSize(0, this.mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                            optionView.setIncludeFontPadding(false);
                            String desc = option.getDesc();
                            optionView.setText(desc);
                            optionView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Clicking the option that is already checked does nothing;
                                    // otherwise the edited group has this option's key checked and
                                    // all options are restyled, while the applied filters stay
                                    // unchanged until complete.
                                    if (!option.isChecked()) {
                                        GamesOfPCFragment.this.checkFilter(group, option);
                                        GamesOfPCFragment.this.refreshFilterViews();
                                    }
                                }
                            });
                            // Estimated width: text width plus 6 dp padding on each side, rounded
                            // and raised to the 60 dp minimum; non-first options add their 10 dp
                            // margin. At 3 px per dp on a 1080 px screen the limit is 1020 and
                            // short options are 180 px, so the sums run 180, 390, 600, 810, and
                            // the fifth option reaches 1020 and wraps, giving four per row.
                            double textWidth = DisplayUtils.getTextWidth(optionView.getPaint(), desc) + DisplayUtils.dp2px(this.mActivity, 12.0f);
                            int optionWidth = Math.max((int) (textWidth + 0.5), DisplayUtils.dp2px(this.mActivity, 60.0f));
                            if (j != 0) {
                                optionWidth += margin;
                            }
                            rowWidth += optionWidth;
                            // start a new row when the option no longer fits into the current one
                            if (rowWidth >= maxRowWidth) {
                                // A limit that is reached counts as full, equality included. The
                                // option that overflows moves to a new row without margins. That
                                // row has no top margin, because the previous row's bottom margin
                                // separates them, and the running width restarts at this option's
                                // width without its margin.
                                row = new LinearLayout(this.mActivity);
                                row.setOrientation(LinearLayout.HORIZONTAL);
                                LinearLayout.LayoutParams newRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                newRowParams.setMargins(margin, 0, margin, margin);
                                row.setLayoutParams(newRowParams);
                                optionView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                row.addView(optionView);
                                this.mFilterContentView.addView(row);
                                double newTextWidth = DisplayUtils.getTextWidth(optionView.getPaint(), desc) + DisplayUtils.dp2px(this.mActivity, 12.0f);
                                rowWidth = Math.max((int) (newTextWidth + 0.5), DisplayUtils.dp2px(this.mActivity, 60.0f));
                            } else {
                                row.addView(optionView);
                            }
                        }
                    }
                }
                // The complete button ends the panel and is added after all groups.
                TextView completeView = new TextView(this.mActivity);
                LinearLayout.LayoutParams completeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this.mActivity, 40.0f));
                completeParams.setMargins(margin, 0, margin, margin);
                completeView.setLayoutParams(completeParams);
                completeView.setTextColor(this.mActivity.getResources().getColor(R.color.white));
                completeView.setTextSize(0, this.mActivity.getResources().getDimensionPixelSize(R.dimen.text_size_15));
                completeView.setIncludeFontPadding(false);
                completeView.setGravity(Gravity.CENTER);
                completeView.setBackgroundDrawable(this.mActivity.getResources().getDrawable(R.drawable.btn_interactive_2dp));
                completeView.setText(this.mActivity.getResources().getString(R.string.complete));
                completeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Edits are copied to the applied filters only when they differ, but the
                        // popup closes and the broadcast is sent even when nothing changed.
                        if (GamesOfPCFragment.this.isFilterChanged()) {
                            GamesOfPCFragment.this.syncFilters(false);
                        }
                        GamesOfPCFragment.this.dismissFilterPopup();
                        // The broadcast carries only the action and the game_type extra; the
                        // choices themselves stay in mFilters.
                        Intent intent = new Intent("com.elneren.xiaoheihe.GAME_LIST_FILTER_UPDATED");
                        intent.putExtra("game_type", "pc");
                        GamesOfPCFragment.this.mActivity.sendBroadcast(intent);
                    }
                });
                this.mFilterContentView.addView(completeView);
            }
            // Styles every option from its current checked state before the window is first shown.
            refreshFilterViews();
            // Focusable popup that covers the whole window; animation style 0 turns off the window
            // animation, so only the panel's slide-in plays.
            this.mFilterPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            this.mFilterPopupWindow.setTouchable(true);
            this.mFilterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.mFilterPopupWindow.setAnimationStyle(0);
            // Every dismissal refreshes the summary from the applied filters, so edits that were
            // never confirmed do not show there.
            this.mFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    GamesOfPCFragment.this.updateFilterDesc();
                }
            });
        }
        // A popup that is already showing, or a null anchor, leaves everything as it is.
        if (!this.mFilterPopupWindow.isShowing() && anchor != null) {
            // discard unconfirmed edits from the last time the popup was shown
            if (isFilterChanged()) {
                syncFilters(true);
                // Restyles the options because their tagged objects in mSavedFilters have just
                // been reset.
                refreshFilterViews();
            }
            DisplayUtils.showAsDropDown(this.mFilterPopupWindow, anchor);
            Animation animation = AnimationUtils.loadAnimation(this.mActivity, R.anim.filter_slide_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The panel was made invisible on dismissal, so it reappears only when the
                    // slide-in starts.
                    GamesOfPCFragment.this.mFilterContentView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            this.mFilterContentView.startAnimation(animation);
        }
    }

    /**
     * Does nothing while the activity is finishing, or when the popup was never built or is
     * already hidden.
     */
    public void dismissFilterPopup() {
        if (this.mActivity.isFinishing()) {
            return;
        }
        if (this.mFilterPopupWindow != null && this.mFilterPopupWindow.isShowing()) {
            // Hiding the panel first means the next open shows nothing until
            // its animation starts.
            this.mFilterContentView.setVisibility(View.INVISIBLE);
            this.mFilterPopupWindow.dismiss();
        }
    }

    /**
     * Returns the first checked option of a group, or null for a null group, a null option list or
     * no checked option.
     */
    private KeyDescObj getCheckedFilter(FiltersObj option) {
        if (option != null) {
            List<KeyDescObj> options = option.getFilters();
            if (options == null) {
                return null;
            }
            for (KeyDescObj more : options) {
                if (more.isChecked()) {
                    return more;
                }
            }
        }
        return null;
    }

    /**
     * Checks every option whose key equals the given option's key and unchecks the rest,
     * null-keyed options included; options that share the key are all checked.
     */
    private void checkFilter(FiltersObj o, KeyDescObj option) {
        if (o != null && option != null) {
            List<KeyDescObj> options = o.getFilters();
            if (options != null) {
                for (KeyDescObj item : options) {
                    if (item.getKey() == null || !item.getKey().equals(option.getKey())) {
                        item.setChecked(false);
                    } else {
                        item.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as one option's checked state differs between the applied and edited
     * filters at the same group and option position. Groups whose option counts differ are
     * skipped, and differing group counts or a null list return false.
     */
    private boolean isFilterChanged() {
        if (!(this.mFilters == null || this.mSavedFilters == null)) {
            int optionSize = this.mFilters.size();
            if (optionSize != this.mSavedFilters.size()) {
                return false;
            }
            for (int optionId = 0; optionId < optionSize; optionId++) {
                List<KeyDescObj> filters = this.mFilters.get(optionId).getFilters();
                List<KeyDescObj> savedFilters = this.mSavedFilters.get(optionId).getFilters();
                int filterSize = filters.size();
                if (filterSize == savedFilters.size()) {
                    for (int filterId = 0; filterId < filterSize; filterId++) {
                        KeyDescObj filter = filters.get(filterId);
                        if (filter.isChecked() != savedFilters.get(filterId).isChecked()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Copies the checked states between the applied and the edited filters:
     * to the edited copy if {@code toSaved} is true, otherwise back to the applied filters.
     */
    private void syncFilters(boolean toSaved) {
        // Pairs options by position as isFilterChanged does: group counts must match, and groups
        // whose option counts differ are left untouched.
        if (this.mFilters != null && this.mSavedFilters != null) {
            int optionSize = this.mFilters.size();
            if (optionSize == this.mSavedFilters.size()) {
                int optionId = 0;
                while (optionId < optionSize) {
                    List<KeyDescObj> filters = this.mFilters.get(optionId).getFilters();
                    List<KeyDescObj> savedFilters = this.mSavedFilters.get(optionId).getFilters();
                    int filterSize = filters.size();
                    if (filterSize == savedFilters.size()) {
                        for (int filterId = 0; filterId < filterSize; filterId++) {
                            KeyDescObj filter = filters.get(filterId);
                            KeyDescObj savedFilter = savedFilters.get(filterId);
                            if (toSaved) {
                                savedFilter.setChecked(filter.isChecked());
                            } else {
                                filter.setChecked(savedFilter.isChecked());
                            }
                        }
                    }
                    optionId++;
                }
            }
        }
    }

    /**
     * Walks two levels: direct LinearLayout children of the panel, such as the option rows, and
     * their TextView children. Only views tagged with an option are styled, so the titles and the
     * complete button, which sit directly in the panel, are skipped.
     */
    private void refreshFilterViews() {
        if (this.mFilterContentView != null) {
            int childSize = this.mFilterContentView.getChildCount();
            for (int seqId = 0; seqId < childSize; seqId++) {
                View varView = this.mFilterContentView.getChildAt(seqId);
                if (varView instanceof LinearLayout) {
                    LinearLayout l = (LinearLayout) varView;
                    int subChildSize = l.getChildCount();
                    for (int subSeqId = 0; subSeqId < subChildSize; subSeqId++) {
                        View subVarView = l.getChildAt(subSeqId);
                        if (subVarView instanceof TextView) {
                            TextView tv = (TextView) subVarView;
                            KeyDescObj option = (KeyDescObj) tv.getTag();
                            if (option != null) {
                                // Checked options get a filled 2 dp rounded rectangle in the
                                // interactive color with white text; unchecked options use the
                                // window background color and the primary text color.
                                if (option.isChecked()) {
                                    tv.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(this.mActivity, 2.0f), this.mActivity.getResources().getColor(R.color.interactive_color), this.mActivity.getResources().getColor(R.color.interactive_color)));
                                    tv.setTextColor(this.mActivity.getResources().getColor(R.color.white));
                                } else {
                                    tv.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(this.mActivity, 2.0f), this.mActivity.getResources().getColor(R.color.window_bg_color), this.mActivity.getResources().getColor(R.color.window_bg_color)));
                                    tv.setTextColor(this.mActivity.getResources().getColor(R.color.text_primary_color));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins the descriptions of applied choices not at index 0, the default, with "·". For
     * example, a first group at its default, a second at index 2 "A" and a third at index 1 "B"
     * give "A·B". When every group is at its default, the view is hidden.
     */
    private void updateFilterDesc() {
        StringBuilder sb = new StringBuilder("");
        if (this.mFilters != null) {
            for (FiltersObj option : this.mFilters) {
                KeyDescObj filter = getCheckedFilter(option);
                if (filter != null && filter.getIndex() != 0) {
                    if (sb.length() != 0) {
                        sb.append("·");
                    }
                    sb.append(filter.getDesc());
                }
            }
        }
        if (sb.length() == 0) {
            this.mFilterDescTextView.setVisibility(View.GONE);
            return;
        }
        this.mFilterDescTextView.setText(sb);
        this.mFilterDescTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the list on the visible page. The bounds check keeps getItem within mTabs, and
     * instantiateItem returns the fragment already attached for that position or creates one
     * through getItem.
     */
    public void refreshCurrentPage() {
        if (this.mViewPager.getCurrentItem() < this.mTabs.size()) {
            Object item = this.mPagerAdapter.instantiateItem(this.mViewPager, this.mViewPager.getCurrentItem());
            if (item instanceof GameSortedListFragment) {
                ((GameSortedListFragment) item).resetAndRefresh();
            }
        }
    }
}
