/*
 * Switches a two-tab chart section to its second panel when tapped, after the same join point and
 * ClickFilter gate used by the other listeners in this package. handleClick first decides whether
 * the fragment's comment entry view is shown. It then swaps the enabled state, backgrounds and
 * text colours of the two tabs, hides panelOne and shows panelTwo.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChartTabClickListener implements View.OnClickListener {

    /**
     * Filled once by the static initializer and shared by every instance; each click reuses it to
     * build a fresh join point.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final GameDetailFragment fragment;
    final BarChart chart;
    final TextView tabOne;
    final TextView tabTwo;
    final View panelOne;
    final View panelTwo;

    ChartTabClickListener(GameDetailFragment fragment, BarChart chart, TextView tabOne, TextView tabTwo, View panelOne, View panelTwo) {
        this.fragment = fragment;
        this.chart = chart;
        this.tabOne = tabOne;
        this.tabTwo = tabTwo;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", ChartTabClickListener.class);
        // Fixed description of onClick as a method-execution join point, combined with the
        // listener and clicked view in onClick.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$37", "android.view.View", "v", "", "void"), 2083);
    }

    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void handleClick(ChartTabClickListener listener, View v, JoinPoint joinPoint) {
        // The comment entry is visible only while the chart is VISIBLE and commentHidden is false;
        // for example, a chart set to GONE hides the entry even when comments are not hidden.
        if (listener.chart.getVisibility() == View.VISIBLE && !listener.fragment.commentHidden) {
            listener.fragment.commentEntryView.setVisibility(View.VISIBLE);
        } else {
            listener.fragment.commentEntryView.setVisibility(View.GONE);
        }
        // tabTwo ends up disabled with the border background and primary text colour, and tabOne
        // enabled with the filled background and secondary colour.
        listener.tabOne.setEnabled(true);
        listener.tabTwo.setEnabled(false);
        listener.tabTwo.setBackgroundResource(R.drawable.divider_border_1dp);
        listener.tabOne.setBackgroundResource(R.drawable.divider_color_1dp);
        listener.tabTwo.setTextColor(listener.fragment.activity.getResources().getColor(R.color.text_primary_color));
        listener.tabOne.setTextColor(listener.fragment.activity.getResources().getColor(R.color.text_secondary_color));
        // panelOne becomes GONE rather than INVISIBLE, so it takes no layout space while panelTwo
        // is shown.
        listener.panelOne.setVisibility(View.GONE);
        listener.panelTwo.setVisibility(View.VISIBLE);
    }

    private static final void aroundClick(ChartTabClickListener listener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint linkClosureAndJoinPoint) {
        // Only a View or a TabItem argument that passes ClickFilter triggers handleClick; a null
        // view matches neither branch and the tap is ignored.
        for (Object o : linkClosureAndJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    handleClick(listener, v, linkClosureAndJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                    handleClick(listener, v, linkClosureAndJoinPoint);
                }
            }
        }
    }
}
