package com.elneren.xiaoheihe.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;

/** A page whose data lives in view models; its view is a binding's root set from installViews. */
public abstract class BaseViewModelFragment extends BaseFragment {
    public abstract void installViews(View rootView);

    @Override
    public void initView(View rootView) {
        installViews(rootView);
    }

    public LayoutInflater getMInflater() {
        return layoutInflater;
    }

    public void setBinding(ViewBinding binding) {
        customView = binding.getRoot();
        ((ViewGroup) rootView.findViewById(R.id.multi_status_view_container)).addView(customView, 0,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public <T extends ViewModel> T provideViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    public void showEmpty() {
        showEmptyView();
    }

    public void showList() {
        showContent();
    }
}
