package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/item_interest_list.xml (a topic to pick). */
public final class ItemInterestListBinding implements ViewBinding {
    private final View rootView;
    public final com.elneren.xiaoheihe.view.QMUIRadiusImageView image;
    public final android.widget.TextView name;
    public final android.widget.CheckBox checkBox;

    private ItemInterestListBinding(View rootView) {
        this.rootView = rootView;
        image = rootView.findViewById(R.id.image);
        name = rootView.findViewById(R.id.name);
        checkBox = rootView.findViewById(R.id.check_box);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemInterestListBinding bind(View view) {
        return new ItemInterestListBinding(view);
    }
}
