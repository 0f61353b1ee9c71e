/*
 * Opens MineActivity when the fragment's manager entry is tapped. onClick wraps the tapped view in
 * a join point, and dispatchClick lets the tap through only when ClickFilter allows that view.
 * handleClick then starts the activity from the fragment's activity field, using an intent built
 * from the fragment's context. TopicListFragment.onBindViews attaches one instance to its
 * ll_manager view.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.account.MineActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MineEntryClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Held so that handleClick can reach both the fragment's activity and its context when the tap
     * happens, not when the listener is created.
     */
    final TopicListFragment fragment;

    static {
        initPointcut();
    }

    MineEntryClickListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    private static final void handleClick(MineEntryClickListener topicListFragment, View view, JoinPoint joinPoint) {
        // The fragment must still be attached: its activity field starts the intent, and
        // getContext() builds it.
        topicListFragment.fragment.activity.startActivity(MineActivity.createIntent(topicListFragment.fragment.getContext()));
    }

    private static final void dispatchClick(MineEntryClickListener topicListFragment, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint2) {
        // Only the tapped view is in the argument array, so at most one activity is started per
        // tap, and only if ClickFilter.isClickAllowed accepts that view.
        for (Object obj : joinPoint2.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    handleClick(topicListFragment, view, joinPoint2);
                }
            } else if ((obj instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                handleClick(topicListFragment, view, joinPoint2);
            }
        }
    }

    private static void initPointcut() {
        Factory factory = new Factory("TopicListFragment.java", MineEntryClickListener.class);
        // Describes the onClick execution that the join point reports; it is built once and shared
        // by all instances.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.TopicListFragment$2", "android.view.View", "v", "", "void"), 90);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
