/*
 * Starts the search page for the fragment's topic id after the click passes ClickFilter. onClick
 * builds the join point from the shared staticPart, and dispatchClick checks the clicked view.
 * openTopicSearchPage then builds the page from mTopic's id at click time and starts it through
 * LinkRouter's fragment request. Its behaviour matches TopicSearchClickListener line for line, so
 * changes to how topic search opens may need to be made in both.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.search.page.TopicSearchPage;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the channel's search (TopicSearchPage, under its other name TopicSearchResultPage) for this topic's id.
 */
class TopicSearchPageClickListener implements View.OnClickListener {
    final TopicDetailFragment fragment;

    TopicSearchPageClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static final void openTopicSearchPage(TopicSearchPageClickListener listenerArguments, View v, JoinPoint joinPoint) {
        // The topic id is read when the click arrives, so a topic the fragment swaps in later is
        // the one searched; no login check is made.
        LinkRouter.buildFragmentRequest(listenerArguments.fragment.mContext, TopicSearchPage.Companion.newInstance(listenerArguments.fragment.mTopic.getTopic_id())).start();
    }

    private static final void dispatchClick(TopicSearchPageClickListener listenerArguments, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint aroundClosure) {
        ProceedingJoinPoint closure = aroundClosure;
        // Only v is in the join point, so this opens at most one page per click; a null v opens
        // none.
        for (Object arg : closure.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openTopicSearchPage(listenerArguments, v, closure);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openTopicSearchPage(listenerArguments, v, closure);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);//aop的方式控制效果
    }

    /**
     * Assigned in the static initializer, so the class has it before the first onClick runs.
     */
    private static JoinPoint.StaticPart staticPart;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("TopicDetailFragment.java", TopicSearchPageClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.TopicDetailFragment$3", "android.view.View", "v", "", "void"), 294);
    }
}
