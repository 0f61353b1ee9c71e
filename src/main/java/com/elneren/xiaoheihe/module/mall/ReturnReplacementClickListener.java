/*
 * Opens an in-app web page for requesting a return or replacement when a tap passes ClickFilter.
 * onClick wraps the tapped view in an AspectJ join point from the class-wide static part.
 * dispatchClick checks the view and calls performClick, which builds an intent for
 * WebActionActivity with a page URL and a title.
 */
package com.elneren.xiaoheihe.module.mall;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class ReturnReplacementClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final MallOrderDetailActivity activity;

    static {
        initJoinPoints();
    }

    ReturnReplacementClickListener(MallOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MallOrderDetailActivity.java", ReturnReplacementClickListener.class);
        // Built once at class load and reused for every tap on any instance.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$10", "android.view.View", "v", "", "void"), 814);
    }

    private static final void performClick(ReturnReplacementClickListener thisObj, View v, JoinPoint thisJoinPoint) {
        Intent intent = new Intent(thisObj.activity.mContext, WebActionActivity.class);
        // The URL comes from a constant and the title from a string resource, so the title follows
        // the app's language settings.
        intent.putExtra("pageurl", UrlConstants.RETURN_REPLACEMENT_URL);
        intent.putExtra("title", thisObj.activity.getString(R.string.request_return_replacement));
        // Started through the activity's mContext rather than the activity itself. No result is
        // expected back.
        thisObj.activity.mContext.startActivity(intent);
    }

    // Runs the click body only for clicks the click filter lets through.
    private static final void dispatchClick(ReturnReplacementClickListener thisObj, View v, JoinPoint thisJoinPoint, ClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint thisAspectInstance) {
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
        // The join point's arguments hold just v, so the loop in dispatchClick runs once.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
