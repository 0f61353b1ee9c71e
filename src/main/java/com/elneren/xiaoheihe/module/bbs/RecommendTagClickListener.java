/*
 * Handles taps on a recommended tag chip; refreshRecommendTagsView creates one instance per chip,
 * holding that chip's KeyDescObj. A tap becomes an AspectJ join point holding the view, and
 * aroundRecommendTagAdvice lets it through only if ClickFilter allows it. recommendTagAdvice then
 * flags the tags as changed and asks the activity to add the chip's text.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class RecommendTagClickListener implements View.OnClickListener {
    final PostAddTagsActivity activity;
    final KeyDescObj tag;

    RecommendTagClickListener(PostAddTagsActivity a, KeyDescObj tag) {
        activity = a;
        this.tag = tag;
    }

    @Override
    public void onClick(final View v) {
        JoinPoint joinPoint = Factory.makeJP(pointcutSignature, this, this, v);
        // v is the join point's only argument, so the advice loop runs the add at most once per
        // tap.
        aroundRecommendTagAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart pointcutSignature;

    static {
        Factory factory = new Factory("PostAddTagsActivity.java", RecommendTagClickListener.class);
        pointcutSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostAddTagsActivity$8", "android.view.View", "v", "", "void"), 313);
    }

    private static final void recommendTagAdvice(RecommendTagClickListener clickFilterAspectTest, View v, JoinPoint joinPoint) {
        clickFilterAspectTest.activity.mTagsChanged = true;
        // addTag applies the same validation as typed input, so a chip whose text is already among
        // my tags (ignoring case), or one past the limit, is refused with a toast instead of being
        // added twice.
        clickFilterAspectTest.activity.addTag(clickFilterAspectTest.tag.getDesc());
    }

    private static final void aroundRecommendTagAdvice(final RecommendTagClickListener clickFilterAspectTest, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    recommendTagAdvice(clickFilterAspectTest, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(tabItem.view)) {
                    recommendTagAdvice(clickFilterAspectTest, v, proceedingJoinPoint);
                }
            }
        }
    }
}
