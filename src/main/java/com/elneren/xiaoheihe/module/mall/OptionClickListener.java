/*
 * Shows an options dialog with a fixed title and item list when clicked, if ClickFilter allows the
 * click. onClick wraps the view in a new AspectJ join point from a static part shared by all
 * instances. checkClickAspect then calls showOptions for each allowed argument. showOptions hands
 * the stored title and items to the activity's showOptionsDialog.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class OptionClickListener implements View.OnClickListener {
    final MallOrderDetailActivity activity;
    final String title;
    /**
     * A raw List stored by reference, so changes made to the same list object after construction
     * show up in the next dialog.
     */
    final List items;

    OptionClickListener(MallOrderDetailActivity activity, String title, List items) {
        this.activity = activity;
        this.title = title;
        this.items = items;
    }

    // <editor-fold defaultstate="collapsed" desc="jp">
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // Class load fills joinPoint, which every instance then reuses.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MallOrderDetailActivity.java", OptionClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$27", "android.view.View", "v", "", "void"),
                1351);
    }

    private static final void showOptions(OptionClickListener listener, View v, JoinPoint point) {
        // The third argument is -1 on every click; the view and join point are not used.
        listener.activity.showOptionsDialog(listener.title, listener.items, -1);
    }

    // Runs the handler once for every clicked view or tab that passes the click filter.
    private static final void checkClickAspect(OptionClickListener listener, View v, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // Only v was given to makeJP, so at most one dialog is requested per click.
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof View) {
                View target = (View) arg;
                if (ClickFilter.isClickAllowed(target)) {
                    showOptions(listener, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem target = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(target.view)) {
                    showOptions(listener, v, joinPoint);
                }
            }
        }
    }
    // </editor-fold>

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(OptionClickListener.joinPoint, this, this, v);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        ProceedingJoinPoint point = (ProceedingJoinPoint) joinPoint;
        checkClickAspect(this, v, joinPoint, clickAspect, point);
    }
}
