/*
 * Handles a click on the PUBG inventory entry. It records a "pubg_iventory_click" tracking event
 * and then asks the fragment to open the inventory. onClick turns the click into an AspectJ join
 * point using a static part shared by all instances. aroundClick hands it to handleClick only when
 * ClickFilter allows the clicked view, so a rejected click neither tracks nor opens anything.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PUBGInventoryClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer and shared across instances. It must be set before makeJP
     * is called in onClick.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final PUBGGameDataFragment fragment;

    static {
        initStaticPart();
    }

    PUBGInventoryClickListener(PUBGGameDataFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("PUBGGameDataFragment.java", PUBGInventoryClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$35", "android.view.View",
                "v", "", "void"), 1398);
    }

    private static final void handleClick(PUBGInventoryClickListener listener, View view, JoinPoint joinPoint) {
        // Tracking comes first, so the event is recorded even if openInventory throws.
        ResourceUtils.trackEvent(listener.fragment.activity, "pubg_iventory_click");
        listener.fragment.openInventory();
    }

    // Runs the click body only for clicks that pass the click filter
    private static final void aroundClick(PUBGInventoryClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The join point's arguments are just the view given to makeJP, so a click is handled at
        // most once. A null view is skipped.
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

    @Override
    public void onClick(View view) {
        // A new join point is made per click, with this listener as this and target.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        // The cast depends on Factory.makeJP returning a join point that is also a
        // ProceedingJoinPoint.
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
