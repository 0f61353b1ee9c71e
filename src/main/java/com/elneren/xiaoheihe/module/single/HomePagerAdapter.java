package com.elneren.xiaoheihe.module.single;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.bbs.LinkListV2Fragment;
import com.elneren.xiaoheihe.module.bbs.WikiListFragment;
import com.elneren.xiaoheihe.module.news.NewsListFragment;

/**
 * The one page of a {@link SingleCommonFragment}, by its page type: the news list ("news"), the posts
 * ("bbs", reporting to the home page as their {@link LinkListV2Fragment.LinkListListener}) or the wiki
 * list ("wiki").
 */
class HomePagerAdapter extends FragmentPagerAdapter {
    private final SingleCommonFragment fragment;

    HomePagerAdapter(SingleCommonFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (SingleCommonFragment.bbsType.equals(fragment.pageType)) {
            return LinkListV2Fragment.newInstance(null, null, null);
        } else if (SingleCommonFragment.wikiType.equals(fragment.pageType)) {
            return new WikiListFragment();
        }
        return NewsListFragment.newInstance(null);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragment.getString(SingleCommonFragment.bbsType.equals(fragment.pageType) ? R.string.post
                : SingleCommonFragment.wikiType.equals(fragment.pageType) ? R.string.wiki : R.string.main_tab_news);
    }
}
