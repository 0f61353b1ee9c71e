package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.elneren.xiaoheihe.R;

/** View binding of layout/dialog_top_sheet.xml. */
public final class DialogTopSheetBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View vMask;
    public final LinearLayout vgContent;
    public final TextView tvTitle;
    public final ImageView ivClose;
    public final FrameLayout vgCenter;

    private DialogTopSheetBinding(FrameLayout rootView) {
        this.rootView = rootView;
        vMask = rootView.findViewById(R.id.v_mask);
        vgContent = rootView.findViewById(R.id.vg_content);
        tvTitle = rootView.findViewById(R.id.tv_title);
        ivClose = rootView.findViewById(R.id.iv_close);
        vgCenter = rootView.findViewById(R.id.vg_center);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogTopSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTopSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.dialog_top_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogTopSheetBinding(root);
    }
}
