package com.elneren.xiaoheihe.module.bbs.concept;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment;
import com.elneren.xiaoheihe.module.favour.FavourLinkFolderFragment;
import com.elneren.xiaoheihe.module.favour.FavourNewListFragment;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * My favourites (route /me/data/collection): a page strip over the favoured news (FavourNewListFragment) and the
 * favourite folders (FavourLinkFolderFragment, the tab 1 that ConceptUserAllFavourFragment retitles 收藏夹 N).
 */
public class FavourHostFragment extends BaseFragment {
    SlidingTabLayout mSlidingTabLayout;
    ViewPager mViewPager;

    public static FavourHostFragment newInstance() {
        return new FavourHostFragment();
    }

    @Override
    public void initView(View rootView) {
        setCustomView(R.layout.layout_block_tab_vp);
        mSlidingTabLayout = rootView.findViewById(R.id.tab);
        mViewPager = rootView.findViewById(R.id.vp);
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                return position == 0 ? FavourNewListFragment.newInstance() : new FavourLinkFolderFragment();
            }
        });
        mSlidingTabLayout.setViewPager(mViewPager, new String[]{getString(R.string.favour), getString(R.string.favour_folder)});
        showContent();
    }

    /** Retitles the page strip's tab at index, when there is one. */
    public void setTabTitle(int index, String title) {
        if (index < mSlidingTabLayout.getTabCount()) {
            mSlidingTabLayout.getTitleView(index).setText(title);
        }
    }

    /**
     * The count of favoured hashtags (ConceptUserAllFavourFragment hands it on). No favoured-hashtag
     * page is in the tree, so the strip has no tab for it to retitle.
     */
    public void updateHashtagNum(String num) {
    }
}
