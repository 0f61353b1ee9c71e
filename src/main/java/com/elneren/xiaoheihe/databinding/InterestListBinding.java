package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** View binding of layout/interest_list.xml (the topics of the chosen interests). */
public final class InterestListBinding implements ViewBinding {
    private final View rootView;
    public final android.widget.TextView titleText;
    public final android.widget.TextView descText;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    private InterestListBinding(View rootView) {
        this.rootView = rootView;
        titleText = rootView.findViewById(R.id.title_text);
        descText = rootView.findViewById(R.id.desc_text);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static InterestListBinding inflate(LayoutInflater inflater) {
        return new InterestListBinding(inflater.inflate(R.layout.interest_list, null, false));
    }
}
