package com.elneren.xiaoheihe.base;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's activities. context, mContext, mActivity and hostActivity are four names the
 * subclasses and their listener parts use for the activity itself.
 * <p>
 * onCreate runs installViews, then bindListeners. A layout set from installViews sits below a
 * title bar, in a container that also holds the loading, empty and error views (as in
 * BaseFragment); a click on the error view runs reloadData. A layout set elsewhere is used as is.
 */
public class BaseActivity extends AppCompatActivity implements ActiveContext {
    public final Activity context = this;
    public final Activity hostActivity = this;
    public final Activity mContext = this;
    public final Activity mActivity = this;

    protected TitleBar mTitleBar;
    /** Hidden until the page shows it. */
    protected View mTitleBarDivider;
    public LayoutInflater layoutInflater;
    protected Unbinder unbinder;

    private static final int STATUS_CONTENT = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_EMPTY = 2;
    private static final int STATUS_ERROR = 3;

    private int viewState = STATUS_CONTENT;
    private boolean installing;
    private View rootView;
    private FrameLayout statusContainer;
    protected View contentView;
    private View loadingView;
    private AnimationDrawable loadingAnimation;
    private View emptyView;
    private View errorView;
    private CompositeDisposable disposables;
    private List<Animator> animators;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(this);
        installing = true;
        try {
            installViews();
        } finally {
            installing = false;
        }
        initEditor();
        bindListeners();
    }

    /** Sets the page's layout and views. */
    public void installViews() {
    }

    public void bindListeners() {
    }

    /** Sets up a page's comment editor, after installViews. */
    public void initEditor() {
    }

    /** Whether the page reloads on a pull down. */
    public boolean isRefreshEnabled() {
        return true;
    }

    /** Applies the day or night theme that was just chosen. */
    public void refreshTheme() {
        getDelegate().applyDayNight();
    }

    /** Runs when the error view is clicked. */
    protected void reloadData() {
    }

    /** Whether installViews' layout gets the title bar and the status views; full-screen pages say no. */
    public boolean enableDefaultBehavior() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!installing || !enableDefaultBehavior()) {
            super.setContentView(layoutResID);
            return;
        }
        rootView = layoutInflater.inflate(R.layout.fragment_base, null);
        statusContainer = rootView.findViewById(R.id.multi_status_view_container);
        setContentView(layoutInflater.inflate(layoutResID, statusContainer, false));
    }

    /** Like setContentView(int): a view set from installViews sits below the title bar. */
    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    public void setContentView(View view) {
        if (!installing || !enableDefaultBehavior()) {
            super.setContentView(view);
            return;
        }
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_base, null);
            statusContainer = rootView.findViewById(R.id.multi_status_view_container);
        }
        rootView.findViewById(R.id.tb_title).setVisibility(View.VISIBLE);
        mTitleBar = rootView.findViewById(R.id.tb_title);
        mTitleBarDivider = rootView.findViewById(R.id.title_bar_divider);
        mTitleBarDivider.setVisibility(View.GONE);
        contentView = view;
        statusContainer.addView(contentView);
        super.setContentView(rootView);
    }

    /** Puts the page's own header in the title bar's place. */
    public void setTitleView(View view) {
        android.view.ViewGroup title = rootView.findViewById(R.id.vg_title);
        title.removeAllViews();
        title.addView(view);
    }

    /** The page's own layout, without the title bar. */
    public View getContentView() {
        return contentView;
    }

    /** The whole page: title bar and content (a page without the title bar: its own layout). */
    public View getRootView() {
        if (rootView == null && !enableDefaultBehavior()) {
            return ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        return rootView;
    }

    private View addStatusView(int layoutRes) {
        View view = layoutInflater.inflate(layoutRes, statusContainer, false);
        statusContainer.addView(view);
        return view;
    }

    /** Only the view for status is visible; the loading animation runs only while loading. */
    private void updateStatusViews(int status) {
        viewState = status;
        if (loadingView != null) {
            loadingView.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
            if (loadingAnimation != null) {
                if (status == STATUS_LOADING) {
                    loadingAnimation.start();
                } else {
                    loadingAnimation.stop();
                }
            }
        }
        if (emptyView != null) {
            emptyView.setVisibility(status == STATUS_EMPTY ? View.VISIBLE : View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(status == STATUS_ERROR ? View.VISIBLE : View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(status == STATUS_CONTENT ? View.VISIBLE : View.GONE);
        }
    }

    /** What the page shows: 0 its content, 1 loading, 2 the empty view, 3 the error view. */
    public int getViewState() {
        return viewState;
    }

    public void showLoading() {
        getLoadingView();
        updateStatusViews(STATUS_LOADING);
    }

    /** The loading view, made on first use (for pages that show it themselves). */
    protected View getLoadingView() {
        if (loadingView == null) {
            loadingView = addStatusView(R.layout.loading_view);
            ImageView progress = loadingView.findViewById(R.id.img_progress);
            if (progress != null && progress.getDrawable() instanceof AnimationDrawable) {
                loadingAnimation = (AnimationDrawable) progress.getDrawable();
            }
        }
        return loadingView;
    }

    public void showContentView() {
        updateStatusViews(STATUS_CONTENT);
    }

    public void showEmptyView() {
        if (emptyView == null) {
            emptyView = addStatusView(R.layout.empty_view);
        }
        updateStatusViews(STATUS_EMPTY);
    }

    public void showEmptyView(int imageResId, int txtResId) {
        showEmptyView();
        ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(imageResId);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(txtResId);
    }

    public void showError() {
        if (errorView == null) {
            errorView = addStatusView(R.layout.error_view);
            errorView.setOnClickListener(v -> reloadData());
        }
        updateStatusViews(STATUS_ERROR);
    }

    public CompositeDisposable getCompositeDisposable() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    /** Disposed when the activity is destroyed. */
    public void addDisposable(Disposable d) {
        getCompositeDisposable().add(d);
    }

    /** Cancelled when the activity is destroyed. */
    public void registerAnimator(Animator animator) {
        if (animators == null) {
            animators = new ArrayList<>();
        }
        animators.add(animator);
    }

    /** False once the activity is finishing or destroyed. */
    @Override
    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public Context getHostContext() {
        return this;
    }

    public ActiveContext getActiveContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
        if (animators != null) {
            for (Animator animator : animators) {
                animator.removeAllListeners();
                animator.cancel();
            }
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (dialogs != null) {
            for (android.app.Dialog dialog : dialogs) {
                dialog.dismiss();
            }
        }
    }

    private java.util.List<android.app.Dialog> dialogs;

    /** A dialog shown over this page; it is closed with the page. */
    public void registerDialog(android.app.Dialog dialog) {
        if (dialogs == null) {
            dialogs = new java.util.ArrayList<>();
        }
        dialogs.add(dialog);
    }

    /** Listens for the app's broadcast of the action while the page lives (unregistered by the page). */
    public void registerBroadcastReceiver(android.content.BroadcastReceiver receiver, String action) {
        android.content.IntentFilter filter = new android.content.IntentFilter(action);
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }
}
