/*
 * Opens the page at UrlConstants.TITLE_GUIDE_URL in WebActionActivity when a click passes
 * ClickFilter. onClick builds a join point around the clicked view from the static part set at
 * class load. aroundClick checks the view and calls performClick, which builds the Intent and
 * starts it from the activity's context. The page is the same for every allowed click.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TitleGuideLinkListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final WritePostActivity activity;

    static {
        initJoinPoints();
    }

    TitleGuideLinkListener(WritePostActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WritePostActivity.java", TitleGuideLinkListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$11", "android.view.View", "v", "", "void"), 711);
    }

    private static final void performClick(TitleGuideLinkListener listener, View view, JoinPoint point) {
        Intent intent = new Intent(listener.activity.context, WebActionActivity.class);
        intent.putExtra("pageurl", UrlConstants.TITLE_GUIDE_URL);
        // The title is a fixed literal, unlike the listeners that read a string resource, so it
        // stays the same whatever language resources the app loads.
        intent.putExtra("title", "如何写好标题");
        listener.activity.context.startActivity(intent);
    }

    // Runs the click body for every view argument that passes the click filter
    private static final void aroundClick(TitleGuideLinkListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // Only v is in the arguments, so an allowed click starts exactly one web page and a
        // rejected one starts none.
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
