package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.elneren.common.view.OuterSwipeHandoffLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.SegmentFilterView;

/** View binding of layout/fragment_friends_and_follows.xml. */
public final class FragmentFriendsAndFollowsBinding implements ViewBinding {
    private final OuterSwipeHandoffLayout rootView;
    public final SegmentFilterView segmentTabs;
    public final ViewPager2 viewPager;

    private FragmentFriendsAndFollowsBinding(OuterSwipeHandoffLayout rootView) {
        this.rootView = rootView;
        segmentTabs = rootView.findViewById(R.id.segment_tabs);
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    @Override
    public OuterSwipeHandoffLayout getRoot() {
        return rootView;
    }

    public static FragmentFriendsAndFollowsBinding inflate(LayoutInflater inflater) {
        return new FragmentFriendsAndFollowsBinding((OuterSwipeHandoffLayout) inflater.inflate(R.layout.fragment_friends_and_follows, null, false));
    }
}
