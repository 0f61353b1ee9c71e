/*
 * Opens an in-app web page showing usage rules when a tap passes ClickFilter. onClick wraps the
 * tapped view in an AspectJ join point from the shared static part. dispatchClick checks that view
 * and calls performClick, which starts WebActionActivity with the rules URL and a title.
 */
package com.elneren.xiaoheihe.module.mall;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class UsageRulesClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final MallOrderDetailActivity activity;

    static {
        initJoinPoints();
    }

    UsageRulesClickListener(MallOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MallOrderDetailActivity.java", UsageRulesClickListener.class);
        // Built once at class load and reused for every tap.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$59", "android.view.View", "v", "", "void"), 2569);
    }

    private static final void performClick(UsageRulesClickListener thisObj, View v, JoinPoint thisJoinPoint) {
        Intent intent = new Intent(thisObj.activity.mContext, WebActionActivity.class);
        intent.putExtra("pageurl", UrlConstants.USAGE_RULES_URL);
        // The title is a fixed literal, not a string resource, so it does not change with the
        // app's language.
        intent.putExtra("title", "使用规则");
        // Launched from the activity's mContext; nothing is returned to the order screen.
        thisObj.activity.mContext.startActivity(intent);
    }

    // Runs the click body only for clicks the click filter lets through.
    private static final void dispatchClick(UsageRulesClickListener thisObj, View v, JoinPoint thisJoinPoint, ClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint thisAspectInstance) {
        for (Object obj : thisAspectInstance.getArgs()) {
            if (obj instanceof View) {
                View view = (View) obj;
                if (ClickFilter.isClickAllowed(view)) {
                    performClick(thisObj, v, thisAspectInstance);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                performClick(thisObj, v, thisAspectInstance);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // v is the single argument in the join point and the view ClickFilter decides on.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
