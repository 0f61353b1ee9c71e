package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/dialog_cassette_physical_confirm.xml (the shipping confirmation), under the name its caller imports. */
public final class HeaderAdapter implements ViewBinding {
    private final View rootView;
    public final ImageView ivClose;
    public final TextView tvLogisticsCompany;
    public final TextView tvLogisticsNo;
    public final TextView tvNotice;
    public final TextView tvCancel;
    public final com.elneren.xiaoheihe.module.common.component.bottombutton.base.BaseBottomButton bottomButton;

    private HeaderAdapter(View rootView) {
        this.rootView = rootView;
        ivClose = rootView.findViewById(R.id.iv_close);
        tvLogisticsCompany = rootView.findViewById(R.id.tv_logistics_company);
        tvLogisticsNo = rootView.findViewById(R.id.tv_logistics_no);
        tvNotice = rootView.findViewById(R.id.tv_notice);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        bottomButton = rootView.findViewById(R.id.bottom_button);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HeaderAdapter bind(View rootView) {
        return new HeaderAdapter(rootView);
    }

    public static HeaderAdapter inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HeaderAdapter inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_cassette_physical_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new HeaderAdapter(root);
    }
}
