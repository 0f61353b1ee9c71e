/*
 * Sends the first value of an int array to an OnFilterSelectedListener's onIndexSelected when a
 * view is clicked and ClickFilter allows the click. onClick packs the clicked view into a join
 * point, and onClickAround filters its arguments through ClickFilter. onClickBody then reads the
 * array and calls the listener. The static join-point part is built once at class load and shared
 * across instances.
 */
package com.elneren.xiaoheihe.module.account.utils;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class ChooseIndexClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SteamInfoUtils.OnFilterSelectedListener listener;
    /**
     * Kept by reference and read only at click time, so a value written to indexes[0] after
     * construction is the one reported. It must hold at least one element or the body throws
     * ArrayIndexOutOfBoundsException.
     */
    final int[] indexes;

    static {
        initStaticParts();
    }

    ChooseIndexClickListener(SteamInfoUtils.OnFilterSelectedListener listener, int[] indexes) {
        this.listener = listener;
        this.indexes = indexes;
    }

    private static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("SteamInfoUtils.java", ChooseIndexClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.utils.SteamInfoUtils$39", "android.view.View",
                "v", "", "void"), 2131);
    }

    private static final void onClickBody(ChooseIndexClickListener clickListener, View view, JoinPoint joinPoint) {
        SteamInfoUtils.OnFilterSelectedListener listener = clickListener.listener;
        // A null listener makes an allowed click a no-op, and indexes is not read in that case.
        if (listener != null) {
            listener.onIndexSelected(clickListener.indexes[0]);
        }
    }

    // Runs the click only for arguments that pass the click filter
    private static final void onClickAround(ChooseIndexClickListener clickListener, View view, JoinPoint joinPoint, ClickAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // With v as the join point's only argument, the body runs at most once per click, and a
        // null v reaches neither branch.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(clickListener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(clickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
