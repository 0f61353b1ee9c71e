/*
 * Opens the privacy agreement in WebActionActivity when its link is clicked. onClick wraps the
 * click in a join point, and aroundClick lets ClickFilter decide whether it proceeds. handleClick
 * builds an Intent carrying the page title and address and starts it from the activity's mContext.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PrivacyAgreementClickListener implements View.OnClickListener {

    final RegisterOrLoginActivityV2 activity;

    PrivacyAgreementClickListener(RegisterOrLoginActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JoinPoint jp = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, jp, ClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("RegisterOrLoginActivityV2.java", PrivacyAgreementClickListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2$18", "android.view.View", "v", "", "void"), 582);
    }

    private static final void handleClick(PrivacyAgreementClickListener t, View v, JoinPoint joinPoint) {
        // The Intent names WebActionActivity by class, so Android does not have to resolve a
        // target.
        Intent intent = new Intent(t.activity.mContext, WebActionActivity.class);
        // The title comes from R.string.privacy_agreement, so it follows the app's resources for
        // the current locale. The extras travel under the keys "title" and "pageurl", and renaming
        // either here needs the same change wherever WebActionActivity reads it.
        intent.putExtra("title", t.activity.getString(R.string.privacy_agreement));
        intent.putExtra("pageurl", UrlConstants.PRIVACY_AGREEMENT_URL);
        // Started through mContext rather than the listener's own view, and each allowed click
        // launches a new screen.
        t.activity.mContext.startActivity(intent);
    }

    // Runs the click body once for every argument that passes the click filter.
    private static final void aroundClick(PrivacyAgreementClickListener t, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        for (Object arg : pjp.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(t, v, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    handleClick(t, v, pjp);
                }
            }
        }
    }

}
