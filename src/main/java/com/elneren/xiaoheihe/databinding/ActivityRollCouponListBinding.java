package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/activity_roll_coupon_list.xml. */
public final class ActivityRollCouponListBinding implements ViewBinding {
    private final View rootView;

    private ActivityRollCouponListBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityRollCouponListBinding inflate(LayoutInflater inflater) {
        return new ActivityRollCouponListBinding(inflater.inflate(R.layout.activity_roll_coupon_list, null, false));
    }
}
