/*
 * Base fragment that wraps every page in a shared frame holding a title bar and a status
 * container, into which subclasses add their content layout or binding. Empty, error, loading and
 * no-network views are inflated lazily into the same container, and switchState shows just the one
 * that matches viewState. The flags created, visibleToUser and needsLoad gate onFirstLoad so it
 * runs once per view, after the activity is created and while the page is visible. pauseFragment
 * and resumeFragment are driven by onResume, onPause, hidden changes and visibility hints, and
 * they report page show and hide through ClickFilter and PageEventReporter. Subscriptions and
 * animators collected while the view lives are released in onDestroyView.
 */
package com.elneren.xiaoheihe.base;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import butterknife.Unbinder;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.EventLogManager;
import com.elneren.xiaoheihe.aspect.PageEventReporter;
import com.elneren.xiaoheihe.module.common.component.TitleBar;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment2 extends Fragment implements ActiveContext, EventLogManager.IEventLogPage {
    /**
     * View states that switchState understands. viewState holds one of them and starts at 0, the
     * content state.
     */
    private static final int STATE_CHILD_CONTENT = 0;
    private static final int STATE_CHILD_LOADING = 1;
    private static final int STATE_CHILD_EMPTY = 2;
    private static final int STATE_CHILD_ERROR = 3;
    private static final int STATE_CHILD_NO_NETWORK = 4;

    private int viewState;

    protected View rootView;
    private ViewGroup baseContainer;
    protected ViewGroup titleContainer;
    protected TitleBar titleBar;
    protected View contentView;
    protected View titleDivider;

    private View loadingView;
    private AnimationDrawable loadingAnimation;
    private View emptyView;
    private View errorView;
    private View noNetworkView;
    private FrameLayout statusContainer;
    /**
     * Layouts for the lazily inflated status views. The show...WithLayout methods overwrite these,
     * but the change only takes effect while the matching view is still null.
     */
    private int emptyLayoutRes = R.layout.empty_view;
    private int errorLayoutRes = R.layout.error_view;
    private int loadingLayoutRes = R.layout.loading_view;
    private int noNetworkLayoutRes = R.layout.no_network_view;
    /**
     * Shared params so every view added to statusContainer fills it, whatever params its own
     * layout root declares.
     */
    private final ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    );
    /**
     * Built in initViews. The error and no-network views use it so a tap reaches onRetry through
     * RetryClickListener.
     */
    private View.OnClickListener retryListener;

    public Activity activity;
    /**
     * loadIfReady needs created, visibleToUser and needsLoad to all be true. onDestroyView sets
     * created back to false and needsLoad back to true, so a recreated view loads again.
     */
    protected boolean created = false;
    protected boolean needsLoad = true;
    protected boolean visibleToUser = true;
    /**
     * Starts true so the first resumeFragment reports a show. It makes pause and resume
     * idempotent, so each one reports only on a real change.
     */
    private boolean paused = true;
    private PageEventReporter lifecycleDelegate;
    private String pageTag;
    /**
     * Set once onCreateView has inflated the frame and cleared in onDestroyView. isActive reads
     * it.
     */
    private boolean viewCreated;
    /**
     * Created lazily by addAnimator and set back to null by cancelAnimators, so getAnimators may
     * return null.
     */
    private List<ValueAnimator> animators;
    private boolean dataLoadEnabled = true;

    public Unbinder unbinder;
    protected ViewBinding binding;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Set by hideBackIcon and never reset here, so a view recreated later also hides the back
     * icon.
     */
    protected boolean backIconHidden = false;
    /**
     * Kept from onCreateView and used by every lazy inflation, so the content and status helpers
     * need onCreateView to have run first.
     */
    public LayoutInflater layoutInflater;

    /**
     * Needs activity to be non-null, so call it between onAttach and onDetach. A null receiver is ignored.
     */
    public void registerReceiverSafely(BroadcastReceiver receiver, String action) {
        if (receiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            activity.registerReceiver(receiver, filter);
        }
    }

    /**
     * Uses the same activity field the receiver was registered on, so call it before onDetach
     * nulls that field.
     */
    public void unregisterReceiverSafely(BroadcastReceiver receiver) {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the activity as created, then tries the first load in case the page is already
        // visible.
        created = true;
        loadIfReady();
    }

    @Override
    public Context getHostContext() {
        return getContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays set until onDetach nulls it. The receiver helpers and the ClickFilter calls use
        // it.
        this.activity = getActivity();
    }

    /**
     * The composite is created on first use, with the same lazy creation as getDisposables, and
     * onDestroyView clears it.
     */
    public void addDisposable(io.reactivex.disposables.Disposable subscription) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(subscription);
    }

    public void addAnimator(ValueAnimator animation) {
        if (animators == null) {
            animators = new ArrayList<>();
        }
        animators.add(animation);
    }

    public void disposeAll() {
        if (disposables != null) {
            // clear() disposes every held subscription but leaves the composite usable, so
            // addDisposable still works after the view is destroyed.
            disposables.clear();
        }
    }

    public void cancelAnimators() {
        if (animators != null) {
            for (ValueAnimator va : animators) {
                if (va != null) {
                    // Listeners are removed before cancel so that cancel fires no cancel or end
                    // callbacks into a view being torn down.
                    va.removeAllUpdateListeners();
                    va.removeAllListeners();
                    va.cancel();
                }
            }
            animators.clear();
            // Nulling the list lets the next addAnimator start a fresh one.
            animators = null;
        }
    }

    public io.reactivex.disposables.CompositeDisposable getDisposables() {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        return disposables;
    }

    /**
     * Looks up the shared frame's containers. onCreateView calls this before onViewInflated, so
     * subclasses can already use these fields there.
     */
    private void initViews() {
        baseContainer = rootView.findViewById(R.id.vg_base_fragment);
        statusContainer = rootView.findViewById(R.id.multi_status_view_container);
        titleContainer = rootView.findViewById(R.id.vg_title);
        titleBar = rootView.findViewById(R.id.tb_title);
        titleDivider = rootView.findViewById(R.id.title_bar_divider);
        retryListener = new RetryClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only the shared frame. Because layoutInflater and statusContainer are set
        // before onViewInflated and onBindViews, either hook can call setContentLayout or
        // setContentBinding.
        rootView = inflater.inflate(R.layout.fragment_base, container, false);
        layoutInflater = inflater;
        initViews();
        onViewInflated(rootView);
        // viewCreated is set between the two hooks, so isActive returns false inside
        // onViewInflated and true inside onBindViews.
        viewCreated = true;
        onBindViews();

        // Reads the flag onSaveInstanceState stored under the same key, so both places must use the same key.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isHidden")) {
            // Re-hides a fragment that was hidden when its state was saved, so it does not
            // reappear after recreation.
            getFragmentManager().beginTransaction().hide(this).commit();
        }

        // pauseFragment and resumeFragment dereference this, so they only work after onCreateView has run.
        lifecycleDelegate = new PageEventReporter(this);
        ClickFilter.onFragmentViewCreated(this, rootView, savedInstanceState);
        // Only applies if hideBackIcon was called before onCreateView.
        if (backIconHidden) {
            titleBar.setBackIconInvisible();
            titleBar.getAppbarNavButtonView().setVisibility(View.INVISIBLE);
        }
        return rootView;
    }

    public ActiveContext asActiveContext() {
        return this;
    }

    public void onBindViews() {
    }

    public View getContentView() {
        return contentView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases everything tied to this view, meaning subscriptions, animators, view references
        // and bindings. Resetting the load flags makes onFirstLoad run again for the next view.
        disposeAll();
        cancelAnimators();
        needsLoad = true;
        created = false;
        viewCreated = false;
        contentView = null;

        // Dropping the status views makes the show methods inflate fresh ones into the next view's
        // container.
        emptyView = null;
        errorView = null;
        loadingView = null;
        noNetworkView = null;
        rootView = null;

        if (unbinder != null) {
            unbinder.unbind();
        }
        binding = null;
    }

    public View getLoadingView() {
        return loadingView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    public List<ValueAnimator> getAnimators() {
        return animators;
    }

    public ViewGroup getBaseContainer() {
        return baseContainer;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment resumes reporting and hiding it pauses reporting. The paused flag
        // keeps either one from reporting twice.
        if (!hidden) {
            resumeFragment();
        } else {
            pauseFragment();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Resumes only when isResumed() holds and the argument is true. Every other case pauses.
        if (isResumed() && isVisibleToUser) {
            resumeFragment();
        } else {
            pauseFragment();
        }
        // visibleToUser follows getUserVisibleHint(), not the argument. onVisible may therefore trigger the first
        // load.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            onVisible();
        } else {
            visibleToUser = false;
            onHidden();
        }
    }

    public int getViewState() {
        return viewState;
    }

    public String getPageTag() {
        return pageTag;
    }

    @Override
    public boolean isActive() {
        // Becomes false as soon as onDestroyView clears viewCreated.
        return isAdded() && viewCreated;
    }

    @Nullable
    @Override
    public String getPagePath() {
        return ClickFilter.resolvePageName(getClass());
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseFragment();
    }

    public boolean isDataLoadEnabled() {
        return dataLoadEnabled;
    }

    protected void loadIfReady() {
        // Example: with created and visibleToUser both true, the first call runs onFirstLoad and
        // sets needsLoad to false. A later onVisible then does nothing until onDestroyView sets
        // needsLoad back to true.
        if (created && visibleToUser && needsLoad) {
            onFirstLoad();
            // Cleared only after onFirstLoad returns, so if onFirstLoad throws, needsLoad stays
            // true and the next call tries again.
            needsLoad = false;
        }
    }

    /**
     * Hook for subclasses. It runs at most once per view, from onActivityCreated or onVisible,
     * whichever one finds all three flags set.
     */
    protected void onFirstLoad() {
    }

    protected void onHidden() {
    }

    protected void onRetry() {
    }

    public void onViewInflated(View view) {
    }

    public void pauseFragment() {
        // paused starts true, so a pause before the first resume returns here without touching
        // lifecycleDelegate.
        if (paused) return;
        paused = true;
        ClickFilter.onFragmentPause(this, activity);
        lifecycleDelegate.onPageHide();
    }

    public void resumeFragment() {
        // Only a change from paused to running reports, so onResume, onHiddenChanged and
        // setUserVisibleHint can all call this without double reports.
        if (!paused) return;
        paused = false;
        ClickFilter.onFragmentResume(this, activity);
        lifecycleDelegate.onPageShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the outermost parent fragment passes the isHidden() check.
        if (!isAncestorHidden() && getUserVisibleHint()) {
            resumeFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreateView reads this back when the state is restored.
        outState.putBoolean("isHidden", isHidden());
    }

    protected void onVisible() {
        loadIfReady();
    }

    @Override
    @Nullable
    public String getEventAddition() {
        return null;
    }

    protected void replaceTitleBar(View view, ViewGroup.LayoutParams layoutParams) {
        // Inserts the new view at the title bar's old index so it keeps the same position among
        // titleContainer's children. The titleBar field itself is not updated.
        int index = titleContainer.indexOfChild(titleBar);
        titleContainer.removeView(titleBar);
        titleContainer.addView(view, index, layoutParams);
    }

    public void hideBackIcon() {
        backIconHidden = true;
    }

    public void setContentLayout(int layoutResID) {
        // The layout is inflated with no parent, so its root layout params are ignored and
        // matchParams is used instead. This requires onCreateView to have run.
        contentView = layoutInflater.inflate(layoutResID, null);
        // Added at index 0, like every status view, so the newest child comes first in drawing
        // order. switchState keeps only one of them visible.
        statusContainer.addView(contentView, 0, matchParams);
    }

    public void setContentBinding(ViewBinding binding) {
        this.binding = binding;
        contentView = binding.getRoot();
        // Works like setContentLayout but keeps the ViewBinding, which onDestroyView later sets to
        // null.
        statusContainer.addView(contentView, 0, matchParams);
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    protected final void showContent() {
        viewState = STATE_CHILD_CONTENT;
        // Status views that were never inflated stay null and are skipped, so showing content
        // costs no inflation.
        switchState(viewState);
    }

    protected final void showEmptyView() {
        viewState = STATE_CHILD_EMPTY;
        // Inflated only once per view. A later change to emptyLayoutRes only takes effect after onDestroyView
        // drops this view.
        if (emptyView == null) {
            emptyView = layoutInflater.inflate(emptyLayoutRes, null);
            statusContainer.addView(emptyView, 0, matchParams);
        }
        switchState(viewState);
    }

    protected final void showEmptyLayout(@LayoutRes int layoutResID) {
        emptyLayoutRes = layoutResID;
        showEmptyView();
    }

    protected final void showEmptyWithMessageRes(int imageResID, int messageResID) {
        showEmptyWithMessage(imageResID, ResourceUtils.getString(messageResID));
    }

    protected final void showEmptyWithMessage(int imageResID, String message) {
        viewState = STATE_CHILD_EMPTY;
        if (emptyView == null) {
            emptyView = layoutInflater.inflate(emptyLayoutRes, null);
            statusContainer.addView(emptyView, 0, matchParams);
        }
        // Requires the current empty layout to contain iv_empty and tv_empty, including one set
        // through showEmptyLayout.
        ImageView imageView = emptyView.findViewById(R.id.iv_empty);
        TextView textView = emptyView.findViewById(R.id.tv_empty);
        imageView.setImageResource(imageResID);
        textView.setText(message);
        switchState(viewState);
    }

    protected final void showErrorView() {
        viewState = STATE_CHILD_ERROR;
        if (errorView == null) {
            errorView = layoutInflater.inflate(errorLayoutRes, null);
            // Only the error and no-network views get retryListener, so taps on the empty and
            // loading views do nothing here.
            errorView.setOnClickListener(retryListener);
            statusContainer.addView(errorView, 0, matchParams);
        }
        switchState(viewState);
    }

    protected final void showErrorWithLayout(@LayoutRes int layoutResID) {
        errorLayoutRes = layoutResID;
        showErrorView();
    }

    public final void showLoadingView() {
        // With a null message, the layout keeps its own loading text.
        showLoadingWithMessage(null);
    }

    protected final void showLoadingWithLayout(@LayoutRes int layoutResID) {
        loadingLayoutRes = layoutResID;
        showLoadingView();
    }

    protected final void showLoadingWithMessage(String message) {
        viewState = STATE_CHILD_LOADING;
        // The message and the animation are set up only on first inflation. Later calls just
        // switch state and keep the existing text.
        if (loadingView == null) {
            loadingView = layoutInflater.inflate(loadingLayoutRes, null);
            ImageView imageView = loadingView.findViewById(R.id.img_progress);
            TextView tv1 = loadingView.findViewById(R.id.tv_loading_description);

            if (imageView != null) {
                // The cast requires img_progress's drawable to be an AnimationDrawable.
                // switchState then starts and stops this same animation.
                loadingAnimation = ((AnimationDrawable) imageView.getDrawable());
                if (!loadingAnimation.isRunning()) loadingAnimation.start();
            }
            if (tv1 != null && !StringUtils.isEmpty(message)) {
                tv1.setText(message);
            }
            statusContainer.addView(loadingView, 0, matchParams);
        }
        switchState(viewState);
    }

    protected final void showNoNetworkView() {
        viewState = STATE_CHILD_NO_NETWORK;
        if (noNetworkView == null) {
            noNetworkView = layoutInflater.inflate(noNetworkLayoutRes, null);
            noNetworkView.setOnClickListener(retryListener);
            statusContainer.addView(noNetworkView, 0, matchParams);
        }
        switchState(viewState);
    }

    protected final void showNoNetworkWithLayout(@LayoutRes int layoutResID) {
        noNetworkLayoutRes = layoutResID;
        showNoNetworkView();
    }

    // Shows only the view belonging to the given state and runs the loading animation while loading
    private final void switchState(int state) {
        if (loadingView != null) {
            loadingView.setVisibility(state == STATE_CHILD_LOADING ? View.VISIBLE : View.GONE);
            // The animation stops whenever another state is shown and restarts when loading is
            // shown again, so it never runs while hidden.
            if (loadingAnimation != null) {
                if (state == STATE_CHILD_LOADING) {
                    if (!loadingAnimation.isRunning()) loadingAnimation.start();
                } else if (loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                }
            }
        }

        if (emptyView != null) {
            emptyView.setVisibility(state == STATE_CHILD_EMPTY ? View.VISIBLE : View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(state == STATE_CHILD_ERROR ? View.VISIBLE : View.GONE);
        }
        if (noNetworkView != null) {
            noNetworkView.setVisibility(state == STATE_CHILD_NO_NETWORK ? View.VISIBLE : View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(state == STATE_CHILD_CONTENT ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isAncestorHidden() {
        // Follows getParentFragment() up to the outermost fragment and returns its isHidden(). With no getParentFragment(), this
        // fragment's own isHidden() is used.
        Fragment root = getParentFragment();
        // Example: for fragment C nested in B, which is nested in A, root moves from B to A, and
        // A.isHidden() decides.
        while (root != null && root.getParentFragment() != null) {
            root = root.getParentFragment();
        }
        return root != null ? root.isHidden() : isHidden();
    }
}
