/*
 * Handles taps on one of my tags; refreshMyTagsView builds one instance per chip, holding that
 * chip's KeyDescObj. A tap passes through an AspectJ join point and ClickFilter in
 * aroundRemoveTagAdvice. removeTagAdvice then drops the tag from the activity's list and redraws
 * both tag areas so the counter and checked styles follow.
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

class RemoveTagClickListener implements View.OnClickListener {
    final PostAddTagsActivity activity;
    final KeyDescObj tag;

    RemoveTagClickListener(PostAddTagsActivity a, KeyDescObj tag) {
        activity = a;
        this.tag = tag;
    }

    @Override
    public void onClick(final View v) {
        JoinPoint joinPoint = Factory.makeJP(pointcutSignature, this, this, v);
        // With v as the only argument, one tap removes at most one entry.
        aroundRemoveTagAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart pointcutSignature;

    static {
        Factory factory = new Factory("PostAddTagsActivity.java", RemoveTagClickListener.class);
        pointcutSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostAddTagsActivity$9", "android.view.View", "v", "", "void"), 384);
    }

    private static final void removeTagAdvice(RemoveTagClickListener clickFilterAspectTest, View v, JoinPoint joinPoint) {
        clickFilterAspectTest.activity.mTagsChanged = true;
        // Removes the object the chip was built from. The list is non-null here because chips are
        // drawn only when mTags has entries.
        clickFilterAspectTest.activity.mTags.remove(clickFilterAspectTest.tag);
        // The order matters: the my-tags view is rebuilt first, then the checked flags are
        // resynced, and only then is the recommend view redrawn, because it paints each chip from
        // its checked flag.
        clickFilterAspectTest.activity.refreshMyTagsView();
        clickFilterAspectTest.activity.syncRecommendCheckedState();
        clickFilterAspectTest.activity.refreshRecommendTagsView();
    }

    /**
     * Removal runs only for View or TabItem arguments that pass ClickFilter.isClickAllowed; a
     * rejected click leaves the list as is.
     */
    private static final void aroundRemoveTagAdvice(final RemoveTagClickListener clickFilterAspectTest, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    removeTagAdvice(clickFilterAspectTest, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(tabItem.view)) {
                    removeTagAdvice(clickFilterAspectTest, v, proceedingJoinPoint);
                }
            }
        }
    }
}
