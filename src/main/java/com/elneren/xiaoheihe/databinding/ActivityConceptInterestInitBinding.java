package com.elneren.xiaoheihe.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.common.component.bottombutton.base.BaseBottomButton;

/** View binding of layout/activity_concept_interest_init.xml (page 1: the topic groups; page 2: the optional topics). */
public final class ActivityConceptInterestInitBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View vgPage1;
    public final View vgPage2;
    public final androidx.recyclerview.widget.RecyclerView rvGroups;
    public final BaseBottomButton btnPage1;
    public final BaseBottomButton btnPage2;
    public final LayoutConceptInterestOtherBinding vgOther;

    private ActivityConceptInterestInitBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        vgPage1 = rootView.findViewById(R.id.vg_page_1);
        vgPage2 = rootView.findViewById(R.id.vg_page_2);
        rvGroups = rootView.findViewById(R.id.rv_groups);
        btnPage1 = rootView.findViewById(R.id.btn_page_1);
        btnPage2 = rootView.findViewById(R.id.btn_page_2);
        vgOther = LayoutConceptInterestOtherBinding.bind(rootView.findViewById(R.id.vg_other));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityConceptInterestInitBinding inflate(LayoutInflater inflater) {
        return new ActivityConceptInterestInitBinding((ConstraintLayout) inflater.inflate(R.layout.activity_concept_interest_init, null, false));
    }
}
