package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/item_bottom_button_container.xml (an icon, a title and a line below it, for a bottom bar's left side). */
public final class ItemBottomButtonContainerBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvDesc;

    private ItemBottomButtonContainerBinding(View rootView) {
        this.rootView = rootView;
        ivIcon = rootView.findViewById(R.id.iv_icon);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvDesc = rootView.findViewById(R.id.tv_desc);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemBottomButtonContainerBinding inflate(LayoutInflater inflater) {
        return new ItemBottomButtonContainerBinding(inflater.inflate(R.layout.item_bottom_button_container, null, false));
    }
}
