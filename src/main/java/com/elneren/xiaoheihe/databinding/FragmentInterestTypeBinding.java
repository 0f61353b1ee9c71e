package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/fragment_interest_type.xml (the interest groups). */
public final class FragmentInterestTypeBinding implements ViewBinding {
    private final View rootView;
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvDesc;
    public final androidx.recyclerview.widget.RecyclerView rvGroups;

    private FragmentInterestTypeBinding(View rootView) {
        this.rootView = rootView;
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvDesc = rootView.findViewById(R.id.tv_desc);
        rvGroups = rootView.findViewById(R.id.rv_groups);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentInterestTypeBinding inflate(LayoutInflater inflater) {
        return new FragmentInterestTypeBinding(inflater.inflate(R.layout.fragment_interest_type, null, false));
    }
}
