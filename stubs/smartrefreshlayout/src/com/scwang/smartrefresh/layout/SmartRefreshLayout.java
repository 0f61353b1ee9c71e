package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by the registry): a small
 * working pull-to-refresh layout. Pulling the content down past the header height, or autoRefresh,
 * calls the refresh listener; pulling up at the end of the content, or scrolling to its end, calls
 * the load-more listener; finishRefresh / finishLoadMore end them. A RefreshHeader child is moved
 * with the content and told each state; there is no footer view.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private RefreshHeader header;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnLoadmoreListener loadmoreListener;
    private SimpleMultiPurposeListener multiListener;
    private boolean enableRefresh = true, enableLoadMore, manualLoadMore, autoLoadMore = true, dragging, noMoreData;
    private RefreshState state = RefreshState.None;
    private float downY;
    private int offset;
    private ValueAnimator animator;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore |= !manualLoadMore && listener != null;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        enableLoadMore |= !manualLoadMore && listener != null;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        multiListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
    }

    public void setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
    }

    public void setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colors.length; i++) colors[i] = getContext().getColor(colorIds[i]);
        if (header != null) header.setPrimaryColors(colors);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public boolean autoRefresh() {
        return autoRefresh(0, 1f);
    }

    /** Opens the header after {@code delayed} ms; the drag rate is not used, the header opens to its height. */
    public boolean autoRefresh(int delayed, float dragRate) {
        if (state != RefreshState.None || !enableRefresh) return false;
        postDelayed(() -> {
            if (state == RefreshState.None) startRefresh(true);
        }, delayed);
        return true;
    }

    /** Opens the header without calling the refresh listener. */
    public boolean autoRefreshAnimationOnly() {
        if (state != RefreshState.None || !enableRefresh) return false;
        startRefresh(false);
        return true;
    }

    public boolean autoLoadMore() {
        if (!canLoadMore()) return false;
        startLoadMore(true);
        return true;
    }

    /** Shows the loading state without calling the load-more listener. */
    public boolean autoLoadMoreAnimationOnly() {
        if (!canLoadMore()) return false;
        startLoadMore(false);
        return true;
    }

    /** Ends loading and stops further load-more until resetNoMoreData. */
    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore();
    }

    public void resetNoMoreData() {
        noMoreData = false;
    }

    public RefreshState getState() {
        return state;
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    public void finishRefresh(int delayed) {
        postDelayed(() -> {
            if (state != RefreshState.Refreshing) return;
            if (header != null) header.onFinish(this, true);
            setState(RefreshState.None);
            animateTo(0);
        }, delayed);
    }

    public void finishLoadMore() {
        finishLoadMore(0);
    }

    public void finishLoadMore(int delayed) {
        postDelayed(() -> {
            if (state == RefreshState.Loading) setState(RefreshState.None);
        }, delayed);
    }

    private int headerHeight() {
        int h = header == null ? 0 : header.getView().getMeasuredHeight();
        return h > 0 ? h : DensityUtil.dp2px(70);
    }

    private void startRefresh(boolean notify) {
        int h = headerHeight();
        setState(RefreshState.Refreshing);
        animateTo(h);
        if (header != null) {
            header.onReleased(this, h, 3 * h);
            header.onStartAnimator(this, h, 3 * h);
        }
        if (!notify) return;
        if (refreshListener != null) refreshListener.onRefresh(this);
        if (multiListener != null) multiListener.onRefresh(this);
        if (refreshListener == null && multiListener == null) finishRefresh(3000);
    }

    private void startLoadMore(boolean notify) {
        setState(RefreshState.Loading);
        animateTo(0);
        if (!notify) return;
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        if (loadmoreListener != null) loadmoreListener.onLoadmore(this);
        if (multiListener != null) multiListener.onLoadMore(this);
        if (loadMoreListener == null && loadmoreListener == null && multiListener == null) finishLoadMore(2000);
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (header != null && old != newState) header.onStateChanged(this, old, newState);
    }

    private void moveTo(int y, boolean isDragging) {
        offset = y;
        if (content != null) content.setTranslationY(y);
        if (header == null || y < 0) return;
        int h = headerHeight();
        header.getView().setTranslationY(y);
        header.onMoving(isDragging, y / (float) h, y, h, 3 * h);
        if (multiListener != null) multiListener.onHeaderMoving(header, isDragging, y / (float) h, y, h, 3 * h);
    }

    private void animateTo(int y) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, y);
        animator.setDuration(250);
        animator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue(), false));
        animator.start();
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && state == RefreshState.None;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && content != null) {
            float dy = e.getY() - downY;
            dragging = dy > touchSlop && enableRefresh && state == RefreshState.None && !content.canScrollVertically(-1)
                    || dy < -touchSlop && canLoadMore() && !content.canScrollVertically(1);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragging) return super.onTouchEvent(e);
        int y = (int) (e.getY() - downY) / 2;
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (offset >= 0 && y >= 0) {
                moveTo(y, true);
                setState(y >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else if (offset <= 0 && y <= 0) {
                moveTo(y, true);
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (state == RefreshState.ReleaseToRefresh) {
                startRefresh(true);
            } else if (offset < -touchSlop && canLoadMore()) {
                startLoadMore(true);
            } else {
                setState(RefreshState.None);
                animateTo(0);
            }
        }
        return true;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    /** Auto load-more: content scrolled to its end. */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (autoLoadMore && dyConsumed > 0 && canLoadMore() && !target.canScrollVertically(1)) startLoadMore(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof RefreshHeader) header = (RefreshHeader) v;
            else if (content == null) content = v;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightSpec);
        boolean unbounded = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            boolean isHeader = header != null && v == header.getView();
            measureChildWithMargins(v, widthSpec, 0, isHeader ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : heightSpec, 0);
            if (unbounded && !isHeader) {
                // Inside a scrolling parent the layout is as high as its content, as the library's is.
                MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
                height = Math.max(height, v.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + getPaddingTop() + getPaddingBottom());
            }
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content == null && getChildCount() > 0) onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            if (header != null && v == header.getView()) top = getPaddingTop() - v.getMeasuredHeight();
            v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
        }
        if (changed && header != null) header.onInitialized(new RefreshKernel() {}, headerHeight(), 3 * headerHeight());
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** Children's layout params (margins). */
    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
