package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.elneren.xiaoheihe.R;

/** View binding of layout/layout_cassette_title_menu.xml: the trade-in centre's menu icon and its message dot. */
public final class LayoutCassetteTitleMenuBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivMenu;
    public final View msgDot;

    private LayoutCassetteTitleMenuBinding(View rootView) {
        this.rootView = rootView;
        ivMenu = rootView.findViewById(R.id.iv_menu);
        msgDot = rootView.findViewById(R.id.msg_dot);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutCassetteTitleMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_cassette_title_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LayoutCassetteTitleMenuBinding(root);
    }
}
