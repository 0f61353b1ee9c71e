package com.elneren.hbcommon.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.Active;
import com.elneren.xiaoheihe.view.TitleBar;

import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the hbcommon fragments. onCreateView runs installViews, registerEvents, then initData.
 * The content set with setContentView shares a container with the loading, empty and error
 * views; a click on the error view runs onRefresh. The title bar (mTitleBar) stays hidden, as in
 * the app's BaseFragment.
 */
public class BaseFragment extends Fragment implements Active {
    private final java.util.List<android.animation.ValueAnimator> valueAnimators = new java.util.ArrayList<>();
    public Activity mContext;
    public LayoutInflater mInflater;
    /** The container passed to onCreateView. */
    public ViewGroup mContainer;
    protected TitleBar mTitleBar;

    private FrameLayout statusContainer;
    private View contentView;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private boolean viewCreated;
    private CompositeDisposable disposables;
    /** What is shown: 0 the content, 1 loading, 2 the empty view, 3 the error view. */
    private int viewStatus;
    /** A subclass's ButterKnife binding; unbound with the view. */
    protected Unbinder mUnBinder;
    /** True while the first view is being installed. */
    protected boolean mIsFirst = true;

    /** Reports that the page was hidden (the page-view analytics; no service receives it here). */
    public void reportHide() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        View rootView = inflater.inflate(R.layout.fragment_base, container, false);
        mTitleBar = rootView.findViewById(R.id.tb_title);
        statusContainer = rootView.findViewById(R.id.multi_status_view_container);
        installViews(rootView);
        registerEvents();
        initData();
        viewCreated = true;
        mIsFirst = false;
        return rootView;
    }

    /** Sets the fragment's content and views. */
    public void installViews(View rootView) {
    }

    public void registerEvents() {
    }

    /** The first load, once the views are installed. */
    protected void initData() {
    }

    /** Runs when the error view is clicked. */
    protected void onRefresh() {
    }

    /** Extra detail page tracking may report for this page; none by default. */
    public String getPageAdditional() {
        return null;
    }

    public void setContentView(int layoutResID) {
        setContentView(mInflater.inflate(layoutResID, statusContainer, false));
    }

    public void setContentView(ViewBinding binding) {
        setContentView(binding.getRoot());
    }

    /** Replaces the content shown below the title bar. */
    public void setContentView(View view) {
        if (contentView != null) {
            statusContainer.removeView(contentView);
        }
        contentView = view;
        statusContainer.addView(view);
    }

    private View addStatusView(int layoutRes) {
        View view = mInflater.inflate(layoutRes, statusContainer, false);
        statusContainer.addView(view);
        return view;
    }

    /** Only the view for the shown state is visible; the loading animation runs only then. */
    private void updateStatusViews(View shown) {
        viewStatus = shown == loadingView ? 1 : shown == emptyView ? 2 : shown == errorView ? 3 : 0;
        for (View view : new View[]{contentView, loadingView, emptyView, errorView}) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
        if (loadingView != null) {
            ImageView progress = loadingView.findViewById(R.id.img_progress);
            if (progress != null && progress.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable animation = (AnimationDrawable) progress.getDrawable();
                if (shown == loadingView) {
                    animation.start();
                } else {
                    animation.stop();
                }
            }
        }
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = addStatusView(R.layout.loading_view);
        }
        updateStatusViews(loadingView);
    }

    public void showContentView() {
        updateStatusViews(contentView);
    }

    public void showEmpty(int imageResId, int txtResId) {
        if (emptyView == null) {
            emptyView = addStatusView(R.layout.empty_view);
        }
        ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(imageResId);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(txtResId);
        updateStatusViews(emptyView);
    }

    /** The empty view with its layout's own image and text. */
    public void showEmpty() {
        if (emptyView == null) {
            emptyView = addStatusView(R.layout.empty_view);
        }
        updateStatusViews(emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = addStatusView(R.layout.error_view);
            errorView.setOnClickListener(v -> onRefresh());
        }
        updateStatusViews(errorView);
    }

    public int getViewStatus() {
        return viewStatus;
    }

    /** Disposed when the view is destroyed. */
    public void addDisposable(Disposable d) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    /** Disposes what addDisposable holds so far. */
    public void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /** False before the view is created and after it is destroyed. */
    @Override
    public boolean isActive() {
        return isAdded() && viewCreated;
    }

    /** Cancelled when the view is destroyed. */
    public void addValueAnimator(android.animation.ValueAnimator animator) {
        if (animator != null) {
            valueAnimators.add(animator);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        for (android.animation.ValueAnimator animator : valueAnimators) {
            animator.cancel();
        }
        valueAnimators.clear();
        if (disposables != null) {
            disposables.clear();
        }
        contentView = null;
        loadingView = null;
        emptyView = null;
        errorView = null;
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }
}
