/*
 * Handles a click on the expand control of an achievement row: it hides the control, shows the
 * rules layout and fills it with one row per rule through the activity's addRuleViews. The
 * listener holds the row's rules layout and its achievement, captured when the adapter binds the
 * row. onClick builds an AspectJ join point from a static part made once in the static block.
 * checkClickAspect runs expandRules only if ClickFilter allows the clicked view.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.widget.LinearLayout;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.bbs.BBSAchieveObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class ExpandClickListener implements View.OnClickListener {
    final AchieveAdapter achieveAdapter;
    final LinearLayout rulesLayout;
    final BBSAchieveObj achieve;

    ExpandClickListener(AchieveAdapter achieveAdapter, LinearLayout rulesLayout, BBSAchieveObj achieve) {
        this.achieveAdapter = achieveAdapter;
        this.rulesLayout = rulesLayout;
        this.achieve = achieve;
    }

    private static final void expandRules(ExpandClickListener expandClickListener, View view, JoinPoint joinPoint) {
        // The view passed in is the expand control that was clicked, so it disappears as soon as
        // the rules are shown.
        view.setVisibility(View.GONE);
        expandClickListener.rulesLayout.setVisibility(View.VISIBLE);
        // Rule rows are appended to the layout, not replacing it; the adapter only attaches this
        // listener when the rule list is non-empty.
        expandClickListener.achieveAdapter.activity.addRuleViews(expandClickListener.rulesLayout, expandClickListener.achieve.getRules());
    }

    private static void initPointcut() {
        Factory factory = new Factory("UserAchieveActivity.java", ExpandClickListener.class);
        // Builds the static description of the onClick method execution; its strings and number
        // are labels only and do not affect behaviour.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.UserAchieveActivity$2$2", "android.view.View", "v", "", "void"), 185);
    }

    private static final void checkClickAspect(ExpandClickListener expandClickListener, View v, JoinPoint bridge, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint aroundJoinPoint) {
        // Only the clicked View is passed to makeJP, so this loop runs once and expandRules is
        // called at most once per click.
        for (Object args : aroundJoinPoint.getArgs()) {
            if (args instanceof View) {
                if (ClickFilter.isClickAllowed((View) args)) {
                    expandRules(expandClickListener, v, aroundJoinPoint);
                }
            } else if (args instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) args).view)) {
                expandRules(expandClickListener, v, aroundJoinPoint);
            }
        }
    }


    static {
        initPointcut();
    }

    /**
     * Declared without an initializer, so the value set in the static block above survives.
     */
    private static JoinPoint.StaticPart clickPointcut;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
        checkClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
