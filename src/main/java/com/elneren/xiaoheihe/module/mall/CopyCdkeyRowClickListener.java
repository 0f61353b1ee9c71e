/*
 * Copies one fixed CD key to the system clipboard and shows a confirmation toast when its row is
 * clicked, provided ClickFilter allows the click. onClick builds a new AspectJ join point for each
 * click, holding the view, from a static part shared by all instances. checkClickAspect then calls
 * copyCdkey for each allowed argument. Each row needs its own listener instance because the key is
 * captured in the constructor.
 */
package com.elneren.xiaoheihe.module.mall;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class CopyCdkeyRowClickListener implements View.OnClickListener {
    final MallOrderDetailActivity activity;
    /**
     * Set once per listener; every click on the row copies this same value.
     */
    final String cdkey;

    CopyCdkeyRowClickListener(MallOrderDetailActivity activity, String cdkey) {
        this.activity = activity;
        this.cdkey = cdkey;
    }

    // <editor-fold defaultstate="collapsed" desc="jp">
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MallOrderDetailActivity.java", CopyCdkeyRowClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$33", "android.view.View", "v", "", "void"),
                1609);
    }

    private static final void copyCdkey(CopyCdkeyRowClickListener listener, View v, JoinPoint point) {
        // The clipboard service is fetched from the activity on each click rather than cached, so
        // nothing is held between clicks.
        final ClipboardManager clipboardManager = (ClipboardManager) listener.activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(listener.cdkey);
        // The toast follows setText, so it is shown only after the copy call returns without
        // throwing.
        ToastUtils.show(listener.activity.getString(R.string.cdkey_copied));
    }

    // Runs the handler once for every clicked view or tab that passes the click filter.
    private static final void checkClickAspect(CopyCdkeyRowClickListener listener, View v, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // Holds just v, the single argument given to makeJP, so copyCdkey runs at most once per
        // click.
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof View) {
                View target = (View) arg;
                if (ClickFilter.isClickAllowed(target)) {
                    copyCdkey(listener, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem target = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(target.view)) {
                    copyCdkey(listener, v, joinPoint);
                }
            }
        }
    }
    // </editor-fold>

    @Override
    public void onClick(View v) {
        // this serves as both the executing object and the target; v becomes the join point's only
        // argument.
        JoinPoint joinPoint = Factory.makeJP(CopyCdkeyRowClickListener.joinPoint, this, this, v);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        ProceedingJoinPoint point = (ProceedingJoinPoint) joinPoint;
        checkClickAspect(this, v, joinPoint, clickAspect, point);
    }
}
