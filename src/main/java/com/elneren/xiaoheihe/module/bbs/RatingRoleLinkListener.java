/*
 * Opens the rating rules page in WebActionActivity when a click passes ClickFilter, with the
 * address from UrlConstants.RATING_RULE_URL and a title resolved from the ratting_role string
 * resource. onClick wraps the clicked view in a join point made from the static part built at
 * class load, and aroundClick gates the click. performClick then builds the Intent and starts it
 * from the activity's context. Nothing about the page depends on the clicked view, so every
 * allowed click opens the same page.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RatingRoleLinkListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final WritePostActivity activity;

    static {
        initJoinPoints();
    }

    RatingRoleLinkListener(WritePostActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WritePostActivity.java", RatingRoleLinkListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$10", "android.view.View", "v", "", "void"), 702);
    }

    private static final void performClick(RatingRoleLinkListener listener, View view, JoinPoint point) {
        // The Intent targets WebActionActivity and carries two string extras, "pageurl" and
        // "title", the same keys the other web-page listeners in this package use.
        Intent intent = new Intent(listener.activity.context, WebActionActivity.class);
        intent.putExtra("pageurl", UrlConstants.RATING_RULE_URL);
        // The title comes from the activity's getString, so it follows the activity's resources at
        // click time rather than being a fixed literal.
        intent.putExtra("title", listener.activity.getString(R.string.ratting_role));
        listener.activity.context.startActivity(intent);
    }

    // Runs the click body for every view argument that passes the click filter
    private static final void aroundClick(RatingRoleLinkListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        for (Object obj : joinPoint.getArgs()) {
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    performClick(listener, view, joinPoint);
                }
            } else if (obj instanceof TabItem && ClickFilter.isClickAllowed(((TabItem) obj).view)) {
                performClick(listener, view, joinPoint);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
        aroundClick(this, v, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }
}
