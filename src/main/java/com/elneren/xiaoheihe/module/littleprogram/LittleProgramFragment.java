package com.elneren.xiaoheihe.module.littleprogram;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.module.common.component.TitleBar;

/**
 * A page of a mini-program. LittleProgramMainActivity asks the page on top for its status bar
 * mode and orientation, hands it the more button, and its refresh entry retries the page.
 */
public abstract class LittleProgramFragment extends BaseFragment2 {
    public Context mContext;
    protected TitleBar mTitleBar;
    /** The title bar's menu button (hidden until the page shows it); it opens the page's menu. */
    protected View mTitleRight;
    /** The page's view bindings, undone with its view. */
    protected Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleBar = titleBar;
        mTitleRight = titleBar.getAppbarActionButtonView();
        mTitleRight.setVisibility(View.GONE);
        mTitleRight.setOnClickListener(v -> onMoreClick());
        onViewCreated(view);
    }

    /** Builds the page in its view (the whole page, title bar included). */
    public void onViewCreated(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /** The page loads its data first: loadInitialData shows the loading view until hideLoading. */
    public boolean isLoadEnabled() {
        return false;
    }

    public void loadInitialData() {
        if (isLoadEnabled()) {
            showLoadingView();
        }
    }

    public void hideLoading() {
        showContent();
    }

    /** The title bar's row, where a page adds views of its own. */
    public ViewGroup getAppBar() {
        return titleContainer;
    }

    /** How many entries the page's list holds; a page without a list has none. */
    public int getListCount() {
        return 0;
    }

    /** The refresh entry of the mini-program menu loads the page again. */
    @Override
    public void onRetry() {
        reload();
    }

    /** Loads the page's data again. */
    public void reload() {
    }

    /** Dark status bar icons, for a light page. */
    public boolean isStatusBarLightMode() {
        return true;
    }

    public int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /** The host's more button opens the page's menu. */
    public void onMoreClick() {
        openActivityPage();
    }

    /** Shows the page's menu; a page without one does nothing. */
    public void openActivityPage() {
    }
}
