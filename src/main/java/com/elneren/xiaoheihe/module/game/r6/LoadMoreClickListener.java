/*
 * Asks the fragment to run its update with result feedback switched on. Clicks pass ClickFilter in
 * aroundClick before handleClick runs. handleClick only sets the fragment's showToast flag and
 * calls requestAvatarUpdate. What the update does, and how the flag is read, is decided inside the
 * fragment.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class LoadMoreClickListener implements View.OnClickListener {
    /**
     * Descriptor shared by all instances, set once when the class loads.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final R6GameDataFragment fragment;

    private static void initJoinPoint() {
        Factory factory = new Factory("R6GameDataFragment.java", LoadMoreClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.r6.R6GameDataFragment$2", "android.view.View", "v", "", "void"), 249);
    }

    @Override
    public void onClick(View v) {
        // Per-click join point whose only argument is v, checked by the filter in aroundClick.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    LoadMoreClickListener(R6GameDataFragment r6GameDataFragment) {
        this.fragment = r6GameDataFragment;
    }

    static {
        initJoinPoint();
    }

    // Runs the click only when the click filter accepts the clicked view
    private static final void aroundClick(LoadMoreClickListener loadMoreClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With a null v neither branch matches, so no update starts and the flag is left as it
        // was.
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(loadMoreClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                handleClick(loadMoreClickListener, view, proceedingJoinPoint);
            }
        }
    }

    private static final void handleClick(LoadMoreClickListener loadMoreClickListener, View view, JoinPoint joinPoint) {
        // Set before requestAvatarUpdate so the update it starts reports its result. Nothing here clears it
        // again.
        loadMoreClickListener.fragment.showToast = true;
        loadMoreClickListener.fragment.requestAvatarUpdate();
    }
}
