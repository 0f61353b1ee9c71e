/*
 * Snaps a horizontal LinearLayoutManager list so that one item sits centered, and scales that
 * item's neighbours by how far it is from center. The constructor checks the layout manager, and
 * attachToRecyclerView replaces flings with an animated snap. registerListeners centers an item
 * once, without animation, on first layout. After that, each scroll recomputes the center offset
 * and nearest position, rescales the views, snaps when a settling scroll slows down, and reports
 * the position. centerOffset, selectedPosition and the isAnimating and isSettled flags are shared
 * across these callbacks, and the RecyclerView must already have its layout manager when this is
 * constructed.
 */
package com.elneren.xiaoheihe.module.recommend;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class CenterSnapHelper {
    /**
     * Per-callback scroll distance in pixels at or below which a settling scroll is stopped and
     * finished by the snap animation instead.
     */
    private static final float MAX_SETTLE_VELOCITY = 5f;
    private static final String TAG = "RecyclerViewHelper";
    /**
     * Vertical scale of the neighbours of a fully centered item; the centered item itself reaches
     * 1.0, and all three meet at CENTER_SCALE when the item is half its width off center.
     */
    private static final float SIDE_SCALE = 0.9f;
    private static final float CENTER_SCALE = 0.95f;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private OnPositionChangedListener positionListener;

    /**
     * Left x at which an item appears centered; -1 when no children are laid out, which
     * findNearestPosition turns into position -1.
     */
    private float centerOffset = -1f;
    private int selectedPosition = -1;
    /**
     * isAnimating blocks new snaps while the animator runs; isSettled is set when a snap animation
     * ends and cleared by the next scroll, so later idle or slow callbacks do not snap again.
     */
    private boolean isAnimating = false;
    private boolean isSettled = false;
    private boolean isFirstLayout = true;

    public CenterSnapHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // With a null RecyclerView the constructor returns early and the helper is left without a
        // layout manager.
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        Objects.requireNonNull(manager, "The LayoutManager can not be null!!");

        if (manager instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) manager;
        } else {
            throw new RuntimeException("LayoutManager must be LinearLayoutManager!!");
        }
    }

    /**
     * 计算当前RecyclerView中可见第一个item到最小偏移量
     *
     * @return 偏移量
     */
    private float computeCenterOffset() {
        float measuredWidth = recyclerView.getMeasuredWidth();
        int childCount = recyclerView.getChildCount();
        if (childCount <= 0) {
            return -1f;
        }
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(firstVisibleItemPosition);
        // Uses the first visible item's width for every item: a 1080 px list with 900 px items
        // gives (1080 - 900) / 2 = 90, the left edge that centers an item.
        return (measuredWidth - view.getMeasuredWidth()) / 2;
    }

    /**
     * 将指定item居中
     *
     * @param position       指定position
     * @param targetOffSet   偏移量
     * @param needConstraint 是否以动画滚动
     */
    private void scrollToCenter(int position, float targetOffSet, boolean needConstraint) {
        if (isAnimating) {
            return;
        }
        // Position -1 from findNearestPosition is ignored here, and so is position 0.
        if (position <= 0) {
            return;
        }
        // Distance from the item's left edge to the target: an item at x = 400 with offset 90
        // gives dx = 310, and scrolling by 310 moves it to x = 90.
        int dx = (int) (layoutManager.findViewByPosition(position).getX() - targetOffSet);
        if (needConstraint) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, dx);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.setDuration(200);
            // The animator emits absolute values from 0 to dx, so each update scrolls only the
            // change since the previous value held here; values 0, 50, 130 scroll 50 then 80,
            // totalling dx.
            final int[] pToX = {0};
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    isAnimating = true;
                    int x = (int) animation.getAnimatedValue() - pToX[0];
                    recyclerView.scrollBy(x, 0);
                    pToX[0] = (int) animation.getAnimatedValue();
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                    isSettled = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            valueAnimator.start();
        } else {
            recyclerView.scrollBy(dx, 0);
        }
    }

    public void setPositionListener(OnPositionChangedListener listener) {
        positionListener = listener;
    }

    public CenterSnapHelper attachToRecyclerView() {
        // Returning true consumes the fling, so the list does not fling on its own and glides to
        // the currently selected position instead.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                snapToSelected(true);
                return true;
            }
        });
        return this;
    }

    /**
     * 找到离设定偏移量最近点item的position
     *
     * @param offset 设定偏移量
     * @return 距离偏移量最近的item索引
     */
    public int findNearestPosition(float offset) {
        // Only positions between the first and last visible ones are checked, excluding position 0
        // and the adapter's last position; with positions 0 to 2 visible, it checks 1 and 2.
        int index = -1;
        if (offset < 0) {
            return index;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        if (first == 0) {
            first = first + 1;
        }
        int last = layoutManager.findLastVisibleItemPosition();
        if (last == layoutManager.getItemCount() - 1) {
            last = last - 1;
        }
        float minDistance = Float.MAX_VALUE;
        for (int i = first; i <= last; i++) {
            float distance = Math.abs(layoutManager.findViewByPosition(i).getX() - offset);
            if (distance < minDistance) {
                minDistance = distance;
                index = i;
            }
        }
        return index;
    }

    public void snapToSelected(boolean needConstraint) {
        scrollToCenter(selectedPosition, centerOffset, needConstraint);
    }

    public void registerListeners() {
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs only for the first layout: picks the item nearest the computed offset and
                // jumps to it without animation.
                if (isFirstLayout) {
                    centerOffset = computeCenterOffset();
                    selectedPosition = findNearestPosition(centerOffset);
                    scrollToCenter(selectedPosition, centerOffset, false);
                    isFirstLayout = false;
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                isSettled = false;
                // 每次滑动时都动态获取centerOffset
                centerOffset = computeCenterOffset();
                selectedPosition = findNearestPosition(centerOffset);
                if (layoutManager.findViewByPosition(selectedPosition) == null) {
                    return;
                }


                // Half the item width, divided as an int before widening. With 900 px, cur = 450;
                // an item 90 px off center gives ratio1 = 0.8, so it scales to 0.95 + 0.05 * 0.8 =
                // 0.99 and its neighbours to 0.9 + 0.05 * 0.2 = 0.91.
                float cur = layoutManager.findViewByPosition(selectedPosition).getWidth() / 2;
                float delta = Math.abs(layoutManager.findViewByPosition(selectedPosition).getX() - centerOffset);
                float ratio1 = (cur - delta) / cur;
                float ratio2 = SIDE_SCALE + (CENTER_SCALE - SIDE_SCALE) * (1 - ratio1);
                layoutManager.findViewByPosition(selectedPosition).setScaleY(CENTER_SCALE + (CENTER_SCALE - SIDE_SCALE) * ratio1);

                View left = layoutManager.findViewByPosition(selectedPosition - 1);
                if (left != null) {
                    left.setScaleY(ratio2);
                }
                View right = layoutManager.findViewByPosition(selectedPosition + 1);
                if (right != null) {
                    right.setScaleY(ratio2);
                }

                int absVelocityX = Math.abs(dx);
                // dx serves as the velocity here: a slow step while settling stops the scroll and
                // finishes with the animated snap, unless a snap already finished or is still
                // running.
                if (absVelocityX <= MAX_SETTLE_VELOCITY) {
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING && !isSettled && !isAnimating) {
                        recyclerView.stopScroll();
                        scrollToCenter(selectedPosition, centerOffset, true);
                    }
                }

                // Called on every scroll callback, not only when the selected position changes.
                if (positionListener != null) {
                    positionListener.onPositionChanged(selectedPosition);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling goes idle without a finished or running snap, animates to the
                // nearest item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isSettled && !isAnimating) {
                    scrollToCenter(selectedPosition, centerOffset, true);
                }
            }
        });
    }



    /**
     * Receives the selected adapter position after each scroll callback.
     */
    interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }
}
