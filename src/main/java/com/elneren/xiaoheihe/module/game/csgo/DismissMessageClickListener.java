/*
 * Hides the fragment's message banner on click and remembers which message was dismissed. onClick
 * wraps the view in an AspectJ join point, and aroundClick lets hideMessage run only when
 * ClickFilter allows a click on that view. hideMessage saves the messageTime given at
 * construction, then hides mVgMessage.
 */
package com.elneren.xiaoheihe.module.game.csgo;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissMessageClickListener implements View.OnClickListener{
    /**
     * Stored exactly as given; nothing here checks it for null or format.
     */
    final String messageTime;
    final CSGOGameDataFragment fragment;

    DismissMessageClickListener(CSGOGameDataFragment fragment, String messageTime){
        this.fragment=fragment;
        this.messageTime=messageTime;
    }


    /**
     * Built once by the static initializer and shared by every instance; onClick reads it for each
     * join point it makes.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory=new Factory("CSGOGameDataFragment.java", DismissMessageClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.csgo.CSGOGameDataFragment$14", "android.view.View", "v", "", "void"), 589);
    }

    private static final void hideMessage(DismissMessageClickListener listener, View v, JoinPoint joinPoint) {
        // One fixed key is used, so each dismissal overwrites the last and only the latest
        // dismissed message time is kept.
        PrefsUtils.putString("eclipse_message_time", listener.messageTime);
        // GONE, unlike INVISIBLE, also frees the banner's space in the layout.
        listener.fragment.mVgMessage.setVisibility(View.GONE);
    }

    // Runs the click only when the aspect's filter accepts the clicked view
    private static final void aroundClick(DismissMessageClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With only v as argument, at most one hide runs per click, and none for a null view.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    hideMessage(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                hideMessage(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);

    }
}
