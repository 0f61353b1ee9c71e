/*
 * Click listener that opens a three-item popup anchored on the activity's vg_reprint_tips view.
 * The MenuCallback writes the chosen item into reprintDeclaration. Each click first becomes an
 * AspectJ join point holding the view and must pass ClickFilter before the popup is built. The
 * join point static part is built once at class initialization.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class LinkEditActivity$ReprintTipsClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and set once by initJoinPoints.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LinkEditActivity activity;

    static {
        // Must finish before onClick builds a join point from the static part.
        initJoinPoints();
    }

    LinkEditActivity$ReprintTipsClickListener(LinkEditActivity linkEditActivity) {
        this.activity = linkEditActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LinkEditActivity.java", LinkEditActivity$ReprintTipsClickListener.class);
        // Signature the join point reports: a public void onClick(View v).
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.LinkEditActivity$15", "android.view.View", "v", "",
                        "void"), 1460);
    }

    private static final void handleClick(LinkEditActivity$ReprintTipsClickListener listener, View view, JoinPoint joinPoint) {
        // A new popup is built on each accepted click and anchored on vg_reprint_tips, not on the
        // clicked view.
        PopupMenu popupMenu = new PopupMenu(listener.activity.context, listener.activity.vg_reprint_tips);
        // Ids 0, 1 and 2 are what MenuCallback switches on, so they must be kept in step with it;
        // all items share group 0 and order 0.
        popupMenu.getMenu().add(0, 0, 0, listener.activity.getString(R.string.not_selected));
        popupMenu.getMenu().add(0, 1, 0, listener.activity.getString(R.string.auth_tips_1));
        popupMenu.getMenu().add(0, 2, 0, listener.activity.getString(R.string.auth_tips_2));
        // The callback holds this listener to reach the activity's fields.
        popupMenu.setOnMenuItemClickListener(new LinkEditActivity$ReprintTipsClickListener$MenuCallback(listener));
        popupMenu.show();
    }

    // Runs the click body only for clicks that pass the click filter.
    private static final void filterClick(LinkEditActivity$ReprintTipsClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The arguments contain only the clicked view, so the popup opens at most once per click,
        // and only when ClickFilter allows that view.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view is wrapped as the single join point argument.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        filterClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
