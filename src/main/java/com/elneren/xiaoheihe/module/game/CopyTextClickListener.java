/*
 * Copies the value of a KeyDescObj to the system clipboard when its view is clicked, then shows a
 * toast confirming the copy. onClick wraps the click in an AspectJ join point made from the static
 * part built at class load. aspectOnClick runs runClickBody only if ClickFilter accepts the
 * clicked view.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class CopyTextClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;
    /**
     * Item whose value is copied; getValue is called at click time, not when the listener is
     * built.
     */
    final KeyDescObj item;
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // Builds the static part once at class load, ahead of any click.
        initJoinPoint();
    }

    CopyTextClickListener(GameDetailFragment fragment, KeyDescObj item) {
        this.fragment = fragment;
        this.item = item;
    }

    // Builds the static join point describing the woven onClick.
    private static void initJoinPoint() {
        Factory factory = new Factory("GameDetailFragment.java", CopyTextClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$20", "android.view.View", "v", "", "void"), 1513);
    }

    private static final void runClickBody(CopyTextClickListener listener, View view, JoinPoint point) {
        ((ClipboardManager)listener.fragment.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(listener.item.getValue());
        // The toast comes after setText, so it is shown only if the copy call returned without
        // throwing.
        ToastUtils.show(listener.fragment.activity.getString(R.string.text_copied));

    }
    @Override
    public void onClick(View view) {
        JoinPoint clickPoint = Factory.makeJP(joinPoint, this, this, view);
        aspectOnClick(this, view, clickPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickPoint);

    }
    // Runs the click body only when the click filter accepts the clicked view or tab.
    private static final void aspectOnClick(CopyTextClickListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // The array carries just the clicked view, so the body runs once at most per click; a null
        // view runs nothing.
        Object[] args = proceedingPoint.getArgs();
        int count = args.length;

        for (int index = 0; index < count; ++index) {
            Object arg = args[index];
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    runClickBody(listener, view, proceedingPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                runClickBody(listener, view, proceedingPoint);
            }
        }

    }

}
