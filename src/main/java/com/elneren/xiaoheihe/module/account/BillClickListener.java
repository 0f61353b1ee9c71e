/*
 * Handles the bill action in MyHriceActivity's title bar. Like the other click listeners here,
 * onClick wraps the click in a join point and passes it to the advice, which lets the body run
 * only when ClickFilter accepts the view. The body opens the wallet screen through LinkRouter, but
 * only after UserUtils.checkLogin passes for the activity's context.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BillClickListener implements View.OnClickListener {
    /**
     * Set by ajc$preClinit from the static block before the first onClick can read it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final MyHriceActivity activity;

    BillClickListener(MyHriceActivity target) {
        this.activity = target;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        ajc$preClinit();
    }

    private static final void
    ajc$pointcut$$onClick$b95(BillClickListener outerThis, View v, JoinPoint joinPoint) {
        // When the check fails, this method does nothing further; the only outcome is whatever
        // checkLogin itself does.
        if (UserUtils.checkLogin(outerThis.activity.context)) {
            LinkRouter.wallet(outerThis.activity.context, 1).start();
        }
    }

    /**
     * Runs once per class load, from the static block above.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("MyHriceActivity.java", BillClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MyHriceActivity$1", "android.view.View", "v", "", "void"), 96);
    }

    // Runs the click body only when the click filter lets the clicked view through.
    private static final void
    onClick_aroundBody1$advice(BillClickListener thiz, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint joinPoint0) {
        Object[] args = joinPoint0.getArgs();
        // Only v is in the argument array, so this loop calls the body at most once per click.
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    ajc$pointcut$$onClick$b95(thiz, v, joinPoint0);
                }
            }
            else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)){
                    ajc$pointcut$$onClick$b95(thiz, v, joinPoint0);
                }
            }
        }
    }

}
