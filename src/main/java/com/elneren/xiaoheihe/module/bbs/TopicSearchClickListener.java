/*
 * Opens the topic search page for the fragment's current topic. onClick wraps the click in a join
 * point from the shared staticPart. dispatchClick checks the view with ClickFilter, and
 * openTopicSearch then builds a TopicSearchPage for the topic id. LinkRouter's fragment request
 * starts that page using the fragment's context.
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

class TopicSearchClickListener implements View.OnClickListener {
    final TopicDetailFragment fragment;

    TopicSearchClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static final void openTopicSearch(TopicSearchClickListener listenerArguments, View v, JoinPoint joinPoint) {
        // The topic id is read when the click arrives, and no login check is made.
        // TopicSearchPageClickListener runs this same call; the two listeners differ only in the
        // signature data in their staticPart.
        LinkRouter.buildFragmentRequest(listenerArguments.fragment.mContext, TopicSearchPage.Companion.newInstance(listenerArguments.fragment.mTopic.getTopic_id())).start();
    }

    private static final void dispatchClick(TopicSearchClickListener listenerArguments, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint aroundClosure) {
        ProceedingJoinPoint closure = aroundClosure;
        // With v as the lone argument, the search page is started at most once per click, and not
        // at all for a null v.
        for (Object arg : closure.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openTopicSearch(listenerArguments, v, closure);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openTopicSearch(listenerArguments, v, closure);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);//aop的方式控制效果
    }

    /**
     * Created by the static initializer when the class loads and reused for every click's join
     * point.
     */
    private static JoinPoint.StaticPart staticPart;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("TopicDetailFragment.java", TopicSearchClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.TopicDetailFragment$2", "android.view.View", "v", "", "void"), 286);
    }
}
