/*
 * Opens the FAQ web page in WebActionActivity when the FAQ button is clicked, using the url fixed
 * at construction. Each click is wrapped in an AspectJ join point from a static part made once at
 * class load. The click must pass ClickFilter.isClickAllowed before onClickBody starts the
 * activity.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

/*
 * Listener for faq button
 */
class FaqClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final FeedBackFragment fragment;
    /**
     * Page address sent to WebActionActivity under the pageurl extra; it stays the same for the
     * listener's lifetime.
     */
    final String url;

    static {
        initStaticPart();
    }

    FaqClickListener(FeedBackFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FeedBackFragment.java",
                FaqClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1",
                        "onClick",
                        "com.elneren.xiaoheihe.module.account.FeedBackFragment$16", "android.view.View", "v", "", "void"), 992);
    }

    private static final void onClickBody(FaqClickListener listener, View v, JoinPoint joinPoint) {
        // The fragment's activity is the context; the url goes under the pageurl key and a fixed
        // title string under the title key.
        Intent intent = new Intent(listener.fragment.activity, WebActionActivity.class);
        intent.putExtra("pageurl", listener.url);
        intent.putExtra("title", "常见问题");
        listener.fragment.activity.startActivity(intent);
    }

    /**
     * Runs the body for each View or EZTabLayout.TabItem argument whose view ClickFilter.isClickAllowed
     * accepts; any other argument is ignored.
     */
    private static final void onClickAspect(FaqClickListener listener, View v, JoinPoint
            clickJoinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPoint) {
        // makeJP received only v, so the loop sees one argument and at most one activity start
        // happens per click.
        Object[] args = joinPoint.getArgs();
        for (Object param : args) {
            if (param instanceof View) {
                if (ClickFilter.isClickAllowed((View) param)) {
                    onClickBody(listener, v, joinPoint);
                }
            } else if (param instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) param).view)) {
                    onClickBody(listener, v, joinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
        FaqClickListener.onClickAspect(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

}
