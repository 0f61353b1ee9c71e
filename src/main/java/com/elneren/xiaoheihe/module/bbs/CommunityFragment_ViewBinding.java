/*
 * Connects the community fragment's fields to views inside a given root view and later releases
 * them. The constructor looks up each view by resource ID and assigns it straight into the
 * fragment's fields, so source must already contain every bound ID. unbind clears those same
 * fields and can succeed only once per binding.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.EZTabLayout;

public class CommunityFragment_ViewBinding implements Unbinder {
    private CommunityFragment target;

    @UiThread
    public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
        this.target = target;

        // Each lookup throws if the ID is absent from source or the view is not the requested
        // type; the quoted text names the field in that error message.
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
        CommunityFragment target = this.target;
        // A second unbind call lands here because the first call already cleared the stored
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mHomeSearchImageView = null;
        target.mHomeMsgImageView = null;
        target.mPointHomeMsgImageView = null;
        target.mHomeMobileImageView = null;
        target.mPointHomeMobileImageView = null;
        target.mViewPager = null;
    }
}
