/*
 * Opens an in-app web page for a post alert once a click passes ClickFilter, using the alert
 * object's URL as the page address and the FAQ string resource as its title. onClick wraps the
 * clicked view in an AspectJ join point built from a static part prepared once at class load. It
 * hands that join point to aroundClick, which runs performClick only for an allowed view. The
 * activity supplies the context that starts the page, and the alert object supplies the URL.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.BBSPostArticleAlertObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AlertUrlListener implements View.OnClickListener {
    /**
     * Shared by all instances and assigned once by the static initializer, so onClick reuses one
     * signature description instead of building it on each click.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final WritePostActivity activity;
    final BBSPostArticleAlertObj alertObj;

    static {
        initJoinPoints();
    }

    AlertUrlListener(WritePostActivity activity, BBSPostArticleAlertObj alertObj) {
        this.activity = activity;
        this.alertObj = alertObj;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WritePostActivity.java", AlertUrlListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.WritePostActivity$34", "android.view.View", "v", "", "void"), 1815);
    }

    private static final void performClick(AlertUrlListener listener, View view, JoinPoint point) {
        Intent intent = new Intent(listener.activity.context, WebActionActivity.class);
        // getUrl() is called at click time, so the page opened reflects the alert object as it
        // stands when clicked, not when the listener was built.
        intent.putExtra("pageurl", listener.alertObj.getUrl());
        intent.putExtra("title", ResourceUtils.getString(R.string.faq));
        listener.activity.context.startActivity(intent);
    }

    // Runs the click body for every view argument that passes the click filter
    private static final void aroundClick(AlertUrlListener listener, View view, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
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
        // v is the only argument recorded, so aroundClick sees getArgs() as the one-element array
        // [v]; a null v matches neither branch and the click is ignored.
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
        aroundClick(this, v, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }
}
