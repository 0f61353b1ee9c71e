/*
 * Switches between the soft keyboard and the activity's input panel on a click that ClickFilter
 * allows. When the activity's softInputVisible flag is set, performClick clears it, collapses the
 * emoji root if a panel exists and toggles the system keyboard. Otherwise it hides the keyboard
 * and shows the input panel. onClick wraps the view in a join point from the static part built at
 * class load and passes it through aroundClick first.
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

class SoftInputToggleListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final WritePostActivity activity;

    static {
        initJoinPoints();
    }

    SoftInputToggleListener(WritePostActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WritePostActivity.java", SoftInputToggleListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$14", "android.view.View", "v", "", "void"), 733);
    }

    private static final void performClick(SoftInputToggleListener listener, View view, JoinPoint point) {
        if (listener.activity.softInputVisible) {
            listener.activity.softInputVisible = false;
            if (listener.activity.inputPanel != null) {
                listener.activity.inputPanel.collapseEmojiRoot();
            }
            ((InputMethodManager) listener.activity.getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // Returning here keeps the keyboard branch from falling through to showInputPanel.
            return;
        }
        // Reached only with the flag false. Example: a click with the flag true clears it and
        // toggles the keyboard; the next click finds it false, so the keyboard is hidden before
        // the panel is shown.
        listener.activity.hideSoftInput(listener.activity.context);
        listener.activity.showInputPanel();
    }

    // Runs the click body for every view argument that passes the click filter
    private static final void aroundClick(SoftInputToggleListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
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
