/*
 * Turns downward drags on a NestedScrollView into a pull-to-refresh header whose height follows
 * the finger, up to twice the header's measured height. A touch listener tracks drags only while
 * canDrag() holds. On release, a drag of at least one header height animates to that height, sets
 * refreshing, starts the frame animation and calls RefreshListener.onRefresh, while a shorter drag
 * animates back to zero. The caller ends a refresh with collapseLoading(). The setters must run
 * before init(), which dereferences both the scroll view and the app bar layout, and one static
 * instance holds all of this state until reset() drops it.
 */
package com.elneren.xiaoheihe.module.account.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.widget.NestedScrollView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elneren.xiaoheihe.R;
import com.elneren.hbutils.utils.ViewUtils;

/**
 * 对 {@code NestedScrollView} 的帮助类， 用于处理 Loading 的动画效果
 */
public class NestedScrollViewHelper {

    // 单例
    private static NestedScrollViewHelper instance;

    private NestedScrollView scrollView;
    private AppBarLayout appBarLayout;
    /**
     * Starts in EXPANDED, so drags are allowed before the app bar reports any offset; init()
     * registers only the listener present at that time.
     */
    private AppBarStateChangeListener appBarListener = new AppBarStateChangeListener();

    private ViewGroup loadingWrapper;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;

    /**
     * The header's natural height, read in init() before it is zeroed; it is both the refresh
     * threshold and the height held while refreshing.
     */
    private int maxLoadingHeight;
    private float touchDownY;
    /**
     * Finger distance since ACTION_DOWN, set back to 0 after each release.
     */
    private float dragOffset;
    /**
     * Twice maxLoadingHeight: with a 100 px header the drag stops growing at 200 px.
     */
    private float maxDragOffset;

    private boolean dragging = false;
    /**
     * animating and idle flip together in both animation listeners; refreshing lasts from the end
     * of a triggering release until collapseLoading finishes.
     */
    private boolean animating = false;
    private boolean idle = true;
    private boolean refreshing = false;

    private LinearLayout.LayoutParams loadingLayoutParams;

    private RefreshListener refreshListener;

    private boolean enabled = true;
    /**
     * Set when the finger reverses mid-drag and cleared on ACTION_UP, so the rest of that gesture
     * is ignored.
     */
    private boolean directionChanged = false;

    /**
     * Created on first use and shared by every caller until reset() clears the static field.
     */
    public static NestedScrollViewHelper getInstance() {
        if (instance == null) {
            instance = new NestedScrollViewHelper();
        }
        return instance;
    }


    public NestedScrollViewHelper setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
        return this;
    }

    public NestedScrollViewHelper setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
        return this;
    }

    /**
     * @param appBarListener AppBarLayout 的偏移监听, 同时用于读取 AppBarLayout 的展开状态
     * @return 当前 helper
     */
    public NestedScrollViewHelper setAppBarListener(AppBarStateChangeListener appBarListener) {
        this.appBarListener = appBarListener;
        return this;
    }

    public NestedScrollViewHelper setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public NestedScrollViewHelper setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Evaluated before each touch event, so events that arrive while it is false, including
     * ACTION_UP, are not tracked.
     */
    private boolean canDrag() {
        return appBarListener != null
                && appBarListener.getState() == AppBarStateChangeListener.State.EXPANDED
                && !animating
                && idle
                && !refreshing
                && !directionChanged
                && enabled;
    }

    public void init() {
        if (scrollView != null || appBarLayout != null) {
            loadingWrapper = scrollView.findViewById(R.id.vg_steam_info_loading_wrapper);
            loadingImage = scrollView.findViewById(R.id.iv_steam_info_loading);
            loadingLayoutParams = (LinearLayout.LayoutParams) loadingWrapper.getLayoutParams();
            // Read before the height is set to 0 below.
            maxLoadingHeight = ViewUtils.getViewHeight(loadingWrapper);
            // 不可以拉到超过 2 倍 loadingWrapper 的高度
            maxDragOffset = maxLoadingHeight * 2;
            loadingLayoutParams.height = 0;
            loadingWrapper.setLayoutParams(loadingLayoutParams);

            appBarLayout.addOnOffsetChangedListener(appBarListener);
            scrollView.setOnTouchListener(touchListener);
            // 获取 loading 帧动画
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();

        }
    }

    /**
     * Upward offsets leave the height unchanged; larger ones are clamped, so 250 with a 200 cap
     * gives 200.
     */
    private void updateDragHeight(float offset) {
        if (offset < 0) return;
        if (offset > maxDragOffset) offset = maxDragOffset;
        loadingLayoutParams.height = (int) offset;
        loadingWrapper.setLayoutParams(loadingLayoutParams);
    }


    /**
     * With a 100 px header, a release at 130 animates from 130 to 100 and then refreshes, and a
     * release at 60 animates from 60 to 0 without refreshing. A release at 250 is clamped to 200,
     * animates from 200 to 100 and refreshes. A release while refreshing, or with no downward
     * drag, does nothing.
     */
    private void onRelease() {
        if (refreshing) return;
        boolean triggerRefresh = false;
        if (dragOffset >= maxLoadingHeight) {
            triggerRefresh = true;
        }

        int endHeight;
        if (dragOffset <= 0) {
            return;
        }
        if (dragOffset < maxLoadingHeight) {
            endHeight = 0;
        }
        if (dragOffset > maxDragOffset) {
            dragOffset = maxDragOffset;
        }

        endHeight = dragOffset >= maxLoadingHeight ? maxLoadingHeight : 0;
        int startHeight = (int) dragOffset;
        // Cleared before animating so the next drag measures from zero.
        dragOffset = 0;


        boolean finalTriggerRefresh = triggerRefresh;
        animateHeight(startHeight, endHeight, true, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                idle = false;
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Drags stay blocked after a triggered release because refreshing is set here.
                idle = true;
                animating = false;
                if (finalTriggerRefresh) {
                    refreshing = true;
                    if (!loadingAnimation.isRunning())
                        loadingAnimation.start();
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 将 Loading 容器的高度从 startHeight 变为 endHeight, animate 为 false 时直接设置
     */
    private void animateHeight(int startHeight, int endHeight, boolean animate, Animator.AnimatorListener listener) {
        // Negative heights are ignored, so nothing changes and the listener is never called.
        if (startHeight < 0 || endHeight < 0) {
            return;
        }
        if (!animate) {
            loadingLayoutParams.height = endHeight;
            loadingWrapper.setLayoutParams(loadingLayoutParams);
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    loadingLayoutParams.height = (int) animation.getAnimatedValue();
                    loadingWrapper.setLayoutParams(loadingLayoutParams);
                }
            });
            animator.addListener(listener);   // 监听动画状态
            animator.start();
        }
    }

    /**
     * Only the frame animation and the static reference are cleared; the touch and offset
     * listeners set in init() stay on their views and still point at this object.
     */
    public void reset() {
        loadingAnimation = null;
        instance = null;
    }


    /**
     * 数据加载完成后收起 loading 视图
     */
    public void collapseLoading() {
        // Animates from the full header height to 0 whatever the current height; refreshing stays
        // true until the end, so no drag starts mid-collapse.
        animateHeight(maxLoadingHeight, 0, true, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The null check covers a helper whose frame animation was cleared by reset().
                if (loadingAnimation != null && loadingAnimation.isRunning())
                    loadingAnimation.stop();
                idle = false;
                animating = true;

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                idle = true;
                animating = false;
                refreshing = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private static final String logTag = "NestedScrollViewHelper";

    /**
     * Returns false on every event so the scroll view still receives it and keeps scrolling
     * normally.
     */
    private NestedScrollView.OnTouchListener touchListener = new NestedScrollView.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.i(logTag, "onTouch: TOUCH");
            if (canDrag()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dragging = true;
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (dragging) {
                            // Example: offsets of 80 and then 70 mean the finger moved back up, so
                            // the drag is released at 70 (below a 100 px threshold, it animates
                            // back to 0) and the rest of the gesture is ignored.
                            float cur = dragOffset;
                            dragOffset = event.getY() - touchDownY;
                            // 滑动方向改变清零
                            if (dragOffset > 0 && dragOffset - cur < 0) {
                                directionChanged = true;
                                onRelease();
                                dragOffset = 0;
                            }
                            updateDragHeight(dragOffset);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        dragging = false;
                        onRelease();
                        dragOffset = 0;
                    default:
                        break;
                }
            }

            // This runs outside the canDrag() check, since directionChanged itself makes canDrag()
            // false and would otherwise never be cleared.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                directionChanged = false;
            }

            return false;
        }
    };

    public interface RefreshListener {
        /**
         * 用于通知外部去刷新数据.
         * 数据刷新完毕后使用 {@link NestedScrollViewHelper#collapseLoading()} 收起
         * loading 视图.
         */
        void onRefresh();
    }


    /**
     * A simple AppBarLayout offset listener that reports state changes.
     */
    public static class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

        /**
         * Indicates certain {@link AppBarStateChangeListener#state}.
         */
        public enum State {
            /**
             * Indicates that appBarLayout is currently in expanded state.
             */
            EXPANDED,

            /**
             * Indicates that appBarLayout is currently in collapsed state.
             */
            COLLAPSED,

            /**
             * Indicates that appBarLayout is neither in expanded state nor in collapsed state.
             */
            OTHER
        }

        private State state = State.EXPANDED;

        /**
         * With a total scroll range of 300, offset 0 is EXPANDED, -120 is OTHER and -300 is
         * COLLAPSED; onStateChanged fires only when the new state differs from the last one.
         */
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            if (offset == 0) {
                if (state != State.EXPANDED) {
                    onStateChanged(appBarLayout, state, State.EXPANDED);
                }
                state = State.EXPANDED;
            } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                if (state != State.COLLAPSED) {
                    onStateChanged(appBarLayout, state, State.COLLAPSED);
                }
                state = State.COLLAPSED;
            } else {
                if (state != State.OTHER) {
                    onStateChanged(appBarLayout, state, State.OTHER);
                }
                state = State.OTHER;
            }
        }

        /**
         * Empty hook for subclasses; it runs before state is updated, so getState() inside it
         * still returns previousState.
         */
        public void onStateChanged(AppBarLayout appBarLayout, State previousState, State newState) {

        }

        public State getState() {
            return state;
        }
    }

}
