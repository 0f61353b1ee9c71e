package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.elneren.xiaoheihe.R;

/** View binding of layout/design_height_text_view_test.xml: the rows' container. */
public final class DesignHeightTextViewTestBinding implements ViewBinding {
    private final View rootView;
    public final LinearLayout llContainer;

    private DesignHeightTextViewTestBinding(View rootView) {
        this.rootView = rootView;
        llContainer = rootView.findViewById(R.id.ll_container);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static DesignHeightTextViewTestBinding inflate(LayoutInflater inflater) {
        return new DesignHeightTextViewTestBinding(inflater.inflate(R.layout.design_height_text_view_test, null, false));
    }
}
