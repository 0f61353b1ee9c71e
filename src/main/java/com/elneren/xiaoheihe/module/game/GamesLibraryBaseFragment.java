/*
 * Builds a row of tabs over a pager of child fragments once, on first load. Subclasses fill the
 * shared tab list and create each page's fragment. The adapter, the tab strip and the dividers all
 * read that list, so loadTabs must run before any of them is built. Thin vertical dividers between
 * tabs are shown or hidden to follow the selected page.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

abstract class GamesLibraryBaseFragment extends BaseFragment2 {

	@BindView(R.id.tl)
	SlidingTabLayout mTabLayout;

	@BindView(R.id.ll_divider)
	LinearLayout mDividerLinearLayout;

	@BindView(R.id.vp)
	ViewPager mViewPager;

	private List<KeyDescObj> tabs = new ArrayList<>();

	// Hides the dividers on both sides of the selected tab
	private void updateDividers(int page) {
		for (int i = 0, size = mDividerLinearLayout.getChildCount(); i < size; i++) {
			View view = mDividerLinearLayout.getChildAt(i);
			// Divider i sits between tab i and tab i+1, so on page 2 dividers 1 and 2 are hidden
			// and the rest are shown.
			boolean isAfterSelected = i == page;
			boolean isBeforeSelected = (i + 1 == page);
			if (isAfterSelected || isBeforeSelected) {
				view.setVisibility(View.INVISIBLE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	abstract void loadTabs(List<KeyDescObj> tabs);

	abstract Fragment createFragment(List<KeyDescObj> tabs, int index);

	@Override
	protected void onFirstLoad() {
		loadTabs(tabs);

		// Keeps up to two pages on each side of the current one alive, so nearby tabs are not
		// rebuilt when swiped back to.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateDividers(position);
			}
		});

		mViewPager.setAdapter(new androidx.fragment.app.FragmentStatePagerAdapter(this.getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return createFragment(tabs, position);
			}

			@Override
			public int getCount() {
				return tabs.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return tabs.get(position).getDesc();
			}
		});

		mDividerLinearLayout.removeAllViews();
		// One divider fewer than tabs, so three tabs get two dividers and a single tab gets none.
		int n = tabs.size() - 1;
		// Splits the screen width, less 30dp, evenly among the tabs. For example, with 1080px of
		// width, 30dp as 90px and 3 tabs, each tab is 330px wide.
		int width = (int) ((DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 30)) / (tabs.size() * 1f));

		for (int i = 0; i < n; i++) {
			View view = new View(activity);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dp2px(activity, 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
			lp.topMargin = lp.bottomMargin = DisplayUtils.dp2px(activity, 8);
			// Each divider is pushed one tab width past the one before it, so it lines up with the
			// edge between two tabs.
			lp.leftMargin = width;
			view.setLayoutParams(lp);
			view.setBackgroundColor(getResources().getColor(R.color.divider_color_v));
			mDividerLinearLayout.addView(view);
		}

		mTabLayout.setViewPager(mViewPager);
		// The page listener fires only on later changes, so the dividers are set here for the page
		// shown first.
		updateDividers(mViewPager.getCurrentItem());
	}

	@Override
	public void onViewInflated(View view) {
		setContentLayout(R.layout.fragment_game_library_base);
		unbinder = ButterKnife.bind(this, view);
	}
}
