/*
 * Opens EclipsePlayerOverViewActivity for one player row of EclipsePlayerListAdapter, and
 * ClickFilter gates each click. The account id and nickname are fixed when the adapter binds the
 * row. onClick wraps the clicked view in an AspectJ join point, onClickAspect checks that view,
 * and invokeStartActivity launches the screen.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayerClickListener implements View.OnClickListener {
    final EclipsePlayerListAdapter adapter;
    final String accountId;
    final String nickname;
    
    PlayerClickListener(EclipsePlayerListAdapter adapter, String accountId, String nickname) {
        this.adapter = adapter;
        this.accountId = accountId;
        this.nickname = nickname;
    }
    
    /**
     * Built once in the static block before any instance is clicked, and shared by all of them.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    
    static {
        initJoinPoints();
    }
    
    private static void initJoinPoints() {
        Factory factory = new Factory("EclipsePlayerListAdapter.java", PlayerClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.game.eclipse.EclipsePlayerListAdapter$1",
                        "android.view.View",
                        "v", "",
                        "void"),
                35);
    }
    
    private static final void invokeStartActivity(PlayerClickListener listener, View v, JoinPoint joinPoint) {
        // Starts the activity from the adapter's context through createIntent, so no user id extra
        // is passed.
        listener.adapter.context.startActivity(EclipsePlayerOverViewActivity.createIntent(listener.adapter.context, listener.accountId, listener.nickname));
    }
    
    // Runs the click only when the click filter lets it through
    private static final void onClickAspect(PlayerClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        // The join point's only argument is v, so at most one activity starts per click; a null v
        // starts none.
        for (Object o : args) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    invokeStartActivity(listener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                    invokeStartActivity(listener, v, proceedingJoinPoint);
                }
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // A fresh join point per click ties this listener and v to the shared static part.
        JoinPoint joinPoint = Factory.makeJP(PlayerClickListener.joinPoint, this, this, v);
        onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
