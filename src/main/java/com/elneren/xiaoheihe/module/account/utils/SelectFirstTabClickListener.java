/*
 * Switches the styling of a pair of TextView tabs and redraws a BarChart when a click passes
 * ClickFilter. onClick wraps the clicked view in a join point, and onClickAround filters it
 * through ClickFilter. onClickBody then marks activeTab as selected and inactiveTab as selectable.
 * Finally it calls SteamInfoUtils.updateChart with the argument 0, where
 * SelectSecondTabClickListener passes -20. The five references captured at construction are reused
 * on every click, and the static join-point part is built once at class load.
 */
package com.elneren.xiaoheihe.module.account.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

final class SelectFirstTabClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final TextView inactiveTab;
    final TextView activeTab;
    final Context context;
    /**
     * Raw List handed straight to SteamInfoUtils.updateChart; its element type is whatever that
     * method expects.
     */
    final List dataList;
    final BarChart chart;

    static {
        initStaticParts();
    }

    SelectFirstTabClickListener(TextView inactiveTab, TextView activeTab, Context context, List dataList, BarChart chart) {
        this.inactiveTab = inactiveTab;
        this.activeTab = activeTab;
        this.context = context;
        this.dataList = dataList;
        this.chart = chart;
    }

    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("SteamInfoUtils.java", SelectFirstTabClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.utils.SteamInfoUtils$49", "android.view.View",
                "v", "", "void"), 2588);
    }

    private static final void onClickBody(SelectFirstTabClickListener listener, View view, JoinPoint joinPoint) {
        // Disabling activeTab stops Android from delivering its clicks while it is selected, and
        // re-enabling inactiveTab lets a tap on it switch back.
        listener.inactiveTab.setEnabled(true);
        listener.activeTab.setEnabled(false);
        // Backgrounds and text colors are set as a pair on every click, so repeated clicks leave
        // the same state rather than toggling.
        listener.activeTab.setBackgroundResource(R.drawable.divider_border_1dp);
        listener.inactiveTab.setBackgroundResource(R.drawable.divider_color_1dp);
        listener.activeTab.setTextColor(listener.context.getResources().getColor(R.color.text_primary_color));
        listener.inactiveTab.setTextColor(listener.context.getResources().getColor(R.color.text_secondary_color));
        // The chart is redrawn last, after the tabs are styled, from the same dataList on every
        // click.
        SteamInfoUtils.updateChart(listener.context, listener.dataList, listener.chart, 0);
    }

    // Runs the click only for arguments that pass the click filter
    private static final void onClickAround(SelectFirstTabClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // The join point holds only v, so the tabs and chart update at most once per click. A null
        // v matches no branch and leaves them unchanged.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
