/*
 * Launches ChooseTopicsActivity for a result after ClickFilter allows a click, with the same
 * intent arguments and request code as TopicPickerListener, so either listener produces the same
 * launch. The clicked view travels in a join point built from the static part set at class load.
 * It passes through aroundClick's filter check before reaching performClick.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicPickerSecondListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final WritePostActivity activity;

    static {
        initJoinPoints();
    }

    TopicPickerSecondListener(WritePostActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WritePostActivity.java", TopicPickerSecondListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$18", "android.view.View", "v", "", "void"), 791);
    }

    private static final void performClick(TopicPickerSecondListener listener, View view, JoinPoint point) {
        // The current selectedTopics list is handed to createIntent on every click, and the result
        // arrives at the activity under request code 5.
        listener.activity.context.startActivityForResult(ChooseTopicsActivity.createIntent(listener.activity.context, listener.activity.selectedTopics, 3), 5);
    }

    // Runs the click body for every view argument that passes the click filter
    private static final void aroundClick(TopicPickerSecondListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // A null view, or one that ClickFilter rejects, leaves the chooser closed.
        for (Object obj : joinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    performClick(listener, view, joinPoint);
                }
            } else if (obj instanceof TabItem && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                performClick(listener, view, joinPoint);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
        aroundClick(this, v, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }
}
