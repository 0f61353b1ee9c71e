/*
 * Opens the recharge agreement page when the agreement text on MyHriceActivity is tapped. onClick
 * wraps the click in a join point built from the static part prepared at class load and hands it
 * to the advice method. The advice runs the body only for clicks that ClickFilter accepts. The
 * body starts WebActionActivity from the activity's context, passing the agreement URL and a fixed
 * title as extras.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AgreementClickListener implements View.OnClickListener {
    /**
     * Set once by ajc$preClinit from the static block, so it is in place before any onClick can
     * read it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final MyHriceActivity activity;

    AgreementClickListener(MyHriceActivity target) {
        this.activity = target;
    }

    @Override
    public void onClick(View v) {
        // The only argument recorded is the clicked view v, so the advice sees a one-element
        // argument array.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        ajc$preClinit();
    }

    private static final void
    ajc$pointcut$$onClick$b95(AgreementClickListener outerThis, View v, JoinPoint joinPoint) {
        // Uses the owning activity's context; the listener keeps the activity reachable for as
        // long as the view holds the listener.
        Intent intent = new Intent(outerThis.activity.context, WebActionActivity.class);
        intent.putExtra("pageurl", UrlConstants.RECHARGE_AGREEMENT_URL);
        intent.putExtra("title", "示例应用充值服务协议");
        outerThis.activity.context.startActivity(intent);
    }

    /**
     * Runs once per class load, from the static block above.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("MyHriceActivity.java", AgreementClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MyHriceActivity$2", "android.view.View", "v", "", "void"), 106);
    }

    // Runs the click body only when the click filter lets the clicked view through.
    private static final void onClick_aroundBody1$advice(AgreementClickListener thiz, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint joinPoint0) {
        Object[] args = joinPoint0.getArgs();
        // Because only v is in the arguments, the body runs at most once per click. A TabItem
        // argument is checked through the view it wraps.
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    ajc$pointcut$$onClick$b95(thiz, v, joinPoint0);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    ajc$pointcut$$onClick$b95(thiz, v, joinPoint0);
                }
            }
        }
    }

}
