package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/interest_init.xml (the interest start-up: its page and bottom bar). */
public final class InterestInitBinding implements ViewBinding {
    private final View rootView;
    public final android.widget.FrameLayout fragmentContainer;
    public final com.elneren.xiaoheihe.module.common.component.bottombutton.base.BaseBottomButton bottomButton;

    private InterestInitBinding(View rootView) {
        this.rootView = rootView;
        fragmentContainer = rootView.findViewById(R.id.fragment_container);
        bottomButton = rootView.findViewById(R.id.bottom_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static InterestInitBinding inflate(LayoutInflater inflater) {
        return new InterestInitBinding(inflater.inflate(R.layout.interest_init, null, false));
    }
}
