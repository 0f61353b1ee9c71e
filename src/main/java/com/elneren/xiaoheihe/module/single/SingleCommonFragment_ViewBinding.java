/*
 * Fills the five SingleCommonFragment view fields by looking up their ids in the inflated layout,
 * and sets them back to null on unbind; calling unbind a second time throws.
 */
package com.elneren.xiaoheihe.module.single;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.EZTabLayout;

public class SingleCommonFragment_ViewBinding implements Unbinder {
    private SingleCommonFragment target;

    @UiThread
    public SingleCommonFragment_ViewBinding(SingleCommonFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type, and the quoted
        // field name is used in that error message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_home, "field 'mTabLayout'", EZTabLayout.class);
        target.mHomeSearchImageView = Utils.findRequiredViewAsType(source, R.id.iv_home_search, "field 'mHomeSearchImageView'", ImageView.class);
        target.mHomeMsgImageView = Utils.findRequiredViewAsType(source, R.id.iv_home_msg, "field 'mHomeMsgImageView'", ImageView.class);
        target.mPointHomeMsgImageView = Utils.findRequiredViewAsType(source, R.id.iv_point_home_msg, "field 'mPointHomeMsgImageView'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleCommonFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled first so that a repeated unbind finds it empty and throws instead
        // of clearing fields twice.
        this.target = null;

        target.mTabLayout = null;
        target.mHomeSearchImageView = null;
        target.mHomeMsgImageView = null;
        // Once this is null, the fragment's updateMsgPoint sees it and skips updating the unread
        // dot.
        target.mPointHomeMsgImageView = null;
        target.mViewPager = null;
    }
}
