/*
 * Hides the update tip view when it is clicked, once ClickFilter allows the click. onClick wraps
 * the click in an AspectJ join point from a class-wide static part. checkClickAspect checks the
 * join point's argument and runs hideUpdateTips, which first writes the "apex_update_tips_hide"
 * flag to preferences and then sets tipsView to GONE.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HideTipsClickListener implements View.OnClickListener {
    final ApexGameDataFragment fragment;
    /**
     * The view that gets hidden; it can differ from the clicked view passed to onClick.
     */
    final View tipsView;

    HideTipsClickListener(ApexGameDataFragment fragment, View tipsView) {
        this.fragment = fragment;
        this.tipsView = tipsView;
    }

    @Override
    public void onClick(View view) {
        // The click aspect decides whether the click is handled
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        checkClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Keep this declaration above the static block. Static initializers run in textual order, so
     * declared below it, the null initializer would overwrite what initJoinPoints set.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ApexGameDataFragment.java", HideTipsClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.apex.ApexGameDataFragment$13", "android.view.View", "v", "", "void"), 656);
    }

    private static final void hideUpdateTips(HideTipsClickListener hideTipsClickListener, View view, JoinPoint joinPoint) {
        PrefsUtils.putString("apex_update_tips_hide", "1");
        hideTipsClickListener.tipsView.setVisibility(View.GONE);
    }

    /**
     * The argument array holds only the clicked view, so the flag is written at most once per
     * click. A click the filter rejects changes nothing.
     */
    private static final void checkClickAspect(HideTipsClickListener hideTipsClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj1 : proceedingJoinPoint.getArgs()) {
            if (obj1 instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj1)) {
                    hideUpdateTips(hideTipsClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj1 instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj1).view)) {
                hideUpdateTips(hideTipsClickListener, view, proceedingJoinPoint);
            }
        }
    }
}
