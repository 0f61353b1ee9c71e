/*
 * Opens the topic chooser for a result when a click passes ClickFilter, passing the activity's
 * selectedTopics and the value 3 to ChooseTopicsActivity.createIntent. onClick builds a join point
 * around the clicked view from the static part prepared at class load, and aroundClick gates
 * performClick. The chosen topics come back through the activity's result callback rather than
 * through this listener.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicPickerListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final WritePostActivity activity;

    static {
        initJoinPoints();
    }

    TopicPickerListener(WritePostActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WritePostActivity.java", TopicPickerListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$35", "android.view.View", "v", "", "void"), 1858);
    }

    private static final void performClick(TopicPickerListener listener, View view, JoinPoint point) {
        // TopicPickerSecondListener and TopicPickerThirdListener use request code 5 as well, so
        // the activity's onActivityResult gets the same code whichever of them started the
        // chooser; selectedTopics is read at click time.
        listener.activity.context.startActivityForResult(ChooseTopicsActivity.createIntent(listener.activity.context, listener.activity.selectedTopics, 3), 5);
    }

    // Runs the click body for every view argument that passes the click filter
    private static final void aroundClick(TopicPickerListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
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
