/*
 * Asks CODWZGameDataFragment to refresh its data when a tap passes ClickFilter. onClick wraps the
 * tap in a join point built from a static part made once at class load. checkClickAndRun then runs
 * showMore, which sets the fragment's showUpdateToast flag and calls requestUpdate.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ShowMoreClickListener implements View.OnClickListener {
    final CODWZGameDataFragment fragment;

    static {
        initJoinPoint();
    }

    ShowMoreClickListener(CODWZGameDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The join point carries v as its only argument, so one tap triggers at most one update
        // request.
        JoinPoint factory = Factory.makeJP(onClickJoinPoint, this, this, v);
        checkClickAndRun(this, v, factory, ClickAspect.aspectOf(), (ProceedingJoinPoint) factory);
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    private static void initJoinPoint() {
        // Called once from the static initializer, so every instance shares this static part.
        Factory factory = new Factory("CODWZGameDataFragment.java", ShowMoreClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.codwz.CODWZGameDataFragment$2",
                        "android.view.View", "v", "", "void"), 280);
    }

    // Runs the click body for every argument that passes the click filter.
    private static final void checkClickAndRun(ShowMoreClickListener listener, View v, JoinPoint folkPoint, ClickAspect aspect, ProceedingJoinPoint point) {
        Object[] args = point.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    showMore(listener, v, point);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                // For a tab item, the filter checks the tab's view rather than the item object.
                View view = ((EZTabLayout.TabItem) obj).view;
                if (ClickFilter.isClickAllowed(view)) {
                    showMore(listener, v, point);
                }
            }
        }
    }

    private static final void showMore(ShowMoreClickListener listener, View v, JoinPoint point) {
        // Set before requestUpdate runs, so anything in the update path that reads the flag
        // already sees it as true.
        listener.fragment.showUpdateToast = true;
        listener.fragment.requestUpdate();
    }
}
