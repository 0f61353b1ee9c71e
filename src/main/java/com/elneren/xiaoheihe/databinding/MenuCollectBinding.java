package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;

/** View binding of layout/menu_collect.xml. */
public final class MenuCollectBinding {
    private final android.widget.LinearLayout rootView;
    public final android.view.View vgMask;
    public final android.widget.LinearLayout vgContent;
    public final android.widget.ImageView ivClose;
    public final androidx.recyclerview.widget.RecyclerView rvFolders;
    public final android.widget.TextView tvCreateFolder;
    public final android.widget.TextView tvCollectConfirm;

    private MenuCollectBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        vgMask = rootView.findViewById(R.id.vg_mask);
        vgContent = rootView.findViewById(R.id.vg_content);
        ivClose = rootView.findViewById(R.id.iv_close);
        rvFolders = rootView.findViewById(R.id.rv_folders);
        tvCreateFolder = rootView.findViewById(R.id.tv_create_folder);
        tvCollectConfirm = rootView.findViewById(R.id.tv_collect_confirm);
    }

    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static MenuCollectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MenuCollectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_collect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MenuCollectBinding bind(View rootView) {
        return new MenuCollectBinding((android.widget.LinearLayout) rootView);
    }
}
