/*
 * Base fragment that inflates a shared layout with a title bar and a frame for status views, and
 * switches that frame among content, loading, empty, error and no-network views, inflating each on
 * first use. onCreateView runs the hooks initView, initData and registerEvents in that order. Lazy
 * loading calls onLazyLoad once, when the activity-created, user-visible and need-load flags all
 * hold, and onDestroyView arms it again. It also reports visibility to FragmentTracker, releases
 * collected disposables and animators when its view is destroyed, and can show itself as a panel
 * over the activity's content.
 */
package com.elneren.xiaoheihe.base;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.track.FragmentTracker;
import com.elneren.xiaoheihe.view.TitleBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基础fragment
 *
 */
public class BaseFragment extends Fragment implements Active {

    /**
     * Set from setUserVisibleHint; one of the three gates that tryLazyLoad checks.
     */
    protected boolean userVisible;

    /**
     * The fragment_base layout inflated in onCreateView; set to null again in onDestroyView.
     */
    protected View rootView;

    /**
     * Kept from onCreateView so that status views can be inflated later; the show methods need
     * onCreateView to have run first.
     */
    public LayoutInflater layoutInflater;

    /**
     * Set in onAttach and cleared in onDetach; registerReceiver and unregisterReceiver use it, so
     * they work only while the fragment is attached.
     */
    public Activity activity;

    /** The host activity again, under the name the list fragments use. */
    public Activity mContext;

    /** The host activity once more, under the name the game pages use. */
    public Activity mActivity;

    /**
     * Subclasses may set this; onDestroyView unbinds it if it is set.
     */
    public Unbinder unbinder;

    /**
     * Called from onCreateView with the shared root view, after the title bar and the status frame
     * have been looked up.
     */
    public void initView(View rootView) {
    }

    /**
     * Called once from onCreateView after initView, and again by the default onRefresh.
     */
    public void initData() {
    }

    /** Registers the page's receivers once its view exists. */
    public void registerEvents() {
    }

    /**
     * status holds the last code shown; STATUS_CONTENT makes customView visible.
     */
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;

    protected TitleBar titleBar;

    private FrameLayout statusContainer;

    protected View titleBarDivider;

    private View emptyView;
    /**
     * A new layout here takes effect only while the matching view is not yet inflated, because the
     * show methods reuse a view they already made.
     */
    private @LayoutRes
    int emptyLayoutRes = R.layout.empty_view;
    private View errorView;
    private @LayoutRes
    int errorLayoutRes = R.layout.error_view;
    private View loadingView;
    private AnimationDrawable loadingAnimation;
    private @LayoutRes
    int loadingLayoutRes = R.layout.loading_view;
    private View noNetworkView;
    protected View customView;
    private @LayoutRes
    int noNetworkLayoutRes = R.layout.no_network_view;

    /**
     * Created in initViews and attached to the error and no-network views when they are first
     * inflated.
     */
    private View.OnClickListener retryListener;
    /**
     * One MATCH_PARENT params object shared by every view added to the status frame.
     */
    private final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private int status;

    /**
     * True from onCreateView or onViewCreated until onDestroyView; together with isAdded it
     * decides isActive.
     */
    private boolean viewCreated;

    protected boolean activityCreated = false;
    /**
     * Cleared after onLazyLoad has run and set again in onDestroyView, so each new view loads
     * once.
     */
    protected boolean needLoad = true;

    private boolean lazyLoadEnabled = true;

    private String tag;

    /**
     * Created by the first addAnimator; clearAnimators sets it back to null.
     */
    private List<ValueAnimator> animators;

    private CompositeDisposable disposables;

    /**
     * Must run before any show method, since those add their views to statusContainer.
     */
    private void initViews() {
        statusContainer = rootView.findViewById(R.id.multi_status_view_container);
        titleBar = rootView.findViewById(R.id.tb_title);
        titleBarDivider = rootView.findViewById(R.id.title_bar_divider);
        retryListener = new RetryListener(this);
    }

    /**
     * Holds the fragment weakly, so a click listener left on a status view does not keep the
     * fragment alive. A click runs onRefresh.
     */
    private static class RetryListener implements View.OnClickListener {
        private final WeakReference<BaseFragment> fragmentRef;

        RetryListener(BaseFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View v) {
            BaseFragment fragment = fragmentRef.get();
            // Null once the fragment has been collected; the click then does nothing.
            if (fragment != null) {
                fragment.onRefresh();
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private final void updateStatusViews(int status) {
        if (loadingView != null) {
            loadingView.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
            if (loadingAnimation != null) {
                if (status == STATUS_LOADING) {
                    if (!loadingAnimation.isRunning())
                        loadingAnimation.start();
                } else {
                    if (loadingAnimation.isRunning())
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
        if (noNetworkView != null) {
            noNetworkView.setVisibility(status == STATUS_NO_NETWORK ? View.VISIBLE : View.GONE);
        }
        if (customView != null) {
            customView.setVisibility(status == STATUS_CONTENT ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds a filter for just this one action; a null receiver is ignored. Pair it with
     * unregisterReceiver while the same activity is attached.
     */
    public void registerReceiver(BroadcastReceiver receiver, String action) {
        if (receiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            activity.registerReceiver(receiver, intentFilter);
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    public void clearDisposables() {
        // CompositeDisposable.clear disposes everything added but leaves the container usable, so
        // addDisposable still works afterwards.
        if (disposables != null)
            disposables.clear();
    }

    public void clearAnimators() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null) {
                    // The listeners are removed before cancel, so the cancel and end callbacks
                    // never reach the fragment.
                    animator.removeAllUpdateListeners();
                    animator.removeAllListeners();
                    animator.cancel();
                }
            }
            animators.clear();
            // Set to null so that the next addAnimator starts a fresh list.
            animators = null;
        }
    }

    public CompositeDisposable getDisposables() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    public View getCustomView() {
        return customView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    /** The frame that holds the empty, error and loading views. */
    public View getEmptyLayout() {
        return statusContainer;
    }

    public View getErrorView() {
        return errorView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public List<ValueAnimator> getAnimators() {
        // Null before the first addAnimator and after clearAnimators.
        return animators;
    }

    public int getStatus() {
        return status;
    }

    public String getTag2() {
        // Returns the value stored by setTag, kept apart from the fragment manager's own tag.
        return tag;
    }

    public void setLazyLoad(boolean enabled) {
        lazyLoadEnabled = enabled;
    }

    public boolean getLazyLoadEnabled() {
        return lazyLoadEnabled;
    }

    /**
     * 懒加载
     */
    protected void tryLazyLoad() {
        // For example, a page in a pager that is not yet shown has activityCreated true but
        // userVisible false, so it returns here; once it is swiped into view,
        // setUserVisibleHint(true) reaches this check again and loading runs.
        if (!activityCreated || !userVisible || !needLoad) {
            return;
        }
        onLazyLoad();
        // Cleared only after onLazyLoad returns, so later visits skip loading until the view is
        // recreated.
        needLoad = false;
    }

    public void dispatchUserVisible() {
        FragmentTracker.onFragmentVisible(this, activity);
    }

    /**
     * 懒加载
     */
    protected void onLazyLoad() {
    }

    /**
     * Runs when the error or no-network view is clicked; by default it re-runs initData.
     */
    protected void onRefresh() {
        initData();
    }

    protected void onInvisible() {
    }

    protected void onVisible() {
    }

    /**
     * Overrides should call super, or lazy loading never runs.
     */
    protected void onVisibleReady() {
        tryLazyLoad();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        mContext = activity;
        mActivity = activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the visible hint was already true, lazy loading runs right here.
        activityCreated = true;
        tryLazyLoad();
    }

    /**
     * 显示内容
     */
    public final void showContent() {
        status = STATUS_CONTENT;
        updateStatusViews(status);
    }

    /**
     * 显示空白界面
     */
    public final void showEmpty(int imageResId, int txtResId) {
        status = STATUS_EMPTY;
        if (emptyView == null) {
            // Added at index 0, below the frame's earlier children; visibility, not order, decides
            // which view shows.
            emptyView = layoutInflater.inflate(emptyLayoutRes, null);
            statusContainer.addView(emptyView, 0, layoutParams);
        }
        // The empty layout must contain iv_empty and tv_empty; both arguments are resource ids.
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        iv_empty.setImageResource(imageResId);
        tv_empty.setText(txtResId);
        updateStatusViews(status);
    }

    /**
     * 显示空白界面
     */
    protected final void showEmptyView() {
        status = STATUS_EMPTY;
        if (emptyView == null) {
            emptyView = layoutInflater.inflate(emptyLayoutRes, null);
            statusContainer.addView(emptyView, 0, layoutParams);
        }
        updateStatusViews(status);
    }

    /**
     * 显示错误界面
     */
    public final void showError() {
        status = STATUS_ERROR;
        if (errorView == null) {
            errorView = layoutInflater.inflate(errorLayoutRes, null);
            errorView.setOnClickListener(retryListener);
            statusContainer.addView(errorView, 0, layoutParams);
        }
        updateStatusViews(status);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存用于恢复状态
        outState.putBoolean("isHidden", isHidden());
    }

    /**
     * Show the loading view
     */
    public final void showLoading() {
        status = STATUS_LOADING;
        if (loadingView == null) {
            loadingView = layoutInflater.inflate(loadingLayoutRes, null);
            ImageView loadingProgress = loadingView.findViewById(R.id.img_progress);
            if (loadingProgress != null) {
                // Casts on the assumption that the img_progress drawable is an AnimationDrawable;
                // updateStatusViews then starts and stops it.
                loadingAnimation = (AnimationDrawable) loadingProgress.getDrawable();
                if (!loadingAnimation.isRunning()) {
                    loadingAnimation.start();
                }
            }
            statusContainer.addView(loadingView, 0, layoutParams);
        }
        updateStatusViews(status);
    }

    /**
     * Inflate and add the content view
     */
    public void setCustomView(int viewResId) {
        // Visibility is left as inflated until the next status change.
        customView = layoutInflater.inflate(viewResId, null);
        statusContainer.addView(customView, 0, layoutParams);
    }

    /**
     * Show the no network view
     */
    protected final void showNoNetwork() {
        status = STATUS_NO_NETWORK;
        if (noNetworkView == null) {
            noNetworkView = layoutInflater.inflate(noNetworkLayoutRes, null);
            noNetworkView.setOnClickListener(retryListener);
            statusContainer.addView(noNetworkView, 0, layoutParams);
        }
        updateStatusViews(status);
    }

    /**
     * Each setter stores the layout and shows that status at once.
     */
    protected final void setEmptyLayoutRes(@LayoutRes int resId) {
        emptyLayoutRes = resId;
        showEmptyView();
    }

    protected final void setErrorLayoutRes(@LayoutRes int resId) {
        errorLayoutRes = resId;
        showError();
    }

    protected final void setLoadingLayoutRes(@LayoutRes int resId) {
        loadingLayoutRes = resId;
        showLoading();
    }

    protected final void setNoNetworkLayoutRes(@LayoutRes int resId) {
        noNetworkLayoutRes = resId;
        showNoNetwork();
    }

    /** Whether a swipe closes the page when it is shown as a panel; off unless the page says so. */
    public boolean isSwipeEnabled() {
        return false;
    }

    /** Shows the page as a panel over the screen's content; dismiss() closes it. */
    public void show(androidx.fragment.app.FragmentManager manager, String tag) {
        // Adds itself over android.R.id.content; commitAllowingStateLoss does not throw after the
        // state is saved, but such a commit may be lost on restore.
        manager.beginTransaction().add(android.R.id.content, this, tag).commitAllowingStateLoss();
    }

    /** Closes the page shown as a panel: it leaves its fragment manager, or closes the dialog that holds it. */
    public void dismiss() {
        // When it is held by a dialog fragment, that dialog is closed in its place.
        if (getParentFragment() instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) getParentFragment()).dismiss();
            return;
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public boolean isActive() {
        // False after onDestroyView even while the fragment is still added.
        return isAdded() && viewCreated;
    }

    /**
     * 每次切换
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Dispatched only once resumed; before that, onResume does the dispatch.
        if (isResumed() && isVisibleToUser) {
            dispatchUserVisible();
        }

        // Reads the hint back through the getter after the super call has stored it.
        if (getUserVisibleHint()) {
            this.userVisible = true;
            onVisibleReady();
        } else {
            this.userVisible = false;
            onInvisible();
        }
    }

    public void setTitleBarVisible(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearDisposables();
        clearAnimators();
        // Reset so that a recreated view lazy-loads again.
        needLoad = true;
        activityCreated = false;
        viewCreated = false;
        // Set to null so the next show call inflates into the new status frame.
        loadingView = null;
        emptyView = null;
        errorView = null;
        customView = null;
        noNetworkView = null;
        rootView = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 与Activity解除绑定
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Releases every alias of the host activity at once.
        activity = null;
        mContext = null;
        mActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dispatches only if this fragment and every ancestor are shown and hinted visible; a
        // hidden parent stops the walk and nothing is sent.
        if (!isHidden() && getUserVisibleHint()) {
            Fragment parent = getParentFragment();
            while (parent != null) {
                if (parent.isHidden() || !parent.getUserVisibleHint()) {
                    return;
                }
                parent = parent.getParentFragment();
            }
            dispatchUserVisible();
        }

    }

    /** A page that inflates its own view in place of onCreateView below is active from here. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The steps run in order: look up the shared views, then initView, initData and
        // registerEvents, so hooks can already use the title bar and the status frame.
        rootView = inflater.inflate(R.layout.fragment_base, container, false);
        layoutInflater = inflater;
        initViews();
        initView(rootView);
        initData();
        registerEvents();
        if (savedInstanceState != null && savedInstanceState.getBoolean("isHidden")) {
            // Hides itself again when the saved state had it hidden.
            getFragmentManager().beginTransaction().hide(this).commit();
        }
        viewCreated = true;
        // Reports the new view to the tracker together with the saved state.
        FragmentTracker.onFragmentViewCreated(this, rootView, savedInstanceState);
        return rootView;
    }

    /**
     * 隐藏状态变化时调用
     *
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only a change to shown is reported; hiding sends nothing.
        if (!hidden) {
            dispatchUserVisible();
        }
    }

    public void addDisposable(Disposable d) {
        // Created on first use, so disposables may be added before any clear.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    public void addAnimator(ValueAnimator animator) {
        if (animators == null) {
            animators = new ArrayList<>();
        }
        animators.add(animator);
    }
}
