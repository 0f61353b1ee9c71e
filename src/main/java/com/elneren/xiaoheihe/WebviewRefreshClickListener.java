/*
 * Refreshes a WebviewFragment held by the activity when a click passes ClickFilter. onClick wraps
 * the clicked view in an AspectJ join point made from a static part prepared at class load.
 * onClickAround checks that view and calls refreshWebview. That method fetches the fragment
 * MainActivity.getFragment returns for 2 and refreshes it only when it is a WebviewFragment. The
 * activity is reached through the WebviewTabRunnable passed to the constructor.
 */
package com.elneren.xiaoheihe;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.webview.WebviewFragment;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

// onClick 由 AspectJ 织入，经 ClickFilter 过滤后才执行实际逻辑
class WebviewRefreshClickListener implements View.OnClickListener {
    /**
     * Set once by the static block. The null initializer comes first in the text, so the prepared
     * value is not overwritten.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final WebviewTabRunnable webviewTabRunnable;

    static {
        initStaticPart();
    }

    WebviewRefreshClickListener(WebviewTabRunnable webviewTabRunnable) {
        this.webviewTabRunnable = webviewTabRunnable;
    }

    private static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("MainActivity.java", WebviewRefreshClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.MainActivity$11$1", "android.view.View", "v", "", "void"), 1350);
    }

    @Override
    public void onClick(View v) {
        // v is the join point's only argument and the one ClickFilter later checks.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void refreshWebview(WebviewRefreshClickListener webviewRefreshClickListener, View v, JoinPoint joinPoint){
        Fragment fragment = webviewRefreshClickListener.webviewTabRunnable.mainActivity.getFragment(2);
        // If getFragment returns null or any fragment other than a WebviewFragment, the click
        // passes the filter but nothing is refreshed.
        if(fragment != null && fragment instanceof WebviewFragment){
            ((WebviewFragment)fragment).refresh();
        }
    }

    private static final void onClickAround(WebviewRefreshClickListener webviewRefreshClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // A null v, or a view that ClickFilter.isClickAllowed rejects, skips the refresh.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            // getArgs holds only v, so refreshWebview is reached at most once per click.
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    refreshWebview(webviewRefreshClickListener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                refreshWebview(webviewRefreshClickListener, v, proceedingJoinPoint);
            }
        }
    }
}
