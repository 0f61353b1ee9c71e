/*
 * Opens the fragment's credit popup for one fixed data type. onClick builds a join point,
 * onClickAspect runs selectDataType only when ClickFilter accepts the tapped view, and
 * selectDataType passes the stored dataType to showCreditPopup.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DataTypeClickListener implements View.OnClickListener {
    final String dataType;
    /**
     * Set once by the static initializer and shared by every instance; each onClick builds its own
     * join point from it.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("AcGameDataFragment.java",
                DataTypeClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "onClick", "com.elneren.xiaoheihe.module.game.ac.AcGameDataFragment$14", "android.view.View", "v", "", "void"), 691);
    }

    final AcGameDataFragment fragment;

    DataTypeClickListener(AcGameDataFragment fragment, String dataType) {
        this.fragment = fragment;
        this.dataType = dataType;
    }

    private static final void selectDataType(DataTypeClickListener clickListener, View v, JoinPoint joinPoint) {
        // dataType is the only per-instance input, so each data-type view needs its own listener
        // carrying its own string.
        clickListener.fragment.showCreditPopup(clickListener.dataType);
    }

    // Runs the click body only when the click filter accepts the clicked view
    private static final void onClickAspect(DataTypeClickListener clickListener, View v, JoinPoint joinPoint, ClickAspect ajc$aspectInstance, ProceedingJoinPoint thisJoinPoint) {
        // The arguments hold only the tapped view, so showCreditPopup is called at most once per
        // tap, and not at all for a null view.
        for (Object arg : thisJoinPoint.getArgs()) {
            if (arg instanceof View) {
                View view = (View) arg;
                if (ClickFilter.isClickAllowed(view)) {
                    selectDataType(clickListener, v, thisJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tabItem = (EZTabLayout.TabItem) arg;
                View view = tabItem.view;
                if (ClickFilter.isClickAllowed(view)) {
                    selectDataType(clickListener, v, thisJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Pairs this listener and the view into a per-tap join point before handing it to the
        // filtering advice.
        JoinPoint joinPoint = Factory.makeJP(this.joinPoint, this, this, v);
        onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
