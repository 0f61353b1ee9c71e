/*
 * Handles a click that ClickFilter allows by clearing the activity's soft-input flag, collapsing
 * the emoji root when that flag was set and an input panel exists, and then toggling the system
 * soft keyboard. onClick wraps the clicked view in a join point built from a static part prepared
 * at class load and passes it through aroundClick, which gates performClick. The flag and the
 * panel are fields of the shared WritePostActivity, so this listener changes state that other
 * listeners in this package read.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class KeyboardHideListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final WritePostActivity activity;

    static {
        initJoinPoints();
    }

    KeyboardHideListener(WritePostActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WritePostActivity.java", KeyboardHideListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$17", "android.view.View", "v", "", "void"), 766);
    }

    private static final void performClick(KeyboardHideListener listener, View view, JoinPoint point) {
        // Only a true flag triggers the reset; with the flag false the method goes straight to the
        // keyboard call.
        if (listener.activity.softInputVisible) {
            listener.activity.softInputVisible = false;
            if (listener.activity.inputPanel != null) {
                listener.activity.inputPanel.collapseEmojiRoot();
            }
        }
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE, which is why the result can
        // be cast to InputMethodManager; with HIDE_NOT_ALWAYS as the hide flag, the toggle will
        // not hide a keyboard that was shown with SHOW_FORCED.
        InputMethodManager state = (InputMethodManager) listener.activity.getSystemService("input_method");
        state.isActive();
        // This toggles rather than hides: if the keyboard is already down, the click brings it up.
        state.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // Runs the click body for every view argument that passes the click filter
    private static final void aroundClick(KeyboardHideListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        for (Object obj : joinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    performClick(listener, view, joinPoint);
                }
            } else if (obj instanceof TabItem && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                performClick(listener, view, joinPoint);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
        aroundClick(this, v, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }
}
