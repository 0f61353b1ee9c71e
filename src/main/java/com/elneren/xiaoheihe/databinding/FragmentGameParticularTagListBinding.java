package com.elneren.xiaoheihe.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** View binding of layout/fragment_game_particular_tag_list.xml. */
public final class FragmentGameParticularTagListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView iconView;
    public final RecyclerView sortRecyclerView;
    public final LinearLayout optionPanel;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    private FragmentGameParticularTagListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        iconView = rootView.findViewById(R.id.iv_icon);
        sortRecyclerView = rootView.findViewById(R.id.rv_sort);
        optionPanel = rootView.findViewById(R.id.vg_options);
        refreshLayout = rootView.findViewById(R.id.srl);
        recyclerView = rootView.findViewById(R.id.rv);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentGameParticularTagListBinding bind(View rootView) {
        return new FragmentGameParticularTagListBinding((LinearLayout) rootView);
    }
}
