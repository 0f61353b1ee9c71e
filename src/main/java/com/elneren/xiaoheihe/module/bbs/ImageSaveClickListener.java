/*
 * Handler for the save button, installed in installViews. Each click is wrapped in a join point
 * made from a static signature that is built once when the class loads, and aroundOnClick calls
 * performClick only for arguments that ClickFilter allows. performClick starts the
 * permission-gated save of the current page.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImageSaveClickListener implements View.OnClickListener {
    /**
     * Created once by the static initializer, and reused for every click's join point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    final ImageActivity activity;

    ImageSaveClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints()  {
        Factory factory = new Factory("ImageActivity.java", ImageSaveClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.ImageActivity$1", "android.view.View", "v", "", "void"), 119);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performClick(ImageSaveClickListener listener, View view, JoinPoint joinPoint){
        // Goes through the storage permission request instead of saving directly.
        listener.activity.requestSaveImage();
    }


    // Woven click aspect: runs the click only when the click filter lets it through.
    private static final void aroundOnClick(
            ImageSaveClickListener listener, View view, JoinPoint joinPoint, ClickAspect p, ProceedingJoinPoint p3
    ) {
        // The only argument is the clicked save button, so one filter check decides each click.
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
