/*
 * Opens the search screen when the lobby's X action icon is tapped, after a click filter has
 * approved the tap. onClick builds a join point around the clicked view. onClickAroundAdvice
 * passes it to onClickBody only when ClickFilter accepts the view, and onClickBody starts
 * SearchActivity from the lobby activity. The join-point description is static and is built once
 * per class load.
 */
package com.elneren.xiaoheihe.module.chatroom;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.SearchActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final ChatLobbyActivity activity;

    static {
        // Runs once when the class loads, so onClickStaticPart is non-null by the time any onClick
        // uses it.
        initStaticParts();
    }

    SearchClickListener(ChatLobbyActivity activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ChatLobbyActivity.java", SearchClickListener.class);
        // Describes a public void onClick(View v) under the declaring-type name given here; every
        // join point made in onClick carries this description.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.chatroom.ChatLobbyActivity$2", "android.view.View", "v",
                        "", "void"), 66);
    }

    private static final void onClickBody(SearchClickListener listener, View view, JoinPoint joinPoint) {
        // Passes three nulls, then 24, true and false, exactly as fixed here; what they select is
        // up to SearchActivity.newIntent. The activity is started from the lobby's mContext, not
        // from the clicked view.
        listener.activity.mContext.startActivity(SearchActivity.newIntent(listener.activity.mContext, null, null, null, 24, true, false));
    }

    // Runs the click body only for arguments that pass the click filter.
    private static final void onClickAroundAdvice(SearchClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The argument array holds just the clicked view, so one accepted tap leads to one
        // SearchActivity launch; a TabItem argument would be judged by its view instead.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(listener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // Relies on the object from Factory.makeJP also being a ProceedingJoinPoint; otherwise
        // this cast throws ClassCastException.
        onClickAroundAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
