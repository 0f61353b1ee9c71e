/*
 * Repeats the topic chooser launch: an allowed click starts ChooseTopicsActivity for a result with
 * the activity's selectedTopics, the value 3 and request code 5, exactly as TopicPickerListener
 * and TopicPickerSecondListener do. onClick builds the join point from the static part made at
 * class load, and aroundClick asks ClickFilter before performClick runs.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicPickerThirdListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final WritePostActivity activity;

    static {
        // Class loading runs this before any instance can receive onClick, so clickStaticPart is
        // already assigned when makeJP uses it.
        initJoinPoints();
    }

    TopicPickerThirdListener(WritePostActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WritePostActivity.java", TopicPickerThirdListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$1", "android.view.View", "v", "", "void"), 285);
    }

    private static final void performClick(TopicPickerThirdListener listener, View view, JoinPoint point) {
        // Results reach the activity's onActivityResult under code 5, which the other topic
        // pickers share, so the handler cannot tell which of the three started the chooser.
        listener.activity.context.startActivityForResult(ChooseTopicsActivity.createIntent(listener.activity.context, listener.activity.selectedTopics, 3), 5);
    }

    // Runs the click body for every view argument that passes the click filter
    private static final void aroundClick(TopicPickerThirdListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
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
