/*
 * Handles a tap on a subject card by recording a tracking event and opening the detail screen for
 * that subject. A static join point is built once when the class loads. Each onClick wraps the
 * view into a join point and passes it to aroundClick, which asks ClickFilter whether the click
 * may go ahead before calling handleClick.
 */
package com.elneren.xiaoheihe.module.news;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.news.NewsSubjectObj;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SubjectClickListener implements View.OnClickListener {
    final SubjectAdapter adapter;
    final NewsSubjectObj subject;

    SubjectClickListener(SubjectAdapter adapter, NewsSubjectObj subject) {
        this.adapter = adapter;
        this.subject = subject;
    }

    /**
     * Created in the static block before any instance can receive a click, and shared by every
     * listener.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        createJoinPoints();
    }

    private static void createJoinPoints() {
        Factory factory = new Factory("SubjectListFragment.java", SubjectClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.news.SubjectListFragment$2$1", "android.view.View", "v", "", "void"), 83);
    }

    private static final void handleClick(SubjectClickListener subjectClickListener, View v, JoinPoint joinPoint) {
        // Goes through adapter to fragment to activity, so it relies on the fragment still holding
        // its activity at click time.
        ResourceUtils.trackEvent(subjectClickListener.adapter.fragment.activity, "news_special_list_click");
        subjectClickListener.adapter.fragment.activity.startActivity(SubjectDetailActivity.getIntent(subjectClickListener.adapter.fragment.activity, subjectClickListener.subject));
    }

    private static final void aroundClick(SubjectClickListener subjectClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // The join point carries only v as an argument, so at most one branch matches and
        // handleClick runs at most once per tap. A null v matches neither branch, and nothing
        // happens.
        for (Object o : pjp.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    handleClick(subjectClickListener, v, pjp);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                // For a tab item, the throttle check is made on the view it holds, not on the item
                // itself.
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                    handleClick(subjectClickListener, v, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
