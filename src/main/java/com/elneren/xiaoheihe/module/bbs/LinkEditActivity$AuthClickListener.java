/*
 * Click listener that opens a three-item popup anchored on the activity's vg_auth view. The
 * MenuCallback writes the chosen item back into referenceDeclaration. Each click first becomes an
 * AspectJ join point and must pass ClickFilter before the popup is built. The static part is
 * created once when the class is initialized.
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

class LinkEditActivity$AuthClickListener implements View.OnClickListener {
    /**
     * Shared by all instances and filled by initJoinPoints in the static initializer.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final LinkEditActivity activity;

    static {
        // Must complete before onClick builds a join point from the static part.
        initJoinPoints();
    }

    LinkEditActivity$AuthClickListener(LinkEditActivity linkEditActivity) {
        this.activity = linkEditActivity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LinkEditActivity.java", LinkEditActivity$AuthClickListener.class);
        // Signature reported by the join point: a public void onClick(View v).
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.LinkEditActivity$16", "android.view.View", "v", "",
                        "void"), 1494);
    }

    private static final void handleClick(LinkEditActivity$AuthClickListener listener, View view, JoinPoint joinPoint) {
        // A new popup is built on every accepted click and anchored on vg_auth rather than on the
        // clicked view.
        PopupMenu popupMenu = new PopupMenu(listener.activity.context, listener.activity.vg_auth);
        // Item ids 0, 1 and 2 are the values MenuCallback switches on, so changing an id here
        // requires the same change there; all items share group 0 and order 0.
        popupMenu.getMenu().add(0, 0, 0, listener.activity.getString(R.string.not_selected));
        popupMenu.getMenu().add(0, 1, 0, listener.activity.getString(R.string.auth_granted));
        popupMenu.getMenu().add(0, 2, 0, listener.activity.getString(R.string.auth_denied));
        // The callback keeps this listener so it can reach the activity.
        popupMenu.setOnMenuItemClickListener(new LinkEditActivity$AuthClickListener$MenuCallback(listener));
        popupMenu.show();
    }

    // Runs the click body only for clicks that pass the click filter.
    private static final void filterClick(LinkEditActivity$AuthClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The arguments contain only the clicked view, so the popup opens at most once per click
        // and only if ClickFilter allows that view.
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
        // The clicked view becomes the join point's only argument.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        // The join point is passed both as itself and cast to ProceedingJoinPoint.
        filterClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
