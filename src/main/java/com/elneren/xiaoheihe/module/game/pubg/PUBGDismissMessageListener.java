/*
 * Handles a click that dismisses the fragment's message panel. It stores the message time the
 * listener was built with, then hides the panel. onClick wraps the view in an AspectJ join point
 * from the class-wide static part, and aroundClick passes it through ClickFilter. Only an allowed
 * click reaches handleClick. Each listener holds its own message time, while the static part is
 * shared by all instances.
 */
package com.elneren.xiaoheihe.module.game.pubg;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PUBGDismissMessageListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final PUBGGameDataFragment fragment;
    /**
     * Final and fixed at construction, so a listener built for one message always saves that same
     * time, whatever happens later.
     */
    final String messageTime;

    static {
        initStaticPart();
    }

    /**
     * str becomes messageTime as given. Nothing here checks it for null or empty.
     */
    PUBGDismissMessageListener(PUBGGameDataFragment fragment, String str) {
        this.fragment = fragment;
        this.messageTime = str;
    }

    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("PUBGGameDataFragment.java", PUBGDismissMessageListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment$13", "android.view.View",
                "v", "", "void"), 796);
    }

    private static final void handleClick(PUBGDismissMessageListener listener, View view, JoinPoint joinPoint) {
        // The captured messageTime is saved first. The view is then hidden with View.GONE,
        // which also frees its layout space.
        PrefsUtils.putString("PUBG_message_time", listener.messageTime);
        listener.fragment.mVgMessage.setVisibility(View.GONE);
    }

    // Runs the click body only for clicks that pass the click filter
    private static final void aroundClick(PUBGDismissMessageListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // makeJP received only the clicked view, so this loop sees one argument. handleClick
        // therefore runs at most once per click, and never for a null view.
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
        // A new join point is made for each click, with this listener as this and target and the
        // view as the only argument.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        // The cast relies on the join point from Factory.makeJP also being a ProceedingJoinPoint.
        aroundClick(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
