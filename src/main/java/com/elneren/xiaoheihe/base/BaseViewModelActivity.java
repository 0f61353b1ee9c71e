package com.elneren.xiaoheihe.base;

import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elneren.xiaoheihe.module.common.component.TitleBar;

/** A page whose data lives in view models that it creates; onRefresh reloads it. */
public class BaseViewModelActivity extends BaseActivity {
    public LayoutInflater getMInflater() {
        return layoutInflater;
    }

    public TitleBar getTitleBarHelper() {
        return mTitleBar;
    }

    public TextView getActionView() {
        return mTitleBar.getAppbarActionTextView();
    }

    public <T extends ViewModel> T createViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    public void onRefresh() {
    }

    @Override
    protected void reloadData() {
        onRefresh();
    }
}
