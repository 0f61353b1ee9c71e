/*
 * Opens a help page in WebActionActivity when the guide entry is clicked, after a click filter
 * accepts the click. onClick builds a join point from the static part that the class initializer
 * prepares, and aroundOnClick vets each argument with ClickFilter. runOnClick reads the owner's
 * current selection, looks up its buy type and uses that buy type's guide URL as the page. No page
 * opens until the owner holds a selection with parameters.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GuideClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    /**
     * The owner supplies the context and the current selection at click time, so the page follows
     * whatever is selected when the click happens.
     */
    final GameStorePurchaseDialogFragment owner;

    GuideClickListener(GameStorePurchaseDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The clicked view becomes the sole join-point argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundOnClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GameStorePurchaseDialogFragment.java", GuideClickListener.class);
        // Describes onClick as a method-execution join point; the signature strings and number are
        // passed along as they stand.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStorePurchaseDialogFragment$2", "android.view.View", "v", "", "void"), 183);
    }

    private static final void runOnClick(GuideClickListener listener, View view, JoinPoint joinPoint) {
        // With no selected parameter, or one without params, the click does nothing, so
        // findBuyTypeInfo is never reached without input.
        if (listener.owner.selectedParam != null && listener.owner.selectedParam.getParams() != null) {
            Intent intent = new Intent(listener.owner.context, WebActionActivity.class);
            // The page URL comes from the buy type matched to the selected params, so a change of
            // selection changes the page.
            intent.putExtra("pageurl", listener.owner.findBuyTypeInfo(listener.owner.selectedParam.getParams()).getBuy_type().getGuide_url());
            // The page title is a fixed Chinese string.
            intent.putExtra("title", "常见问题");
            listener.owner.context.startActivity(intent);
        }
    }

    // Runs the click only when the filter accepts the clicked view or tab
    private static final void aroundOnClick(GuideClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the clicked view is an argument, so at most one page opens per click; a null view
        // opens none.
        for (Object object : proceedingJoinPoint.getArgs()) {
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    runOnClick(listener, view, proceedingJoinPoint);
                }
            } else if (object instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view)) {
                runOnClick(listener, view, proceedingJoinPoint);
            }
        }
    }

    static {
        // Sets clickJoinPoint once as the class loads.
        initJoinPoints();
    }
}
