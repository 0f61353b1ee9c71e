/*
 * Handles clicks on the panel's pack tabs through an AspectJ click aspect. onClick wraps each
 * click in a join point, the advice asks ClickFilter whether the view may act, and only then does
 * the body highlight the clicked tab and show its page. The join point's static part is built once
 * in the class initializer and reused for every click. The listener reads the panel's
 * packContainer and viewPager fields directly, so tab positions must match page positions.
 */
package com.elneren.xiaoheihe.module.expression;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ExpressionTabClickListener implements View.OnClickListener {
    /**
     * Set by initStaticParts from the static block before any onClick can run.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticParts();
    }

    final ExpressionPanelFragment panel;

    private static void initStaticParts() {
        Factory factory = new Factory("ExpressionShowFragment.java", ExpressionTabClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.expression.ExpressionShowFragment$2", "android.view.View", "v", "", "void"), 240);
    }

    ExpressionTabClickListener(ExpressionPanelFragment panel) {
        this.panel = panel;
    }

    /**
     * Finds the clicked tab by identity; tab i selects page i without animation and takes the
     * selected color, while every other tab turns white.
     */
    private final static void onClickBody(ExpressionTabClickListener expressionTabClickListener, View v, JoinPoint jpInfo) {
        int childCount = expressionTabClickListener.panel.packContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (expressionTabClickListener.panel.packContainer.getChildAt(i) == v) {
                expressionTabClickListener.panel.packContainer.getChildAt(i).setBackgroundResource(R.color.window_bg_color);
                expressionTabClickListener.panel.viewPager.setCurrentItem(i, false);
            } else {
                expressionTabClickListener.panel.packContainer.getChildAt(i).setBackgroundResource(R.color.white);
            }
        }
    }

    // Runs the click body only for arguments that pass the click filter.
    private final static void onClickAdvice(ExpressionTabClickListener expressionTabClickListener, View v, JoinPoint jpInfo, ClickAspect aspectOf, ProceedingJoinPoint joinPoint) {
        // onClick passes only v as an argument, so the body runs at most once per click.
        for (Object v1 : joinPoint.getArgs()) {
            if (v1 instanceof View) {
                if (ClickFilter.isClickAllowed((View) v1)) {
                    onClickBody(expressionTabClickListener, v, joinPoint);
                }
            } else if ((v1 instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) v1).view)) {
                onClickBody(expressionTabClickListener, v, joinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Builds a fresh join point for each click, with this listener as both the this and target
        // object and v as the argument.
        JoinPoint jpInfo = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, jpInfo, ClickAspect.aspectOf(), (ProceedingJoinPoint) jpInfo);
    }
}
