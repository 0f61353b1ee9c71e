/*
 * Handles a tap on the original-image button, which is wired only after the original failed to
 * load. The handler stores the original URL on the page's info, marks the info as no longer
 * offering an original, and hides the button. It then rebinds the pages so the viewer requests the
 * original. Each click goes through the same static join point and ClickFilter check used by the
 * other listeners.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OriginalClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer, and shared by every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final OriginalLoadCallback loadCallback;

    OriginalClickListener(OriginalLoadCallback callback) {
        loadCallback = callback;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints()  {
        Factory factory = new Factory("ImageActivity.java", OriginalClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.ImageActivity$4$1", "android.view.View", "v", "", "void"), 213);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performClick(OriginalClickListener listener, View view, JoinPoint joinPoint){

        // With originalurl set, the adapter's next bind uses the display-plus-original showImage
        // call, and saveImage downloads the original.
        listener.loadCallback.activity.imageInfos.get(listener.loadCallback.index).
                setOriginalurl(listener.loadCallback.originalInfo.getImgs());
        // Setting the flag to "0" makes the updateOriginalButton call below hide the button
        // instead of trying the load again.
        listener.loadCallback.originalInfo.setIs_original("0");
        listener.loadCallback.activity.originalButton.setVisibility(View.GONE);
        // Rebinds every page, not just the one at the stored index.
        listener.loadCallback.activity.adapter.notifyDataSetChanged();
        listener.loadCallback.activity.updateOriginalButton();
    }


    // Woven click aspect: runs the click only when the click filter lets it through.
    private static final void aroundOnClick(
            OriginalClickListener listener, View view, JoinPoint joinPoint, ClickAspect p, ProceedingJoinPoint p3
    ) {
        // The clicked button is the only argument, so at most one performClick runs per click.
        for (Object arg : p3.getArgs()) {
            if (arg instanceof View) {
                View targetView = (View) arg;
                if (ClickFilter.isClickAllowed(targetView)) {
                    performClick(listener, view, p3);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem mTabItem = (EZTabLayout.TabItem) arg;
                View targetView = mTabItem.view;
                if (ClickFilter.isClickAllowed(targetView)) {
                    performClick(listener, view, p3);
                }
            }
        }
    }

}
