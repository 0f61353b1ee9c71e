/*
 * Click handler on a page's image that closes the viewer by finishing the adapter's activity, but
 * only when ClickFilter allows the click. onClick wraps the clicked view in a join point built
 * from a static signature that is created once, when the class loads. aroundOnClick then checks
 * each join point argument against the filter before calling performClick.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImageCloseClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer below, and reused by every click to make its join
     * point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    final ImagePagerAdapter pagerAdapter;

    ImageCloseClickListener(ImagePagerAdapter adapter) {
        pagerAdapter = adapter;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints()  {
        Factory factory = new Factory("ImageActivity.java", ImageCloseClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.ImageActivity$2$1", "android.view.View", "v", "", "void"), 150);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performClick(ImageCloseClickListener listener, View view, JoinPoint joinPoint){

        // Finishing the activity closes the viewer and returns to the previous screen.
        listener.pagerAdapter.activity.finish();
    }


    // Woven click aspect: runs the click only when the click filter lets it through.
    private static final void aroundOnClick(
            ImageCloseClickListener listener, View view, JoinPoint joinPoint, ClickAspect p, ProceedingJoinPoint p3
    ) {
        // The join point built in onClick has the clicked view as its only argument, so one filter
        // check decides each click.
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
