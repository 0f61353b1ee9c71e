/*
 * Copies one order key to the system clipboard and shows a confirmation toast when the bound view
 * is clicked. The activity supplies the system services and strings, and keyDesc supplies the key
 * text. onClick wraps the clicked view in an AspectJ join point built from a static part prepared
 * once at class load. performFilteredClick then runs performClick only for an argument that
 * ClickFilter.isClickAllowed accepts, so ClickFilter decides whether a given click has any effect.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CopyCdKeyClickListener implements View.OnClickListener {
    final GameStoreOrderDetailActivity activity;
    final KeyDescObj keyDesc;

    CopyCdKeyClickListener(GameStoreOrderDetailActivity activity, KeyDescObj keyDesc) {
        this.activity = activity;
        this.keyDesc = keyDesc;
    }

    /**
     * Stays null until the static block below runs. The block comes after this initializer in the
     * text, so the value set by initJoinPoint is not reset to null afterwards.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initJoinPoint() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", CopyCdKeyClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$12", "android.view.View", "v", "", "void"),
                874);
    }

    static {
        initJoinPoint();
    }

    private void performClick(View v) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // setText replaces whatever the clipboard held before with the key string.
        cm.setText(keyDesc.getKey());
        ToastUtils.show(activity.getString(R.string.cdkey_copied));
    }

    // Runs the click body for each clicked view or tab that passes the click filter
    private void performFilteredClick(View v, ClickAspect clickAspect, ProceedingJoinPoint joinPoint) {
        // makeJP below gives the join point exactly one argument, v, so the body runs at most once
        // per click. A null v matches neither branch, so nothing happens.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    performClick(v);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                performClick(v);
            }
        }
    }

    @Override
    public void onClick(View v) {
        ClickAspect clickAspect = ClickAspect.aspectOf();
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // The cast only succeeds if the object returned by makeJP also implements
        // ProceedingJoinPoint; otherwise the click throws ClassCastException.
        performFilteredClick(v, clickAspect, (ProceedingJoinPoint) joinPoint);
    }
}
