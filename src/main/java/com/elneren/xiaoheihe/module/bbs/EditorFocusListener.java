/*
 * On a click that ClickFilter allows, clears the activity's soft-input flag and collapses its
 * emoji root if that flag was set, then gives focus to the content editor. onClick builds a join
 * point around the clicked view from the static part created at class load, and aroundClick
 * decides whether performClick runs. All the state touched here, softInputVisible, inputPanel and
 * mContentEdit, lives on the shared WritePostActivity and is read and written directly.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EditorFocusListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final WritePostActivity activity;

    static {
        // Runs once when the class loads, before any onClick can pass clickStaticPart to
        // Factory.makeJP.
        initJoinPoints();
    }

    EditorFocusListener(WritePostActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WritePostActivity.java", EditorFocusListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$3", "android.view.View", "v", "", "void"), 329);
    }

    private static final void performClick(EditorFocusListener listener, View view, JoinPoint point) {
        if (listener.activity.softInputVisible) {
            listener.activity.softInputVisible = false;
            // inputPanel may be null; then only the flag is cleared and no collapse happens.
            if (listener.activity.inputPanel != null) {
                listener.activity.inputPanel.collapseEmojiRoot();
            }
        }
        // Sits outside the flag check, so each allowed click ends with focus requested on the
        // editor whether or not the panel was open.
        listener.activity.mContentEdit.requestFocus();
    }

    // Runs the click body for every view argument that passes the click filter
    private static final void aroundClick(EditorFocusListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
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
