/*
 * Starts the activity given by MineActivity.createIntent when the fragment's search field is
 * tapped. The tap flows from onClick through dispatchClick, which checks the tapped view with
 * ClickFilter, to handleClick. TopicListFragment.onBindViews attaches it to a search EditText made
 * non-focusable, so taps arrive as clicks instead of opening the keyboard.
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

class SearchClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Any AndroidX Fragment is accepted, since handleClick only needs its activity and context.
     */
    final androidx.fragment.app.Fragment fragment;

    static {
        initPointcut();
    }

    SearchClickListener(androidx.fragment.app.Fragment fragment) {
        this.fragment = fragment;
    }

    private static final void handleClick(SearchClickListener topicListFragment, View view, JoinPoint joinPoint) {
        // requireActivity() throws IllegalStateException if the fragment has been detached when
        // the tap arrives, instead of quietly skipping the start.
        topicListFragment.fragment.requireActivity().startActivity(MineActivity.createIntent(topicListFragment.fragment.getContext()));
    }

    private static final void dispatchClick(SearchClickListener topicListFragment, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint2) {
        // The argument array holds only the tapped view, so the activity is started at most once
        // per tap; a tap that ClickFilter rejects does nothing.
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
        Factory factory = new Factory("TopicListFragment.java", SearchClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.TopicListFragment$4", "android.view.View", "v", "", "void"), 114);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
