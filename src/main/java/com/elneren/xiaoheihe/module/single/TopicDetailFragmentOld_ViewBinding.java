/*
 * Binds views from an inflated layout into fields of TopicDetailFragmentOld, then releases them.
 * The constructor looks up each view by resource id inside the source view and stores it in the
 * matching field of the target. unbind drops the stored target and nulls every one of those
 * fields. The constructor has to run before the fragment reads these fields, and unbind works only
 * once per instance because a second call throws.
 */
package com.elneren.xiaoheihe.module.single;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.TitleBar;

public class TopicDetailFragmentOld_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields were filled by the constructor. unbind sets this to null, which marks
     * the bindings as cleared.
     */
    private TopicDetailFragmentOld target;

    @UiThread
    public TopicDetailFragmentOld_ViewBinding(TopicDetailFragmentOld target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source, and the quoted field description
        // goes into that error message. The typed variant also fails when the found view is not of
        // the given class, so a layout change surfaces here rather than later in the fragment.
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.abl, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.ctl, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TitleBar.class);
        // Bound as a plain View with no type check, so any view kind with this id is accepted. The
        // same holds for mSortView and mWikiDividerView.
        target.mHeaderContainerView = Utils.findRequiredView(source, R.id.vg_header_container, "field 'mHeaderContainerView'");
        target.mBGImageView = Utils.findRequiredViewAsType(source, R.id.iv_bg_img, "field 'mBGImageView'", ImageView.class);
        target.mTopicLogoImageView = Utils.findRequiredViewAsType(source, R.id.iv_topic_logo, "field 'mTopicLogoImageView'", ImageView.class);
        target.mTopicNameLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_topic_name, "field 'mTopicNameLinearLayout'", LinearLayout.class);
        target.mTotalLinkNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_total_link_num, "field 'mTotalLinkNumTextView'", TextView.class);
        target.mTodayLinkNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_today_link_num, "field 'mTodayLinkNumTextView'", TextView.class);
        target.mFollowedUserNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_followed_user_num, "field 'mFollowedUserNumTextView'", TextView.class);
        target.mFollowStateTextView = Utils.findRequiredViewAsType(source, R.id.tv_follow_state, "field 'mFollowStateTextView'", TextView.class);
        target.mSortView = Utils.findRequiredView(source, R.id.vg_sort, "field 'mSortView'");
        target.mSortSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_sort, "field 'mSortSlidingTabLayout'", SlidingTabLayout.class);
        target.mTopicWikiImageView = Utils.findRequiredViewAsType(source, R.id.iv_topic_wiki, "field 'mTopicWikiImageView'", ImageView.class);
        target.mWikiDividerView = Utils.findRequiredView(source, R.id.wiki_divider, "field 'mWikiDividerView'");
        target.mTopicAdminImageView = Utils.findRequiredViewAsType(source, R.id.iv_topic_admin, "field 'mTopicAdminImageView'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
        // Only needs to be some ViewGroup, so the layout can swap the container kind without
        // changing this line.
        target.vg_search_in_header = Utils.findRequiredViewAsType(source, R.id.vg_search_in_header, "field 'vg_search_in_header'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Keeps a local copy so the fields can still be cleared after this.target is reset below.
        TopicDetailFragmentOld target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Resetting first makes any repeated unbind hit the exception above instead of clearing
        // again.
        this.target = null;

        // Nulling each field stops the fragment from holding on to views of a layout it no longer
        // shows.
        target.mAppBarLayout = null;
        target.mCollapsingToolbarLayout = null;
        target.mToolbar = null;
        target.mHeaderContainerView = null;
        target.mBGImageView = null;
        target.mTopicLogoImageView = null;
        target.mTopicNameLinearLayout = null;
        target.mTotalLinkNumTextView = null;
        target.mTodayLinkNumTextView = null;
        target.mFollowedUserNumTextView = null;
        target.mFollowStateTextView = null;
        target.mSortView = null;
        target.mSortSlidingTabLayout = null;
        target.mTopicWikiImageView = null;
        target.mWikiDividerView = null;
        target.mTopicAdminImageView = null;
        target.mViewPager = null;
        target.vg_search_in_header = null;
    }
}
