/*
 * Finds each view the fragment uses by its id in the inflated layout and assigns it to the
 * matching field, where findRequiredViewAsType fails if a view is missing or has the wrong type.
 * unbind later clears those fields and detaches the target, and only one unbind is allowed per
 * binding.
 */
package com.elneren.xiaoheihe.module.news;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.EZTabLayout;

public class DiscoveryFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null while the views are bound and is cleared by unbind, which is how a second
     * unbind call gets detected.
     */
    private DiscoveryFragment target;

    @UiThread
    public DiscoveryFragment_ViewBinding(DiscoveryFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_home, "field 'mTabLayout'", EZTabLayout.class);
        target.mHomeSearchImageView = Utils.findRequiredViewAsType(source, R.id.iv_home_search, "field 'mHomeSearchImageView'", ImageView.class);
        target.mHomeMsgImageView = Utils.findRequiredViewAsType(source, R.id.iv_home_msg, "field 'mHomeMsgImageView'", ImageView.class);
        target.mPointHomeMsgImageView = Utils.findRequiredViewAsType(source, R.id.iv_point_home_msg, "field 'mPointHomeMsgImageView'", ImageView.class);
        target.mHomeMobileImageView = Utils.findRequiredViewAsType(source, R.id.iv_home_mobile, "field 'mHomeMobileImageView'", ImageView.class);
        target.mPointHomeMobileImageView = Utils.findRequiredViewAsType(source, R.id.iv_point_home_mobile, "field 'mPointHomeMobileImageView'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoveryFragment target = this.target;
        // A second unbind throws an exception instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null lets the fragment's null checks on mViewPager and
        // mPointHomeMsgImageView skip their work once the views are unbound.
        target.mTabLayout = null;
        target.mHomeSearchImageView = null;
        target.mHomeMsgImageView = null;
        target.mPointHomeMsgImageView = null;
        target.mHomeMobileImageView = null;
        target.mPointHomeMobileImageView = null;
        target.mViewPager = null;
    }
}
