/*
 * Handles a tap on the comment editor, or focus landing on it: a signed-in user gets the soft
 * keyboard and the expanded editor, and in every case the combo tip is hidden if it is showing.
 * bindEditorListeners shares one instance between the editor area, the text field and the field's
 * focus listener, so each of those paths passes through the ClickFilter check before the body
 * runs.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class EditorClickListener implements View.OnClickListener {
    /**
     * Static join-point description, built once in the static initializer and used by every click.
     */
    private static JoinPoint.StaticPart clickPointcut = null;
    final CommentsDetailActivity activity;

    static {
        initPointcut();
    }

    EditorClickListener(CommentsDetailActivity activity2) {
        this.activity = activity2;
    }

    private static void initPointcut() {
        Factory factory = new Factory("CommentsDetailActivity.java", EditorClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.CommentsDetailActivity$5", "android.view.View", "v", "", "void"), 603);
    }

    private static final void onClick_aroundBody0(EditorClickListener editorClickListener, View v, JoinPoint joinPoint) {
        // checkLogin is expected to deal with a signed-out user itself; in that case nothing is
        // expanded and only the tip check below runs.
        if (UserUtils.checkLogin(editorClickListener.activity.mContext)) {
            editorClickListener.activity.showSoftKeyboard(editorClickListener.activity.mEditCommentEditText);
            editorClickListener.activity.expandEditor();
        }
        // The tip is hidden even when the user isn't signed in.
        View view = editorClickListener.activity.vgComboTip;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            editorClickListener.activity.vgComboTip.setVisibility(View.GONE);
        }
    }

    // Runs the click body only for clicks the click filter lets through.
    private static final void onClick_aroundBody1$advice(EditorClickListener editorClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    onClick_aroundBody0(editorClickListener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                onClick_aroundBody0(editorClickListener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The view is the only join-point argument, so the body runs at most once per accepted
        // click.
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
