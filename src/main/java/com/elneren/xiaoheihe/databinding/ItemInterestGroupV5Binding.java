package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/item_interest_group_v5.xml (an interest group). */
public final class ItemInterestGroupV5Binding implements ViewBinding {
    private final androidx.cardview.widget.CardView rootView;
    public final android.widget.ImageView ivGroupIcon;
    public final android.widget.TextView tvGroupName;
    public final android.view.View viewBg;
    public final android.view.View ivGroupIconBg;

    private ItemInterestGroupV5Binding(androidx.cardview.widget.CardView rootView) {
        this.rootView = rootView;
        ivGroupIcon = rootView.findViewById(R.id.iv_group_icon);
        tvGroupName = rootView.findViewById(R.id.tv_group_name);
        viewBg = rootView.findViewById(R.id.view_bg);
        ivGroupIconBg = rootView.findViewById(R.id.iv_group_icon_bg);
    }

    @Override
    public androidx.cardview.widget.CardView getRoot() {
        return rootView;
    }

    public static ItemInterestGroupV5Binding bind(View view) {
        return new ItemInterestGroupV5Binding((androidx.cardview.widget.CardView) view);
    }
}
