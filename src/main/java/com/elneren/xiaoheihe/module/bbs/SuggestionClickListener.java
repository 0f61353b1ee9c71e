/*
 * Handles taps on a row of the suggestion popup; showSuggestions creates one instance per row,
 * holding that row's word. The tap is wrapped in an AspectJ join point and checked with
 * ClickFilter in aroundSelectSuggestionAdvice. selectSuggestionAdvice then passes the word to the
 * activity's onSuggestionSelected, which writes it into the text box, hides the keyboard and
 * closes the popup.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class SuggestionClickListener implements View.OnClickListener {
    final PostAddTagsActivity activity;
    final String suggestion;

    SuggestionClickListener(PostAddTagsActivity a, String suggestion) {
        activity = a;
        this.suggestion = suggestion;
    }

    @Override
    public void onClick(final View v) {
        JoinPoint joinPoint = Factory.makeJP(pointcutSignature, this, this, v);
        // v is the only join point argument, so a tap selects at most once.
        aroundSelectSuggestionAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart pointcutSignature;

    static {
        Factory factory = new Factory("PostAddTagsActivity.java", SuggestionClickListener.class);
        pointcutSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostAddTagsActivity$12", "android.view.View", "v", "", "void"), 547);
    }

    private static final void selectSuggestionAdvice(SuggestionClickListener clickFilterAspectTest, View v, JoinPoint joinPoint) {
        // The word is only written into the box, not added as a tag. onSuggestionSelected marks it
        // as the ignored query so the resulting text change does not fetch suggestions again, and
        // the user still taps add to commit it.
        clickFilterAspectTest.activity.onSuggestionSelected(clickFilterAspectTest.suggestion);
    }

    /**
     * Runs the selection for each View or TabItem argument that passes ClickFilter.isClickAllowed;
     * anything else is skipped, so a filtered click leaves the box unchanged.
     */
    private static final void aroundSelectSuggestionAdvice(final SuggestionClickListener clickFilterAspectTest, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    selectSuggestionAdvice(clickFilterAspectTest, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(tabItem.view)) {
                    selectSuggestionAdvice(clickFilterAspectTest, v, proceedingJoinPoint);
                }
            }
        }
    }
}
